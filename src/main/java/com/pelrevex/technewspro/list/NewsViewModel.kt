/*
 * Separates starting a fetch from observing it: every response, for any id, arrives in the
 * repository's single LiveData that getNewsLv returns.
 */
package com.pelrevex.technewspro.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelrevex.technewspro.entity.NewsResponse

class NewsViewModel(val newsRepository: NewsRepository) : ViewModel() {

    // Starts a new request; its response arrives in getNewsLv().
    fun getNews(id: Any?) {
        newsRepository.getNews(id)
    }

    fun getNewsLv(): LiveData<NewsResponse> = newsRepository.mutableLiveData
}
