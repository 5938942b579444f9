/*
 * Fills a team ranking card from a single TeamVoBean passed in the fragment arguments, and needs
 * no presenter. ButterKnife binds the views in attachView, and initView then reads the bean and
 * writes its ranks, scores, totals, team name, motivation text, sales progress and medal image
 * into them. The tv_group_know click posts a DialogDismissBean on the default EventBus so a
 * subscriber elsewhere can react.
 */
package com.ym.ggcrm.ui.fragment.statistics.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.widget.HBLevelView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.RankSingleModel;
import com.ym.ggcrm.model.bean.DialogDismissBean;

import org.greenrobot.eventbus.EventBus;

public class GroupRankFragment extends XFragment {
    @BindView(R.id.iv_rank_medal)
    ImageView medal;
    @BindView(R.id.tv_rank_item_count)
    TextView groupTag;
    @BindView(R.id.iv_rank_item_icon)
    ImageView icon;
    @BindView(R.id.tv_rank_item_name)
    TextView name;
    @BindView(R.id.tv_rank_item_callrank)
    TextView callRank;
    @BindView(R.id.tv_rank_item_callscore)
    TextView callScore;
    @BindView(R.id.tv_rank_item_calltime)
    TextView callTime;
    @BindView(R.id.tv_rank_item_rank)
    TextView saleRank;
    @BindView(R.id.tv_rank_item_score)
    TextView saleScore;
    @BindView(R.id.tv_rank_item_total)
    TextView saleFan;
    @BindView(R.id.tv_group_team_name)
    TextView teamGroup;
    @BindView(R.id.tv_group_call_rank)
    TextView callRankTag;
    @BindView(R.id.tv_group_sale_rank)
    TextView saleRankTag;
    @BindView(R.id.tv_inspire_group)
    TextView inspire;
    @BindView(R.id.tv_group_call_tag)
    TextView callTag;
    @BindView(R.id.tv_group_sale_tag)
    TextView saleTag;
    @BindView(R.id.tv_own_call_rank)
    TextView ownCallRank;
    @BindView(R.id.tv_own_sale_rank)
    TextView ownSaleRank;
    @BindView(R.id.tv_group_call_owntag)
    TextView ownCallTag;
    @BindView(R.id.tv_group_sale_owntag)
    TextView ownSaleTag;
    @BindView(R.id.tv_finish)
    TextView mFinish;
    @BindView(R.id.tv_sale_group_target)
    TextView saleTarget;
    @BindView(R.id.progressBar)
    HBLevelView pb;

    /**
     * The team data read from the arguments in initView. It stays null when no bean was passed,
     * and then no view is filled.
     */
    private RankSingleModel.DataBean.TeamVoBean teamVo;


    /**
     * The bean is stored with putSerializable under "DATA", which is the key initView reads it
     * back from.
     */
    public static Fragment newInstance(RankSingleModel.DataBean.TeamVoBean teamVo) {
        GroupRankFragment personRankFragment = new GroupRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", teamVo);
        personRankFragment.setArguments(bundle);
        return personRankFragment;
    }

    @Override
    public void initView() {
        super.initView();
        //读取参数
        teamVo = (RankSingleModel.DataBean.TeamVoBean) getArguments().getSerializable("DATA");

        // With no data, every bound view keeps its layout defaults.
        if (teamVo == null) return;

        // The medal image comes from the bean's URL, and the logo resource is shown both while it
        // loads and if it fails.
        Glide.with(getContext())
                .load(teamVo.getImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)).into(medal);
        // The avatar slot is hidden on the team card. The person card loads an employee image into
        // it instead.
        icon.setVisibility(View.GONE);
        // Each of the four tags puts the bean's period text in front of a fixed call or sales
        // label.
        callTag.setText(teamVo.getTimes() + "通话");
        saleTag.setText(teamVo.getTimes() + "销售");
        ownCallTag.setText(teamVo.getTimes() + "通话");
        ownSaleTag.setText(teamVo.getTimes() + "销售");

        name.setText("我的团队");
        groupTag.setText("共" + teamVo.getRaningCount() + "个团队");
        groupTag.setVisibility(View.VISIBLE);
        callRank.setText(teamVo.getValidRanking());
        // Non-negative scores get an explicit plus sign: 5 shows as "+5" and 0 as "+0". A negative
        // score keeps its own sign, so -3 shows as "-3".
        int score = teamVo.getValidIntegral();
        if (score >= 0)
            callScore.setText("+" + score);
        else callScore.setText(score + "");
        callTime.setText(teamVo.getValidCount());
        saleRank.setText(teamVo.getIncomeRanking());

        // The same local variable is reused for the sales score, with the same sign rule.
        score = teamVo.getIncomeIntegral();
        if (score >= 0) saleScore.setText("+" + score);
        else saleScore.setText(score + "");

        saleFan.setText(teamVo.getIncomeTotal());
        // A null team name or motivation text is replaced by a fixed fallback label, so these
        // views are never given null.
        teamGroup.setText(teamVo.getTeamName() != null ? teamVo.getTeamName() : "您还未加入团队");
        callRankTag.setText("第" + teamVo.getValidRanking() + "名");
        saleRankTag.setText("第" + teamVo.getIncomeRanking() + "名");
        inspire.setText(teamVo.getTeamTrick() != null ? teamVo.getTeamTrick() : "再接再厉");
        ownCallRank.setText("第" + teamVo.getMyTeamValidRanking() + "名");
        ownSaleRank.setText("第" + teamVo.getMyTeamIncomeRanking() + "名");
        // Null finish and target values are shown as a fixed zero or "none" label after the
        // prefix.
        mFinish.setText(teamVo.getFinishIncome() != null ? "已完成：" + teamVo.getFinishIncome() : "已完成：0");
        saleTarget.setText(teamVo.getTargetIncome() != null ? "团队销售目标：" + teamVo.getTargetIncome() : "团队销售目标：无");
        // Passes a fixed range of 0 to 100 along with the bean's finish percent.
        pb.resetLevelProgress(0, 100, teamVo.getFinishPercent());
    }

    @Override
    protected void attachView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.group_rank_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Both the know and share views route here, and the view id picks the action.
     */
    @OnClick({R.id.tv_group_know, R.id.tv_group_share})
    void groupClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_group_know:
                //我知道了
                EventBus.getDefault().post(new DialogDismissBean(true));
                break;
        }
    }
}
