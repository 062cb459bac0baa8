/*
 * Binds the views of ScannerWebActivity to its fields and wires its buttons. The constructor finds
 * each view in source by id and assigns it to the activity's field. The empty and error buttons
 * are routed to onClickEmptyBtn and the favourite button to onClickFavBtn, through
 * DebouncingOnClickListener. unbind nulls the fields and detaches those listeners. The description
 * strings name the field and method in the exception ButterKnife throws when a required view is
 * missing or has the wrong type.
 */
package com.cydevo.alldealership.activities.qrscanner;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScannerWebActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private ScannerWebActivity target;

    /**
     * Views that received click listeners are kept so unbind can remove those listeners later.
     */
    private View viewEmptyButton;
    private View viewErrorButton;
    private View viewFavButton;

    public ScannerWebActivity_ViewBinding(final ScannerWebActivity target, View source) {
        this.target = target;

        View view;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
        // The view is first found as a plain View and then cast, because the same instance is
        // needed both for the field and for attaching the click listener.
        view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);
        viewEmptyButton = view;
        // DebouncingOnClickListener ignores clicks that come in immediately after an accepted one,
        // so a double tap triggers only one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmptyBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
        target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
        viewErrorButton = view;
        // The error button calls the same handler as the empty button, so both retry the page
        // load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmptyBtn(v);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.fav_btn, "field 'btnFav' and method 'onClickFavBtn'");
        target.btnFav = Utils.castView(view, R.id.fav_btn, "field 'btnFav'", AppCompatImageView.class);
        viewFavButton = view;
        // The favourite button routes to onClickFavBtn.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFavBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScannerWebActivity target = this.target;
        // unbind may run only once; a second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.multiStateView = null;
        target.tvEmpty = null;
        target.tvError = null;
        target.btnEmpty = null;
        target.btnError = null;
        target.webView = null;
        target.progressBar = null;
        target.btnFav = null;

        // Removing the listeners drops the anonymous listener objects that hold a reference to the
        // activity.
        viewEmptyButton.setOnClickListener(null);
        viewEmptyButton = null;
        viewErrorButton.setOnClickListener(null);
        viewErrorButton = null;
        viewFavButton.setOnClickListener(null);
        viewFavButton = null;
    }
}
