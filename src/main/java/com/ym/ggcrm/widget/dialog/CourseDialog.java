/*
 * Shows a bottom sheet of courses fetched from the server and reports picks to an ICourseListener
 * as comma-joined id and name strings plus the list's type. A radio group switches between the
 * type "1" and type "2" lists, and each switch reloads the adapter through loadCourse. The cancel
 * checkbox switches between two modes. In one, a single tap reports one course and dismisses at
 * once. In the other, each tap toggles a course in idTemp and valueTemp and reports the whole set.
 * setSubView relies on initView having created the views and the adapter.
 */
package com.ym.ggcrm.widget.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.SelectCourseModel;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程选择
 */
public class CourseDialog extends BaseDialogFragment {
    private RecyclerView rv;
    private ChildMajorAdapter adapter;
    /**
     * Set from the checkbox. When true, taps toggle courses in and out of the running selection
     * and the dialog stays open; when false, one tap reports a single course and dismisses.
     */
    private boolean isSingle = false;
    private ICourseListener listener;
    private TextView courseHad;
    private CheckBox cancel;
    /**
     * Ids and names picked so far, in tap order. Both lists are cleared when the views are built,
     * when the checkbox is unchecked and when a multi-pick moves to the other list.
     */
    private List<String> idTemp = new ArrayList<>();
    private List<String> valueTemp = new ArrayList<>();
    /**
     * isClass is the list now shown (1 or 2, set by the radio group); isClassTemp is the list the
     * running multi-pick came from, so a mismatch means the stored picks belong to the other list.
     */
    private int isClass = 1;
    private int isClassTemp = 1;
    /**
     * Read from the "KEY" argument in setSubView and sent with every course request.
     */
    private String key;
    private RadioGroup group;
    private RadioButton bj;
    /**
     * Type string of the list shown; passed back with every pick so the caller knows which tab
     * it came from.
     */
    private String types = "1";

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 300));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.course_dialog;
    }

    @Override
    protected void initView(View view) {
        idTemp.clear();
        valueTemp.clear();
        group = view.findViewById(R.id.rg_course);
        bj = view.findViewById(R.id.rb_bj);
        rv = view.findViewById(R.id.rv_course);
        courseHad = view.findViewById(R.id.tv_select_course);
        cancel = view.findViewById(R.id.tv_course_cancel);
        // Matches list "1", which setSubView loads first.
        bj.setChecked(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChildMajorAdapter();
        rv.setAdapter(adapter);
        adapter.setListener(new ICourseSureListener() {
            @Override
            public void course(String id, String sublistBeanName,String types) {
                if (isSingle) {
                    courseHad.setVisibility(View.VISIBLE);
                    // Picks from the other list are dropped before the new one is counted. For
                    // example, two picks on list 1 followed by a tap on list 2 leave only that one
                    // pick.
                    if (isClass != isClassTemp) {
                        idTemp.clear();
                        valueTemp.clear();
                        isClassTemp = isClass;
                    }
                    // A second tap on the same id removes it, so a course tapped twice ends up
                    // unpicked.
                    if (idTemp.contains(id)) {
                        idTemp.remove(id);
                    } else {
                        idTemp.add(id);
                    }
                    if (valueTemp.contains(sublistBeanName)) {
                        valueTemp.remove(sublistBeanName);
                    } else {
                        valueTemp.add(sublistBeanName);
                    }
                } else {
                    // Single-pick mode appends here, and the dialog is dismissed below.
                    courseHad.setVisibility(View.GONE);
                    idTemp.add(id);
                    valueTemp.add(sublistBeanName);
                }
                if (listener != null) {
                    // The label and the callback are only updated while a listener is set.
                    courseHad.setText("当前选择：" + valueTemp.toString());
                    // List.toString joins with ", ", so stripping the brackets turns [12, 35] into
                    // "12, 35"; names are joined the same way.
                    listener.courseSure(idTemp.toString().replace("[", "").replace("]", ""), valueTemp.toString().replace("[", "").replace("]", ""), types);
                }
                if (!isSingle) {
                    dismiss();
                }
            }
        });
        cancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking drops the running selection and hides its label, so a later single
                // pick starts from empty lists.
                isSingle = isChecked;
                if (!isSingle) {
                    courseHad.setText("");
                    courseHad.setVisibility(View.GONE);
                    idTemp.clear();
                    valueTemp.clear();
                }
            }
        });
    }

    /**
     * On success the adapter data is swapped and type is recorded in types only when the status is
     * "0". A failure or another status leaves the previous list on screen.
     */
    private void loadCourse(String token,String type) {
        addSubscription(apiStores().selectCourse(token,type,key), new ApiCallback<SelectCourseModel>() {
            @Override
            public void onSuccess(SelectCourseModel model) {
                if (model.getStatus().equals("0")) {
                    types = type;
                    adapter.setDate(model.getData());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void setSubView() {
        // The arguments must hold "KEY". The first load is list "1", which matches the preset
        // radio button.
        key = getArguments().getString("KEY");
        loadCourse(SpUtils.getString(getContext(), "user_token", ""),"1");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // isClass is set right after the request starts; the adapter is refilled only when
                // the response arrives.
                if (checkedId == R.id.rb_bj) {
                    loadCourse(SpUtils.getString(getContext(), "user_token", ""),"1");
                    isClass = 1;
                } else if (checkedId == R.id.rb_ck) {
                    loadCourse(SpUtils.getString(getContext(), "user_token", ""),"2");
                    isClass = 2;
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCancel() {

    }

    public void setListener(ICourseListener listener) {
        this.listener = listener;
    }

    public interface ICourseListener {
        void courseSure(String id, String major, String type);
    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        private List<SelectCourseModel.DataBean> sublist;
        private ICourseSureListener listener;

        ChildMajorAdapter() {

        }

        public void setListener(ICourseSureListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            SelectCourseModel.DataBean sublistBean = sublist.get(i);
            myChildViewHolder.child.setText(sublistBean.getName());
            // types is read when the row is tapped, not when it is bound, so it reflects the list
            // last loaded.
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.course(sublistBean.getId(), sublistBean.getName(),types);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no rows until the first successful load.
            return sublist != null ? sublist.size() : 0;
        }

        public void setDate(List<SelectCourseModel.DataBean> sublist) {
            this.sublist = sublist;
            notifyDataSetChanged();
        }

        public class MyChildViewHolder extends RecyclerView.ViewHolder {

            TextView child;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                child = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    public interface ICourseSureListener {
        void course(String id, String sublistBeanName,String types);
    }
}
