/*
 * Integer codes for question entry mode and for mastery level, rising from 1 to 4.
 */
package com.ixrorix.chinese.reviewWrong

object Constant {
    const val Question_Default = 0//没选
    const val Question_Text = 1//文字识别

    // 掌握程度
    const val Never = 1
    const val Little = 2
    const val Almost = 3
    const val Complete = 4

}
