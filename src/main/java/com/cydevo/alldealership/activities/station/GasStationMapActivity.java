package com.cydevo.alldealership.activities.station;

import android.os.Bundle;

import com.cydevo.alldealership.model.ItemData;

/**
 * The stations entry whose url names a "v1" feed: the stations screen, with the item's url
 * expanded first as the other stations entry does (bound through GasStationActivity_ViewBinding).
 */
public class GasStationMapActivity extends GasStationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            ItemData item = getIntent().getExtras().getParcelable("MENU_ITEM");
            if (item != null) {
                item.setUrl(updateUrl(item.getUrl(), this));
                getIntent().putExtra("MENU_ITEM", item);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
