/*
 * Shows a set of tappable panels and opens a feature screen for the tapped one, but only when a
 * login token is stored. getContentViewId supplies the layout, attachView binds the panels and
 * initListener registers this fragment as their click handler, so initListener needs attachView to
 * have run first or the fields are still null. onClick reads the token on every tap and either
 * shows a toast or dispatches on the view id.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.ui.activity.daily.DailyHomeActivity;
import com.ym.ggcrm.ui.activity.market.CardActivity;
import com.ym.ggcrm.ui.activity.market.FriendCricleActivity;
import com.ym.ggcrm.ui.activity.market.SalesSchoolActivity;
import com.ym.ggcrm.ui.activity.notice.NoticeListActivity;
import com.ym.ggcrm.utils.SpUtils;

public class YxFragment extends XFragment implements View.OnClickListener {
    private ConstraintLayout card;
    private ConstraintLayout allSms;
    private ConstraintLayout hangSms;
    private ConstraintLayout circle;
    private ConstraintLayout school;
    private ConstraintLayout gg;
    private ConstraintLayout rz;

    @Override
    protected void attachView(View view) {
        // Each id must exist in fragment_yx; findViewById returns null for a missing id, and
        // initListener would then throw when it sets the listener.
        card = (ConstraintLayout) view.findViewById(R.id.cl_yx_card);
        allSms = (ConstraintLayout) view.findViewById(R.id.cl_yx_sms_all);
        hangSms = (ConstraintLayout) view.findViewById(R.id.cl_yx_sms_hangup);
        circle = (ConstraintLayout) view.findViewById(R.id.cl_yx_circle);
        school = (ConstraintLayout) view.findViewById(R.id.cl_yx_school);
        gg = (ConstraintLayout) view.findViewById(R.id.cl_notice);
        rz = (ConstraintLayout) view.findViewById(R.id.cl_log);
    }

    @Override
    public void initListener() {
        // Runs the base listener setup first, then routes every bound panel to this fragment's
        // onClick.
        super.initListener();
        card.setOnClickListener(this);
        allSms.setOnClickListener(this);
        hangSms.setOnClickListener(this);
        circle.setOnClickListener(this);
        school.setOnClickListener(this);
        gg.setOnClickListener(this);
        rz.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_yx;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen only navigates and makes no requests of its own.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The token is read again on each tap, so a token cleared elsewhere is seen on the next
        // click; a missing key yields the empty default and counts as not logged in.
        String token = SpUtils.getString(getContext(), "user_token","");
        if (token.equals("")){
            Toast.makeText(mActivity, "您尚未登录,请登录后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            // Each case hands the matching activity class to the base class's toClass.
            case R.id.cl_yx_card:
                toClass(getContext(), CardActivity.class);
                break;
            case R.id.cl_yx_circle:
                toClass(getContext(), FriendCricleActivity.class);
                break;
            case R.id.cl_yx_school:
                toClass(getContext(), SalesSchoolActivity.class);
                break;
            case R.id.cl_notice:
                toClass(getContext(), NoticeListActivity.class);
                break;
            case R.id.cl_log:
                toClass(getContext(),DailyHomeActivity.class);

                break;
        }
    }
}
