/*
 * Shows a book's cover, title, publisher, volume and size, and on tapping the progress button
 * downloads the book's zip into path and then extracts it with a password taken from a response
 * header. onClick starts the Retrofit call; its callback starts one thread that writes the body
 * through DownloadManager and, on success, a second thread that unzips. DownloadBean events from
 * EventBus reach setSetting, which forwards their sign to the handler; the handler updates the
 * bar, or shows a toast, dismisses and calls the onDownloading listener. isDownloadFinish turns
 * the button from "start download" into "close".
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookListBean;
import com.ixrorix.education.bean.DownloadBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.DownloadManager;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import java.io.File;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadDialog extends AlertDialog implements View.OnClickListener {
    private ImageView close;
    private ImageView pic;
    private TextView name;
    private TextView publish;
    private TextView volume;
    private DownloadProgress progress;
    /**
     * Set to true on the worker thread once downloadFile reports success; afterwards a tap on the
     * button only dismisses.
     */
    boolean isDownloadFinish = false;
    private BookListBean.DataBean book;
    /**
     * Target directory: the zip is written as path/fullname.zip and extracted into path/fullname.
     */
    private String path;
    /**
     * Must be supplied through setOnDownloading before a success or failure message arrives, since
     * the handler calls it directly.
     */
    private onDownloading onDownloading;// 设置提供给外层调用接口


    public DownloadDialog(@NonNull Context context, BookListBean.DataBean bookBean, String paths) {
        super(context);
        book = bookBean;
        path = paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pic = findViewById(R.id.book_img_dl);
        // Loads the cover with rounded corners of 5 dp converted to pixels.
        Glide.with(getContext())
                .load(book.getPreview())
                .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, getContext()))))
                .into(pic);

        name = findViewById(R.id.book_name_dl);
        // Subject and grade are joined with no separator.
        String title = book.getSubjects() + book.getGrade();
        name.setText(title);
        publish = findViewById(R.id.book_pb_dl);
        publish.setText(book.getPublisher());
        volume = findViewById(R.id.book_volume_dl);
        volume.setText(book.getVolume());
        progress = findViewById(R.id.downloadprogress);
        // The progress bar itself acts as the button, handled in onClick.
        progress.setOnClickListener(this);
        String size = FileUtils.getNetFileSizeDescription(book.getSize());
        progress.setText("下载（" + size + "）");

        close = findViewById(R.id.close_download);
        close.setOnClickListener(this);
        // Registered here and unregistered in onStop so DownloadBean events reach setSetting while
        // the dialog is open.
        EventBus.getDefault().register(this);
    }
    public void setOnDownloading(onDownloading onDownloading) {
        this.onDownloading = onDownloading;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.downloadprogress) {
            if (isDownloadFinish) {                  //下载完成
                this.dismiss();
            } else {
                // Disabled to stop a second download from starting; it is not re-enabled in this
                // class, as every outcome handled below dismisses the dialog.
                progress.setClickable(false);
                progress.setText("连接中...");
                // Strips the storage base so only the relative path is appended to the base URL
                // below.
                String filename = book.getUrl().replace("https://storage.example/diandu_data/", "");

                Retrofit retrofit = new Retrofit.Builder()
                        .client(Api.newJsonClient(getContext()))
                        .baseUrl("https://storage.example/diandu_data/")
                        .build();
                BookInterface service = retrofit.create(BookInterface.class);
                Call<ResponseBody> call = service.downloadfile(filename);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The extraction password comes from this response header; it is
                                // read on the worker thread before the body is consumed.
                                String key = response.headers().get("zip_password");      //key
                                // Writes the streamed body to path/fullname.zip; the returned flag
                                // decides whether extraction runs.
                                boolean download = DownloadManager.downloadFile(getContext(), path + File.separator + book.getFullname() + ".zip", response.body(), 0);
                                if (download) {
                                    isDownloadFinish = true;
                                    // Extraction runs on its own thread, reading the zip named
                                    // after fullname in the app's internal files directory and
                                    // extracting into path/fullname with the header key.
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FileUtils.unZipFolder(getContext().getFilesDir().getPath() + File.separator + book.getFullname() + ".zip",
                                                    path + File.separator + book.getFullname(), key);
                                        }
                                    });
                                    t.start();
                                }
                            }
                        });
                        thread.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("failure", call.toString());
                        // Network failure goes through the handler so it is reported the same way
                        // as the failure signs coming from events.
                        handler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAILED);
                    }
                });
            }
        } else if (v.getId() == R.id.close_download) {
            this.dismiss();
        }
    }

    /**
     * Message codes match the DownloadBean sign values that setSetting forwards: 1 progress, 2
     * success, 3 unzip failure, 4 download failure; 4 is also posted directly from onFailure.
     */
    private final int MESSAGE_UPDATE_PROGRESS = 1;
    private final int MESSAGE_DOWNLOAD_SUCCEED = 2;
    private final int MESSAGE_ZIP_FAILED = 3;
    private final int MESSAGE_DOWNLOAD_FAILED = 4;
    /**
     * Last percent received; compared in setSetting to skip repeated values.
     */
    private int current_progress = 0;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MESSAGE_UPDATE_PROGRESS) {
                // Once progress starts, the close button is hidden and the dialog cannot be
                // cancelled until success or failure dismisses it.
                close.setVisibility(View.INVISIBLE);
                setCancelable(false);
                progress.setProgress(current_progress);
            } else if (msg.what == MESSAGE_DOWNLOAD_SUCCEED) {
                Toast.makeText(getContext(), "课本下载完毕", Toast.LENGTH_SHORT).show();
                // On success the listener runs before dismiss; on both failure codes the dialog is
                // dismissed first.
                onDownloading.onSucceed();
                DownloadDialog.this.dismiss();
            } else if (msg.what == MESSAGE_ZIP_FAILED) {
                Toast.makeText(getContext(), "课本下载出错", Toast.LENGTH_SHORT).show();
                DownloadDialog.this.dismiss();
                onDownloading.onFailed();
            } else if (msg.what == MESSAGE_DOWNLOAD_FAILED) {
                Toast.makeText(getContext(), "课本下载出错", Toast.LENGTH_SHORT).show();
                DownloadDialog.this.dismiss();
                onDownloading.onFailed();
            }
            return true;
        }
    });

    /**
     * Runs on the main thread. For sign 1 only a changed percent is forwarded; any other sign is
     * forwarded every time.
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

    /**
     * Callback for the host, invoked from the handler on success or on either failure code.
     */
    public interface onDownloading {
        void onSucceed();
        void onFailed();
    }
}
