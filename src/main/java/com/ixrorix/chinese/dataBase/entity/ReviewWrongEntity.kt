/*
 * Room row for one wrongly answered question: where its image or text lives, its answer,
 * explanation, subject, knowledge points and error ratings. The knowledge list needs a type
 * converter to be stored as a column.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "review_wrong")
class ReviewWrongEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val time:Long,//时间戳
    val questionType : Int,//题的类型
    val questionPath : String,//题的地址
    val questionText : String?,//题文字版
    val answerPath : String?,//答案地址
    val explain : String?,//题的解析
    val subject : String,//题所属的科目
    val knowledge : List<String>,//涉及到的知识点
    val partRadio : Int?,//部分对的比例
    val typeRadio : String?,//严重等级
    val reasonId : String?//错误原因
){
    /**
     * Full form with a null id and the current time; its typeRadioId argument fills the typeRadio
     * column.
     */
    @Ignore
    constructor(questionType: Int,questionPath: String,questionText: String?,answerPath: String?,explain: String?,subject: String,knowledge: List<String>,partRadio: Int?,typeRadioId: String?,reasonId: String?):
            this(null,System.currentTimeMillis(),questionType,questionPath,questionText,answerPath,explain,subject,knowledge,partRadio,typeRadioId,reasonId)

    /**
     * Short form that fixes questionType 0 and partRadio 1, leaving question text, answer path and
     * reason null.
     */
    @Ignore
    constructor(questionPath: String,explain: String,subject: String,knowledge: List<String>,typeRadio: String): this(null,System.currentTimeMillis(),0,questionPath,null,null,explain,subject,knowledge,1,typeRadio,null)
}
