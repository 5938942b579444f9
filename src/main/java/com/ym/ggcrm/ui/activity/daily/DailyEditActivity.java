/*
 * Lets the user write a new daily work log or edit an existing one, then publish it or save it as
 * a draft. Each log has four text sections, attached images and a list of employees to notify.
 * When a log bean arrives in the intent, initView fills the fields, the image grid and the notify
 * list from it. Picked images are uploaded one at a time, and each returned URL goes into both
 * images (shown in the grid and preview) and imgList (sent with the log). Publishing and saving a
 * draft both go through submitDaft, which sends status "0" to publish and "1" for a draft.
 */
package com.ym.ggcrm.ui.activity.daily;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.model.EmpSelectListBean;
import com.prinevo.xqlib.model.ImgListBean;
import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.model.SaveOrUpdateBean;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.GridImageAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.SaveDraftsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 发布日志主页面
 */
public class DailyEditActivity extends XActivity {

    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private EditText etDailyFinishwork;
    private EditText etDailyUnfinishwork;
    private EditText etDailyCoordinatedwork;
    private EditText etDailyRemake;
    private LinearLayout rgPp;
    private LinearLayout llPublic;
    private ImageView ivPublic;
    private LinearLayout llPrivate;
    private TextView tvPrivate;
    private ImageView ivPrivate;
    private TextView tvNoticePublie;
    private String token;
    private RecyclerView imags;
    /**
     * Log being edited, read from the "DATA" extra and null for a new log; when non-null its id is
     * put into the save request.
     */
    private LogListModel.DataBean dataBean = null;
    /**
     * Employee ids to notify, rebuilt together with tagNames from select so both stay in the same
     * order.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    private GridImageAdapter photosAdapter;
    /**
     * Beans sent with the request; kept in step with images on upload and on delete, matched by
     * image URL.
     */
    private ArrayList<ImgListBean> imgList = new ArrayList<>();
    /**
     * Read from the "DRAFTS" extra and sent as isretry, 1 when true and 0 when false.
     */
    private boolean isDrafts = false;
    /**
     * While true, leaving with text in the finished-work field opens the save-draft dialog; it is
     * set to false when an existing log is opened and after a successful submit, so those exits
     * close directly.
     */
    private boolean isSave = true;
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Last employee selection; it is passed back to EmpsSelectActivity under "emps" and replaced
     * by that activity's result.
     */
    private ArrayList<EmpSelectListBean> select;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            openGall();
        }
    };

    /**
     * Packs the log under "DATA" and the draft flag under "DRAFTS", the keys initView reads back;
     * pass a null bean to start a new log.
     */
    public static Intent createIntent(Context context, boolean isDrafts, LogListModel.DataBean dataBean) {
        Intent intent = new Intent(context, DailyEditActivity.class);
        intent.putExtra("DATA", dataBean);
        intent.putExtra("DRAFTS", isDrafts);
        return intent;
    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        etDailyFinishwork = (EditText) findViewById(R.id.et_daily_finishwork);
        etDailyUnfinishwork = (EditText) findViewById(R.id.et_daily_unfinishwork);
        etDailyCoordinatedwork = (EditText) findViewById(R.id.et_daily_coordinatedwork);
        etDailyRemake = (EditText) findViewById(R.id.et_daily_remake);
        rgPp = (LinearLayout) findViewById(R.id.rg_pp);
        llPublic = (LinearLayout) findViewById(R.id.ll_public);
        ivPublic = (ImageView) findViewById(R.id.iv_public);
        llPrivate = (LinearLayout) findViewById(R.id.ll_private);
        tvPrivate = (TextView) findViewById(R.id.tv_private);
        ivPrivate = (ImageView) findViewById(R.id.iv_private);
        tvNoticePublie = (TextView) findViewById(R.id.tv_notice_publie);
        imags = (RecyclerView) findViewById(R.id.rv_imags);

        // Toolbar back closes directly when isSave is false or the finished-work text is empty;
        // otherwise it asks whether to keep a draft.
        flToolbarWhiteBack.setOnClickListener(v -> {
            if (!isSave) {
                finish();
                return;
            }
            String finish = etDailyFinishwork.getText().toString();
            if (finish == null || finish.equals("")) {
                finish();
                return;
            }
            dialogShow();
        });
        tvToolbarBlueName.setText("发日志");
        // Token saved in shared preferences, or "" when none is stored; it is sent with every save
        // request.
        token = SpUtils.getString(this, "user_token", "");

        findViewById(R.id.iv_upload).setOnClickListener(v -> openGall());
        // Must run before the dataBean block below, because that block calls photosAdapter.setList
        // and the adapter is created here.
        initPhoto();
        dataBean = (LogListModel.DataBean) getIntent().getSerializableExtra("DATA");
        isDrafts = getIntent().getBooleanExtra("DRAFTS", false);
        if (dataBean != null) {
            // Editing an existing log turns off the draft prompt on exit.
            isSave = false;
            etDailyCoordinatedwork.setText(dataBean.getCoordinatedWork());
            etDailyFinishwork.setText(dataBean.getFinishWork());
            etDailyUnfinishwork.setText(dataBean.getUnfinishWork());
            etDailyRemake.setText(dataBean.getRemark());
            ArrayList<ImgListBean> imgListTag = dataBean.getImgList();
            if (imgListTag != null && imgListTag.size() > 0) {
                // images is rebuilt from imgList in the same order, so a grid position matches the
                // same bean in both lists.
                images.clear();
                imgList.addAll(imgListTag);
                for (ImgListBean imgListBean : imgList) {
                    images.add(imgListBean.getImgUrl());
                }
                photosAdapter.setList(images);
            }
            select = dataBean.getEmplist();
            ids.clear();
            tagNames.clear();
            for (EmpSelectListBean empSelectListBean : select) {
                ids.add(empSelectListBean.getId());
                tagNames.add(empSelectListBean.getName());
            }
            // List.toString gives "[A, B]" and stripping the brackets leaves "A, B", so two names
            // A and B display as "指定人通知:A, B".
            tvPrivate.setText("指定人通知:" + tagNames.toString().replace("[", "").replace("]", ""));
        }
    }

    /**
     * Checks the finished-work text again and shows a toast when it is empty. Otherwise it opens
     * SaveDraftsDialog; for any choice the callback calls finish(), and when star is 1 it first
     * starts a draft save with status "1".
     */
    private void dialogShow() {
        String finish = etDailyFinishwork.getText().toString();
        String unFinish = etDailyUnfinishwork.getText().toString();
        if (finish == null || finish.equals("")) {
            ToastUtil.showToast(this,"请确认您已经填写相关内容");
            return;
        }
        SaveDraftsDialog dialog = BaseDialogFragment.newInstance(SaveDraftsDialog.class, null);
        dialog.setListener(new SaveDraftsDialog.ICustomerClickListener() {
            @Override
            public void customer(int star) {
                if (star == 1) {
                    submitDaft("1");
                }
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "SAVE");
    }

    /**
     * Builds one SaveOrUpdateBean from the current field text, the notify ids and the images, and
     * sends it with the given status. Status "0" publishes and "1" keeps a draft.
     */
    private void submitDaft(String status) {
        SaveOrUpdateBean saveOrUpdateBean = new SaveOrUpdateBean();
        saveOrUpdateBean.setToken(token);
        saveOrUpdateBean.setCoordinatedWork(etDailyCoordinatedwork.getText().toString());
        saveOrUpdateBean.setFinishWork(etDailyFinishwork.getText().toString());
        saveOrUpdateBean.setUnfinishWork(etDailyUnfinishwork.getText().toString());
        saveOrUpdateBean.setRemark(etDailyRemake.getText().toString());
        // Flattens the id list into a comma list: ["12","34"] becomes "[12, 34]", and removing
        // brackets and spaces gives "12,34". An empty list gives "".
        saveOrUpdateBean.setEmployeeIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
        saveOrUpdateBean.setStatus(status);
        if (dataBean != null) {
            saveOrUpdateBean.setId(dataBean.getId());
        }
        if (isDrafts) {
            saveOrUpdateBean.setIsretry(1);
        } else {
            saveOrUpdateBean.setIsretry(0);
        }
        // The image list is only set when at least one image is attached; otherwise the field is
        // left as the bean's default.
        if (imgList.size() > 0) {
            saveOrUpdateBean.setImgList(imgList);
        }
        addSubscription(apiStores().saveOrUpdate(saveOrUpdateBean), new ApiCallback<BaseModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseModel model) {
                // Status "0" counts as success: isSave is cleared and the screen closes. Any other
                // status shows the server message and keeps the form open.
                if (model.getStatus().equals("0")) {
                    isSave = false;
                    ToastUtil.showToast(DailyEditActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtil.showToast(DailyEditActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(DailyEditActivity.this, msg);
            }
        });
    }

    /**
     * Sets up a four-column image grid backed by the images list. Deleting removes the URL from
     * both images and imgList before refreshing the grid.
     */
    private void initPhoto() {
        imags.setLayoutManager(new GridLayoutManager(this, 4));
        photosAdapter = new GridImageAdapter(this, onAddPicClickListener);
        imags.setAdapter(photosAdapter);
        photosAdapter.setList(images);
        photosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {

            }

            @Override
            public void delete(String url) {
                images.remove(url);
                for (int i = 0; i < imgList.size(); i++) {
                    ImgListBean imgListBean = imgList.get(i);
                    if (imgListBean.getImgUrl().equals(url)) {
                        imgList.remove(imgListBean);
                    }
                }
                photosAdapter.setList(images);
            }
        });
        // Tapping an image opens a full-screen preview over all attached URLs, starting at the
        // tapped position.
        photosAdapter.setOnItemClickPosition(position -> {
            ImagePreview.getInstance().
                    setContext(this).
                    setImageList(images).setIndex(position).start();
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; both requests go straight through apiStores().
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_daily_edit;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Opens the employee picker under request code 1022, which onActivityResult matches.
        tvPrivate.setOnClickListener(v -> {
            Intent intent = new Intent(this, EmpsSelectActivity.class);
            if (select != null) {
                intent.putExtra("emps", select);
            }
            startActivityForResult(intent, 1022);
        });

        // Publishes the log with status "0".
        tvNoticePublie.setOnClickListener(v -> {
            submitDaft("0");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The employee result is read only on RESULT_OK; the names and ids are rebuilt exactly as
        // in initView.
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            select = (ArrayList<EmpSelectListBean>) data.getSerializableExtra("SELECT");
            ids.clear();
            tagNames.clear();
            for (EmpSelectListBean l : select) {
                ids.add(l.getId());
                tagNames.add(l.getName());
            }
            tvPrivate.setText("指定人通知:" + tagNames.toString().replace("[", "").replace("]", ""));
        }
        // Runs for every result, including 1022, but only the image picker's CHOOSE_REQUEST is
        // handled.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Each chosen image is uploaded separately. The progress dialog is dismissed by
                // the first upload to finish, not the last one.
                if (localMedia != null && localMedia.size() > 0) {
                    showProgressDialog();
                    for (int i = 0; i < localMedia.size(); i++) {
                        // Uses the compressed path because openGall turns compression on.
                        File file = new File(localMedia.get(i).getCompressPath());
                        MultipartBody.Part part = RequestBodyUtil.filesToMultipartBodyParts(file, "file");
                        uploadImg(part);
                    }
                }
                break;
        }
    }

    /**
     * Opens the gallery for multiple images with the camera allowed, compressing the results. The
     * maximum is 9 minus the images already attached, so with 3 attached up to 6 more can be
     * chosen. The result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void openGall() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - images.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .synOrAsy(false)
                .compress(true)
                .glideOverride(110, 110)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Sends one multipart image. A status of "0" with non-null data counts as success; any other
     * reply or a failure dismisses the progress dialog and shows the message.
     */
    public void uploadImg(MultipartBody.Part part) {
        addSubscription(apiStores().uploadImg(part), new ApiCallback<UploadImgModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(UploadImgModel baseModel) {
                if (baseModel.getStatus().equals("0") && baseModel.getData() != null) {
                    onUploadSuccess(baseModel);
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(DailyEditActivity.this, baseModel.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialog();
                ToastUtil.showToast(DailyEditActivity.this, msg);
            }
        });
    }

    /**
     * The returned data is the uploaded image's URL. It is appended to the grid list and wrapped
     * in a new bean for the request list.
     */
    private void onUploadSuccess(UploadImgModel baseModel) {
        images.add(baseModel.getData());
        ImgListBean imgListBean = new ImgListBean();
        imgListBean.setImgUrl(baseModel.getData());
        dismissProgressDialog();
        photosAdapter.setList(images);
        if (!imgList.contains(imgListBean)) {
            imgList.add(imgListBean);
        }
    }

    /**
     * System back behaves like the toolbar back: with empty finished-work text it closes;
     * otherwise isSave decides between the draft dialog and closing.
     */
    @Override
    public void onBackPressed() {
        String finish = etDailyFinishwork.getText().toString();
        if (finish == null || finish.equals("")) {
            finish();
            return;
        }

        if (isSave) {
            dialogShow();
        } else {
            finish();
            super.onBackPressed();
        }

    }
}
