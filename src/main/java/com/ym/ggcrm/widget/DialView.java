/*
 * Dial pad widget that inflates its layout into itself and sends every key to one click handler.
 * Digit keys add to a text field the keyboard cannot edit, and delete removes its last character.
 * Star clears the field, pound asks the listener to copy, and the two call buttons report onCall
 * with 1 or 0. All callbacks go to one optional DialViewListener; when it is null, the text still
 * changes but nobody is told. The extra call button shows only when the saved "auto_call"
 * preference is true, and that preference is read once, at construction.
 */
package com.ym.ggcrm.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.SpUtils;

import java.util.regex.Pattern;

/**
 * 拨号盘
 *
 */

public class DialView extends RelativeLayout implements View.OnClickListener {
    /**
     * Number field. Its input type is set to TYPE_NULL in the constructor, so only the keys and
     * the public setters change it.
     */
    private AppCompatEditText dialpadTxt;

    private TextView dialpadStar;
    private TextView dialpadPound;
    private TextView fabCallLocal;
    private TextView fabCallNet;

    private ImageView dialpadDelete;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All ten digit keys go through changeContent, which appends the digit and fires
            // inputChange.
            case R.id.dialpad_0:
                changeContent("0");
                break;
            case R.id.dialpad_1:
                changeContent("1");
                break;
            case R.id.dialpad_2:
                changeContent("2");
                break;
            case R.id.dialpad_3:
                changeContent("3");
                break;
            case R.id.dialpad_4:
                changeContent("4");
                break;
            case R.id.dialpad_5:
                changeContent("5");
                break;
            case R.id.dialpad_6:
                changeContent("6");
                break;
            case R.id.dialpad_7:
                changeContent("7");
                break;
            case R.id.dialpad_8:
                changeContent("8");
                break;
            case R.id.dialpad_9:
                changeContent("9");
                break;
            // Pound leaves the text as it is and only fires the onCopy callback.
            case R.id.dialpad_pound:
                if (mDialViewListener != null) {
                    mDialViewListener.onCopy();
                }
                break;
            case R.id.dialpad_star:
                // Star clears the field without firing inputChange, unlike the digit keys and
                // delete.
                if (!TextUtils.isEmpty(dialpadTxt.getText().toString())) {
                    dialpadTxt.setText("");
                }
                break;
            case R.id.dialpad_delete:
                // The last character is dropped, so "123" becomes "12". On an empty field nothing
                // changes, but inputChange still fires.
                String str = dialpadTxt.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    dialpadTxt.setText(str.substring(0, str.length() - 1));
                }
                if (mDialViewListener != null) {
                    mDialViewListener.inputChange();
                }
                break;
            // fab_set, held as fabCallNet and shown only when "auto_call" is set, reports 1.
            // fab_other, held as fabCallLocal, reports 0.
            case R.id.fab_set:
                if (mDialViewListener != null) {
                    mDialViewListener.onCall(1);
                }
                break;
            case R.id.fab_other:
                if (mDialViewListener != null) {
                    mDialViewListener.onCall(0);
                }
                break;
        }
    }

    /**
     * append always adds at the end of the text, wherever the cursor is.
     */
    private void changeContent(String tag) {
        dialpadTxt.append(tag);
        if (mDialViewListener != null) {
            mDialViewListener.inputChange();
        }
    }

    public void setDialViewListener(DialViewListener DialViewListener) {
        mDialViewListener = DialViewListener;
    }

    /**
     * Only one listener is held; calling setDialViewListener again replaces the earlier one.
     */
    private DialViewListener mDialViewListener;

    public interface DialViewListener {
        void onCopy();

        void inputChange();

        void onCall(int i);
    }

    public DialView(Context context) {
        this(context, null);
    }

    public DialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The input type can only be set after initWidget, because dialpadTxt is assigned there.
     * TYPE_NULL keeps the soft keyboard from editing the field.
     */
    public DialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.dial_view, this);
        initWidget(inflate);
        dialpadTxt.setInputType(InputType.TYPE_NULL);
    }

    /**
     * The lookups run on this view, which works because View.inflate attached the layout as this
     * view's children.
     */
    private void initWidget(View inflate) {
        dialpadTxt = (AppCompatEditText) findViewById(R.id.dialpad_txt);
        dialpadDelete = (ImageView) findViewById(R.id.dialpad_delete);
        dialpadStar = (TextView) findViewById(R.id.dialpad_star);

        dialpadPound = (TextView) findViewById(R.id.dialpad_pound);
        fabCallLocal = (TextView) findViewById(R.id.fab_other);
        fabCallNet = (TextView) findViewById(R.id.fab_set);


        findViewById(R.id.dialpad_0).setOnClickListener(this);
        findViewById(R.id.dialpad_1).setOnClickListener(this);
        findViewById(R.id.dialpad_2).setOnClickListener(this);
        findViewById(R.id.dialpad_3).setOnClickListener(this);
        findViewById(R.id.dialpad_4).setOnClickListener(this);
        findViewById(R.id.dialpad_5).setOnClickListener(this);
        findViewById(R.id.dialpad_6).setOnClickListener(this);
        findViewById(R.id.dialpad_7).setOnClickListener(this);
        findViewById(R.id.dialpad_8).setOnClickListener(this);
        findViewById(R.id.dialpad_9).setOnClickListener(this);

        dialpadStar.setOnClickListener(this);
        dialpadPound.setOnClickListener(this);
        fabCallLocal.setOnClickListener(this);
        fabCallNet.setOnClickListener(this);
        dialpadDelete.setOnClickListener(this);
        // The preference is read only here, so changing it later has no effect on a DialView that
        // already exists.
        if (SpUtils.getBoolean(getContext(), "auto_call", false)) {
            fabCallNet.setVisibility(View.VISIBLE);
        } else {
            fabCallNet.setVisibility(View.GONE);
        }
    }

    public String getNumber() {
        return dialpadTxt.getText().toString();
    }

    /**
     * Clears the field without calling inputChange.
     */
    public void cleanDialViewInput() {
        dialpadTxt.setText("");
    }

    /**
     * The whole string must be 1 to 15 characters from the class, or the field is left as it is.
     * For example, "13800138000" is shown, while a 16-digit string, one containing "+" or "-", or
     * an empty string is ignored, so this method cannot clear the field. A null str throws from
     * matcher.
     */
    public void setDialViewInput(String str) {
        Pattern pattern = Pattern.compile("[a-zA-z0-9]{1,15}");
        if (pattern.matcher(str).matches()) {
            dialpadTxt.setText(str);
        }
    }
}
