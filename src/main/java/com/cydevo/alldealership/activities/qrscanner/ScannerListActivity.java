/*
 * Lists the saved scanner favourites and opens a tapped one. onCreate sets the toolbar title from
 * the optional "title" extra, falling back to app_name, and attaches one click listener to the
 * ListView. Every onResume rebuilds favourites from PreferencesHelper, turns each into a display
 * string, installs a fresh adapter and toggles the empty message. The click handler and the rows
 * are built from the same list, so a row's position indexes favourites directly.
 */
package com.cydevo.alldealership.activities.qrscanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.alldealership.model.ScannerData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import locale.LocaleWrapper;

import utils.PreferencesHelper;

/**
 * The saved QR favourites, titled with the menu item's "title"; a tap opens the link in the scanner
 * web page. The list is read again whenever the screen shows, so removed favourites disappear.
 */
public class ScannerListActivity extends AppCompatActivity {

    private Context context;
    private ListView listView;
    private TextView tvEmpty;
    /**
     * Replaced on each onResume; the click handler reads this field at click time, so it always
     * sees the list behind the rows currently shown.
     */
    private ArrayList<ScannerData> favourites = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_list_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Local only: unlike ScannerActivity, nothing after onCreate needs the title.
        String title = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(title);

        tvEmpty = findViewById(R.id.empty_textView);
        listView = findViewById(R.id.list_view);
        // Attached once here, while the adapter is swapped on each resume; indexing the field
        // keeps clicks aligned with the latest rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ScannerWebActivity.class);
                intent.putExtra("OBJECT", favourites.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate picks up favourites changed while another
        // screen was on top, such as the web page opened from a row.
        favourites = PreferencesHelper.getFavourites(context);
        ArrayList<String> rows = new ArrayList<>();
        for (ScannerData favourite : favourites) {
            // A favourite with a date becomes a two-line row, its title then its date after a
            // newline; with a null date the row is the title alone.
            rows.add(favourite.getDate() != null ? favourite.getTitle() + "\n" + favourite.getDate() : favourite.getTitle());
        }
        // A new adapter each time; R.id.title is the TextView inside item_text_row that receives
        // each string, so row i shows rows.get(i).
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_text_row, R.id.title, rows));
        // The list itself stays in place when empty, and the message shows only when there are
        // zero favourites.
        if (favourites.isEmpty()) {
            tvEmpty.setText(getString(R.string.empty_qr_favourites));
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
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
