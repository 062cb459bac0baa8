/*
 * Chooses one of three paths from the string's form: null or empty goes straight to the error
 * image, an http(s) URL is routed and downloaded on a fresh thread, and anything else is read
 * synchronously through AppConfigLoader.loadBitmap. Each path ends in show, which sets the bitmap
 * or falls back to errorRes; downloaded bitmaps are posted to the main looper before show runs.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cydevo.alldealership.AppController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows an image given by name (a file in the Json/ dir or in assets) or by http(s) URL; URLs are
 * fetched off the main thread and shown on it.
 */
public class ImageLoader {

    /**
     * One handler on the main looper, shared by all calls, so finished downloads touch the view on
     * the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadImage(Context context, ImageView imageView, String nameOrUrl) {
        loadImage(context, imageView, nameOrUrl, 0, 0);
    }

    /**
     * Shows placeholderRes until the image is there and errorRes when it cannot be loaded (0 = none).
     */
    public static void loadImage(Context context, final ImageView imageView, String nameOrUrl,
                                 int placeholderRes, final int errorRes) {
        // Set first so it is visible during a download; on the local path it is replaced at once.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (nameOrUrl == null || nameOrUrl.isEmpty()) {
            // With errorRes 0 nothing changes here, leaving the placeholder or whatever the view
            // already showed.
            show(imageView, null, errorRes);
        } else if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) {
            final String url = AppController.route(nameOrUrl);
            // Each call starts its own thread and keeps no cache, so the same URL is downloaded
            // again on every call.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(imageView, bitmap, errorRes);
                        }
                    });
                }
            }).start();
        } else {
            show(imageView, AppConfigLoader.loadBitmap(context, nameOrUrl), errorRes);
        }
    }

    public static void showBitmap(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    private static void show(ImageView imageView, Bitmap bitmap, int errorRes) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (errorRes != 0) {
            imageView.setImageResource(errorRes);
        }
    }

    /**
     * Gives null on any failure, including an error status (getInputStream throws) or data
     * BitmapFactory cannot decode, so show falls back to errorRes.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
