/*
 * Shows a paged list of order details with a totals line, filtered by a date period, a search text
 * and optional course, employee and team values passed in the launching Intent. The type extra
 * selects the period granularity: "1" for a day, "2" for a month, "3" for a year. It also picks
 * the label and which date picker opens. Each change to a filter resets page to 1 and calls
 * loadData, which rebuilds the request map from the current fields. A successful response then
 * passes through refreshView, which replaces the list on page 1 and appends to it on later pages.
 */
package com.ym.ggcrm.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.DataDetailModel;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateDesActivity extends XActivity {

    /**
     * Intent extra keys; createIntent writes them and initView reads them back, so the two must
     * use the same constants.
     */
    public static final String TYPES = "TYPE";
    public static final String DMYTTime = "dayMonthYearTime";
    public static final String CUSTOMNAME = "customname";
    public static final String EMPLYID = "emplyid";
    public static final String TEAMID = "teamid";
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private SwipeRecyclerView rvOperateDes;
    private TextView tvToolbarEditName;
    private TextView tvOperateData;
    private TextView tvOperateDate;
    private TextView tagDes;
    private EditText etSearchContent;
    private TextView tvOperateSearch;

    /**
     * Request parameters, cleared and refilled on each loadData call so a filter set to null is no
     * longer sent.
     */
    private Map<String,String> map=new HashMap<>();
    private String token;
    private String type;
    /**
     * Page requested next; load-more increments it, and every filter change sets it back to 1 so
     * refreshView replaces the list instead of appending.
     */
    private int page=1;
    /**
     * Period filter in a day, month or year form depending on type; null means no date limit and
     * the parameter is left out.
     */
    private String dayMonthYearTime;
    private String condition;
    private String courseTypeSubclassName = null;
    private String employeeId = null;
    private String teamId = null;

    /**
     * Accumulated rows across pages; the adapter holds this same list instance through setData.
     */
    private List<DataDetailModel.DataBean.MaplistBean> maplist=new ArrayList<>();
    private MyOperateAdapter myOperateAdapter;

    /**
     * Builds the launch Intent; any argument may be null, in which case initView reads back null
     * and loadData omits that parameter.
     */
    public static Intent createIntent(Context context, String types, String dayMonthYearTime,
                                      String courseTypeSubclassName, String employeeId,
                                      String teamId){
        Intent intent = new Intent(context,OperateDesActivity.class);
        intent.putExtra(TYPES,types);
        intent.putExtra(DMYTTime,dayMonthYearTime);
        intent.putExtra(CUSTOMNAME,courseTypeSubclassName);
        intent.putExtra(EMPLYID,employeeId);
        intent.putExtra(TEAMID,teamId);
        return intent;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Keeps the keyboard closed when the screen opens; together with the hidden cursor below,
        // the search box looks inactive until tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        flToolbarWhiteBack = (FrameLayout)findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView)findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarEditName = (TextView)findViewById(R.id.tv_toolbar_blue_edit);
        tvOperateData = (TextView)findViewById(R.id.tv_operate_data);
        tvOperateDate = (TextView)findViewById(R.id.tv_operate_date);
        tagDes = (TextView)findViewById(R.id.tv_des_order_tag);
        rvOperateDes = (SwipeRecyclerView)findViewById(R.id.rv_operate_des);
        etSearchContent = (EditText)findViewById(R.id.et_search_content);
        tvOperateSearch = (TextView)findViewById(R.id.tv_operate_search);
        flToolbarWhiteBack.setOnClickListener(v->finish());
        tvToolbarBlueName.setText("订单明细");
        tvToolbarEditName.setText("不限时间");
        etSearchContent.setCursorVisible(false);
        rvOperateDes.setLayoutManager(new LinearLayoutManager(this));
        myOperateAdapter = new MyOperateAdapter();
        // Scrolling to the end requests the next page; refreshView appends that page's rows
        // because page is then above 1.
        rvOperateDes.setLoadMoreListener(()->{
            page++;
            loadData();
        });
        rvOperateDes.setAdapter(myOperateAdapter);
        // Read from shared preferences with an empty default, and sent as the token parameter on
        // every request.
        token= SpUtils.getString(this,"user_token","");
        type=getIntent().getStringExtra(TYPES);
        courseTypeSubclassName = getIntent().getStringExtra(CUSTOMNAME);
        employeeId = getIntent().getStringExtra(EMPLYID);
        dayMonthYearTime = getIntent().getStringExtra(DMYTTime);
        teamId = getIntent().getStringExtra(TEAMID);

        // This toolbar button removes only the date filter; the search condition and the Intent
        // filters still apply on the reload.
        tvToolbarEditName.setOnClickListener(v->{
            dayMonthYearTime=null;
            page=1;
            tvOperateDate.setText("不限时间");
            loadData();
        });
        // A period passed in the Intent is kept as is and only the labels are set; without one,
        // initTag defaults it to the current day, month or year.
        if (dayMonthYearTime!=null){
            if (type.equals("1")){
                tagDes.setText("当天实时订单统计");
            }else if (type.equals("2")){
                tagDes.setText("本月实时订单统计");
            }else if (type.equals("3")){
                tagDes.setText("年度实时订单统计");
            }
            tvOperateDate.setText(dayMonthYearTime);
        }else {
            initTag();
        }

        loadData();

        // The search text is sent even when the box is empty, since the value is an empty string
        // rather than null.
        tvOperateSearch.setOnClickListener(v->{
            condition=etSearchContent.getText().toString();
            page=1;
            loadData();
        });

        // The cursor appears only after the first tap on the search box.
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchContent.setCursorVisible(true);
            }
        });
    }

    /**
     * Derives the default period from StringUtils.getDateTime split on "-". For a value shaped
     * year-month-day, type 1 keeps the whole value, type 2 rejoins the first two parts, and type 3
     * keeps only the first. Any other type leaves dayMonthYearTime null, so no date filter is
     * sent.
     */
    private void initTag() {
       String dateTime = StringUtils.getDateTime();
       String[] split=dateTime.split("-");
        if (type.equals("1")){
            tvOperateDate.setText("当天");
            tagDes.setText("当天实时订单统计");
            dayMonthYearTime=dateTime;
        }else if (type.equals("2")){
            tvOperateDate.setText("当月");
            tagDes.setText("本月实时订单统计");
            dayMonthYearTime=split[0]+"-"+split[1];
        }else if (type.equals("3")){
            dayMonthYearTime=split[0];
            tagDes.setText("年度实时订单统计");
            tvOperateDate.setText("年");
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // Reads type at click time and opens the picker that matches its granularity; for other
        // types a tap does nothing.
        tvOperateDate.setOnClickListener(v->{
            if (type.equals("1")){
                daySelect();
            }else if (type.equals("2")){

                monthSelect();
            }else if (type.equals("3")){
                yearMonth();
            }

        });
    }

    /**
     * Offers every year from 2016 up to the first dot-separated field of StringUtils.getDateTime2,
     * inclusive. For example, a current year three past 2016 gives four entries.
     */
    private void yearMonth() {
        String[] split = StringUtils.getDateTime2().split("\\.");
        ArrayList<String> year= new ArrayList<>();
        for (int i=2016;i<=Integer.parseInt(split[0]);i++){
            year.add(i+"");
        }
        String[] ranktags = year.toArray(new String[year.size()]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ranktags);
        WheelDialogFragment wheelDialogFragment=WheelDialogFragment.newInstance(WheelDialogFragment.class,bundle) ;
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }

            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {


                // The picked year becomes the label and the filter, and the list reloads from page
                // 1.
                tvOperateDate.setText(value);
                dayMonthYearTime=value;
                page=1;
                loadData();
                wheelDialogFragment.dismiss();
            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), "YEAR");

    }

    /**
     * Month picker limited to the range from January 2016 up to the first two fields of
     * getDateTime2. Fields 0, 1, 3 and 4 of that split are used as the initial selection.
     */
    private void  monthSelect(){
        String[] split = StringUtils.getDateTime2().split("\\.");
        DateTimePicker picker =new DateTimePicker(mActivity, 1,-1);
        picker.setDateRangeStart(2016, 1);
        picker.setDateRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]),Integer.parseInt(split[3]), Integer.parseInt(split[4]));

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String hour, String minute) {
                tvOperateDate.setText(year+"-"+month);
                // Month filter is stored as year-month, using the strings exactly as the picker
                // hands them over.
                dayMonthYearTime=year+"-"+month;
                page=1;
                loadData();
            }
        });
        picker.show();
    }

    /**
     * Day picker limited to the range from the start of 2000 up to the first three fields of
     * getDateTime2, which are also the initial selection.
     */
    private void   daySelect(){
        String[] split = StringUtils.getDateTime2().split("\\.");
        DatePicker picker=new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this,10));
        picker.setRangeEnd(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvOperateDate.setText(year+"-"+month+"-"+day);
                // Day filter is stored as year-month-day, matching the shape initTag produces for
                // type 1.
                dayMonthYearTime=year+"-"+month+"-"+day;
                page=1;
                loadData();
            }
        });
        // Updates the title while scrolling so it shows the full date that would be picked,
        // combining the wheel that moved with the other two current selections.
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

    /**
     * Sends one detail request using the current field values. Optional filters are added only
     * when non-null, and page is sent as a string.
     */
    private void loadData() {
        showLoading();
        map.clear();
        map.put("token",token);
        map.put("page",page+"");
        if (dayMonthYearTime!=null){
            map.put("dayMonthYearTime",dayMonthYearTime);
        }
        if (condition!=null){
            map.put("condition", condition);
        }
        if (courseTypeSubclassName != null){
            map.put("courseTypeSubclassName", courseTypeSubclassName);
        }
        if (employeeId != null){
            map.put("employeeId", employeeId);
        }
        if (teamId != null){
            map.put("teamId", teamId);
        }
        addSubscription(apiStores().datadetail(map), new ApiCallback<DataDetailModel>() {
            @Override
            public void onSuccess(DataDetailModel model) {
                hideLoading();
                // Only status "0" updates the screen; any other status hides the loading view and
                // leaves the list unchanged.
                if (model.getStatus().equals("0")){
                    refreshView(model.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Writes the order count and amount totals into the header, then rebuilds or extends the
     * shared list according to page.
     */
    private void refreshView(DataDetailModel.DataBean data) {
        tvOperateData.setText(data.getStudentTotal()+"(笔)  |   "+data.getAccountTotal()+"(元)");
        if (page==1){
            maplist.clear();
            maplist.addAll(data.getMaplist());
        }else {
            maplist.addAll(data.getMaplist());
        }
        myOperateAdapter.setData(maplist);
        // Reports the load as finished with data present and more pages available, so the
        // load-more listener stays active.
        rvOperateDes.loadMoreFinish(false,true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_operate_des;
    }

    /**
     * Its maplist field refers to the activity's list after setData, so rows added there appear
     * after the notifyDataSetChanged call.
     */
    private class MyOperateAdapter extends RecyclerView.Adapter<MyOperateAdapter.MyOperaViewHolder> {

        private List<DataDetailModel.DataBean.MaplistBean> maplist;

        @NonNull
        @Override
        public MyOperaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyOperaViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.operate_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyOperaViewHolder myOperaViewHolder, int i) {
            DataDetailModel.DataBean.MaplistBean maplistBean = maplist.get(i);
            myOperaViewHolder.tvOperateName.setText(maplistBean.getProductName());
            myOperaViewHolder.tvOperatePrice.setText(maplistBean.getAccountTotal());
            myOperaViewHolder.tvOperateSubmit.setText("提交人: "+maplistBean.getEmployeeName());
            // The handler line is shown only when an operator name is present; recycled rows are
            // hidden again otherwise.
            if (maplistBean.getOperatorName()!=null){
                myOperaViewHolder.tvOperateHave.setVisibility(View.VISIBLE);
                myOperaViewHolder.tvOperateHave.setText("经手人: "+maplistBean.getOperatorName());
            }else {
                myOperaViewHolder.tvOperateHave.setVisibility(View.GONE);
            }
            myOperaViewHolder.tvOperateTime.setText(StringUtils.formatDate7(maplistBean.getAddtime()));
            // The click handler captures this row's bean and opens the finance detail screen with
            // its order id and type, plus an empty second argument.
            myOperaViewHolder.itemView.setOnClickListener(v->{
                Navigation.getInstance().startFinanceDesActivity(myOperaViewHolder.itemView.getContext(),maplistBean.getOrdersId(),
                        "",maplistBean.getTypes());
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first setData call, when the list is still null.
            return maplist!=null?maplist.size():0;
        }

        public void setData(List<DataDetailModel.DataBean.MaplistBean> maplist) {
            this.maplist = maplist;
            notifyDataSetChanged();
        }

        public class MyOperaViewHolder extends RecyclerView.ViewHolder{

            TextView tvOperateName;
            TextView tvOperateTime;
            TextView tvOperateSubmit;
            TextView tvOperateHave;
            TextView tvOperatePrice;
            public MyOperaViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOperateName = (TextView)itemView.findViewById(R.id.tv_operate_name);
                tvOperateTime = (TextView)itemView.findViewById(R.id.tv_operate_time);
                tvOperateSubmit = (TextView)itemView.findViewById(R.id.tv_operate_submit);
                tvOperateHave = (TextView)itemView.findViewById(R.id.tv_operate_have);
                tvOperatePrice = (TextView)itemView.findViewById(R.id.tv_operate_price);
            }
        }
    }
}
