/*
 * Lets the user change a contract's number, title, dates and remark and send them to
 * EditContractPresenter. The contract arrives as a serialized ContractItemModel under "DATA".
 * initView binds the views and reads it, and initEvent prefills the fields. Both date labels open
 * the same DatePicker, and the isStart flag tells the pick callback which label to update. The
 * save action collects the current field texts into an EditContractBean. The presenter replies
 * through onSaveSuccess, which closes the screen, or onSaveFailed, which shows the message.
 */
package com.ym.ggcrm.ui.activity.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.bean.EditContractBean;
import com.ym.ggcrm.ui.presenter.EditContractPresenter;
import com.ym.ggcrm.ui.view.BaseView;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class EditContractActivity extends XActivity<EditContractPresenter> implements View.OnClickListener, BaseView {
    private TextView toolbarName, edit;
    private TextView contractStart, contractEnd, contractOwn;
    private EditText contractTitle, contractCode, contractRemarks;
    private ContractItemModel coBean;
    /**
     * Set by onClick just before showDataTime runs and read later in the pick callback. true
     * targets the start label and false targets the end label.
     */
    private boolean isStart = true;


    @Override
    protected void initEvent() {
        contractTitle.setText(coBean.getTitle());
        contractCode.setText(coBean.getNumberNo());
        // The labels are prefilled from the stored numeric times, which must parse as long. After
        // a pick, a label holds year-month-day text instead.
        contractStart.setText(StringUtils.formatDate3(Long.parseLong(coBean.getStartTime())));
        contractEnd.setText(StringUtils.formatDate3(Long.parseLong(coBean.getEndtime())));
        contractRemarks.setText(coBean.getRemark());
    }

    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("编辑合同");
        edit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        edit.setText("保存");
        edit.setVisibility(View.VISIBLE);
        // The save label shares this activity's onClick and is told apart by its view id.
        edit.setOnClickListener(this);

        coBean = (ContractItemModel) getIntent().getSerializableExtra("DATA");
        contractTitle = (EditText) findViewById(R.id.et_contract_title);
        contractCode = (EditText) findViewById(R.id.tv_tv_contract_code);
        contractStart = (TextView) findViewById(R.id.tv_contract_time);
        contractEnd = (TextView) findViewById(R.id.tv_contract_end);
        contractStart.setOnClickListener(this);
        contractEnd.setOnClickListener(this);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        contractOwn = (TextView) findViewById(R.id.tv_contract_own);
        contractRemarks = (EditText) findViewById(R.id.tv_contract_remark);

    }

    @Override
    protected EditContractPresenter createPresenter() {
        return new EditContractPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_contract;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_contract_time:
                isStart = true;
                showDataTime();
                break;
            case R.id.tv_contract_end:
                isStart = false;
                showDataTime();
                break;
            case R.id.tv_toolbar_blue_edit:
                // Only the id comes from the original model. Every other value is what the fields
                // show now, so each date is sent in its displayed form: formatDate3 output if
                // untouched, or year-month-day if picked.
                EditContractBean bean = new EditContractBean();
                bean.setId(coBean.getId());
                bean.setNumberNo(contractCode.getText().toString());
                bean.setTitle(contractTitle.getText().toString());
                bean.setStartTime(contractStart.getText().toString());
                bean.setEndtime(contractEnd.getText().toString());
                bean.setRemark(contractRemarks.getText().toString());
                mvpPresenter.editSave(bean);
            default:
                break;
        }
    }

    /**
     * Builds a fresh picker on each tap. A chosen date only changes a label, and nothing reaches
     * the presenter until save.
     */
    private void showDataTime() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2019, 8, 29);
        picker.setSelectedItem(2019, 10, 14);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The flag was fixed when the picker opened, so the date goes to whichever label
                // was tapped.
                if (isStart) {
                    contractStart.setText(year + "-" + month + "-" + day);
                } else {
                    contractEnd.setText(year + "-" + month + "-" + day);
                }
            }
        });
        // While the user scrolls, the title shows the date being chosen, built from the scrolled
        // part and the picker's current selection for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> dataBeans) {

    }

    @Override
    public void onMajorFailed() {

    }
}
