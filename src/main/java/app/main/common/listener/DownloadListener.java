package app.main.common.listener;

/**
 * Progress and result of a DownloadService download, called on the main thread.
 */
public interface DownloadListener {

    void onProgress(int progress, long downloadedBytes);

    void onSuccess();

    void onPause();

    void onCancel();

    void onError();
}
