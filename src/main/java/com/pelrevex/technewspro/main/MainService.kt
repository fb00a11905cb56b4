/*
 * Declares the Retrofit call that fetches the news source list.
 */
package com.pelrevex.technewspro.main

import com.pelrevex.technewspro.entity.Source
import retrofit2.Call
import retrofit2.http.GET

interface MainService {

    @GET("/news/sources")
    fun getSource(): Call<List<Source>>
}
