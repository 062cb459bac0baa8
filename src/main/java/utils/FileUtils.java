package utils;

import android.content.Context;
import android.net.Uri;

import com.cydevo.alldealership.modelapi.HolesBelmarResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * A file path for a picked image: the file itself for a file uri, else a copy of the content in
     * the cache dir (null when it cannot be read).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The golf course holes and pins from HolesBelmar.json (Json/ dir, then assets); null when
     * missing or broken.
     */
    public static HolesBelmarResponse readHolesBelmarResponse(Context context) {
        return AppConfigLoader.loadJson(context, "HolesBelmar.json", HolesBelmarResponse.class);
    }
}
