package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.draneto.mindereditor.bean.MindMapBean2
import com.draneto.mindereditor.bean.MindMapImgBean
import com.draneto.mindereditor.bean.NodeBean
import com.ixrorix.education.bean.BookMapBean
import com.ixrorix.education.bean.ArticleOption
import com.ixrorix.education.bean.ArticleUnit
import com.ixrorix.education.bean.SpecialList
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/** Mind-map and knowledge routes of the app's server (`index.php?r=...`). */
interface MindMapService {
    @GET("index.php")
    fun getSilverKnowLedgeList(@Query("r") r: String, @Query("subject") subject: String?): Observable<CloudDetail<ArrayList<SpecialList>>>

    @GET("index.php")
    suspend fun getSilverKnowLedgeListKt(@Query("r") r: String, @Query("subject") subject: String?): CloudDetail<ArrayList<SpecialList>>

    /** A mind-map file (.km JSON) by its address, relative to the server or absolute. */
    @GET
    fun getNodeBean(@Url url: String?): Observable<NodeBean>

    /** The online mind maps (route v1/mind). */
    @GET("index.php")
    fun getMindMapBean2(@Query("r") r: String): Observable<CloudDetail<ArrayList<MindMapBean2>>>

    @FormUrlEncoded
    @POST("index.php")
    fun delMindMap(@Query("r") r: String, @Field("name") name: String): Observable<CloudDetail<Any>>

    /** Saves a map: the .km text as the file part `file`. */
    @Multipart
    @POST("index.php")
    fun uploadMindMap(@Query("r") r: String, @Part("name") name: RequestBody, @Part file: MultipartBody.Part): Observable<CloudDetail<MindMapBean2>>

    /** The picture gallery for map nodes (route v1/mind-image). */
    @GET("index.php")
    fun getImgList(@Query("r") r: String): Observable<CloudDetail<ArrayList<MindMapImgBean>>>

    @Multipart
    @POST("index.php")
    fun upLoadImg(@Query("r") r: String, @Part("from") from: RequestBody, @Part images: List<MultipartBody.Part>): Observable<CloudDetail<Any>>

    /** A textbook's chapter maps. */
    @GET("index.php?r=v1/textbook-mind")
    suspend fun getBookMindMapList(@Query("bookId") bookId: String): CloudDetail<ArrayList<BookMapBean>>

    /** One textbook chapter's map: the bare .km. */
    @GET("index.php")
    fun getBookMindMap(@Query("r") r: String, @Query("bookId") bookId: String, @Query("rank") rank: Int): Observable<NodeBean>

    /** Grades, volumes and publishers the article list offers for a subject. */
    @GET("index.php?r=v1/article/option")
    suspend fun getArticleOption(@Query("subject") subject: String?): CloudDetail<ArticleOption>

    /** The article units (each with its articles) of one grade, volume and publisher. */
    @GET("index.php?r=v1/article")
    suspend fun getArticleList(
        @Query("subject") subject: String?, @Query("grade") grade: String?,
        @Query("volume") volume: String?, @Query("publisher") publisher: String?
    ): CloudDetail<List<ArticleUnit>>
}
