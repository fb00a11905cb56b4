/*
 * Declares Room queries for the newItem table: batch insert, a LiveData list ordered by sourceId,
 * and deleting every row.
 */
package com.pelrevex.technewspro.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelrevex.technewspro.entity.NewsItem

@Dao
interface NewsRespDao {
    /**
     * A row with a conflicting primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(newsList: List<NewsItem>)


    @Query("select * from newItem order by sourceId ASC")
    fun getNewsItems(): LiveData<List<NewsItem>>


    @Query("DELETE FROM newItem")
    fun deleteAll()
}
