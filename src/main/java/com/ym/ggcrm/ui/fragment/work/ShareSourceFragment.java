/*
 * Lists shareable items from SourcePresenter in pages and lets the user share one item's text and
 * images to the package com.tencent.mm. Paging follows the usual pattern: load-more raises page,
 * refresh resets it, Error rolls it back, and model replaces or appends to mData. Tapping an item
 * opens a bottom sheet with two targets; an item without images shares its text through Umeng's
 * ShareAction, while an item with images copies its text to the clipboard and opens a progress
 * dialog whose save button downloads each image on a background thread. That thread posts one
 * Message per image to handler, which moves the progress bar and, after the last image, reports
 * the result and launches the target app. File names come from the static counter i, which every
 * instance shares.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.FriendSourceAdapter;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.SourceBean;
import com.ym.ggcrm.model.SourceModel;
import com.ym.ggcrm.ui.presenter.SourcePresenter;
import com.ym.ggcrm.ui.view.EntityView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.ButtomDialogView;
import com.ym.ggcrm.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShareSourceFragment extends XFragment<SourcePresenter> implements EntityView<SourceModel> {
    private ArrayList<SourceBean> mData = new ArrayList<SourceBean>();
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private static final int VERSION_CODE_FOR_WEI_XIN_VER7 = 1380;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    FriendSourceAdapter friendSourceAdapter;
    /**
     * Built in initView with the no-argument constructor, so it runs on the Looper of the thread
     * that called initView; the download threads post to it instead of touching views themselves.
     */
    Handler handler;
    /**
     * Progress bar from the most recently opened save dialog; replaced on each share click that
     * has images.
     */
    ProgressBar tvNum;
    /**
     * Image count of the last clicked item, kept as a decimal string; it sets the bar's maximum
     * and the count that handler treats as finished.
     */
    private String AllNum;
    /**
     * Most recent save dialog, dismissed by handler after the last image.
     */
    CustomDialog dialog;
    @Override
    protected void attachView(View view) {
        ButterKnife.bind(this,view);

        init();
    }

    @Override
    public void initView() {
        super.initView();
        // First page request; unlike LoadData it does not skip an empty token.
        mPresenter.SourceData(SpUtils.getString(getContext(), "user_token", ""),"1","0",page);
       handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Every image posts a message with its index i+1; arg1 is 1 when any image so far
                // failed to save. The finish step runs after the last image.
                String  number = (String) msg.obj;
                // With three images the messages carry "1", "2" and "3", moving the bar to 1, 2
                // and 3 out of a maximum of 3.
                tvNum.setProgress(Integer.parseInt(number));
                // AllNum holds the image count from the most recent share click. Once the screen
                // is gone, the images are still saved but nothing more is shown or started.
                if (isAdded() && Integer.parseInt(number) == Integer.parseInt(AllNum)){
                    toastShow(msg.arg1 == 0 ? "保存成功" : "保存失败");
                    dialog.dismiss();

                    // Starts the LauncherUI activity of com.tencent.mm as a launcher entry in a
                    // new task; the item text is already on the clipboard and the images are in
                    // the gallery folder.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ui_fragment_sharesource;
    }
    public void init(){
        recyclerView.useDefaultLoadMore();
        // page is raised before LoadData so the next page is requested.
        recyclerView.setLoadMoreListener(() -> {
            page++;
            LoadData();
        });

        friendSourceAdapter = new FriendSourceAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(friendSourceAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // Resetting to 1 makes model clear mData before the fresh rows are added.
               page = 1;
               LoadData();
                refreshLayout.setRefreshing(false);
            }
        });
    }
    public void LoadData(){

        // No stored token means no request; page keeps the value already set.
        if ("".equals(SpUtils.getString(getActivity(), "user_token", ""))) {
            return;
        }
        mPresenter.SourceData(SpUtils.getString(getContext(), "user_token", ""),"1","0",page);
    }
    @Override
    public SourcePresenter createPresenter() {
        return new SourcePresenter(this);
    }

    @Override
    public void model(SourceModel data) {
       // Page 1 replaces the list and later pages append to it.
       if (page == 1){
           mData.clear();
           mData.addAll(data.data);
       }else {
           mData.addAll(data.data);
       }

        // An empty page ends paging. On page 1 the adapter gets the cleared list so old rows are
        // removed.
        if (data.data.size() == 0) {
            if (page == 1){
                friendSourceAdapter.setData(mData);
            }
            recyclerView.loadMoreFinish(true,false);
            return;
        }

        recyclerView.loadMoreFinish(false,true);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        friendSourceAdapter.setData(mData);

        // The click handler reads the item from the adapter's list at the tapped position each
        // time it runs.
        friendSourceAdapter.setOnItemClickListener(new FriendSourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //分享
                if (AppUtils.isInstallApp(getActivity(), "com.tencent.mm")) {
                    View vie = View.inflate(getActivity(), R.layout.ui_dialog_share_style, null);
                    ButtomDialogView buttomDialogView = new ButtomDialogView(getActivity(), vie, false, false);
                    LinearLayout llWeiXin = vie.findViewById(R.id.ll_weixin);
                    LinearLayout llPengyouquan = vie.findViewById(R.id.ll_pengyouquan);
                    TextView tvCancle = vie.findViewById(R.id.tv_cancle);
                    // Differs from the llWeiXin handler only in the SHARE_MEDIA platform used for
                    // a text-only share.
                    llPengyouquan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A null or empty imageList shares the text through Umeng. A non-empty
                            // list copies the text and saves the images.
                            if (friendSourceAdapter.list.get(position).imageList != null && friendSourceAdapter.list.get(position).imageList.size() > 0){
                                if (friendSourceAdapter.list.get(position).imageList.size() >0){
                                    // Stored before the dialog opens so handler compares against
                                    // this item's count; a later share click overwrites it.
                                    AllNum = friendSourceAdapter.list.get(position).imageList.size()+"";
                                    // The text is copied before any download, so it is on the
                                    // clipboard even if saving fails.
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(friendSourceAdapter.list.get(position).content);
                                    // A new dialog is built on every click, and tvNum is rebound
                                    // to its bar.
                                    dialog = new CustomDialog( getContext(),
                                            R.style.customDialog,
                                            R.layout.ui_dialog_share);
                                    dialog.show();
                                    TextView tvSave = dialog.findViewById(R.id.tv_save);
                                    tvNum = dialog.findViewById(R.id.pb_save);
                                    // For four images the bar runs from 0 to a maximum of 4.
                                    tvNum.setMax(Integer.parseInt(AllNum));
                                    tvNum.setProgress(0);
                                    tvSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Downloads run on a new thread because Android throws
                                            // NetworkOnMainThreadException for network access on
                                            // the main thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        boolean failed = false;
                                                        // Images are saved in list order. A failed image
                                                        // still posts a message, so the bar keeps moving.
                                                        for (int i = 0;i < friendSourceAdapter.list.get(position).imageList.size();i ++ ){
                                                            if (!saveImageToSdCard(getActivity(), ApiStores.getbase(friendSourceAdapter.list.get(position).imageList.get(i).imgUrl))){
                                                                failed = true;
                                                            }
                                                            Message message = new Message();
                                                            message.obj = (i+1)+"";
                                                            // failed never resets once set, so if the second of
                                                            // three images fails the messages carry arg1 0, 1, 1
                                                            // and handler reports failure at the end.
                                                            message.arg1 = failed ? 1 : 0;
                                                            handler.sendMessage(message);

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();

                                        }
                                    });

                                }
                            }else {
                                // Without images only the text is shared, through Umeng to
                                // WEIXIN_CIRCLE; shareListener reports errors and cancels.
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(friendSourceAdapter.list.get(position).content).setCallback(shareListener).share();
                            }

                            // The bottom sheet closes in both branches, while the save dialog
                            // stays open until handler dismisses it.
                            buttomDialogView.dismiss();
                        }
                    });

                    // Same flow as the llPengyouquan handler, except that text-only shares use
                    // SHARE_MEDIA.WEIXIN.
                    llWeiXin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (friendSourceAdapter.list.get(position).imageList != null && friendSourceAdapter.list.get(position).imageList.size() > 0){
                                if (friendSourceAdapter.list.get(position).imageList.size() >0){
                                    AllNum = friendSourceAdapter.list.get(position).imageList.size()+"";
                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(friendSourceAdapter.list.get(position).content);
                                    dialog = new CustomDialog( getContext(),
                                            R.style.customDialog,
                                            R.layout.ui_dialog_share);
                                    dialog.show();
                                    TextView tvSave = dialog.findViewById(R.id.tv_save);
                                    tvNum = dialog.findViewById(R.id.pb_save);
                                    tvNum.setMax(Integer.parseInt(AllNum));
                                    tvNum.setProgress(0);
                                    tvSave.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        boolean failed = false;
                                                        for (int i = 0;i < friendSourceAdapter.list.get(position).imageList.size();i ++ ){
                                                            if (!saveImageToSdCard(getActivity(), ApiStores.getbase(friendSourceAdapter.list.get(position).imageList.get(i).imgUrl))){
                                                                failed = true;
                                                            }
                                                            Message message = new Message();
                                                            message.obj = (i+1)+"";
                                                            message.arg1 = failed ? 1 : 0;
                                                            handler.sendMessage(message);

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();

                                        }
                                    });

                                }
                            }else {
                                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(friendSourceAdapter.list.get(position).content).setCallback(shareListener).share();
                            }
                            buttomDialogView.dismiss();
                        }
                    });
                    // Cancel only closes the sheet and shares nothing.
                    tvCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buttomDialogView.dismiss();
                        }
                    });
                    buttomDialogView.show();

                }

            }
        });
    }

    @Override
    public void Error(String msg) {
        // Only a failed load-more is rolled back, so a retry asks for the same page; page 1 stays
        // 1.
        if (page > 1) {
            page--;
        }
        recyclerView.loadMoreFinish(false, true);
    }
    /**
     * Only errors and cancels produce a toast; onStart and onResult do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable is appended by string concatenation, which shows its toString text.
            toastShow("分享失败" + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toastShow("取消分享");
        }
    };
    /**
     * Returns the versionCode for packageName, or 0 when the lookup throws, for example with
     * NameNotFoundException when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            int version = info.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * File name prefix; names take the form prefix plus counter plus ".jpg".
     */
    public static String IMAGE_NAME = "iv_share_";


    /**
     * 每保存一张图片递增，用于生成文件名
     */
    public static int i = 0;

    /**
     * Returns true once the image bytes are written and the stream is closed; the scan broadcast
     * afterwards does not change the result. Any exception gives false, including decodeStream
     * returning null for undecodable data, which makes the compress call throw.
     */
    public static final boolean saveImageToSdCard(Context context, final String image) {
        boolean isDown =false ;
        try {
            //创建文件
            File file = createStableImageFile(context);
            //下载图片
            URL url = new URL(image);
            // getInputStream performs the GET and throws an IOException for HTTP error responses,
            // which ends up as false.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = conn.getInputStream();
            //图片流转图片
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            isDown = true;

            /*****通知相册扫描新图片*****/
            Uri uri = Uri.fromFile(file);
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so it
            // shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return isDown ;
    }
    /**
     * Create stable image file to share image from a app
     */
    public static File createStableImageFile(Context context) throws IOException {
        // Incremented before the name is built, so each call starts one past the last number used.
        i++;
        File image;
        String fileName;
        // Devices whose Build.BRAND matches the checked value save under DCIM/Camera; all others
        // save directly under DCIM.
        if (Build.BRAND.equals("Xiaomi")){ // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() +"/DCIM/Camera/"+ IMAGE_NAME+i +".jpg";
        } else {

             fileName = Environment.getExternalStorageDirectory().getPath() +"/DCIM"+"/"+ IMAGE_NAME+i +".jpg";
        }
        image = new File(fileName);
        // Names already present in the folder are skipped so files from earlier runs are kept.
        while (image.exists()) {
            i++;
            // With iv_share_1.jpg and iv_share_2.jpg present and i at 0, the loop tests 1, then 2,
            // and returns iv_share_3.jpg with i left at 3.
            image = new File(image.getParent(), IMAGE_NAME + i + ".jpg");
        }
        if (image.exists()) {
            image.delete();
        }
        // Only a path is returned; the file itself is created when saveImageToSdCard opens its
        // FileOutputStream.
        return image;
    }
}
