/*
 * Ties ValetParkingActivity's annotated fields and its direction handler to views in a given
 * source view. The constructor assigns four views by id and type. The direction button serves as
 * both a field and a click target, so it is found once, cast for the field and given a debounced
 * listener that calls onClickDirectionBtn. unbind sets every field back to null and removes that
 * listener.
 */
package com.cydevo.alldealership.activities.valetparking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ValetParkingActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private ValetParkingActivity target;
    
    private View viewDirection;
    
    public ValetParkingActivity_ViewBinding(final ValetParkingActivity target, View source)
    {
        this.target = target;

        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.valet_direction_btn, "field 'valet_direction_btn' and method 'onClickDirectionBtn'");
        // castView checks that the view found above is a Button before it is stored in the field.
        target.valet_direction_btn = Utils.castView(view, R.id.valet_direction_btn, "field 'valet_direction_btn'", Button.class);
        // Kept so that unbind can remove the listener after the target is gone.
        viewDirection = view;
        // Repeated taps close together trigger only one direction request.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickDirectionBtn(v);
            }
        });
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind()
    {
        ValetParkingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that any later call fails the check above.
        this.target = null;

        target.ivBackground = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ivLogo = null;
        target.valet_direction_btn = null;

        // Removing the listener frees the anonymous class that holds the activity.
        viewDirection.setOnClickListener(null);
        viewDirection = null;
    }
}
