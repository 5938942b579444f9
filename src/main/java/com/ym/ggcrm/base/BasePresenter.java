package com.ym.ggcrm.base;

import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * MVP presenter base: holds the view and the API, and cancels its calls when the view goes.
 */
public class BasePresenter<V> {
    public V mView;
    protected ApiStores apiStores;
    private CompositeDisposable mCompositeDisposable;

    public void attachView(V mView) {
        this.mView = mView;
        // Each attach creates a fresh ApiStores proxy from the shared Retrofit.
        apiStores = ApiClient.retrofit().create(ApiStores.class);
    }

    public void detachView() {
        // With the view nulled and the calls disposed, no more answers reach this presenter.
        this.mView = null;
        onUnsubscribe();
    }

    /**
     * Runs the call on the io scheduler and answers on the main thread, like
     * XActivity.addSubscription.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> subscriber) {
        // The container is created on the first call, so a presenter that never calls holds none.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is added before subscribing, so a dispose that comes while the call is
        // starting still cancels it.
        mCompositeDisposable.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added later at once. After this,
            // addSubscription on the same presenter delivers nothing.
            mCompositeDisposable.dispose();
        }
    }
}
