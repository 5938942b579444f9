/*
 * Home-tab screen that shows the signed-in user's name, position and avatar, daily and monthly
 * call figures, and a two-page ranking pager. On each resume it reads the stored token. An empty
 * token shows a sign-in prompt; otherwise the presenter is asked for top data and user data, and
 * its IStatiscsView callbacks fill the views and write user settings through SpUtils. A failure in
 * either callback clears the stored session keys and restarts at LoginActivity. The fragment is on
 * EventBus from initView until onDestroy, and reloads both requests whenever a RefreshBean is
 * posted.
 */
package com.ym.ggcrm.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.StatisticsModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.RefreshBean;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.RankListActivity;
import com.ym.ggcrm.ui.activity.SettingActivity;
import com.ym.ggcrm.ui.activity.UserInfoActivity;
import com.ym.ggcrm.ui.activity.intergral.IntergralActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.fragment.statistics.StatisticsChildFragment;
import com.ym.ggcrm.ui.presenter.StatisticsPresenter;
import com.ym.ggcrm.ui.view.IStatiscsView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.ManagerRankDialog;
import com.ym.ggcrm.widget.dialog.RankDialog;
import com.ym.ggcrm.widget.dialog.RankSelectDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

import ym.greendao.gen.PhoneInfoModelDao;

/**
 * Acts as the presenter's view through IStatiscsView, and as the click listener for the views
 * wired with setOnClickListener(this) in attachView.
 */
public class StatisticsFragment extends XFragment<StatisticsPresenter> implements IStatiscsView, View.OnClickListener {
    private static final String TAG = "StatisticsFragment";

    private ImageView icon;
    // 头像
    private TextView name;  // 昵称
    private TextView position; // 职位
    private TextView tvName; //名字
    private TextView tvPosition; //职位

    private TextView callCount;    //今日拨打
    private TextView callduring;    //通话时长
    private TextView callagain;     //今日再次回访
    private TextView money;       //定金总额

    private TextView callCount_month; //本月拨打
    private TextView callduring_month; //本月分钟
    private TextView callagain_month; //本月学员数
    private TextView money_month;    //累计定金

    private RadioButton dayRank;
    private RadioButton monthRank;
    private RadioGroup rg;
    private ViewPager rank;
    private ImageView setAction;  //设置
    private ImageView ivIcon;

    private LinearLayout llIntergral;

    private TextView mIsRank;//等级评定
    private ImageView rankToolbar;//等级评定

    /**
     * Cached copy of the stored "user_token", refreshed in every onResume; an empty string means
     * signed out. The click handlers and refreshData read this copy rather than storage.
     */
    private String token;

    /**
     * Obtained from the app's DAO session in initListener and queried on each upload click.
     */
    private PhoneInfoModelDao phoneInfoModelDao = null;

    private TextView upload;
    /**
     * Avatar URL returned by the last successful image upload in onActivityResult.
     */
    private String imgUrl;

    @Override
    protected void attachView(View view) {
        icon = view.findViewById(R.id.iv_statistics_icon);
        icon.setOnClickListener(this);
        name = view.findViewById(R.id.tv_statistics_name);
        position = view.findViewById(R.id.tv_statistics_position);

        tvName = view.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        tvPosition = view.findViewById(R.id.tv_position);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(this);

        llIntergral = view.findViewById(R.id.ll_intergral);

        callCount = view.findViewById(R.id.tv_call_count);
        callduring = view.findViewById(R.id.tv_call_time);
        money = view.findViewById(R.id.tv_call_money);
        callagain = view.findViewById(R.id.tv_call_customercount);

        rank = view.findViewById(R.id.vp_statistics_rank);
        rg = view.findViewById(R.id.rg_statistics);
        monthRank = view.findViewById(R.id.rb_month);
        dayRank = view.findViewById(R.id.rb_day);

        llIntergral = view.findViewById(R.id.ll_intergral);

        // The rank-list entry is not kept in a field; only its click is routed to onClick.
        view.findViewById(R.id.tv_th_rank).setOnClickListener(this);  //等级排行

        callCount_month = view.findViewById(R.id.tv_bddhy_count);
        callduring_month = view.findViewById(R.id.tv_thfz_count);
        callagain_month = view.findViewById(R.id.tv_cjdsy_count);
        money_month = view.findViewById(R.id.tv_ljdjy_count);

        setAction = view.findViewById(R.id.iv_statistics_setting); //设置
        setAction.setOnClickListener(this);

        mIsRank = view.findViewById(R.id.tv_rank_state);
        rankToolbar = view.findViewById(R.id.iv_statistics_rank);

        upload = view.findViewById(R.id.tv_upload);

    }


