/*
 * Plays one local video file, whose path arrives as an intent extra, through ExoPlayer into a
 * SurfaceView, with controls for play/pause, looping, playback speed, seeking, an info dialog and
 * still capture. The layout is sized from the first frame's aspect ratio, the player is prepared
 * in init, and surfaceCreated attaches the surface and starts playback from zero. Three flags
 * (playing, ended, loop) are shared by the click handlers, the player callbacks and the lifecycle
 * methods, and each path that changes playback updates them together with the play button icon. A
 * handler loop that starts on STATE_READY keeps the seek bar and position text current, and it
 * stops on end, release or destroy. A captured still is shown in a dialog and written to DCIM 200
 * ms later, then registered with MediaStore; the dialog's buttons keep, share or delete it, and
 * dismissing it any other way deletes it.
 */
package com.image.singleselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.image.singleselector.utils.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements SurfaceHolder.Callback so that surfaceCreated can hand the surface to the player.
 * Implements Player.EventListener so that state changes and errors reach onPlayerStateChanged and
 * onPlayerError.
 */
public class VideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener {

    /**
     * Resized in init to the full screen width, with height = width × (frame height / frame
     * width), so the video keeps its aspect ratio.
     */
    private FrameLayout videoFrame;

    private SurfaceView surfaceView;

    /**
     * Set to null by releasePlayer, after onPlayerError or onDestroy. Every other use checks for
     * null first, and onRestart builds a new instance.
     */
    private SimpleExoPlayer simpleExoPlayer;

    /**
     * A file Uri built from filePath and reused by onRestart to build a new media source;
     * onDestroy sets it to null.
     */
    private Uri contentUri;

    private String filePath;

    /**
     * A resource entry name that isNavigationBarExist compares against the ids of the decor view's
     * children.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    // 是否播放视频
    private boolean mIsPlayVideo = true;

    // 视频播放是否结束
    private boolean mIsPleyVideoEnd;

    // 视频播放是否循环
    private boolean mIsPlayVideoLoop;

    /**
     * mBtnPlay shows video_play while the video is playing and video_pause while it is paused or
     * ended, so the icon shows the current state rather than the action a tap will take.
     */
    private ImageView mBtnCancel, mBtnInfo, mBtnPlay, mBtnLoop, mBtnShoot;

    // Activity传递过来的数据
    public static final String SAVED_MEDIA_FILE = "saved_media_file";

    /**
     * Set by the info button from the MediaStore row whose DATA column equals filePath. The file
     * extension is stripped before display. It stays null if no row matches.
     */
    private String mVideoTitle;

    /**
     * DATE_TAKEN as a string of epoch milliseconds. If no row matches it stays null, and
     * Long.valueOf then throws and the dialog shows "failure".
     */
    private String mVideoTime;

    /**
     * Size in bytes as a string, read from the SIZE column; null when no MediaStore row matched.
     */
    private String mVideoSize;

    /**
     * The DATA path of the matched row, shown as-is in the info dialog.
     */
    private String mVideoData;

    /**
     * Duration in milliseconds from MediaStore. It is 0 until a row matches, which displays as
     * 00:00.
     */
    private long mVideoDuration;

    /**
     * Pixel width of the first frame. init uses it for the layout ratio and the info dialog shows
     * it rounded.
     */
    private float mVideoWidth;

    private float mVideoHeight;

    /**
     * Formats DATE_TAKEN milliseconds in the default time zone for the info dialog.
     */
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Formats millisecond offsets as elapsed minutes and seconds. The time zone is set to UTC in
     * init so that offset 0 renders as 00:00. Example: 125000 ms gives "02:05". Minutes wrap every
     * hour, so 3725000 ms also gives "02:05".
     */
    private SimpleDateFormat mVideoDurationFormat;

