/*
 * Shows the details of one contract, which arrives as a serialized ContractItemModel under the
 * "DATA" extra, and offers a toolbar popup that opens the editor. initView binds the views and
 * reads the model, and initEvent then fills the labels from it, so initEvent depends on initView
 * having run first. The popup is built on the first toolbar tap and reused after that. onDestroy
 * dismisses it and drops the reference.
 */
package com.ym.ggcrm.ui.activity.contract;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.widget.CustomPopWindow;

public class ContactDesActivity extends XActivity {

    private TextView toolbarName, edit;
    private CustomPopWindow popupWindow = null;
    private TextView contractTitle, contractCode, contractStart, contractEnd, contractRemarks, contractOwn;
    private ContractItemModel coBean;
    private TextView editContract, deleteContract;

    /**
     * Use this to open the screen so the extra key matches the one initView reads back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, ContractItemModel model) {
        Intent intent = new Intent(context, ContactDesActivity.class);
        intent.putExtra("DATA", model);
        return intent;
    }

    @Override
    protected void initEvent() {
        contractTitle.setText(coBean.getTitle());
        contractCode.setText(coBean.getNumberNo());
        // Start and end times are kept as strings that must parse with Long.parseLong. A
        // non-numeric value throws NumberFormatException before any later label is filled.
        // formatDate3 turns the number into the shown text.
        contractStart.setText(StringUtils.formatDate3(Long.parseLong(coBean.getStartTime())));
        contractEnd.setText(StringUtils.formatDate3(Long.parseLong(coBean.getEndtime())));
        contractRemarks.setText(coBean.getRemark());
        contractOwn.setText(coBean.getRealname());
    }

    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("合同详情");
        edit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        edit.setText("编辑");
        edit.setVisibility(View.VISIBLE);

        // coBean must be set here because initEvent and the edit action in the popup both read it.
        coBean = (ContractItemModel) getIntent().getSerializableExtra("DATA");
        contractTitle = (TextView) findViewById(R.id.tv_contract_title);
        contractCode = (TextView) findViewById(R.id.tv_tv_contract_code);
        contractStart = (TextView) findViewById(R.id.tv_contract_time);
        contractEnd = (TextView) findViewById(R.id.tv_contract_end);
        contractOwn = (TextView) findViewById(R.id.tv_contract_own);
        contractRemarks = (TextView) findViewById(R.id.tv_contract_remark);

        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        // The first tap builds the popup through showEdit, which also shows it. Later taps reuse
        // the same instance and only show it again under the edit label.
        edit.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.showAsDropDown(edit);
            } else {
                showEdit();
            }
        });
    }

    /**
     * Inflates the popup layout at wrap-content size and keeps it in popupWindow so later taps and
     * onDestroy can reach it. The edit and delete labels get their listeners here, before the
     * first showAsDropDown.
     */
    private void showEdit() {
        View view = LayoutInflater.from(this).inflate(R.layout.contract_pop, null);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        editContract = (TextView) view.findViewById(R.id.tv_contract_pop_edit);
        deleteContract = (TextView) view.findViewById(R.id.tv_contract_pop_delete);
        // Hands the same model to EditContractActivity, then dismisses the popup and finishes this
        // screen, so the detail view is not shown again from this instance.
        editContract.setOnClickListener(v -> {
            Intent intent = new Intent(this, EditContractActivity.class);
            intent.putExtra("DATA", coBean);
            startActivity(intent);
            popupWindow.dissmiss();
            finish();
        });
        deleteContract.setOnClickListener(v -> {
            popupWindow.dissmiss();

        });
        popupWindow.showAsDropDown(edit);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_contact_des;
    }

    /**
     * The popup exists only if the edit label was tapped at least once, hence the null check.
     * Clearing the field afterwards stops anything from reusing a dismissed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dissmiss();
            popupWindow = null;
        }
    }
}
