/*
 * Minimal fragment with no presenter and no bound views; its content is the activity_splash
 * layout.
 */
package com.ym.ggcrm.ui.fragment;

import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;

public class EmptyFragment extends XFragment {
  @Override protected void attachView(View view) {

  }

  @Override protected int getContentViewId() {
    return R.layout.activity_splash;
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }
}
