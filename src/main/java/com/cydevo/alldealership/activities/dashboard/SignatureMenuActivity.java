package com.cydevo.alldealership.activities.dashboard;

import android.os.Bundle;

import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

/**
 * The dashboard's menu button (app id 2): the "More" menu (Menu_More.json) on the menu screen
 * (bound through MenuActivity_ViewBinding).
 */
public class SignatureMenuActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.more_options));
        item.setTag(16);
        item.setDisplay("More");
        item.setUrl("Menu_More");
        getIntent().putExtra("MENU_ITEM", item);
        super.onCreate(savedInstanceState);
    }
}
