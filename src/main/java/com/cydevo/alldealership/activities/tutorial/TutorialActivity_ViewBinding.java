/*
 * Ties TutorialActivity's annotated fields and its Continue handler to the views inside a given
 * source view. The constructor looks up each required view by id, writes it into the target's
 * field and puts a debounced listener on the continue button that calls onClickContinueBtn. unbind
 * undoes this and needs the target and the button that the constructor saved.
 */
package com.cydevo.alldealership.activities.tutorial;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialActivity_ViewBinding implements Unbinder
{
    private TutorialActivity target;
    
    private View viewContinue;
    
    public TutorialActivity_ViewBinding(final TutorialActivity target, View source)
    {
        this.target = target;
        
        // findRequiredViewAsType fails, using the quoted description, when the id is missing or
        // the view has the wrong type.
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", AppCompatImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickContinueBtn'");
        // Kept so that unbind can remove the listener.
        viewContinue = view;
        // The debouncing listener ignores quick repeat clicks, so one burst of taps runs doClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickContinueBtn(v);
            }
        });
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind()
    {
        TutorialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a second unbind call fails the null check above.
        this.target = null;

        target.iv_bg = null;
        target.viewPager = null;
        target.circlePageIndicator = null;

        // Removing the listener drops the button's reference, through the anonymous class, back to
        // the activity.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
