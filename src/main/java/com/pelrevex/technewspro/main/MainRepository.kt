/*
 * Fetches the list of news sources with Retrofit, publishes it through a LiveData and stores it in
 * Room through SourceDao. getSource enqueues the request and returns mutableLiveData at once,
 * before the callback fills it. onResponse then passes that LiveData to saveToRoom, which reads
 * its value on an RxJava thread and inserts it. Every getSource call starts a new request but
 * returns the same LiveData. A failure only prints the stack trace, so the previous value stays.
 */
package com.pelrevex.technewspro.main

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrevex.technewspro.entity.Source
import com.pelrevex.technewspro.room.SourceDao
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class MainRepository
@Inject constructor(val retrofit: Retrofit, val sourceDao: SourceDao) {

    // Shared by all getSource calls, so observers from earlier calls also receive later results.
    val mutableLiveData: MutableLiveData<List<Source>> = MutableLiveData()


    fun getSource(): LiveData<List<Source>> {
        val api = retrofit.create(MainService::class.java)
        var call = api.getSource()
        // Retrofit on Android runs these callbacks on the main thread, which is why onResponse may
        // assign value directly.
        call.enqueue(object : Callback<List<Source>> {
            override fun onFailure(call: Call<List<Source>>, t: Throwable?) {
                t?.printStackTrace()

            }

            override fun onResponse(call: Call<List<Source>>, response: Response<List<Source>>) {

                // body() is null for a non-success status, so an error response publishes null.
                mutableLiveData.value = response.body()
                saveToRoom(mutableLiveData)


                Log.d("MainRepository " ,"${sourceDao.getSources().value?.get(0)?.name}")

            }

        })

        return mutableLiveData


    }


    // Wraps the LiveData in an Observable so the Room insert runs off the main thread. Because of
    // observeOn, onNext executes on a new thread.
    fun saveToRoom(mutableLiveData: MutableLiveData<List<Source>>) {

        Log.d("savetoroom","")
        Observable.just(mutableLiveData
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<MutableLiveData<List<Source>>> {
                // onComplete, onSubscribe and onError do nothing.
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {


                }

                override fun onNext(sourceLive: MutableLiveData<List<Source>>) {


                    // value is null when the response had no body; then nothing is saved.
                    sourceLive.value?.let { sourceDao.insert(it) }

                }

                override fun onError(e: Throwable) {

                }

            })
    }


}
