/*
 * Shows a dialog that looks up an audio package by id, displays its size, and on tap exports it as
 * a zip named after name while showing export progress. onCreate binds the views, starts getData
 * and registers with EventBus; tapping the size label checks storage permission and calls
 * download, which reads the URL from the audioBean that getData's callback stores. download writes
 * the response body on a background thread through DownloadManager. DownloadBean events arriving
 * on EventBus go through setSetting, which posts Handler messages that update the DownloadProgress
 * and, at 100, show where the zip was written. onStop unregisters from EventBus.
 */
package com.ixrorix.education.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.AudioBean;
import com.ixrorix.education.bean.DownloadBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.DownloadManager;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.math.api.Api;

import java.io.File;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AudioOutputDialog extends AlertDialog {
    private ImageView close;
    private TextView size;
    private TextView path;
    private TextView inform;
    private DownloadProgress progress;
    /**
     * Sent as the lookup key to getDownloadInfo.
     */
    private String id;
    /**
     * Base of the exported file name; ".zip" is appended both when writing and in the final path
     * message.
     */
    private String name;
    /**
     * Set only in getData's response callback; download reads its data URL, so it relies on that
     * response having arrived first.
     */
    AudioBean audioBean;

    public AudioOutputDialog(@NonNull Context context, String ids, String names) {
        super(context);
        id = ids;
        name = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audiooutput);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress = findViewById(R.id.downloadprogress);
        // Mode 1 makes DownloadProgress word its percentage label as an export rather than a
        // download.
        progress.setMode(1);
        path = findViewById(R.id.outputlocation);
        size = findViewById(R.id.filesize);
        // The size label doubles as the export button.
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is only checked here, never requested; without it a toast is
                // shown and no download starts.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "未获取存储权限", Toast.LENGTH_SHORT).show();
                } else {
                    download();
                }
            }
        });
        inform = findViewById(R.id.path);

        close = findViewById(R.id.close_download);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioOutputDialog.this.dismiss();
            }
        });
        // The info request is started before EventBus registration; progress events only matter
        // after the user starts a download.
        getData();
        EventBus.getDefault().register(this);

    }

    private void getData() {
        // A fresh Retrofit instance is built for this one request; the Gson converter parses the
        // JSON reply into AudioBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();

        BookInterface service = retrofit.create(BookInterface.class);
        Call<AudioBean> call = service.getDownloadInfo("v1/dianduaudio", id);
        call.enqueue(new Callback<AudioBean>() {
            @Override
            public void onResponse(Call<AudioBean> call, Response<AudioBean> response) {
                audioBean = response.body();
                // A code of 100 is treated as "resource not ready": the dialog closes with a toast
                // and the size is never shown.
                if (audioBean.getCode() == 100) {
                    dismiss();
                    Toast.makeText(getContext(), "资源完善中...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The byte size from the reply is turned into a readable size string by FileUtils.
                size.setText(FileUtils.getNetFileSizeDescription(audioBean.getData().getSize()));
            }

            @Override
            public void onFailure(Call<AudioBean> call, Throwable t) {
                // A network failure is handled like code 100: log, close the dialog and show the
                // same toast.
                Log.i("request_failure", String.valueOf(t.getMessage()));
                dismiss();
                Toast.makeText(getContext(), "资源完善中...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void download() {
        // Swaps the views: progress bar shown with a connecting label, hint hidden, and the size
        // button removed so it cannot be tapped again during the export.
        progress.setVisibility(View.VISIBLE);
        progress.setText("连接中...");
        inform.setVisibility(View.INVISIBLE);
        size.setVisibility(View.GONE);
        // Removes the storage base from the full URL so only the relative file path is appended to
        // the base URL below, e.g. the base followed by "x/y.zip" becomes "x/y.zip".
        String filename = audioBean.getData().getUrl().replace("https://storage.example/diandu_data/", "");

        // No converter factory is added, so the call returns the raw ResponseBody for streaming to
        // disk.
        Retrofit retrofit = new Retrofit.Builder()
                .client(Api.newJsonClient(getContext()))
                .baseUrl("https://storage.example/diandu_data/")
                .build();
        BookInterface service = retrofit.create(BookInterface.class);
        Call<ResponseBody> call = service.downloadfile(filename);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                File downloadDir;
                // From API 29 the branch below passes only the file name to downloadZip; before
                // that, the public Download folder on external storage is created if missing and a
                // full path is given to downloadFile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {     // ANDROID 10
                    downloadDir = new File(ContextCompat.getExternalFilesDirs(getContext(), null)[0].getAbsolutePath());
                } else {
                    downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                }

                // The body is read and written on a separate thread because Retrofit delivers this
                // callback on the main thread on Android.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {     // ANDROID 10
                            DownloadManager.downloadZip(getContext(), name + ".zip", response.body());
                        } else {
                            DownloadManager.downloadFile(getContext(), downloadDir.getAbsolutePath() + File.separator + name + ".zip", response.body(), 1);
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("failure", call.toString());
                progress.setVisibility(View.GONE);
                inform.setVisibility(View.VISIBLE);
                size.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Last percent reported by a DownloadBean; written in setSetting and read by the handler.
     */
    private int current_progress = 0;
    /**
     * Only message 1 is handled: it pushes current_progress into the bar, and once it reaches 100
     * replaces the bar with the export location and file name.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                progress.setProgress(current_progress);
                if (current_progress == 100) {
                    progress.setVisibility(View.GONE);
                    inform.setText("可把文件导入到听读器中；或分享给好友");
                    inform.setVisibility(View.VISIBLE);
                    path.setText("课本已按单元顺序导出\n文件路径：根目录->Download文件夹\n文件名：" + name + ".zip");
                    path.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    });

    /**
     * Runs on the main thread. For sign 1 only a changed percent is forwarded, so events 42, 42,
     * 43 produce two messages; any other sign is forwarded every time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSetting(DownloadBean bean) {
        if (bean.getSign() == 1) {
            if (bean.getProgress() != current_progress) {
                current_progress = bean.getProgress();
                Message message = new Message();
                message.what = bean.getSign();
                handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = bean.getSign();
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
