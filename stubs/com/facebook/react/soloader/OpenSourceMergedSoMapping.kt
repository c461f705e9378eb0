// Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping (no merged libraries here).
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
