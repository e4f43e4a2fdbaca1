/*
 * Lets the user place a crop frame over an image file and saves the cropped pixels as a JPEG whose
 * path is returned to the caller. onCreate reads the path from the intent and starts
 * LoadImageTask, which decodes a sampled bitmap off the main thread; its onPostExecute rotates it
 * by the EXIF angle, shows it, and 100 ms later fits the crop panel to the bitmap's on-screen
 * rectangle. The ratio buttons reshape the panel against that rectangle, and commit runs
 * CropImageTask. That task maps the panel back into bitmap pixels, cuts them out, rescales the
 * static CropHolder size and then writes the file. mainBitmap, mRectF and mFilePath carry state
 * between these steps.
 */
package com.image.singleselector.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.image.singleselector.R;
import com.image.singleselector.utils.BitmapUtils;
import com.image.singleselector.utils.CropHolder;
import com.image.singleselector.utils.Matrix3;
import com.image.singleselector.view.CropImageView;
import com.image.singleselector.view.imagezoom.ImageViewTouch;
import com.image.singleselector.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 功能：截图处理界面<br>
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * 获得裁剪裁剪完后的图片路径
	 */
	public static final String EXTRA_FILE_PATH = "extra_file_path";

	/**
	 * 需要展示的图片路径
	 */
	private String mFilePath;

	/**
	 * Option containers for the fixed ratios, the free mode and the cover ratio; onClick tells
	 * them apart by identity, so each must be the instance found in initEvent.
	 */
	private LinearLayout mCrop_1_1;
	private LinearLayout mCrop_3_4;
	private LinearLayout mCrop_9_16;
	private LinearLayout mCrop_16_9;
	private LinearLayout mCrop_4_5;
	private LinearLayout mCrop_3_2;
	private LinearLayout mCrop_2_3;
	private LinearLayout mCrop_4_3;
	private LinearLayout mCrop_2_1;
	private LinearLayout mCropCover;
	private LinearLayout mCropCustom;
	private ImageView mCrop_1_1_Image;
	private ImageView mCrop_3_4_Image;
	private ImageView mCrop_9_16_Image;
	private ImageView mCrop_16_9_Image;
	private ImageView mCrop_4_5_Image;
	private ImageView mCrop_3_2_Image;
	private ImageView mCrop_2_3_Image;
	private ImageView mCrop_4_3_Image;
	private ImageView mCrop_2_1_Image;
	private ImageView mCropCoverImage;
	private ImageView mCropCustomImage;

	/**
	 * Option labels; the chosen one gets SELECTED_COLOR and all others UNSELECTED_COLOR on each
	 * click.
	 */
	private TextView mCrop_1_1_Text;
	private TextView mCrop_3_4_Text;
	private TextView mCrop_9_16_Text;
	private TextView mCrop_16_9_Text;
	private TextView mCrop_4_5_Text;
	private TextView mCrop_3_2_Text;
	private TextView mCrop_2_3_Text;
	private TextView mCrop_4_3_Text;
	private TextView mCrop_2_1_Text;
	private TextView mCropCoverText;
	private TextView mCropCustomText;
	/**
	 * mBtnExit closes the screen without a result; mBtnCommit starts the crop.
	 */
	private ImageView mBtnExit;
	private ImageView mBtnCommit;

	/**
	 * Zoomable view showing mainBitmap; its image matrix maps bitmap pixels to view coordinates,
	 * and CropImageTask inverts that matrix.
	 */
	private ImageViewTouch mainImage;

	/**
	 * Overlay holding the crop frame in view coordinates, plus the ratio that onClick chose for
	 * it.
	 */
	private CropImageView mCropPanel;
	/**
	 * On-screen bounds of the displayed bitmap. It stays null until the delayed runnable in
	 * LoadImageTask runs, and every ratio branch of onClick does nothing while it is null.
	 */
	private RectF mRectF;
	/**
	 * Half the screen size in pixels, set in onCreate. Example: a 1080x1920 screen gives 540x960.
	 */
	private int imageWidth, imageHeight;
	/**
	 * Kept so that loadImage can cancel a load still running before it starts another.
	 */
	private LoadImageTask mLoadImageTask;
	/**
	 * The loaded bitmap after EXIF rotation. It is the crop source, and its size is the divisor
	 * when the crop size is scaled to the original file.
	 */
	private Bitmap mainBitmap;
	/**
	 * mCropBitmap is the region cut from mainBitmap and mResultBitmap is the bitmap created from
	 * it; both are recycled in onDestroy.
	 */
	private CropImageTask mCropImageTask;
	private Bitmap mCropBitmap, mResultBitmap;
	/**
	 * Public static bitmap slot, not written by the code in this class.
	 */
	public static Bitmap sOutputBitmap;

	/**
	 * Action name. A local broadcast with this action closes this activity through receiver.
	 */
	public static final String FINISH_ACTIVITY = "receiver_finish";
	/**
	 * Registered in onCreate with LocalBroadcastManager and unregistered in onDestroy, so it only
	 * hears in-process broadcasts while the activity exists.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// The filter admits only FINISH_ACTIVITY, so this check matches every broadcast
				// the receiver gets. The exit animation is the same one used by the back key and
				// the exit button.
				if (action.equals(FINISH_ACTIVITY)) {
					CropActivity.this.finish();
					overridePendingTransition(0, R.anim.activity_out);
				}
			}
		}
	};

	/**
	 * ARGB text colours passed to setTextColor for the chosen and the other option labels.
	 */
	public static final int SELECTED_COLOR = 0xFFF7B935;
	public static final int UNSELECTED_COLOR = 0xFFffffff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		DisplayMetrics lDisplayMetrics = getResources().getDisplayMetrics();
		// These halves are the target size for sampling in LoadImageTask; the resize there uses
		// twice them, the full screen size.
		imageWidth = lDisplayMetrics.widthPixels / 2;
		imageHeight = lDisplayMetrics.heightPixels / 2;

		// Registered before initView, so a finish broadcast can close the screen even while the
		// image is still loading.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FINISH_ACTIVITY);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

		// initView must run before initEvent's views are used only in the sense that loadImage is
		// asynchronous: its result arrives after both have returned, so the option views exist by
		// the time mRectF is set.
		initView();
		initEvent();
	}

	private void initView() {

		// A missing intent or extra leaves mFilePath null, and that null still goes to loadImage.
		Intent lIntent = getIntent();
		if (lIntent != null) {
			mFilePath = lIntent.getStringExtra(EXTRA_FILE_PATH);
		}

		mainImage = (ImageViewTouch) this.findViewById(R.id.main_image);
		mCropPanel = (CropImageView) this.findViewById(R.id.crop_panel);
		// Only starts the background load; the image and the crop frame appear later, in
		// LoadImageTask.onPostExecute.
		loadImage(mFilePath);
	}

	/**
	 * Finds every option container, icon and label, and registers this activity as the click
	 * listener for the eleven options and the two buttons.
	 */
	private void initEvent() {

		mCropCustom = (LinearLayout) this.findViewById(R.id.crop_custom);
		mCrop_1_1 = (LinearLayout) this.findViewById(R.id.crop_1_1);
		mCrop_4_5 = (LinearLayout) this.findViewById(R.id.crop_4_5);
		mCrop_4_3 = (LinearLayout) this.findViewById(R.id.crop_4_3);
		mCrop_2_1 = (LinearLayout) this.findViewById(R.id.crop_2_1);
		mCrop_2_3 = (LinearLayout) this.findViewById(R.id.crop_2_3);
		mCropCover = (LinearLayout) this.findViewById(R.id.crop_cover);
		mCrop_16_9 = (LinearLayout) this.findViewById(R.id.crop_16_9);
		mCrop_9_16 = (LinearLayout) this.findViewById(R.id.crop_9_16);
		mCrop_3_4 = (LinearLayout) this.findViewById(R.id.crop_3_4);
		mCrop_3_2 = (LinearLayout) this.findViewById(R.id.crop_3_2);

		mCropCustom.setOnClickListener(this);
		mCrop_1_1.setOnClickListener(this);
		mCrop_4_5.setOnClickListener(this);
		mCrop_4_3.setOnClickListener(this);
		mCrop_2_1.setOnClickListener(this);
		mCrop_2_3.setOnClickListener(this);
		mCropCover.setOnClickListener(this);
		mCrop_16_9.setOnClickListener(this);
		mCrop_9_16.setOnClickListener(this);
		mCrop_3_4.setOnClickListener(this);
		mCrop_3_2.setOnClickListener(this);

		mCropCustomImage = (ImageView) this.findViewById(R.id.crop_custom_image);
		mCrop_1_1_Image = (ImageView) this.findViewById(R.id.crop_1_1_image);
		mCrop_4_5_Image = (ImageView) this.findViewById(R.id.crop_4_5_image);
		mCrop_4_3_Image = (ImageView) this.findViewById(R.id.crop_4_3_image);
		mCrop_2_1_Image = (ImageView) this.findViewById(R.id.crop_2_1_image);
		mCrop_2_3_Image = (ImageView) this.findViewById(R.id.crop_2_3_image);
		mCropCoverImage = (ImageView) this.findViewById(R.id.crop_cover_image);
		mCrop_16_9_Image = (ImageView) this.findViewById(R.id.crop_16_9_image);
		mCrop_9_16_Image = (ImageView) this.findViewById(R.id.crop_9_16_image);
		mCrop_3_4_Image = (ImageView) this.findViewById(R.id.crop_3_4_image);
		mCrop_3_2_Image = (ImageView) this.findViewById(R.id.crop_3_2_image);

		mCropCustomText = (TextView) this.findViewById(R.id.crop_custom_text);
		mCrop_1_1_Text = (TextView) this.findViewById(R.id.crop_1_1_text);
		mCrop_4_5_Text = (TextView) this.findViewById(R.id.crop_4_5_text);
		mCrop_4_3_Text = (TextView) this.findViewById(R.id.crop_4_3_text);
		mCrop_2_1_Text = (TextView) this.findViewById(R.id.crop_2_1_text);
		mCrop_2_3_Text = (TextView) this.findViewById(R.id.crop_2_3_text);
		mCropCoverText = (TextView) this.findViewById(R.id.crop_cover_text);
		mCrop_16_9_Text = (TextView) this.findViewById(R.id.crop_16_9_text);
		mCrop_9_16_Text = (TextView) this.findViewById(R.id.crop_9_16_text);
		mCrop_3_4_Text = (TextView) this.findViewById(R.id.crop_3_4_text);
		mCrop_3_2_Text = (TextView) this.findViewById(R.id.crop_3_2_text);

		mBtnExit = (ImageView) this.findViewById(R.id.btn_exit);
		mBtnCommit = (ImageView) this.findViewById(R.id.btn_commit);

		mBtnExit.setOnClickListener(this);
		mBtnCommit.setOnClickListener(this);

		// 设置默认选中按钮
		mCropCustomImage.setImageResource(R.drawable.ic_crop_free_select);
		// Free mode starts highlighted, matching the -1 ratio that LoadImageTask applies to the
		// crop panel after loading.
		mCropCustomText.setTextColor(SELECTED_COLOR);
	}

	/**
	 * Each option branch follows the same steps: it asks the crop panel to refit to mRectF at a
	 * width-over-height ratio, then gives the tapped option its selected icon and SELECTED_COLOR
	 * and resets the other ten.
	 */
	@Override
	public void onClick(View v) {

		if (v == mCropCustom) {
			if (mRectF != null) {
				// A ratio of -1 is free mode; CropImageTask's size scaling checks for this exact
				// value.
				mCropPanel.setRatioCropRect(mRectF, -1);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free_select);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(SELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_1_1) {
			if (mRectF != null) {
				// Ratio 1 is the square mode, which CropImageTask's size scaling treats
				// separately.
				mCropPanel.setRatioCropRect(mRectF, 1);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1_select);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(SELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_4_5) {
			if (mRectF != null) {
				// Ratios are width over height, so 4:5 gives 0.8, below 1. CropImageTask then
				// scales the height first and derives the width from it.
				mCropPanel.setRatioCropRect(mRectF, 4 * 1.0f / 5);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5_select);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(SELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_4_3) {
			if (mRectF != null) {
				mCropPanel.setRatioCropRect(mRectF, 4 * 1.0f / 3);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3_select);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(SELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_2_1) {
			if (mRectF != null) {
				// 2.0 is above 1, so the final width is scaled first and the height is that width
				// divided by 2.
				mCropPanel.setRatioCropRect(mRectF, 2.0f);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1_select);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(SELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_2_3) {
			if (mRectF != null) {
				mCropPanel.setRatioCropRect(mRectF, 2 * 1.0f / 3);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3_select);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(SELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCropCover) {
			if (mRectF != null) {
				// The cover option uses the fixed ratio 2.66 as width over height.
				mCropPanel.setRatioCropRect(mRectF, 2.66f);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover_select);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(SELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_16_9) {
			if (mRectF != null) {
				// 16/9 is about 1.778; on commit the height comes out as the scaled width times
				// 9/16, truncated.
				mCropPanel.setRatioCropRect(mRectF, 16 * 1.0f / 9);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9_select);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(SELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_9_16) {
			if (mRectF != null) {
				mCropPanel.setRatioCropRect(mRectF, 9 * 1.0f / 16);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16_select);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(SELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_3_4) {
			if (mRectF != null) {
				mCropPanel.setRatioCropRect(mRectF, 3 * 1.0f / 4);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4_select);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(SELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(UNSELECTED_COLOR);
			}
		} else if (v == mCrop_3_2) {
			if (mRectF != null) {
				mCropPanel.setRatioCropRect(mRectF, 3 * 1.0f / 2);
				mCropCustomImage.setImageResource(R.drawable.ic_crop_free);
				mCrop_1_1_Image.setImageResource(R.drawable.ic_crop_1_1);
				mCrop_4_5_Image.setImageResource(R.drawable.ic_crop_4_5);
				mCrop_4_3_Image.setImageResource(R.drawable.ic_crop_4_3);
				mCrop_2_1_Image.setImageResource(R.drawable.ic_crop_2_1);
				mCrop_2_3_Image.setImageResource(R.drawable.ic_crop_2_3);
				mCropCoverImage.setImageResource(R.drawable.ic_crop_cover);
				mCrop_16_9_Image.setImageResource(R.drawable.ic_crop_16_9);
				mCrop_9_16_Image.setImageResource(R.drawable.ic_crop_9_16);
				mCrop_3_4_Image.setImageResource(R.drawable.ic_crop_3_4);
				mCrop_3_2_Image.setImageResource(R.drawable.ic_crop_3_2_select);

				mCropCustomText.setTextColor(UNSELECTED_COLOR);
				mCrop_1_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_5_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_4_3_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_1_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_2_3_Text.setTextColor(UNSELECTED_COLOR);
				mCropCoverText.setTextColor(UNSELECTED_COLOR);
				mCrop_16_9_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_9_16_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_4_Text.setTextColor(UNSELECTED_COLOR);
				mCrop_3_2_Text.setTextColor(SELECTED_COLOR);
			}
		} else if (v == mBtnExit) {
			// Closes without calling setResult, so the caller receives the default cancelled
			// result.
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		} else if (v == mBtnCommit) {
			// Cropping runs in the background; this activity finishes only after the JPEG has been
			// written.
			applyCropImage();
		}
	}

	/**
	 * 
	 * 功能：加载图片<br>
	 * 
	 * @param filepath
	 */
	public void loadImage(String filepath) {

		// cancel(true) may interrupt the running load, but the new task is created regardless of
		// whether the old one has stopped.
		if (mLoadImageTask != null) {
			mLoadImageTask.cancel(true);
		}

		// The task decodes the path it is given, while its onPostExecute reads the EXIF angle from
		// mFilePath; both come from the same value when called from initView.
		mLoadImageTask = new LoadImageTask();
		mLoadImageTask.execute(filepath);
	}

	/**
	 * 
	 * 功能：按指定角度旋转图片<br>
	 * 
	 * @param angle
	 * @param bitmap
	 * @return
	 */
	public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Rotates around the origin; createBitmap then places the result at (0,0), so a 90 or 270
		// degree turn swaps the sides. Example: 1080x1920 becomes 1920x1080. The true flag asks
		// for filtering while the image is transformed.
		matrix.postRotate(angle);
		// 创建一个新的bitmap
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// 返回修正角度过的bitmap
		return rotatedBitmap;
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270. A missing tag, a
	 * mirrored orientation, an unreadable file or any exception all give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转方向 注意：integer
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// 选择对应的旋转角度
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				// 顺时针旋转90度
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				// 顺时针旋转180度
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				// 顺时针旋转270度
				degree = 270;
				break;
			}

		} catch (Exception e) {
		}
		// Both the loader and the crop size calculation use this angle: the loader rotates pixels,
		// and the crop task swaps the file's width and height.
		return degree;
	}

	public void applyCropImage() {
		// A new task is created on each tap, and mainBitmap may still be null if loading failed.
		mCropImageTask = new CropImageTask();
		mCropImageTask.execute(mainBitmap);
	}

	/**
	 * 图片加载
	 */
	private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// Decodes the file at about half-screen size, then resizes within full-screen bounds.
			// Example: on 1080x1920 it targets 540x960 and then 1080x1920.
			Bitmap retBitmap = BitmapUtils.getSampledBitmap(params[0], imageWidth, imageHeight);

			// A null or recycled decode result skips the resize, and the task returns null.
			if (retBitmap != null && !retBitmap.isRecycled()) {
				try {
					// Both exceptions and OutOfMemoryError are caught, so a failed resize ends in
					// the error toast rather than a crash.
					retBitmap = BitmapUtils.resizeBitmap(retBitmap, imageWidth * 2, imageHeight * 2);
				} catch (Exception e) {
					retBitmap = null;
				} catch (OutOfMemoryError e) {
					retBitmap = null;
				}
			} else {
				retBitmap = null;
			}

			return retBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Any failure on the path below sets hasError, which shows a single toast at the end.
			boolean hasError = false;
			if (result != null) {
				try {

					// mainBitmap is set before rotation, so if rotation fails the unrotated bitmap
					// is still shown and cropped, and the toast still appears.
					mainBitmap = result;
					// 显示图片角度都正确
					int bitmapDegree = readPictureDegree(mFilePath);
					try {
						// For angle 0 the matrix is identity, so the result has the same size as
						// the input.
						mainBitmap = rotaingBitmap(bitmapDegree, mainBitmap);
					} catch (Exception e) {
						hasError = true;
						System.gc();
					} catch (OutOfMemoryError e) {
						hasError = true;
						System.gc();
					}

					mainImage.setImageBitmap(mainBitmap);
					// Fits the whole bitmap to the view. The crop frame must wait for this layout,
					// because getBitmapRect reports the bitmap's on-screen bounds.
					mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

					// 等待图片布局完成后再初始化裁剪框
					getWindow().getDecorView().postDelayed(new Runnable() {

						@Override
						public void run() {

							// The view's bounds of the bitmap after the fit-to-screen layout.
							// These bounds are the frame that every later ratio choice refits
							// against.
							mRectF = mainImage.getBitmapRect();
							if (mRectF != null) {
								mCropPanel.setCropRect(mRectF);
							}
							// 默认适应自由模式
							mCropPanel.setRatioCropRect(mainImage.getBitmapRect(), -1);
							// The panel shows only now, so the user never sees a frame placed
							// before the bitmap bounds were known.
							mCropPanel.setVisibility(View.VISIBLE);
						}
					}, 100);

				} catch (Exception e) {
					hasError = true;
				}
			} else {
				hasError = true;
			}

			// The toast call is wrapped so that a failure to show it cannot throw out of
			// onPostExecute.
			if (hasError) {
				try {
					Toast.makeText(CropActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 
	 * 功能：裁剪图片<br>
	 * 
	 */
	private final class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

		/**
		 * The cancel hooks and onPreExecute only call super; a cancelled crop returns nothing to
		 * the activity.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		@Override
		protected void onCancelled(Bitmap result) {
			super.onCancelled(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			try {
				// The frame comes back in view coordinates and is changed in place by mapRect
				// below.
				RectF mCropRect = mCropPanel.getCropRect();
				// getValues yields the nine entries of the 3x3 bitmap-to-view matrix, which
				// Matrix3 inverts.
				Matrix mMatrix = mainImage.getImageViewMatrix();

				float[] mMatrixValue = new float[9];
				mMatrix.getValues(mMatrixValue);

				// 将裁剪框从视图坐标映射回图片坐标
				Matrix3 mMatrix3 = new Matrix3(mMatrixValue);
				Matrix3 mInverseMatrix3 = mMatrix3.inverseMatrix();

				Matrix mInverseMatrix = new Matrix();
				mInverseMatrix.setValues(mInverseMatrix3.getValues());
				// Example: with scale 0.5 and a y translation of 100, view rect (50,150,250,350)
				// maps to bitmap rect (100,100,500,500), since x' = x/0.5 and y' = (y-100)/0.5.
				mInverseMatrix.mapRect(mCropRect);

				int width = 0;
				int height = 0;

				// The direct cut happens only when the rectangle fits strictly inside the bitmap
				// with left and top above zero; a rectangle touching any edge, including left or
				// top exactly 0, takes the clamping branch.
				if (params[0].getWidth() > (int) mCropRect.left + Math.round(mCropRect.width()) && params[0].getHeight() > (int) mCropRect.top + Math.round(mCropRect.height()) && mCropRect.left > 0
						&& mCropRect.top > 0) {
					// Both ratio branches below make the same two calls: they cut at the truncated
					// left and top, with rounded width and height.
					float ratio = mCropPanel.getRatio();
					if (ratio == 1) {
						mCropBitmap = Bitmap.createBitmap(params[0], (int) mCropRect.left, (int) mCropRect.top, Math.round(mCropRect.width()), Math.round(mCropRect.height()));

						mResultBitmap = Bitmap.createBitmap(mCropBitmap);
					} else {
						mCropBitmap = Bitmap.createBitmap(params[0], (int) mCropRect.left, (int) mCropRect.top, Math.round(mCropRect.width()), Math.round(mCropRect.height()));

						mResultBitmap = Bitmap.createBitmap(mCropBitmap);
					}

				} else {
					// 裁剪框超出图片范围时限制在图片内
					int op_x = (mCropRect.left < 0) ? 0 : (int) mCropRect.left;
					int op_y = (mCropRect.top < 0) ? 0 : (int) mCropRect.top;

					// If left is negative, the usable width runs from 0 to right; otherwise it is
					// the rect width. It is cut to fit inside the bitmap. Examples for a bitmap
					// 1000 wide: left -20, right 600 gives x 0, width 600; left 700, right 1100
					// gives x 700, width 1000 - 700 = 300.
					width = (Math.round(mCropRect.left < 0 ? mCropRect.right : mCropRect.width()) + op_x < params[0].getWidth()) ? Math.round(mCropRect.left < 0 ? mCropRect.right : mCropRect.width()) : params[0].getWidth() - op_x;
					// Height follows the same rule as width, using top, bottom and the bitmap
					// height.
					height = (Math.round(mCropRect.top < 0 ? mCropRect.bottom : mCropRect.height()) + op_y < params[0].getHeight()) ? Math.round(mCropRect.top < 0 ? mCropRect.bottom : mCropRect.height()) : params[0].getHeight() - op_y;
					float ratio = mCropPanel.getRatio();

					if (ratio == 1) {
						mCropBitmap = Bitmap.createBitmap(params[0], op_x, op_y, width, height);

						mResultBitmap = Bitmap.createBitmap(mCropBitmap);
					} else {
						mCropBitmap = Bitmap.createBitmap(params[0], op_x, op_y, width, height);
						mResultBitmap = Bitmap.createBitmap(mCropBitmap);
					}
				}

				// 记录最终图片的宽高
				if (!CropHolder.isCrop()) {
					// inJustDecodeBounds reads only the file's pixel size without allocating
					// pixels. This branch runs only when CropHolder.isCrop() is false; otherwise
					// the size already held in CropHolder is the base that gets scaled.
					BitmapFactory.Options mOptions = new BitmapFactory.Options();
					mOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mFilePath, mOptions);
					int degree = CropActivity.readPictureDegree(mFilePath);
					// A 90 or 270 degree EXIF angle swaps the file's width and height, so they
					// match the orientation of the rotated mainBitmap.
					if (degree == 90 || degree == 270) {
						CropHolder.sWidth = mOptions.outHeight;
						CropHolder.sHeight = mOptions.outWidth;
					} else {
						CropHolder.sWidth = mOptions.outWidth;
						CropHolder.sHeight = mOptions.outHeight;
					}
				}

				// This rescales the base size by the share of mainBitmap that the mapped frame
				// covers, giving the crop size at the original file's resolution.
				float ratio = mCropPanel.getRatio();
				int mainWidth = mainBitmap.getWidth();
				int mainHeight = mainBitmap.getHeight();
				int cropWidth = Math.round(mCropRect.width());
				int cropHeight = Math.round(mCropRect.height());

				// 自由比例
				if (ratio == -1) {
					// Free mode scales each side on its own. Example: base 4000x3000, mainBitmap
					// 1920x1440, crop 960x720 gives 2000x1500.
					CropHolder.sWidth = (int) (CropHolder.sWidth * cropWidth * 1.0f / mainWidth);
					CropHolder.sHeight = (int) (CropHolder.sHeight * cropHeight * 1.0f / mainHeight);
				} else if (ratio == 1) {
					// Square mode scales the bitmap's shorter side and copies it to both. Example:
					// landscape base 4000x3000, main 1920x1440, crop 720 gives 3000*720/1440 =
					// 1500 for both.
					if (mainWidth > mainHeight) {
						CropHolder.sWidth = CropHolder.sHeight = (int) (CropHolder.sHeight * cropHeight * 1.0f / mainHeight);
					} else {
						CropHolder.sWidth = CropHolder.sHeight = (int) (CropHolder.sWidth * cropWidth * 1.0f / mainWidth);
					}
				} else {
					// 宽高比
					if (ratio > 1) {
						// A wide ratio scales the width and derives the height from it. Example:
						// base 4000, main width 1920, crop width 1600 gives 3333, and at 16/9 the
						// height is 3333*9/16, truncated to 1874.
						CropHolder.sWidth = (int) (CropHolder.sWidth * cropWidth * 1.0f / mainWidth);
						CropHolder.sHeight = (int) (CropHolder.sWidth / ratio);
					} else {
						// A tall ratio scales the height and derives the width, such as height
						// times 0.8 for 4:5. Any casts along the way truncate toward zero.
						CropHolder.sHeight = (int) (CropHolder.sHeight * cropHeight * 1.0f / mainHeight);
						CropHolder.sWidth = (int) (CropHolder.sHeight * ratio);
					}
				}
			} catch (Exception e) {
				// Any exception here makes the task return null, including a null mainBitmap,
				// because params[0].getWidth() then throws. onPostExecute then shows the error toast.
				return null;
			}

			return mResultBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// A null result means doInBackground caught an exception, so no file is written and
			// the screen stays open.
			if (result == null) {
				try {
					Toast.makeText(CropActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			} else {
				try {
					Bitmap btp = Bitmap.createBitmap(result);
					// Saves into a crop folder under the app's external files directory. If that
					// directory is unavailable, getExternalFilesDir returns null and the outer
					// catch shows the toast.
					String path = CropActivity.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "crop";
					File folder = new File(path);
					// mkdir creates only this last folder level; the parent comes from
					// getExternalFilesDir.
					if (!folder.exists()) {
						folder.mkdir();
					}
					// Named by the current time in milliseconds, so each commit normally gets a
					// new file.
					File f = new File(folder, System.currentTimeMillis() + ".jpg");
					FileOutputStream fOut = new FileOutputStream(f);
					try {
						// JPEG at quality 100; the stream is closed in finally whether or not
						// compression succeeds.
						btp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
					} catch (Exception e) {
						// On a failed write the partial file is deleted, and the exception is
						// rethrown to the outer catch, which shows the toast.
						fOut.close();
						f.delete();
						throw e;
					} finally {
						fOut.close();
					}

					// The caller reads the saved file's absolute path from EXTRA_FILE_PATH in a
					// RESULT_OK result.
					Intent lIntent = new Intent();
					lIntent.putExtra(EXTRA_FILE_PATH, f.getAbsolutePath());
					setResult(RESULT_OK, lIntent);
					CropActivity.this.finish();
					overridePendingTransition(0, R.anim.activity_out);
				} catch (Exception e) {
					Toast.makeText(CropActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}

		// Recycles the cropped bitmaps and drops their references; the saved JPEG on disk is not
		// affected.
		if (mCropBitmap != null && !mCropBitmap.isRecycled()) {
			mCropBitmap.recycle();
			mCropBitmap = null;
		}

		if (mResultBitmap != null && !mResultBitmap.isRecycled()) {
			mResultBitmap.recycle();
			mResultBitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen with the same exit animation as the exit button and consumes the
		// event, so no cancelled result is set beyond the default.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0, R.anim.activity_out);
			return true;
		}
		// Every key other than back keeps the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
