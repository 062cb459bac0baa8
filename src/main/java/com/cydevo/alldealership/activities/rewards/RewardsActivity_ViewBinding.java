/*
 * Binds the views of RewardsActivity to its fields by id. The history text view is wired to
 * onClickHistoryBtn and the redeem text view to onClickRedeemBtn, each through a
 * DebouncingOnClickListener so that quick repeat taps are dropped. unbind nulls every bound field,
 * detaches both listeners and throws when called a second time.
 */
package com.cydevo.alldealership.activities.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RewardsActivity_ViewBinding implements Unbinder {
    private RewardsActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View viewHistory;
    private View viewRedeem;

    public RewardsActivity_ViewBinding(final RewardsActivity target, View source) {
        this.target = target;

        View view;

        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tv_point_type = Utils.findRequiredViewAsType(source, R.id.tv_point_type, "field 'tv_point_type'", TextView.class);
        target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
        // Found as a plain View and then cast, because the instance serves both as the field and
        // as the listener target.
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'onClickHistoryBtn'");
        target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHistoryBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_redeem, "field 'tv_redeem' and method 'onClickRedeemBtn'");
        target.tv_redeem = Utils.castView(view, R.id.tv_redeem, "field 'tv_redeem'", TextView.class);
        viewRedeem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRedeemBtn(v);
            }
        });
        target.tv_earn_points = Utils.findRequiredViewAsType(source, R.id.tv_earn_points, "field 'tv_earn_points'", TextView.class);
        target.recycler_points = Utils.findRequiredViewAsType(source, R.id.recycler_points, "field 'recycler_points'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RewardsActivity target = this.target;
        // Once target is cleared, any further unbind throws instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.tv_point_type = null;
        target.tv_points = null;
        target.tv_history = null;
        target.tv_redeem = null;
        target.tv_earn_points = null;
        target.recycler_points = null;

        // Removing the listeners drops the anonymous objects that reference the activity.
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewRedeem.setOnClickListener(null);
        viewRedeem = null;
    }
}
