/*
 * Room type converter that stores a List<String> column as JSON text through Gson and rebuilds the
 * list on read; Room calls one method per write and the other per read.
 */
package com.ixrorix.chinese.dataBase.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringTypeConverter {

    @TypeConverter
    fun stringToObject(value: String?): List<String>? {
        // The TypeToken keeps the element type, so Gson returns a list of strings rather than raw
        // objects.
        val listType :Type = object : TypeToken<List<String?>?>() {}.type

        return Gson().fromJson(value,listType)
    }

    @TypeConverter
    fun objectToString(list:List<String>?): String?{
        val gson = Gson()
        return gson.toJson(list)
    }
}
