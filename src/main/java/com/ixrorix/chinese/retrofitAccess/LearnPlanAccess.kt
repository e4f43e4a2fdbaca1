/*
 * Learning-plan endpoints on one index.php. Some hard-code the route and count in the path, while
 * others take the route from the caller through r. The suspend functions return the decoded body
 * directly and throw on failure; the rest return a Call to execute.
 */
package com.ixrorix.chinese.retrofitAccess

import com.ixrorix.chinese.activity.StudyArticleActivity
import com.ixrorix.chinese.classData.DetailFourWord
import com.ixrorix.chinese.classData.FourWord
import com.ixrorix.chinese.classData.LearnMotto
import com.ixrorix.chinese.classData.LearnedFourWord
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.chinese.classData.tClass.CloudList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface LearnPlanAccess {

    //获取学习计划
    @GET("index.php")
    fun todayLearnPlan(@Query("r")r:String,
                       @Query("num")number:Int):Call<CloudList<Motto>>

    @GET("index.php")
    suspend fun knowedFourWord(@Query("r")r:String,
                       @Query("id")id:Int):CloudList<String>

    //获取已经学习的成语
    @GET("index.php?r=v1/chengyu/learned")
    fun learnedFourWord():Call<CloudList<LearnedFourWord>>
    //获取已经学习的名言
    @GET("index.php?r=v1/chi-mingyan/learned")
    fun learnedMotto():Call<CloudList<LearnMotto>>

    //获取3个计划词语
    @GET("index.php?r=v1/chengyu/not-learn&num=3")
    fun planFourWord():Call<CloudList<FourWord>>

    /**
     * The route hard-codes num=1, and the result uses the activity's nested TestArticle type.
     */
    @GET("index.php?r=v1/new-zuowen/not-learn&num=1")
    suspend fun testArticle():CloudList<StudyArticleActivity.TestArticle>

    @GET("index.php")
    suspend fun detailFourWord(@Query("r")rr:String,@Query("id") id:Int):CloudDetail<DetailFourWord>
    @GET("index.php")
    fun detailMotto(@Query("r")rr:String,@Query("id") id:Int):Call<CloudDetail<Motto>>

}
