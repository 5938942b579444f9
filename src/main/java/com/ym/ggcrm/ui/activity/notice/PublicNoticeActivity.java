/*
 * Creates a new announcement or edits an existing one. When it is launched with a serialized
 * notice, it fills in the title, content and audience, and later sends an update keyed by that
 * notice's id. Without a notice, it sends a new save request that carries the user token. The
 * audience is either public (types 1) or a list of employees chosen in EmpsSelectActivity, whose
 * ids and names are kept in ids and tagNames. Publishing sends isRecall 0; destroying the screen
 * with an unpublished, non-empty new notice saves it with isRecall 1.
 */
package com.ym.ggcrm.ui.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.model.EmpSelectListBean;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListNoticeModel;
import com.ym.ggcrm.model.SaveNoticeBean;
import com.ym.ggcrm.model.UpdateNoticeBean;
import com.ym.ggcrm.ui.activity.daily.EmpsSelectActivity;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicNoticeActivity extends XActivity {

    /**
     * Extra key used by createIntent to store the notice being edited and by initView to read it
     * back.
     */
    private static final String NOTICE_PUBLIC = "notice_content";
    private int types = 1;//1公共2指定人
    private String token;
    private ImageView ivPublic, ivPrivate;
    private TextView tvNoticePublie, tvPrivate;
    private EditText etNoticeTitle, etNoticeContent;
    private ArrayList<EmpSelectListBean> select;
    private FrameLayout flToolbarWhiteBack;
    private LinearLayout llPublic, llPrivate;
    private TextView tvToolbarBlueName, tvToolbarBlueEdit;
    /**
     * Null means a new notice. A non-null value switches publishNotice to the update request and
     * stops onDestroy from saving a draft.
     */
    private ListNoticeModel.DataBean dataBean = null;

    /**
     * Passing null for dataBean opens an empty form for a new notice; a non-null bean is carried
     * as a Serializable extra and edited.
     */
    public static Intent createIntent(Context context, ListNoticeModel.DataBean dataBean) {
        Intent intent = new Intent(context, PublicNoticeActivity.class);
        intent.putExtra(NOTICE_PUBLIC, dataBean);
        return intent;
    }

    /**
     * Parallel lists that are always rebuilt together from select: ids go to the server when types
     * is 2, and tagNames only feed the label.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Cleared by the publish button, so the destroy that follows a successful publish does not
     * also save the notice as a draft.
     */
    private boolean isDrafts = true;//判断是否保存到草稿箱

    @Override
    protected void initView() {
        flToolbarWhiteBack = findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarBlueEdit = findViewById(R.id.tv_toolbar_blue_edit);
        etNoticeTitle = findViewById(R.id.et_notice_title);
        etNoticeContent = findViewById(R.id.et_notice_content);
        llPublic = findViewById(R.id.ll_public);
        ivPublic = findViewById(R.id.iv_public);
        llPrivate = findViewById(R.id.ll_private);
        tvPrivate = findViewById(R.id.tv_private);
        ivPrivate = findViewById(R.id.iv_private);
        tvNoticePublie = findViewById(R.id.tv_notice_publie);
        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("发布公告");
        // Falls back to an empty string when no token is stored; only the create request sends it.
        token = SpUtils.getString(this, "user_token", "");
        dataBean = (ListNoticeModel.DataBean) getIntent().getSerializableExtra(NOTICE_PUBLIC);
        // This default mark matches the initial types value of 1, so a new notice starts as
        // public.
        ivPublic.setImageResource(R.mipmap.y_select);
        if (dataBean != null) {
            etNoticeTitle.setText(dataBean.getTitle());
            etNoticeContent.setText(dataBean.getContent());
            types = dataBean.getTypes();
            if (types == 1) {
                ivPublic.setImageResource(R.mipmap.y_select);
                ivPrivate.setImageResource(R.mipmap.no_select);
            } else {
                ivPrivate.setImageResource(R.mipmap.y_select);
                ivPublic.setImageResource(R.mipmap.no_select);
                // For a targeted notice, the stored employee list becomes the current selection,
                // which is passed to the picker if it is reopened.
                select = dataBean.getEmployeeList();
                ids.clear();
                tagNames.clear();
                for (EmpSelectListBean empSelectListBean : select) {
                    ids.add(empSelectListBean.getId());
                    tagNames.add(empSelectListBean.getName());
                }
                // List.toString gives "[A, B]"; stripping the brackets leaves "A, B" after the
                // prefix.
                tvPrivate.setText("指定人通知:" + tagNames.toString().replace("[", "").replace("]", ""));
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_public_notice;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initListener() {
        super.initListener();
        tvNoticePublie.setOnClickListener(v -> {
            // Must be set before the request so that the finish() on success does not trigger a
            // draft save in onDestroy.
            isDrafts = false;
            publishNotice(0, "发布成功");
        });
        // Switching back to public keeps select and ids but drops the names from the label; the
        // ids are not sent while types is 1.
        llPublic.setOnClickListener(v -> {
            types = 1;
            ivPublic.setImageResource(R.mipmap.y_select);
            ivPrivate.setImageResource(R.mipmap.no_select);
            tvPrivate.setText("指定人通知");
        });
        // types becomes 2 as soon as the row is tapped, even if the picker is then cancelled; in
        // that case the previous selection stays in force.
        llPrivate.setOnClickListener(v -> {
            types = 2;
            ivPublic.setImageResource(R.mipmap.no_select);
            ivPrivate.setImageResource(R.mipmap.y_select);
            Intent intent = new Intent(this, EmpsSelectActivity.class);
            if (select != null) {
                intent.putExtra("emps", select);
            }
            // Request code 1022 must match the check in onActivityResult.
            startActivityForResult(intent, 1022);
        });
    }

    /**
     * isrecall is 0 for a publish and 1 for a draft, and msgTag is the toast shown on success. A
     * null dataBean selects saveNotice with the token; otherwise updateNptice is called with the
     * notice id.
     */
    private void publishNotice(int isrecall, String msgTag) {
        if (dataBean == null) {
            SaveNoticeBean snBean = new SaveNoticeBean();
            snBean.setToken(token);
            snBean.setTitle(etNoticeTitle.getText().toString());
            snBean.setContent(etNoticeContent.getText().toString());
            snBean.setTypes(types);
            snBean.setIsRecall(isrecall);
            // Employee ids are attached only for a targeted notice; for a public one the field is
            // left unset.
            if (types == 2) {
                snBean.setEmployeeIdList(ids);
            }
            addSubscription(apiStores().saveNotice(snBean), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    // Only status "0" counts as success; any other status shows the server message
                    // and keeps the screen open.
                    if (model.getStatus().equals("0")) {
                        ToastUtil.showToast(PublicNoticeActivity.this, msgTag);
                        finish();
                    } else {
                        ToastUtil.showToast(PublicNoticeActivity.this, model.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(PublicNoticeActivity.this, msg);
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            // Editing path: no token is set on this bean, and the id ties the update to the notice
            // that was passed in.
            UpdateNoticeBean upBean = new UpdateNoticeBean();
            upBean.setId(dataBean.getId());
            upBean.setContent(etNoticeContent.getText().toString());
            upBean.setTitle(etNoticeTitle.getText().toString());
            upBean.setTypes(types);
            upBean.setIsRecall(isrecall);
            if (types == 2) {
                upBean.setEmployeeIdList(ids);
            }
            addSubscription(apiStores().updateNptice(upBean), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    if (model.getStatus().equals("0")) {
                        ToastUtil.showToast(PublicNoticeActivity.this, msgTag);
                        finish();
                    } else {
                        ToastUtil.showToast(PublicNoticeActivity.this, model.getMessage());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(PublicNoticeActivity.this, msg);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves select, ids and the label unchanged.
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            // The returned selection replaces the old one entirely, and ids and tagNames are
            // rebuilt from it in the same order.
            select = (ArrayList<EmpSelectListBean>) data.getSerializableExtra("SELECT");
            ids.clear();
            tagNames.clear();
            for (EmpSelectListBean empSelectListBean : select) {
                ids.add(empSelectListBean.getId());
                tagNames.add(empSelectListBean.getName());
            }
            tvPrivate.setText("指定人通知:" + tagNames.toString().replace("[", "").replace("]", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataBean != null) {//说明是修改公告的时候  不保存到草稿箱
            return;
        }
        String titleStr = etNoticeTitle.getText().toString();
        String contenStr = etNoticeContent.getText().toString();
        // A draft is saved only when the user did not publish and either the title or the content
        // is non-empty. For example, an empty title with content "x" is still saved, with isRecall
        // 1.
        if (isDrafts && ((titleStr != null && !titleStr.equals("")) ||
                (contenStr != null && !contenStr.equals("")))) {
            publishNotice(1, "已存入草稿箱");
        }
    }
}
