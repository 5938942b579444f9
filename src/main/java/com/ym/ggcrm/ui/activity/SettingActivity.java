/*
 * Shows the signed-in user's settings and sends each change to the server. initView reads the
 * saved token once and asks the presenter for the profile; the presenter answers through
 * onUserSuccess or onUserFailed, which fill the views and copy some values into SpUtils. Each edit
 * builds an UpdateInfoBean with the stored user_id and the shared token field, then submits it
 * through updateInfo. Several success paths call getUserData again, so the screen refreshes
 * through the same onUserSuccess path. The same presenter also runs the update check, answering
 * through onUpdateSuccess or onUpdateCancel; logout clears local data and restarts at
 * LoginActivity.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.App;
import com.ym.ggcrm.DayRecodeActivity;
import com.ym.ggcrm.ProtocolActivity;
import com.ym.ggcrm.R;
import com.ym.ggcrm.UpdateAppDialog;
import com.ym.ggcrm.YszcActivity;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListCompanyModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.PrivateFoldBean;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.login.ChangePwActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.ui.presenter.UpDatePresenter;
import com.ym.ggcrm.ui.view.IUpdateView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.LoginOutDialog;
import com.ym.ggcrm.widget.dialog.RejectionDialog;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import ym.greendao.gen.DayPhoneModelDao;

/**
 * Implements IUpdateView so the presenter built in createPresenter can call back into this screen
 * with profile and update-check results.
 */
public class SettingActivity extends XActivity<UpDatePresenter> implements View.OnClickListener, IUpdateView {

    private static final String TAG = "SettingActivity";
    private TextView version;
    private TextView pw,xieyi,yinsi,edit,net,netRout,tvFankui,toolbarName;
    private Switch callout,personData;
    /**
     * Read from SpUtils once in initView and reused by every request on this screen; it is empty
     * when no user is logged in.
     */
    private String token;
    private TextView nickName;
    private ImageView wxcode;
    /**
     * Set from the profile in onUserSuccess; while it is empty, tapping the image view does
     * nothing.
     */
    private String wxImg;
    private LinearLayout netClick,netRoutClick;
    /**
     * Set to true once the user toggles the private-folder switch. Only the toolbar back button
     * reads it: when true, it restarts MainActivity in a fresh task instead of just finishing.
     */
    private boolean changeView = false;

    @Override
    protected void initEvent() {
        // Prefixes the package versionName with "v"; for example, versionName 1.2.0 is shown as
        // v1.2.0.
        version.setText("v" + getAppVersionName(this));
    }
    /**
     * Holds the line names for the wheel dialog. It is cleared on every fetch, so position i in
     * the wheel matches element i of the fetched data.
     */
    List<String> wheels = new ArrayList<>();


    @Override
    protected void initView() {
        //版本名
        version = (TextView) findViewById(R.id.tv_set_version);
        //修改临时密码  密码修改
        pw = (TextView) findViewById(R.id.tv_set_pw_temp);
        //自动呼出 开关
        callout = (Switch) findViewById(R.id.switch_call);
        //编辑按钮
        edit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        //服务协议
        xieyi = (TextView) findViewById(R.id.tv_set_xieyi);
        xieyi.setOnClickListener(this);
        //隐私政策
        yinsi = (TextView) findViewById(R.id.tv_set_yinsi);
        yinsi.setOnClickListener(this);
        //绑定网络电话
        net = (TextView) findViewById(R.id.tv_set_net);
        //意见反馈
        tvFankui = (TextView) findViewById(R.id.tv_fankui);
        personData = (Switch) findViewById(R.id.switch_person_data);
        tvFankui.setOnClickListener(this);
        //微信二维码
        wxcode = (ImageView) findViewById(R.id.iv_wx_code);
        wxcode.setOnClickListener(this);
        //标题
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);

        netClick = (LinearLayout) findViewById(R.id.ll_net_phone);
        netRoutClick = (LinearLayout) findViewById(R.id.ll_net_route);
        netRout = (TextView) findViewById(R.id.tv_set_net_rote);
        toolbarName.setText("设置");

        nickName = findViewById(R.id.tv_set_username);

