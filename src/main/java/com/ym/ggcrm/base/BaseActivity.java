/*
 * Supplies shared activity helpers: one tracked progress dialog, short toasts, plain activity
 * launching and soft keyboard hiding. mActivity is set in setContentView and is the context the
 * dialog and toast helpers use, so those helpers need setContentView to have run first. Either
 * keyboard helper fetches the input method manager on first use and caches it, and onDestroy
 * clears it. finish always tries to hide the keyboard after closing.
 */
package com.ym.ggcrm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ym.ggcrm.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until setContentView runs, and the dialog and toast helpers build on it.
     */
    public Activity mActivity;
    public ProgressDialog progressDialog;
    /**
     * Fetched on the first keyboard call and cached. It is cleared in onDestroy, so a later call
     * fetches it again.
     */
    private InputMethodManager mInputMethodManager;

    protected abstract int getLayoutID();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mActivity = this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputMethodManager = null;
    }

    //提示消息
    public ProgressDialog showProgressDialog() {
        // Dismissing first keeps only the newest dialog in progressDialog. Without it, a dialog
        // still on screen would lose its only reference and could not be dismissed.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(mActivity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Only affects the dialog that exists now. The next showProgressDialog builds a new dialog
     * that does not carry this setting.
     */
    public void setProgressCancle(boolean isFlag){
        if(progressDialog != null){
            progressDialog.setCanceledOnTouchOutside(isFlag);
        }
    }

    //提示消息
    public void toastShow(String resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    //带文本提示消息
    public ProgressDialog showProgressDialog(CharSequence message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    //取消当前的提示
    public void dismissProgressDialog() {
        // Does nothing when no dialog was made or it is already hidden. The reference is kept
        // after dismissing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toClass(Context context, Class<?> aClass) {
        Intent intent = new Intent(context, aClass);
        startActivity(intent);
    }

    /**
     * 默认关闭Activity
     */
    @Override
    public void finish() {
        super.finish();
        // 进行收起键盘
        hideSoftKeyBoard();
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyBord(EditText mEditText, Context mContext) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // mEditText must be non-null, and its window token decides which window's keyboard closes.
        // Flag 0 hides the keyboard however it was shown.
        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 点击隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // 隐藏软键盘
        View localView = getCurrentFocus();
        // 输入法
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // With nothing focused there is no window token to hide from, so it returns quietly.
        if (localView == null || mInputMethodManager == null) {
            return;
        }
        // Uses the focused view's token with HIDE_NOT_ALWAYS, which leaves a keyboard that was
        // shown forcibly on screen.
        mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
