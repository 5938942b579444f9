/*
 * Shows an update prompt that cannot be dismissed and downloads the new APK with InstallUtils when
 * the user confirms. The APK is installed only if it has this app's package name and signing
 * certificates. onCreateView inflates the layout and blocks back presses and outside taps.
 * onActivityCreated reads an AppUpdateModel from the "URL" argument, which supplies both the
 * download address and the count that decides whether a cancel button appears. The canTouch flag
 * blocks repeat taps on the update button while a download or install is under way, and is set
 * true again after a failure, a cancel, a permission denial or an install result.
 */
package com.ym.ggcrm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.maning.updatelibrary.InstallUtils;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.Arrays;

public class UpdateAppDialog extends DialogFragment {

    private boolean canTouch = true;
    private IUpdateAppCancel iUpdateAppCancel;
    private TextView cancel;
    private TextView sure;
    private TextView pb;
    /**
     * Set in onAttach by casting the attaching context; it is used for the repeat-tap toast.
     */
    protected Activity activity;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The window is centred, is 300 as converted by AppUtils.toPx wide, and wraps its content
        // in height.
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.download_update_item, container, false);
        initView(v);
        initEvent();
        onBackPressed();
        return v;
    }

    /**
     * Configures the already-created dialog rather than handling a back press itself. It sets a
     * transparent background, turns off cancel by back press and outside touch, and installs a key
     * listener.
     */
    private void onBackPressed() {
        // 重写DialogFragmen的根布局的返回键事件
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Action 0 is KeyEvent.ACTION_DOWN. Returning true consumes the back press so the
                // dialog stays open. Every other key event returns false and gets default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initEvent() {
    }

    private void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_update_cancel);
        sure = (TextView) view.findViewById(R.id.tv_update_update);
        pb = (TextView) view.findViewById(R.id.tv_pb);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Callers must put an AppUpdateModel under the "URL" key. getData gives the APK address
        // and getCount controls the cancel button.
        AppUpdateModel updateModel = (AppUpdateModel) getArguments().getSerializable("URL");
        int count = updateModel.getCount();
        // A count of 0 shows the cancel button. Any other value hides it, leaving only the update
        // button, since back presses and outside taps are already blocked.
        if (count == 0) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        //取消点击事件
        cancel.setOnClickListener(v -> {
            // With no IUpdateAppCancel registered, tapping cancel does nothing and the dialog
            // stays open.
            if (iUpdateAppCancel != null) {
                iUpdateAppCancel.cancelAction();
                dismiss();
            }
        });
        //确定点击事件
        sure.setOnClickListener(v -> {
            // While a download or install is under way, further taps only show a toast instead of
            // starting a second download.
            if (!canTouch) {
                Toast.makeText(activity, "请勿多次触发", Toast.LENGTH_SHORT).show();
                return;
            }
            canTouch = false;
            pb.setVisibility(View.VISIBLE);
            downloadApk(updateModel.getData());
        });
    }

    private void downloadApk(String downloadUrl) {
        //--------------调用框架下载最新的apk实现自动更新功能-----------------
        InstallUtils.with(getActivity())
                .setApkUrl(downloadUrl)
                .setApkPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoqia/" + AppUtils.getVersionCode(getContext()) + "update.apk")
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        pb.setText("正在更新: 0%");
                    }

                    @Override
                    public void onComplete(String path) {
                        // The finished file is installed only if the install permission check
                        // grants. Otherwise the user is offered the settings screen, and a grant
                        // there also leads to instanllApk.
                        InstallUtils.checkInstallPermission(getActivity(), new InstallUtils.InstallPermissionCallBack() {
                            @Override
                            public void onGranted() {
                                instanllApk(path);
                            }

                            @Override
                            public void onDenied() {
                                // The flag is reset before the prompt appears, so the user can
                                // start the download again even if they leave the settings screen
                                // without granting.
                                canTouch = true;
                                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("温馨提示")
                                        .setMessage("必须授权才能安装APK，请设置允许安装")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                InstallUtils.openInstallPermissionSetting(getActivity(), new InstallUtils.InstallPermissionCallBack() {
                                                    @Override
                                                    public void onGranted() {
                                                        instanllApk(path);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                        Toast.makeText(getActivity(), "请设置权限以方便安装", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }).create();
                                dialog.show();
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // Multiplying by 100 before dividing keeps the integer percentage. For
                        // example, 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25,
                        // shown as "正在更新: 25%".
                        int progress = (int) (current * 100 / total);
                        pb.setText("正在更新: " + progress + "%");
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the flag is reset; the progress text keeps its last value and no
                        // message is shown.
                        canTouch = true;
                    }

                    @Override
                    public void cancle() {
                        canTouch = true;
                    }
                })
                .startDownload();

    }

    /**
     * 安装APK
     */
    private void instanllApk(String path) {
        // A package that fails the check is not passed to the installer. The flag is reset so the
        // user can download again.
        if (!isSignedAsThisApp(path)) {
            canTouch = true;
            Toast.makeText(getActivity(), "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        InstallUtils.installAPK(getActivity(), path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                canTouch = true;
            }

            @Override
            public void onFail(Exception e) {
                canTouch = true;
            }
        });
    }


    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean isSignedAsThisApp(String path) {
        Activity context = getActivity();
        if (context == null || path == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // The archive must parse and declare the same package name as the running app before
        // signatures are compared.
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The installed app must have at least one signature, and Arrays.equals needs both
            // arrays to have the same length with equal entries in the same order. A null archive
            // signature array therefore fails.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setiUpdateAppCancel(IUpdateAppCancel iUpdateAppCancel) {
        this.iUpdateAppCancel = iUpdateAppCancel;
    }

    public interface IUpdateAppCancel {
        void cancelAction();
    }
}
