/*
 * Lets the user set a timed reminder for the customer passed in the intent and sends it through
 * the presenter. The three quick-pick radio buttons turn today, tomorrow or the day after into a
 * date string and open a time picker. That picker's callback fills the shared `time` field and
 * shows it. The custom option opens a date-and-time picker that sets `time` directly. Save reads
 * `time` and refuses to go on while it is empty. The presenter answers through onSaveSuccess,
 * which closes the screen, or through onSaveFailed.
 */
package com.ym.ggcrm.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.prinevo.xqlib.widget.bir.TimePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.ui.presenter.RemindPresenter;
import com.ym.ggcrm.ui.view.IRemindView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RemindActivity extends XActivity<RemindPresenter> implements View.OnClickListener, IRemindView {
    private RadioGroup remindRg;
    /**
     * Customer read from the "DATA" extra in initView; only its id is used, as customerId when
     * saving.
     */
    private CustomerDesModel.DataBean data;
    private EditText content;
    private TextView edit, toolbar,showTime;
    /**
     * Empty until a picker callback fires; it then holds the date part, a space, then hour ":"
     * minute.
     */
    private String time="";
    private static final String TAG = "RemindActivity";
    /**
     * Pattern-only format for quick picks. The clock part is added later by onTimePicker, so
     * "2024-03-05" becomes "2024-03-05 14:30".
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        findViewById(R.id.tv_remind_save).setOnClickListener(this);
    }

    /**
     * Reused by every save, which overwrites the same four keys each time.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void initView() {
        data = (CustomerDesModel.DataBean) getIntent().getSerializableExtra("DATA");
        content = (EditText) findViewById(R.id.et_remind_content);
        edit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        toolbar = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        remindRg = (RadioGroup) findViewById(R.id.rg_customer_star);
        showTime=(TextView)findViewById(R.id.tv_time_show);
        toolbar.setText("添加提醒");
        edit.setText("取消");
        edit.setOnClickListener(this);
        remindRg.setOnCheckedChangeListener(new MyOnCheckChangeListener());
    }

    @Override
    protected RemindPresenter createPresenter() {
        return new RemindPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_remind;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the toolbar text close the screen without saving anything.
            case R.id.iv_toolbar_blue_back://返回
            case R.id.tv_toolbar_blue_edit:
                finish();
                break;
            case R.id.tv_remind_save:
                Log.e(TAG, "onClick: " +time);
                // The only check before sending: the title may be empty, but a time must have been
                // picked.
                if (time == null || time.equals("")){
                    Toast.makeText(mActivity, "请在时间选择框中选择具体时间点", Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put("title",content.getText().toString());
                map.put("customerId",data.getId());
                map.put("token", SpUtils.getString(this, "user_token", ""));
                map.put("remindTime",time);
                // The reply comes back later through onSaveSuccess or onSaveFailed, so nothing
                // after this call depends on its result.
                mvpPresenter.addMsg(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "添加成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by IRemindView; this screen does not use the list.
     */
    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    /**
     * Turns the checked radio button into a date, then asks for the time of day, except for the
     * custom option.
     */
    private class MyOnCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_zero_star://今天
                    // For today the formatted date is used as is, e.g. "2024-03-05".
                    Calendar c = Calendar.getInstance();
                    onTimePicker(sf.format(c.getTime()));
                    break;
                case R.id.rb_one_star: //明天
                    Calendar c1 = Calendar.getInstance();
                    // Calendar.add rolls over month and year ends, so 2024-03-31 plus one day
                    // formats as "2024-04-01".
                    c1.add(Calendar.DATE, 1);
                    onTimePicker(sf.format(c1.getTime()));
                    break;
                case R.id.rb_two_star://后天
                    Calendar c2 = Calendar.getInstance();
                    c2.add(Calendar.DATE, 2);
                    onTimePicker(sf.format(c2.getTime()));
                    break;
                case R.id.rb_three_star://自定义
                    // The ranges below are passed to the picker as given; the time of day is
                    // limited to 9:00 through 20:30.
                    DateTimePicker picker = new DateTimePicker(RemindActivity.this, 3);
                    picker.setDateRangeStart(2019, 6, 1);
                    picker.setDateRangeEnd(2025, 11, 11);
                    picker.setTimeRangeStart(9, 0);
                    picker.setTimeRangeEnd(20, 30);
                    picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            // This branch leaves showTime unchanged.
                            time = year + "-" + month + "-" + day + " " + hour + ":" +minute;
                        }
                    });
                    picker.show();
                    break;
            }
        }
    }

    /**
     * format is the "yyyy-MM-dd" date from a quick pick; the picker spans the whole day and starts
     * at the current time.
     */
    private void onTimePicker(final String format){
        TimePicker picker = new TimePicker(this, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // Pre-selects the current hour and minute, so confirming at once gives the present clock
        // time.
        picker.setSelectedItem(currentHour, currentMinute);
        picker.setTopLineVisible(false);
        picker.setTextPadding(AppUtils.toPx(this, 15.0F));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // E.g. format "2024-03-06" with hour "14" and minute "30" gives "2024-03-06
                // 14:30", which save sends as remindTime.
                time = format + " " + hour + ":" + minute;
                showTime.setText("当前选择时间： " + time);
            }
        });
        picker.show();
    }
}
