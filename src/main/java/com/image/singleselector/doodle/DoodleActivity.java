/*
 * Loads the image file named by the launching intent, letterboxes it into a screen-sized canvas
 * and shows it in a drawing view where the user can apply an effect, whiten pixels by blue or red
 * channel, pick a brush width, undo and redo, then save. The static sRectF is set while loading;
 * it marks where the picture sits inside that canvas and is later used to clip both the effect
 * result and the saved output. A sensor listener tracks device orientation in current_orientation,
 * which rotates the tool buttons and the saved JPEG. initView must run before initEvent because
 * the listeners use the views it finds. readBitmapAutoSize must run before any clip, since it is
 * what sets sRectF.
 */
package com.image.singleselector.doodle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.image.singleselector.R;
import com.image.singleselector.SelectorSpec;
import com.xnview.XnSketchBase.XnSketchActivity;

import java.io.File;
import java.io.FileOutputStream;

public class DoodleActivity extends AppCompatActivity {

    public static final String EXTRA_OUTPUT_PATH = "extra_output_path";
    public static final String ACTION_GET_PHOTO = "action_get_photo";
    public static final String REQUEST_CODE = "requestCode";

    public static final String FILE_PATH = "file_path";

    /**
     * Dark and light buttons switch between the processed bitmap and mOriginalBitmap, and each
     * swaps the two background drawables to show which one is selected.
     */
    private TextView mBtnDark;

    private TextView mBtnLight;

    private ImageView mBtnUndo;

    private ImageView mBtnRedo;

    private LinearLayout mOutBlue;

    private LinearLayout mOutRed;

    private LinearLayout mOutNoise;

    private LinearLayout mErase;

    private LinearLayout mBtnSave;

    private ImageView mOutBlueImage;

    private ImageView mOutRedImage;

    private ImageView mOutNoiseImage;

    private ImageView mEraseImage;

    private TextView mOutBlueText;

    private TextView mOutRedText;

    private TextView mOutNoiseText;

    private TextView mEraseText;

    private ImageView mPaintRect;

    private ImageView mPaintMax;

    private ImageView mPaintMiddle;

    /**
     * Four brush buttons act as a radio group: each click sets its own icon to the select drawable
     * and resets the other three.
     */
    private ImageView mPaintMin;
    //原始bitmap
    private Bitmap mOriginalBitmap;
    //彩色bitmap
    private Bitmap mColorBitmap;
    //去除蓝色背景后的bitmap
    private Bitmap mOutBlueBitmap;
    //去除红色背景后的bitmap
    private Bitmap mOutRedBitmap;
    //点击了蓝色背景按钮
    private boolean mIsClickOutBlue;
    //点击了红色背景按钮
    private boolean mIsClickOutRed;

    /**
     * Device orientation rounded to 0, 90, 180 or 270; it starts at 0 and is updated only by the
     * listener in onCreate.
     */
    private OrientationEventListener mOrientationListener;
    private int current_orientation;

    private DrawZoomImageView mDoodleView;

    private String mFilePath;

    /**
     * Static and public: the area inside the letterboxed canvas that holds the picture, written by
     * readBitmapAutoSize and read by the dark task and by save.
     */
    public static RectF sRectF;

    public View mVerticalTopBar;

    public View mHorizontalTopBar;

