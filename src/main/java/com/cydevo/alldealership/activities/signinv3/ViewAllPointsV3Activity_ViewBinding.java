/*
 * Connects the activity's annotated fields and click handlers to its layout. The constructor looks
 * up each view by id under the given root, casts it to the field's type and assigns it on the
 * target. Each of the four tab views also gets a debouncing listener that forwards to the matching
 * onClick method. unbind undoes this by clearing the fields and detaching the listeners, and can
 * succeed only once.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

public class ViewAllPointsV3Activity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the target's fields; it is set to null there to mark the bindings
     * as cleared.
     */
    private ViewAllPointsV3Activity target;

    /**
     * These references let unbind detach the click listeners after the target's own fields are
     * nulled.
     */
    private View viewHomeV5;
    private View viewHistory;
    private View viewLocationsV5;
    private View viewProfile;

    public ViewAllPointsV3Activity_ViewBinding(final ViewAllPointsV3Activity target, View view) {
        this.target = target;

        View view2;
        // Each required lookup throws an exception naming the quoted field when the view is
        // missing or of the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(view, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.multiStateView = Utils.findRequiredViewAsType(view, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(view, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(view, R.id.error_textView, "field 'tvError'", TextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(view, R.id.empty_button, "field 'btnEmpty'", Button.class);
        target.btnError = Utils.findRequiredViewAsType(view, R.id.error_button, "field 'btnError'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.totalPoints = Utils.findRequiredViewAsType(view, R.id.total_points, "field 'totalPoints'", TextView.class);
        target.totalPointsDark = Utils.findRequiredViewAsType(view, R.id.total_points_dark, "field 'totalPointsDark'", TextView.class);
        // iv_line is declared as a plain View, so no type cast is needed.
        target.iv_line = Utils.findRequiredView(view, R.id.iv_line, "field 'iv_line'");
        target.ll_tab_bar_v5 = Utils.findRequiredViewAsType(view, R.id.ll_tab_bar_v5, "field 'll_tab_bar_v5'", LinearLayout.class);


        // view2 is reused for each tab: it is found once, cast for the field, kept for unbind, and
        // then given its listener.
        view2 = Utils.findRequiredView(view, R.id.rl_home_v5, "field 'rl_home_v5' and method 'onClickHomeV5Button'");
        target.rl_home_v5 = Utils.castView(view2, R.id.rl_home_v5, "field 'rl_home_v5'", RelativeLayout.class);
        viewHomeV5 = view2;
        // DebouncingOnClickListener drops repeat clicks that arrive within the same frame, so a
        // fast double tap runs the handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHomeV5Button(view);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.rl_history, "field 'rl_history' and method 'onClickHistoryButton'");
        target.rl_history = Utils.castView(view2, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
        viewHistory = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHistoryButton(view);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.rl_locations_v5, "field 'rl_locations_v5' and method 'onClickLocationsV5Button'");
        target.rl_locations_v5 = Utils.castView(view2, R.id.rl_locations_v5, "field 'rl_locations_v5'", RelativeLayout.class);
        viewLocationsV5 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLocationsV5Button(view);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.rl_profile, "field 'rl_profile' and method 'onClickProfileButton'");
        target.rl_profile = Utils.castView(view2, R.id.rl_profile, "field 'rl_profile'", RelativeLayout.class);
        viewProfile = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickProfileButton(view);
            }
        });
    }

    public void unbind() {
        ViewAllPointsV3Activity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind is detected even if a later step
        // fails.
        this.target = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ivBackground = null;
        target.multiStateView = null;
        target.tvEmpty = null;
        target.tvError = null;
        target.btnEmpty = null;
        target.btnError = null;
        target.recyclerView = null;
        target.totalPoints = null;
        target.totalPointsDark = null;
        target.iv_line = null;
        target.ll_tab_bar_v5 = null;
        target.rl_home_v5 = null;
        target.rl_history = null;
        target.rl_locations_v5 = null;
        target.rl_profile = null;


        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        viewHomeV5.setOnClickListener(null);
        viewHomeV5 = null;

        viewHistory.setOnClickListener(null);
        viewHistory = null;

        viewLocationsV5.setOnClickListener(null);
        viewLocationsV5 = null;

        viewProfile.setOnClickListener(null);
        viewProfile = null;
    }

}
