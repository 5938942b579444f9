/*
 * Turns the base activity into an MVP screen shell. onCreate makes the presenter before
 * super.onCreate, then runs full, setContentView, the optional immersion bar, ButterKnife binding,
 * keyboard hiding and the initView, initEvent, initListener and GetMap hooks in that fixed order.
 * onResume calls initResume each time the screen comes back. Network calls go through
 * addSubscription, which collects observers in one CompositeDisposable that onDestroy disposes,
 * along with the immersion bar and the presenter's view link. callNumber places phone calls and
 * logs each dialled number.
 */
package com.ym.ggcrm.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.App;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.recode.CallRecord;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * XActivity基础封装
 */
public abstract class XActivity<P extends BasePresenter> extends BaseActivity {
    //MVP基础
    protected P mvpPresenter;
    //loading
    public LoadingDialog loadingDialog;
    //录音机
    public CallRecord callRecord;

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //创建presente
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        //适配全面屏
        full();
        // The layout comes from the subclass's getLayoutID. setContentView also sets mActivity,
        // which showLoading needs.
        setContentView(getLayoutID());
        //集成沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        //butter绑定
        ButterKnife.bind(this);
        hideSoftKeyBoard();
        //初始化view
        initView();
        //初始化event
        initEvent();
        //初始化监听器
        initListener();
        //获取地址
        GetMap(savedInstanceState);
    }

    /**
     * Empty hooks: subclasses override the ones they need.
     */
    public void full() {
    }

    public void initListener() {
    }

    public void GetMap(Bundle savedInstanceState) {
    }

    /**
     * 是否可以实现沉浸式，默认开启
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式   默认实现
     */
    protected void initImmersionBar() {
        // Dark status bar icons, a navigation bar tinted with unselected, and keyboardEnable with
        // SOFT_INPUT_ADJUST_RESIZE so the layout resizes when the keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新获取界面数据
        initResume();
    }

    public void initResume() {
    }

    public ApiStores apiStores() {
        // Builds a new ApiStores proxy on every call from the Retrofit returned by
        // ApiClient.retrofit(). Nothing is cached here.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止内存泄漏
        onUnsubscribe();
        // Checks the same flag as onCreate, so a subclass that turned the bar off also skips its
        // destroy.
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
        if (null != mvpPresenter) {
            mvpPresenter.detachView();
        }
    }

    public LoadingDialog showLoading() {
        // One dialog is made lazily and reused on later calls, unlike showProgressDialog, which
        // makes a new one each time.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(mActivity, R.style.progressdialog);
        loadingDialog.show();
        return loadingDialog;
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void callNumber(String numbertemp, String iscallview) {
        // The record service starts only when no running service has exactly this class name. This
        // check happens before the number is checked.
        if (!isServiceRunning("com.ym.ggcrm.recode.service.CallRecordService")) {
            callRecord = new CallRecord.Builder(this).build();
            callRecord.startCallRecordService();
        }
        String number;
        // The regex \s removes every whitespace character, for example " 12 34\t5" becomes
        // "12345". If nothing is left, the method returns without calling.
        number = numbertemp.replaceAll("\\s", "");
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        // The number is saved under IsPhone before the permission check, so it is stored even when
        // no call is placed.
        SpUtils.put(this, "IsPhone", number);
        // Without CALL_PHONE granted it returns silently: no request, no database row and no call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Logs the dial as a DayPhoneModel row with the value from StringUtils.getDateTime()
        // before the call starts.
        DayPhoneModel dayPhoneModel = new DayPhoneModel();
        dayPhoneModel.setMobile(number);
        dayPhoneModel.setDayDate(StringUtils.getDateTime());
        App.getInstances().getDaoSession().getDayPhoneModelDao().insert(dayPhoneModel);
        // iscallview is saved only on the path that actually dials, right before the call activity
        // starts.
        SpUtils.put(this, "iscallview", iscallview);
        startActivity(callIntent);
    }

    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false. Otherwise it reports isAvailable of the
        // active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public String changeNull(String callNumber) {
        // Removes only the space character, for example "1 2\t3" gives "12\t3", whereas callNumber
        // strips all whitespace. A null argument throws.
        return callNumber.replace(" ", "");
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceRunning(String ServicePackageName) {
        ActivityManager manager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE running services and matches the full class name
        // exactly, so the argument must be the fully qualified name.
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ServicePackageName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取消RxJava
     */
    public void onUnsubscribe() {
        // Null until the first addSubscription. The composite is kept after dispose, and RxJava
        // disposes anything later added to a disposed composite.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    // rxandroid+retrofit基础封装
    private CompositeDisposable mCompositeDisposable;

    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Added before subscribing so the observer is tracked from the start. Work runs on the io
        // scheduler and results come back on the main thread.
        mCompositeDisposable.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
