/*
 * Room database over the source and newItem tables, exposing one DAO for each. The companion keeps
 * a single process-wide instance, built on first use; destroyInstance drops it so the next
 * getInstance call builds a fresh one.
 */
package com.pelrevex.technewspro.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelrevex.technewspro.entity.NewsItem
import com.pelrevex.technewspro.entity.Source

@Database(entities = [Source::class, NewsItem::class],version = 2)
abstract class SourceDataBase:RoomDatabase(){

    abstract fun sourceDao():SourceDao
    abstract fun newsRespDao():NewsRespDao
    companion object{
        private var INSTANCE:SourceDataBase?=null

        fun getInstance(context: Context):SourceDataBase?{
            if(INSTANCE==null){
                synchronized(SourceDataBase::class){
                    // The application context is used so the kept database does not hold on to an
                    // Activity.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        SourceDataBase::class.java, "source.db"
                    ).build()
                }

            }
            return INSTANCE
        }

        fun destroyInstance(){
            INSTANCE=null
        }

    }
}
