/*
 * Binds the PDF web-view layout to WebviewPDFActivity's fields in the constructor and wires the
 * empty and error buttons to its retry handler. Each lookup goes through Utils by resource
 * id, and the two buttons are kept in binder fields after their listeners are attached.
 */
package com.cydevo.alldealership.activities.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ViewBinding for {@link WebviewPDFActivity}
 */
public class WebviewPDFActivity_ViewBinding implements Unbinder
{
    private WebviewPDFActivity activity;

    private View emptyButton;
    private View errorButton;

    public WebviewPDFActivity_ViewBinding(final WebviewPDFActivity activity, View source) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);

        activity.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        activity.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        activity.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
        // The button is fetched once as a plain View and then cast, so the same object receives
        // both the field assignment and the listener.
        View view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        activity.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);

        emptyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickEmptyBtn(clickedView);
            }
        });
        // The error button also calls onClickEmptyBtn, so both buttons trigger the same reload of
        // the activity's url.
        view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
        activity.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
        errorButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickEmptyBtn(clickedView);
            }
        });
        // webView and progressBar are bound last and get no listeners; the activity attaches its
        // own clients to the WebView in setupWebView.
        activity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind()
    {
        WebviewPDFActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.toolbar = null;
        activity.tvToolbarTitle = null;
        activity.multiStateView = null;
        activity.tvEmpty = null;
        activity.tvError = null;
        activity.btnEmpty = null;
        activity.btnError = null;
        activity.webView = null;
        activity.progressBar = null;

        emptyButton.setOnClickListener(null);
        emptyButton = null;
        errorButton.setOnClickListener(null);
        errorButton = null;
    }
}
