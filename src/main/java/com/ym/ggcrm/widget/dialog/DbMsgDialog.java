/*
 * Bottom-sheet menu that lets the user pick which kind of message to view. Each of the three
 * option rows sends a fixed type code and label to the listener. Every tap, including one on the
 * cancel row, then closes the dialog.
 */
package com.ym.ggcrm.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;

/*
 * 待办消息
 * */
public class DbMsgDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView empty, invalid, remove;
    private TextView cancel;//取消
    private IDbMsgSureListener listener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.db_dialog;
    }

    @Override
    protected void initView(View view) {
        empty = view.findViewById(R.id.tv_customer_empty);
        invalid = view.findViewById(R.id.tv_customer_invalid);
        remove = view.findViewById(R.id.tv_customer_remove);
        cancel = view.findViewById(R.id.tv_customer_cancel);
        empty.setOnClickListener(this);
        invalid.setOnClickListener(this);
        remove.setOnClickListener(this);
        // All four rows share onClick, which tells them apart by view id.
        cancel.setOnClickListener(this);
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
        // The codes are 3 for all messages, 0 for system messages and 1 for to-do messages. The
        // cancel row matches no case, so it only reaches dismiss.
        switch (v.getId()) {
            case R.id.tv_customer_empty://全部消息
                if (listener != null) {
                    listener.DbMsgSureListener(3, "全部消息");
                }
                break;
            case R.id.tv_customer_invalid://系统消息
                if (listener != null) {
                    listener.DbMsgSureListener(0, "系统消息");
                }
                break;
            case R.id.tv_customer_remove://代办消息
                if (listener != null) {
                    listener.DbMsgSureListener(1, "代办消息");
                }
                break;
        }
        // This runs for every tap, whether or not a listener is set.
        dismiss();
    }

    public void setListener(IDbMsgSureListener listener) {
        this.listener = listener;
    }


    /**
     * Told the message type picked (its isdo code) and the name to show for it.
     */
    public interface IDbMsgSureListener {
        void DbMsgSureListener(int type, String typeName);
    }
}
