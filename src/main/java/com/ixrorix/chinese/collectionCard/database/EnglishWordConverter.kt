/*
 * Lets Room store a WordBean.DataEntity as a JSON string column and read it back with Gson; a null
 * value maps to null in both directions.
 */
package com.ixrorix.chinese.collectionCard.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrorix.education.bean.WordBean

class EnglishWordConverter {
    @TypeConverter
    fun beanToString(bean: WordBean.DataEntity?): String? {
        return if (bean != null) {
            // Builds a new Gson instance on each call.
            Gson().toJson(bean)
        } else {
            null
        }
    }

    @TypeConverter
    fun stringToBean(string: String?): WordBean.DataEntity? {
        return if (string != null) {
            val type = object : TypeToken<WordBean.DataEntity>() {}.type
            Gson().fromJson(string, type)
        } else {
            null
        }
    }
}
