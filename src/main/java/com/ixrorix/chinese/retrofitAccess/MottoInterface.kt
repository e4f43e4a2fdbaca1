/*
 * Three quote endpoints on the same script, told apart only by the query parameter sent: category
 * returns a person's list, tag returns a tag's list, and id returns one entry.
 */
package com.ixrorix.chinese.retrofitAccess

import com.ixrorix.chinese.classData.old.OMottoList
import com.ixrorix.chinese.classData.old.OldMotto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MottoInterface {

    //获取某个人的名言
    @GET("get_mingrenmingyan.php")
    fun getMotto(@Query("category") category:String): Call<OMottoList>
        //获取某个标签的名言
    @GET("get_mingrenmingyan.php")
    fun getTag(@Query("tag") tag:String): Call<OMottoList>

    //名言详细内容
    @GET("get_mingrenmingyan.php")
    fun motto(@Query("id")id:Int): Call<OldMotto>

}
