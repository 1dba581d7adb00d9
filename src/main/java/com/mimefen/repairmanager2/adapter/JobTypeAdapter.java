/*
 * Lists job types as checkboxes whose checked state lives in two maps held by the MyApplication
 * singleton: works maps each type id to itself, and workString maps each type name to its id. Each
 * bind reads the check state from works and each tap updates both maps, so selections survive
 * scrolling and any other screen that reads those maps sees them.
 */
package com.mimefen.repairmanager2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.JobType;

import java.util.List;
import java.util.Map;

/**
 * 工种多选列表：勾选结果记入 MyApplication 的 works（id）与 workString（名称）
 */
public class JobTypeAdapter extends BaseAdapter {
    private Context context;
    private List<JobType> list;

    public JobTypeAdapter(Context context, List<JobType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.job_type_item, null);
        }
        final JobType jobType = list.get(position);
        final Map<Integer, Integer> works = MyApplication.getInstance().getWorks();
        final Map<String, Integer> workString = MyApplication.getInstance().getWorkString();
        CheckBox cb_job_type = (CheckBox) convertView.findViewById(R.id.cb_job_type);
        cb_job_type.setText(jobType.getType_name());
        // The check state is restored from works on every bind because rows are recycled, and a
        // reused checkbox would otherwise keep the previous row's tick.
        cb_job_type.setChecked(works.containsKey(jobType.getId()));
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // above never writes to the maps; by the time onClick runs, the checkbox already shows its
        // new state.
        cb_job_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    works.put(jobType.getId(), jobType.getId());
                    workString.put(jobType.getType_name(), jobType.getId());
                } else {
                    works.remove(jobType.getId());
                    workString.remove(jobType.getType_name());
                }
            }
        });
        return convertView;
    }
}
