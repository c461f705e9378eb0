// Stand-in for React Native's com/facebook/react/views/view/WindowUtil.kt (edge-to-edge flag calls; the platform draws the window).
package com.facebook.react.views.view

import android.app.Activity

fun setEdgeToEdgeFeatureFlagOn() {
}

fun updateEdgeToEdgeFeatureFlag(activity: Activity) {
}
