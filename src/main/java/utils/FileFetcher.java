/*
 * Runs one HTTP request on a new background thread, reads the whole body, parses it as one JSON
 * object and reports through FetchListener. onFetchStart runs on the calling thread before the
 * thread starts, while error and success are posted to the main looper through one shared Handler,
 * so listener code runs on the UI thread. Each fetch call opens its own thread and connection;
 * only the listener and the handler are shared between calls.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydevo.alldealership.AppController;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one JSON object over HTTP off the main thread; the listener is called on the main thread.
 */
public class FileFetcher {

    public interface FetchListener {
        void onFetchStart(Context context);

        void onFetchError(Context context, int responseCode, String details);

        void onFetchSuccess(Context context, JSONObject jsonObject);
    }

    private final FetchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileFetcher(FetchListener listener) {
        this.listener = listener;
    }

    public void fetch(final Context context, final HashMap<String, String> headers, final String url, final String method) {
        listener.onFetchStart(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the failure comes before any response, such as a malformed URL or
                // a failed connection, so onFetchError can receive -1.
                int code = -1;
                HttpURLConnection connection = null;
                try {
                    // The given URL is first passed through AppController.route, and the result is
                    // what gets opened.
                    connection = (HttpURLConnection) new URL(AppController.route(url)).openConnection();
                    connection.setRequestMethod(method);
                    // A null headers map throws here inside the try and ends in onFetchError.
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // getResponseCode sends the request; only 200 counts as success, so 201 or 204
                    // also go to onFetchError with the status message.
                    code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        postError(context, code, connection.getResponseMessage());
                        return;
                    }
                    // The whole body is buffered in memory in 8 KB reads before parsing.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                    // A JSON array or a non-JSON body throws JSONException, which the catch
                    // reports with the code already set to 200.
                    final JSONObject json = new JSONObject(out.toString("UTF-8"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFetchSuccess(context, json);
                        }
                    });
                } catch (Exception e) {
                    postError(context, code, e.toString());
                } finally {
                    // Runs on every exit, including the early return for a non-200 status.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void postError(final Context context, final int code, final String details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFetchError(context, code, details);
            }
        });
    }
}
