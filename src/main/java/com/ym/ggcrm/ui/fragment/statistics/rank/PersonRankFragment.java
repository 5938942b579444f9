/*
 * Fills a personal ranking card from a single EmpVoBean passed in the fragment arguments, with no
 * presenter. ButterKnife binds the views in attachView. initView reads the bean, loads the medal
 * and the circle-cropped employee avatar with Glide, and writes call and sales ranks, scores,
 * counts, motivation texts, sales progress and target into the bound views.
 */
package com.ym.ggcrm.ui.fragment.statistics.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.widget.HBLevelView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.RankSingleModel;

public class PersonRankFragment extends XFragment {
    @BindView(R.id.iv_rank_medal)
    ImageView medal;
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
    @BindView(R.id.tv_rank_call_rank)
    TextView callRankTag;
    @BindView(R.id.tv_call_count)
    TextView callCount;
    @BindView(R.id.tv_call_inspire)
    TextView callInspire;
    @BindView(R.id.tv_rank_call_temp)
    TextView callTag;
    @BindView(R.id.tv_rank_sale_rank)
    TextView saleRankTag;
    @BindView(R.id.tv_sale_count)
    TextView saleRankCount;
    @BindView(R.id.tv_sale_inspire)
    TextView saleInspire;
    @BindView(R.id.tv_rank_sale_temp)
    TextView saleTag;
    @BindView(R.id.tv_person_finish)
    TextView mFinish;
    @BindView(R.id.tv_sale_target)
    TextView saleTarget;
    @BindView(R.id.progressBar)
    HBLevelView pb;

    private static final String TAG = "PersonRankFragment";
    /**
     * The employee data read from the arguments in initView. When it is null, initView returns
     * before touching any view.
     */
    private RankSingleModel.DataBean.EmpVoBean empVo;


    /**
     * The bean is stored with putSerializable under "DATA", which is the key initView reads it
     * back from.
     */
    public static Fragment newInstance(RankSingleModel.DataBean.EmpVoBean empVo) {
        PersonRankFragment personRankFragment = new PersonRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", empVo);
        personRankFragment.setArguments(bundle);
        return personRankFragment;
    }

    @Override
    protected void attachView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.person_rank_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        //读取参数
        empVo = (RankSingleModel.DataBean.EmpVoBean) getArguments().getSerializable("DATA");

        // Logs the bean before the null check, so a missing argument shows up as null in the log.
        Log.e(TAG, "initView: " + empVo);

        // With no data, the bound views keep their layout defaults.
        if (empVo == null) return;

        // The logo resource is shown while the medal loads and if it fails.
        Glide.with(getContext())
                .load(empVo.getImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)).into(medal);

        // The avatar is cropped to a circle, and the man resource is shown while it loads and if
        // it fails.
        Glide.with(getContext())
                .load(empVo.getEmployeeImg())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.man)
                        .error(R.mipmap.man)).into(icon);
        // Both tags put the bean's period text in front of a fixed call or sales label.
        callTag.setText(empVo.getTimes() + "通话");
        saleTag.setText(empVo.getTimes() + "销售");
        name.setText(empVo.getEmployeeName());
        callRank.setText(empVo.getValidRanking());
        // The conditional mixes a String and an int, so the leading "" turns either branch into
        // text. An integral of 7 shows "+7", 0 shows "+0", and -2 shows "-2".
        callScore.setText("" + (empVo.getValidIntegral() >= 0 ? "+" + empVo.getValidIntegral() : empVo.getValidIntegral()));
        callTime.setText(empVo.getValidCount());
        saleRank.setText(empVo.getIncomeRanking());
        saleScore.setText("" + (empVo.getIncomeIntegral() >= 0 ? "+" + empVo.getIncomeIntegral() : empVo.getIncomeIntegral()));
        saleFan.setText(empVo.getIncomeTotal());
        // The same call and sales rankings appear both in the score rows and in the header tags.
        callRankTag.setText(empVo.getValidRanking());
        // The call and sales headers both show the same participant count, wrapped in fixed text.
        callCount.setText("(共" + empVo.getRaningCount() + "人)");
        callInspire.setText(empVo.getValidTrick());
        saleRankTag.setText(empVo.getIncomeRanking());
        saleRankCount.setText("(共" + empVo.getRaningCount() + "人)");
        saleInspire.setText(empVo.getIncomeTrick());
        mFinish.setText("已完成:" + empVo.getFinishIncome());
        saleTarget.setText("销售目标:" + empVo.getTargetIncome());
        // Passes a fixed range of 0 to 100 along with the bean's finish percent.
        pb.resetLevelProgress(0, 100, empVo.getFinishPercent());
    }
}
