/*
 * Shows the points detail screen: two IntergralDetailFragment pages, created with type "1" and
 * "2", sit in a ViewPager tied to a sliding tab strip, and the toolbar edit icon opens a bottom
 * dialog for picking a time filter. The dialog offers either one year-month or a start/end date
 * range, and a spinner switches between them. Wheel listeners keep the shown text and the fields
 * YearMonth, StartTime and EndTime in step with the wheels. On confirm the filter is posted on the
 * default EventBus as a SelectTimeModel, so the fragments receive it without the activity holding
 * references to them. The mode fields mSelect and mSelectStyle are shared by the dialog's
 * listeners and decide which values are updated and sent.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.SelectTimeModel;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.widget.ButtomDialogView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntergralDetailActivity extends XActivity {
    @BindView(R.id.iv_toolbar_blue_back)
    ImageView ivToolbarBlueBack;
    @BindView(R.id.tv_toolbar_blue_name)
    TextView tvToolbarBlueName;
    @BindView(R.id.iv_toolbar_edit)
    ImageView ivToolbarEdit;
    @BindView(R.id.tab_rank_list)
    SlidingTabLayout tabRankList;
    @BindView(R.id.vp_rank_list)
    ViewPager vpRankList;
    /**
     * Tab titles are matched by index to the fragments added to pages in initEvent, so both must
     * keep the same length and order.
     */
    private String[] tabs = {"收入", "支出"};
    private List<Fragment> pages = new ArrayList<>();
    /**
     * Spinner entries: position 0 picks month mode and position 1 picks date-range mode in the
     * spinner listener in ShowTime.
     */
    private String[] mSpinner = {"按月选择", "按日选择"};
    private ArrayList<String> YearList = new ArrayList<>();
    private ArrayList<String> MonthList = new ArrayList<>();
    /**
     * Last year-month picked, as year and month joined by '-'; it is sent only when mSelect is 0.
     */
    private String YearMonth;
    private int mSelectStyle = 0;  //  0代表开始时间   1 代表结束时间
    private int mSelect = 0;          //  0代表年月    1代表时间选择
    /**
     * Range bounds as year-month-day strings, written by the date wheel according to mSelectStyle
     * and sent only when mSelect is 1.
     */
    private String StartTime;
    private String EndTime;
    private ArrayAdapter madapter;

    @Override
    protected void initEvent() {
        tvToolbarBlueName.setText("积分明细");
        ivToolbarEdit.setImageResource(R.mipmap.calendaralt);
        ivToolbarEdit.setVisibility(View.VISIBLE);
        pages.add(IntergralDetailFragment.newInstance("1"));
        pages.add(IntergralDetailFragment.newInstance("2"));
        vpRankList.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tabs, pages));
        tabRankList.setViewPager(vpRankList);
        // The upper bound is exclusive, so years 2000 through 2049 are added.
        for (int i = 2000; i < 2050; i++) {
            YearList.add(i + "");
        }
        for (int i = 1; i < 12; i++) {
            MonthList.add(i + "");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_intergral_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_toolbar_blue_back, R.id.iv_toolbar_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.iv_toolbar_edit:
                ShowTime();
                break;
        }
    }

    /**
     * Builds a new dialog view on every call. The starting values set below overwrite YearMonth,
     * StartTime and EndTime left by any earlier dialog.
     */
    public void ShowTime() {
        View vie = View.inflate(mActivity, R.layout.ui_dialog_select_date, null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(mActivity, vie, false, false);
        TextView tvCancle = (TextView) vie.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) vie.findViewById(R.id.tv_sure);
        LinearLayout llYearMonth = (LinearLayout) vie.findViewById(R.id.ll_YearMonth);
        LinearLayout llDate = (LinearLayout) vie.findViewById(R.id.ll_YearMonthDay);
        Spinner spinner = (Spinner) vie.findViewById(R.id.spinner);
        spinner.setDropDownVerticalOffset(100);
        madapter = new ArrayAdapter<String>(mActivity, R.layout.item_spinner, mSpinner);
        spinner.setAdapter(madapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 shows the year-month wheels and hides the date picker; any other
                // position does the reverse. mSelect records the choice so the confirm button
                // knows which values to post.
                if (i == 0) {
                    mSelect = 0;
                    llYearMonth.setVisibility(View.VISIBLE);
                    llDate.setVisibility(View.GONE);
                } else {
                    mSelect = 1;
                    llDate.setVisibility(View.VISIBLE);
                    llYearMonth.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        WheelYearPicker YearWheel = (WheelYearPicker) vie.findViewById(R.id.WheelViewYear);
        WheelMonthPicker MonthWheel = (WheelMonthPicker) vie.findViewById(R.id.WheelViewMonth);
        TextView tvYearMonth = (TextView) vie.findViewById(R.id.tv_YearMonth);
        // The year wheel and the date picker are both limited to years 2017 through 2050.
        YearWheel.setYearFrame(2017, 2050);
        YearWheel.setItemTextSize(45);
        MonthWheel.setItemTextSize(45);
        YearWheel.setIndicator(true);
        YearWheel.setIndicatorColor(R.color.gray);
        MonthWheel.setIndicator(true);
        MonthWheel.setIndicatorColor(R.color.gray);
        YearWheel.setVisibleItemCount(5);
        MonthWheel.setVisibleItemCount(5);
        // The label and YearMonth start from the wheels' initial position, so confirming without
        // scrolling still sends a value.
        tvYearMonth.setText(YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth());
        YearMonth = YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth();
        YearWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Either wheel moving rebuilds the string from both wheels, so year and month stay
                // consistent whichever one changed.
                YearMonth = YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth();
                tvYearMonth.setText(YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth());
            }
        });
        MonthWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                YearMonth = YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth();
                tvYearMonth.setText(YearWheel.getCurrentYear() + "-" + MonthWheel.getCurrentMonth());
            }
        });
        WheelDatePicker wheelDatePicker = (WheelDatePicker) vie.findViewById(R.id.WheelViewDatePick);
        wheelDatePicker.setYearFrame(2017, 2050);
        wheelDatePicker.setIndicator(true);
        wheelDatePicker.setVisibleItemCount(5);
        wheelDatePicker.setItemTextSize(45);
        wheelDatePicker.setIndicatorColor(R.color.gray);
        TextView tvStart = (TextView) vie.findViewById(R.id.tv_StartDate);
        TextView tvEnd = (TextView) vie.findViewById(R.id.tv_EndDate);
        // Start and end both begin at the date picker's current day, so an untouched range covers
        // one day. Start is highlighted to match mSelectStyle's initial value 0.
        tvStart.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
        StartTime = wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay();
        tvStart.setTextColor(getResources().getColor(R.color.main_true));
        tvEnd.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
        EndTime = wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay();
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a label chooses which bound the date wheel writes next and highlights
                // that label in main_true, greying the other.
                mSelectStyle = 0;
                tvStart.setTextColor(getResources().getColor(R.color.main_true));
                tvEnd.setTextColor(getResources().getColor(R.color.gray));
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectStyle = 1;
                tvStart.setTextColor(getResources().getColor(R.color.gray));
                tvEnd.setTextColor(getResources().getColor(R.color.main_true));
            }
        });
        wheelDatePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                // The wheel's date goes into StartTime when mSelectStyle is 0 and into EndTime
                // otherwise. The other bound keeps its earlier value.
                if (mSelectStyle == 0) {
                    StartTime = wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay();
                    tvStart.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
                } else {
                    EndTime = wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay();
                    tvEnd.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month mode posts type 0 with only YearMonth filled; range mode posts type 1 with
                // only the two dates. This matches the fields that the fragment's OnReSelect reads
                // for each type.
                if (mSelect == 0) {
                    EventBus.getDefault().post(new SelectTimeModel(0, YearMonth, "", ""));
                } else {
                    // When AppUtils.timeCompare returns 1 for this pair, a toast is shown and
                    // return skips the dismiss below, so the dialog stays open for correction. Any
                    // other result posts the range.
                    if (AppUtils.timeCompare(StartTime, EndTime) == 1) {
                        toastShow("请选择正确时间格式");
                        return;
                    } else {
                        EventBus.getDefault().post(new SelectTimeModel(1, "", StartTime, EndTime));
                    }
                }
                buttomDialogView.dismiss();
            }
        });
        // The dialog is shown only after all listeners are attached.
        buttomDialogView.show();

    }
}
