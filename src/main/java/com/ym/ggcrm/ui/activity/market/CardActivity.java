/*
 * Shows a paged list of activity cards loaded through CardPresenter and lets the user share a
 * card's link to the WEIXIN chat or WEIXIN_CIRCLE targets of the Umeng share SDK. initEvent wires
 * load-more and pull-to-refresh and then requests the current page; every request goes through
 * LoadData, and the response arrives in model(), which replaces or appends to mData depending on
 * page. Tapping a row opens a bottom dialog only when the package com.tencent.mm is installed.
 * Choosing a target first records the share through ShareRecord, and only a status of "0" builds
 * the link from the cached userId and companyid and starts the share, whose outcome shareListener
 * reports by toast.
 */
package com.ym.ggcrm.ui.activity.market;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevo.xqlib.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.CardAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.CardBean;
import com.ym.ggcrm.model.CardModel;
import com.ym.ggcrm.model.SubscriberRes;
import com.ym.ggcrm.ui.presenter.CardPresenter;
import com.ym.ggcrm.ui.view.EntityView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.ButtomDialogView;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends XActivity<CardPresenter> implements EntityView<CardModel> {

    /**
     * One-based number of the page last requested; model() reads it to decide between replacing
     * and appending, so it must still hold the requested page when the response arrives.
     */
    private int page = 1;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Rows gathered across all loaded pages; the position the adapter passes to the click listener
     * indexes into this list.
     */
    private List<CardBean> mData = new ArrayList<>();
    CardAdapter cardAdapter;
    @BindView(R.id.iv_toolbar_blue_back)
    ImageView ivToolbarBlueBack;
    @BindView(R.id.tv_toolbar_blue_name)
    TextView tvToolbarBlueName;
    @BindView(R.id.iv_toolbar_img)
    ImageView ivToolbarImg;
    /**
     * Cached from SpUtils in initView and sent as salemanId in the share link; both fall back to
     * "" when nothing is stored.
     */
    private String userId;
    private String companyid;

    @Override

    protected int getLayoutID() {
        return R.layout.ui_activity_card;
    }

    @Override
    protected CardPresenter createPresenter() {
        return new CardPresenter(this);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvToolbarBlueName.setText("活动名片");
        userId = SpUtils.getString(mActivity, "user_id", "");
        companyid = SpUtils.getString(mActivity, "companyid", "");
    }

    @Override
    protected void initEvent() {
        init();

        LoadData();
    }

    /**
     * Dereferences recyclerView and refreshLayout, so it needs the ButterKnife binding done in
     * initView to have run first.
     */
    public void init() {

        recyclerView.useDefaultLoadMore();
        // Advances page before loading, so the response is appended: after page 1 has loaded,
        // reaching the end of the list sets page to 2 and model() adds its rows below the first
        // ones.
        recyclerView.setLoadMoreListener(() -> {
            page++;
            LoadData();
        });
        cardAdapter = new CardAdapter(mActivity);
        recyclerView.setAdapter(cardAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes model() clear mData and replace the list instead of
                // appending to it.
                page = 1;
                LoadData();
                // Hides the spinner as soon as the request is issued rather than when its response
                // arrives.
                refreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * When no user_token is stored, no request is sent, so neither refresh nor load-more changes
     * the list.
     */
    public void LoadData() {
        if ("".equals(SpUtils.getString(mActivity, "user_token", ""))) {
            return;
        }
        mvpPresenter.CardList(page, SpUtils.getString(mActivity, "user_token", ""));
    }

    /**
     * Page 1 always replaces mData and reports more pages possible, even when empty. A later page
     * with no rows marks the data empty with no more to load and returns early; a non-empty page
     * is appended and leaves load-more open. The first flag of loadMoreFinish marks the result
     * empty and the second says whether more may follow.
     */
    @Override
    public void model(CardModel data) {
        if (page == 1) {
            mData.clear();
            mData.addAll(data.data);
            recyclerView.loadMoreFinish(false, true);
            cardAdapter.setData(mData);
        } else {
            if (data.data.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
                return;
            } else {
                recyclerView.loadMoreFinish(false, true);
                mData.addAll(data.data);
                cardAdapter.setData(mData);
            }
        }
        // A new listener is set after every response that reaches this point, replacing the
        // previous one; the position it receives indexes into mData.
        cardAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the package is absent the tap does nothing and no dialog appears.
                boolean isInstall = AppUtils.isInstallApp(mActivity, "com.tencent.mm");
                if (isInstall) {
                    View vie = View.inflate(mActivity, R.layout.ui_dialog_share_style, null);
                    ButtomDialogView buttomDialogView = new ButtomDialogView(mActivity, vie, false, false);
                    LinearLayout ll_weixin;
                    LinearLayout ll_pengyouquan;
                    TextView tv_cancle;

                    ll_weixin = (LinearLayout) vie.findViewById(R.id.ll_weixin);
                    ll_pengyouquan = (LinearLayout) vie.findViewById(R.id.ll_pengyouquan);
                    tv_cancle = (TextView) vie.findViewById(R.id.tv_cancle);

                    ll_pengyouquan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Records the share on the server before sharing; the dialog is
                            // dismissed right after the request is subscribed, without waiting for
                            // the reply.
                            addSubscription(apiStores().ShareRecord(userId, mData.get(position).id, SpUtils.getString(mActivity, "user_name", ""), SpUtils.getString(mActivity, "user_phone", "")), new ApiCallback<SubscriberRes>() {
                                @Override
                                public void onSuccess(SubscriberRes model) {
                                    // Any status other than "0" ends here without a share or a
                                    // message; a failed request only shows its message as a toast.
                                    if (model.status.equals("0")) {

                                        // The link is linkurl followed by a query of three
                                        // unencoded values, so it assumes linkurl has no query of
                                        // its own: linkurl L, userId 7, card id 3 and companyid 2
                                        // give L?salemanId=7&activityId=3&companyId=2.
                                        UMWeb web = new UMWeb(mData.get(position).linkurl + "?salemanId=" + userId + "&activityId=" + cardAdapter.mlist.get(position).id + "&companyId=" + companyid);
                                        web.setTitle(mData.get(position).sharetitle);//标题
                                        web.setDescription(mData.get(position).shareDescribe);//描述
                                        // A thumbnail is attached only when the card has a
                                        // non-empty shareLogo; otherwise the link is shared
                                        // without one.
                                        if (!StringUtils.isEmpty(mData.get(position).shareLogo)) {
                                            UMImage image = new UMImage(CardActivity.this, mData.get(position).shareLogo);
                                            web.setThumb(image);  //缩略图
                                        }
                                        // Sends to WEIXIN_CIRCLE; success, error and cancel are
                                        // reported by shareListener.
                                        new ShareAction(CardActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(shareListener).share();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    toastShow(msg);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            buttomDialogView.dismiss();
                        }
                    });
                    ll_weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same flow as the circle option, except the server record reads
                            // user_id from SpUtils again instead of the cached userId; the link
                            // itself still uses userId.
                            addSubscription(apiStores().ShareRecord(SpUtils.getString(mActivity, "user_id", ""), mData.get(position).id, SpUtils.getString(mActivity, "user_name", ""), SpUtils.getString(mActivity, "user_phone", "")), new ApiCallback<SubscriberRes>() {
                                @Override
                                public void onSuccess(SubscriberRes model) {
                                    if (model.status.equals("0")) {
                                        UMWeb web = new UMWeb(mData.get(position).linkurl + "?salemanId=" + userId + "&activityId=" + cardAdapter.mlist.get(position).id + "&companyId=" + companyid);
                                        web.setTitle(mData.get(position).sharetitle);//标题
                                        web.setDescription(mData.get(position).shareDescribe);//描述
                                        if (!StringUtils.isEmpty(mData.get(position).shareLogo)) {
                                            UMImage image = new UMImage(CardActivity.this, mData.get(position).shareLogo);
                                            web.setThumb(image);  //缩略图
                                        }
                                        // Sends to the one-to-one WEIXIN chat target instead of
                                        // WEIXIN_CIRCLE.
                                        new ShareAction(CardActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                .withMedia(web)
                                                .setCallback(shareListener).share();

                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    toastShow(msg);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            buttomDialogView.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; no share is recorded.
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            buttomDialogView.dismiss();

                        }
                    });

                    buttomDialogView.show();
                }
            }
        });
    }

    /**
     * Errors reported by the presenter are dropped without any message.
     */
    @Override
    public void Error(String msg) {

    }

    @OnClick(R.id.iv_toolbar_blue_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Shared by both share targets; it toasts on result, error (including the throwable's text)
     * and cancel, and does nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toastShow("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toastShow("分享失败" + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toastShow("取消分享");
        }
    };
}