        //微信二维码
        findViewById(R.id.ll_set_wx).setOnClickListener(this);
        //退出登录
        findViewById(R.id.tv_exit_login).setOnClickListener(this);
        //返回按钮
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        //检测更新
        findViewById(R.id.tv_set_check).setOnClickListener(this);
        findViewById(R.id.ll_change_username).setOnClickListener(this);

        pw.setOnClickListener(this);

        // Defaults to an empty string when nothing is stored under user_token.
        token = SpUtils.getString(mActivity, "user_token", "");

        // The profile result arrives asynchronously in onUserSuccess or onUserFailed, and those
        // methods fill in the views.
        mvpPresenter.getUserData(token);

        //通话记录
        findViewById(R.id.tv_day_recode).setOnClickListener(v -> {
            toClass(SettingActivity.this, DayRecodeActivity.class);
        });

        netClick.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The TYPE value is passed to RejectionDialog unchanged; the text the user enters is
            // sent to bindNetPhone as the new dial phone.
            bundle.putInt("TYPE",3);

            RejectionDialog rejectionDialog = BaseDialogFragment.newInstance(RejectionDialog.class, bundle);
            rejectionDialog.setListener(new RejectionDialog.IReasonClickListener() {
                @Override
                public void reasonListener(String s) {
                    bindNetPhone(s);
                }
            });

