// Stand-in for the ad SDK (com.facebook.ads): a plain banner-sized placeholder that shows where the
// ad would be. No ad network is reached, so loading and destroying have nothing to fetch or free.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AdView(context: Context, placementId: String, adSize: AdSize) : TextView(context) {

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
        height = (adSize.height * resources.displayMetrics.density).toInt()
    }

    /**
     * loadAd fetches nothing here, while the SDK's requests and shows a banner.
     */
    fun loadAd() {
    }

    fun destroy() {
    }
}
