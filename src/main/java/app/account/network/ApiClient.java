/*
 * Runs each server call as a JSON POST on a shared background pool and brings the answer back to
 * the main thread. request checks connectivity first and serializes the request with the one
 * shared Gson. It then parses post's raw text, and the callback's data class decides what the
 * answer's data becomes. Every outcome goes through deliver, so onResult precedes onFinish for a
 * missing network, a thrown exception or a server code alike.
 */
package app.account.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.util.NetSettingDialog;
import app.core.config.AppConfig;

/**
 * Posts requests as JSON to the account server and hands the answer's data to the callback on the
 * main thread.
 */
public class ApiClient {
    /**
     * A cached pool makes a thread when none is idle and reuses idle ones, so one slow request
     * does not hold up the others.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Gson GSON = new Gson();
    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Posts req to the server URL + path on a background thread. The answer {"code","message",
     * "data"} reaches callback.onResult, then onFinish, on the main thread; a failure gives a
     * non-zero code and null data. Without a network the no-network prompt shows on the callback's
     * context and the failure is reported at once.
     */
    public void request(String path, Object req, ApiCallback callback) {
        // Without a network no thread is started: deliver runs right here, so the callback fires
        // before request returns, with code -1 and null data.
        if (!isNetworkAvailable(context)) {
            NetSettingDialog.InstanceHolder.instance.showNoNetworkDialog(callback.context);
            deliver(callback, -1, null, "no network");
            return;
        }
        // The body is built on the caller's thread before the task runs, so changes made to req
        // after request returns do not reach the server.
        String body = GSON.toJson(req);
        String url = AppConfig.instance.serverUrl + path;
        EXECUTOR.execute(() -> {
            // code stays -1 when post or parsing throws before the server's code is read; a
            // missing "code" field also throws, because get returns null for it.
            int code = -1;
            Object data = null;
            String message;
            try {
                JsonObject answer = JsonParser.parseString(post(url, body)).getAsJsonObject();
                code = answer.get("code").getAsInt();
                message = answer.has("message") ? answer.get("message").getAsString() : null;
                JsonElement json = answer.get("data");
                // Data is converted only on success and only when present and not JSON null; a
                // callback with a null data class gets null data even for code 0.
                if (code == 0 && json != null && !json.isJsonNull() && callback.dataClass != null) {
                    data = GSON.fromJson(json, callback.dataClass);
                }
            } catch (Exception e) {
                Log.w("com.palm.id.log", "request " + path + " failed", e);
                // If fromJson throws after code was read, the server's code is kept and the
                // exception text replaces its message.
                message = e.toString();
            }
            // The lambda below can capture only effectively final locals, and code, data and
            // message are reassigned above.
            int resultCode = code;
            Object result = data;
            String resultMessage = message;
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback, resultCode, result, resultMessage));
        });
    }

    static void deliver(ApiCallback callback, int code, Object data, String message) {
        callback.onResult(code, data, message);
        callback.onFinish();
    }

    /**
     * Connect and read each time out after 10 seconds, and an HTTP error status makes
     * getInputStream throw, so error pages reach request as an exception.
     */
    static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // disconnect runs whether the read succeeds or throws.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Whether the active network runs over Wi-Fi, cellular, VPN or Ethernet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network gives null capabilities and so
        // false, never an exception.
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
