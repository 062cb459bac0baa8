package utils;

import android.content.Context;

import com.cydevo.alldealership.model.CarDetailsData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import prefs.PrefsStore;

/**
 * The signed-in customer's cars, kept as a JSON array in the preference MY_CAR_LIST_<appSpecificId>
 * (other screens read that preference directly). No preference means nobody is signed in.
 */
public class CarListStore {

    private static final String KEY_CURRENT_PAGE = "MY_CAR_CURRENT_PAGE";

    private static String key(Context context) {
        return "MY_CAR_LIST_" + AppConfigLoader.load(context).getAppSpecificId();
    }

    /**
     * The saved cars; an empty list when none are saved.
     */
    public static ArrayList<CarDetailsData> getCarList(Context context) {
        String json = (String) PrefsStore.get(context, key(context), null, PrefsStore.PrefType.STRING);
        ArrayList<CarDetailsData> cars = null;
        if (json != null) {
            cars = new Gson().fromJson(json, new TypeToken<ArrayList<CarDetailsData>>() {}.getType());
        }
        return cars != null ? cars : new ArrayList<CarDetailsData>();
    }

    public static void save(Context context, ArrayList<CarDetailsData> cars) {
        PrefsStore.put(context, key(context), new Gson().toJson(cars), PrefsStore.PrefType.STRING);
    }

    /**
     * Replaces the saved car with the VIN of oldCar by updatedCar.
     */
    public static void saveCar(Context context, CarDetailsData oldCar, CarDetailsData updatedCar) {
        ArrayList<CarDetailsData> cars = getCarList(context);
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i).getVin() != null && cars.get(i).getVin().equals(oldCar.getVin())) {
                cars.set(i, updatedCar);
            }
        }
        save(context, cars);
    }

    public static void removeCar(Context context, String vin) {
        ArrayList<CarDetailsData> cars = getCarList(context);
        for (int i = cars.size() - 1; i >= 0; i--) {
            if (cars.get(i).getVin() != null && cars.get(i).getVin().equals(vin)) {
                cars.remove(i);
            }
        }
        save(context, cars);
    }

    /**
     * Moves the car at position to the top of the list.
     */
    public static void setDefaultCar(Context context, int position) {
        ArrayList<CarDetailsData> cars = getCarList(context);
        cars.add(0, cars.remove(position));
        save(context, cars);
    }

    public static void saveCurrentPage(Context context, int page) {
        PrefsStore.put(context, KEY_CURRENT_PAGE, page, PrefsStore.PrefType.INTEGER);
    }

    public static void clear(Context context) {
        PrefsStore.remove(context, key(context));
    }
}
