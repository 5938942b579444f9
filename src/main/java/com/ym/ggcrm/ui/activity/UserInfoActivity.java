/*
 * Shows the signed-in user's profile and lets each field be edited, saving every change to the
 * server. initView reads the stored token and asks the presenter for the user's data, and
 * onUserSuccess fills the views from the reply. A tap stores an edit code in statue and then opens
 * a text dialog, the region picker or the image gallery; the dialog listener and onUploadSuccess
 * read that code to choose which UpdateInfoBean field to send. Images go from onActivityResult to
 * uploadImg to onUploadSuccess to updateUser, and a successful update fetches the user's data
 * again so the views match what the server holds.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.presenter.UpDatePresenter;
import com.ym.ggcrm.ui.view.IUpdateView;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.address.AddressInitTask;
import com.ym.ggcrm.widget.address.AddressPicker;
import com.ym.ggcrm.widget.address.City;
import com.ym.ggcrm.widget.address.County;
import com.ym.ggcrm.widget.address.Province;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RejectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class UserInfoActivity extends XActivity<UpDatePresenter> implements View.OnClickListener, IUpdateView {
    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private TextView tvUiCode;
    private ImageView ivWxIcon;
    private ImageView ivWxCode;
    private TextView tvUiName;
    private TextView tvUiPosition;
    private TextView tvUiPhone;
    private TextView tvUiWx;
    private TextView tvUiWxcode;
    private TextView tvUiCity;
    private TextView tvUiAddress;
    /**
     * Edit code that onClick sets and later callbacks read: 1 avatar image, 2 name, 4 WeChat id, 5
     * WeChat code image, 6 region picker, 7 typed address, 8 position. A callback reads the value
     * current when it fires, so it relies on no other tap changing it between opening a dialog or
     * gallery and getting its result.
     */
    private int statue = 0;
    /**
     * URL of the WeChat code image from the last onUserSuccess. While it is empty, a tap on
     * iv_wx_code starts an upload instead of a preview.
     */
    private String wxCode;
    /**
     * Image URLs previewed from tv_ui_code. onUserSuccess rebuilds it each time from the mini-app
     * code and the QR code, skipping empty ones, so it holds zero to two entries.
     */
    private List<String> downs = new ArrayList<>();
    /**
     * Read once in initView and sent with every fetch and update request.
     */
    private String token;
    /**
     * Section shown only when the stored promotion flag is "1".
     */
    private LinearLayout pro;

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvUiCode = (TextView) findViewById(R.id.tv_ui_code);
        ivWxIcon = (ImageView) findViewById(R.id.iv_wx_icon);
        ivWxCode = (ImageView) findViewById(R.id.iv_wx_code);
        tvUiName = (TextView) findViewById(R.id.tv_ui_name);
        tvUiPosition = (TextView) findViewById(R.id.tv_ui_position);
        tvUiPhone = (TextView) findViewById(R.id.tv_ui_phone);
        tvUiWx = (TextView) findViewById(R.id.tv_ui_wx);
        tvUiWxcode = (TextView) findViewById(R.id.tv_ui_wxcode);
        tvUiCity = (TextView) findViewById(R.id.tv_ui_city);
        tvUiAddress = (TextView) findViewById(R.id.tv_ui_address);

        pro = (LinearLayout)findViewById(R.id.ll_pro);
        ivToolbarBlueBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvToolbarBlueName.setText("个人信息");
        tvUiCode.setOnClickListener(this);
        ivWxIcon.setOnClickListener(this);
        tvUiName.setOnClickListener(this);
        tvUiPosition.setOnClickListener(this);
        tvUiWx.setOnClickListener(this);
        tvUiWxcode.setOnClickListener(this);
        tvUiCity.setOnClickListener(this);
        tvUiAddress.setOnClickListener(this);
        ivWxCode.setOnClickListener(this);

        // The token must be read before getUserData, which receives it. A missing key yields "",
        // which is still sent.
        token = SpUtils.getString(this, "user_token", "");
        mvpPresenter.getUserData(token);
        // A missing flag defaults to "", which is not "1", so the section stays hidden.
        if(SpUtils.getString(UserInfoActivity.this,"isPromotion","").equals("1")){
            pro.setVisibility(View.VISIBLE);
        }else{
            pro.setVisibility(View.GONE);
        }
    }




    @Override
    protected UpDatePresenter createPresenter() {
        return new UpDatePresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Each tapped view sets statue before opening its editor, because the editor's callback fires
     * later and reads statue to know which field it is saving.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ui_city:
                statue = 6;
                AddressInitTask task = new AddressInitTask(UserInfoActivity.this, new AddressInitTask.InitCallback() {
                    @Override
                    public void onDataInitSuccess(ArrayList<Province> data) {
                        AddressPicker picker = new AddressPicker(UserInfoActivity.this, data);
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(Province province, City city, County county) {
                                String p = province.getName();
                                String c = "";
                                if (city != null) {
                                    c = city.getName();
                                }

                                // These generic city-level names are blanked so only province and
                                // county appear. Province P, one of these cities and county D give
                                // "P  D" with two spaces, and that string is also saved as the
                                // work address.
                                if (c.equals("市辖区") || c.equals("市") || c.equals("县")) {
                                    c = "";
                                }
                                String d = "";
                                if (county != null) {
                                    d = county.getName();
                                }
                                // The picked region fills the address text and is saved as the
                                // work address, like a typed one.
                                tvUiAddress.setText(p + " " + c + " " + d);

                                UpdateInfoBean updateInfoBean = new UpdateInfoBean();
                                updateInfoBean.setToken(token);
                                updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                                updateInfoBean.setWorkAddress(p + " " + c + " " + d);
                                updateUser(updateInfoBean);
                            }
                        });
                        picker.show();
                    }

                    @Override
                    public void onDataInitFailure() {
                        Toast.makeText(UserInfoActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }
                });

                // Province data loads asynchronously. The picker is built and shown only in
                // onDataInitSuccess, while a failure shows a short toast.
                task.execute();
                break;

            case R.id.iv_wx_icon:
                statue = 1;
                getIcon();
                break;

            case R.id.tv_ui_name:
                statue = 2;
                editDialog("修改用户名", "请填写您想使用的用户名");
                break;


            case R.id.tv_ui_position:
                statue = 8;
                editDialog("修改职位", "请填写您想使用的职位");
                break;

            case R.id.tv_ui_wx:
                statue = 4;
                editDialog("修改微信号", "请填写您想使用的微信号");
                break;

            case R.id.tv_ui_wxcode:
                statue = 5;
                getIcon();
                break;

            case R.id.tv_ui_address:
                statue = 7;
                editDialog("修改地址", "请填写您想使用的地址");
                break;
            case R.id.tv_ui_code:
                // With no card images in downs, a toast is shown and no preview opens.
                if (downs.size() == 0) {
                    ToastUtil.showToast(this, "当前暂无可下载名片");
                    return;
                }
                ImagePreview.getInstance()
                        .setContext(this)
                        .setImageList(downs)
                        .start();
                break;

            // This image either previews the current WeChat code or, when none is known yet,
            // starts an upload with statue 5, like tv_ui_wxcode.
            case R.id.iv_wx_code:
                if (TextUtils.isEmpty(wxCode)) {
                    statue = 5;
                    getIcon();
                } else {
                    ImagePreview.getInstance()
                            .setContext(this)
                            .setImage(wxCode)
                            .start();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Opens the gallery for exactly one image, with the camera offered and compression on. The
     * pick returns through onActivityResult under PictureConfig.CHOOSE_REQUEST, which uses the
     * compressed file's path.
     */
    private void getIcon() {
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(500)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Shows a one-line input dialog with the given title and hint. The listener switches on statue
     * when text is submitted, updating the label at once before the server replies. A successful
     * update then refetches the data, and onUserSuccess overwrites the label.
     */
    private void editDialog(String title, String hint) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("hint", hint);
        args.putInt("TYPE", 5);
        RejectionDialog dialog = BaseDialogFragment.newInstance(RejectionDialog.class, args);
        dialog.setListener(new RejectionDialog.IReasonClickListener() {
            @Override
            public void reasonListener(String reason) {
                UpdateInfoBean updateInfoBean;
                switch (statue) {
                    case 2:
                        tvUiName.setText(reason);

                        updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setToken(token);
                        updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                        updateInfoBean.setName(reason);
                        updateUser(updateInfoBean);
                        break;

                    case 3:
                        tvUiPhone.setText(reason);

                        updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setToken(token);
                        updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                        updateInfoBean.setMobile(reason);
                        updateUser(updateInfoBean);
                        break;

                    case 4:
                        tvUiWx.setText(reason);

                        updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setToken(token);
                        updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                        updateInfoBean.setWeixinId(reason);
                        updateUser(updateInfoBean);
                        break;
                    // For code 6 only the city label changes and no request is sent. The picker
                    // path in onClick saves region choices itself.
                    case 6:
                        tvUiCity.setText(reason);

                        break;
                    case 7:
                        tvUiAddress.setText(reason);

                        updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setToken(token);
                        updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                        updateInfoBean.setWorkAddress(reason);
                        updateUser(updateInfoBean);
                        break;
                    case 8:
                        tvUiPosition.setText(reason);

                        updateInfoBean = new UpdateInfoBean();
                        updateInfoBean.setToken(token);
                        updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
                        updateInfoBean.setDuty(reason);
                        updateUser(updateInfoBean);
                        break;
                    default:
                        break;
                }

            }
        });
        dialog.show(getSupportFragmentManager(), "REJ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the image picker are handled, so a cancelled pick or any
        // other request code does nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // Only the first item is read because getIcon allows a single pick. The compressed
            // path is used because getIcon turns compression on.
            File file = new File(images.get(0).getCompressPath());
            // The image is sent as one multipart part named "file". The result reaches
            // onUploadSuccess, which uses statue to decide what to save.
            uploadImg(RequestBodyUtil.filesToMultipartBodyParts(file, "file"));
        }
    }

    /**
     * The app-update callbacks from IUpdateView are not used on this screen.
     */
    @Override
    public void onUpdateSuccess(AppUpdateModel data) {

    }

    @Override
    public void onUpdateCancel() {

    }

    /**
     * Fills the views from a fetch, both on opening and after each successful update. Glide shows
     * a default image while loading or on error, and crops the avatar to a circle.
     */
    @Override
    public void onUserSuccess(UserInfoModel.DataBean data) {
        Glide.with(UserInfoActivity.this).load(data.headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.man).error(R.mipmap.man).circleCrop()).into(ivWxIcon);
        Glide.with(UserInfoActivity.this).load(data.getWeixinUrl()).apply(new RequestOptions().placeholder(R.mipmap.codeholder).error(R.mipmap.codeholder)).into(ivWxCode);
        // Kept so a later tap on iv_wx_code can decide between preview and upload.
        wxCode = data.getWeixinUrl();
        // Cleared first so each refetch after an update replaces the card list rather than adding
        // duplicates.
        downs.clear();
        if (!TextUtils.isEmpty(data.getBfjMiniappCode())) {
            downs.add(data.getBfjMiniappCode());

        }
        if (!TextUtils.isEmpty(data.getBfjQrCode())) {
            downs.add(data.getBfjQrCode());
        }
        tvUiName.setText(data.getName());
        // An empty position, WeChat id or address shows a placeholder hint instead of text.
        if (TextUtils.isEmpty(data.getDuty())) {
            tvUiPosition.setHint("待完善");
        } else {
            tvUiPosition.setText(data.getDuty());
        }
        tvUiPhone.setText(data.getMobile());
        if (TextUtils.isEmpty(data.getWeixinId())) {
            tvUiWx.setHint("待完善");
        } else {
            tvUiWx.setText(data.getWeixinId());
        }
        if (TextUtils.isEmpty(data.getWorkAddress())) {
            tvUiAddress.setHint("待完善");
        } else {
            tvUiAddress.setText(data.getWorkAddress());
        }

    }

    @Override
    public void onUserFailed() {
        ToastUtil.showToast(this, "请求失败,请稍后再试");
    }

    /**
     * Shows the loading view until onFinish hides it. A status of "0" triggers a refetch through
     * the presenter; any other status shows the server's message, and a request failure shows the
     * failure text.
     */
    private void updateUser(UpdateInfoBean updateInfoBean) {
        showLoading();
        addSubscription(apiStores().updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mvpPresenter.getUserData(token);
                } else {
                    Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(UserInfoActivity.this, msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Uploads one image part, with no loading view. The reply counts as success only when the
     * status is "0" and data is non-null; otherwise the server's message is shown.
     */
    public void uploadImg(MultipartBody.Part file) {
        addSubscription(apiStores().uploadImg(file), new ApiCallback<UploadImgModel>() {
            @Override
            public void onSuccess(UploadImgModel model) {
                if (model.getStatus().equals("0") && model.getData() != null) {
                    onUploadSuccess(model);
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(UserInfoActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Saves the upload's returned data value as the avatar URL for code 1 or as the WeChat code
     * URL for code 5, each through updateUser. Any other statue value sends nothing.
     */
    private void onUploadSuccess(UploadImgModel model) {
        UpdateInfoBean updateInfoBean;
        if (statue == 1) {
            updateInfoBean = new UpdateInfoBean();
            updateInfoBean.setToken(token);
            updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
            updateInfoBean.setHeadImgUrl(model.getData());
            updateUser(updateInfoBean);

        } else if (statue == 5) {
            updateInfoBean = new UpdateInfoBean();
            updateInfoBean.setToken(token);
            updateInfoBean.setId(SpUtils.getString(UserInfoActivity.this, "user_id", ""));
            updateInfoBean.setWeixinUrl(model.getData());
            updateUser(updateInfoBean);
        }
    }


}
