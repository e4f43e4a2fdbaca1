/*
 * Loads an image file in the background, shrinks it and turns it upright by its EXIF orientation,
 * then shows it in a zoomable view with a crop panel over it. LoadImageTask fills mainBitmap. The
 * rotate and flip handlers replace mainBitmap and, after a short delay, reset the crop panel to
 * the new bitmap bounds. CropImageTask maps the panel's rectangle into bitmap pixels, cuts that
 * region, rescales the static CropHolder sizes to the crop, saves the result as a JPEG and opens
 * DoodleActivity with its path. A local FINISH_ACTIVITY broadcast closes the screen, and an
 * orientation listener turns the buttons so they stay upright.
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
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.image.singleselector.R;
import com.image.singleselector.doodle.DoodleActivity;
import com.image.singleselector.utils.BitmapUtils;
import com.image.singleselector.utils.CropHolder;
import com.image.singleselector.utils.Matrix3;
import com.image.singleselector.view.CropImageView;
import com.image.singleselector.view.imagezoom.ImageViewTouch;
import com.image.singleselector.view.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageActivity extends AppCompatActivity {
    /**
     * Region cut out by CropImageTask; onDestroy recycles it together with mResultBitmap.
     */
    private Bitmap mCropBitmap;
    /**
     * Copy of mCropBitmap that CropImageTask returns to its onPostExecute for saving.
     */
    private Bitmap mResultBitmap;
    /**
     * Intent extra holding the absolute path of the image to crop; initView reads it and mFilePath
     * is null when it is absent.
     */
    public static final String EXTRA_FILE_PATH = "extra_file_path";
    /**
     * Used as a default shared-preference key, not an intent extra. When it is true, the retake
     * label reads as a retake and the source file is deleted on leaving or after a successful
     * crop.
     */
    public static final String IS_ENTER_FROM_CAMERA = "is_enter_from_camera";

    private ImageViewTouch mainImage;
    private LoadImageTask mLoadImageTask;
    private CropImageTask mCropImageTask;
    private CropImageView mCropPanel;
    private Bitmap mainBitmap;
    private TextView mTipText; //提示用户剪切图片的文本

    private String mFilePath;
    /**
     * Half the screen width and height, set in onCreate before initView starts the load;
     * LoadImageTask samples toward these values and passes them doubled to resizeBitmap.
     */
    private int imageWidth, imageHeight;

    private ImageView mCropDone;
    private LinearLayout mRetakePicture;
    private TextView mRetakeText;
    private ImageView mBtnRotateCcW;
    private ImageView mBtnRotateHFilp;

    /**
     * Last on-screen bounds of the displayed bitmap, read after each load, rotation or flip to
     * place the crop panel.
     */
    private RectF mRectF;
    /**
     * Counts counterclockwise presses; every branch of the switch applies the same -90 degree turn
     * to mainBitmap.
     */
    private int mRotateCcwClickCount = 0;
    /**
     * True after an odd number of quarter turns, which is when mainBitmap's width and height are
     * swapped relative to the loaded image; CropImageTask reads it to swap the CropHolder source
     * sizes.
     */
    private boolean mIsQuarterTurned = false;

    /**
     * Local broadcast action that makes this activity finish with its exit animation.
     */
    public static final String FINISH_ACTIVITY = "receiver_finish";

    /**
     * Device orientation rounded to 0, 90, 180 or 270 by the listener; it picks the flip axis and
     * drives the button rotation.
     */
    private int current_orientation;           //检查旋转方向
    private OrientationEventListener mOrientationListener;

    /**
     * Registered in onCreate and unregistered in onDestroy, both through LocalBroadcastManager, so
     * only in-process broadcasts reach it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(FINISH_ACTIVITY)) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);

        //获取屏幕宽高的一半值
        DisplayMetrics metric = getResources().getDisplayMetrics();
        imageWidth = metric.widthPixels / 2;
        imageHeight = metric.heightPixels / 2;

        // The receiver is registered before the views are set up, so a FINISH_ACTIVITY broadcast
        // can close the screen even while the image is still loading.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // initView must run first: it finds the views that initEvent attaches listeners to, and it
        // also starts the background load.
        initView();
        initEvent();

        mOrientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {

                if( orientation == ORIENTATION_UNKNOWN )
                    return;
                try{
                    // Angular distance to the stored orientation, folded so that it wraps around;
                    // for example 350 against 0 gives 350, folded to 10, which is ignored.
                    int diff = Math.abs(orientation - current_orientation);
                    if( diff > 180 )
                        diff = 360 - diff;
                    // only change orientation when sufficiently confident
                    if( diff > 60 ) {
                        // round to 0, 90, 180 or 270
                        final int ORIENTATION_HYSTERESIS = 45;
                        // Adding 45 before the integer division rounds to the nearest quarter: 44
                        // becomes 0, 46 becomes 90, and 350 becomes 360, which the modulo on the
                        // next line turns back into 0.
                        orientation = ((orientation + ORIENTATION_HYSTERESIS) / 90) * 90;
                        orientation = orientation % 360;
                        if( orientation != current_orientation ) {
                            current_orientation = orientation;
                            setViewRotation();
                        }
                    }
                }catch (Exception e){

                }

            }
        };
        // The listener is enabled only on devices with a usable sensor; otherwise
        // current_orientation stays 0.
        if( mOrientationListener.canDetectOrientation() ) {
            mOrientationListener.enable();
        }
        else {
            mOrientationListener.disable();
        }
    }

    private void initView(){

        Intent intent = getIntent();
        if(intent != null){
            mFilePath = intent.getStringExtra(EXTRA_FILE_PATH);
        }

        mainImage = (ImageViewTouch)findViewById(R.id.main_image);
        mCropPanel = (CropImageView)findViewById(R.id.crop_panel);

        mCropDone = (ImageView)findViewById(R.id.crop_done); //裁剪成功
        mTipText = (TextView)findViewById(R.id.tip_text);

         // The tip text changes only when one of the two preference flags is set; otherwise the
         // layout's own text stays.
         if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_jiaoyu",false)){
             mTipText.setText("拖动边框裁剪，每次只提交一题");
         }else if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_artist",false)){
             mTipText.setText("Drag the border to crop, crop the picture");
         }

        mRetakePicture = (LinearLayout)findViewById(R.id.retake_picture); //重拍或者取消
        mRetakeText = (TextView)findViewById(R.id.retake_text);

        // The label depends on two things: whether the image came from the camera (retake) or was
        // picked (reselect), and which preference flag is set. When neither flag is set, the
        // layout text is kept.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(IS_ENTER_FROM_CAMERA,false)){
            if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_jiaoyu",false)){
                mRetakeText.setText("重拍");
            }else if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_artist",false)){
                mRetakeText.setText(R.string.remake);
            }
        }else{
            if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_jiaoyu",false)){
                mRetakeText.setText("重选");
            }else if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_artist",false)){
                mRetakeText.setText(R.string.reselect);
            }
        }

        mBtnRotateCcW = (ImageView)findViewById(R.id.btn_rotate_ccw);
        mBtnRotateHFilp = (ImageView)findViewById(R.id.btn_rotate_h_flip);

        // Decoding is asynchronous, so mainBitmap is still null until LoadImageTask finishes; the
        // rotate and flip handlers check for that.
        loadImage(mFilePath);
    }

    private void initEvent(){
        mCropDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every tap because an AsyncTask instance can execute only
                // once. If mainBitmap is still null, doInBackground throws, returns null and a
                // toast is shown.
                mCropImageTask = new CropImageTask();
                mCropImageTask.execute(mainBitmap);
            }
        });

        mRetakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera image counts as temporary: it is deleted before leaving, while a
                // picked gallery file is never touched.
                if(PreferenceManager.getDefaultSharedPreferences(CropImageActivity.this).getBoolean(IS_ENTER_FROM_CAMERA, false)) {
                    if(mFilePath != null){
                        File file = new File(mFilePath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }

                finish();
                overridePendingTransition(0,R.anim.activity_out);
            }
        });

        mBtnRotateCcW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainBitmap == null){
                    return;
                }
                // The border is hidden while the bitmap changes size and is turned back on in the
                // delayed runnable below.
                mCropPanel.setIsNeedToDrawBorder(false);
                Matrix mtx = null;
                switch(mRotateCcwClickCount){
                    case 0:
                        mtx = new Matrix();
                        mtx.postRotate(-90);
                        // Rotating by -90 through createBitmap yields a new bitmap whose width and
                        // height are swapped; mainImage is then given that bitmap.
                        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                        break;
                    case 1:
                        mtx = new Matrix();
                        mtx.postRotate(-90);
                        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                        break;
                    case 2:
                        mtx = new Matrix();
                        mtx.postRotate(-90);
                        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                        break;
                    case 3:
                        mtx = new Matrix();
                        mtx.postRotate(-90);
                        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                        break;
                }

                mIsQuarterTurned = !mIsQuarterTurned;
                mRotateCcwClickCount++;
                if(mRotateCcwClickCount == 3){
                    mRotateCcwClickCount = 0;
                }

                mainImage.setImageBitmap(mainBitmap);

                //延时保证裁剪框了安排正常
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCropPanel.setIsNeedToDrawBorder(true);
                        mRectF = mainImage.getBitmapRect();
                        if(mRectF != null){
                            mCropPanel.setCropRect(mRectF);
                        }
                        mCropPanel.setRatioCropRect(mainImage.getBitmapRect(),(float)(-1));
                    }
                },300);

            }
        });

        mBtnRotateHFilp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainBitmap == null){
                    return;
                }
                    //横向翻转，旋转角度为90°，或者270°时需要纵向翻转，否则为横向翻转
                if(current_orientation == 90 || current_orientation == 270){
                    // Scaling y by -1 mirrors the bitmap top to bottom; at a device orientation of
                    // 90 or 270, that mirror appears left to right on screen.
                    Matrix mtx = new Matrix();
                    mtx.postScale(1f, -1f);
                    mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                    mainImage.setImageBitmap(mainBitmap);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRectF = mainImage.getBitmapRect();
                            if(mRectF != null){
                                mCropPanel.setCropRect(mRectF);
                            }
                            mCropPanel.setRatioCropRect(mainImage.getBitmapRect(),(float)(-1));
                        }
                    },300);
                }else{
                    // In portrait orientations, scaling x by -1 mirrors the bitmap left to right.
                    Matrix mtx = new Matrix();
                    mtx.postScale(-1f, 1f);
                    mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), mtx, true);
                    mainImage.setImageBitmap(mainBitmap);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRectF = mainImage.getBitmapRect();
                            if(mRectF != null){
                                mCropPanel.setCropRect(mRectF);
                            }
                            mCropPanel.setRatioCropRect(mainImage.getBitmapRect(),(float)(-1));
                        }
                    },300);
                }



            }
        });

    }

    /**
     * Does the crop off the main thread, but reads the crop panel and image view matrix inside
     * doInBackground, so they must not change while it runs.
     */
    private final class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap>{

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {

            try{
                // The crop rectangle is in view coordinates. Applying the inverse of the image
                // view matrix maps it into bitmap pixels: with a scale of 2 and a translation of
                // (100, 50), a view left edge of 300 maps to (300 - 100) / 2 = 100.
                RectF rect = mCropPanel.getCropRect();
                Matrix matrix = mainImage.getImageViewMatrix();
                float[] values = new float[9];
                matrix.getValues(values);
                Matrix3 matrix3 = new Matrix3(values);
                Matrix3 inverseMatrix=matrix3.inverseMatrix();
                Matrix inverse = new Matrix();
                inverse.setValues(inverseMatrix.getValues());
                inverse.mapRect(rect);

                // Fast path: the rectangle lies strictly inside the bitmap with positive left and
                // top, so it can be cut as is.
                if(params[0].getWidth() > (int)rect.left + Math.round(rect.width())
                        &&params[0].getHeight() > (int)rect.top + Math.round(rect.height())
                        &&rect.left > 0 && rect.top > 0){
                    float ratio = mCropPanel.getRatio();
                    if(ratio == 1){
                        mCropBitmap = Bitmap.createBitmap(params[0],(int) rect.left, (int) rect.top, Math.round(rect.width()), Math.round(rect.height()));
                        mResultBitmap = Bitmap.createBitmap(mCropBitmap);
                    }else{
                        mCropBitmap = Bitmap.createBitmap(params[0],(int) rect.left, (int) rect.top, Math.round(rect.width()), Math.round(rect.height()));
                        mResultBitmap = Bitmap.createBitmap(mCropBitmap);
                    }
                }else{
                    // Clamping path: edges below zero are moved to 0 and the size is trimmed to
                    // the bitmap. With a bitmap width of 500, a left of -20 and a right of 180
                    // give x 0 and width 180; a left of 400 and a width of 200 give width 500 -
                    // 400 = 100.
                    int x = rect.left < 0 ? 0 : (int)rect.left;
                    int y = rect.top < 0 ? 0 : (int)rect.top;
                    int width = Math.round(rect.left < 0 ? rect.right : rect.width()) + x < params[0].getWidth() ? Math.round(rect.left < 0 ? rect.right : rect.width()) : params[0].getWidth() - x;
                    int height = Math.round(rect.top < 0 ? rect.bottom : rect.height()) + y < params[0].getHeight() ? Math.round(rect.top < 0 ? rect.bottom : rect.height()) : params[0].getHeight() - y;
                    float ratio = mCropPanel.getRatio();
                    if(ratio == 1){
                        mCropBitmap = Bitmap.createBitmap(params[0],x, y, width, height );
                        mResultBitmap = Bitmap.createBitmap(mCropBitmap);
                    }else{
                        mCropBitmap = Bitmap.createBitmap(params[0],x, y, width, height);
                        mResultBitmap = Bitmap.createBitmap(mCropBitmap);
                    }

                }

                // Only the file header is decoded here, to get the full-resolution size, and the
                // sides are swapped for a 90 or 270 EXIF turn so that they match the upright
                // mainBitmap.
                if(!CropHolder.isCrop()){
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mFilePath,opts);
                    int degree = readPictureDegree(mFilePath);
                    if(degree == 90 || degree == 270){
                        CropHolder.sWidth = opts.outHeight;
                        CropHolder.sHeight = opts.outWidth;
                    }else{
                        CropHolder.sWidth = opts.outWidth;
                        CropHolder.sHeight = opts.outHeight;
                    }

                }

                // A quarter turn transposes mainBitmap, so the source sides swap to match it.
                if(mIsQuarterTurned){
                    int sw = CropHolder.sWidth;
                    CropHolder.sWidth = CropHolder.sHeight;
                    CropHolder.sHeight = sw;
                }

                // The source-resolution crop size is scaled by the share of mainBitmap that the
                // crop covers. For ratio -1, a 4000x3000 source, a 1000x750 mainBitmap and a
                // 500x300 crop give 4000*500/1000 = 2000 by 3000*300/750 = 1200.
                float resultRatio = mCropPanel.getRatio();
                int mWidth = mainBitmap.getWidth();
                int mHeight = mainBitmap.getHeight();
                int cropWidth = Math.round(rect.width());
                int cropHeight = Math.round(rect.height());
                if(resultRatio == -1){
                    CropHolder.sWidth = (int)((CropHolder.sWidth * cropWidth * 1.0f) / mWidth);
                    CropHolder.sHeight = (int)((CropHolder.sHeight * cropHeight * 1.0f) / mHeight);
                }else if(resultRatio == 1){
                    if(mWidth > mHeight){
                        CropHolder.sWidth = CropHolder.sHeight = (int)((CropHolder.sHeight * cropHeight * 1.0f) / mHeight);
                    }else{
                        CropHolder.sWidth = CropHolder.sHeight = (int)((CropHolder.sWidth * cropWidth * 1.0f) / mWidth);
                    }
                }else{
                    // For other fixed ratios, the longer side is scaled and the other side is
                    // derived from the ratio: a ratio of 2 with a width of 2000 gives a height of
                    // 1000.
                    if(resultRatio > 1){
                        CropHolder.sWidth = (int)((CropHolder.sWidth * cropWidth * 1.0f) / mWidth);
                        CropHolder.sHeight = (int)((CropHolder.sWidth) / resultRatio);
                    }else{
                        CropHolder.sHeight = (int)((CropHolder.sHeight * cropHeight * 1.0f) / mHeight);
                        CropHolder.sWidth = (int)((CropHolder.sHeight) * resultRatio);
                    }
                }

                return mResultBitmap;
            }catch (Exception e){
                // Any failure, including a rectangle that createBitmap rejects, reaches
                // onPostExecute as null and shows the error toast.
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if(result == null){
                try{
                    Toast.makeText(CropImageActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
                }catch (Exception e){

                }

            }else{
                try{
                    // The camera source file is deleted only once a crop result exists; the error
                    // path above keeps it, so the user can try again.
                    if(PreferenceManager.getDefaultSharedPreferences(CropImageActivity.this).getBoolean(IS_ENTER_FROM_CAMERA, false)) {
                        if(mFilePath != null){
                            File file = new File(mFilePath);
                            if(file.exists()){
                                file.delete();
                            }
                        }
                    }

                    // The check after saving recycles this copy only when createBitmap returns a
                    // new object, so result itself is never recycled here.
                    Bitmap mb = Bitmap.createBitmap(result);
                    // The timestamped file name keeps each save distinct; the file goes under the
                    // app-specific external files directory.
                    String path = getExternalFilesDir(null).getAbsolutePath() +
                            File.separator + System.currentTimeMillis() + ".jpg";
                    FileOutputStream out = null;
                    boolean saved = false;
                    try{
                        out = new FileOutputStream(new File(path));
                        if(mb != null){
                            // Quality 100 JPEG; saved becomes true only when compress reports
                            // success, and any stream error sets it back to false.
                            saved = mb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                        }

                    } catch (Exception e){
                        saved = false;
                    } finally {
                        if(out != null){
                            try{
                                out.close();
                            }catch (Exception e){
                            }
                        }
                    }

                    if(mb != result && !mb.isRecycled()){
                        mb.recycle();
                    }

                    if(!saved){
                        Toast.makeText(CropImageActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // This activity is not finished here; it stays behind DoodleActivity until a
                    // FINISH_ACTIVITY broadcast or the back key closes it.
                    Intent intent = new Intent(CropImageActivity.this, DoodleActivity.class);
                    intent.putExtra("file_path", path);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, 0);

                }catch (Exception e){

                }

            }
        }
    }
    /**
     * Produces the display bitmap; a decode failure, a recycled result, an exception or an
     * OutOfMemoryError all end as null, which onPostExecute turns into the error toast.
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap>{

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap filterBitmap = null;
            // The file is decoded with sampling toward half the screen size, which keeps memory
            // low for large photos before the resize step.
            Bitmap bitmap = BitmapUtils.getSampledBitmap(params[0], imageWidth, imageHeight);
            if(bitmap == null || bitmap.isRecycled()){
                return null;
            }
            try{
                filterBitmap = BitmapUtils.resizeBitmap(bitmap, imageWidth * 2, imageHeight * 2);
            }catch (Exception e){
                return null;
            }catch (OutOfMemoryError o){
                return null;
            }
            return filterBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            boolean isError = false;
            if(result != null){
                try{
                    mainBitmap = result;

                    // The EXIF turn is applied here. If rotation fails, mainBitmap keeps the
                    // unrotated result, which is still shown, but the error toast also appears.
                    int degree = readPictureDegree(mFilePath);
                    try{
                        mainBitmap = rotaingBitmap(degree, mainBitmap);
                    }catch(Exception e){
                        System.gc();
                        isError = true;
                    }catch (OutOfMemoryError e){
                        System.gc();
                        isError = true;
                    }
                    mainImage.setImageBitmap(mainBitmap);
                    // The image is fitted to the screen first, and after 100 ms the crop panel
                    // takes the bitmap's on-screen bounds with ratio -1 and becomes visible.
                    mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRectF = mainImage.getBitmapRect();
                            if(mRectF != null){
                                mCropPanel.setCropRect(mRectF);
                            }
                            mCropPanel.setRatioCropRect(mainImage.getBitmapRect(), (float)(-1));
                            mCropPanel.setVisibility(View.VISIBLE);
                        }
                    },100);
                }catch (Exception e){
                    isError = true;
                }

            }else{
                isError = true;
            }

            if(isError){
                try{
                    Toast.makeText(CropImageActivity.this, "发生错误，重新尝试", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                }
            }

        }
    }
    /**
     * Any earlier load is cancelled with interruption before a new one starts, so that only the
     * latest task assigns mainBitmap through its onPostExecute.
     */
    public void loadImage(String filepath){
        if(mLoadImageTask != null){
            mLoadImageTask.cancel(true);
        }

        mLoadImageTask = new LoadImageTask();
        mLoadImageTask.execute(filepath);
    }

    /**
     * 处理旋转后的图片
     * @param originalBitmap 原图
     * @param degrees 原图需旋转的角度
     * @return 旋转后的图片
     */
    public static Bitmap rotaingBitmap(int degrees,Bitmap originalBitmap) {
        // A positive angle turns the bitmap clockwise; the new bitmap is returned and the caller's
        // original is not recycled.
        Matrix m = new Matrix();
        m.postRotate(degrees);
        originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                originalBitmap.getWidth(), originalBitmap.getHeight(), m,
                true);
        return originalBitmap;
    }

    /**
     * 取得图片旋转角度
     * @param filepath 图片绝对路径
     * @return 图片旋转角度
     */
    public static int readPictureDegree(String filepath) {
        // Maps the EXIF orientation tag to 90, 180 or 270. Mirrored or transposed values, a
        // missing tag and any exception, such as an unreadable file, all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (Exception e) {
        }
        return degree;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the sensor listener runs only while the screen is in the
        // foreground.
        if( mOrientationListener != null && mOrientationListener.canDetectOrientation() ) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( mOrientationListener != null )
            mOrientationListener.disable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both crop bitmaps are recycled and set to null so that a second call finds nothing left
        // to recycle.
        if(mCropBitmap != null && !mCropBitmap.isRecycled()){
            mCropBitmap.recycle();
            mCropBitmap = null;
        }

        if(mResultBitmap != null && !mResultBitmap.isRecycled()){
            mResultBitmap.recycle();
            mResultBitmap = null;
        }

        if(receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the retake button: the camera file is deleted, the screen finishes with
        // the exit animation, and the key event is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(PreferenceManager.getDefaultSharedPreferences(CropImageActivity.this).getBoolean(IS_ENTER_FROM_CAMERA, false)) {
                if(mFilePath != null){
                    File file = new File(mFilePath);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }

            finish();
            overridePendingTransition(0,R.anim.activity_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setViewRotation(){
        try{
            // The display rotation is added to the sensor orientation so that the result is
            // relative to the screen the user sees.
            int device_orientation = getWindowManager().getDefaultDisplay().getRotation();
            int device_orientation_degrees;
            switch (device_orientation) {
                case Surface.ROTATION_90:
                    device_orientation_degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    device_orientation_degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    device_orientation_degrees = 270;
                    break;
                case Surface.ROTATION_0:
                default:
                    device_orientation_degrees = 0;
                    break;
            }

            // The controls are counter-rotated so they read upright. For example, sensor 90 on a
            // display at rotation 0 gives relative 90 and ui_rotation (360 - 90) % 360 = 270.
            int relative_orientation = (current_orientation + device_orientation_degrees) % 360;
            int ui_rotation = (360 - relative_orientation) % 360;
            View mView = findViewById(R.id.crop_done);
            setViewRotation(mView, ui_rotation);

            mView = findViewById(R.id.retake_picture);
            setViewRotation(mView, ui_rotation);

            mView = findViewById(R.id.btn_rotate_ccw);
            setViewRotation(mView, ui_rotation);

            mView = findViewById(R.id.btn_rotate_h_flip);
            setViewRotation(mView, ui_rotation);
        }catch (Exception e){

        }catch (OutOfMemoryError e){

        }

    }
    private void setViewRotation(View view, float ui_rotation) {

        // rotate along the shortest way to the target angle
        float rotate_by = ui_rotation - view.getRotation();
        // The difference is folded so the turn takes the short way: from 0 to a target of 270,
        // rotate_by is 270, above 181, so it becomes -90. A difference of exactly 180 is left
        // unchanged.
        if( rotate_by > 181.0f )
            rotate_by -= 360.0f;
        else if( rotate_by < -181.0f )
            rotate_by += 360.0f;
        // rotationBy adds to the current rotation, so a view's rotation can leave the 0 to 360
        // range, for example -90. The next call subtracts that value, so the target is still
        // reached.
        view.animate().rotationBy(rotate_by).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();

    }

}
