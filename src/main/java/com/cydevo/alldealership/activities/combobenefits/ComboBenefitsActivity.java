package com.cydevo.alldealership.activities.combobenefits;

import com.cydevo.alldealership.activities.webview.WebViewActivity;

/**
 * The benefits page: the web screen with the caller's "URL", "title" and "tag" (bound through
 * WebViewActivity_ViewBinding).
 */
public class ComboBenefitsActivity extends WebViewActivity {
}
