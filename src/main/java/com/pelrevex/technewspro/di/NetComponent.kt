/*
 * Dagger component that joins AppModule and NetModule in singleton scope and injects MainActivity
 * and MainFragment.
 */
package com.pelrevex.technewspro.di

import com.pelrevex.technewspro.MainActivity
import com.pelrevex.technewspro.main.MainFragment
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class,NetModule::class])
interface NetComponent{
    fun inject(mainActivity: MainActivity)
    fun inject(mainFragment: MainFragment)
}
