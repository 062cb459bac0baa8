/*
 * Ties VideoViewActivity's three annotated views to views inside a given source view by id and
 * type. There are no click handlers, so unbind only has to null the saved target and the three
 * fields.
 */
package com.cydevo.alldealership.activities.videoview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class VideoViewActivity_ViewBinding implements Unbinder
{
    private VideoViewActivity target;
    
    public VideoViewActivity_ViewBinding(VideoViewActivity target, View source)
    {
        this.target = target;
        
        // Each lookup fails, using the quoted description, when the id is missing or its view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind()
    {
        VideoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call fails the null check.
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.progress_bar = null;
    }
}