    @Override
    public void initView() {
        super.initView();
        // Balanced by the unregister in onDestroy; without it the bus would keep delivering
        // RefreshBean events to a destroyed fragment.
        EventBus.getDefault().register(this);

        // Uses the child fragment manager because the pages are fragments nested inside this one.
        rank.setAdapter(new MyStatisticsAdapter(getChildFragmentManager()));
        rank.addOnPageChangeListener(new MyRankPageChangeListener());
        rg.setOnCheckedChangeListener(new MyStatisticsCheckedChangeListener());

        // The checked-change listener is attached just above, so this call also moves the pager to
        // page 0 (month).
        monthRank.setChecked(true);

    }

    /**
     * Shows the plain rank dialog. Non-managers reach it directly; managers reach it by picking
     * type 0 in the selection dialog.
     */
    private void normalRank() {
        RankDialog rankDialog = BaseDialogFragment.newInstance(RankDialog.class, null);
        rankDialog.show(getChildFragmentManager(), "RANK");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so that signing in or out in another activity is reflected when
        // this tab returns.
        token = SpUtils.getString(getContext(), "user_token", "");
        if (token.equals("")) {
            tvName.setText("请登录");
            tvPosition.setText("");
            //头像
            Glide.with(getContext()).load(R.mipmap.man).apply(new RequestOptions().placeholder(R.mipmap.man).circleCrop()).into(ivIcon);

        } else {
            tvName.setText(SpUtils.getString(getContext(), "user_name", ""));
            tvPosition.setText(SpUtils.getString(getContext(), "user_type", ""));

            // Both loads run only with a token; the signed-out branch leaves the last shown
            // statistics untouched.
            mPresenter.getTopData(token);
            mPresenter.getUserData(token);
        }


    }


    @Override
    public void initListener() {
        super.initListener();

        phoneInfoModelDao = App.getInstances().getDaoSession().getPhoneInfoModelDao();

        upload.setOnClickListener((v) -> {

            // Counts stored call records whose Type is "0", only to decide whether there is
            // anything to upload. The upload itself is delegated to MainActivity.
            QueryBuilder<PhoneInfoModel> qb = phoneInfoModelDao.queryBuilder().where(PhoneInfoModelDao.Properties.Type.eq("0"));
            List<PhoneInfoModel> list = qb.list();

            if (token.equals("")) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                // A null or empty result from the query gives the "no data" toast instead of
                // starting an upload.
                if (list == null || list.size() == 0) {
                    Toast.makeText(getContext(), "您当前无数据统计", Toast.LENGTH_SHORT).show();
                } else {
                    ((MainActivity) mActivity).uploadCallInfo();
                }
            }
        });


