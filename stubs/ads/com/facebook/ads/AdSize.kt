// Stand-in for the ad SDK (com.facebook.ads): the banner size, with its height in dp.
package com.facebook.ads

/**
 * Only this one size exists here, while the SDK's AdSize offers several.
 */
enum class AdSize(val height: Int) {
    BANNER_HEIGHT_50(50)
}
