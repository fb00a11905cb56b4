package com.pelrevex.technewspro.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A news source from the backend; one tab each, titled by name. id is the backend's key.
 */
@Entity(tableName = "source")
data class Source(@PrimaryKey var id: Int, var name: String?)
