/*
 * A LinearLayout that switches between its own children and two overlay screens. Every child
 * added, from XML or from code, is recorded as content unless its tag marks it as an overlay.
 * showLoading, showError and showContent then toggle the content, show or hide the overlays and
 * record the chosen State. Each overlay is inflated once on first use and afterwards only set to
 * visible or gone.
 */
package com.prinevo.xqlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressLayout extends LinearLayout {


    private LayoutInflater layoutInflater;

    private LinearLayout.LayoutParams layoutParams;
    /**
     * Filled only by addView; the overlays stay out of it because they are tagged before being
     * added.
     */
    private List<View> contentViews = new ArrayList<>();// 主体内的视图

    private LinearLayout nologinView;// 未登录视图
    private LinearLayout errorView;// 错误视图

    private static final String LOGIN_TAG = "login_tag";
    private static final String ERROR_TAG = "error_tag";

    private TextView btn_error;
    private TextView btn_login;

    /**
     * Starts as CONTENT, so isContent is true before any show call.
     */
    private State currentState = State.CONTENT;// 当前状态



    private static enum State {LOGIN,CONTENT,ERROR}


    public ProgressLayout(Context context) {
        super(context);
        init(null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Both overlay builders need this inflater, so every constructor runs this before any show
        // call can happen.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * ViewGroup sends its other addView overloads, including those used while inflating XML,
     * through this signature, so every child is checked here. A child with no tag, or with a tag
     * equal to neither string, is counted as content.
     */
    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null ||
                (!child.getTag().equals(LOGIN_TAG) && !child.getTag().equals(ERROR_TAG))) {
            contentViews.add(child);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Drops the overlay button listeners when the view leaves the window; the null checks
        // cover overlays that were never inflated.
        super.onDetachedFromWindow();
        if (btn_error != null) btn_error.setOnClickListener(null);
        if (btn_login != null) btn_login.setOnClickListener(null);
    }


    //==============================提供外部方法


    public void showLoading(View.OnClickListener click) {
        currentState = State.LOGIN;
        // Must run before btn_login is used: the button is looked up only when the overlay is
        // first inflated, so reversing the order would throw a NullPointerException on the first
        // call.
        showLoadingView();
        hideErrorView();
        btn_login.setOnClickListener(click);
        setContentVisibility(false);
    }

    public void showContent() {
        currentState = State.CONTENT;
        setContentVisibility(true);
        hideLoadingView();
        hideErrorView();
    }

    public void showError(View.OnClickListener click) {
        currentState = State.ERROR;
        hideLoadingView();
        showErrorView();
        // btn_error exists only after showErrorView has inflated the overlay, so this line must
        // stay after it.
        btn_error.setOnClickListener(click);
        hideContentView();
    }

    public boolean isContent() {
        return currentState == State.CONTENT;
    }

    //==============================内部方法（初始化）
    private void showLoadingView() {
        if (nologinView == null) {
            nologinView = (LinearLayout) layoutInflater.inflate(R.layout.layout_nologin_view, null);
            // Tagged before addView so the override skips it; ERROR_TAG keeps it out of
            // contentViews just as LOGIN_TAG would.
            nologinView.setTag(ERROR_TAG);
            btn_login = (TextView) nologinView.findViewById(R.id.tv_login);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            // Margins in LinearLayout.LayoutParams are in pixels, so this offset is 100 px
            // whatever the screen density.
            layoutParams.topMargin = 100;
            addView(nologinView, layoutParams);
        } else {
            nologinView.setVisibility(View.VISIBLE);
        }
    }


    private void showErrorView() {
        if (errorView == null) {
            errorView = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_error_view, null);
            errorView.setTag(ERROR_TAG);

            btn_error = (TextView) errorView.findViewById(R.id.tv_refresh);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = 100;
            addView(errorView, layoutParams);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (nologinView != null && nologinView.getVisibility() != View.GONE) {
            nologinView.setVisibility(View.GONE);
        }
    }


    private void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideContentView() {
        if (contentViews != null) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Public, so callers can toggle the content without changing currentState; isContent then
     * reports the last show call, not what is actually visible.
     */
    public void setContentVisibility(boolean visibility) {
        for (View view : contentViews) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides only the refresh button, and only while the error overlay is showing; in any other
     * state it does nothing. A later showError does not make the button visible again.
     */
    public void hideButton(){
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            btn_error.setVisibility(View.GONE);
        }
    }

}
