/*
 * Passes MainRepository's sources LiveData to the UI. Each getSources call starts a fresh fetch
 * and keeps the result in liveData.
 */
package com.pelrevex.technewspro.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelrevex.technewspro.entity.Source
import javax.inject.Inject

class MainViewModel @Inject constructor(val mainRepository: MainRepository) : ViewModel() {

    lateinit var liveData: LiveData<List<Source>>


    fun getSources():LiveData<List<Source>>{

        liveData = mainRepository.getSource()
        return liveData

    }
}