        // Managers (user_type "经理") first get a selection dialog in which type 0 opens the plain
        // rank dialog and type 1 the manager rank dialog; any other value does nothing. All other
        // signed-in users go straight to the plain rank dialog.
        rankToolbar.setOnClickListener((v) -> {
            if (token.equals("")) {
                Toast.makeText(mActivity, "您尚未登录,不可进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                String string = SpUtils.getString(getContext(), "user_type", "");
                if (string.equals("经理")) {

                    RankSelectDialog dialog = BaseDialogFragment.newInstance(RankSelectDialog.class, null);
                    dialog.setListener(type -> {
                        if (type == 0) {
                            normalRank();
                        } else if (type == 1) {
                            ManagerRankDialog managerRankDialog = BaseDialogFragment.newInstance(ManagerRankDialog.class, null);
                            managerRankDialog.show(getChildFragmentManager(), "MANAGER");
                        }
                    });

                    dialog.show(getChildFragmentManager(), "SELECT");
                } else {
                    normalRank();
                }
            }
        });

        //积分
        llIntergral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rank actions, the points screen opens without a login check.
                startActivity(new Intent(getContext(), IntergralActivity.class));
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected StatisticsPresenter createPresenter() {
        return new StatisticsPresenter(this);
    }


    @Override
    public void onStatisticsSuccess(StatisticsModel.DataBean data) {
        // The "" + prefix turns each number into a String, so the CharSequence overload of setText
        // is used rather than the int overload, which would treat the value as a resource id.
        callCount.setText("" + data.getDayCallTotal());
        callduring.setText("" + data.getDayCallTime());
        callagain.setText("" + data.getDayVisitTotal());
        money.setText("" + data.getDayEarnestTotal());

        callCount_month.setText("" + data.getMonthCallTotal());
        callduring_month.setText("" + data.getMonthCallTime());
        callagain_month.setText(data.getMonthStudentTotal());
        money_month.setText("" + data.getMonthEarnestTotal());

    }

    @Override
    public void onStatisticsFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        // Any statistics failure is treated as an invalid session: after the toast, clearSp wipes
        // the stored keys and sends the user to login.
        clearSp();
    }

    //清除sp
    private void clearSp() {
        SpUtils.put(getContext(), "user_token", "");
        SpUtils.put(getContext(), "user_name", "");
        SpUtils.put(getContext(), "course_class", "");
        SpUtils.put(getContext(), "user_type", "");
        SpUtils.put(getContext(), "user_id", "");
        SpUtils.put(getContext(), "teamLeader", "");
        SpUtils.put(getContext(), "teamId", "");
        SpUtils.put(getContext(), "Isrecode", "0");
        SpUtils.put(getContext(), "is_group", "");
        SpUtils.put(getContext(), "isPromotion", "");
        tvName.setText("请登录");
        tvPosition.setText("");
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen cannot
        // return to the signed-out home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The host activity is finished as well.
        getActivity().finish();
    }

    @Override
    public void onUserSuccess(int count, UserInfoModel.DataBean data) {
        // The group count is stored as a string; for example, a count of 3 becomes "3".
        SpUtils.put(getContext(), "is_group", "" + count);  //是否分组
        SpUtils.put(getContext(), "teamLeader", data.getTeamLeader() != null ? data.getTeamLeader() : "");  //团队小组长姓名
        SpUtils.put(getContext(), "teamId", data.getTeamId() != null ? data.getTeamId() : ""); //团队组ID
        SpUtils.put(getContext(), "link_url", data.getLinkurl() != null ? data.linkurl : "");// 地址
        SpUtils.put(getContext(), "dialphone", data.getDialPhone() != null ? data.dialPhone : "");
        // The server's int flags become booleans: 1 gives true and any other value gives false.
        SpUtils.put(getContext(), "isPrivateFolder", data.getIsPrivateFolder() == 1 ? true : false);//是否私有文件夹
        SpUtils.put(getContext(), "auto_call", data.getIsInternet() == 1 ? true : false);
        SpUtils.put(getContext(), "is_notice", data.getIsNotice());
        SpUtils.put(getContext(), "companyid", data.getCompanyId() != null ? data.getCompanyId() : "");//公司id
        SpUtils.put(getContext(), "isPromotion", data.getIsPromotion() != null ? data.getIsPromotion() : "");

        // On Android 9 (API 28) and above, recording is always stored as off ("0"), whatever the
        // server returns. Below that, the server's isrecord value is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //判断是不是手机大于28
            SpUtils.put(getContext(), "Isrecode", "0");
        } else {
            SpUtils.put(getContext(), "Isrecode", data.getIsrecord());//是否开启录音
        }

