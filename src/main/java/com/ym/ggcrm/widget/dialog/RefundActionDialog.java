/*
 * Centered refund form with a remark field and an image slot. Tapping the image opens the gallery
 * to pick one compressed image. onActivityResult uploads that file and, on status "0", stores the
 * returned URL in imgUrl and shows it in the slot. Confirm hands the remark text and imgUrl to the
 * listener and closes the dialog, while cancel only closes it. The back key closes the dialog, but
 * touches outside it do not.
 */
package com.ym.ggcrm.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinevo.xqlib.utils.RequestBodyUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.utils.AppUtils;

import java.io.File;
import java.util.List;

public class RefundActionDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView cancel, save;
    private EditText info;
    private ImageView imgs;
    private ICustomerClickListener listener;
    /**
     * URL returned by the upload; it stays null until an upload succeeds, and confirm reports only
     * once it is set.
     */
    private String imgUrl;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(true);  //true:返回键可以取消弹窗
        getDialog().setCanceledOnTouchOutside(false);  //false:点击其他位置不会取消弹窗
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(AppUtils.toPx(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.refund_info_dialog;
    }

    @Override
    protected void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.tv_rf_cancel);
        save = (TextView) view.findViewById(R.id.tv_rf_sure);
        info = (EditText) view.findViewById(R.id.et_refund_info);
        imgs = (ImageView) view.findViewById(R.id.iv_refund_upload);

        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        imgs.setOnClickListener(this);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rf_cancel:
                dismiss();
                break;
            case R.id.tv_rf_sure: {
                // Confirm needs both a listener and an uploaded image URL. Without an image, the
                // dialog closes without reporting anything, so the typed remark is dropped.
                if (listener != null && info != null && imgUrl != null) {
                    listener.customer(info.getText().toString(), imgUrl);
                }
                dismiss();
            }
            break;
            case R.id.iv_refund_upload:
                // Single-image, compressed gallery pick; the result is matched by CHOOSE_REQUEST
                // in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker returns a result that is not OK, and other
        // request codes belong to other callers.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // SINGLE mode yields one item, so only index 0 is read. Its compressed path is
                // used because compress(true) was requested.
                File file = new File(localMedia.get(0).getCompressPath());
                // Sent as a multipart part under the field name "file"; the callback changes state
                // only on status "0".
                addSubscription(apiStores().uploadImg(RequestBodyUtil.filesToMultipartBodyParts(file, "file")), new ApiCallback<UploadImgModel>() {
                    @Override
                    public void onSuccess(UploadImgModel model) {
                        // A later pick followed by a successful upload replaces both imgUrl and
                        // the preview.
                        if (model.getStatus().equals("0")) {
                            imgUrl = model.getData();
                            Glide.with(getContext()).load(imgUrl).into(imgs);
                        } else {
                            Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On upload failure, imgUrl keeps its previous value, which may be null.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    public void setListener(ICustomerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the remark text untrimmed, along with the uploaded image URL.
     */
    public interface ICustomerClickListener {
        void customer(String remarks, String url);
    }
}
