/*
 * Runs a two-step pick through SelectItemActivity and then hands off to SearchResultsActivity.
 * onCreate starts the make pick with the makes from AppConfigLoader. onActivityResult keeps the
 * chosen make in selectedMake and starts the model pick with that make's model list. When the
 * model comes back, it opens the search with both titles and closes. The model step relies on
 * selectedMake having been set by the make step in the same instance.
 */
package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.alldealership.activities.select.SelectItemActivity;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.AppConfigLoader;

/**
 * Inventory by make and model: picks a make, then one of its models, with the item picker, then
 * shows the search results for them (any condition). Cancelling a pick closes the screen.
 */
public class MakeModelInventoryActivity extends AppCompatActivity {

    /**
     * The two codes tell the picks apart in onActivityResult; the "item_type" extras pass the same
     * numbers, 101 and 102, as literals.
     */
    private static final int REQUEST_MAKE = 101;
    private static final int REQUEST_MODEL = 102;

    private Context context;
    /**
     * Set by the make result and read when the model result arrives, so it carries the first pick
     * into the second step.
     */
    private MakesData selectedMake;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes getString and the layout resolve through LocaleWrapper's
        // context.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_screen_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(getString(R.string.inventory));
        TextView tvMessage = findViewById(R.id.message);
        tvMessage.setText(getString(R.string.select_make));

        // Only on first creation: after a recreation the picker started earlier is still on top
        // and will deliver its result here, so starting it again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(context, SelectItemActivity.class);
            intent.putExtra("item_type", 101);
            intent.putExtra("LIST", AppConfigLoader.loadMakes(context));
            startActivityForResult(intent, REQUEST_MAKE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result or missing data at either step ends this screen, so backing out of the
        // model pick does not return to the make pick.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        if (requestCode == REQUEST_MAKE) {
            // The picker returns the chosen make as the "OBJECT" parcelable.
            selectedMake = data.getParcelableExtra("OBJECT");
            Intent intent = new Intent(context, SelectItemActivity.class);
            intent.putExtra("item_type", 102);
            intent.putExtra("LIST", selectedMake.getModelList());
            startActivityForResult(intent, REQUEST_MODEL);
        } else if (requestCode == REQUEST_MODEL) {
            ModelData model = data.getParcelableExtra("OBJECT");
            Intent intent = new Intent(context, SearchResultsActivity.class);
            intent.putExtra("make", selectedMake.getTitle());
            intent.putExtra("model", model.getTitle());
            // This entry never narrows by condition, so the search always gets "Any".
            intent.putExtra("condition", "Any");
            startActivity(intent);
            // Finishing after starting the search means back from the results skips this
            // placeholder screen.
            finish();
        }
    }
}
