package com.ym.ggcrm.api;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * Observer for one API call: the parsed answer goes to onSuccess, a transport or HTTP error to
 * onFailure with a readable message, and onFinish runs last either way.
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            // An HTTP error shows its status code; a 404 reads "网络错误(404)".
            msg = "网络错误(" + ((HttpException) e).code() + ")";
        } else {
            // Every other error, such as a timeout or unparseable body, gets the same generic
            // text.
            msg = "网络连接失败，请稍后重试";
        }
        onFailure(msg);
        // RxJava never calls onComplete after onError, so onFinish runs exactly once either way.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
