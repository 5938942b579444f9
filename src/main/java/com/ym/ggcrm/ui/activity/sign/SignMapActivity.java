/*
 * Three presenters share the stored token. SignStatusPresenter sets type and the status line,
 * SignRecordPresenter fills records page by page for today's date, and the activity's own
 * SignPresenter sends the sign-in. A successful sign-in resets the remark, the picture and the
 * page, then asks the other two presenters again. GetMap asks for the location permissions and, if
 * they are granted, locate and onLocated set place, which sign requires before it sends anything.
 * A picture picked through PictureSelector is uploaded in onActivityResult, and its returned
 * address is kept in imgUrl for the next sign-in.
 */
package com.ym.ggcrm.ui.activity.sign;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.SignRecordAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.SignBean;
import com.ym.ggcrm.model.SignInBean;
import com.ym.ggcrm.model.SignRecordModel;
import com.ym.ggcrm.model.SubscriberRes;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.ui.presenter.SignPresenter;
import com.ym.ggcrm.ui.presenter.SignRecordPresenter;
import com.ym.ggcrm.ui.presenter.SignStatusPresenter;
import com.ym.ggcrm.ui.view.EntityView;
import com.ym.ggcrm.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 签到: today's sign-in state, signing in at the place the device locates (LocationManager; the
 * place is the address the Geocoder finds there, else the coordinates) with a remark and a picture,
 * and today's sign-ins, paged. No map SDK is used.
 */
public class SignMapActivity extends XActivity<SignPresenter> {