            rejectionDialog.show(getSupportFragmentManager(),"NET");

        });

        netRoutClick.setOnClickListener(view -> {
            // Fetches the line list again on every tap, so the wheel always reflects the server's
            // current list.
            addSubscription(apiStores().listCompanyPhone(token), new ApiCallback<ListCompanyModel>() {
                @Override
                public void onSuccess(ListCompanyModel model) {
                    // Only status "0" opens the wheel; any other status, and any network failure,
                    // leaves the screen unchanged.
                    if (model.getStatus().equals("0")){

                        // Clearing first keeps indices aligned; for example, three returned lines
                        // give wheel positions 0 to 2, which match data indices 0 to 2.
                        wheels.clear();
                        List<ListCompanyModel.DataBean> data = model.getData();

                        for (int i = 0; i < data.size(); i++) {
                            wheels.add(data.get(i).getInternet_phone_name());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("dialog_wheel", wheels.toArray(new String[wheels.size()]));
                        WheelDialogFragment wheelDialogFragment = BaseDialogFragment.newInstance(WheelDialogFragment.class, bundle);
                        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                            @Override
                            public void onClickLeft(DialogFragment dialog, String value) {
                                /**
                                 * 底部点击取消
                                 */
                                wheelDialogFragment.dismiss();
                            }

                            @Override
                            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                                /**
                                 * 底部点击确定
                                 */
                                wheelDialogFragment.dismiss();
                                // Stores the chosen display name locally before the request is
                                // sent; onUserSuccess later shows it in netRout when the profile
                                // has a linkurl.
                                SpUtils.put(SettingActivity.this, "link_url_NAME", value);
                                // wheelPosition can index data directly because wheels was built
                                // from data in the same order.
                                bindNetRountPhone(data.get(wheelPosition).getLinkurl());
                            }

                            @Override
                            public void onValueChanged(DialogFragment dialog, String value) {
                                /**
                                 * 滚轮值改变
                                 */

                            }
                        });
                        wheelDialogFragment.show(getSupportFragmentManager(),"ROUNT");

                    }
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {

                }
            });

        });

        //自动呼出监听
        callout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // setChecked calls from onUserSuccess also fire this listener; this guard lets
                // only a real user tap send an update, so loading the profile does not write it
                // back.
                if (!buttonView.isPressed()){
                    return;
                }
                // The local auto_call flag is saved before the server replies, so it keeps the new
                // value even if the request fails.
                SpUtils.put(SettingActivity.this, "auto_call", isChecked);

                UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                updateInfoBean.setIsInternet(isChecked ? 1 : 0);
                updateInfoBean.setId(SpUtils.getString(SettingActivity.this,"user_id",""));
                updateInfoBean.setToken(token);

                addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        if (model.getStatus().equals("0")) {
                            // On success, MainActivity is started with NEW_TASK and CLEAR_TASK,
                            // which removes this screen and everything below it.
                            Intent intent = new Intent(SettingActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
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
        });
        personData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same guard as the call-out switch: programmatic setChecked calls in
                // onUserSuccess must not send an update.
                if (!buttonView.isPressed()){
                    return;
                }
                // Set before the request completes, so the back button restarts MainActivity even
                // if the server rejects the change.
                changeView = true;
                UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                updateInfoBean.setIsPrivateFolder(isChecked ? 1:0);
                updateInfoBean.setId(SpUtils.getString(SettingActivity.this,"user_id",""));
                updateInfoBean.setToken(token);
                addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        if (model.getStatus().equals("0")){
                            Log.e(TAG, "onSuccess: ");
                            // Posts PrivateFoldBean(true) whether the switch was turned on or off;
                            // the EventBus subscribers decide what to refresh.
                            EventBus.getDefault().post(new PrivateFoldBean(true));
                        }else {
                            Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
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
        });

    }

    /**
     * Sends only id, token and linkurl. On success it reloads the profile, so onUserSuccess saves
     * link_url and shows the name stored just before this call.
     */
    final void bindNetRountPhone(String linkurl) {
        UpdateInfoBean updateInfoBean = new UpdateInfoBean();

        updateInfoBean.setId(SpUtils.getString(mActivity,"user_id",""));
        updateInfoBean.setToken(token);
        updateInfoBean.setLinkurl(linkurl);

        addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    mvpPresenter.getUserData(token);
                } else {
                    Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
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

    @Override
    protected UpDatePresenter createPresenter() {
        // The presenter receives this activity as its view; getUserData and update report back
        // through the IUpdateView callbacks below.
        return new UpDatePresenter(this) ;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }


    @Override
    public void onClick(View v) {
        // Routes every click registered with this listener in initView; the call-record entry and
        // the two phone rows use their own lambdas instead.
        switch (v.getId()) {
            case R.id.tv_fankui:
                //意见反馈
                toClass(SettingActivity.this,FeedbackActivity.class);
                break;
            case R.id.tv_exit_login:
                // An empty stored token means there is no logged-in user, so no logout dialog is
                // shown.
                if (SpUtils.getString(this, "user_token", "").equals("")) {
                    toastShow("您尚未登录");
                } else {
                    LoginOutDialog saveDraftsDialog = BaseDialogFragment.newInstance(LoginOutDialog.class, null);
                    saveDraftsDialog.setListener(new LoginOutDialog.ICustomerClickListener() {
                        @Override
                        public void customer(int star) {
                            // Only the value 1 from the dialog triggers logout; any other value
                            // leaves the user logged in.
                            if (star == 1) {
                                logout();
                            }
                        }
                    });
                    saveDraftsDialog.show(getSupportFragmentManager(), "LOGOUT");

                }

                break;
            case R.id.tv_set_pw_temp:
                //修改密码
                toClass(SettingActivity.this,ChangePwActivity.class);
                break;
            case R.id.tv_set_xieyi:
                //服务协议
                toClass(SettingActivity.this, ProtocolActivity.class);
                break;
            case R.id.tv_set_yinsi:
                //隐私政策
                toClass(SettingActivity.this, YszcActivity.class);
                break;
            case R.id.tv_set_check:
                //更新检测
                showProgressDialog("检测更新...");
                // Sends the installed version code to the presenter; both onUpdateSuccess and
                // onUpdateCancel dismiss the progress dialog opened just above.
                mvpPresenter.update(AppUtils.getVersionCode(this));
                break;
            case R.id.iv_wx_code:
                // No image URL has come from the profile yet, so there is nothing to preview.
                if (TextUtils.isEmpty(wxImg)){
                    return;
                }
                ImagePreview
                        .getInstance()
                        .setContext(this)
                        .setImage(wxImg)
                        .start();
                break;
            case R.id.ll_change_username:
                Bundle bundle1 = new Bundle();
                // The entered text becomes the new name; updateUser adds the token, and its
                // profile reload calls hideLoading to close the loader opened in the listener.
                bundle1.putInt("TYPE",4);
                RejectionDialog dialog = BaseDialogFragment.newInstance(RejectionDialog.class, bundle1);
                dialog.setListener(new RejectionDialog.IReasonClickListener() {
                    @Override
                    public void reasonListener(String s) {
                        showLoading();
                        UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setName(s);
                        updateInfoBean.setId(SpUtils.getString(SettingActivity.this,"user_id",""));
                        updateUser(updateInfoBean);
                    }
                });

                dialog.show(getSupportFragmentManager(),"REJ");
                break;
            case R.id.ll_set_wx:
                //修改微信
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true)
                        .minimumCompressSize(500)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.iv_toolbar_blue_back:
                // changeView is true only after the private-folder switch was used; otherwise the
                // screen simply finishes.
                if (changeView) {
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                finish();
                break;
            default:
                break;
        }
    }

    //    退出登录
    private void logout() {

        //数据库操作类
        DayPhoneModelDao dayPhoneModelDao = App.getInstances().getDaoSession().getDayPhoneModelDao();
        //删除数据
        dayPhoneModelDao.deleteAll();

        //是否分配了组
        SpUtils.put(SettingActivity.this, "is_group", "");
        //登录 token
        SpUtils.put(SettingActivity.this, "user_token", "");
        //登录用户名
        SpUtils.put(SettingActivity.this, "user_name", "");
        //课程 class
        SpUtils.put(SettingActivity.this, "course_class", "");
        //用户类型
        SpUtils.put(SettingActivity.this, "user_type", "");
        //用户ID
        SpUtils.put(SettingActivity.this, "user_id", "");
        //是否是组长
        SpUtils.put(SettingActivity.this, "teamLeader", "");
        //所在组id
        SpUtils.put(SettingActivity.this, "teamId", "");
        //所选网络电话Url
        SpUtils.put(SettingActivity.this, "link_url", "");
        //保存自己网络电话
        SpUtils.put(SettingActivity.this, "dialphone", "");
        //所选网络电话名字
        SpUtils.put(SettingActivity.this, "link_url_NAME","");
        // Logout deletes every locally stored day-call record and resets each session key. All
        // keys become empty strings except Isrecode, which is reset to "0".
        SpUtils.put(SettingActivity.this, "isdata", "");
        //是否录音权限
        SpUtils.put(SettingActivity.this, "Isrecode", "0");
        SpUtils.put(SettingActivity.this, "employeeId", "");


        // NEW_TASK with CLEAR_TASK makes LoginActivity the only activity left, so back navigation
        // cannot return to any logged-in screen.
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        toastShow("退出账号成功");
        SettingActivity.this.finish();

    }

    // 获取版本号名称
    private String getAppVersionName(Context context) {
        // Stays null if the package lookup throws, because the exception is caught and ignored.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    @Override
    public void onUpdateSuccess(AppUpdateModel data) {

        dismissProgressDialog();
        // A null result, or a status of "1", is reported as already up to date. Any other result,
        // including a null status, opens UpdateAppDialog.
        if (data == null){
            ToastUtil.showToast(this,"当前最新版本");
            return;
        }

        if (data.getStatus() != null) {
            if(data.getStatus().equals("1")){
                ToastUtil.showToast(this,"当前最新版本");
                return;
            }
        }

        UpdateAppDialog dialog = new UpdateAppDialog();

        Bundle bundle = new Bundle();
        // The whole update model is passed to the dialog as a Serializable under the key "URL";
        // the cancel callback does nothing extra.
        bundle.putSerializable("URL",data);
        dialog.setArguments(bundle);
        dialog.setiUpdateAppCancel(new UpdateAppDialog.IUpdateAppCancel() {
            @Override
            public void cancelAction() {
            }
        });
        dialog.show(getSupportFragmentManager(),"UPDATE");
    }

    @Override
    public void onUpdateCancel() {
        // The presenter's cancel path is also reported as already up to date after the progress
        // dialog is closed.
        Log.e(TAG, "onUpdateCancel: " );
        dismissProgressDialog();
        ToastUtil.showToast(this,"当前最新版本");
    }

    @Override
    public void onUserSuccess(UserInfoModel.DataBean data) {
        hideLoading();
        // Shows a placeholder when no dial phone is bound; the same null check later decides
        // whether dialphone is saved.
        net.setText(data.getDialPhone() != null ? data.getDialPhone() : "暂未绑定手机号");
        nickName.setText(data.getName());
        // These setChecked calls fire the switch listeners, but the isPressed guards stop them
        // from sending updates.
        if (data.getIsInternet() == 1){
            callout.setChecked(true);
        }else {
            callout.setChecked(false);
        }
        // Stored even when empty; the image is loaded only when a URL exists, with holder_cover
        // shown if loading fails.
        wxImg = data.getWeixinUrl();
        if (!TextUtils.isEmpty(wxImg)){
            Glide.with(this).load(wxImg)
                .apply(new RequestOptions().error(R.mipmap.holder_cover))
                    .into(wxcode);
        }
        if (data.getIsPrivateFolder() == 1){
            personData.setChecked(true);
        }else {
            personData.setChecked(false);
        }
        //如果是android9.0 默认不开录音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SpUtils.put(SettingActivity.this, "Isrecode", "0");
        }else {
            // Below API 28, the server's Isrecord value is copied into the local Isrecode key
            // unchanged.
            SpUtils.put(SettingActivity.this, "Isrecode", data.getIsrecord());
        }

        if (data.getDialPhone() != null){
            SpUtils.put(SettingActivity.this, "dialphone", data.getDialPhone());
        }

        // netRout is refreshed only when the profile has a linkurl; the text comes from the
        // locally saved link_url_NAME, with 暂无线路 as the default.
        if (data.getLinkurl() != null){
            SpUtils.put(SettingActivity.this, "link_url", data.getLinkurl());
            netRout.setText(SpUtils.getString(this,"link_url_NAME","暂无线路"));
        }


    }

    @Override
    public void onUserFailed() {
        // On failure both phone rows show their placeholders, and the switches and name keep their
        // current state.
        net.setText( "暂未绑定手机号");
        netRout.setText("暂无线路");
    }

    /**
     * The parameter carries the new dial phone from the dialog. On success the view is updated
     * directly without reloading the profile, so the dialphone key is refreshed only at the next
     * profile load.
     */
    final void bindNetPhone(String reason) {
        UpdateInfoBean updateInfoBean = new UpdateInfoBean();

        updateInfoBean.setId(SpUtils.getString(mActivity,"user_id",""));
        updateInfoBean.setToken(token);
        updateInfoBean.setDialPhone(reason);

        addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
                    net.setText(reason);
                } else {
                    Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onBackPressed() {
        // System back goes straight to the default behaviour and does not check changeView the way
        // the toolbar back button does.
        Log.e(TAG, "onBackPressed: ");
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the forResult call in the WeChat-image picker. Other codes and
        // cancelled picks are ignored.
        if (resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && localMedia.size() > 0){
                    // Uploads each selected item; with maxSelectNum set to 1, there is normally
                    // one. getCompressPath is used because the picker was opened with
                    // compress(true).
                    for (int i = 0; i < localMedia.size(); i++){
                        showLoading();
                        uploadImg(RequestBodyUtil.filesToMultipartBodyParts(new File(localMedia.get(i).getCompressPath()),"file"));
                    }
                }
            }
        }
    }
    /**
     * Uploads the image first. Only a status of "0" with non-null data moves on to save it on the
     * profile; every other outcome hides the loader and shows a toast with the message.
     */
    private void uploadImg(MultipartBody.Part part){
        addSubscription(apiStores().uploadImg(part), new ApiCallback<UploadImgModel>() {
            @Override
            public void onSuccess(UploadImgModel model) {
                if (model.getStatus().equals("0") && model.getData() != null){
                    onUploadSuccess(model);
                }else {
                    hideLoading();
                    ToastUtil.showToast(SettingActivity.this,model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtil.showToast(SettingActivity.this,msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The value returned by the upload becomes the profile's weixinUrl; updateUser then adds the
     * token and reloads the profile.
     */
    private void onUploadSuccess(UploadImgModel model){
        UpdateInfoBean updateInfoBean = new UpdateInfoBean();
        updateInfoBean.setWeixinUrl(model.getData());
        updateInfoBean.setId(SpUtils.getString(this,"user_id",""));
        updateUser(updateInfoBean);
    }

    /**
     * Adds the shared token, so callers set only the id and the changed field. On success the
     * profile reload hides the loader and refreshes the views; any other status only shows the
     * message.
     */
    private void updateUser(UpdateInfoBean updateInfoBean){
        updateInfoBean.setToken(token);
        addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")){
                    mvpPresenter.getUserData(token);
                }else {
                    Toast.makeText(mActivity,model.getMessage(),Toast.LENGTH_SHORT).show();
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
}
