package com.pelrevex.technewspro.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.pelrevex.technewspro.entity.Source

@Dao
interface SourceDao {

    /**
     * Default ABORT strategy: a duplicate primary key throws and rolls back the whole list.
     */
    @Insert
    fun insert(sources: List<Source>)

    @Insert
    fun insert(source: Source)


    @Query("select * from source order by id ASC")
    fun getSources(): LiveData<List<Source>>


    @Query("DELETE FROM source")
    fun deleteAll()



}
