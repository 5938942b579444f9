/*
 * Bottom-anchored, full-width dialog that lists phone numbers passed in through its arguments.
 * When one is tapped, it goes to the registered ICallNumber and the dialog closes. initView must
 * run before initEvent, because initEvent attaches the adapter to the ListView that initView looks
 * up.
 */
package com.ym.ggcrm.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class CallNumberSelectDialog extends BaseDialogFragment {
    private ListView contacts;
    private ArrayList<String> data;
    private ICallNumber iCallNumber;

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, so the dialog window exists. The window is pinned to the
        // bottom of the screen and stretched to full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);//可以设置dialog的位置
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽度
    }

    @Override
    protected int getLayoutID() {
        return R.layout.list_call_number;
    }

    @Override
    protected void initView(View view) {
        contacts = (ListView) view.findViewById(R.id.list_content);

    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // The arguments must hold an ArrayList<String> under "DATA". If no arguments were set,
        // getArguments returns null and this throws. If a value of another type is stored there,
        // the cast fails.
        data = (ArrayList<String>) getArguments().getSerializable("DATA");
        // Each row uses the text_item layout, and the row position indexes data directly, so the
        // list and data stay in the same order.
        contacts.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.text_item, data));
        contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (iCallNumber != null) {
                    iCallNumber.callSelect(data.get(position));
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    public interface ICallNumber {
        void callSelect(String number);
    }

    /**
     * Set the listener before the user can tap a row, because a tap with no listener is ignored.
     */
    public void setiCallNumber(ICallNumber iCallNumber) {
        this.iCallNumber = iCallNumber;
    }
}
