/*
 * Initializes the ad SDK when the process starts and builds the Dagger component used for
 * injection, giving its network module LinkConfig.BASE_URL.
 */
package com.pelrevex.technewspro

import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import com.pelrevex.technewspro.di.AppModule
import com.pelrevex.technewspro.di.DaggerNetComponent
import com.pelrevex.technewspro.di.NetComponent
import com.pelrevex.technewspro.di.NetModule
import com.pelrevex.technewspro.utils.LinkConfig

class MainApplication : Application() {
    /**
     * Assigned in onCreate, which runs before any activity is created, so MainActivity can inject
     * itself from it.
     */
    lateinit var netComponent: NetComponent

    override fun onCreate() {
        super.onCreate()
        AudienceNetworkAds.initialize(this);


        netComponent = DaggerNetComponent.builder()
            .appModule(AppModule(this))
            .netModule(NetModule(LinkConfig.BASE_URL))
            .build()
    }
}
