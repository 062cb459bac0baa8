package com.cydevo.alldealership.activities.socialmedia;

import android.os.Bundle;

import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;

/**
 * A feed item's page: the web screen showing the url (already expanded by the caller) and title of
 * the item handed over as "MENU_ITEM".
 */
public class SocialMediaActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            ItemData item = getIntent().getExtras().getParcelable("MENU_ITEM");
            if (item != null) {
                getIntent().putExtra("URL", item.getUrl());
                getIntent().putExtra("title", item.getTitle(this));
            }
        }
        super.onCreate(savedInstanceState);
    }
}
