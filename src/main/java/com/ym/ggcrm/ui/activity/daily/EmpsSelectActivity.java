/*
 * Lets the user pick colleagues from either a team-grouped list or a flat list of all employees,
 * then hands the chosen ones back to the caller as the activity result. Any beans passed in under
 * EMPS pre-fill one shared `select` list. Both row adapters add to and remove from that list
 * directly, so choices made in one view stay after switching to the other. The team view fills on
 * start through loadGroup; tapping the group label switches to loadAll, and back or the toolbar
 * back button returns to the team view through initGroup. The current user's own entry, found by
 * the stored employee id, is removed from both lists.
 */
package com.ym.ggcrm.ui.activity.daily;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.ListLogEmployeeModel;
import com.prinevo.xqlib.model.EmpSelectListBean;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ListTeamEmployeeModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmpsSelectActivity extends XActivity {
    private static final String TAG = "EmpSelectActivity";
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private EditText etSeaSearch;
    private TextView tvSearchAction;
    private TextView tvGroupName;
    RecyclerView rvContent;
    private TextView tvSelectNames;
    private TextView tvSelectSure;
    /**
     * Intent extra key for the preselection; initView casts its value to an ArrayList of
     * EmpSelectListBean.
     */
    public static final String EMPS = "emps";
    /**
     * Single selection list shared by every adapter instance; it is only assigned in initView, so
     * it survives reloads and view switches.
     */
    private ArrayList<EmpSelectListBean> select;
    /**
     * Request parameters for loadAll, reused and cleared on each call.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Id of the logged-in employee, used by allData and groupData to drop the user's own row.
     */
    private String eid;
    /**
     * 判断进入所有员工
     */
    private boolean isAllMember = false;
    /**
     * Select-all box for the flat view; it is shown only in all-members mode, and each successful
     * loadAll installs a new click handler for it.
     */
    CheckBox allDataall;
    private String token;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Keeps the keyboard closed on entry even though the search field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        eid = SpUtils.getString(this, "employeeId", "");
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        etSeaSearch = (EditText) findViewById(R.id.et_sea_search);
        tvSearchAction = (TextView) findViewById(R.id.tv_search_action);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        tvSelectNames = (TextView) findViewById(R.id.tv_select_names);
        tvSelectSure = (TextView) findViewById(R.id.tv_select_sure);
        allDataall = findViewById(R.id.all_data);
        // Toolbar back follows the same rule as onBackPressed: from the flat view it returns to
        // teams instead of closing.
        flToolbarWhiteBack.setOnClickListener(v -> {
            if (isAllMember) {
                initGroup();
            } else {
                finish();
            }
        });

       token = SpUtils.getString(this, "user_token", "");
        // A missing extra yields null here, and the else branch swaps in an empty list so the rest
        // of the class can use `select` without null checks.
        select = (ArrayList<EmpSelectListBean>) getIntent().getSerializableExtra(EMPS);
        // Builds the summary label from the preselection, each name followed by two spaces; beans
        // named A and B give "A  B  " and a count of 2.
        if (select != null && select.size() > 0) {
            if (select.size() > 0) {
                String nameTag = "";
                for (EmpSelectListBean a : select) {
                    nameTag = nameTag + a.getName() + "  ";
                }
                tvSelectNames.setText("已选择:" + nameTag);
                tvSelectSure.setText("确定(" + select.size() + ")");
            }
        } else {
            select = new ArrayList<>();
        }
        Log.e(TAG, "initView: "+select.toString());
        tvToolbarBlueName.setText("选择联系人");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The screen always opens in team mode.
        loadGroup();
        // Switching to the flat view reads whatever is in the search box, so a typed keyword
        // filters the first all-members load.
        tvGroupName.setOnClickListener(v -> {
            allDataall.setVisibility(View.VISIBLE);
            tvGroupName.setVisibility(View.GONE);
            tvToolbarBlueName.setText("所有联系人");
            isAllMember = true;
            loadAll();
        });

        // Returns the whole selection list under the "SELECT" key, including preselected entries
        // that never appeared in a loaded list.
        tvSelectSure.setOnClickListener(v -> {
            if (select.size() <= 0) {
                ToastUtil.showToast(EmpsSelectActivity.this, "请选择成员");
                return;
            } else {
                Intent intent = new Intent();
                intent.putExtra("SELECT", select);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Search always calls the all-employees endpoint, even from team mode, and it does not
        // change isAllMember.
        tvSearchAction.setOnClickListener(v -> {
            String s = etSeaSearch.getText().toString();
            if (s.length() == 0) {
                ToastUtil.showToast(EmpsSelectActivity.this, "请输入员工姓名");
                return;
            } else {
                loadAll();
            }
        });
        // Only clearing the field triggers a reload, of the current mode's unfiltered list; typing
        // other text waits for the search button.
        etSeaSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field reloads whichever view is active, so leaving a search restores
                // the full list.
                if (s.toString().length() == 0) {
                    if (isAllMember) {
                        loadAll();
                    } else {
                        loadGroup();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 加载所有
     */
    private void loadAll() {
        showProgressDialog();
        // Cleared first so each request carries only the current token and keyword; the empname
        // value is sent with the box contents as typed.
        map.clear();

        map.put("token", token);
        String s = etSeaSearch.getText().toString();
        if (etSeaSearch.getText().toString() != null) {
            map.put("empname", s);
        }
        // Only status "0" replaces the adapter; any other status hides the dialog and leaves the
        // previous list on screen.
        addSubscription(apiStores().listLogEmployee(map), new ApiCallback<ListLogEmployeeModel>() {
            @Override
            public void onSuccess(ListLogEmployeeModel model) {
                dismissProgressDialog();
                if (model.getStatus().equals("0")) {
                    MyEmpAdapter myEmpAdapter = new MyEmpAdapter(allData(model.getData()), false);
                    rvContent.setAdapter(myEmpAdapter);
                    // The adapter reports after each row tap whether every loaded row is now
                    // selected, and the select-all box mirrors that.
                    myEmpAdapter.setListener(new IEmpListener() {
                        @Override
                        public void isAll(boolean all,int alph) {
                            allDataall.setChecked(all);
                            Log.e(TAG, "loadAll: "+alph );

                        }
                    });
                    // The toggle uses the flag stored on the model, not the box's own state. If
                    // the flag is false, a tap sets it to true and setAll(true) adds every loaded
                    // row missing from the selection.
                    allDataall.setOnClickListener(v -> {
                        if (model.isAll()) {
                            model.setAll(false);
                        } else {
                            model.setAll(true);
                        }
                        myEmpAdapter.setAll(model.isAll());
                        allDataall.setChecked(model.isAll());
                    });
                }
            }

            // On failure only the dialog is dismissed; no message is shown.
            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 删除重复的自己
     */
    @NonNull
    final List<EmpSelectListBean> allData(List<EmpSelectListBean> data) {
        // Works on the same list it was given and returns it. It removes only the first entry
        // whose id equals eid, and the break is needed because the for-each iterator would throw
        // ConcurrentModificationException if iteration went on after remove.
        List<EmpSelectListBean> dataTemp = data;
        for (EmpSelectListBean bean : dataTemp) {
            if (bean.getId().equals(eid)) {
                dataTemp.remove(bean);
                break;
            }
        }
        return dataTemp;
    }

    /**
     * 吧自己去掉
     */
    @NonNull
    private List<ListTeamEmployeeModel.DataBean> groupData(List<ListTeamEmployeeModel.DataBean> data) {
        // Same in-place removal as allData, applied inside each team, so the user is dropped once
        // per team they belong to.
        List<ListTeamEmployeeModel.DataBean> dataTemp = data;
        for (ListTeamEmployeeModel.DataBean dataBean : dataTemp) {
            List<EmpSelectListBean> list = dataBean.getList();
            for (EmpSelectListBean bean : list) {
                if (bean.getId().equals(eid)) {
                    list.remove(bean);
                    break;
                }
            }
        }
        return dataTemp;
    }


    /**
     * 加载团队
     */
    private void loadGroup() {

        // No progress dialog here. The adapter is replaced only when status is "0" and at least
        // one team came back; otherwise a toast appears and the old list remains.
        addSubscription(apiStores().listTeamEmployee(token), new ApiCallback<ListTeamEmployeeModel>() {
            @Override
            public void onSuccess(ListTeamEmployeeModel model) {
                if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                    MyEmpRootAdapter myEmpAdapter = new MyEmpRootAdapter(groupData(model.getData()));
                    rvContent.setAdapter(myEmpAdapter);
                } else {
                    ToastUtil.showToast(EmpsSelectActivity.this, "暂无成员选择");

                }

            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(EmpsSelectActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_emp_selects;
    }


    /**
     * Checklist of employees whose row taps add to or remove from the outer selection list; it is
     * used alone for the flat view and nested once per team in the team view.
     */
    class MyEmpAdapter extends RecyclerView.Adapter<MyEmpAdapter.MyEmpViewHolder> {
        private List<EmpSelectListBean> list;
        private boolean isTag = false;
        private boolean isAll = false;

        public MyEmpAdapter(List<EmpSelectListBean> list, boolean isTag) {
            this.list = list;
            this.isTag = isTag;
        }

        private IEmpListener listener;

        public void setListener(IEmpListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyEmpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyEmpViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyEmpViewHolder myEmpViewHolder, int i) {
            EmpSelectListBean listBean = list.get(i);
            // Glide loads the avatar with a circular crop and falls back to the default man image
            // when loading fails.
            Glide.with(myEmpViewHolder.itemView.getContext()).load(listBean.getHeadImgUrl()).apply(RequestOptions.circleCropTransform().error(R.mipmap.man)).into(myEmpViewHolder.ivEmpIcon);
            myEmpViewHolder.tvEmpName.setText(listBean.getName());
            // The tag view is hidden on every row.
            myEmpViewHolder.view.setVisibility(View.GONE);
            // Selection is tested with contains(), which matches EmpSelectListBean by id, so beans
            // passed in by the caller mark their loaded rows.
            if (select.contains(listBean)) {
                myEmpViewHolder.ivEmpSelect.setImageResource(R.mipmap.circleselect);
            } else {
                myEmpViewHolder.ivEmpSelect.setImageResource(R.mipmap.cirlceno);
            }
            // After toggling, it counts how many of this adapter's rows are selected and reports
            // that count. A team of 4 with 3 selected reports isAll(false, 3).
            myEmpViewHolder.itemView.setOnClickListener(v -> {
                if (select.contains(listBean)) {
                    select.remove(listBean);
                } else {
                    select.add(listBean);
                }
                clickEmps();
                int alp=0;
                for (EmpSelectListBean bean : list) {
                    Log.e(TAG, "onBindViewHolder: "+select.contains(bean));
                    if(select.contains(bean)){
                        alp++;
                    }
                }
                // containsAll is true for an empty row list, so an empty adapter reports all
                // selected.
                if(select.containsAll(list)){

                    if(listener!=null){

                        listener.isAll(true,alp);
                    }
                }else{
                    if (listener != null) {
                        listener.isAll(false,alp);
                    }
                }


            });
        }

        /**
         * Rebuilds the summary from the whole selection, including people picked in other teams,
         * and redraws only this adapter's rows.
         */
        private void clickEmps() {
            String nameTag = "";
            for (EmpSelectListBean a : select) {
                nameTag = nameTag + a.getName() + "  ";
            }
            tvSelectNames.setText("已选择:" + nameTag);
            tvSelectSure.setText("确定(" + select.size() + ")");
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        /**
         * Only this adapter's rows are added or removed; selections from other lists stay
         * untouched, and rows already selected are not added twice.
         */
        public void setAll(boolean isall) {
            this.isAll = isall;
            if (isall) {
                for (EmpSelectListBean bean : list) {
                    if (select.contains(bean)) {
                        continue;
                    } else {
                        select.add(bean);
                    }

                }
            } else {
                for (EmpSelectListBean bean : list) {
                    if (select.contains(bean)) {

                        select.remove(bean);
                    }

                }
            }
            clickEmps();
            notifyDataSetChanged();
        }

        public class MyEmpViewHolder extends RecyclerView.ViewHolder {
            ImageView ivEmpSelect;
            ImageView ivEmpIcon;
            TextView tvEmpName;
            View view;


            public MyEmpViewHolder(@NonNull View convertView) {
                super(convertView);
                this.ivEmpSelect = convertView.findViewById(R.id.iv_emp_select);
                this.ivEmpIcon = convertView.findViewById(R.id.iv_emp_icon);
                this.tvEmpName = convertView.findViewById(R.id.tv_emp_name);
                this.view = convertView.findViewById(R.id.tag);
            }
        }
    }

    /**
     * Callback from a row adapter after a tap: whether all its rows are selected, and how many
     * are.
     */
    interface IEmpListener {
        void isAll(boolean isAll,int alph);
    }

    /**
     * One row per team with a header checkbox, an expand toggle and a nested employee list.
     */
    private class MyEmpRootAdapter extends RecyclerView.Adapter<MyEmpRootAdapter.MyGroupViewHolder> {
        private List<ListTeamEmployeeModel.DataBean> data;
        private int type = 0;

        public MyEmpRootAdapter(List<ListTeamEmployeeModel.DataBean> data) {
            this.data = data;
        }


        @NonNull
        @Override
        public MyGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_items, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyGroupViewHolder myGroupViewHolder, int i) {
            ListTeamEmployeeModel.DataBean dataBean = data.get(i);
            myGroupViewHolder.tvEmpName.setText(dataBean.getTeamName());
            List<EmpSelectListBean> list = dataBean.getList();
            myGroupViewHolder.rvContentChild.setLayoutManager(new LinearLayoutManager(myGroupViewHolder.itemView.getContext()));
            // A new child adapter is made on every bind, so the header's listeners always point at
            // the adapter now shown.
            MyEmpAdapter myEmpAdapter = new MyEmpAdapter(list,true);
            myGroupViewHolder.rvContentChild.setAdapter(myEmpAdapter);
            // The header stays checked while at least one member is selected, and its alpha shows
            // the share chosen: 2 of 5 gives 0.4. With none selected it is unchecked and fully
            // opaque.
            myEmpAdapter.setListener(new IEmpListener() {
                @Override
                public void isAll(boolean isall,int alph) {
                        if(isall==false&&alph==0){
                            dataBean.setAll(false);
                            myGroupViewHolder.ivEmpSelect.setChecked(false);
                            myGroupViewHolder.ivEmpSelect.setAlpha(1f);
                        }else{
                            dataBean.setAll(true);
                            myGroupViewHolder.ivEmpSelect.setChecked(true);
                            myGroupViewHolder.ivEmpSelect.setAlpha(alph/(float)list.size());
                        }

                }
            });
            // On bind the header state comes from the team's stored flag, not from the current
            // selection.
            if(dataBean.isAll()){
                myGroupViewHolder.ivEmpSelect.setChecked(true);
            }else{
                myGroupViewHolder.ivEmpSelect.setChecked(false);
            }
            Log.e(TAG, "onBindViewHolder: "+i+"----------"+dataBean.isAll());
            if (dataBean.isExpand()) {
                myGroupViewHolder.rvContentChild.setVisibility(View.VISIBLE);
                myGroupViewHolder.ivEmpExpand.setImageResource(R.mipmap.jinru);
            } else {
                myGroupViewHolder.rvContentChild.setVisibility(View.GONE);
                myGroupViewHolder.ivEmpExpand.setImageResource(R.mipmap.jinru2);

            }
            // The avatar shows the first character of the team name.
            myGroupViewHolder.ivEmpIcon.setText(dataBean.getTeamName().substring(0, 1));
            // Avatar colour rotates by position; position 4 gives 4 % 3 = 1, the second drawable.
            switch (i % 3) {
                case 0:
                    myGroupViewHolder.ivEmpIcon.setBackgroundResource(R.drawable.cirlce_shape_blue);
                    break;
                case 1:
                    myGroupViewHolder.ivEmpIcon.setBackgroundResource(R.drawable.cirlce_shape_gree);
                    break;
                case 2:
                    myGroupViewHolder.ivEmpIcon.setBackgroundResource(R.drawable.cirlce_shape_green);
                    break;
            }
            // Toggling expansion rebinds every team row, which also rebuilds each nested adapter.
            myGroupViewHolder.group.setOnClickListener(v -> {
                if (dataBean.isExpand()) {
                    dataBean.setExpand(false);
                } else {
                    dataBean.setExpand(true);
                }
                notifyDataSetChanged();
            });
            // The header click flips the team flag and selects or clears all of that team's rows
            // through the child adapter.
            myGroupViewHolder.ivEmpSelect.setOnClickListener(v -> {
               if(dataBean.isAll()){
                   dataBean.setAll(false);
                   myEmpAdapter.setAll(false);
                   myGroupViewHolder.ivEmpSelect.setChecked(false);

               }else{
                   myGroupViewHolder.ivEmpSelect.setChecked(true);
                   dataBean.setAll(true);
                   myEmpAdapter.setAll(true);
               }


            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class MyGroupViewHolder extends RecyclerView.ViewHolder {
            CheckBox ivEmpSelect;
            TextView ivEmpIcon;
            TextView tvEmpName;
            ImageView ivEmpExpand;
            RecyclerView rvContentChild;
            LinearLayout group;

            public MyGroupViewHolder(@NonNull View convertView) {
                super(convertView);
                this.ivEmpSelect = convertView.findViewById(R.id.iv_emp_select);
                this.ivEmpIcon = convertView.findViewById(R.id.iv_emp_icon);
                this.tvEmpName = convertView.findViewById(R.id.tv_emp_name);
                this.ivEmpExpand = convertView.findViewById(R.id.iv_emp_expand);
                this.rvContentChild = convertView.findViewById(R.id.rv_content_child);
                this.group = convertView.findViewById(R.id.ll_group);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In the flat view, back returns to the team view rather than leaving.
        if (isAllMember) {
            initGroup();
        } else {
            finish();
            super.onBackPressed();
        }

    }

    /**
     * 初始化全部成员选择为分组成员选择
     */
    private void initGroup() {
        // Restores team mode and refetches the teams; the selection list is kept as it is.
        tvToolbarBlueName.setText("选择联系人");
        allDataall.setVisibility(View.GONE);
        tvGroupName.setVisibility(View.VISIBLE);
        isAllMember = false;
        loadGroup();
    }


}
