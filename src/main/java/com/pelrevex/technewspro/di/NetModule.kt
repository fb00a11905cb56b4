/*
 * Builds the networking objects as singletons: a Gson, a default OkHttpClient, and a Retrofit that
 * uses both with the constructor's baseUrl. Dagger passes the results of provideGson and
 * provideOkhttp into provideRetrofit as its arguments.
 */
package com.pelrevex.technewspro.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule(val baseUrl: String){
    @Provides
    @Singleton
    fun provideGson():Gson{
        var builder=GsonBuilder();
        // Lets JSON keys in lower_case_with_underscores fill camelCase fields, for example the key
        // "image_url" fills the field imageUrl.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    @Provides
    @Singleton
    fun provideOkhttp():OkHttpClient{
        return OkHttpClient().newBuilder().build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson,okHttpClient: OkHttpClient): Retrofit {

        // Retrofit rejects a baseUrl whose path does not end in "/", so build() fails for such a
        // value.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

    }

}
