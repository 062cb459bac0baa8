/*
 * Switches one FrameLayout between the content children given in its layout and three built-in
 * state views by showing and hiding children. init adds the loading spinner and the empty and
 * error message views at construction, before inflation adds the layout children, and keeps them
 * GONE. setViewState records the state, and showViewsForState walks every child: in state 0 the
 * state views are hidden and the content children shown, otherwise only the matching state view is
 * visible. onFinishInflate applies the starting state 0 once the layout's children are in place.
 */
package com.cydevo.alldealership.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevo.centralavenue.R;

/**
 * A container that shows either its content (the children given in the layout) or one of its own
 * state views: loading, empty or error. The empty and error views hold the text views and buttons
 * the screens bind by id (empty_textView, empty_button, error_textView, error_button), so they exist
 * as soon as the view is inflated. States: 0 content, 1 no network, 2 empty, 3 loading, 4 error.
 * The no-network state shows the error view, whose text the screens fill for it.
 */
public class MultiStateView extends FrameLayout {
    private static final int VIEW_STATE_CONTENT = 0;
    private static final int VIEW_STATE_NO_NETWORK = 1;
    private static final int VIEW_STATE_EMPTY = 2;
    private static final int VIEW_STATE_LOADING = 3;
    private static final int VIEW_STATE_ERROR = 4;

    private int viewState = VIEW_STATE_CONTENT;

    private View loadingView;
    private View emptyView;
    private View errorView;

    public MultiStateView(Context context) {
        super(context);
        init(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        loadingView = progressBar;
        // The ids are set on the views here, so findViewById or ButterKnife binding in a screen
        // finds the empty and error texts and buttons as descendants of this view.
        emptyView = createMessageView(context, R.id.empty_textView, R.id.empty_button);
        errorView = createMessageView(context, R.id.error_textView, R.id.error_button);

        addStateView(loadingView);
        addStateView(emptyView);
        addStateView(errorView);
    }

    private View createMessageView(Context context, int textId, int buttonId) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(context);
        textView.setId(textId);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button button = new Button(context);
        button.setId(buttonId);
        layout.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void addStateView(View view) {
        view.setVisibility(GONE);
        // Each state view is centred and sized to its content, laid over the content children in
        // the FrameLayout.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showViewsForState();
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * There is no range check: a state outside 1 to 4 maps to no state view and shows the content,
     * as 0 does.
     */
    public void setViewState(int state) {
        viewState = state;
        showViewsForState();
    }

    private View getStateView(int state) {
        switch (state) {
            // No network and error share the one error view, so a screen sets its text to tell
            // them apart.
            case VIEW_STATE_NO_NETWORK:
            case VIEW_STATE_ERROR:
                return errorView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_LOADING:
                return loadingView;
            default:
                return null;
        }
    }

    private void showViewsForState() {
        View stateView = getStateView(viewState);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == loadingView || child == emptyView || child == errorView;
            // Content children are set VISIBLE only when no state view applies; in state 3 the
            // spinner shows and WebViewActivity's WebView is set GONE, and back in state 0 it is
            // set VISIBLE whatever visibility it had before.
            boolean visible = isStateView ? child == stateView : stateView == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
