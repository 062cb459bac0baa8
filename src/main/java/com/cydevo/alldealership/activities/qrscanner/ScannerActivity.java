/*
 * Takes a typed code and either returns it or opens it. onCreate reads an optional "title" extra,
 * falling back to app_name, shows it in the toolbar and wires the submit button. onClickSubmitBtn
 * validates and trims the code, then branches on getCallingActivity. A caller waiting for a result
 * gets the code and this screen closes. A plain start opens ScannerWebActivity with a ScannerData
 * built from the title and code.
 */
package com.cydevo.alldealership.activities.qrscanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.alldealership.model.ScannerData;
import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.FormValidator;

/**
 * The scanner entry: the code (a link) is typed in, there being no camera scanner in the app. Started
 * for a result, the code is handed back as "SCANNER_RESULT"; otherwise the link opens in the
 * scanner web page.
 */
public class ScannerActivity extends AppCompatActivity {

    private Context context;
    /**
     * Kept after onCreate because the submit path passes it into ScannerData along with the code.
     */
    private String title;
    private EditText etCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Both checks are needed: a screen started without extras has a null bundle, and title
        // stays null until the fallback below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(title);

        etCode = findViewById(R.id.et_code);
        Button btnSubmit = findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmitBtn();
            }
        });
    }

    private void onClickSubmitBtn() {
        // What counts as valid is decided by FormValidator. On failure the message is shown on the
        // field and nothing is sent or opened.
        if (!FormValidator.isValid(etCode)) {
            etCode.setError(getString(R.string.enter_code));
            return;
        }
        // Surrounding spaces are dropped, so "  abc " is sent as "abc".
        String code = etCode.getText().toString().trim();
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, which selects the return-a-result branch.
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("SCANNER_RESULT", code);
            setResult(RESULT_OK, result);
            finish();
        } else {
            Intent intent = new Intent(context, ScannerWebActivity.class);
            intent.putExtra("OBJECT", new ScannerData(title, code));
            // This branch does not finish, so back from the web page returns here with the code
            // still typed.
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
