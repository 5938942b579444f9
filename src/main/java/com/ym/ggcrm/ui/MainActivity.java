/*
 * Hosts the main three-tab screen: a non-swipeable pager whose page follows the checked radio
 * button, with the customer tab picked first. On start it registers for EventBus events, which
 * switch pages and open rank dialogs, and asks the server for a promotional image, showing it in a
 * dialog whose button opens the linked page. uploadCallInfo sends every local call record still of
 * type "0" through the presenter, and onSaveSuccess marks that same batch as uploaded. A second
 * back press within two seconds closes the screen.
 */
package com.ym.ggcrm.ui;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.model.RankDialogBean;
import com.prinevo.xqlib.widget.NoTouchViewPager;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyMainTabAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ImageModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.CrListBean;
import com.ym.ggcrm.model.bean.HomePageBean;
import com.ym.ggcrm.model.bean.RefreshBean;
import com.ym.ggcrm.model.entry.PhoneInfoModel;
import com.ym.ggcrm.ui.presenter.IUploadMoreRecordPresenter;
import com.ym.ggcrm.ui.view.BaseView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.CustomDialog;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.ManagerRankDialog;
import com.ym.ggcrm.widget.dialog.RankDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ym.greendao.gen.PhoneInfoModelDao;

public class MainActivity extends XActivity<IUploadMoreRecordPresenter> implements BaseView {


    private static final String TAG = "CallAutoRecord";
    private NoTouchViewPager noTouchViewPager;
    private RadioGroup group;

    private RadioButton rbMainCustomer;

    /**
     * greenDAO access to the locally stored call records; set in initView before any upload can
     * query or update it.
     */
    private PhoneInfoModelDao daoSession;
    private CustomDialog dialog;
    /**
     * Holds the batch most recently queried by uploadCallInfo, so onSaveSuccess updates exactly
     * the records that were sent.
     */
    private List<PhoneInfoModel> uploadingModels = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        hideSoftKeyBoard();
        // Registration here is paired with the unregister in onDestroy; the @Subscribe methods
        // below receive events only in between.
        EventBus.getDefault().register(this);
        daoSession = App.getInstances().getDaoSession().getPhoneInfoModelDao();

        noTouchViewPager = findViewById(R.id.v_vp);
        group = findViewById(R.id.main_group);
        rbMainCustomer = findViewById(R.id.rb_main_customer);
        noTouchViewPager.setAdapter(new MyMainTabAdapter(getSupportFragmentManager()));
        group.setOnCheckedChangeListener(new MyMainCheckChangeListener());
        // Keeps pages up to three positions from the current one alive, so switching tabs does not
        // rebuild their fragments.
        noTouchViewPager.setOffscreenPageLimit(3);
        // The listener is attached first so that this check fires it and moves the pager to page
        // 0.
        rbMainCustomer.setChecked(true);


