/*
 * Connects VehicleTypeActivity's view fields to its layout and click handlers. The constructor
 * looks up each view by id in the root view and stores it in the matching activity field. The
 * empty and error buttons both get listeners that call onClickEmptyBtn, so either one retries the
 * styles request, and the favourites icon calls onClickFav. unbind clears the activity fields and
 * the three views kept here, and it throws if called a second time.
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

public class VehicleTypeActivity_ViewBinding implements Unbinder {
    private VehicleTypeActivity target;

    /**
     * References to the three clickable views, kept only so unbind can release them.
     */
    private View emptyButtonView;
    private View errorButtonView;
    private View favView;

    public VehicleTypeActivity_ViewBinding(VehicleTypeActivity target, View source) {
        this.target = target;
        // Until this constructor runs, the activity's view fields are null, so the activity calls
        // refresh only after ButterKnife.bind.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
        // The lookup description names both the field and the handler this view serves.
        View emptyVideoBtnView = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        target.btnEmpty = Utils.castView(emptyVideoBtnView, R.id.empty_button, "field 'btnEmpty'", Button.class);
        emptyButtonView = emptyVideoBtnView;
        emptyVideoBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmptyBtn(p0);
            }
        });
        // This button calls the same onClickEmptyBtn as the empty button, so there is no separate
        // handler for retrying after an error.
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

        // Tapping the favourites icon opens FavoriteListActivity through onClickFav.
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
        VehicleTypeActivity target = this.target;
        // target is nulled first, so this check turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null again, and the activity must not use them
        // once unbound.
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
