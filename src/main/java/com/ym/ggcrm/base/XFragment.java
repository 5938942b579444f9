/*
 * Splits cleanup in two. When the view goes, the progress dialog closes and the bindings are
 * cleared. When the fragment itself goes, its own calls are cancelled and the presenter is
 * detached. Calls made through addSubscription live in a private presenter apart from mPresenter,
 * so they answer on the main thread.
 */
package com.ym.ggcrm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * XFragment基础封装: the fragment side of XActivity. The presenter is made in onCreate; the view
 * is inflated from getContentViewId(), bound, then attachView, initView and initListener run.
 */
public abstract class XFragment<P extends BasePresenter> extends Fragment {
    //MVP基础
    protected P mPresenter;
    public Activity mActivity;
    public ProgressDialog progressDialog;
    /** The fragment's root view, kept from onCreateView before attachView runs. */
    protected View view;
    private Unbinder unbinder;
    // the fragment's own calls, cancelled in onDestroy
    private final BasePresenter<Object> calls = new BasePresenter<>();

    protected abstract int getContentViewId();

    protected abstract void attachView(View view);

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made before onCreateView, so it exists when attachView runs.
        // createPresenter may return null, which onDestroy allows for.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getContentViewId(), container, false);
        // Bound before attachView, initView and initListener run, so the bound fields are already
        // set for them.
        unbinder = ButterKnife.bind(this, view);
        attachView(view);
        initView();
        initListener();
        return view;
    }

    public void initView() {
    }

    public void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        // The null check and reset keep a second onDestroyView from unbinding twice, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every call added through addSubscription; onUnsubscribe does nothing if none was
        // ever added.
        calls.onUnsubscribe();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public ApiStores apiStores() {
        // Creates a fresh service proxy on each call over the shared Retrofit instance.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> subscriber) {
        calls.addSubscription(observable, subscriber);
    }

    public void toClass(Context context, Class<?> aClass) {
        startActivity(new Intent(context, aClass));
    }

    public void toastShow(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public ProgressDialog showProgressDialog(CharSequence message) {
        // Closes any dialog still showing, so only one progress dialog is open at a time.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    public ProgressDialog showLoadDialog() {
        return showProgressDialog("加载中");
    }

    public void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Calls through the host screen, which logs the number and starts the recorder.
     */
    public void callNumber(String number) {
        // A host that is not an XActivity ignores the request.
        if (getActivity() instanceof XActivity) {
            ((XActivity) getActivity()).callNumber(number, "0");
        }
    }

    public boolean isNetworkConnected(Context context) {
        // Reports not connected whenever the host is not an XActivity, whatever the real network
        // state.
        return mActivity instanceof XActivity && ((XActivity) mActivity).isNetworkConnected(context);
    }
}
