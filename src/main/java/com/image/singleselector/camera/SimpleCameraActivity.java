/*
 * Runs a full-screen preview with the legacy Camera API, takes a photo, scales and optionally
 * crops it, writes it as a JPEG to the app's external files folder, and opens CropImageActivity
 * with that path. Two boolean default preferences choose the mode: ENTER_FROM_JIAOYU shows the
 * thirds grid and makes the close button exit, and ENTER_FROM_ARTIST shows top and bottom covers
 * framing a square and turns that button into a camera switch. The camera is opened in onResume or
 * on a switch, and released in onPause, surfaceDestroyed and before a switch. A preview is
 * attempted from onResume, surfaceCreated and surfaceChanged, and isview gates capture until one
 * succeeds. An orientation listener counter-rotates three buttons, and a local broadcast can close
 * the screen.
 */
package com.image.singleselector.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ImageUtils;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Function  简单的自定义相机
 *
 */
public class SimpleCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private ResizeAbleSurfaceView surfaceView;
    private SurfaceHolder mHolder;
    private Context context;
    private Camera mCamera;
    /**
     * Passed straight to Camera.open; the code treats id 1 as the camera with no flash control,
     * hiding the flash button and ignoring its taps.
     */
    private int mCameraId = 0;
    private int screenWidth;
    private int screenHeight;
    private ImageView img_camera;
    private ImageView flash_light;
    /**
     * Flash state picked by the flash button: 0 is off and 1 is torch; before each capture it
     * selects which CameraUtil light call runs.
     */
    private int light_num = 0;
    private ImageView galleryImg;
    private ImageView camera_close;
    /**
     * Set true only after startPreview completes and cleared when a capture begins, so repeated
     * shutter taps cannot start a second takePicture on the same preview.
     */
    private boolean isview = false;
    private GridView gridView;
    private View coverTopView;
    private View coverBottomView;
    //拍照时的图片高度
    private int picHeight;

    public static final String ENTER_FROM_JIAOYU = "enter_from_jiaoyu" ;
    public static final String ENTER_FROM_ARTIST = "enter_from_artist" ;
    /**
     * Any local broadcast with this action closes the screen, because it is the only action the
     * receiver is registered for.
     */
    public static final String FINISH_ACTIVITY = "receiver_finish" ;
    private OrientationEventListener mOrientationListener;
    /**
     * Last snapped device orientation in degrees, always a multiple of 90 in the range 0 to 270
     * once set.
     */
    private int current_orientation;
    private int final_orientation;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays active while the activity
     * is paused behind the crop or gallery screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && intent.getAction().equals(FINISH_ACTIVITY))
            {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTIVITY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);

        context = this;
        initView();

        // Removing the window background leaves the preview and overlays as the only things drawn
        // behind the controls.
        getWindow().setBackgroundDrawable(null);
    }

    private void initView() {

        //获取屏幕宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        gridView = findViewById(R.id.gridView);
        coverTopView = findViewById(R.id.cover_top_view);
        coverBottomView = findViewById(R.id.cover_bottom_view);


        //设置surfaceView比例
        surfaceView = findViewById(R.id.surfaceView);
        // This first size is replaced once setupCamera installs new FrameLayout params sized to
        // the chosen picture ratio.
        surfaceView.resize(screenWidth, screenHeight);
        //得到surfaceView管理器，用于管理surfaceView的生命周期
        mHolder = surfaceView.getHolder();

        //添加holder的回调函数
        mHolder.addCallback(this);

        img_camera = findViewById(R.id.img_camera);
        img_camera.setOnClickListener(this);

        galleryImg = findViewById(R.id.gallery_choose_img);
        galleryImg.setOnClickListener(this);

        camera_close = findViewById(R.id.camera_close);
        camera_close.setOnClickListener(this);
        flash_light = findViewById(R.id.flash_light);
        flash_light.setOnClickListener(this);

        //旋转
        mOrientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(final int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                    return;

                try {
                    // Angular distance on a circle: readings of 350 and 0 differ by 350, which the
                    // next step folds to 10.
                    int degrees_difference = Math.abs(orientation - current_orientation);
                    if (degrees_difference > 180)
                        degrees_difference = 360 - degrees_difference;

                    // The 60 degree threshold adds hysteresis, so tilting near a 45 degree
                    // boundary does not make the buttons flip back and forth.
                    if (degrees_difference > 60) {
                        // Snaps to the nearest multiple of 90: 100 gives 145 / 90 * 90 = 90, and
                        // 320 gives 365 / 90 * 90 = 360, which % 360 turns into 0.
                        final_orientation = (orientation + 45) / 90 * 90 % 360;
                        if (final_orientation != current_orientation) {
                            current_orientation = final_orientation;
                            setViewRotation();
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }

            }
        };
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }

        // In the first mode the grid is shown, the covers are hidden, and the close button keeps
        // its exit icon.
        if (PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_JIAOYU, false)) {
            gridView.setVisibility(View.VISIBLE);
            coverTopView.setVisibility(View.GONE);
            coverBottomView.setVisibility(View.GONE);
            camera_close.setImageResource(R.drawable.ic_camera_close);

        } else if (PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_ARTIST, false)) {
            gridView.setVisibility(View.GONE);
            coverTopView.setVisibility(View.VISIBLE);
            coverBottomView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams lpTop = (FrameLayout.LayoutParams) coverTopView.getLayoutParams();
            lpTop.width = getResources().getDisplayMetrics().widthPixels;
            // Each cover takes half of the height left over after a screen-wide square: on
            // 1080x1920 both are (1920 - 1080) / 2 = 420 px, leaving a 1080 px square open in the
            // middle.
            lpTop.height = (getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().widthPixels) / 2;
            lpTop.gravity = Gravity.TOP;
            coverTopView.setLayoutParams(lpTop);

            FrameLayout.LayoutParams lpBottom = (FrameLayout.LayoutParams) coverBottomView.getLayoutParams();
            lpBottom.width = getResources().getDisplayMetrics().widthPixels;
            lpBottom.height = (getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().widthPixels) / 2;
            lpBottom.gravity = Gravity.BOTTOM;
            coverBottomView.setLayoutParams(lpBottom);

            camera_close.setImageResource(R.drawable.switch_camera);

        }



    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The flash mode is applied to the camera just before capture, so the torch setting from
        // the flash button also governs the photo.
        if (id == R.id.img_camera) {
            if (isview) {
                switch (light_num) {
                    case 0:
                        CameraUtil.getInstance().turnLightOff(mCamera);
                        break;
                    case 1:
                        CameraUtil.getInstance().turnLightOn(mCamera);
                        break;
                    case 2:
                        CameraUtil.getInstance().turnLightAuto(mCamera);
                        break;
                }
                captrue();
                isview = false;
            }

        } else if (id == R.id.flash_light) {
            //开启闪光灯
            try {
                // The flash button does nothing while camera id 1 is in use; if mCamera is null,
                // getParameters throws and the catch returns quietly.
                if (mCameraId == 1){
                    return;
                }
                Camera.Parameters parameters = mCamera.getParameters();
                switch (light_num) {
                    case 0:
                        light_num = 1;
                        flash_light.setImageResource(R.drawable.ic_flash_on);
                        // Torch mode keeps the light on during the preview as well as at capture.
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                        break;
                    case 1:
                        light_num = 0;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);
                        flash_light.setImageResource(R.drawable.ic_flash_off);
                        break;
                }
            }catch (Exception e){
                return;
            }

        } else if (id == R.id.gallery_choose_img) {
            //打开图库选择
            Intent intent_select = new Intent(SimpleCameraActivity.this, ImageProductionActivity.class);
            startActivity(intent_select);
            overridePendingTransition(R.anim.activity_in, 0);
        } else if (id == R.id.camera_close) {
            //退出
            if (PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_JIAOYU, false)) {
                flash_light.setVisibility(View.VISIBLE);
                finish();
                overridePendingTransition(0, R.anim.activity_out);

            } else if (PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_ARTIST, false)) {
                //切换相机
                if (mCameraId == 0) {
                    mCameraId = 1;
                    flash_light.setVisibility(View.GONE);
                } else if (mCameraId == 1) {
                    mCameraId = 0;
                    flash_light.setVisibility(View.VISIBLE);
                }
                // The old camera is released before the field is overwritten with the newly opened
                // one, so only one Camera instance is held at a time.
                releaseCamera();
                mCamera = getCamera(mCameraId);
                if (mHolder != null) {
                    startPreview(mCamera, mHolder);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened only if onPause or surfaceDestroyed released it; if the surface
        // is not ready yet, surfaceCreated calls startPreview again.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
        //注册重力传感器
        if (mOrientationListener != null && mOrientationListener.canDetectOrientation()){
            mOrientationListener.enable();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground, including while the
        // crop screen is shown.
        releaseCamera();
        //取消重力监听
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

    }

    /**
     * 打开摄像头
     *
     * @param cameraId 摄像头Id
     */
    private Camera getCamera(int cameraId) {
        Camera camera = null;

        try {
            // Any failure in Camera.open leaves the result null; the callers' null checks and
            // catch blocks then leave the screen without a preview.
            camera = Camera.open(cameraId);
        } catch (Exception e) {

        }

        return camera;
    }


    /**
     * 开始预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        // Parameters are set before the display and orientation, and preview starts last. Any
        // exception, including a null camera, is dropped and leaves isview unchanged.
        try {
            setupCamera(camera);
            //设置预览
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(SimpleCameraActivity.this, mCameraId, camera);
            camera.startPreview();
            isview = true;
        } catch (Exception e) {

        }

    }

    /**
     * 拍摄
     */
    private void captrue() {
        try {
            if (null != mCamera) {
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(final byte[] data, Camera camera) {
                        isview = false;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        //生成相同大小的预览图
                        Bitmap saveBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, bitmap);
                        // Scales to the screen width by picHeight, the size setupCamera gave the
                        // surface view, so the saved image matches what the preview showed.
                        saveBitmap = Bitmap.createScaledBitmap(saveBitmap, screenWidth, picHeight, true);

                        if (!PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_JIAOYU, false)
                                && PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).getBoolean(ENTER_FROM_ARTIST, false)) {
                            // Keeps the square left open by the covers: it starts at y = (H-W)/2
                            // with side W, e.g. y 420 and 1080x1080 on a 1080x1920 screen. When the
                            // scaled bitmap is shorter than y + W, the square is moved up to fit.
                            int clipSide = Math.min(getResources().getDisplayMetrics().widthPixels, saveBitmap.getHeight());
                            int clipTop = Math.max(0, Math.min((getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().widthPixels) / 2, saveBitmap.getHeight() - clipSide));
                            saveBitmap = ImageUtils.clip(saveBitmap, 0, clipTop, clipSide, clipSide);
                        }

                        Matrix matrix = new Matrix();
                        matrix.postRotate(0);

                        Bitmap saveBitmap1 = Bitmap.createBitmap(saveBitmap, 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight(), matrix, true);
                        // The name is the current time in milliseconds, so each capture normally
                        // gets a new file in the app's own external folder.
                        String filePath = getExternalFilesDir(null).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        // Try-with-resources closes the stream; write errors are dropped, and the
                        // path is still passed to the crop screen.
                        try (FileOutputStream fos = new FileOutputStream(new File(filePath))) {
                            if (null != saveBitmap1) {
                                saveBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            }
                        } catch (Exception e) {

                        }
                        // Frees the decoded camera bitmap and the final copy once the JPEG is
                        // written, since both are full-size images.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();  //回收图片所占的内存
                        }
                        if (!saveBitmap1.isRecycled()) {
                            saveBitmap1.recycle();  //回收图片所占的内存
                        }

                        PreferenceManager.getDefaultSharedPreferences(SimpleCameraActivity.this).edit().putBoolean("is_enter_from_camera", true).apply();

                        // The crop screen gets the JPEG path under extra_file_path; this activity
                        // stays on the stack and is paused, which releases the camera.
                        Intent intent = new Intent(SimpleCameraActivity.this, CropImageActivity.class);
                        intent.putExtra("extra_file_path", filePath);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);

                    }

                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing for a null camera; otherwise it picks the focus mode, the preview and picture
     * sizes, and resizes the surface view to match.
     */
    private void setupCamera(Camera camera) {
        if (camera != null) {
            // 设置相机参数
            Camera.Parameters parameters = camera.getParameters();
            // 设置相机的对焦模式
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            //获取屏幕显示的宽高
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            //设置相机显示的大小
            Camera.Size preSize = CameraUtil.getCloselyPreSize(true, screenWidth,
                    screenHeight, parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(preSize.width, preSize.height);
            //设置生成图片的大小
            Camera.Size pictrueSize = CameraUtil.getInstance().getPropSizeForHeight
                    (parameters.getSupportedPictureSizes(), 1080);
            parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
            camera.setParameters(parameters);
            // 根据选出的PictureSize重新设置SurfaceView大小
            picHeight = pictrueSize.width * screenWidth / pictrueSize.height;

            // New LayoutParams carry the default gravity and replace those set through resize in
            // initView.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth,
                    pictrueSize.width * screenWidth / pictrueSize.height);
            surfaceView.setLayoutParams(lp);
        }
    }


    /**
     * 释放摄像机
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared and the preview stopped before release; nulling the field
            // lets onResume and the switch button know to reopen.
            mCamera.setPreviewCallback(null);
            //停止预览
            mCamera.stopPreview();
            //释放相机资源
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 创建表面
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera is still null here, the exception thrown inside startPreview is caught and
        // no preview starts.
        startPreview(mCamera, holder);
    }

    /**
     * 表面改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // The preview is stopped and restarted so setupCamera reapplies the sizes and the display
        // orientation for the new surface.
        if (null != mCamera) {
            mCamera.stopPreview();
            startPreview(mCamera, holder);
        }
    }


    /**
     * 表面销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Destroying the surface also releases the camera; onResume opens it again when mCamera is
        // null.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (receiver != null){
            // This pairs with the registration in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same exit animation as the close button and the finish
        // broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据重力加速传感器设置旋转
     */
    public void setViewRotation() {
        try {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int device_orientation = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    device_orientation = 0;
                    break;
                case Surface.ROTATION_90:
                    device_orientation = 90;
                    break;
                case Surface.ROTATION_180:
                    device_orientation = 180;
                    break;
                case Surface.ROTATION_270:
                    device_orientation = 270;
                    break;
                default:
                    break;
            }

            // Adds the display rotation to the sensor angle; the buttons are then turned the
            // opposite way, so with current_orientation 90 and display rotation 0 the target is
            // (360 - 90) % 360 = 270.
            int total_orientation = (current_orientation + device_orientation) % 360;
            int this_orientation = (360 - total_orientation) % 360;

            View view = findViewById(R.id.flash_light);
            setViewRotation(view, this_orientation);

            view = findViewById(R.id.camera_close);
            setViewRotation(view, this_orientation);

            view = findViewById(R.id.gallery_choose_img);
            setViewRotation(view, this_orientation);

        } catch (Exception | OutOfMemoryError e) {
            // Ignore
        }
    }


    /**
     * 控件旋转
     */
    private void setViewRotation(View view, float ui_rotation) {
        // Picks the shorter turn: going from 0 to a target of 270 gives 270, which is over 181, so
        // the view turns -90 instead. An exact 180 degree difference stays positive.
        float rotate_by = ui_rotation - view.getRotation();
        if (rotate_by > 181.0f)
            rotate_by -= 360.0f;
        else if (rotate_by < -181.0f)
            rotate_by += 360.0f;
        // view.animate() modifies the view's ROTATION property summing the given value
        view.animate()
                .rotationBy(rotate_by)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

}
