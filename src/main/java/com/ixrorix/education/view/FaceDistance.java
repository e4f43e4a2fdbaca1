/*
 * Periodically grabs one still from the front camera, looks for a face in it and shows a dialog
 * when the face seems too close to the screen. init reads the screen size and starts a repeating
 * Runnable on handler when the preference switch is on and camera permission is granted. It also
 * lengthens the interval for listed device models. Each run captures either through the legacy
 * Camera API, ending in pictureCallback, or through camera2, where stateCallback opens the device,
 * startPreview builds the session and the ImageReader listener receives the JPEG. Both routes
 * decode into the shared bitmap field and call checkDistance, and onDestroy, also run on detach,
 * stops the cycle and releases the cameras.
 */
package com.ixrorix.education.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.FaceDetector;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.ixrorix.education.R;
import com.ixrorix.education.utils.FileUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the face_distance_check layout, whose camera_preview SurfaceView is the preview target for
 * both camera APIs.
 */
public class FaceDistance extends RelativeLayout  {
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Output array for FaceDetector, sized to one because the detector is built to find at most
     * one face.
     */
    FaceDetector.Face[] faces;
    /**
     * Last decoded and rotated still, written by both capture callbacks and read by checkDistance.
     */
    Bitmap bitmap;
    FaceDetector faceDetector;
    /**
     * Non-null while a warning dialog is live; checkDistance skips new warnings until the button
     * resets it, so warnings never stack.
     */
    AlertDialog.Builder alert;
    /**
     * Screen size in pixels, filled once in init and used to scale face coordinates from bitmap to
     * screen.
     */
    DisplayMetrics metrics;
    Handler handler =new Handler();
    Runnable runnable;
    /**
     * Static, so setFaceCheckPause affects every instance; only the camera2 branch reads it,
     * skipping openCamera while it is true.
     */
    public static boolean stopFaceCheck=false;
    /**
     * Model strings compared exactly against FileUtils.getSystemModel() in init; a match sets the
     * interval to 600000 ms.
     */
    String[] phoneBrand={"V1950A",
        "V1923A",
            "V1924A",
            "V1831A",
            "V1838A",
            "V1829A",
            "HLK-AL10",
            "HLK-AL00",
            "HLK-TL00",
            "GM1900",
            "GM1910",
            "GM1901",
            "GM1903",
            "GM1905",
            "GM1920",
            "HD1900" ,
            "HD1910",
            "STK-AL00",
            "PCAM00",
            "PCGM00",
            "PAFM00",
            "M2001J11E",
            "M2001J11C",
            "M1903F10A",
            "M1903F10T",
            "M1903F10C",
            "M1903F11A",
            "M1903F11C",
            "M1903F11T",
            "M2006J10C",
            "redmiX",
            "RMX1901",
    };
    /**
     * In milliseconds: 30000 is 30 seconds between runs by default, 600000 is ten minutes for
     * listed models.
     */
    private long time_token=30000;//检测间隔


