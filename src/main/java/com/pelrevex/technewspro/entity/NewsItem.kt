/*
 * Describes one news item, which Room stores in the newItem table and Android can pass between
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must stay in step. They write
 * and read the six fields in the same order, with id and sourceId as Ints, so a field added or
 * moved in one must be changed in the other.
 */
package com.pelrevex.technewspro.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One news item; description is HTML. Parcelable, so MiddleActivity can take it as an extra.
 */
@Entity(tableName = "newItem")
data class NewsItem(
    @PrimaryKey var id: Int,
    var title: String?,
    var description: String?,
    var imgUrl: String?,
    var link: String?,
    var sourceId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imgUrl)
        parcel.writeString(link)
        parcel.writeInt(sourceId)
    }

    /**
     * 0, because the parcel carries only ints and strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewsItem> {
        override fun createFromParcel(parcel: Parcel): NewsItem = NewsItem(
            parcel.readInt(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<NewsItem?> = arrayOfNulls(size)
    }
}
