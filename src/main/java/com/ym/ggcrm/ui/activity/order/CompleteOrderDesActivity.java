/*
 * Shows a completed order and lets the user resubmit it with edited review remarks and images.
 * initView asks IOrderDesPresenter for the order. onOrderDesSuccess stores the result in dataBean,
 * fills the three remark fields and the order image grid, and shows a final-payment section with
 * its own remark and image grid when a suborder with a non-zero final amount exists. Both grids
 * share one picker and one upload path, and isFirst records which grid started it. The confirm
 * button rebuilds the order from dataBean plus the edited fields and calls updateOrders, then
 * updateBal when the final-payment section is active.
 */
package com.ym.ggcrm.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.GridImageAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.model.bean.OrderUpdateModel;
import com.ym.ggcrm.model.bean.UpdateBalModel;
import com.ym.ggcrm.ui.presenter.IOrderDesPresenter;
import com.ym.ggcrm.ui.view.IVOrderDesView;
import com.ym.ggcrm.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IVOrderDesView for its presenter and receives order details and upload results
 * through the callbacks below.
 */
public class CompleteOrderDesActivity extends XActivity<IOrderDesPresenter> implements View.OnClickListener, IVOrderDesView {
    private TextView toolbarName;//标题
    private String orderId;//订单id

    private String ftype;
    //审核群组
    private List<ListGroupModel.DataBean> groupOData;
    //布局文件
    private EditText osRemark, osRemark1, osRemark2;
    //图片
    private RecyclerView photos;
    private GridImageAdapter myPhotosAdapter;
    private GridImageAdapter myPhotosAdapters;
    private TextView balance;
    private ConstraintLayout second;
    private EditText remarkss;
    private RecyclerView photoss;
    private TextView photoTemp;
    /**
     * Null until onOrderDesSuccess runs; the confirm button does nothing while it is null.
     */
    private OrderDesModel.DataBean dataBean = null;//订单数据
    /**
     * Lists backing the two grids; after every change the same list is handed back to its adapter
     * through setList.
     */
    private ArrayList<String> images = new ArrayList<>();//订单照片集合
    private ArrayList<String> images1 = new ArrayList<>();//订单尾款照片集合

