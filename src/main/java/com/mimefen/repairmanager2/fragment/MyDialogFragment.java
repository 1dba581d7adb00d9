/*
 * Shows a province, city and district picker in one dialog that reuses a single ListView and swaps
 * among three adapters as the level changes. Callers set the data, an optional current address and
 * a listener before showing it. onCreateView clears old check marks and starts at the province
 * level. Each tap records the pick, resets the levels below, and either advances to the next level
 * or, when that level has no entries, reports through choosed. choosed builds the names, joined
 * text and ids, then dismisses the dialog.
 */
package com.mimefen.repairmanager2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.DialogFragmentCityListViewAdapter;
import com.mimefen.repairmanager2.adapter.DialogFragmentProvinceListViewAdapter;
import com.mimefen.repairmanager2.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择对话框
 */
public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Starts as an empty list so the loops in onCreateView work even if setData is never called;
     * setData swaps in the caller's list, whose check flags this dialog then changes in place.
     */
    private List<CityListBean.DataBean> data = new ArrayList<>();
    /**
     * Shown in txt_address only when non-null and non-empty; otherwise txt_address is left as
     * inflated.
     */
    private String address = "";
    private OnAddressChoosedListener onAddressChoosedListener;
    private TextView txt_address, txt_province, txt_city, txt_district;
    private ListView lv_address;
    private DialogFragmentProvinceListViewAdapter provinceAdapter;
    private DialogFragmentCityListViewAdapter cityAdapter;
    private DialogFragmentCityListViewAdapter districtAdapter;
    /**
     * 0 省, 1 市, 2 区
     */
    private int level = 0;
    /**
     * The picked province and city. city is reset to null on each new province tap, so choosed
     * sends empty city and district parts when that province has no cities.
     */
    private CityListBean.DataBean province;
    private CityListBean.DataBean.CityBean city;

    /**
     * Receives two parallel arrays indexed province, city, district, plus the names joined with no
     * separator; a missing level is an empty string in both arrays.
     */
    public interface OnAddressChoosedListener {
        void onAddressChoosed(String[] address, String stringAddress, String[] addressId);
    }

    /**
     * Read only in onCreateView, so it must be set before the dialog's view is created to have any
     * effect.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Must be set, and not to null, before onCreateView builds the province adapter from this list
     * and loops over it.
     */
    public void setData(List<CityListBean.DataBean> data) {
        this.data = data;
    }

    public void setOnAddressChoosedListener(OnAddressChoosedListener onAddressChoosedListener) {
        this.onAddressChoosedListener = onAddressChoosedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before content is attached, so it runs first to drop the
        // dialog's title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragment_address, container, false);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        if (address != null && !address.equals("")) {
            txt_address.setText(address);
        }
        txt_province = (TextView) view.findViewById(R.id.txt_province);
        txt_province.setOnClickListener(this);
        txt_city = (TextView) view.findViewById(R.id.txt_city);
        txt_city.setOnClickListener(this);
        txt_district = (TextView) view.findViewById(R.id.txt_district);
        lv_address = (ListView) view.findViewById(R.id.lv_address);
        // Clears province check marks left on these beans from an earlier showing, so a reopened
        // dialog starts with no stale selection.
        for (CityListBean.DataBean bean : data) {
            bean.setCheck(false);
        }
        provinceAdapter = new DialogFragmentProvinceListViewAdapter(data, getActivity());
        // The city and district adapters start empty and receive their lists through setmData once
        // a parent item is picked.
        cityAdapter = new DialogFragmentCityListViewAdapter(null, getActivity());
        districtAdapter = new DialogFragmentCityListViewAdapter(null, getActivity());
        showLevel(0);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Province tap: marks only the tapped province and drops any earlier city. It also
                // resets the city and district headers before checking whether a city level
                // exists.
                if (level == 0) {
                    for (CityListBean.DataBean bean : data) {
                        bean.setCheck(false);
                    }
                    province = data.get(position);
                    province.setCheck(true);
                    city = null;
                    txt_province.setText(province.getProvince_name());
                    txt_city.setText("请选择");
                    txt_district.setText("");
                    // A province with a null or empty city list ends the pick at once, so choosed
                    // gets null and sends the province alone.
                    if (isEmpty(province.getCity())) {
                        choosed(null);
                    } else {
                        // Clears city check marks left from a previous visit to this province
                        // before its list is shown.
                        uncheck(province.getCity());
                        cityAdapter.setmData(province.getCity());
                        showLevel(1);
                    }
                } else if (level == 1) {
                    // Level 1 is only reachable after a province tap or through the guarded header
                    // click, so province is set and its city list is non-empty here.
                    uncheck(province.getCity());
                    city = province.getCity().get(position);
                    city.setCheck(true);
                    txt_city.setText(city.getCity_name());
                    // Example: a city with an empty district list finishes with names {province,
                    // city, ""} and the joined text province plus city.
                    if (isEmpty(city.getDistrict())) {
                        choosed(null);
                    } else {
                        uncheck(city.getDistrict());
                        txt_district.setText("请选择");
                        districtAdapter.setmData(city.getDistrict());
                        showLevel(2);
                    }
                } else {
                    // Reads the tapped district before uncheck clears every flag, then marks it
                    // again and passes it to choosed, which closes the dialog.
                    CityListBean.DataBean.CityBean district = city.getDistrict().get(position);
                    uncheck(city.getDistrict());
                    district.setCheck(true);
                    choosed(district);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog window exists, to stretch it to full width with its
        // height fitting the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // txt_district has no click listener, so only these two headers step back. The city header
        // only works once a province that has cities has been picked.
        switch (v.getId()) {
            case R.id.txt_province:
                showLevel(0);
                break;
            case R.id.txt_city:
                if (province != null && !isEmpty(province.getCity())) {
                    showLevel(1);
                }
                break;
        }
    }

    /**
     * Levels switch by swapping the adapter on the one ListView. level must be stored because the
     * item click handler reads it to know which list a tapped position indexes.
     */
    private void showLevel(int level) {
        this.level = level;
        if (level == 0) {
            lv_address.setAdapter(provinceAdapter);
        } else if (level == 1) {
            lv_address.setAdapter(cityAdapter);
        } else {
            lv_address.setAdapter(districtAdapter);
        }
    }

    /**
     * Requires province to be set. Example: picking A, then B, then C sends names {A, B, C}, text
     * "ABC" and the three ids. A province with no cities sends {A, "", ""} and "A". dismiss runs
     * whether or not a listener is set.
     */
    private void choosed(CityListBean.DataBean.CityBean district) {
        String[] names = {province.getProvince_name(), city == null ? "" : city.getCity_name(),
                district == null ? "" : district.getCity_name()};
        String[] ids = {province.getId(), city == null ? "" : city.getId(), district == null ? "" : district.getId()};
        if (onAddressChoosedListener != null) {
            onAddressChoosedListener.onAddressChoosed(names, names[0] + names[1] + names[2], ids);
        }
        dismiss();
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Callers only pass lists already known to be non-empty, either through isEmpty or because the
     * level holding them is being shown.
     */
    private static void uncheck(List<CityListBean.DataBean.CityBean> list) {
        for (CityListBean.DataBean.CityBean bean : list) {
            bean.setCheck(false);
        }
    }
}
