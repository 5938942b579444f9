/*
 * Dial pad dialog at the bottom of the screen that builds a phone number in realContent and passes
 * it to an ICallAction. Every key press and delete goes through onClick, which appends one
 * character via clickKey or drops the last one via removeWord, then mirrors realContent into the
 * text view; a text watcher resizes that view whenever its text changes. onResume can replace the
 * number with an 11-digit mobile number found on the clipboard. The call button hands the number
 * over only when it is exactly 11 characters long and a call action is set; otherwise it shows a
 * toast.
 */
package com.ym.ggcrm.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ggcrm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallDialog extends BaseDialogFragment implements View.OnClickListener {

    private View mStarBtn;
    private View mHashSignBtn;
    private View mZeroBtn;
    private View mNineBtn;
    private Button mTwoBtn;
    private View mSixBtn;
    private View mFiveBtn;
    private View mSevenBtn;
    private View mEightBtn;
    private View mFourBtn;
    private Button mOneBtn;
    private TextView mInputContentTv;
    private ImageView mCallbtn;
    private ImageView mClearIv;
    private View mThreeBtn;
    //真实的号码是存放的地方
    private String realContent = "";
    private ICallAction callAction;
    private ClipboardManager mClipboard;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_keyboard;
    }

    @Override
    @SuppressWarnings("all")
    protected void initView(View view) {

        // The clipboard manager is fetched once here and reused on every resume.
        mClipboard = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        mInputContentTv = (TextView) view.findViewById(R.id.tv_result);
        mCallbtn = (ImageView) view.findViewById(R.id.btn_call);
        mClearIv = (ImageView) view.findViewById(R.id.iv_clear);
        mOneBtn = (Button) view.findViewById(R.id.btn_one);
        mTwoBtn = (Button) view.findViewById(R.id.btn_two);
        mThreeBtn = view.findViewById(R.id.btn_three);
        mFourBtn = view.findViewById(R.id.btn_four);
        mFiveBtn = view.findViewById(R.id.btn_five);
        mSixBtn = view.findViewById(R.id.btn_six);
        mSevenBtn = view.findViewById(R.id.btn_seven);
        mEightBtn = view.findViewById(R.id.btn_eight);
        mNineBtn = view.findViewById(R.id.btn_nine);
        mZeroBtn = view.findViewById(R.id.btn_zero);
        mStarBtn = view.findViewById(R.id.btn_star);
        mHashSignBtn = view.findViewById(R.id.btn_has_sign);

        // Starting size before any text change; the watcher added in initEvent then switches
        // between 20 and 27.
        mInputContentTv.setTextSize(15);

    }


    @Override
    public void onResume() {
        super.onResume();
        // On each resume, an 11-digit mobile-style number on the clipboard becomes the number to
        // call and the clipboard is cleared.
        if(mClipboard.hasPrimaryClip()){
            ClipData clip = mClipboard.getPrimaryClip();
            if (clip == null) {
                return;
            }
            ClipData.Item item = clip.getItemAt(0);
            if(item==null){
                return;
            }
            // Accepts exactly 11 digits whose first digit is 1; a 10- or 12-digit string, or one
            // starting with another digit, does not match.
            final String regExp = "^(1[0-9][0-9])\\d{8}$";
            if(item.getText() == null){
                return;
            }
            String mobile = item.getText().toString();
            // Spaces, tabs and line breaks are stripped first, so a number copied in groups of 3,
            // 4 and 4 digits separated by spaces still counts as 11 characters.
            String trim = replaceBlank(mobile);
            if(trim!=null && trim.length()== 11){
                if(trim.matches(regExp)){
                    //匹配
                    realContent = trim;
                    mInputContentTv.setText(realContent);
                    if (mClipboard == null) {
                        return;
                    }
                    //清除粘贴板内容
                    mClipboard.setText("");
                }
            }
        }
    }

    /**
     * Returns an empty string for null input, so callers always get a non-null result. The \s*
     * alternative also matches empty runs, which replaceAll turns into no change, so only
     * whitespace is removed.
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

        mCallbtn.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mOneBtn.setOnClickListener(this);
        mTwoBtn.setOnClickListener(this);
        mThreeBtn.setOnClickListener(this);
        mFourBtn.setOnClickListener(this);
        mFiveBtn.setOnClickListener(this);
        mSixBtn.setOnClickListener(this);
        mSevenBtn.setOnClickListener(this);
        mEightBtn.setOnClickListener(this);
        mNineBtn.setOnClickListener(this);
        mZeroBtn.setOnClickListener(this);
        mStarBtn.setOnClickListener(this);
        mHashSignBtn.setOnClickListener(this);
        mInputContentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the view's own text, which equals realContent because every change in this
                // class goes through setText(realContent).
                String content = mInputContentTv.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mInputContentTv.setTextSize(20);
                } else {
                    mInputContentTv.setTextSize(27);
                }
            }
        });
    }

    @Override
    protected void onCancel() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_one:
                clickKey("1");
                break;
            case R.id.btn_two:
                clickKey("2");
                break;
            case R.id.btn_three:
                clickKey("3");
                break;
            case R.id.btn_four:
                clickKey("4");
                break;
            case R.id.btn_five:
                clickKey("5");
                break;
            case R.id.btn_six:
                clickKey("6");
                break;
            case R.id.btn_seven:
                clickKey("7");
                break;
            case R.id.btn_eight:
                clickKey("8");
                break;
            case R.id.btn_nine:
                clickKey("9");
                break;
            case R.id.btn_zero:
                clickKey("0");
                break;
            case R.id.btn_star:
                clickKey("*");
                break;
            case R.id.btn_has_sign:
                clickKey("#");
                break;
            case R.id.btn_call:
                // The length test runs on the raw string, so 11 characters that include * or #
                // also pass.
                if (callAction != null && realContent.length()==11) {
                    callAction.callMobile(realContent);
                }else {
                    Toast.makeText(activity, "请检查手机号是否准确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_clear:
                removeWord();
                break;

        }
    }

    /**
     * Appends only while realContent is not exactly 11 characters long: with 10 characters a key
     * press makes 11, and after that further keys are ignored until removeWord shortens it.
     */
    private void clickKey(String number) {
        if (realContent.equals("") || realContent.length() != 11) {
            realContent = realContent + number;
            mInputContentTv.setText(realContent);
        }

    }

    /**
     * Drops one trailing character; on an empty number it keeps the empty string, so repeated
     * deletes never throw.
     */
    private void removeWord() {
        if (!TextUtils.isEmpty(realContent)) {
            realContent = realContent.substring(0, realContent.length() - 1);
        } else {
            realContent = "";
        }
        mInputContentTv.setText(realContent);
    }

    /**
     * Must be set before the call button is pressed; without it the button only shows the toast.
     */
    public void setCallAction(ICallAction callAction) {
        this.callAction = callAction;
    }

    public interface ICallAction {
        void callMobile(String number);
    }
}
