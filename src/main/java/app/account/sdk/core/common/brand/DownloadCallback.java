package app.account.sdk.core.common.brand;

/**
 * Told on the main thread where a download was saved, or null when it failed.
 */
public interface DownloadCallback {
    /**
     * path is null on failure, and otherwise it is the path the download was saved to.
     */
    void onDownloaded(String path);
}
