/*
 * Connects SearchResultsActivity to its layout. The constructor looks up each view by id in the
 * given root view, stores it in the activity's matching field, and attaches click listeners that
 * forward to the activity's handlers. The empty and error buttons both forward to onClickEmptyBtn,
 * and the favourites icon forwards to onClickFav. unbind reverses this by clearing the activity
 * fields and the views kept here, and it may only be called once.
 */
package com.cydevo.alldealership.activities.inventory;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultsActivity_ViewBinding implements Unbinder {
    private SearchResultsActivity target;

    /**
     * Kept only so unbind can drop the references to the three clickable views.
     */
    private View emptyButtonView;
    private View errorButtonView;
    private View favView;

    public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
        this.target = target;
        // The activity's view fields are filled here, so they stay null until ButterKnife.bind
        // runs in onCreate, and refresh must not run before that.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
        // The error button below is wired to the same onClickEmptyBtn, so the try-again button and
        // the empty-state button trigger the same refresh.
        View emptyVideoBtnView = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        target.btnEmpty = Utils.castView(emptyVideoBtnView, R.id.empty_button, "field 'btnEmpty'", Button.class);
        emptyButtonView = emptyVideoBtnView;
        emptyVideoBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmptyBtn(p0);
            }
        });
        View errorVideoBtnView = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
        target.btnError = Utils.castView(errorVideoBtnView, R.id.error_button, "field 'btnError'", Button.class);
        errorButtonView = errorVideoBtnView;
        errorVideoBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmptyBtn(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

        // The favourites icon opens FavoriteListActivity through onClickFav.
        View favVideoView = Utils.findRequiredView(source, R.id.fav, "field 'favIv' and method 'onClickFav'");

        target.favIv = Utils.castView(favVideoView, R.id.fav, "field 'favIv'", AppCompatImageView.class);

        favView = favVideoView;
        favVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFav(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SearchResultsActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null again, so the activity must not touch
        // them once unbound.
        target.ivBackground = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.multiStateView = null;
        target.tvEmpty = null;
        target.tvError = null;
        target.btnEmpty = null;
        target.btnError = null;
        target.recyclerView = null;

        target.favIv = null;

        emptyButtonView = null;
        errorButtonView = null;
        favView = null;
    }
}
