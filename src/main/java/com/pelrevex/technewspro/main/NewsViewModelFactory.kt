/*
 * Creates NewsViewModel with the injected NewsRepository when MainFragment asks ViewModelProviders
 * for one.
 */
package com.pelrevex.technewspro.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelrevex.technewspro.list.NewsRepository
import com.pelrevex.technewspro.list.NewsViewModel
import javax.inject.Inject

class NewsViewModelFactory @Inject constructor( val newsRepository: NewsRepository)
    : ViewModelProvider.Factory {



    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // The unchecked cast ignores modelClass. A request for another type fails only where the
        // result is used.
        return NewsViewModel(newsRepository) as T
    }


}
