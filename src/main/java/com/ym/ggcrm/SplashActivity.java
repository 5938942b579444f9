/*
 * Launch screen that prepares the app before routing to login or main. On start it deletes cached
 * DayPhoneModel rows whose day differs from today. It fetches a splash image, then asks for
 * consent and requests runtime permissions. One second after the permission result, it checks for
 * an app update through UpDatePresenter. The update callbacks decide whether to show an update
 * dialog or go straight to LoginActivity or MainActivity, depending on whether a user token is
 * stored.
 */
package com.ym.ggcrm;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.ImageModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.presenter.UpDatePresenter;
import com.ym.ggcrm.ui.view.IUpdateView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.ProDialog;

import java.util.List;

import ym.greendao.gen.DayPhoneModelDao;

public class SplashActivity extends XActivity<UpDatePresenter> implements IUpdateView {
    private RxPermissions rxPermissions;
    @BindView(R.id.iv_splash_bg)
    ImageView ivSplashBg;

    /**
     * Message 1 is posted by needPermission() one second after the permission result. It starts
     * the version check, whose outcome arrives in onUpdateSuccess or onUpdateCancel.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mvpPresenter.update(AppUtils.getVersionCode(SplashActivity.this));

            }
        }
    };

    @Override
    public void full() {
        super.full();
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(false);
        // When this activity is not the root of its task, the app is already running underneath,
        // so the splash closes itself.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initEvent() {
        DayPhoneModelDao dayPhoneModelDao = App.getInstances().getDaoSession().getDayPhoneModelDao();
        List<DayPhoneModel> dayPhoneModels = dayPhoneModelDao.loadAll();
        //判断当前缓存数据的日期是否正确
        if (dayPhoneModels != null && dayPhoneModels.size() > 0) {
            // Only the first stored row's day is checked. If it is not today, every cached row is
            // deleted so DayRecodeActivity only sees today's numbers.
            String dayDate = dayPhoneModels.get(0).getDayDate();
            if (!dayDate.equals(StringUtils.getDate())) {
                dayPhoneModelDao.deleteAll();
            }
        }
    }

    /**
     * The splash image is requested first. initPro() runs after either success or failure, so the
     * startup flow continues even when the image request fails.
     */
    @Override
    protected void initView() {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).GetImg("1"), new ApiCallback<ImageModel>() {
            @Override
            public void onSuccess(ImageModel model) {
                // The image is loaded only when the status is "0" and data is present; white is
                // shown while loading and on error.
                if (model.status.equals("0")) {
                    if (model.data != null) {
                        Glide.with(SplashActivity.this).load(ApiStores.getbase(model.data.imgUrl)).apply(new RequestOptions().error(R.color.white).placeholder(R.color.white)).into(ivSplashBg);
                    }
                }
                initPro();
            }

            @Override
            public void onFailure(String msg) {
                initPro();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows the consent dialog until the user has agreed once. Both dialog choices go on to the
     * permission request, but only a type other than 0 stores agree = true, so choosing 0 shows
     * the dialog again next launch.
     */
    private void initPro() {
        boolean agree = SpUtils.getBoolean(this, "agree", false);
        if (!agree) {
            ProDialog proDialog = BaseDialogFragment.newInstance(ProDialog.class, null);
            proDialog.setListener(type -> {
                if (type == 0) {
                    needPermission();
                } else {
                    SpUtils.put(this, "agree", true);
                    needPermission();
                }
            });
            proDialog.show(getSupportFragmentManager(), "PRO");
        } else {
            needPermission();
        }
    }

    @Override
    protected UpDatePresenter createPresenter() {
        return new UpDatePresenter(this);
    }

    /**
     * 动态申请运行所需权限，结果返回后延时检查更新
     */
    private void needPermission() {
        // The granted flag is ignored, so the update check is scheduled whether or not the
        // permissions were given. It uses the RxPermissions instance created in full().
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(granted -> mHandler.sendEmptyMessageDelayed(1, 1000));
    }

    /**
     * Routes by stored token: an empty token opens LoginActivity, otherwise MainActivity, and the
     * splash then finishes.
     */
    private void startHome() {
        if (SpUtils.getString(SplashActivity.this, "user_token", "").equals("")) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    public void onUpdateSuccess(AppUpdateModel data) {
        if (data == null) {
            startHome();
        } else {
            // A null response or status "1" skips the update prompt and goes straight on to the
            // next screen.
            if (data.getStatus() != null && data.getStatus().equals("1")) {
                startHome();
            } else {
                // The update dialog is shown only when count is exactly 1. It receives the whole
                // model under "URL", and its cancel action continues to the next screen.
                if (data.getCount() == 1) {
                    //提示更新
                    UpdateAppDialog dialog = new UpdateAppDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("URL", data);
                    dialog.setArguments(bundle);
                    dialog.setiUpdateAppCancel(new UpdateAppDialog.IUpdateAppCancel() {
                        @Override
                        public void cancelAction() {
                            startHome();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "UPDATE");
                } else {
                    startHome();
                }
            }
        }
    }

    @Override
    public void onUpdateCancel() {
        startHome();
    }

    @Override
    public void onUserSuccess(UserInfoModel.DataBean data) {

    }

    @Override
    public void onUserFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds ivSplashBg, which the splash-image callback loads into.
        ButterKnife.bind(this);
    }
}
