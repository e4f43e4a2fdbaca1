package com.ixrorix.chinese.collectionCard

/**
 * Type codes and content codes are separate numberings; equal values across them mean different
 * things.
 */
object Constant {
    const val NoteType = 2

    const val MottoType = 6

    const val MediaCollectionType = 3

    const val ImageContent = 2

    const val TextContent = 1

    const val FooterContent = 3

    const val VideoContent = 4

    const val oneCardType = 1 // 单个的wrods 或 study 1 card

    const val groupCardType = 2 // 分组的 words 或 study 卡片
    const val wordOfMindType = 5

    const val englishWordType = 4
}
