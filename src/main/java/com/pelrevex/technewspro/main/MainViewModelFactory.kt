/*
 * Creates MainViewModel with the injected MainRepository for ViewModelProvider.
 */
package com.pelrevex.technewspro.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class MainViewModelFactory @Inject constructor( val mainRepository: MainRepository)
    : ViewModelProvider.Factory {



    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // modelClass is ignored, so every request yields a MainViewModel.
        return MainViewModel(mainRepository) as T
    }


}
