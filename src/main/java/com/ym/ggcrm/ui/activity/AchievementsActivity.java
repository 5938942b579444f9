/*
 * Lets the user set a monthly performance target, personal or for a team, chosen by the "TYPE"
 * extra. Pressing the toolbar's done button with a non-blank amount opens a confirmation dialog.
 * Confirming builds a request map with the amount, the saved token and, for a team leader on the
 * team form, the team id, then hands it to the presenter. Success shows a toast and closes the
 * screen; failure shows the returned message and keeps the form open.
 */
package com.ym.ggcrm.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.presenter.AchievementsPresenter;
import com.ym.ggcrm.ui.view.IAchievementsView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class AchievementsActivity extends XActivity<AchievementsPresenter> implements IAchievementsView {

    private TextView type;
    private TextView title;
    private FrameLayout back;
    private TextView edit;
    private EditText money;

    /**
     * Reused for every submission; submit clears it first.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * 1 selects the team target and any other value the personal one; it is read once in initView.
     */
    private int ownOrFroup;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        type = findViewById(R.id.tv_statistics_type);
        title = findViewById(R.id.tv_toolbar_blue_name);
        back = findViewById(R.id.fl_toolbar_white_back);
        edit = findViewById(R.id.tv_toolbar_blue_edit);
        money = findViewById(R.id.et_static_money);

        title.setText("绩效设置");
        edit.setText("完成");

        // Defaults to 0, the personal form, when the extra is missing.
        ownOrFroup = getIntent().getIntExtra("TYPE", 0);

    }

    @Override
    public void initListener() {
        super.initListener();
        back.setOnClickListener(v -> finish());

        edit.setOnClickListener(v -> {
            String mM = money.getText().toString().trim();
            // Input that is empty after trimming returns early, so no dialog opens and nothing is
            // sent.
            if (mM == null || mM.equals("")) { return; }
            showDialog();
        });
    }

    @Override
    protected AchievementsPresenter createPresenter() {
        return new AchievementsPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_achievements;
    }

    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is sent only from this positive button; cancelling just closes the
                // dialog.
                submit();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle("绩效目标每月只能填写一次，请谨慎填写").create();
        dialog.show();
    }

    private void submit() {
        // Clearing the map stops a teamId from an earlier submission being sent with this one.
        map.clear();
        map.put("targetMoney",money.getText().toString());
        map.put("token", SpUtils.getString(this,"user_token",""));

        // 团队绩效则需要携带组长的teamid
        if (ownOrFroup == 1) {
          // The team id is added only when TYPE is 1 and the saved teamLeader flag is "1"; in
          // every other case the request carries no teamId.
          if (SpUtils.getString(this,"teamLeader","").equals("1")) {
              map.put("teamId", SpUtils.getString(this, "teamId", ""));
          }
        }
        // The presenter reports back through onAchievementsSuccess or onAchievementsFailed.
        mvpPresenter.submit(map);
    }


    @Override
    public void onAchievementsSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        // Closing after success returns to the previous screen, so the form cannot be submitted
        // again from here.
        finish();
    }

    @Override
    public void onAchievementsFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
