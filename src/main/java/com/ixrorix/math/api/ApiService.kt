/*
 * Declares Retrofit GET routes on the server's index.php, where the r query names the action, and
 * Retrofit builds the implementation from these annotations. Every call yields an Observable of a
 * CloudDetail wrapper, and all but gradeList wrap a list of VideoInfoBean. Most video routes share
 * the v1/video action and differ only in a fixed type value; getVideoList alone adds a grade
 * supplied by the caller.
 */
package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.math.data.GradeBean
import com.ixrorix.math.data.VideoInfoBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** Video-list routes of the app's server (`index.php?r=...`), answers unwrapped by [RxHelper]. */
interface ApiService {
    /** The idiom (成语) videos. */
    @get:GET("index.php?r=v1/chengyu/video")
    val idiomVideoList: Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    /**
     * Declared as a property getter, so each read of gradeList asks Retrofit for a new Observable;
     * its data is the list of grades with their labels and numbers.
     */
    @get:GET("index.php?r=v1/grade")
    val gradeList: Observable<CloudDetail<ArrayList<GradeBean>>>

    /** The micro-lesson videos of one grade. */
    @GET("index.php?r=v1/video&type=grade")
    fun getVideoList(@Query("grade") grade: Int): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    /**
     * Takes no grade: the fixed type value alone selects the list, as with the routes that follow.
     */
    @GET("index.php?r=v1/video&type=story")
    fun getStoryVideoList(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=paint")
    fun getPaintVideoList(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=origami")
    fun getOrigamiVideoList(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=calligraphy")
    fun getCalligraphyVideoList(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=sketch")
    fun getSketchVideoList(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    /** The English phonetics courses, parts 1 to 3. */
    @GET("index.php?r=v1/video&type=yinbiao1")
    fun getYinBiao1(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=yinbiao2")
    fun getYinBiao2(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>

    @GET("index.php?r=v1/video&type=yinbiao3")
    fun getYinBiao3(): Observable<CloudDetail<ArrayList<VideoInfoBean>>>
}
