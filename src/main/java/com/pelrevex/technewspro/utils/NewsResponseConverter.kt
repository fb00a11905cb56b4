package com.pelrevex.technewspro.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevex.technewspro.entity.NewsResponse
import java.lang.reflect.Type

class NewsResponseConverter {

    /**
     * Room pairs this with fromArrayList to keep a whole NewsResponse in one JSON text column.
     */
    @TypeConverter
    fun fromString(value: String): NewsResponse {
        val listType: Type = object : TypeToken<NewsResponse>() {}.type
        return Gson().fromJson(value, listType)

    }

    @TypeConverter
    fun fromArrayList(newsResponse: NewsResponse): String {
        val gson = Gson()
        val newsItemList = gson.toJson(newsResponse, object : TypeToken<NewsResponse>() {}.type)
        return newsItemList
    }
}
