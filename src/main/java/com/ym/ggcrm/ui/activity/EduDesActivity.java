/*
 * Shows one order's course-opening details and lets the user confirm that the course opens. The
 * order id arrives through the intent built by createIntent, and initEvent asks OrderDesPresenter
 * for the order. The onOrderDesSuccess callback then fills the views and decides whether the
 * confirm button shows. Tapping that button sends a request through sureClass, and its outcome
 * comes back through onSaveSuccess or onSaveFailed. The order id and the user type are kept in
 * fields so that later callbacks and clicks can use them.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyPhotosAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.presenter.OrderDesPresenter;
import com.ym.ggcrm.ui.view.IOrderDesView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * @描述 订单详情
 */
public class EduDesActivity extends XActivity<OrderDesPresenter> implements View.OnClickListener, IOrderDesView {

    private TextView toolbarName;
    private TextView osName, osPhone, osType, osClass, osAddress, osAmount, osAmountType, own, osAmountCount, osRemark, time, payType;
    private TextView balance;
    private RecyclerView photos;
    private MyPhotosAdapter myPhotosAdapter;
    private RecyclerView photoss;
    private MyPhotosAdapter myPhotosAdapters;
    private String position;
    private TextView edit;
    private OrderDesModel.DataBean dataBean = null;
    private String orderId;
    /**
     * Request parameters for the confirm call. The same map is reused on every tap, so each tap
     * overwrites the same three keys rather than adding new ones.
     */
    private Map<String, String> map = new HashMap<>();
    private ConstraintLayout second;
    /**
     * Views of the second, final-payment block held in second. They are filled only when the order
     * has a nonzero final payment.
     */
    private TextView paytypes, acountss, totalaccounts, montype, remarkss;

    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, EduDesActivity.class);
        // The id is stored under "DATA", the key initEvent reads back, so both must change
        // together.
        intent.putExtra("DATA", orderId);
        return intent;
    }

    @Override
    protected void initEvent() {
        orderId = getIntent().getStringExtra("DATA");
        position = SpUtils.getString(this, "user_type", "");

        // The response comes back through the IOrderDesView callbacks such as onOrderDesSuccess,
        // and no field on the screen is filled before then.
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token", ""), 0);
    }

    @Override
    protected void initView() {
        toolbarName = (TextView) findViewById(R.id.tv_toolbar_blue_name);

        toolbarName.setText("开课详情");

        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);

        balance = (TextView) findViewById(R.id.tv_os_balance);
        balance.setText("确认开课");
        // Starts hidden and is shown only by onOrderDesSuccess, so the button cannot be tapped
        // before the order has loaded.
        balance.setVisibility(View.GONE);
        balance.setOnClickListener(this);

        osName = (TextView) findViewById(R.id.tv_os_name);
        osPhone = (TextView) findViewById(R.id.tv_os_phone);
        osType = (TextView) findViewById(R.id.tv_os_type);
        osClass = (TextView) findViewById(R.id.tv_os_class);
        osAddress = (TextView) findViewById(R.id.tv_os_address);
        osAmount = (TextView) findViewById(R.id.tv_os_amount);
        osAmountType = (TextView) findViewById(R.id.tv_os_amounttype);
        osAmountCount = (TextView) findViewById(R.id.tv_os_amountcount);
        osRemark = (TextView) findViewById(R.id.tv_os_remarks);
        time = findViewById(R.id.tv_os_time);
        payType = findViewById(R.id.tv_os_paytype);

        own = findViewById(R.id.tv_os_own);

        second = findViewById(R.id.cl_sconed);
        paytypes = findViewById(R.id.tv_os_paytypes);
        acountss = findViewById(R.id.tv_os_amounts);
        totalaccounts = findViewById(R.id.tv_os_amounttypes);
        montype = findViewById(R.id.tv_os_amountcounts);
        remarkss = findViewById(R.id.tv_os_remarkss);

        // Three-column grid for the final-payment receipts. The grid below holds the order's own
        // images.
        photoss = (RecyclerView) findViewById(R.id.rv_order_photo_dess);
        photoss.setLayoutManager(new GridLayoutManager(this, 3));
        myPhotosAdapters = new MyPhotosAdapter(true);
        photoss.setAdapter(myPhotosAdapters);

        photos = (RecyclerView) findViewById(R.id.rv_order_photo_des);
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        myPhotosAdapter = new MyPhotosAdapter(true);
        photos.setAdapter(myPhotosAdapter);
    }

    @Override
    protected OrderDesPresenter createPresenter() {
        return new OrderDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_des;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.tv_os_balance://确认开课
                map.put("id", orderId);
                // Sends status "3" with the stored order id. The screen closes only when
                // onSaveSuccess reports success.
                map.put("status", "3");
                map.put("token", SpUtils.getString(this, "user_token", ""));
                mvpPresenter.sureClass(map);
                break;

        }
    }

    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean res) {
        // The confirm button shows only when status is "2" and openCourse is 1. For example,
        // status "2" with openCourse 0 hides it, and the manager check at the end of this method
        // can still hide it afterwards.
        if (res.getStatus().equals("2") && res.getOpenCourse() == 1)
        {
            balance.setVisibility(View.VISIBLE);
        } else {
            balance.setVisibility(View.GONE);
        }

        time.setText(StringUtils.formatDateTime(res.getAddtime()));
        osName.setText(res.getRealname());
        osPhone.setText(res.getMobile());
        osType.setText(res.getCourseTypeSubclassName());
        osClass.setText(res.getProductName());
        osAddress.setText(res.getAddress());
        osAmountType.setText(res.getAccountTotal() + "");
        osAmount.setText(res.getMoney() + "");
        own.setText(res.getEmployeeName() + " " + res.getEmployeeMobile());

        // Any moneytypes value other than 1, 2 or 3 leaves payType with whatever text it already
        // had.
        int moneytypes = res.getMoneytypes();
        // 1全款，2、3定金
        if (moneytypes == 1) {
            payType.setText("全款");
        } else if (moneytypes == 2) {
            payType.setText("定金");
        } else if (moneytypes == 3) {
            payType.setText("定金");
        }

        //付款方式
        osAmountCount.setText(res.getPayType());
        osRemark.setText(res.getRemark());

        //gone尾款
        OrderDesModel.DataBean.SubordersBean suborders = res.getSuborders();
        // A missing suborder or a final payment of 0 hides the whole second block.
        if (suborders == null || suborders.getFinalMoney() == 0) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);

            paytypes.setText("尾款");

            // Overrides the text set from moneytypes. An order with moneytypes 1 and a final
            // payment of 500 still shows 定金 here, with 尾款 500 in the second block.
            payType.setText("定金");

            acountss.setText(suborders.getFinalMoney() + "");
            totalaccounts.setText(res.getAccountTotal() + "");

            montype.setText(suborders.getPayType());
            remarkss.setText(suborders.getRemark());
            //尾款凭证
            ArrayList<String> subImgList = suborders.getSubImgList();
            // A null or empty list leaves the adapter untouched, so no preview listener is set
            // either.
            if (subImgList != null && subImgList.size() != 0) {
                myPhotosAdapters.setData(subImgList);
                // Tapping a thumbnail opens a full-screen preview of the image the adapter hands
                // back as p.
                myPhotosAdapters.setListener(p -> ImagePreview.getInstance().setContext(this).setImage(p).start());
            }
        }

        if (res.getImageList() != null && res.getImageList().size() != 0) {
            myPhotosAdapter.setData(res.getImageList());
            myPhotosAdapter.setListener(p -> ImagePreview.getInstance().setContext(this).setImage(p).start());
        }

        // The listener is set again on every successful load and replaces the previous one. The
        // call is skipped when the mobile is null or empty.
        findViewById(R.id.tv_call_des).setOnClickListener(r -> {
            if (res.getMobile() != null && !res.getMobile().equals("")) {
                callNumber(res.getMobile(), "0");
            }
        });

        // Must stay after the status check above because it overrides that check's result, so a
        // manager never sees the confirm button.
        if (position.equals("经理"))
            balance.setVisibility(View.GONE);
    }

    /**
     * The remaining IOrderDesView callbacks are left empty because this screen only calls
     * getOrderDes and sureClass.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> bankModels) {

    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "开课成功", Toast.LENGTH_SHORT).show();
        // The toast is shown before finish so the user still sees the confirmation as the screen
        // closes.
        finish();
    }

    @Override
    public void onSaveFailed(String message) {
        // The screen stays open on failure, so the user can tap confirm again.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> dataBeans) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> strings) {

    }

    @Override
    public void onUpLoadMoreFailed(String message) {

    }
}
