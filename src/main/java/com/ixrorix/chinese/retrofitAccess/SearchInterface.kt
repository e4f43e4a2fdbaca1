/*
 * Keyword searches on the quote and four-word scripts, passing the text as search or q
 * respectively.
 */
package com.ixrorix.chinese.retrofitAccess

import com.ixrorix.chinese.classData.old.OMottoList
import com.ixrorix.chinese.classData.old.OldFourList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchInterface {

    @GET("get_mingrenmingyan.php")
    fun motto(@Query("search")key:String):Call<OMottoList>

    @GET("chengyu/chengyu.php")
    fun searchFour(@Query("q") key:String):Call<OldFourList>

}
