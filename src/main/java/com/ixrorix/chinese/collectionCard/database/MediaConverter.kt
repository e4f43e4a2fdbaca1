/*
 * Lets Room store a MediaInformation list as one JSON string column using Gson, with null passing
 * through unchanged in both directions.
 */
package com.ixrorix.chinese.collectionCard.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrorix.chinese.collectionCard.bean.MediaInformation

class MediaConverter {
    @TypeConverter
    fun  stringToObject(value: String?): List<MediaInformation>? {
        return if (value != null) {
            // The TypeToken keeps the element type, so Gson builds MediaInformation objects rather
            // than generic maps.
            val type = object : TypeToken<List<MediaInformation>>() {}.type
            Gson().fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun objectToString(list: List<MediaInformation>?): String? {
        return if (list != null) {
            Gson().toJson(list)
        } else {
            null
        }
    }
}