    /**
     * The layout must be inflated before init, because init looks up camera_preview among the
     * inflated children.
     */
    public FaceDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.face_distance_check,this);


        init();
    }
    /**
     * Estimates closeness from eye spacing: the span from midpoint minus eyesDistance to midpoint
     * plus eyesDistance, padded and scaled to screen pixels, is compared with half the screen
     * dimension.
     */
    private void checkDistance(){
        int index = 0;
        faces = new FaceDetector.Face[1];
        // Built per call from the current bitmap size; FaceDetector only accepts RGB_565 bitmaps,
        // which is why both decoders request that config.
        faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        faceDetector.findFaces(bitmap, faces);
        // faces[0] stays null when no face is found, which leads to the log-only branch.
        FaceDetector.Face face = faces[index];
        PointF myMidPoint = new PointF();
        if(face!=null)
        {
            face.getMidPoint(myMidPoint);
            Log.i("facedetect", (int)(myMidPoint.x-face.eyesDistance()) * (metrics.widthPixels/bitmap.getWidth()) + ":"+(int)(myMidPoint.x + face.eyesDistance())  * (metrics.widthPixels/bitmap.getWidth()));//判断是否过左右两边的屏幕distance
            if (getContext().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                // The difference is about (2*eyesDistance+20) times the integer scale
                // widthPixels/bitmapWidth. Example: a 1080 screen and a 480 bitmap give scale 2;
                // eyesDistance 120 yields 520, under 540, so no warning; eyesDistance 130 yields
                // 560, so the dialog appears.
                if (Math.abs((int) (myMidPoint.x - face.eyesDistance()-10) * (metrics.widthPixels / bitmap.getWidth())
                        - (int) (myMidPoint.x + face.eyesDistance()+10) * (metrics.widthPixels / bitmap.getWidth()))> metrics.widthPixels / 2) {
                    // An existing dialog means the last warning is not yet acknowledged, so no
                    // second one is created.
                    if (alert != null) {
                        return;
                    }
                    // Not cancelable, so only the positive button dismisses it, and that button
                    // resets alert to null.
                    alert = new AlertDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("眼睛离手机太近，容易近视哦，拿远一点吧~")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    alert = null;
                                }
                            });
                    alert.show();
                }
            }else {
                // Landscape uses the vertical axis: a span of about 2*eyesDistance+20, scaled by
                // heightPixels/bitmapHeight, against half the screen height. Example: height 1080
                // and bitmap height 540 give scale 2; eyesDistance 130 gives 560, which exceeds
                // 540.
                if (Math.abs((int) (myMidPoint.y - face.eyesDistance()) * (metrics.heightPixels / bitmap.getHeight())
                        - (int) (myMidPoint.y + face.eyesDistance()+20) * (metrics.heightPixels / bitmap.getHeight())) > metrics.heightPixels / 2) {
                    // Same single-dialog rule as the portrait branch.
                    if (alert != null) {
                        return;
                    }
                    alert = new AlertDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setCancelable(false)
                            .setMessage("眼睛离手机太近，容易近视哦，拿远一点吧~")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    alert = null;
                                }
                            });
                    alert.show();
                }
            }
        }

        else
        {
            Log.i("facedetect", "没有识别到人脸");
        }
    }
    /**
     * Reads screen metrics and decides whether to start the cycle. The model lookup runs after
     * startCheck, but the first run is delayed, so every repost already uses the adjusted
     * interval.
     */
    protected void init() {
        surfaceView = (SurfaceView)findViewById(R.id.camera_preview);
        System.out.println((surfaceView==null)+"aaaaaaaa");
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The cycle starts only when switch_preference_1 is true (false if never set) and camera
        // permission is already granted; otherwise nothing here starts or retries it.
        boolean isOpen = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("switch_preference_1", false);
        if(ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED&&isOpen){
            startCheck();
        }
        String model = FileUtils.getSystemModel();
        // Exact-match scan; several matches just set the same value.
        for (int i=0;i<phoneBrand.length;i++){
            if(model.equals(phoneBrand[i])){
                time_token=600000;
            }
        }
    }
    /**
     * Pauses or resumes camera2 captures without stopping the Runnable, which keeps rescheduling
     * while paused.
     */
    public static void setFaceCheckPause(boolean b){
        stopFaceCheck=b;
    }
    /**
     * Builds the repeating Runnable and posts its first run 10000 ms later. Each run ends by
     * reposting itself after time_token, except on the early returns in the camera2 branch, which
     * end the cycle.
     */
    private void startCheck(){
         runnable = new Runnable() {
            @Override
            public void run() {
                // Below API 21 the legacy Camera API is used; from 21 on, camera2.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    surfaceHolder = surfaceView.getHolder(); // 返回SurfaceHolder
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    try {
                        camera.setPreviewDisplay(surfaceHolder); // 指定用于预览的SurfaceHolder
                    } catch (IOException e) {
                        // On failure the camera is released and the next run is scheduled, so one
                        // failure does not stop the cycle.
                        camera.release(); // 释放照相机
                        camera = null;
                        handler.postDelayed(runnable,time_token);
                        return;
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
                    // Picks the entry with the smallest width; strict > keeps the earliest among
                    // equal widths. Example: widths 1920, 640, 1280 give k = 1.
                    int k = 0;
                    for (int i = 0; i < sizeList.size(); i++) {
                        final Camera.Size pictureSize = sizeList.get(i);
                        if (sizeList.get(k).width > pictureSize.width) {
                            k = i;
                        }
                        Log.i("-------initCamera", "---------------------PictureSize.width = "
                                + pictureSize.width + "-----------------PictureSize.height = "
                                + pictureSize.height);
                    }
                    parameters.setPictureFormat(ImageFormat.JPEG);
                    parameters.setPictureSize(sizeList.get(k).width,sizeList.get(k).height);
                    // Rotates only the on-screen preview; the JPEG itself is rotated later in
                    // pictureCallback.
                    camera.setDisplayOrientation(90);
                    camera.setParameters(parameters);
                    camera.startPreview(); // 开始预览
                    // The preview must be running before takePicture; the result arrives in
                    // pictureCallback, which releases the camera.
                    camera.takePicture(null, null, pictureCallback);
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    surfaceHolder = surfaceView.getHolder(); // 返回SurfaceHolder
                    // Kept for startPreview, which adds this surface to the capture session.
                    mSurface = surfaceHolder.getSurface();
                    CameraManager cameraManager =(CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
                    try {
                        String[] cameraIds = cameraManager.getCameraIdList();
                        if (cameraIds.length == 0) {
                            // Returning skips the repost at the end of run, so with no cameras the
                            // cycle stops.
                            return ;
                        }

                        // use the front-facing camera with the smallest JPEG size
                        for (String cameraId : cameraIds) {
                            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                            // Only the first front camera found is used, because of the break
                            // after its reader is created.
                            if (facing != CameraCharacteristics.LENS_FACING_FRONT) {
                                continue;
                            }
                            Size[] sizeList=map.getOutputSizes(ImageFormat.JPEG);;
                            int k = 0;
                            for (int i = 0; i < sizeList.length; i++) {
                                final Size pictureSize = sizeList[i];
                                if (sizeList[k].getWidth() > pictureSize.getWidth()) {
                                    k = i;
                                }
                                Log.i("-------initCamera", "---------------------PictureSize.width = "
                                        + pictureSize.getWidth() + "-----------------PictureSize.height = "
                                        + pictureSize.getHeight());
                            }
                            FaceDistance.this.cameraId=cameraId;
                            // Each run makes a new reader sized to the chosen JPEG and closes the
                            // previous one first; maxImages of 1 lets it hold one image at a time.
                            if (mImageReader != null) {
                                mImageReader.close();
                            }
                            mImageReader = ImageReader.newInstance(sizeList[k].getWidth(), sizeList[k].getHeight(),ImageFormat.JPEG,1);
                            break;
                        }
                        // No reader means no front camera has been found, and returning here also
                        // ends the cycle.
                        if (mImageReader == null) {
                            return ;
                        }
                        // A null handler delivers this callback on the looper of the thread
                        // running the Runnable, which is the handler's thread.
                        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                            @Override
                            public void onImageAvailable(ImageReader reader) {
                                Image image = reader.acquireNextImage();
                                // JPEG output has a single plane holding the whole compressed
                                // file, so its bytes decode directly.
                                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                BitmapFactory.Options mOptions = new BitmapFactory.Options();
                                mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, mOptions);
                                // Portrait rotates the still by -90 degrees before detection; in
                                // landscape a zero rotation makes createBitmap just copy it.
                                if (getContext().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(-90);
                                    bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
                                }else {
                                    Matrix matrix = new Matrix();
                                    matrix.setRotate(0);
                                    bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
                                }
                                // Detection runs before the image is closed and the session and
                                // device are released, so one frame is used per cycle.
                                checkDistance();
                                image.close();
                                closeCameraDevice();
                            }
                        }, null);
                        // Permission is rechecked before openCamera; a missing grant returns
                        // without reposting and stops the cycle.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            return ;
                        }
                        if(!stopFaceCheck){
                            // Asynchronous: capture continues in stateCallback.onOpened, while
                            // this run reposts itself right below.
                            cameraManager.openCamera(cameraId, stateCallback, null);
                        }

                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                // The repost reads time_token now, so a value changed in init applies to every run
                // after the first.
                handler.postDelayed(runnable,time_token);
            }
        };
        handler.postDelayed(runnable,10000);

    }

    /**
     * Legacy-path result: decodes the JPEG as RGB_565, stops and releases the camera, rotates like
     * the camera2 listener and runs checkDistance.
     */
    private Camera.PictureCallback pictureCallback =  new Camera.PictureCallback()
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, mOptions);
            // 使用后释放照相机
            camera.stopPreview();
            camera.release();
            if (getContext().getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
            }else {
                Matrix matrix = new Matrix();
                matrix.setRotate(0);
                bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
            }
            checkDistance();
        }
    };

    /**
     * Stops the cycle and releases both camera paths; pending runs are removed and handler is
     * nulled, so nothing reposts the Runnable.
     */
    public void onDestroy(){
        if (camera!=null){
            camera.release();
            camera =null;
        }
        if (handler!=null){
            handler.removeCallbacks(runnable);
            handler =null;
        }
        closeCameraDevice();
        if (mImageReader!=null){
            mImageReader.close();
            mImageReader=null;
        }
    }

    /** Closes the camera2 session and device, once per capture cycle and on destroy. */
    private void closeCameraDevice(){
        if (mCaptureSession!=null){
            mCaptureSession.close();
            mCaptureSession=null;
        }
        if (cameraDevice!=null){
            cameraDevice.close();
            cameraDevice=null;
        }
    }
    /**
     * Detaching from the window runs the same cleanup, so hosts that never call onDestroy still
     * release the camera.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }
    /**
     * Camera2 state shared across callbacks: reader and cameraId are set in the Runnable, the
     * device in onOpened, the builder and session in startPreview.
     */
    ImageReader mImageReader;
    String cameraId;
    CameraDevice cameraDevice;
    CaptureRequest.Builder mCaptureBuilder;
    private CameraCaptureSession mCaptureSession;
    Surface mSurface;
    //设备状态
    CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {

        }

        @Override
        public void onError(CameraDevice camera, int error) {

        }
    };


    /**
     * Sends one capture to the ImageReader. Session and device are closed once the image arrives,
     * so the camera is only held for a single frame per cycle.
     */
    private void takePicture(){
        try {
            // No capture callback is passed; the result is observed only through the ImageReader
            // listener.
            mCaptureSession.capture(mCaptureBuilder.build(),null,null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a request aimed only at the ImageReader, then a session over both the preview surface
     * and the reader; once configured it starts a repeating request with continuous autofocus and
     * also issues a single capture.
     */
    private void startPreview() {
        try {
            mCaptureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mCaptureBuilder.addTarget(mImageReader.getSurface());
            // Every surface a request targets must be listed when the session is created, hence
            // both surfaces here.
            cameraDevice.createCaptureSession(Arrays.asList(mSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    try {
                        mCaptureSession = cameraCaptureSession;
                        mCaptureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        mCaptureSession.setRepeatingRequest(mCaptureBuilder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // Sits after the try, so it runs even when setRepeatingRequest throws, since
                    // mCaptureSession is assigned first.
                    takePicture();
                }
                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
