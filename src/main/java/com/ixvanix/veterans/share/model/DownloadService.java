/*
 * A bound service that downloads one upgrade APK at a time on a worker thread and reports to a
 * listener on the main thread. The ServiceClient flag downloading blocks a second start. It is set
 * on the calling thread and cleared in postResult on the main thread. Bytes go to a .tmp file that
 * is renamed to the final path only after a complete read. A failed download deletes its temp file
 * and leaves the final path untouched.
 */
package com.ixvanix.veterans.share.model;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.main.common.listener.DownloadListener;
import app.main.common.util.ServiceClient;

import com.ixvanix.veterans.user.bean.UpgradeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the upgrade APK. Started and bound by UpgradeActivity.
 */
public class DownloadService extends Service {

    /**
     * Gets progress, success and error on the main thread; null while no page listens.
     */
    public DownloadListener downloadListener;

    public final DownloadBinder binder = new DownloadBinder();

    /**
     * Bound to the main looper so listener calls made from the worker thread run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Downloads the APK of the info on a background thread into a temp file, renamed to
     * ServiceClient.getApkFile(info) when complete. Does nothing while a download runs.
     */
    public void download(final UpgradeInfo info) {
        // The flag lives in the ServiceClient singleton, so a download already running blocks this
        // one.
        if (ServiceClient.getInstance().downloading) {
            return;
        }
        ServiceClient.getInstance().downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = ServiceClient.getInstance().getApkFile(info);
                File temp = new File(file.getPath() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(info.getDownload_url()).openConnection();
                    // Any status other than 200 goes to the error path before a byte is written.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength returns -1 when the length is unknown, and progress then
                    // stays at 0 throughout.
                    long total = connection.getContentLength();
                    long downloaded = 0;
                    int lastProgress = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            downloaded += count;
                            // Example: 3,000,000 of 12,000,000 bytes gives 25. The long arithmetic
                            // keeps downloaded * 100 from overflowing on large files.
                            int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                            // Posts only when the whole-percent value changes: about one post per
                            // percent instead of one per 8 KB read.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                postProgress(progress, downloaded);
                            }
                        }
                    }
                    // Runs after try-with-resources has closed the streams, so the bytes are
                    // written out before the file gets its final name.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename " + temp);
                    }
                    postResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the partial temp file so the next attempt starts fresh.
                    temp.delete();
                    postResult(false);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void postProgress(final int progress, final long downloadedBytes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so progress is dropped while no page
                // listens.
                if (downloadListener != null) {
                    downloadListener.onProgress(progress, downloadedBytes);
                }
            }
        });
    }

    /**
     * Ends the download on the main thread and reports success or error.
     */
    private void postResult(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared even when no listener is set, so a later download can still start.
                ServiceClient.getInstance().downloading = false;
                if (downloadListener == null) {
                    return;
                }
                if (success) {
                    downloadListener.onSuccess();
                } else {
                    downloadListener.onError();
                }
            }
        });
    }
}
