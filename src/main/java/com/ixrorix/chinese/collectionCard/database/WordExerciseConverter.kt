/*
 * Lets Room keep a WordSExercisesBean as a JSON string column using Gson; a null value or null
 * column stays null either way.
 */
package com.ixrorix.chinese.collectionCard.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrorix.education.bean.WordSExercisesBean

class WordExerciseConverter {
    @TypeConverter
    fun stringToObject(value: String?): WordSExercisesBean? {
        return if (value != null) {
            // Parses into WordSExercisesBean; malformed JSON makes Gson throw.
            val type = object : TypeToken<WordSExercisesBean>() {}.type
            Gson().fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun objectToString(bean: WordSExercisesBean?): String? {
        return if (bean != null) {
            Gson().toJson(bean)
        } else {
            null
        }
    }
}
