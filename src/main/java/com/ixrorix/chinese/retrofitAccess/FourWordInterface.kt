/*
 * Retrofit endpoints for four-word phrases served by two PHP scripts. The query parameter sent
 * picks the result: no parameter returns a category or letter index, while id or letter returns a
 * sub-list or a single entry.
 */
package com.ixrorix.chinese.retrofitAccess

import com.ixrorix.chinese.classData.old.CategoryList
import com.ixrorix.chinese.classData.old.OFourWord
import com.ixrorix.chinese.classData.old.OldFourList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FourWordInterface {
    //四字词首页
    @GET("chengyu/chengyucategory.php")
    fun category(): Call<CategoryList>

    //分类二级列表
    @GET("chengyu/chengyucategory.php")
    fun secondList(@Query("id") category: Int): Call<OldFourList>

    //四字词拼音表
    @GET("chengyu/chengyu.php")
    fun aCategory(): Call<CategoryList>

    //四字词词语首字列表
    @GET("chengyu/chengyu.php")
    fun aList(@Query("letter") category: String): Call<OldFourList>

    //四字词详细内容
    @GET("chengyu/chengyu.php")
    fun fourWord(@Query("id") id:Int): Call<OFourWord>
}
