/*
 * Shows three panels that each open another screen when tapped, and shows the third, operate,
 * panel only when the stored "isdata" preference is "1". attachView finds the panels, initListener
 * wires the taps, and onResume checks the preference again each time the fragment returns to the
 * front.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.ui.activity.data.PersonStaActivity;
import com.ym.ggcrm.ui.activity.work.OperateActivity;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

public class DataFragment extends XFragment {
    //个人资料
    private ConstraintLayout own;
    //集团资料
    private ConstraintLayout group;
    private ConstraintLayout opera;

    @Override
    protected void attachView(View view) {
        own = view.findViewById(R.id.cl_data_own);
        group = view.findViewById(R.id.cl_data_group);
        opera = view.findViewById(R.id.cl_data_operate);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.data_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the fragment only navigates.
        return null;
    }

    @Override
    public void initListener() {
        super.initListener();
        own.setOnClickListener(v -> toClass(getContext(), PersonStaActivity.class));
        group.setOnClickListener(v -> Navigation.getInstance().startDataActivity(getContext(),1));
        opera.setOnClickListener(v -> toClass(getContext(), OperateActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing preference reads as the empty default, so the operate panel stays hidden until
        // "1" is stored.
        if (SpUtils.getString(getContext(),"isdata","").equals("1")) {
            opera.setVisibility(View.VISIBLE);
        } else {
            opera.setVisibility(View.GONE);
        }
    }
}