        // Requests the image of type "2"; failure and finish are ignored, so a failed request
        // shows no dialog.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).GetImg("2"),
                new ApiCallback<ImageModel>() {
                    @Override
                    public void onSuccess(ImageModel model) {
                        // The dialog appears only for status "0" with data present; any other
                        // reply leaves the screen unchanged.
                        if (model.status.equals("0") && model.data != null) {
                            dialog = new CustomDialog(mActivity,
                                    R.style.customDialog,
                                    R.layout.ui_dialog_main);//这里传入自己定义的dialog资源
                            dialog.show();
                            ImageView ivImg = dialog.findViewById(R.id.iv_img);
                            ImageView ivCancle = dialog.findViewById(R.id.iv_close);
                            TextView tvGo = dialog.findViewById(R.id.tv_go);

                            // The banner loads the server's image; tvGo opens its link.
                            Glide.with(mActivity).load(ApiStores.getbase(model.data.imgUrl))
                                    .apply(new RequestOptions().error(R.color.white).placeholder(R.color.white))
                                    .into(ivImg);
                            ivCancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            tvGo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Type "2" makes WebUrlActivity load the link exactly as
                                    // given, with no extra query parameters.
                                    startActivity(new Intent(mActivity, WebUrlActivity.class)
                                            .putExtra("type", "2")
                                            .putExtra("url", model.data.link)
                                    );

                                    dialog.dismiss();
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    /**
     * Uploads the local call records not uploaded yet (type "0"); onSaveSuccess then marks them
     * uploaded. Started by the upload button of the statistics tab.
     */
    public void uploadCallInfo() {
        showProgressDialog("正在上传，请勿多次点击...");
        List<CrListBean> crList = new ArrayList<>();
        // Replacing the list, rather than appending to it, means each upload carries only records
        // still pending at the moment of the call.
        uploadingModels = daoSession.queryBuilder()
                .where(PhoneInfoModelDao.Properties.Type.eq("0")).list();
        for (PhoneInfoModel phoneInfoModel : uploadingModels) {
            CrListBean crListBean = new CrListBean();
            crListBean.setMobile(phoneInfoModel.getMobile());
            crListBean.setStartTime(phoneInfoModel.getStartTime());
            crListBean.setCallTime(phoneInfoModel.getCallTime());
            crList.add(crListBean);
        }
        AllCallRecordBean allCallRecordBean = new AllCallRecordBean();
        // Token and employee id come from saved preferences and default to empty strings when
        // absent.
        allCallRecordBean.setToken(SpUtils.getString(this, "user_token", ""));
        allCallRecordBean.setEmployeeId(SpUtils.getString(this, "employeeId", ""));
        allCallRecordBean.setCrList(crList);
        // The outcome returns through onSaveSuccess or onSaveFailed, and both dismiss the progress
        // dialog opened above.
        mvpPresenter.uploadAll(allCallRecordBean);
    }

    @Override
    protected IUploadMoreRecordPresenter createPresenter() {
        return new IUploadMoreRecordPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    public void onSaveSuccess() {
        Log.e(TAG, "onSaveSuccess: ");
        dismissProgressDialog();
        toastShow("上传成功");

        // Called once the presenter reports a save. Every record sent by uploadCallInfo is moved to
        // type "1" and updated one by one, so the next query skips them.
        List<PhoneInfoModel> phoneInfoModels = uploadingModels;

        // An empty batch skips the database updates, but the refresh event below is still posted.
        if (phoneInfoModels != null && phoneInfoModels.size() > 0) {
            for (PhoneInfoModel phoneInfoModel : phoneInfoModels) {
                phoneInfoModel.setType("1");
                daoSession.update(phoneInfoModel);
            }
        }
        // the statistics tab reloads its figures, which now count the uploaded calls
        EventBus.getDefault().post(new RefreshBean(true));
    }

    @Override
    public void onSaveFailed(String message) {
        dismissProgressDialog();
        toastShow(message);
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long currentBackPressedTime = 0;
    //设置2秒的点击间隔
    private static final int BACK_PRESSED_INTERVAL = 2000;

    // 再按一次退出
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Example: a press at 10000 ms stores the time, shows the hint and consumes the key; a
        // press at 11500 ms (1500 ms later, not over 2000) finishes the activity; a press at 12500
        // ms instead (2500 ms later) would show the hint again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
                currentBackPressedTime = System.currentTimeMillis();
                Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                return true;
            }

            finish();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class MyMainCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Button order differs from page order: customer is page 0, work page 1 and statistics
            // page 2.
            switch (checkedId) {
                case R.id.rb_main_customer:
                    noTouchViewPager.setCurrentItem(0, false);
                    break;
                case R.id.rb_main_statistics:
                    noTouchViewPager.setCurrentItem(2, false);

                    // Posting a refresh on every selection makes the statistics page reload its
                    // figures each time it is shown.
                    EventBus.getDefault().post(new RefreshBean(true));
                    break;
                case R.id.rb_main_work:
                    noTouchViewPager.setCurrentItem(1, false);
                    break;
            }
        }
    }


    @Override
    public void initResume() {
        super.initResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: main");
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .init();

    }

    @Subscribe
    public void pageSwitch(HomePageBean bean) {
        // Only page 0 is handled; any other page value is ignored.
        if (bean.getPage() == 0) {
            rbMainCustomer.setChecked(true);
            noTouchViewPager.setCurrentItem(0, false);
        }
    }

    @Subscribe
    public void rankdialog(RankDialogBean bean) {
        String s = bean.getTag();
        // Tag "0" opens the ordinary rank dialog and "1" the manager one; any other tag shows
        // nothing.
        if (s.equals("0")) {
            RankDialog rankDialog = BaseDialogFragment.newInstance(RankDialog.class, null);
            rankDialog.show(getSupportFragmentManager(), "RANK");
        } else if (s.equals("1")) {
            ManagerRankDialog managerRankDialog1 = BaseDialogFragment.newInstance(ManagerRankDialog.class, null);
            managerRankDialog1.show(getSupportFragmentManager(), "MANAGER");
        }
    }

}
