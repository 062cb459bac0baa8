/*
 * Shows a searchable list of strings taken from the launching Intent's "LIST" extra and returns
 * the tapped item to the caller in the "OBJECT" result extra. onCreate reads "item_type" and binds
 * views, then setupSearch sets the hint, attaches the text and search-key listeners and calls
 * loadList, which builds or refreshes the ItemListAdapter. Typing filters through the adapter's
 * filter, and the empty and error buttons call loadList again. The adapter field stays null until
 * loadList finds a non-empty list, and the search field is enabled only after that, since
 * filterList dereferences the adapter.
 */
package com.cydevo.alldealership.activities.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapters.ItemListAdapter;

import locale.LocaleWrapper;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

import utils.AppUtils;
import utils.FormValidator;
import utils.ListUtils;

public class SelectItemActivity extends androidx.appcompat.app.AppCompatActivity implements ItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.empty_button)
    Button btnEmpty;

    @BindView(R.id.error_button)
    Button btnError;

    @BindView(R.id.error_textView)
    TextView tvError;

    @BindView(R.id.empty_textView)
    TextView tvEmpty;

    @BindView(R.id.multistateview)
    MultiStateView multiStateView;

    @BindView(R.id.search_view)
    AutoCompleteTextView etKeyword;

    private ItemListAdapter adapter;

    private int itemType;

    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Must run after itemType is read and the views are bound, because the hint depends on
     * itemType and the method ends by loading the list.
     */
    private void setupSearch() {

        String hint = "Type / " + getHintText();

        etKeyword.setHint(hint);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters: valid text is trimmed and used as the filter, and anything
                // else runs the filter with an empty string.
                if (FormValidator.isValid(SelectItemActivity.this.etKeyword)) {
                    filterList(etKeyword.getText().toString().trim());
                } else {
                    filterList("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling. The keyboard is hidden even when the text is not valid, in
                // which case no filtering happens here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (FormValidator.isValid(SelectItemActivity.this.etKeyword)) {
                        filterList(etKeyword.getText().toString().trim());
                    }
                    AppUtils.hideKeyboard(context);
                    return true;
                }
                return false;
            }
        });

        loadList();
    }

    /**
     * Maps itemType to a hint: 101 gives make, 102 model and 103 year. Any other value gives the
     * generic select string, including a missing extra, because getInt returns 0 when the key is
     * absent.
     */
    private String getHintText() {
        switch (itemType) {
            case 101:
                return getString(R.string.select_make);
            case 102:
                return getString(R.string.select_model);
            case 103:
                return getString(R.string.select_year);
            default:
                return getString(R.string.select);
        }
    }

    /**
     * Reads the list from the launch extras on every call, so a retry from the buttons reloads the
     * same data. The first success creates the adapter and layout manager, and later successes
     * replace the adapter's items. A null or empty list goes to showState(2). Any exception goes
     * to showState(4), including a null extras bundle or an extra that is not an ArrayList.
     */
    private void loadList() {
        try {
            // Search is disabled, and the view switched to state 3, before reading; the field is
            // re-enabled only when a non-empty list is shown.
            etKeyword.setEnabled(false);
            multiStateView.setViewState(3);
            ArrayList<String> dataList = (ArrayList<String>) getIntent().getExtras().getSerializable("LIST");

            Log.d("LIST", "dataList " + dataList);

            if (ListUtils.isNotEmpty(dataList)) {
                if (adapter == null) {
                    adapter = new ItemListAdapter(context, dataList, this, multiStateView);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    adapter.setItems(dataList);
                }
                etKeyword.setEnabled(true);
                multiStateView.setViewState(0);
            } else {
                showState(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showState(4);
        }
    }

    /**
     * While nothing is displayed, the state is shown inline in the multi-state view with its text
     * view: tvEmpty for 2, tvError for 4 and 1. Any other value shows nothing inline. When rows
     * are already visible, AppUtils shows the state as an alert instead.
     */
    private void showState(int state) {
        if (isListEmpty()) {
            if (state == 2) {
                AppUtils.showState(multiStateView, state, tvEmpty, null);
            }
            if (state == 4) {
                AppUtils.showState(multiStateView, state, tvError, null);
            }
            if (state == 1) {
                AppUtils.showState(multiStateView, state, tvError, null);
            }
        } else {
            AppUtils.showStateAlert(context, state);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object result) {
        AppUtils.hideKeyboard(context);
        if (result != null) {
            Intent intent = new Intent();
            if (result instanceof MakesData) {
                intent.putExtra("OBJECT", (MakesData) result);
            } else if (result instanceof ModelData) {
                intent.putExtra("OBJECT", (ModelData) result);
            } else {
                intent.putExtra("OBJECT", (String) result);
            }
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, null);
        }
        onBackPressed();

    }

    @OnClick(R.id.close_btn)
    public void onClickCloseBtn(View view) {
        onBackPressed();
    }

    /**
     * The close button and item clicks also come through here, so every exit plays the hold and
     * pull-out-to-down transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.pull_out_to_down);
    }

    /**
     * Order matters: views must be bound and item_type read before setupSearch uses etKeyword and
     * the hint. A null extras bundle makes getExtras() throw here, outside loadList's catch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_item_activity);

        context = this;

        ButterKnife.bind(this);

        itemType = getIntent().getExtras().getInt("item_type");

        setupSearch();
    }

    /**
     * The empty-state and error-state buttons both retry by reloading from the intent.
     */
    @OnClick({R.id.empty_button, R.id.error_button})
    public void onClickEmptyBtn(View view) {
        loadList();
    }

    /**
     * Counts as empty before any adapter exists; after that it uses the adapter's item count.
     */
    private Boolean isListEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * Public, so callers must make sure loadList has already created the adapter, because the
     * field is null before then.
     */
    public void filterList(String text) {
        adapter.getFilter().filter(text);
    }
}
