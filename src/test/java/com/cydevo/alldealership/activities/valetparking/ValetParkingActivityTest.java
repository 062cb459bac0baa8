package com.cydevo.alldealership.activities.valetparking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cydevo.alldealership.ClickSupport;
import com.cydevo.alldealership.activities.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class ValetParkingActivityTest {

    @Test
    public void popupItemOpensThePlaceMapForItsDealer() throws Exception {
        ClickSupport.reset();
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        AppConfig.dealer = AppConfig.locations.get(0);
        // the dealer's popup item, as the home screen hands it over
        Intent intent = new Intent(context, ValetParkingActivity.class)
                .putExtra("MENU_ITEM", AppConfigLoader.loadPopupItems(context, "MenuPreferredDealer.json").get(0));
        ValetParkingActivity screen = Robolectric.buildActivity(ValetParkingActivity.class, intent).setup().get();
        assertEquals("Valet Service", screen.tvToolbarTitle.getText().toString());

        ClickSupport.click(screen.valet_direction_btn);

        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Valet Service", map.getStringExtra("title"));
        assertEquals("100 Main Street, Riverton", map.getStringExtra("ADDRESS"));
        assertEquals("40.0150", map.getStringExtra("lat"));
        assertEquals("-105.2700", map.getStringExtra("lon"));
    }
}
