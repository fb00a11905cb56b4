// Stand-in for the ad SDK (com.facebook.ads), an ad service whose real package loads a dex at run
// time, which the JVM can't: there is no ad network here, so set-up has nothing to do.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    /**
     * Does nothing here, while the SDK's sets up the ad library.
     */
    fun initialize(context: Context) {
    }
}
