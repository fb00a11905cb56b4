/*
 * Room type converter that stores an ArrayList of NewsItem as one JSON string and reads it back
 * with Gson.
 */
package com.pelrevex.technewspro.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevex.technewspro.entity.NewsItem
import java.lang.reflect.Type

class NewsConverter {
    @TypeConverter
    fun fromString(value: String): ArrayList<NewsItem> {
        // The TypeToken keeps the generic element type, so Gson builds NewsItem objects rather
        // than maps.
        val listType: Type = object : TypeToken<ArrayList<NewsItem?>?>() {}.type
        return Gson().fromJson(value, listType)

    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<NewsItem>): String {
        return Gson().toJson(list, object : TypeToken<ArrayList<NewsItem>>() {}.type)
    }
}
