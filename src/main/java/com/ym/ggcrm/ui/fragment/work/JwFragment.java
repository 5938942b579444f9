/*
 * Presents two tiles, open class and follow-up, each of which opens an education activity once a
 * login token is stored. attachView finds the tiles and initListener wires them, so attachView
 * must run first. No presenter is created for this screen.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.ui.activity.work.OrderEduActivity;
import com.ym.ggcrm.ui.activity.work.TrackEduActivity;
import com.ym.ggcrm.utils.SpUtils;

public class JwFragment extends XFragment implements View.OnClickListener {

    private ConstraintLayout openClass;
    private ConstraintLayout followCustomer;

    @Override
    protected void attachView(View view) {
        openClass = (ConstraintLayout) view.findViewById(R.id.cl_jw_open_class);
        followCustomer = (ConstraintLayout) view.findViewById(R.id.cl_jw_follow);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_jw;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {
        super.initListener();
        openClass.setOnClickListener(this);
        followCustomer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A tap with no stored token only shows a login prompt toast; otherwise the tapped tile's
        // id picks OrderEduActivity or TrackEduActivity.
        if (SpUtils.getString(getContext(), "user_token", "").equals("")) {
            Toast.makeText(mActivity, "您尚未登录,请登录后查看相关内容", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.cl_jw_open_class:
                toClass(getContext(), OrderEduActivity.class);
                break;
            case R.id.cl_jw_follow:
                toClass(getContext(), TrackEduActivity.class);
                break;

        }
    }
}