    private TextView tvStatus;
    private TextView tvPlace;
    private EditText etRemark;
    private ImageView ivPhoto;
    private SmartRefreshLayout refresh;
    private SignRecordAdapter adapter;
    /**
     * The status and record presenters, created in initView. The sign-in callback also calls them
     * to refresh the screen after a success.
     */
    private SignStatusPresenter statusPresenter;
    private SignRecordPresenter recordPresenter;
    /**
     * Read once in initView from the user_token preference and sent with every request.
     */
    private String token;
    /**
     * The type of the next sign-in as the server tells it: "1" the start of work, "2" its end.
     */
    private String type = "1";
    /**
     * Where the device was located; null until it is.
     */
    private String place;
    /**
     * The uploaded picture's address; null without one.
     */
    private String imgUrl;
    /**
     * 1-based page of today's records. onRefresh and a successful sign-in set it back to 1, and
     * onLoadMore raises it.
     */
    private int page = 1;
    /**
     * All pages loaded so far. The records callback clears it on page 1 and appends to it
     * otherwise.
     */
    private final ArrayList<SignInBean> records = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sign_map;
    }

    /**
     * The sign-in itself; the state and the records have presenters of their own, made in
     * initView.
     */
    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter(new EntityView<SubscriberRes>() {
            @Override
            public void model(SubscriberRes entity) {
                // On success the status and the first page are both requested again, so the screen
                // matches the server.
                ToastUtil.showToast(SignMapActivity.this, "签到成功");
                etRemark.setText("");
                // The picture is dropped so that the next sign-in does not send it again.
                imgUrl = null;
                ivPhoto.setImageResource(R.mipmap.img_upload);
                statusPresenter.SignStatus(token);
                // Reset before asking, so the records callback clears the old rows instead of
                // appending to them.
                page = 1;
                recordPresenter.SignRecord(page, token, StringUtils.getDate());
            }

            @Override
            public void Error(String msg) {
                ToastUtil.showToast(SignMapActivity.this, msg);
            }
        });
    }

    @Override
    protected void initView() {
        ImageView back = findViewById(R.id.iv_toolbar_blue_back);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_toolbar_blue_name)).setText("签到");
        tvStatus = findViewById(R.id.tv_sign_status);
        tvPlace = findViewById(R.id.tv_sign_place);
        etRemark = findViewById(R.id.et_sign_remark);
        ivPhoto = findViewById(R.id.iv_sign_photo);
        refresh = findViewById(R.id.sign_refresh);
        RecyclerView rvRecord = findViewById(R.id.rv_sign_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignRecordAdapter();
        rvRecord.setAdapter(adapter);
        token = SpUtils.getString(this, "user_token", "");

        statusPresenter = new SignStatusPresenter(new EntityView<SubscriberRes>() {
            @Override
            public void model(SubscriberRes entity) {
                // Example: data "1" shows 今日未签到, while data "2" with count 3 shows 今日已签到3次. The
                // next sign-in sends this type.
                type = entity.data;
                tvStatus.setText("1".equals(type) ? "今日未签到" : "今日已签到" + entity.count + "次");
            }

            @Override
            public void Error(String msg) {
                ToastUtil.showToast(SignMapActivity.this, msg);
            }
        });
        recordPresenter = new SignRecordPresenter(new EntityView<SignRecordModel>() {
            @Override
            public void model(SignRecordModel entity) {
                // page 1 replaces the rows, a later page adds to them; an empty later page ends paging
                if (page == 1) {
                    records.clear();
                } else if (entity.data == null || entity.data.isEmpty()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // If page 1 comes back null, the list stays empty.
                if (entity.data != null) {
                    records.addAll(entity.data);
                }
                // The adapter is handed the same records list each time.
                adapter.setData(records);
            }

            @Override
            public void Error(String msg) {
                ToastUtil.showToast(SignMapActivity.this, msg);
            }
        });
        // Both first loads run at once, with page 1 and today's date from StringUtils.getDate.
        statusPresenter.SignStatus(token);
        recordPresenter.SignRecord(page, token, StringUtils.getDate());
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // One picture from the gallery or the camera, compressed. The choice comes back to
        // onActivityResult under CHOOSE_REQUEST.
        ivPhoto.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        findViewById(R.id.tv_sign_action).setOnClickListener(v -> sign());
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and the load-more spinner stops at once
                // rather than when the answer arrives.
                page++;
                recordPresenter.SignRecord(page, token, StringUtils.getDate());
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner likewise stops at once, and the records callback sees page 1
                // and replaces the rows.
                page = 1;
                recordPresenter.SignRecord(page, token, StringUtils.getDate());
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Locates the device once the location permission is granted.
     */
    @Override
    public void GetMap(Bundle savedInstanceState) {
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // Without permission, place stays null, so sign refuses to send.
                    if (granted) {
                        locate();
                    } else {
                        tvPlace.setText("未获得定位权限");
                    }
                });
    }

    /**
     * Takes the last position an enabled provider knows, or else asks each of them for one.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Lists only enabled providers; an empty list means location is off.
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            tvPlace.setText("定位服务未开启");
            return;
        }
        // The first provider with a cached position wins, and no fresh fix is requested.
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocated(last);
                return;
            }
        }
        for (String provider : providers) {
            // Each provider that answers calls onLocated on the main thread, so a later answer
            // overwrites place.
            manager.requestSingleUpdate(provider, this::onLocated, Looper.getMainLooper());
        }
    }

    private void onLocated(Location location) {
        // The coordinates are the fallback place. For latitude 31.2304 and longitude 121.4737 this
        // gives "31.230400, 121.473700".
        place = String.format(Locale.CHINA, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
        try {
            // Asks for at most one address.
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // An address without a first line keeps the coordinates as the place.
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                place = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // no address service: the coordinates stay the place
        }
        // The place line shows the address or, failing that, the coordinates.
        tvPlace.setText(place);
    }

    private void sign() {
        // place is set only by onLocated, so signing is blocked until a position is known.
        if (place == null) {
            ToastUtil.showToast(this, "未获取到定位，请开启定位后重试");
            return;
        }
        SignBean bean = new SignBean();
        bean.token = token;
        bean.type = type;
        bean.remark = etRemark.getText().toString().trim();
        // The time is the device clock, in milliseconds since the epoch.
        bean.signInTime = System.currentTimeMillis();
        bean.signInPlace = place;
        bean.realname = SpUtils.getString(this, "user_name", "");
        // Null when no picture was uploaded.
        bean.imgUrl = imgUrl;
        // The answer arrives in the callback built in createPresenter.
        mvpPresenter.Sign(bean);
    }

    /**
     * The picture picked (or taken) is uploaded at once; the sign-in sends its address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // The compressed file is sent because compress(true) was set, and only the first
            // picture is used.
            File file = new File(images.get(0).getCompressPath());
            addSubscription(apiStores().uploadImg(RequestBodyUtil.filesToMultipartBodyParts(file, "file")), new ApiCallback<UploadImgModel>() {
                @Override
                public void onSuccess(UploadImgModel model) {
                    // Status "0" with data is taken as success. The data is the picture's address,
                    // which is shown at once in the thumbnail.
                    if (model.getStatus().equals("0") && model.getData() != null) {
                        imgUrl = model.getData();
                        Glide.with(SignMapActivity.this).load(imgUrl).into(ivPhoto);
                    } else {
                        ToastUtil.showToast(SignMapActivity.this, model.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(SignMapActivity.this, msg);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
