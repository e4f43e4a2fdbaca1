package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.math.data.oral.OralCatalogueBean
import com.ixrorix.math.data.oral.OralInfoBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Oral arithmetic (口算) routes: the categories of a grade and the questions of a category. */
interface OralApiService {
    @GET("index.php")
    fun getOralCatalogueBean(@Query("r") r: String, @Query("grade") grade: Int): Observable<CloudDetail<ArrayList<OralCatalogueBean>>>

    @GET("index.php")
    fun getOralInfoBean(@Query("r") r: String, @Query("cid") cid: Int): Observable<CloudDetail<ArrayList<OralInfoBean>>>
}
