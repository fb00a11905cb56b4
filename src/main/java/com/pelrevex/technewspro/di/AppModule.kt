/*
 * Dagger module that supplies the application and the two Room DAOs, each as a singleton. Both
 * DAOs come from SourceDataBase.getInstance(mainApplication), which must return non-null or !!
 * throws.
 */
package com.pelrevex.technewspro.di

import com.pelrevex.technewspro.MainApplication
import com.pelrevex.technewspro.room.NewsRespDao
import com.pelrevex.technewspro.room.SourceDao
import com.pelrevex.technewspro.room.SourceDataBase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(var mainApplication: MainApplication) {

    @Provides
    @Singleton
    fun provideApplication(): MainApplication = mainApplication;

    @Provides
    @Singleton
    fun provideSourceDao(): SourceDao = SourceDataBase.getInstance(mainApplication)!!.sourceDao();


    @Provides
    @Singleton
    fun provideNewsRespDao(): NewsRespDao = SourceDataBase.getInstance(mainApplication)!!.newsRespDao()

}
