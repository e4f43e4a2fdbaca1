package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.draneto.mindereditor.bean.NodeBean
import com.ixrorix.education.bean.SpecialList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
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
}
