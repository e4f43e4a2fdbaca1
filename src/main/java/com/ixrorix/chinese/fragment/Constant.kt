package com.ixrorix.chinese.fragment

object  Constant {
    /**
     * Cell types and collection types are separate sets; their numbers overlap.
     */
    const val Normal_Type=0    //正常cell类型

    const val Footer_Type=1   //正在加载的 脚部 cell类型

    const val Collection_Motto=0   //收藏分类 金句类型

    const val Collection_Media=1   //收藏分类 媒体类型

    const val Collection_Url=2     //收藏分类 网址类型
}
