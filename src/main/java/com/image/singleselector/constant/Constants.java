/*
 * Shared string keys for the selection options and one numeric code, kept as implicitly static
 * final interface constants.
 */
package com.image.singleselector.constant;

public interface Constants {

    int RESULT_CODE = 18;

    String IS_SINGLE = "is_single";             //是否单选
    String IS_CONFIRM = "is_confirm";           //是否裁剪确认
    String POSITION = "position";               //跳转Activity到对应的位置
    String FOLDER_PATH = "folder_path";         //指定图片所在的文件路径
    String MAX_SELECT_COUNT = "max_select_count";   //最大可以选择的个数
}
