/*
 * Room row for a saved collection item, holding content, media, folder, source details and a tag
 * list. The two @Ignore constructors cover common partial forms and leave the rest null.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ixrorix.chinese.collectionCard.bean.MediaInformation

@Entity(tableName = "collection")
data class CollectionEntity(
    @PrimaryKey(autoGenerate = true) val id:Int?,
    val type: Int,  //类型
    val time:Long,//时间戳
    var content : String?,//内容
    val mediaInformation : List<MediaInformation>?, //图片资源
    var category : String?,//文件夹分类
    val dataId:Int?,//数据表中获取到的id
    var iconUrl: String?,//图标地址
    var author: String?,//作者
    var title: String?,//标题
    var url: String?,//原地址
    var tag:List<String>?//标签
){
    /**
     * The caller supplies id and time, and dataId, icon, author, title, url and tag stay null.
     */
    @Ignore
    constructor(id: Int?,type: Int, time: Long,content: String?,mediaInformation: List<MediaInformation>?,category: String?):this(id,type,time,content,mediaInformation,category,null,null,null,null,null,null)

    /**
     * Null id lets Room generate one, time is now, and the media list starts empty rather than
     * null.
     */
    @Ignore
    constructor(type: Int,content: String?,category: String?,dataId: Int?,author: String?):this(null,type,System.currentTimeMillis(),content, arrayListOf(),category,dataId,null,author,null,null,null)
}
