package com.pelrevex.technewspro.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevex.technewspro.entity.NewsResponse
import java.lang.reflect.Type

class NewsResponseConverter {

    /**
     * Room pairs this with fromNewsResponse to keep a whole NewsResponse in one JSON text column.
     */
    @TypeConverter
    fun fromString(value: String): NewsResponse {
        val responseType: Type = object : TypeToken<NewsResponse>() {}.type
        return Gson().fromJson(value, responseType)

    }

    @TypeConverter
    fun fromNewsResponse(newsResponse: NewsResponse): String {
        return Gson().toJson(newsResponse, object : TypeToken<NewsResponse>() {}.type)
    }
}
