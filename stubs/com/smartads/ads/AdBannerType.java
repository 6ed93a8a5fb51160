/* Stand-in for the smartads ad plugin's banner positions; only the one the app uses. */
package com.smartads.ads;

public enum AdBannerType {
    CENTER_BOTTOM
}
