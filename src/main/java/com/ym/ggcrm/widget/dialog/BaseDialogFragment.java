package com.ym.ggcrm.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Base of the app's dialogs: inflates getLayoutID(), then runs initView, setSubView and
 * initEvent in that order; its API calls are cancelled when the dialog's view goes.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    // the dialog's own calls, cancelled with its view
    private final BasePresenter<Object> calls = new BasePresenter<>();
    /** The screen the dialog is shown on, set when it is attached. */
    protected Activity activity;

    /**
     * Creates the dialog of the given class with the given arguments (may be null).
     */
    public static <T extends BaseDialogFragment> T newInstance(Class<T> cls, Bundle args) {
        // Needs a public no-argument constructor, the same one the fragment manager uses to
        // recreate the dialog.
        try {
            T fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            // Turns the two checked failures into an unchecked one so callers need no try block.
            throw new IllegalArgumentException(cls.getName() + " has no public no-argument constructor", e);
        }
    }

    protected abstract int getLayoutID();

    protected abstract void initView(View view);

    protected abstract void setSubView();

    protected abstract void initEvent();

    protected abstract void onCancel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog itself is built.
        setStyle(STYLE_NO_TITLE, R.style.customDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment adds the returned view itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        // This order is relied on: setSubView and initEvent use the views that initView looks up.
        initView(view);
        setSubView();
        initEvent();
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on a cancel, such as back or an outside tap, and not on dismiss().
        onCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the dialog's pending calls so late answers never reach views that are gone.
        calls.onUnsubscribe();
    }

    public ApiStores apiStores() {
        // Builds a new service on each call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> subscriber) {
        calls.addSubscription(observable, subscriber);
    }
}
