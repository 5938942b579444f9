/*
 * Offers two text links and two choice buttons. The links open ProtocolActivity and YszcActivity.
 * The decline and accept buttons report 0 or 1 through IProListener and then close the dialog.
 * setListener must be called first, because without a listener both buttons do nothing, not even
 * dismiss.
 */
package com.ym.ggcrm.widget.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.ProtocolActivity;
import com.ym.ggcrm.R;
import com.ym.ggcrm.YszcActivity;

public class ProDialog extends BaseDialogFragment {

    private TextView yhxy;
    private TextView yszc;
    private TextView dis;
    private TextView agree;
    private IProListener listener;

    @Override
    protected int getLayoutID() {
        return R.layout.pro_dialog;
    }

    @Override
    protected void initView(View view) {
        yhxy = (TextView) view.findViewById(R.id.tv_yhxy);
        yszc = (TextView) view.findViewById(R.id.tv_yszc);
        dis = (TextView) view.findViewById(R.id.tv_disagree);
        agree = (TextView) view.findViewById(R.id.tv_agree);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // Both links start their activities without dismissing the dialog.
        yhxy.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), ProtocolActivity.class));
        });
        yszc.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), YszcActivity.class));
        });
        // Dismissal happens only inside the listener check, so without a listener this button
        // leaves the dialog open.
        dis.setOnClickListener(v -> {
           if (listener != null) {
               listener.proType(0);
               ProDialog.this.dismiss();
           }
        });
        agree.setOnClickListener(v -> {
            if (listener != null) {
                listener.proType(1);
                ProDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Receives 0 from the decline button and 1 from the accept button.
     */
    public interface IProListener {
        void proType(int type);
    }

    public void setListener(IProListener listener) {
        this.listener = listener;
    }
}
