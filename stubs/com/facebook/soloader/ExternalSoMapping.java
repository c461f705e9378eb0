// Stand-in for SoLoader's com.facebook.soloader.ExternalSoMapping.
package com.facebook.soloader;

public interface ExternalSoMapping {
}