    /**
     * The order id travels as the "DATA" string extra and is also the id sent back in
     * updateOrders.
     */
    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, CompleteOrderDesActivity.class);
        intent.putExtra("DATA", orderId);
        return intent;
    }

    @Override
    protected void initView() {
        //标题
        toolbarName = findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("已完成订单");
        //返回
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(this);
        //确认按钮
        balance = findViewById(R.id.tv_os_balance);
        balance.setOnClickListener(this);
        //审核意见
        osRemark = findViewById(R.id.tv_os_remarks);
        osRemark1 = findViewById(R.id.tv_os_remarks1);
        osRemark2 = findViewById(R.id.tv_os_remarks2);
        //尾款提交
        second = findViewById(R.id.cl_sconed);
        remarkss = findViewById(R.id.tv_os_remarkss);
        photoss = findViewById(R.id.rv_order_photo_dess);
        photoTemp = findViewById(R.id.tv_os_photo_temp);
        //接收数据
        orderId = getIntent().getStringExtra("DATA");
        //获取订单信息
        mvpPresenter.getOrderDes(orderId, SpUtils.getString(this, "user_token", ""), 0);

        //订单信息图片
        initFirstPhoto();
        //尾款
        initSeconedPhoto();
    }

    /**
     * Sets up the final-payment grid, four columns wide; its add tile sets isFirst to 2 before
     * opening the picker.
     */
    private void initSeconedPhoto() {
        //尾款信息图片
        photoss.setLayoutManager(new GridLayoutManager(this, 4));
        //设置适配器
        myPhotosAdapters = new GridImageAdapter(this, onAddPicClickListener1);
        photoss.setAdapter(myPhotosAdapters);
        myPhotosAdapters.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path) {
                ImagePreview.getInstance()
                        .setContext(CompleteOrderDesActivity.this)
                        .setImage(path)
                        .start();
            }

            @Override
            public void delete(String path) {
                // Removing by path drops the first matching entry from images1, and the list is
                // then passed back to redraw the grid.
                images1.remove(path);
                myPhotosAdapters.setList(images1);
            }
        });
    }

    /**
     * Order image grid, the counterpart of initSeconedPhoto, backed by images and routed with
     * isFirst 1.
     */
    private void initFirstPhoto() {
        photos = findViewById(R.id.rv_order_photo_des);
//设置布局样式
        photos.setLayoutManager(new GridLayoutManager(this, 4));
        //设置适配器
        myPhotosAdapter = new GridImageAdapter(this, onAddPicClickListener);
        photos.setAdapter(myPhotosAdapter);
        myPhotosAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String path) {
                ImagePreview.getInstance()
                        .setContext(CompleteOrderDesActivity.this)
                        .setImage(path)
                        .start();
            }

            @Override
            public void delete(String path) {
                images.remove(path);
                myPhotosAdapter.setList(images);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected IOrderDesPresenter createPresenter() {
        return new IOrderDesPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_complete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_os_balance:
                // The order has not loaded yet, so there is nothing to resubmit.
                if (dataBean == null) {
                    break;
                }
                // The two requests are issued one after the other without waiting for each other.
                // When isSeconed is true, firstOrder's success stays silent and only updateBal's
                // success shows the toast and closes the screen.
                firstOrder();
                if (isSeconed) {
                    seconedOrder();
                }
                break;
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
        }
    }

    /**
     * Resends the suborder with its stored payment fields unchanged; only the final-payment images
     * (images1) and the remark text come from the screen.
     */
    private void seconedOrder() {
        OrderDesModel.DataBean.SubordersBean suborders = dataBean.getSuborders();
        UpdateBalModel subOrderSaveBean = new UpdateBalModel();
        subOrderSaveBean.setId(suborders.getId());
        subOrderSaveBean.setOrdersId(dataBean.getId());
        subOrderSaveBean.setTypes(dataBean.getTypes());
        subOrderSaveBean.setMobile(dataBean.getMobile());
        subOrderSaveBean.setSubImgList(images1);
        subOrderSaveBean.setRemark(remarkss.getText().toString());
        subOrderSaveBean.setPayType(suborders.getPayType());
        subOrderSaveBean.setFinalMoney(suborders.getFinalMoney() + "");
        subOrderSaveBean.setExchangeTime(suborders.getExchangeTime());
        subOrderSaveBean.setSubBackCard(suborders.getSubBackCard());
        subOrderSaveBean.setTransferTime(suborders.getTransferTime());
        subOrderSaveBean.setSubActualMoney(suborders.getSubActualMoney());

        addSubscription(apiStores().updateBal(subOrderSaveBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    ToastUtil.showToast(CompleteOrderDesActivity.this, "订单修改成功");
                    finish();
                } else {
                    ToastUtil.showToast(CompleteOrderDesActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(CompleteOrderDesActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Set only in onOrderDesSuccess, from the suborder that was loaded.
     */
    private boolean isSeconed = false;//判断是否为已完成的订单并且尾款存在的时候执行再次提交
    private void firstOrder() {
        // Every order field is copied from the loaded dataBean, with numeric values turned into
        // strings by appending an empty string. Only the three remarks and the order images come
        // from the screen.
        OrderUpdateModel orderSubmitBean = new OrderUpdateModel();
        orderSubmitBean.setId(orderId);
        orderSubmitBean.setToken(SpUtils.getString(this, "user_token", ""));
        orderSubmitBean.setMobile(dataBean.getMobile());
        orderSubmitBean.setStatus(dataBean.getStatus());
        orderSubmitBean.setAddress(dataBean.getAddress());
        orderSubmitBean.setAccountTotal(dataBean.getAccountTotal() + "");
        orderSubmitBean.setPayType(dataBean.getPayType());
        orderSubmitBean.setMoney(dataBean.getMoney() + "");
        orderSubmitBean.setTransferTime(dataBean.getTransferTime());
        orderSubmitBean.setDiscounts(dataBean.getDiscounts() + "");
        orderSubmitBean.setWorkPlace(dataBean.getWorkPlace());
        orderSubmitBean.setOrdersGroup(dataBean.getOrdersGroup());
        orderSubmitBean.setBankCard(dataBean.getBankCard());
        orderSubmitBean.setExchangeTime(dataBean.getExchangeTime());
        orderSubmitBean.setActualMoney(dataBean.getActualMoney());
        String types = dataBean.getTypes();
        orderSubmitBean.setTypes(types);
        orderSubmitBean.setProductName(dataBean.getProductName());
        orderSubmitBean.setCourseTypeSubclassName(dataBean.getCourseTypeSubclassName());
        orderSubmitBean.setProductId(dataBean.getProductId());
        orderSubmitBean.setMoneytypes(dataBean.getMoneytypes() + "");
        orderSubmitBean.setRemark(osRemark.getText().toString());
        orderSubmitBean.setRemark1(osRemark1.getText().toString());
        orderSubmitBean.setRemark2(osRemark2.getText().toString());
        if (images != null) {
            orderSubmitBean.setImageList(images);
        }

        // The contract block is sent only when the order has one with a non-null title; otherwise
        // the update carries no contract.
        OrderDesModel.DataBean.Co orderCo = dataBean.getCo();
        if (orderCo != null && orderCo.getTitle() != null) {
            OrderSubmitBean.Co co = new OrderSubmitBean.Co();
            co.setTitle(orderCo.getTitle());
            co.setId(orderCo.getId());
            co.setNumberNo(orderCo.getNumberNo());
            co.setStartTime(orderCo.getStarttime());
            co.setEndtime(orderCo.getEndtime());
            co.setRemark(orderCo.getRemark());
            co.setContractImageList(orderCo.getContractImageList());
            orderSubmitBean.setCo(co);
        }

        addSubscription(apiStores().updateOrders(orderSubmitBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    // While a final-payment submission is pending, this success is left silent so
                    // the screen stays open for updateBal's reply.
                    if (!isSeconed) {
                        ToastUtil.showToast(CompleteOrderDesActivity.this, "订单修改成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(CompleteOrderDesActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(CompleteOrderDesActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onOrderDesSuccess(OrderDesModel.DataBean dataBean) {
        // Stored first, so that the confirm button starts acting on this order.
        this.dataBean = dataBean;
        //填充数据
        osRemark.setText(dataBean.getRemark());
        osRemark1.setText(dataBean.getRemark1());
        osRemark2.setText(dataBean.getRemark2());
        // Loaded images are appended to images, which also collects pictures added later, so the
        // grid shows both.
        if (dataBean.getImageList() == null || dataBean.getImageList().size() == 0) {
        } else {
            images.addAll(dataBean.getImageList());
            myPhotosAdapter.setList(images);
        }
        OrderDesModel.DataBean.SubordersBean suborders = dataBean.getSuborders();
        // A missing suborder or a final amount of 0 hides the final-payment section and leaves
        // isSeconed false, so confirm sends only updateOrders.
        if (suborders == null || suborders.getFinalMoney() == 0) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);
            isSeconed = true;
            remarkss.setText(suborders.getRemark());
            ArrayList<String> subImgList = suborders.getSubImgList();
            if (subImgList == null || subImgList.size() == 0) {
            } else {
                images1.addAll(subImgList);
                myPhotosAdapters.setList(images1);
            }
        }
    }

    /**
     * This and the remaining view callbacks below are left empty, so their results have no effect
     * on this screen, apart from the upload callbacks.
     */
    @Override
    public void onBankSuccess(ArrayList<BankModel.DataBean> data) {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed(String message) {

    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }

    @Override
    public void onUploadMoreSuccess(ArrayList<String> data) {
        // isFirst was set by the add tile that opened the picker, so uploaded URLs go to that
        // grid. For example, picking from the final-payment grid sets it to 2, and the results
        // land in images1.
        if (isFirst == 1) {//订单信息所有图片
            images.addAll(data);
            myPhotosAdapter.setList(images);
        } else {//尾款单照片
            images1.addAll(data);
            myPhotosAdapters.setList(images1);
        }

    }

    @Override
    public void onUpLoadMoreFailed(String message) {
        // Upload errors are shown as a short toast, and this method leaves both grids as they
        // were.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLockSuccess() {

    }

    @Override
    public void onGroupOrderSuccess(List<ListGroupModel.DataBean> data) {

    }

    private int isFirst = 1;//1第一列图片2第二列图片
    /**
     * Add tile of the order grid. Setting isFirst before photoAction decides both the pick limit
     * and which grid receives the upload.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            isFirst = 1;
            photoAction();
        }

    };
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener1 = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            isFirst = 2;
            photoAction();
        }
    };

    /**
     * Both grids share one picker and one request code, 188. The limit counts the images already
     * in the grid being added to, e.g. with 3 already present up to 6 more can be picked.
     */
    private void photoAction() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - (isFirst == 1 ? images : images1).size())
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(500)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled. Each picked image becomes a File from its
        // compressed path, which photoAction provides by turning compression on.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                List<File> files = new ArrayList<>();
                for (int i = 0; i < localMedia.size(); i++) {
                    File file = new File(localMedia.get(i).getCompressPath());
                    files.add(file);
                }
                // All files are sent in one call as multipart parts named "file"; the result comes
                // back through onUploadMoreSuccess or onUpLoadMoreFailed.
                mvpPresenter.uploadMore(RequestBodyUtil.filesToMultipartBodyParts(files, "file"));
            }
        }
    }
}
