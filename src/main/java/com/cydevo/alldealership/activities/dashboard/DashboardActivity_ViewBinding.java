/*
 * Looks up every view of the dashboard layout by id, stores it in the matching DashboardActivity
 * field, and attaches a debounced click listener to each clickable one that forwards taps to the
 * activity's handler methods. The constructor does all lookups in one pass and unbind() undoes
 * them. Between the two, the target's fields and this object's kept listener views are shared
 * state that must stay in step. A binding is used once: after unbind() it cannot be rebound, and
 * another unbind() call throws.
 */
package com.cydevo.alldealership.activities.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of the dashboard_activity layout to DashboardActivity's fields and wires its
 * click handlers. Subclasses without a binding of their own (DashboardV4Activity,
 * TabletDashboardActivity) are bound through this one.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled first thing in unbind(), so a null
   * value marks the binding as already cleared.
   */
  private DashboardActivity target;

  /**
   * Each clickable view is kept here as well, so unbind() can detach its listener after the
   * target's fields are cleared.
   */
  private View viewErrorButton;

  /**
   * Holds btn_register, whose listener calls onClickRegistActionButton.
   */
  private View viewRegister;

  /**
   * Holds btn_register_2, whose listener calls onClickRegistActionButton2.
   */
  private View viewRegister2;

  /**
   * Holds btnEmpty, whose listener calls onClickEmptyBtn like the error button's.
   */
  private View viewEmptyButton;

  /**
   * Holds tvCall, whose listener calls onClickCallBtn.
   */
  private View viewCall;

  /**
   * Holds callUsText, whose listener calls onClickCallUsBtn.
   */
  private View viewCallUs;

  /**
   * Holds emailText, whose listener calls onClickEmailText.
   */
  private View viewEmail;

  /**
   * Holds facebookbtnactionbar, whose listener calls onClickFacebookBtn.
   */
  private View viewFacebook;

  /**
   * Holds ivCall, whose listener calls onClickCallBtn like tvCall's.
   */
  private View viewCallIcon;

  /**
   * Holds menubtnactionbar, whose listener calls onClickMenuBtn.
   */
  private View viewMenu;

  /**
   * Every lookup goes through findRequiredView or findRequiredViewAsType, which throw when source
   * lacks the id or the view has another type. The quoted description names the field and method
   * in that error. Because assignments run in order, a failure partway leaves the earlier fields
   * set and the later ones null.
   */
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the same View is cast into the target field, kept in a view*
    // field for unbind, and given a listener.
    View view;
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    // The error button shares the empty button's handler, so both states retry the same way.
    view = Utils.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onClickEmptyBtn'");
    // castView checks that the found view is a Button before storing it, while the uncast
    // reference stays in view for the listener.
    target.btnError = Utils.castView(view, R.id.btnError, "field 'btnError'", Button.class);
    viewErrorButton = view;
    // DebouncingOnClickListener drops clicks on any debounced view until a runnable it posts
    // re-enables them, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmptyBtn(clickedView);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.circlePageIndicator2 = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator2, "field 'circlePageIndicator2'", CirclePageIndicator.class);
    // btn_register and btn_register_2 are separate buttons with separate handlers.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClickRegistActionButton'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRegistActionButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_2, "field 'btn_register_2' and method 'onClickRegistActionButton2'");
    target.btn_register_2 = Utils.castView(view, R.id.btn_register_2, "field 'btn_register_2'", Button.class);
    viewRegister2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRegistActionButton2(clickedView);
      }
    });
    // recyclerView and viewPager2 are plain fields; nothing here sets adapters or listeners on
    // them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnEmpty, "field 'btnEmpty' and method 'onClickEmptyBtn'");
    target.btnEmpty = Utils.castView(view, R.id.btnEmpty, "field 'btnEmpty'", Button.class);
    viewEmptyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmptyBtn(clickedView);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.viewPagerBottomTicker = Utils.findRequiredViewAsType(source, R.id.viewPagerBottomTicker, "field 'viewPagerBottomTicker'", ViewPager.class);
    // The call text and the call icon dial the same number; both go to onClickCallBtn.
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onClickCallBtn'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCallBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.callUsText, "field 'callUsText' and method 'onClickCallUsBtn'");
    target.callUsText = Utils.castView(view, R.id.callUsText, "field 'callUsText'", TextView.class);
    viewCallUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCallUsBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailText, "field 'emailText' and method 'onClickEmailText'");
    target.emailText = Utils.castView(view, R.id.emailText, "field 'emailText'", TextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmailText(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookbtnactionbar, "field 'facebookbtnactionbar' and method 'onClickFacebookBtn'");
    target.facebookbtnactionbar = Utils.castView(view, R.id.facebookbtnactionbar, "field 'facebookbtnactionbar'", Button.class);
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFacebookBtn(clickedView);
      }
    });
    // ivCall is found as an AppCompatImageView, not a Button, yet takes the same handler as
    // tvCall.
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onClickCallBtn'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", AppCompatImageView.class);
    viewCallIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCallBtn(clickedView);
      }
    });
    // The last lookup: if menubtnactionbar is missing, every field above is already set when the
    // constructor throws.
    view = Utils.findRequiredView(source, R.id.menubtnactionbar, "field 'menubtnactionbar' and method 'onClickMenuBtn'");
    target.menubtnactionbar = Utils.castView(view, R.id.menubtnactionbar, "field 'menubtnactionbar'", Button.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMenuBtn(clickedView);
      }
    });
  }

  /**
   * Clears every binding. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled right away while the clearing below still
    // reaches the activity.
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so the binding stops holding the activity and a repeat call
    // fails the check above.
    this.target = null;

    // Releases all 21 view references held by the activity, including those without listeners.
    // After this, the activity's code must not touch these fields.
    target.multiStateView = null;
    target.btnError = null;
    target.tvError = null;
    target.ivBackground = null;
    target.ivLogo = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.circlePageIndicator2 = null;
    target.btn_register = null;
    target.btn_register_2 = null;
    target.recyclerView = null;
    target.viewPager2 = null;
    target.btnEmpty = null;
    target.tvEmpty = null;
    target.viewPagerBottomTicker = null;
    target.tvCall = null;
    target.callUsText = null;
    target.emailText = null;
    target.facebookbtnactionbar = null;
    target.ivCall = null;
    target.menubtnactionbar = null;

    // Listeners are removed through the kept view references because the target's fields were just
    // nulled. Each reference is dropped only after its listener is removed; reversing the two
    // statements would throw a NullPointerException.
    viewErrorButton.setOnClickListener(null);
    viewErrorButton = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewRegister2.setOnClickListener(null);
    viewRegister2 = null;
    viewEmptyButton.setOnClickListener(null);
    viewEmptyButton = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewCallUs.setOnClickListener(null);
    viewCallUs = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewCallIcon.setOnClickListener(null);
    viewCallIcon = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
