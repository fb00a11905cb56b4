/*
 * Declares the Retrofit endpoint for one source's news; Retrofit generates the implementation from
 * these annotations.
 */
package com.pelrevex.technewspro.list

import com.pelrevex.technewspro.entity.NewsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface NewsService {

    /**
     * The news of one source, by the source's id.
     */
    @GET("/news/{id}")
    fun getNews(@Path("id") id: Any?): Call<NewsResponse>
}
