package utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The path of the folder dir in the app's external files dir, created when missing.
     */
    public static String getPath(Context context, String dir) {
        File folder = new File(context.getExternalFilesDir(null), dir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
