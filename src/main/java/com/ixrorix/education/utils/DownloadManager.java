/*
 * Streams an OkHttp ResponseBody to storage in 2048-byte chunks and reports progress as
 * DownloadBean posts on EventBus. A bean with sign 1 is reposted after every chunk with an updated
 * percentage, and once more at 100 when the stream ends. Any exception instead posts a new bean
 * with sign 4 and makes the method return false. downloadFile writes to app-private storage or to
 * a given path, while downloadZip inserts an entry into the MediaStore Downloads collection and
 * removes it again on failure; both close their streams in finally.
 */
package com.ixrorix.education.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.ixrorix.education.bean.DownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {
    /**
     * 下载文件，存储在固定目录
     *
     * @param body     下载的响应体
     * @param filePath 文件完整路径
     */

    public static boolean downloadFile(Context context, String filePath, ResponseBody body, int type) {
        //创建文件
        File file = new File(filePath);
        // The buffer is reused for every read; only the bytes filled by each read are written.
        byte[] fileReader = new byte[2048];
        long fileSizeDownloaded = 0;
        InputStream is = null;
        OutputStream os = null;
        try {
            DownloadBean downloadBean = new DownloadBean();
            downloadBean.setSign(1);

            is = body.byteStream();
            long fileSize = body.contentLength();
            // For type 0 only the file name is used and the directory part of filePath is ignored,
            // because openFileOutput writes into the app's private files directory; any other type
            // writes to filePath itself.
            if (type == 0) {
                //type为0 存储到应用私有目录
                os = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);

            } else {
                os = new FileOutputStream(file);
            }
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                }
                os.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                //更新进度
                float count = fileSize > 0 ? fileSizeDownloaded * 1.0f / fileSize * 100 : 0;
                int progress = (int) count;
                downloadBean.setProgress(progress);
                EventBus.getDefault().post(downloadBean);
            }
            downloadBean.setProgress(100);
            EventBus.getDefault().post(downloadBean);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            DownloadBean downloadBean = new DownloadBean();
            downloadBean.setSign(4);
            EventBus.getDefault().post(downloadBean);
            // Returning false here still runs the finally block, which closes whichever streams
            // were opened.
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 安卓10保存文件
     */
    public static boolean downloadZip(Context context, String fileName, ResponseBody body) {
        // Below Android 10 (API 29) the insert is skipped, uri stays null and the method returns
        // false without reading the body.
        Uri uri = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.DownloadColumns.MIME_TYPE, "application/zip");
        // The relative path puts the file in the shared Download folder under the given display
        // name with the zip MIME type.
        contentValues.put(MediaStore.DownloadColumns.RELATIVE_PATH, "Download");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        }
        if (uri == null) {
            return false;
        }
        byte[] fileReader = new byte[2048];
        long fileSizeDownloaded = 0;
        InputStream is = null;
        OutputStream os = null;
        try {
            DownloadBean downloadBean = new DownloadBean();
            downloadBean.setSign(1);

            is = body.byteStream();
            long fileSize = body.contentLength();
            os = context.getContentResolver().openOutputStream(uri);
            if (os == null) {
                // The MediaStore row is already inserted at this point, so it is deleted when no
                // output stream can be opened, leaving no empty entry in Downloads.
                context.getContentResolver().delete(uri, null, null);
                return false;
            }
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                }
                os.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                //更新进度
                float count = fileSize > 0 ? fileSizeDownloaded * 1.0f / fileSize * 100 : 0;
                int progress = (int) count;
                downloadBean.setProgress(progress);
                EventBus.getDefault().post(downloadBean);
            }
            downloadBean.setProgress(100);
            EventBus.getDefault().post(downloadBean);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the row drops the partly written file from Downloads before the failure
            // event is posted.
            context.getContentResolver().delete(uri, null, null);

            DownloadBean downloadBean = new DownloadBean();
            downloadBean.setSign(4);
            EventBus.getDefault().post(downloadBean);
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