    /**
     * Builds snapshot file names of the form IMG_yyyyMMdd_HHmmss.jpg in the default time zone. Two
     * captures within the same second map to the same path.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    // 视频的总长度、播放进度条及它们对应的文本
    private SeekBar mVideoSeekBar;
    /**
     * Both texts use mVideoDurationFormat. The duration text is set on each STATE_READY and the
     * position text is also refreshed by mSeekBarHandler.
     */
    private TextView mVideoDurationText, mVideoPositionText;

    // 视频的播放速度
    private TextView mVideoSpeed_0_5x, mVideoSpeed_0_75x, mVideoSpeed_1x, mVideoSpeed_1_25x, mVideoSpeed_1_5x, mVideoSpeed_2x;

    /**
     * Set to true by each of the snapshot dialog's three buttons before they dismiss it, so the
     * dismiss listener skips deleting the file. The dismiss listener then resets it to false.
     */
    private boolean mIsClickShootBtn = false;

    /**
     * Path of the latest snapshot, assigned when it is taken.
     */
    private String mShootFilePath;

    /**
     * Any exception or OutOfMemoryError thrown in init finishes the activity. Examples: a missing
     * extra makes new File(null) throw, and a null first frame makes bitmap.getWidth() throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            init();
            // Runs only after init succeeded, and removes the window background drawable behind
            // the layout.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception | OutOfMemoryError e) {
            finish();
        }
    }

    /**
     * The order matters. The first frame must be read before the layout can be sized, and the
     * player is prepared before any surface exists, so playback visibly starts only once
     * surfaceCreated supplies the surface.
     */
    @SuppressLint("SimpleDateFormat")
    private void init() {
        setContentView(R.layout.activity_video);
        // The extra must be a plain file path. It is opened as a File and by
        // MediaMetadataRetriever, and it is also turned into a file Uri. A file Uri is read as a
        // local file by DefaultDataSource.
        filePath = getIntent().getStringExtra(SAVED_MEDIA_FILE);
        contentUri = Uri.fromFile(new File(filePath));
        videoFrame = findViewById(R.id.video_frame);
        surfaceView = findViewById(R.id.surface_view);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mVideoDurationFormat = new SimpleDateFormat("mm:ss");
        mVideoDurationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnInfo = findViewById(R.id.btn_info);
        mBtnPlay = findViewById(R.id.btn_play);
        mBtnLoop = findViewById(R.id.btn_loop);
        mBtnShoot = findViewById(R.id.btn_shoot);
        mVideoSeekBar = findViewById(R.id.video_sb);
        mVideoPositionText = findViewById(R.id.video_position_text);
        mVideoDurationText = findViewById(R.id.video_duration_text);
        mVideoSpeed_0_5x = findViewById(R.id.speed_0_5);
        mVideoSpeed_0_75x = findViewById(R.id.speed_0_75);
        mVideoSpeed_1x = findViewById(R.id.speed_1);
        mVideoSpeed_1_25x = findViewById(R.id.speed_1_25);
        mVideoSpeed_1_5x = findViewById(R.id.speed_1_5);
        mVideoSpeed_2x = findViewById(R.id.speed_2);
        // Example: a 1920×1080 first frame on a 1080-pixel-wide screen gives ratio 0.5625 and a
        // frame height of Math.round(607.5) = 608 pixels.
        Bitmap bitmap = getVideoThumbnails(filePath);
        mVideoWidth = 1.0f * bitmap.getWidth();
        mVideoHeight = 1.0f * bitmap.getHeight();
        float ratio = mVideoHeight / mVideoWidth;
        RelativeLayout.LayoutParams videoFrameParams = (RelativeLayout.LayoutParams)videoFrame.getLayoutParams();
        videoFrameParams.width = ScreenUtils.getScreenWidth();
        videoFrameParams.height = Math.round(ScreenUtils.getScreenWidth() * ratio);
        videoFrame.setLayoutParams(videoFrameParams);
        // surfaceCreated is where the player gets its output surface and playback begins.
        surfaceView.getHolder().addCallback(this);
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this);
        String userAgent = Util.getUserAgent(this, getPackageName());
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        // DefaultDataSourceFactory reads the file Uri from local storage. The source is
        // progressive, so the whole file is treated as one stream.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(contentUri);
        simpleExoPlayer.prepare(videoSource);
        // With the listener registered, onPlayerStateChanged receives READY and ENDED and can
        // start the seek bar loop and apply the loop setting.
        simpleExoPlayer.addListener(this);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen with the same exit animation that onKeyDown uses for the back
                // key.
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        // Everything runs inside one try block, so a failed query or layout lookup shows no dialog
        // and reports nothing.
        mBtnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // 媒体数据库
                    String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Images.Media.DATE_TAKEN};
                    // There is no selection, so every row in the external video table is read and
                    // matched in Java by exact path.
                    Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    File f = new File(filePath);
                    if (cursor != null) {
                        // The loop does not break on a match, so if several rows share the path
                        // the last one wins. If none matches, the fields keep the values from an
                        // earlier tap, or null the first time.
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            if (path != null && path.equals(f.getPath())) {
                                mVideoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                                mVideoTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                                mVideoSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                                mVideoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                mVideoData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            }
                        }
                        cursor.close();
                    }
                    View detailView = View.inflate(VideoActivity.this, R.layout.dialog_detail_x, null);
                    TextView title = detailView.findViewById(R.id.title);
                    TextView address = detailView.findViewById(R.id.address);
                    address.setVisibility(View.GONE);
                    TextView time = detailView.findViewById(R.id.time);
                    TextView width = detailView.findViewById(R.id.width);
                    TextView height = detailView.findViewById(R.id.height);
                    TextView duration = detailView.findViewById(R.id.duration);
                    duration.setVisibility(View.VISIBLE);
                    TextView size = detailView.findViewById(R.id.size);
                    TextView path = detailView.findViewById(R.id.path);
                    LinearLayout ok = detailView.findViewById(R.id.ok);
                    // Only the text after the last dot is removed. For example, "clip.v1.mp4"
                    // becomes "clip.v1". A null title is shown as "null".
                    if (!TextUtils.isEmpty(mVideoTitle)) {
                        if (mVideoTitle.contains(".")) {
                            mVideoTitle = mVideoTitle.substring(0, mVideoTitle.lastIndexOf("."));
                        }
                    }
                    title.setText(getResources().getString(R.string.image_title) + ": " + mVideoTitle);
                    try {
                        // Long.valueOf gives a Long, which DateFormat.format accepts as a Number
                        // of epoch milliseconds. A null or non-numeric string throws and lands in
                        // the catch below.
                        time.setText(getResources().getString(R.string.image_time) + ": " + mSimpleDateFormat.format(Long.valueOf(mVideoTime)));
                    } catch (Exception e) {
                        time.setText(getResources().getString(R.string.image_time) + ": failure");
                    }
                    // These are the first frame's dimensions, not values from MediaStore.
                    width.setText(getResources().getString(R.string.image_width) + ": " + Math.round(mVideoWidth));
                    height.setText(getResources().getString(R.string.image_height) + ": " + Math.round(mVideoHeight));
                    duration.setText(getResources().getString(R.string.video_duration) + ": " + mVideoDurationFormat.format(new Date(mVideoDuration)));
                    if (mVideoSize != null) {
                        // Uses integer division. 5,000,000 bytes is 4882 KB, which is above 1024,
                        // so it shows "4 MB". 1,048,576 bytes is exactly 1024 KB, which is not
                        // above 1024, so it shows "1024 KB".
                        if (Long.valueOf(mVideoSize) / 1024 > 1024) {
                            size.setText(getResources().getString(R.string.image_size) + ": " + (Long.valueOf(mVideoSize) / 1024 / 1024) + " MB");
                        } else {
                            size.setText(getResources().getString(R.string.image_size) + ": " + Long.valueOf(mVideoSize) / 1024 + " KB");
                        }
                    } else {
                        size.setText(getResources().getString(R.string.image_size) + ": failure");
                    }
                    path.setText(getResources().getString(R.string.image_path) + ": " + mVideoData);
                    final Dialog dialog = new Dialog(VideoActivity.this);
                    dialog.setContentView(detailView);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Looks up the platform's title divider id by name. It is recolored only if
                    // the dialog actually contains such a view.
                    int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(divierId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Width, height and gravity are written to the window attributes after show(),
                    // giving a dialog 330 dp wide centered vertically.
                    dialog.show();
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                    p.width = Math.round(DensityUtil.dip2px(VideoActivity.this, 330));
                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    p.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    // The back key can dismiss the dialog, but a touch outside it cannot.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(p);
                } catch (Exception e) {}
            }
        });
        // Works as a three-way switch. If the video has ended, it restarts from 0. If it is
        // playing, it pauses. If it is paused, it resumes from the current position.
        mBtnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 当前是播放结束状态，点击播放按钮，从头开始播放
                if (mIsPleyVideoEnd) {
                    mIsPleyVideoEnd = false;
                    mIsPlayVideo = true;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.seekTo(0);
                        simpleExoPlayer.setPlayWhenReady(true);
                    }
                    if (mBtnPlay != null) {
                        mBtnPlay.setImageResource(R.drawable.video_play);
                    }
                } else if (mIsPlayVideo) {
                    mIsPlayVideo = false;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.setPlayWhenReady(false);
                    }
                    if (mBtnPlay != null) {
                        mBtnPlay.setImageResource(R.drawable.video_pause);
                    }
                } else {
                    mIsPlayVideo = true;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.setPlayWhenReady(true);
                    }
                    if (mBtnPlay != null) {
                        mBtnPlay.setImageResource(R.drawable.video_play);
                    }
                }
            }
        });
        // Only flips the flag and the icon. Looping is done by hand in the STATE_ENDED branch of
        // onPlayerStateChanged, and the player's own repeat mode is not used.
        mBtnLoop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!mIsPlayVideoLoop) {
                    mIsPlayVideoLoop = true;
                    mBtnLoop.setImageResource(R.drawable.ic_video_loop_select);
                } else {
                    mIsPlayVideoLoop = false;
                    mBtnLoop.setImageResource(R.drawable.ic_video_loop);
                }
            }
        });
        // After the end is reached, the still is taken at the full duration. Otherwise it is taken
        // at the current content position. Both are milliseconds, which getVideoThumbnailsAtTime
        // converts to microseconds.
        mBtnShoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    if (mIsPleyVideoEnd) {
                        getVideoThumbnailsAtTime(filePath, simpleExoPlayer.getDuration());
                    } else {
                        getVideoThumbnailsAtTime(filePath, simpleExoPlayer.getContentPosition());
                    }
                }
            }
        });
        // Only user drags seek. The handler loop's setProgress calls report isFromUser = false, so
        // they do not seek back into the player.
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
                if (isFromUser) {
                    if (simpleExoPlayer != null) {
                        // Progress is in milliseconds because setMax uses the duration in
                        // milliseconds. Any drag also resumes playback and clears the ended state.
                        simpleExoPlayer.seekTo(progress);
                        simpleExoPlayer.setPlayWhenReady(true);
                        mIsPlayVideo = true;
                        mIsPleyVideoEnd = false;
                        if (mBtnPlay != null) {
                            mBtnPlay.setImageResource(R.drawable.video_play);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // All six speed buttons follow the same pattern. Each one sets its rate, restarts from 0,
        // plays, and highlights its own label in 0xFFF7B935 while setting the other five to white.
        mVideoSpeed_0_5x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    // Speed changes only wall-clock time. A 60 s clip at 0.5x takes 120 s to play,
                    // while positions and the seek bar stay in media milliseconds.
                    PlaybackParameters playbackParameters = new PlaybackParameters(0.5f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFF7B935);
                    mVideoSpeed_0_75x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_25x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_2x.setTextColor(0xFFFFFFFF);
                }
            }
        });
        mVideoSpeed_0_75x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(0.75f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_0_75x.setTextColor(0xFFF7B935);
                    mVideoSpeed_1x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_25x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_2x.setTextColor(0xFFFFFFFF);
                }
            }
        });
        mVideoSpeed_1x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(1.0f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_0_75x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1x.setTextColor(0xFFF7B935);
                    mVideoSpeed_1_25x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_2x.setTextColor(0xFFFFFFFF);
                }
            }
        });
        mVideoSpeed_1_25x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(1.25f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_0_75x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_25x.setTextColor(0xFFF7B935);
                    mVideoSpeed_1_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_2x.setTextColor(0xFFFFFFFF);
                }
            }
        });
        mVideoSpeed_1_5x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(1.5f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_0_75x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_25x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_5x.setTextColor(0xFFF7B935);
                    mVideoSpeed_2x.setTextColor(0xFFFFFFFF);
                }
            }
        });
        mVideoSpeed_2x.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (simpleExoPlayer != null) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(2.0f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                    mVideoSpeed_0_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_0_75x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_25x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_1_5x.setTextColor(0xFFFFFFFF);
                    mVideoSpeed_2x.setTextColor(0xFFF7B935);
                }
            }
        });
    }

    /**
     * Runs each time the holder creates a surface, and each time it rewinds to 0, starts playback
     * and resets the position text to 00:00.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surfaceHolder.getSurface());
            simpleExoPlayer.seekTo(0);
            simpleExoPlayer.setPlayWhenReady(true);
            mVideoPositionText.setText(mVideoDurationFormat.format(new Date(0)));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}

    /**
     * After release, simpleExoPlayer is null, so every null-checked control does nothing until
     * onRestart builds a new player.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        releasePlayer();
        Toast.makeText(this, "错误！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only READY and ENDED do anything. The READY branch can run again whenever the player
     * re-enters or reports that state, and each run restarts the seek bar loop.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch(playbackState) {
            case Player.STATE_IDLE:
                break;
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                if (simpleExoPlayer != null) {
                    // Both values are media milliseconds. They drive both the texts and the seek
                    // bar range.
                    long totalDuration = simpleExoPlayer.getDuration();
                    long currentPosition = simpleExoPlayer.getCurrentPosition();
                    mVideoPositionText.setText(mVideoDurationFormat.format(new Date(currentPosition)));
                    mVideoDurationText.setText(mVideoDurationFormat.format(new Date(totalDuration)));
                    // Seek bar units are milliseconds, so seekTo(progress) in the listener needs no
                    // conversion. The int cast holds for durations under about 24.8 days.
                    mVideoSeekBar.setMax((int) totalDuration);
                    mVideoSeekBar.setProgress((int) currentPosition);
                    // A delay of 0 queues the first tick at once. Extra queued ticks collapse,
                    // because handleMessage removes pending what=0 messages before re-posting.
                    mSeekBarHandler.sendEmptyMessageDelayed(0, 0);
                }
                break;
            case Player.STATE_ENDED:
                // 判断视频播放是否循环
                if (mIsPlayVideoLoop) {
                    // 视频播放循环从头开始
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.seekTo(0);
                        simpleExoPlayer.setPlayWhenReady(true);
                    }
                    if (mBtnPlay != null) {
                        mBtnPlay.setImageResource(R.drawable.video_play);
                    }
                    mIsPlayVideo = true;
                    mIsPleyVideoEnd = false;
                } else {
                    // 视频播放不循环，显示暂停状态并停止进度更新
                    if (mBtnPlay != null) {
                        mBtnPlay.setImageResource(R.drawable.video_pause);
                    }
                    mIsPleyVideoEnd = true;
                    // The 1 ms update loop keeps running for about 100 ms before its pending
                    // message is removed, so the bar is left where the last tick put it.
                    getWindow().getDecorView().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (mSeekBarHandler != null) {
                                mSeekBarHandler.removeMessages(0);
                            }
                        }
                    }, 100);
                }
                break;
        }
    }

    /**
     * Runs when the activity comes back after being stopped. It replaces the player with a new one
     * that starts at position 0 and default speed, regardless of where playback was. onResume then
     * runs and also sets playWhenReady.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 释放player
        releasePlayer();
        // 重新创建player
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this);
        // This is the MediaSource representing the media to be played.
        String userAgent = Util.getUserAgent(this, getPackageName());
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(contentUri);
        // Prepare the player with the source.
        simpleExoPlayer.prepare(videoSource);
        // 添加监听器
        simpleExoPlayer.addListener(this);
        // 设置显示的Surface
        simpleExoPlayer.setVideoSurface(surfaceView.getHolder().getSurface());
        simpleExoPlayer.seekTo(0);
        simpleExoPlayer.setPlayWhenReady(true);
        mIsPlayVideo = true;
        mIsPleyVideoEnd = false;
    }

    /**
     * An ended video is left as it is, so that onResume can see mIsPleyVideoEnd and restart from
     * 0. Any other state is paused. An OutOfMemoryError here is swallowed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // 视频播放结束了，就不播放了
            if (!mIsPleyVideoEnd) {
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlayWhenReady(false);
                }
                if (mBtnPlay != null) {
                    mBtnPlay.setImageResource(R.drawable.video_pause);
                }
            }
        } catch (OutOfMemoryError e) {}
    }

    /**
     * Also runs right after onCreate, before any surface exists. In that case the else branch only
     * sets playWhenReady, and playback becomes visible once surfaceCreated runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPleyVideoEnd) {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.seekTo(0);
                simpleExoPlayer.setPlayWhenReady(true);
            }
            mIsPlayVideo = true;
            mIsPleyVideoEnd = false;
            if (mBtnPlay != null) {
                mBtnPlay.setImageResource(R.drawable.video_play);
            }
        } else {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(true);
            }
            if (mBtnPlay != null) {
                mBtnPlay.setImageResource(R.drawable.video_play);
            }
        }
    }

    /**
     * Releasing the player first leaves simpleExoPlayer null, so a tick that is already queued
     * does nothing. removeMessages then drops any pending tick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        contentUri = null;
        if (mSeekBarHandler != null) {
            mSeekBarHandler.removeMessages(0);
        }
    }

    /**
     * Calling it again is harmless because of the null check. Setting the field to null is what
     * the rest of the class relies on to detect that there is no player.
     */
    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer = null;
        }
    }

    /**
     * The back key is consumed here and does the same as the cancel button, including the exit
     * animation. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on each focus gain. The navigation bar is made black only on API 21 and above, and only
     * when isNavigationBarExist finds its background view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isNavigationBarExist(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置导航栏的背景为黑色
            BarUtils.setNavBarColor(this, 0xFF000000);
        }
    }

    /**
     * Scans only the decor view's direct children. It returns true on the first child whose
     * resource entry name equals NAVIGATION, and false if there is none.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup)activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped because getResourceEntryName throws for them.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    // 获取第一帧的Bitmap
    public Bitmap getVideoThumbnails(String filePath) {
        // The retriever is released in the finally block on both success and failure. A null frame
        // is returned to init, where bitmap.getWidth() throws and onCreate finishes the activity.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            return media.getFrameAtTime();
        } finally {
            releaseRetriever(media);
        }
    }

    /**
     * Swallowing release failures keeps the finally blocks from replacing the frame result or the
     * exception already in flight.
     */
    private void releaseRetriever(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception e) {}
    }

    /**
     * time is in milliseconds. For example, 12345 ms becomes 12,345,000 µs. OPTION_CLOSEST_SYNC
     * returns the nearest sync frame, so the still can differ from the frame on screen. Every
     * exception is swallowed, so a failure shows nothing.
     */
    public void getVideoThumbnailsAtTime(String filePath, long time) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            final Bitmap bitmap;
            try {
                media.setDataSource(filePath);
                // 毫秒转换为微秒，取最近的关键帧
                bitmap = media.getFrameAtTime(1000L * time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                releaseRetriever(media);
            }
            // The frame is shown at once but written to disk 200 ms later. Its path is fixed here,
            // in mShootFilePath, which the dialog's buttons and dismiss listener then act on.
            // A null frame means no dialog and no file.
            if (bitmap != null) {
                final String shootFilePath = new File(getOutputDir(), "IMG_" + simpleDateFormat.format(new Date()) + ".jpg").getAbsolutePath();
                mShootFilePath = shootFilePath;
                showBitmapDialog(bitmap);
                // 延时200ms后保存截图
                getWindow().getDecorView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        saveBitmap(bitmap, shootFilePath);
                    }
                }, 200);
            }
        } catch (Exception e) {}
    }

    /**
     * Wires the dialog's three buttons and its dismiss listener to the file named by
     * mShootFilePath. Which file each of them acts on is decided when it runs, not when the dialog
     * is built.
     */
    private void showBitmapDialog(Bitmap bitmap) {
        View inflate = View.inflate(VideoActivity.this, R.layout.dialog_shoot, null);
        ImageView mShootImage = inflate.findViewById(R.id.shoot_image);
        ImageView mShootDelete = inflate.findViewById(R.id.shoot_delete);
        ImageView mShootSave = inflate.findViewById(R.id.shoot_save);
        ImageView mShootShare = inflate.findViewById(R.id.shoot_share);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        mShootImage.setImageBitmap(bitmap);
        // Removes the MediaStore row before deleting the file. The file is then deleted whether or
        // not a matching row was found.
        mShootDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsClickShootBtn = true;
                try {
                    File mFile = new File(mShootFilePath);
                    if (mFile.exists()) {
                        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                        // There is no selection; rows are matched in Java by exact path. break
                        // stops at the first match, so at most one row is deleted.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                if (path != null && path.equals(mFile.getPath())) {
                                    String image_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                    // The where clause is built from the _ID value read from that
                                    // same row.
                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + image_id, null);
                                    break;
                                }
                            }
                            cursor.close();
                        }
                        // The scanner connects asynchronously, so its scan of this path runs after
                        // this handler returns.
                        new MediaScanner(getApplicationContext(), mFile.getPath());
                        mFile.delete();
                    }
                } catch (Exception e) {}
                dialog.dismiss();
            }
        });
        // Keeps the file and sends its path in a local broadcast with action
        // "refresh_video_shoot_image". Only receivers registered with LocalBroadcastManager in
        // this app get it.
        mShootSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsClickShootBtn = true;
                // 发送广播，通知截图路径
                Intent intent = new Intent();
                intent.setAction("refresh_video_shoot_image");
                intent.putExtra("video_shoot_image_path", mShootFilePath);
                LocalBroadcastManager.getInstance(VideoActivity.this).sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        mShootShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsClickShootBtn = true;
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File f = new File(mShootFilePath);
                    if (f.exists() && f.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("image/*");
                            Uri u = getImageContentUri(f);  // Android 7.0分享图片方法
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        } else {
                            intent.setType("image/*");
                            Uri u = Uri.fromFile(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
                } catch (Exception e) {}
                // 发送广播，通知截图路径
                Intent intent = new Intent();
                intent.setAction("refresh_video_shoot_image");
                intent.putExtra("video_shoot_image_path", mShootFilePath);
                LocalBroadcastManager.getInstance(VideoActivity.this).sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, including those done by the buttons. Only a dismissal without a
        // button press, such as the back key, deletes the snapshot and its MediaStore row.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mIsClickShootBtn) {
                    try {
                        File mFile = new File(mShootFilePath);
                        if (mFile.exists()) {
                            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    if (path != null && path.equals(mFile.getPath())) {
                                        String image_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + image_id, null);
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                            new MediaScanner(getApplicationContext(), mFile.getPath());
                            mFile.delete();
                        }
                    } catch (Exception e) {}
                } else {
                    // Re-arms the flag so that the next snapshot dialog again deletes its file
                    // unless a button is pressed.
                    mIsClickShootBtn = false;
                }
            }
        });
        try {
            dialog.show();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // Makes the dialog the screen width minus 30 dp, centered vertically. The attributes
            // are applied after show().
            p.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
        } catch (Exception e) {}
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Creates the DCIM subdirectory if needed and writes the bitmap as a JPEG at quality 100 to
     * the path fixed at capture time.
     */
    private void saveBitmap(Bitmap bitmap, String shootFilePath) {
        String outputDir = getOutputDir();
        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream bos = new FileOutputStream(shootFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Reached only after the stream was flushed and closed without an exception. If
            // writing fails, the file is not registered in MediaStore.
            ablumUpdate(getApplicationContext(), shootFilePath);
        } catch (Exception e) {}
    }

    /**
     * Returns early for an empty path or a null context. Otherwise it inserts a MediaStore row
     * with DATA and a MIME type taken from the extension, then starts a media scan of the path.
     */
    private void ablumUpdate(final Context pContext, String pDstPath) {
        if (TextUtils.isEmpty(pDstPath)) {
            return;
        }
        if (pContext == null) {
            return;
        }
        ContentValues values = new ContentValues(2);
        String extensionName = getExtensionName(pDstPath);
        // Example: "IMG_x.jpg" gives "image/jpg". A path with no usable extension falls back to
        // "image/jpeg".
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + (TextUtils.isEmpty(extensionName) ? "jpeg" : extensionName));
        values.put(MediaStore.Images.ImageColumns.DATA, pDstPath);
        pContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        new MediaScanner(pContext, pDstPath);
    }

    /**
     * Searches for the last dot anywhere in the string, not only in the file name. "a.jpg" gives
     * "jpg". Both "a." and "a" give "", because a trailing dot or no dot yields nothing.
     */
    private String getExtensionName(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * Returns DCIM/Camera when isXiaomiDevice is true and DCIM/Camera X otherwise. The same value
     * is used for the path chosen at capture and for the directory that saveBitmap creates.
     */
    private String getOutputDir() {
        String outputDir;
        if (isXiaomiDevice()) {
            outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
        } else {
            outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera X";
        }
        return outputDir;
    }

    /**
     * An exact, case-sensitive comparison with Build.MANUFACTURER.
     */
    public boolean isXiaomiDevice() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Each instance scans one path and is not kept by callers. The constructor connects; on
     * connect it scans with a null MIME type, and when the scan completes it disconnects.
     */
    public static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private String mFilePath;

        private MediaScannerConnection mMediaScannerConnection;

        public MediaScanner(Context context, String filePath) {
            mFilePath = filePath;
            mMediaScannerConnection = new MediaScannerConnection(context, this);
            mMediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            try {
                // A failure while scanning is swallowed, and in that case disconnect is not
                // reached through onScanCompleted.
                mMediaScannerConnection.scanFile(mFilePath, null);
            } catch (Exception e) {}
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMediaScannerConnection.disconnect();
        }
    }

    /**
     * Created during field initialization on the main thread, so ticks run on the main looper.
     * Each tick reads the position, updates the text and bar, removes any pending tick and posts
     * the next one 1 ms later. The loop ends when the player is null or its messages are removed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mSeekBarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (simpleExoPlayer != null) {
                    long currentPosition = simpleExoPlayer.getCurrentPosition();
                    mVideoPositionText.setText(mVideoDurationFormat.format(new Date(currentPosition)));
                    mVideoSeekBar.setProgress((int) currentPosition);
                    mSeekBarHandler.removeMessages(0);
                    // Removing first keeps at most one tick queued, even when onPlayerStateChanged
                    // has posted another.
                    mSeekBarHandler.sendEmptyMessageDelayed(0, 1);
                }
            }
        }
    };
}
