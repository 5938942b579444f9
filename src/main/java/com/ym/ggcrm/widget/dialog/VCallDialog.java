/*
 * Full-width bottom dial pad built on DialView. onCall hands the entered number and the index that
 * DialView reports to callAction, but only when the number is non-empty and has no '*'; otherwise
 * it shows a toast. onCopy takes text from the clipboard and strips its whitespace. If the result
 * is an 11-digit number, onCopy puts it in the pad and then empties the clipboard.
 */
package com.ym.ggcrm.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.widget.DialView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VCallDialog extends BaseDialogFragment {
    private DialView dialView;
    private ClipboardManager mClipboard;
    private ICallAction callAction;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_keyboard_vv;
    }

    @Override
    protected void initView(View view) {
        // The clipboard service is fetched from the activity, so initView needs the fragment to be
        // attached.
        mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        dialView = (DialView) view.findViewById(R.id.dialView);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes tabs, carriage returns, newlines and all other whitespace. \s* also matches empty
     * spans, which are replaced with nothing, so " 1 2\t3\n" becomes "123"; null input returns an
     * empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        dialView.setDialViewListener(new DialView.DialViewListener() {
            @Override
            public void onCall(int index) {
                String phone = dialView.getNumber();
                // TextUtils.isEmpty covers both null and empty numbers.
                if (TextUtils.isEmpty(phone) || phone.contains("*")) {
                    ToastUtil.showToast(getContext(), "请检查手机号是否准确");
                } else {
                    if (VCallDialog.this.callAction != null) {
                        VCallDialog.this.callAction.callMobile(index, phone);
                    }
                }
            }

            @Override
            public void onCopy() {
                // 复制功能
                if (mClipboard.hasPrimaryClip()) {
                    ClipData clipData = mClipboard.getPrimaryClip();
                    if (clipData == null) {
                        return;
                    }
                    // Only the first clip item is read.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item == null) {
                        return;
                    }
                    // Three leading digits plus eight more means exactly 11 digits, so the length
                    // check below tests the same condition.
                    String phoneRegex = "^([0-9][0-9][0-9])\\d{8}$";
                    // 判断是不是在剪切板拷贝了文本
                    if (item.getText() == null) {
                        return;
                    }
                    String phone = replaceBlank(item.getText().toString());
                    if (phone != null) {
                        // Text that is not 11 digits after stripping, such as "1 2 3", leaves both
                        // the pad and the clipboard unchanged.
                        if (phone.length() == 11 && phone.matches(phoneRegex)) {
                            dialView.setDialViewInput(phone);
                            if (mClipboard == null) {
                                return;
                            }
                            // Replaces the clipboard contents with empty text once the number is
                            // in the pad.
                            mClipboard.setText("");
                        }
                    }
                }
            }

            @Override
            public void inputChange() {

            }
        });
    }

    @Override
    protected void onCancel() {

    }

    /**
     * index is passed on from DialView unchanged.
     */
    public interface ICallAction {
        void callMobile(int index, String phoneNumber);
    }

    public void setCallAction(ICallAction action) {
        this.callAction = action;
    }
}
