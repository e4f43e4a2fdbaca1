/*
 * Collects string keys for passing selection state, static state for the chosen folder name and
 * the favorite images, and one entry point that starts ImageProductionActivity.
 */
package com.image.singleselector.utils;

import android.app.Activity;

import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.entry.Image;

import java.util.ArrayList;

public class ImageSingleSelectorUtils {

  public static final String IS_RELOAD_IMAGE_FROM_SDCARD = "is_reload_image_from_sdcard";

  public static final String RELOAD_IMAGE_FROM_SDCARD = "reload_image_from_sdcard";
  /** 选择的位置 */
  public static final String SELECT_POSITION = "select_position";
  /** 表明是从哪个Activity跳转过去的 */
  public static final String SELECT_IMAGE_FROM_WHERE = "select_image_from_where";
  /** 表明是从全部图片跳转过去的 */
  public static final String SELECT_IMAGE_FROM_MAIN = "select_image_from_main";
  /** 表明是从某个文件夹下的图片跳转过去的 */
  public static final String SELECT_IMAGE_FROM_GALLERY = "select_image_from_gallery";

  public static final String SELECT_IMAGE_FOLDER_PATH = "select_image_folder_path";

  public static final String START_MAIN_ACTIVITY = "start_main_activity";

  public static final String FINISH_ACTIVITY = "finish_activity";

  public static final String SHOW_FOLDER_IMAGE = "show_folder_image";

  /**
   * These fields are static and mutable, so any class can read or change them, and they last as
   * long as the process.
   */
  public static String sSelectFolderName;
  public static ArrayList<Image> favorites = new ArrayList<Image>();

  /**
   * Forwards all arguments unchanged to ImageProductionActivity.openActivity, so that method
   * decides how requestCode and the options are used.
   */
  public static void openProduction(Activity activity, int requestCode, boolean isSingle,
                              int maxSelectCount, String folderPath) {
    ImageProductionActivity.openActivity(activity, requestCode, isSingle, maxSelectCount, folderPath);
  }
}
