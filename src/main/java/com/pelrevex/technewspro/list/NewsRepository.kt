/*
 * Fetches one source's news from /news/{id} through a NewsService that Retrofit builds, and
 * publishes each answer into one shared MutableLiveData. getNews only enqueues the call and
 * returns at once. The answer arrives later in Retrofit's callback, which on Android runs on the
 * main thread, so setting value there is allowed.
 */
package com.pelrevex.technewspro.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrevex.technewspro.entity.NewsResponse
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Fetches one source's news over Retrofit.
 */
class NewsRepository
@Inject constructor(val retrofit: Retrofit) {

    // Every getNews call returns this same LiveData; each response overwrites its value.
    val mutableLiveData: MutableLiveData<NewsResponse> = MutableLiveData()

    fun getNews(id: Any?): LiveData<NewsResponse> {
        val api = retrofit.create(NewsService::class.java)
        api.getNews(id).enqueue(object : Callback<NewsResponse> {
            override fun onFailure(call: Call<NewsResponse>, t: Throwable?) {
                // On failure the LiveData keeps its previous value.
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<NewsResponse>, response: Response<NewsResponse>) {
                // An HTTP error status gives a null body, so observers then receive null.
                mutableLiveData.value = response.body()
            }
        })
        return mutableLiveData
    }
}
