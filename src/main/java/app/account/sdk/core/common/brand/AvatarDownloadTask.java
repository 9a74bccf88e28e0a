/*
 * A Runnable, so the blocking download runs on whatever thread executes it, and only the callback
 * is posted to the main thread.
 */
package app.account.sdk.core.common.brand;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the avatar at url into path (replacing the empty folder made for it), then tells the
 * callback on the main thread.
 */
public class AvatarDownloadTask implements Runnable {
    public final String url;
    public final String path;
    public final DownloadCallback callback;

    public AvatarDownloadTask(String url, String path, DownloadCallback callback) {
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        String saved = null;
        File file = new File(path);
        try (InputStream in = new URL(url).openStream()) {
            // The delete happens only after the connection opens, so a failed connection leaves
            // path untouched; a folder that is not empty is not deleted, and then the copy throws.
            file.delete();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            saved = path;
        } catch (Exception e) {
            Log.w("com.palm.id.log", "avatar download failed", e);
        }
        // saved stays null on any failure, so the callback then gets null; result is the final
        // copy the lambda can capture.
        String result = saved;
        new Handler(Looper.getMainLooper()).post(() -> callback.onDownloaded(result));
    }
}
