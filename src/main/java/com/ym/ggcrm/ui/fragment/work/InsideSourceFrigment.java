/*
 * Shows a paged list of shareable source items and lets the user pass one item to a share target
 * through the Umeng ShareAction. The presenter delivers each page to model(), which merges it into
 * mData and hands the list to FriendSourceAdapter. Load-more and pull-to-refresh change page and
 * call LoadData again, and Error() steps the page back. Tapping an item opens a bottom sheet. For
 * an item with images, its text goes to the clipboard and a background thread saves each image
 * through saveImageToSdCard, posting progress to handler, which drives the ProgressBar in the save
 * dialog. AllNum, tvNum and dialog are shared by both share targets and are rewritten each time a
 * save dialog opens.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.content.ClipboardManager;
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

public class InsideSourceFrigment extends XFragment<SourcePresenter> implements EntityView<SourceModel> {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    FriendSourceAdapter friendSourceAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page last requested, counted from 1. Load-more raises it before requesting, refresh resets
     * it to 1, and Error lowers it again.
     */
    private int page = 1;
    /**
     * Holds the items of every page received since the last page-1 response, in arrival order;
     * this is the list given to the adapter.
     */
    private ArrayList<SourceBean> mData = new ArrayList<>();

    @Override
    protected void attachView(View view) {
        ButterKnife.bind(this, view);
        init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ui_fragment_sharesource;
    }

    @Override
    public void initView() {
        super.initView();
        // Requests page 1 as soon as the view is set up; later requests go through LoadData.
        mPresenter.SourceData(SpUtils.getString(getContext(), "user_token", ""), "2", "0", page);
        // The no-argument Handler is bound to the looper of the thread running initView, so
        // handleMessage can update the dialog's views even though the messages come from the
        // download thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                String number = (String) msg.obj;
                // msg.obj is the 1-based count of the image just handled, sent as a string from the
                // download thread, so for three images the bar moves 1, 2, 3 of a max of 3.
                tvNum.setProgress(Integer.parseInt(number));

                // The dialog closes when a message reports the last index equal to AllNum; arg1 is
                // 1 when any image so far failed to save. Once the screen is gone, its dialog
                // went with it and nothing more is shown.
                if (isAdded() && Integer.parseInt(number) == Integer.parseInt(AllNum)) {
                    toastShow(msg.arg1 == 0 ? "保存成功" : "保存失败");
                    dialog.dismiss();

                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * The save-progress dialog opened most recently; the handler dismisses whichever dialog was
     * assigned last.
     */
    CustomDialog dialog;

    public void init() {
        recyclerView.useDefaultLoadMore();
        // Each load-more event asks for the next page. If that request fails, Error moves page
        // back so the same page is asked for again.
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
                // Refresh restarts from page 1 so model() replaces mData instead of appending. The
                // spinner is stopped at once rather than when the response arrives.
                page = 1;
                LoadData();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public void LoadData() {
        // Nothing is requested while the stored token is empty.
        if ("".equals(SpUtils.getString(getActivity(), "user_token", ""))) {
            return;
        } else {
            mPresenter.SourceData(SpUtils.getString(getContext(), "user_token", ""), "2", "0", page);
        }
    }

    @Override
    public void model(SourceModel data) {
        // Page 1 replaces the accumulated list and later pages append to it, so mData grows by
        // each page's size, for example 10 + 10 + 4 items after three pages.
        if (page == 1) {
            mData.clear();
            mData.addAll(data.data);
        } else {
            mData.addAll(data.data);
        }

        // An empty page ends paging: loadMoreFinish(true, false) marks the result as empty with
        // nothing more to load. The adapter is given the list here only on page 1, so a refresh
        // that returns nothing shows an empty list, while an empty later page leaves the shown
        // list as it was.
        if (data.data.size() == 0) {
            if (page == 1) {
                friendSourceAdapter.setData(mData);

            }
            recyclerView.loadMoreFinish(true, false);
        } else {
            // A non-empty page keeps load-more enabled, so the list stops asking for more only
            // after an empty page arrives.
            recyclerView.loadMoreFinish(false, true);

            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);

            }
            friendSourceAdapter.setData(mData);
            // The click listener is set again on each non-empty page. It reads
            // friendSourceAdapter.list at click time using the clicked position, so it sees
            // whatever list the adapter holds at that moment.
            friendSourceAdapter.setOnItemClickListener(new FriendSourceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The share sheet is offered only when AppUtils reports the target package as
                    // installed; otherwise a tap does nothing.
                    if (AppUtils.isInstallApp(getActivity(), "com.tencent.mm")) {
                        View vie = View.inflate(getActivity(), R.layout.ui_dialog_share_style, null);
                        ButtomDialogView buttomDialogView = new ButtomDialogView(getActivity(), vie, false, false);
                        LinearLayout llWeiXin = (LinearLayout) vie.findViewById(R.id.ll_weixin);
                        LinearLayout llPengyouquan = (LinearLayout) vie.findViewById(R.id.ll_pengyouquan);
                        TextView tvCancle = (TextView) vie.findViewById(R.id.tv_cancle);
                        llPengyouquan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //发图片
                                if (friendSourceAdapter.list.get(position).imageList != null && friendSourceAdapter.list.get(position).imageList.size() > 0) {
                                    if (friendSourceAdapter.list.get(position).imageList.size() > 0) {

                                        // AllNum keeps the image count as a string, for example
                                        // "3" for three images. It sets the bar's maximum and is
                                        // the value the handler compares against to know the last
                                        // image is done.
                                        AllNum = "" + friendSourceAdapter.list.get(position).imageList.size();

                                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                                        cm.setText(friendSourceAdapter.list.get(position).content);
                                        dialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.ui_dialog_share);
                                        dialog.show();
                                        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
                                        tvNum = (ProgressBar) dialog.findViewById(R.id.pb_save);
                                        tvNum.setMax(Integer.parseInt(AllNum));
                                        tvNum.setProgress(0);
                                        tvSave.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Downloads run on a new thread because
                                                // saveImageToSdCard does network and file I/O. Each
                                                // image posts one message whether its save worked or
                                                // not, so a loop that completes posts as many
                                                // messages as there are images.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // failed is never reset inside the loop, so after
                                                            // the first failed save every later message carries
                                                            // arg1 = 1. With images ok, fail, ok, the messages
                                                            // are (1,0), (2,1), (3,1).
                                                            boolean failed = false;
                                                            for (int i = 0; i < friendSourceAdapter.list.get(position).imageList.size(); i++) {

                                                                if (!saveImageToSdCard(getActivity(), ApiStores.getbase(friendSourceAdapter.list.get(position).imageList.get(i).imgUrl))) {
                                                                    failed = true;
                                                                }
                                                                Message message = new Message();
                                                                message.obj = "" + (i + 1);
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
                                } else {
                                    // Without images, the item's content is shared straight to the
                                    // WEIXIN_CIRCLE target as text, and the result arrives in
                                    // shareListener.
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(friendSourceAdapter.list.get(position).content).setCallback(shareListener).share();

                                }


                                // The bottom sheet closes on both paths; a save dialog opened
                                // above stays up until the handler dismisses it.
                                buttomDialogView.dismiss();

                            }
                        });
                        // Same flow as the circle option, except that text-only items are shared
                        // to the WEIXIN target.
                        llWeiXin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //发好友
                                if (friendSourceAdapter.list.get(position).imageList != null && friendSourceAdapter.list.get(position).imageList.size() > 0) {
                                    if (friendSourceAdapter.list.get(position).imageList.size() > 0) {
                                        AllNum = "" + friendSourceAdapter.list.get(position).imageList.size();
                                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                                        cm.setText(friendSourceAdapter.list.get(position).content);

                                        dialog = new CustomDialog(getContext(), R.style.customDialog, R.layout.ui_dialog_share);
                                        dialog.show();
                                        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
                                        tvNum = (ProgressBar) dialog.findViewById(R.id.pb_save);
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
                                                            for (int i = 0; i < friendSourceAdapter.list.get(position).imageList.size(); i++) {

                                                                if (!saveImageToSdCard(getActivity(), ApiStores.getbase(friendSourceAdapter.list.get(position).imageList.get(i).imgUrl))) {
                                                                    failed = true;
                                                                }
                                                                Message message = new Message();
                                                                message.obj = "" + (i + 1);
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
                                } else {
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(friendSourceAdapter.list.get(position).content).setCallback(shareListener).share();

                                }

                                buttomDialogView.dismiss();

                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                buttomDialogView.dismiss();


                            }
                        });
                        // A new bottom sheet and new listeners are built for every item tap.
                        buttomDialogView.show();

                    }

                }
            });

        }


    }


    @Override
    public void Error(String msg) {
        // A failed load-more moves page back, for example from 3 to 2, so the next load-more asks
        // for 3 again; page 1 is never lowered. loadMoreFinish(false, true) leaves load-more
        // enabled for the retry.
        if (page > 1) {
            page--;
        }
        recyclerView.loadMoreFinish(false, true);
    }

    /**
     * Returns the versionCode of the given package, or 0 when the lookup throws, for example when
     * the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            int version = info.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Callbacks for text-only shares: only errors and cancellations produce a toast, while start
     * and success are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override//成功
        public void onResult(SHARE_MEDIA platform) {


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
    private static final int VERSION_CODE_FOR_WEI_XIN_VER7 = 1380;

    /**
     * Set in initView and used by both download threads to post progress back to the dialog.
     */
    Handler handler;

    /**
     * Downloads the image at path, decodes it with BitmapFactory and writes it as PNG at quality
     * 100 into the file chosen by createStableImageFile, then asks the media scanner to index it.
     * Returns false if any step up to closing the stream throws, for example a connection error or
     * a null bitmap reaching compress. bl becomes true before the broadcast, so an error in the
     * broadcast still returns true.
     */
    public final static boolean saveImageToSdCard(Context context, String path) {
        boolean bl = false;
        try {


            File file = createStableImageFile(context);
            URL urll = new URL(path);

            HttpURLConnection conn = (HttpURLConnection) urll.openConnection();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            bl = true;
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }


    /**
     * Image count of the item being saved, as a decimal string; set before the dialog opens and
     * read by the handler.
     */
    private String AllNum;
    /**
     * Filename prefix; saved files are named prefix, then counter, then ".jpg".
     */
    public static String IMAGE_NAME = "iv_share_";
ProgressBar tvNum;
    /**
     * Static counter shared by all instances; it restarts after a process restart, so names already
     * on disk are skipped.
     */
    public static int i = 0;

    /**
     * Picks the next unused name under the DCIM folder, or under DCIM/Camera/ for one brand value,
     * without creating the file; the FileOutputStream in saveImageToSdCard creates it. With i at 0
     * and iv_share_1.jpg and iv_share_2.jpg already present, it returns iv_share_3.jpg and leaves
     * i at 3.
     */
    public static File createStableImageFile(Context context)
            throws IOException {
        String imageFileName;
        ++i;
        String path;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
            imageFileName = IMAGE_NAME + i + ".jpg";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
            imageFileName = IMAGE_NAME + i + ".jpg";
        }
        File file = new File(path + imageFileName);
        // Names already present in the folder are skipped so files from earlier runs are kept.
        while (file.exists()) {
            ++i;
            file = new File(path + IMAGE_NAME + i + ".jpg");
        }
        if (file.exists()) {
            file.delete();
        }
        return file;

    }


    /**
     * Supplies the presenter whose SourceData responses come back through model() and Error().
     */
    @Override
    public SourcePresenter createPresenter() {
        return new SourcePresenter(this);
    }
}
