/*
 * Retrofit GET endpoints whose route is fixed in the query string. Each returns an unexecuted Call
 * that wraps a CloudList, which the caller must enqueue or execute.
 */
package com.ixrorix.chinese.retrofitAccess

import com.ixrorix.chinese.classData.GoodArticle
import com.ixrorix.chinese.classData.WriteGuide
import com.ixrorix.chinese.classData.tClass.CloudList
import retrofit2.Call
import retrofit2.http.GET

interface ArticleChineseAccess {
    //好文美段列表
    @GET("index.php?r=v1/zuowen")
    fun goodArticle(
    ): Call<CloudList<GoodArticle>>

    //写作指导
    @GET("index.php?r=v1/xiezuozhidao")
    fun writeGuide(
    ): Call<CloudList<WriteGuide>>
}