    /**
     * Non-cancelable dialog shown while the dark effect runs in the background.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);

        initView();
        initEvent();

        // Without an intent no bitmap is loaded, and later clicks that use mOriginalBitmap or
        // sRectF would then have nothing to work on.
        Intent mIntent = getIntent();

        if (mIntent != null) {
            mFilePath = mIntent.getStringExtra(FILE_PATH);
            // The target area is the full display width by the display height minus 105 dp
            // converted to pixels, so the picture is scaled to fit that box.
            mOriginalBitmap = readBitmapAutoSize(mFilePath, getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels - ConvertUtils.dp2px(105));
            mDoodleView.setImageBitmap(mOriginalBitmap);
            // mColorBitmap starts with the same pixels as the original until the dark button
            // replaces it.
            mColorBitmap = Bitmap.createBitmap(mOriginalBitmap);
        }

        mOrientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if( orientation == OrientationEventListener.ORIENTATION_UNKNOWN )
                    return;
                try {
                    // Hysteresis: the shortest angular distance to the current orientation must
                    // exceed 60 degrees before anything changes. For example, with current 0 and a
                    // reading of 300, diff is 300, folded to 60, so nothing happens; a reading of
                    // 295 gives 65 and passes.
                    int diff = Math.abs(orientation - current_orientation);
                    if( diff > 180 )
                        diff = 360 - diff;
                    if( diff > 60 ) {
                        // Rounds to the nearest multiple of 90 and wraps 360 to 0. For example,
                        // 295 gives 340 / 90 = 3, so 270; and 350 gives 395 / 90 = 4, so 360,
                        // which becomes 0.
                        orientation = (orientation + 45) / 90 * 90;
                        orientation = orientation % 360;
                        if ( orientation != current_orientation ) {
                            current_orientation = orientation;
                            // The buttons are rotated first, then the drawing view is told the new
                            // angle.
                            setViewRotation();
                            mDoodleView.setOrientation(current_orientation);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };

        // The listener is enabled only when the sensor can report orientation; otherwise
        // current_orientation stays 0.
        if( mOrientationListener.canDetectOrientation() ) {
            mOrientationListener.enable();
        }
        else {
            mOrientationListener.disable();
        }
    }

    private void initView() {

        // The dialog blocks touches outside it and cannot be dismissed, so the user cannot act
        // while the dark effect runs.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Processing...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);

        mVerticalTopBar = findViewById(R.id.vertical_topbar);
        mHorizontalTopBar = findViewById(R.id.horizontal_topbar);

        mDoodleView = (DrawZoomImageView) findViewById(R.id.doodle_view);
        // The drawing view gets the activity and, below, the undo and redo buttons, so it can
        // drive them itself.
        mDoodleView.setMode(DrawZoomImageView.ModeEnum.TY);
        mDoodleView.setActivity(this);

        mBtnDark = (TextView) findViewById(R.id.btn_dark);

        mBtnLight = (TextView) findViewById(R.id.btn_light);

        mBtnUndo = (ImageView) findViewById(R.id.btn_undo);

        mBtnRedo = (ImageView) findViewById(R.id.btn_redo);

        mPaintRect = (ImageView) findViewById(R.id.paint_rect);

        mPaintMax = (ImageView) findViewById(R.id.paint_max);

        mPaintMiddle = (ImageView) findViewById(R.id.paint_middle);

        mPaintMin = (ImageView) findViewById(R.id.paint_min);

        mOutBlue = (LinearLayout) findViewById(R.id.out_blue);

        mOutRed = (LinearLayout) findViewById(R.id.out_red);

        mOutNoise = (LinearLayout) findViewById(R.id.out_noise);

        mErase = (LinearLayout) findViewById(R.id.erase);

        mBtnSave = (LinearLayout) findViewById(R.id.btn_save);

        mOutBlueImage = (ImageView) findViewById(R.id.out_blue_image);

        mOutRedImage = (ImageView) findViewById(R.id.out_red_iamge);

        mOutNoiseImage = (ImageView) findViewById(R.id.out_noise_image);

        mEraseImage = (ImageView) findViewById(R.id.erase_image);

        mOutBlueText = (TextView) findViewById(R.id.out_blue_text);

        mOutRedText = (TextView) findViewById(R.id.out_red_text);

        mOutNoiseText = (TextView) findViewById(R.id.out_noise_text);

        mEraseText = (TextView) findViewById(R.id.erase_text);

        // The smallest brush is shown as selected at start, matching the brush width the view is
        // assumed to begin with.
        mPaintMin.setImageResource(R.drawable.doodle_paint_min_size_select);
        mDoodleView.setBtnUndo(mBtnUndo);
        mDoodleView.setBtnRedo(mBtnRedo);

        //初始化橡皮按钮
        mEraseImage.setImageResource(R.drawable.doodle_out_erase_select);
        mEraseText.setTextColor(0xff3c9bfc);
    }

    private void initEvent() {
        //设置彩色按钮点击事件
        mBtnDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The effect runs in doInBackground off the UI thread, while the dialog and all
                // view updates happen in onPreExecute and onPostExecute on the UI thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Exceptions from show and dismiss are swallowed, so a failure of the
                        // dialog does not stop the task.
                        try {
                            mProgressDialog.show();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // A fresh mutable copy of the original is made on every click, so repeated
                        // clicks never stack the effect.
                        mColorBitmap = mOriginalBitmap.copy(mOriginalBitmap.getConfig(), true);
                        // The call's return value is unused, so any result must be written into
                        // mColorBitmap itself.
                        XnSketchActivity.invokeEffect(mColorBitmap, null, 10, 0, 0, 0, 0, 0, 0, 0, 0);
                        // Cuts away the letterbox margins, keeping only the sRectF area where the
                        // picture was drawn.
                        mColorBitmap = ImageUtils.clip(mColorBitmap, Math.round(sRectF.left), Math.round(sRectF.top),
                                Math.round(sRectF.width()),
                                Math.round(sRectF.height()));
                        Bitmap bitmap = Bitmap.createBitmap(mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setDither(true);
                        paint.setFilterBitmap(true);
                        // Centring the clipped part on a blank canvas of the original size puts it
                        // back where it was, because sRectF is itself centred. For example, a rect
                        // of (90,0,990,1800) in a 1080x1800 canvas clips to 900x1800 and is drawn
                        // at (90,0).
                        canvas.drawBitmap(mColorBitmap,  (mOriginalBitmap.getWidth() - mColorBitmap.getWidth()) / 2,
                                (mOriginalBitmap.getHeight() - mColorBitmap.getHeight()) / 2, paint);
                        mColorBitmap = bitmap;
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {

                        }
                        // In dark mode blue and red whitening are reset and their buttons made
                        // unclickable, so the whitening only ever works on the original.
                        mDoodleView.setNewBitmap(mColorBitmap);
                        mBtnDark.setBackgroundResource(R.drawable.dark_color_shape_select);
                        mBtnLight.setBackgroundResource(R.drawable.light_color_shape);
                        //彩色模式默认没有背景
                        mOutBlueImage.setImageResource(R.drawable.doodle_out_blue);
                        mOutBlueText.setTextColor(0xff000000);

                        mOutRedImage.setImageResource(R.drawable.doodle_out_red);
                        mOutRedText.setTextColor(0xff000000);

                        mOutBlue.setClickable(false);
                        mOutRed.setClickable(false);

                        mIsClickOutBlue = false;
                        mIsClickOutRed = false;
                    }
                }.execute();
            }
        });

        mBtnLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Light mode returns to the unprocessed original and re-enables the whitening
                // buttons. It does not touch the flags, which the dark task has already cleared.
                mDoodleView.setNewBitmap(mOriginalBitmap);
                mBtnDark.setBackgroundResource(R.drawable.dark_color_shape);
                mBtnLight.setBackgroundResource(R.drawable.light_color_shape_select);
                mOutBlue.setClickable(true);
                mOutRed.setClickable(true);
            }
        });

        mBtnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo are handled entirely by the view's revoke and recovery methods.
                mDoodleView.revoke();
            }
        });

        mBtnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoodleView.recovery();
            }
        });

        mPaintRect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintRect.setImageResource(R.drawable.doodle_paint_rect_path_select);
                mPaintMax.setImageResource(R.drawable.doodle_paint_max_size);
                mPaintMiddle.setImageResource(R.drawable.doodle_paint_middle_size);
                mPaintMin.setImageResource(R.drawable.doodle_paint_min_size);
                // Each brush button passes a fixed width to the view: 5 here, 60 for max, 40 for
                // middle and 20 for min.
                mDoodleView.setTyStrokeWidth(5);
            }
        });

        mPaintMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintRect.setImageResource(R.drawable.doodle_paint_rect_path);
                mPaintMax.setImageResource(R.drawable.doodle_paint_max_size_select);
                mPaintMiddle.setImageResource(R.drawable.doodle_paint_middle_size);
                mPaintMin.setImageResource(R.drawable.doodle_paint_min_size);
                mDoodleView.setTyStrokeWidth(60);
            }
        });

        mPaintMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintRect.setImageResource(R.drawable.doodle_paint_rect_path);
                mPaintMax.setImageResource(R.drawable.doodle_paint_max_size);
                mPaintMiddle.setImageResource(R.drawable.doodle_paint_middle_size_select);
                mPaintMin.setImageResource(R.drawable.doodle_paint_min_size);
                mDoodleView.setTyStrokeWidth(40);
            }
        });

        mPaintMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaintRect.setImageResource(R.drawable.doodle_paint_rect_path);
                mPaintMax.setImageResource(R.drawable.doodle_paint_max_size);
                mPaintMiddle.setImageResource(R.drawable.doodle_paint_middle_size);
                mPaintMin.setImageResource(R.drawable.doodle_paint_min_size_select);
                mDoodleView.setTyStrokeWidth(20);
            }
        });


        mOutBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] pixels;
                // A toggle. Turning it on whitens every pixel whose blue channel is above 180. If
                // red whitening is already on, it starts from mOutRedBitmap, so both take effect.
                // Turning it off either rebuilds red-only from the original or shows the original.
                if (!mIsClickOutBlue) {
                    mIsClickOutBlue = true;
                    mOutBlueImage.setImageResource(R.drawable.doodle_out_blue_select);
                    mOutBlueText.setTextColor(0xff3c9bfc);

                    if (mIsClickOutRed) {
                        // Starting from the red result combines the two filters, because pixels
                        // already made white stay white.
                        Bitmap bitmap = Bitmap.createBitmap(mOutRedBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;

                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.blue(pixColor);
                                if (channel > 180) {
                                    // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white. For
                                    // example, a pixel with blue 200 becomes white, while blue 180
                                    // is kept.
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        // The result is stored as ARGB_4444, which keeps 4 bits per channel, so
                        // colours in the displayed image are coarser than in the original.
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutBlueBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutBlueBitmap);
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(mOriginalBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;
                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.blue(pixColor);
                                if (channel > 180) {
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutBlueBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutBlueBitmap);
                    }
                } else {
                    mIsClickOutBlue = false;
                    mOutBlueImage.setImageResource(R.drawable.doodle_out_blue);
                    mOutBlueText.setTextColor(0xff000000);

                    // With blue turned off but red still on, red whitening is recomputed from the
                    // original, because the old mOutRedBitmap may already contain blue whitening.
                    if (mIsClickOutRed) {
                        Bitmap bitmap = Bitmap.createBitmap(mOriginalBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;
                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.red(pixColor);
                                if (channel > 180) {
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutRedBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutRedBitmap);
                    } else {
                        mDoodleView.setNewBitmap(mOriginalBitmap);
                    }
                }
            }
        });

        mOutRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] pixels;
                // Mirrors the blue toggle with the red channel and the same threshold of 180. Each
                // result is kept in mOutRedBitmap so the blue toggle can build on it.
                if (!mIsClickOutRed) {
                    mIsClickOutRed = true;
                    mOutRedImage.setImageResource(R.drawable.doodle_out_red_select);
                    mOutRedText.setTextColor(0xff3c9bfc);

                    if (mIsClickOutBlue) {
                        // When blue is already active, it starts from the blue result so that both
                        // filters apply.
                        Bitmap bitmap = Bitmap.createBitmap(mOutBlueBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;

                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.red(pixColor);
                                if (channel > 180) {
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutRedBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutRedBitmap);
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(mOriginalBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;

                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.red(pixColor);
                                if (channel > 180) {
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutRedBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutRedBitmap);
                    }
                } else {
                    mIsClickOutRed = false;
                    mOutRedImage.setImageResource(R.drawable.doodle_out_red);
                    mOutRedText.setTextColor(0xff000000);

                    // With red turned off but blue still on, blue-only is rebuilt from the
                    // original rather than reusing the combined bitmap.
                    if (mIsClickOutBlue) {
                        Bitmap bitmap = Bitmap.createBitmap(mOriginalBitmap);
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        pixels = new int[bitmapWidth * bitmapHeight];
                        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        int channel;
                        int pixColor;
                        for (int i = 0; i < bitmapHeight; i++) {
                            for (int j = 0; j < bitmapWidth; j++) {
                                pixColor = pixels[bitmapWidth * i + j];
                                channel = Color.blue(pixColor);
                                if (channel > 180) {
                                    pixels[bitmapWidth * i + j] = -1;
                                }
                            }
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                        newBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                        mOutBlueBitmap = Bitmap.createBitmap(newBitmap);
                        mDoodleView.setNewBitmap(mOutBlueBitmap);
                    } else {
                        mDoodleView.setNewBitmap(mOriginalBitmap);
                    }
                }
            }
        });

        // Only the icon and text colours change here: noise is highlighted, the others are reset,
        // and neither the flags nor the bitmap are touched.
        mOutNoise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOutBlueImage.setImageResource(R.drawable.doodle_out_blue);
                mOutBlueText.setTextColor(0xff000000);

                mOutRedImage.setImageResource(R.drawable.doodle_out_red);
                mOutRedText.setTextColor(0xff000000);

                mOutNoiseImage.setImageResource(R.drawable.doodle_out_noise_select);
                mOutNoiseText.setTextColor(0xff3c9bfc);

                mEraseImage.setImageResource(R.drawable.doodle_out_erase);
                mEraseText.setTextColor(0xff000000);
            }
        });

        mErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the view currently shows, including strokes if the view draws them into
                // this bitmap, is clipped to the picture area before saving.
                Bitmap bitmap = mDoodleView.getImageBitmap();
                bitmap = ImageUtils.clip(bitmap, Math.round(sRectF.left), Math.round(sRectF.top),
                        Math.round(sRectF.width()),
                        Math.round(sRectF.height()));
                // Only 90 and 270 trigger a rotation about the centre; 0 and 180 are saved as
                // shown.
                if (current_orientation == 90)
                    bitmap = ImageUtils.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                else if (current_orientation == 270)
                    bitmap = ImageUtils.rotate(bitmap, 270, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                // The file name is the current time in milliseconds, placed in the app's external
                // files directory, so each save gets a new file.
                String path = getExternalFilesDir(null).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
                    // The stream is flushed and closed only when there is a bitmap to write; a
                    // null bitmap leaves an empty file.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG,
                                100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    // Once the JPEG is written, the input file at mFilePath is deleted.
                    File file = new File(mFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    // Any failure ends the click here, so neither broadcast is sent and the
                    // activity stays open.
                    return;
                }
                // First a local broadcast, then a system broadcast carrying the request code from
                // SelectorSpec and the saved path; receivers must listen for ACTION_GET_PHOTO.
                LocalBroadcastManager.getInstance(DoodleActivity.this).sendBroadcast(new Intent("receiver_finish"));
                Intent intent = new Intent();
                intent.setAction(ACTION_GET_PHOTO);
                intent.putExtra(REQUEST_CODE, SelectorSpec.getInstance().requestCode);
                intent.putExtra(EXTRA_OUTPUT_PATH, path);
                sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * Decodes the file and draws it into a new outWidth by outHeight canvas, keeping the aspect
     * ratio and centring it, and records the target rectangle in sRectF.
     */
    public Bitmap readBitmapAutoSize(String filePath, int outWidth, int outHeight) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        // A tall picture first tries full canvas height. With an out box of 1080x1800 and an image
        // of 1000x2000, the ratio is 2, so dstWidth is 900; that fits, giving offsetX 90 and a
        // rect of (90,0,990,1800).
        if (height > width) { // 高图
            int dstWidth = Math.round((outHeight * 1.0f) / ((height * 1.0f / width * 1.0f)));
            // If the height-fitted width is too wide, it fits the width instead. For 1000x1500 in
            // 1080x1800, dstWidth is 1200, so scale is 1.08, the height becomes 1620, and the rect
            // is (0,90,1080,1710).
            if (dstWidth > outWidth) { // 高图，按宽度缩放
                float scale = (outWidth * 1.0f) / (width * 1.0f);
                if (outHeight > height) { // 画布比图高，原图居中
                    sRectF = new RectF(0, (outHeight - height * scale) / 2, outWidth, (outHeight - height * scale) / 2 + height * scale);
                } else { // 画布比图矮，同样居中
                    sRectF = new RectF(0, (outHeight - height * scale) / 2, outWidth, (outHeight - height * scale) / 2 + height * scale);
                }

            } else { // 高图，按高度缩放
                //计算x轴方向左右偏移量
                int offsetX = (outWidth - dstWidth) / 2;
                int offsetY = 0;
                sRectF = new RectF(offsetX, offsetY, offsetX + dstWidth, offsetY + outHeight);
            }
            // A null source rect means the whole decoded image is scaled into sRectF, with
            // filtering turned on for smoother scaling.
            canvas.drawBitmap(bitmap, null, sRectF, paint);
        } else if (height < width) { //宽图
            // A wide picture is fitted to the canvas width and centred vertically. For 2000x1000
            // in 1080x1800, dstHeight is 540 and offsetY is 630, giving a rect of
            // (0,630,1080,1170).
            int dstHeight = Math.round((outWidth * 1.0f) / ((width * 1.0f / height * 1.0f)));
            int offsetY = (outHeight - dstHeight) / 2;
            sRectF = new RectF(0, offsetY, outWidth, dstHeight + offsetY);
            canvas.drawBitmap(bitmap, null, sRectF, paint);
        } else { //等宽高图片
            // A square picture takes the full width and is centred vertically. For 1080x1800,
            // offsetY is 360.
            int offsetY = (outHeight - outWidth) / 2;
            sRectF = new RectF(0, offsetY, outWidth, outWidth + offsetY);
            canvas.drawBitmap(bitmap, null, sRectF, paint);
        }
        return out;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is re-enabled on resume and disabled on pause, so it reports only while the
        // activity is in the foreground.
        if( mOrientationListener != null ) {
            if( mOrientationListener.canDetectOrientation() )
                mOrientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( mOrientationListener != null ) {
            mOrientationListener.disable();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the custom exit animation and consumes the key.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Combines the sensor orientation with the display rotation and turns the four tool buttons to
     * the opposite angle. For example, with current 90 and a display at ROTATION_0, relative is 90
     * and ui_rotation is 270. Exceptions and OutOfMemoryError are both swallowed.
     */
    public void setViewRotation() {
        try {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            int relative_orientation = (current_orientation + degrees) % 360;
            int ui_rotation = (360 - relative_orientation) % 360;
            View view = findViewById(R.id.out_blue);
            setViewRotation(view, ui_rotation);
            view = findViewById(R.id.out_red);
            setViewRotation(view, ui_rotation);
            view = findViewById(R.id.erase);
            setViewRotation(view, ui_rotation);
            view = findViewById(R.id.btn_save);
            setViewRotation(view, ui_rotation);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Rotates by the shorter way round. For example, a view at 0 with target 270 gives rotate_by
     * 270, which is above 181, so the view turns by -90 over 100 ms.
     */
    private void setViewRotation(View view, float ui_rotation) {
        float rotate_by = ui_rotation - view.getRotation();
        if( rotate_by > 181.0f )
            rotate_by -= 360.0f;
        else if( rotate_by < -181.0f )
            rotate_by += 360.0f;
        view.animate().rotationBy(rotate_by).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
