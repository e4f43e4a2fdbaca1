/*
 * Room row for a collection card whose type decides which nullable columns are filled. Room uses
 * the primary constructor, while the @Ignore constructors build each kind with the current time
 * and fixed subject and category where the kind implies them. mindMapUrl and typeId are stored
 * under the columns url and dataId. exercise, englishWord and mediaInformation are object types
 * that Room can store only through type converters.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.education.bean.WordBean
import com.ixrorix.education.bean.WordSExercisesBean

@Entity(tableName = "collection_card")
class CollectionCardEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,//id
    val type: Int,//1，预览；2，html；3，图片文字；4，英语单词
    val time:Long,//创建时间
    val previewPicturePath:String?,//预览图路径
    val title:String?,//标题
    @ColumnInfo(name = "url") val mindMapUrl:String?,//思维导图获取地址
    val cardPosition:Int?,//分组位置
    val subject:String,//科目
    val category:String?,//分类
    val exercise : WordSExercisesBean?,//单词练习题
    val englishWord: WordBean.DataEntity?,//单词详情
    val mediaInformation :List<MediaInformation>?,//卡片集
    val data:String?,//其它类型数据
    @ColumnInfo(name = "dataId") val typeId:Int?  //分类id
) {

    //预览类型
    @Ignore
    constructor(
        previewPicturePath: String,
        title: String,
        mindMapUrl: String,
        cardPosition: Int,
        subject: String,
        category: String,
    ) : this(
        null, 1,System.currentTimeMillis(),
        previewPicturePath, title, mindMapUrl,cardPosition, subject, category,
        null,null,null,null,null)

    //单词卡片
    @Ignore
    constructor(
        previewPicturePath: String,
        title: String,
        englishWord: WordBean.DataEntity
    ) : this(
        null, 4,System.currentTimeMillis(),
        previewPicturePath, title, null, null, "英语", "单词",null,englishWord,null,null,null)

    //单词导图
    @Ignore
    constructor(
        type:Int,
        previewPicturePath: String,
        title: String,
        englishWord: WordBean.DataEntity
    ) : this(
        null, type,System.currentTimeMillis(),
        previewPicturePath, title, null, null, "英语", "单词导图",null,englishWord,null,null,null)

    //图片文字类型
    @Ignore
    constructor(
        id:Int?,
        title: String?,
        category: String?,
        mediaInformation: List<MediaInformation>?
    ) : this(
        id, 3,System.currentTimeMillis(),
        null, title, null, null, "其它", category,null,null,mediaInformation,null,null)

    //html类型
    @Ignore
    constructor(
        id:Int?,
        previewPicturePath: String?,
        title: String?,
        category: String?,
        data: String,
    ) : this(
        id, 2,System.currentTimeMillis(),
        previewPicturePath, title, null, null, "其它", category,null,null,null,data,null)

}
