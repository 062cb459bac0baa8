package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydevo.alldealership.model.AppSpecificData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.modelapi.InboxResponse;
import com.cydevo.alldealership.modelapi.MenuMainResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads the app's data files: a file downloaded into <external files dir>/Json/ wins over the one
 * shipped in assets/. Every loader returns null for a missing or broken file.
 */
public class AppConfigLoader {

    // File names of the app configuration, the main menu and the car makes
    private static final String APP_CONFIG_FILE = "AppSpecificData.json";
    private static final String MENU_MAIN_FILE = "MenuMain.json";
    private static final String MAKES_FILE = "Makes.json";

    private static InputStream open(Context context, String fileName) throws IOException {
        File file = new File(new File(context.getExternalFilesDir(null), "Json"), fileName);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return context.getAssets().open(fileName);
    }

    private static String read(Context context, String fileName) {
        try (InputStream in = open(context, fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file parsed as type; null when it is missing or not that JSON.
     */
    static <T> T loadJson(Context context, String fileName, Type type) {
        String json = read(context, fileName);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static AppSpecificData load(Context context) {
        return loadJson(context, APP_CONFIG_FILE, AppSpecificData.class);
    }

    /**
     * The item the screen was opened for (the MENU_ITEM extra of its intent).
     */
    public static ItemData getMenuItem(Context context) {
        return ((Activity) context).getIntent().getParcelableExtra("MENU_ITEM");
    }

    public static MenuMainResponse loadMenuMainResponse(Context context) {
        return loadJson(context, MENU_MAIN_FILE, MenuMainResponse.class);
    }

    /**
     * The items of a menu file: either a JSON array of items, or an object holding them under the
     * inbox-list key (as MenuPreferredDealer.json, a saved InboxResponse).
     */
    public static ArrayList<ItemData> loadMenuItems(Context context, String fileName) {
        String json = read(context, fileName);
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                return new Gson().fromJson(element, new TypeToken<ArrayList<ItemData>>() {}.getType());
            }
            InboxResponse response = new Gson().fromJson(element, InboxResponse.class);
            return response != null ? response.getInboxList() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The popup items of a saved InboxResponse file.
     */
    public static ArrayList<ItemData> loadPopupItems(Context context, String fileName) {
        InboxResponse response = loadJson(context, fileName, InboxResponse.class);
        return response != null ? response.getPopupItemList() : null;
    }

    public static ArrayList<MakesData> loadMakes(Context context) {
        return loadJson(context, MAKES_FILE, new TypeToken<ArrayList<MakesData>>() {}.getType());
    }

    /**
     * A named image from the Json/ dir or assets; null when missing.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        try (InputStream in = open(context, fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
