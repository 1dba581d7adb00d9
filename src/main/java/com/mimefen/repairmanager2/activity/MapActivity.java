/*
 * Address picker. onCreate runs one high-accuracy location fix. On success it shows the address,
 * centres the map at zoom 16 and starts a reverse geocode whose POIs fill the list. The current
 * address and a tapped POI both go through backWithAddress, which returns nowAddress, address,
 * distract and city with RESULT_OK and finishes. txt_dingwei asks for a new fix. MapView lifecycle
 * calls are forwarded from the activity's own callbacks.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择服务地址：定位当前位置，列出附近地点，选中后把地址返回给代客下单页
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.lv_location)
    MyListView lvLocation;
    @BindView(R.id.txt_dingwei)
    TextView txtDingwei;

    private AMapLocationClient mLocationClient;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Null until the first successful fix, which is how addressClick refuses a pick made too
     * early.
     */
    private AMapLocation mLocation;
    /**
     * mCity and mDistrict are first set from the fix, then replaced by the reverse geocode's
     * values when those are non-empty.
     */
    private String mCity;
    private String mDistrict;
    /**
     * Rows are built from this list in order, so a list position indexes it directly.
     */
    private List<PoiItem> mPois = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        txtTitle.setText("选择地址");
        // MapView needs onCreate with the saved state before it is used. The matching resume,
        // pause, save and destroy calls are below.
        mapView.onCreate(savedInstanceState);
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem poi = mPois.get(position);
                // A null snippet becomes "". The returned address is snippet plus title with no
                // separator, e.g. "X Road" and "Y Tower" → "X RoadY Tower". nowAddress is the
                // title alone.
                String snippet = poi.getSnippet() == null ? "" : poi.getSnippet();
                backWithAddress(poi.getTitle(), snippet + poi.getTitle(), mDistrict, mCity);
            }
        });
        initLoc();
    }

    private void initLoc() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On failure only the prompt changes. mLocation keeps any earlier fix, so that address can
        // still be picked.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            txtAddress.setText("定位失败，请点击重新定位");
            return;
        }
        mLocation = aMapLocation;
        mCity = aMapLocation.getCity();
        mDistrict = aMapLocation.getDistrict();
        txtAddress.setText(aMapLocation.getAddress());
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16));
        LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Reverse geocode around the same point, with range 1000, in the GeocodeSearch.AMAP
        // coordinate type. Its result arrives in onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 1000, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // POIs are cleared first, so a failed query shows an empty list. A new adapter is set on
        // each result.
        mPois.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            // A null or empty city or district from the geocode keeps the value taken from the
            // location fix.
            if (address.getCity() != null && !address.getCity().equals("")) {
                mCity = address.getCity();
            }
            if (address.getDistrict() != null && !address.getDistrict().equals("")) {
                mDistrict = address.getDistrict();
            }
            if (address.getPois() != null) {
                mPois.addAll(address.getPois());
            }
        }
        for (PoiItem poi : mPois) {
            Map<String, String> row = new HashMap<>();
            row.put("title", poi.getTitle());
            row.put("snippet", poi.getSnippet());
            rows.add(row);
        }
        lvLocation.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "snippet"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        finish();
    }

    //选择当前定位地址
    @OnClick(R.id.txt_address)
    public void addressClick() {
        // Before the first successful fix there is nothing to return, so the user is asked to
        // wait.
        if (mLocation == null) {
            Tools.toast(this, "正在定位，请稍候");
            return;
        }
        // nowAddress is the fix's full address, and address is street, number and AOI name joined
        // with no separators.
        backWithAddress(mLocation.getAddress(),
                mLocation.getStreet() + mLocation.getStreetNum() + mLocation.getAoiName(), mDistrict, mCity);
    }

    @OnClick(R.id.txt_dingwei)
    public void dingWei(View view) {
        txtAddress.setText("正在定位...");
        // The client was created for a single fix, so each start gives one more onLocationChanged
        // callback.
        mLocationClient.startLocation();
    }

    private void backWithAddress(String nowAddress, String address, String distract, String city) {
        Intent intent = new Intent();
        intent.putExtra("nowAddress", nowAddress);
        intent.putExtra("address", address);
        intent.putExtra("distract", distract);
        intent.putExtra("city", city);
        // The caller receives these extras in its onActivityResult. Leaving through layout_back
        // sets no result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client is released together with the map view.
        mLocationClient.onDestroy();
    }
}
