/*
 * Checks the Room DAOs' conflict and ordering rules on an in-memory SourceDataBase, the round
 * trips of the two JSON converters, and the field naming of NetModule's Gson. Each test gets a
 * fresh database from the field initializer, which is closed after the test. Main-thread queries
 * are allowed so that DAO calls run inline, and LiveData results are read with TestApp's await.
 */
package com.pelrevex.technewspro

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.pelrevex.technewspro.TestApp.await
import com.pelrevex.technewspro.di.NetModule
import com.pelrevex.technewspro.entity.NewsItem
import com.pelrevex.technewspro.entity.NewsResponse
import com.pelrevex.technewspro.entity.Source
import com.pelrevex.technewspro.room.SourceDataBase
import com.pelrevex.technewspro.utils.NewsConverter
import com.pelrevex.technewspro.utils.NewsResponseConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local store's rules and the JSON that the app reads and writes. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    /**
     * Built once per test, since JUnit creates a new instance for each test method.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SourceDataBase::class.java)
        .allowMainThreadQueries().build()

    /**
     * The description holds HTML tags, so a round trip must also keep the markup.
     */
    private fun item(id: Int, sourceId: Int, title: String) =
        NewsItem(id, title, "<b>$title</b>", "", "http://127.0.0.1/page/$id", sourceId)

    @After
    fun close() {
        database.close()
    }

    @Test
    fun sourceDaoOrdersByIdAndAListReplacesStoredIdsWhereOneSourceAborts() {
        val dao = database.sourceDao()
        dao.insert(listOf(Source(3, "Mobile"), Source(1, "Gadgets")))
        dao.insert(Source(2, "Software"))
        // Inserting a list replaces the stored row with id 1 and adds row 4.
        dao.insert(listOf(Source(4, "Web"), Source(1, "Again")))
        // Inserting a single Source whose id is already stored throws instead, so the two insert
        // overloads handle conflicts differently.
        assertThrows(SQLiteConstraintException::class.java) { dao.insert(Source(2, "Again")) }
        // Rows come back sorted by id whatever the insert order was: 3 and 1, then 2, then 4 and 1
        // again.
        assertEquals(listOf(Source(1, "Again"), Source(2, "Software"), Source(3, "Mobile"), Source(4, "Web")), dao.getSources().await())
    }

    @Test
    fun newsDaoReplacesByKeyOrdersBySourceAndDeletesAll() {
        val dao = database.newsRespDao()
        dao.insertNews(listOf(item(1, 2, "Old"), item(2, 1, "Other")))
        // The repeated key 1 replaces the old title instead of throwing.
        dao.insertNews(listOf(item(1, 2, "New")))
        // Rows are ordered by sourceId, so item 2 (source 1) comes before item 1 (source 2).
        assertEquals(listOf(item(2, 1, "Other"), item(1, 2, "New")), dao.getNewsItems().await())
        dao.deleteAll()
        // await still returns here, because an empty list is not null.
        assertEquals(emptyList<NewsItem>(), dao.getNewsItems().await())
    }

    @Test
    fun convertersRoundTrip() {
        val items = arrayListOf(item(1, 2, "One"), item(2, 1, "Two"))
        val news = NewsConverter()
        // The round trip through a string must give an equal list, and data-class equality
        // compares all six fields.
        assertEquals(items, news.fromString(news.fromArrayList(items)))
        val response = NewsResponse(items)
        val responses = NewsResponseConverter()
        assertEquals(response, responses.fromString(responses.fromNewsResponse(response)))
    }

    @Test
    fun netModuleGsonReadsSnakeCaseNames() {
        val json = """{"id": 7, "title": "T", "img_url": "http://127.0.0.1/img/7.png", "source_id": 3}"""
        val item = NetModule("http://127.0.0.1/").provideGson().fromJson(json, NewsItem::class.java)
        // img_url must map to imgUrl and source_id to sourceId, the names NewsBackend sends.
        assertEquals("http://127.0.0.1/img/7.png", item.imgUrl)
        assertEquals(3, item.sourceId)
    }
}
