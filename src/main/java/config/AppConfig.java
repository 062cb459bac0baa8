package config;

import com.cydevo.alldealership.model.AppSpecificData;
import com.cydevo.alldealership.model.ItemData;

import java.util.ArrayList;

/**
 * Values shared between screens while the app runs. Nothing is set here; the screens assign them.
 */
public class AppConfig {

    // The app configuration (AppConfigLoader.load)
    public static AppSpecificData config;

    // The selected dealer location
    public static ItemData dealer;

    // All dealer locations, and the popup items sent with them
    public static ArrayList<ItemData> locations;
    public static ArrayList<ItemData> popupItems;

    // In-memory copy of the saved selection index (AppUtils.saveSelectedLocationIndex)
    public static int selectedLocationIndex;

    // The location currently opened in the location screens; -1 = none
    public static int openedLocationIndex = -1;
}
