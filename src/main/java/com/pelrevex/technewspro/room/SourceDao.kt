package com.pelrevex.technewspro.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelrevex.technewspro.entity.Source

@Dao
interface SourceDao {

    /**
     * REPLACE overwrites any stored source with the same primary key, as each fetch saves them again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sources: List<Source>)

    @Insert
    fun insert(source: Source)


    @Query("select * from source order by id ASC")
    fun getSources(): LiveData<List<Source>>


    @Query("DELETE FROM source")
    fun deleteAll()



}
