/*
 * Address search. The typed keyword is geocoded asynchronously within the city cached by
 * MyApplication, and the results fill two lists that share indexes behind the ListView. Tapping a
 * row writes the formatted address and, when present, the latitude and longitude into Consts, then
 * finishes, so the calling screen reads Consts after returning.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索居住地：选中的地址与经纬度写入 Consts 后返回
 */
public class MaoSearchActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private ListView lv_address;
    /**
     * addresses and names share indexes. The adapter wraps names directly, so changing the list
     * and calling notifyDataSetChanged refreshes the rows.
     */
    private List<GeocodeAddress> addresses = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mao_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv_address.setAdapter(adapter);
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeocodeAddress address = addresses.get(position);
                Consts.address = names.get(position);
                // If the result has no point, Consts.address changes but Consts.lat and Consts.lon
                // keep their earlier values.
                if (address.getLatLonPoint() != null) {
                    Consts.lat = address.getLatLonPoint().getLatitude();
                    Consts.lon = address.getLatLonPoint().getLongitude();
                }
                finish();
            }
        });
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                String keyword = et_search.getText().toString().trim();
                // Input that is blank after trimming shows a toast and sends no query.
                if (keyword.equals("")) {
                    Tools.toast(this, "请输入地址");
                    return;
                }
                // The city comes from MyApplication's single startup fix and is "" if that fix did
                // not succeed.
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(keyword, MyApplication.getInstance().getCity()));
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Both lists are cleared first, so a failed search empties the list and triggers the
        // "address not found" toast below.
        addresses.clear();
        names.clear();
        // Only rCode 1000 with a non-null address list produces rows; anything else leaves the
        // lists empty.
        if (rCode == 1000 && result != null && result.getGeocodeAddressList() != null) {
            for (GeocodeAddress address : result.getGeocodeAddressList()) {
                addresses.add(address);
                names.add(address.getFormatAddress());
            }
        }
        adapter.notifyDataSetChanged();
        if (names.isEmpty()) {
            Tools.toast(this, "没有找到该地址");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }
}
