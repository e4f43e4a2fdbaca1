package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.math.data.VideoInfoBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

/** Video-list routes of the app's server (`index.php?r=...`), answers unwrapped by [RxHelper]. */
interface ApiService {
    /** The idiom (成语) videos. */
    @get:GET("index.php?r=v1/chengyu/video")
    val idiomVideoList: Observable<CloudDetail<ArrayList<VideoInfoBean>>>
}