        tvName.setText(data.getName());
        tvPosition.setText(data.getPosition());
        // Only the rank toolbar icon depends on isrank; the rank-state text stays invisible in
        // both branches.
        if (data.getIsrank() == 1) { //等级评定
            rankToolbar.setVisibility(View.VISIBLE);
            mIsRank.setVisibility(View.INVISIBLE);
        } else {
            rankToolbar.setVisibility(View.INVISIBLE);
            mIsRank.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onUserFailed() {
        clearSp();
        tvName.setText("请登录");
        tvPosition.setText("");
    }

    @Override
    public void onClick(View v) {
        // Clicks on iv_statistics_icon and tv_name also arrive here, but they match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_icon:
                // Reads the token from storage, not from the cached field, so a sign-in since the
                // last resume already counts.
                String userToken = SpUtils.getString(getContext(), "user_token", "");
                if (userToken.equals("")) {
                    toClass(getContext(), LoginActivity.class);
                } else {
                    toClass(getContext(), UserInfoActivity.class);
                }
                break;

            case R.id.iv_statistics_setting: //设置
                toClass(getContext(), SettingActivity.class);
                break;

            case R.id.tv_th_rank:
                if (token.equals("")) {
                    Toast.makeText(mActivity, "您尚未登录,不可进行此操作", Toast.LENGTH_SHORT).show();
                } else {
                    toClass(getContext(), RankListActivity.class);
                }
                break;
        }
    }

    /**
     * Handles the picture selector result: the picked image is uploaded, shown as the avatar, and
     * its URL is sent to the server as the user's head image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used, and it must have a compressed path.
                File file = new File(localMedia.get(0).getCompressPath());
                addSubscription(apiStores().uploadImg(RequestBodyUtil.filesToMultipartBodyParts(file, "file")),
                        new ApiCallback<UploadImgModel>() {
                            @Override
                            public void onSuccess(UploadImgModel model) {
                                // A status of "0" marks a successful upload. Any other status
                                // shows the server's message and leaves the avatar unchanged.
                                if (model.getStatus().equals("0")) {
                                    imgUrl = model.getData();
                                    Glide.with(getContext()).load(imgUrl).apply(new RequestOptions().placeholder(R.mipmap.man).error(R.mipmap.man).circleCrop()).into(ivIcon);

                                    UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                                    updateInfoBean.setId(SpUtils.getString(mActivity, "user_id", ""));
                                    updateInfoBean.setToken(SpUtils.getString(mActivity, "user_token", ""));
                                    updateInfoBean.setHeadImgUrl(imgUrl);
                                    // The presenter reports the result through UpdateUserSuccess
                                    // or UpdateUserError. The avatar is already shown at this
                                    // point, whichever result comes back.
                                    mPresenter.updateInfo(updateInfoBean);

                                } else {
                                    Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }

        }
    }

    /**
     * Two pages: position 0 is the month ranking and position 1 the day ranking, matching the
     * radio buttons. Each page is built from the two string arguments passed to newInstance.
     */
    public class MyStatisticsAdapter extends FragmentStatePagerAdapter {

        public MyStatisticsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return StatisticsChildFragment.newInstance("1", "2");  // month
                case 1:
                    return StatisticsChildFragment.newInstance("1", "1"); //day
                default:
                    // Not reached, because getCount limits positions to 0 and 1.
                    return null;
            }
        }


        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Maps the checked radio button to a pager page, with a smooth scroll. The page listener below
     * does the reverse mapping. The two do not loop, because checking an already checked button or
     * selecting the current page raises no further callback.
     */
    private class MyStatisticsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_month:
                    rank.setCurrentItem(0, true);
                    break;
                case R.id.rb_day:
                    rank.setCurrentItem(1, true);
                    break;

            }
        }
    }

    private class MyRankPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Keeps the radio group in step when the user swipes the pager instead of tapping a
         * button.
         */
        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    monthRank.setChecked(true);
                    break;
                case 1:
                    dayRank.setChecked(true);
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void UpdateUserSuccess() {

    }

    @Override
    public void UpdateUserError(String string) {
        // Shows the server's error text; the avatar loaded before the update stays on screen.
        toastShow(string);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshData(RefreshBean refreshBean) {
        mPresenter.getTopData(token);
        mPresenter.getUserData(token);
    }
}
