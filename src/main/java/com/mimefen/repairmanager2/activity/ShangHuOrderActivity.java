/*
 * Shows one merchant order to a worker and drives its next steps. onCreate reads the order id from
 * the launching intent, starts a one-shot AMap location fix and calls order(). order() parses the
 * response into dataBean, and setView renders it. The same fetch runs again on swipe-to-refresh,
 * on onRestart and on any broadcast with the registered action. dataBean is the shared state that
 * most click handlers read, so those taps assume a fetch has already succeeded. Navigation taps
 * pair the current fix (latitude, longitude, SNAME) with a destination taken from the order or
 * from an asynchronous geocode, and call taps ask for the phone permission first.
 */
package com.mimefen.repairmanager2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImageAdapter;
import com.mimefen.repairmanager2.adapter.ServiceAdapter;
import com.mimefen.repairmanager2.adapter.ServiceAdapter2;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.receiver.GlobleController;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.JsonParser;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.OpenLocalMapUtil;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.MyListView;
import com.mimefen.repairmanager2.view.NoScrollGridView;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the tappable views bound in initView, and the location
 * listener fed by the client started in initLoc.
 */
public class ShangHuOrderActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private LinearLayout ll_yunshu;
    private SharedPreferences sp;
    /**
     * Worker id read from shared preferences in initSharedpreference. It is -1 when no user_id is
     * stored, and it is sent as it is with every details request.
     */
    private int workerid;
    /**
     * Replaced by a new search object on each geocode request in getLatLag.
     */
    private GeocodeSearch GeocodeSearch;
    /**
     * Current position, written by onLocationChanged. Both values stay 0 until the first
     * successful fix, so a navigation tapped earlier starts from 0,0.
     */
    private double latitude;
    /**
     * Passed to OpenLocalMapUtil.getGdMapUri as the calling app's name when the AMap app is
     * installed.
     */
    private static String APP_NAME = "repairmanager";
    private double longitude;
    CircularProgressView mCircularProgressView;
    /**
     * Single waiting dialog shared by every fetch: waittingProgressBar replaces it, and each
     * outcome of order() dismisses it.
     */
    Dialog mWaitingAlertDialog;
    private NoScrollGridView gv_group;
    /**
     * images holds the order's own pictures and imagesFinish the pictures returned when the
     * service finished. setView refills both from dataBean, and the grid click handlers read them
     * by position.
     */
    private List<String> images, imagesFinish;
    private NoScrollGridView my_view_group;
    private ImageAdapter ImageAdapter;
    private TextView txt_name, txt_phone, tv_yezhu;
    private Button txt_jieshu, txt_yezhu, txt_arrive, txt_pay, txt_pay_yezhu, txt_add_photo;
    private TextView txt_order_type, txt_shop_name, txt_order_no, txt_shop_info, txt_day, txt_time, txt_shop_address,
            txt_person_name_and_phone, txt_need_tran, txt_remark, txt_shop_phone, txt_address, txt_money;
    private TextView tv_exception, tv_order_service_money, tv_order_install_money, tv_order_cailiao, tv_order_tran_money, tv_order_banyun, tv_order_denghuo,
            tv_order_gongyi, tv_order_gongyi_remark;
    private TextView tv_order_chaijiu, tv_order_other_money, tv_order_other_remark, txt_chaijiu;
    private TextView txt_shop_level;
    private LinearLayout ll_yezhu, ll_chaijiu, ll_banyun, ll_denghuo, ll_qita, ll_teshu, ll_cailiao, ll_salman;
    private ImageView img_back, iv_tran, iv_phone, iv_shop_phone, iv_shop_daohang, iv_daohang, iv_phone_shichang;
    /**
     * Destination of the order address. setView sets it from the order's lat and lon, using 0 when
     * either is blank, and a successful geocode overwrites it.
     */
    private double latitudeEnd;
    private double longitudeEnd;
    AlertDialog shopInfoDilog;
    /**
     * Request code for the CALL_PHONE permission; onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private MyListView lv_cailiao;
    private MyListView lv_service;
    private ServiceAdapter ServiceAdapter;
    private ServiceAdapter2 ServiceAdapter2;
    private SwipeRefreshLayout srl_order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_hu_order);
        registerBoradcastReceiver();
        GlobleController.getInstance().addMyListener(this);
        // A missing extra leaves orderId null, which replaces the empty-string default.
        orderId = getIntent().getStringExtra("OrderId");
        initSharedpreference();
        initLoc();
        // The waiting dialog is shown before the request goes out; the callbacks in order()
        // dismiss it.
        waittingProgressBar();
        order();
        initView();


    }

    /**
     * Any earlier dialog is dismissed first, so repeated fetches (refresh, restart, broadcast)
     * leave only one dialog on screen, and mWaitingAlertDialog points at the visible one.
     */
    public void waittingProgressBar() {
        if (mWaitingAlertDialog != null) {
            mWaitingAlertDialog.dismiss();
        }
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window gets the custom view, because an AlertDialog
        // builds its own layout when shown and would replace content set earlier.
        mWaitingAlertDialog.show();
        View viewProgress = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) viewProgress.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window waitingWindow = mWaitingAlertDialog.getWindow();
        waitingWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));

        waitingWindow.setContentView(viewProgress);
        //控制大小
        Display waitingDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams waitingLp = waitingWindow.getAttributes();
        // The size comes from the display: a 1080 by 1920 screen gives 648 by 576 pixels.
        waitingLp.width = (int) (waitingDisplay.getWidth() * 0.6);
        waitingLp.height = (int) (waitingDisplay.getHeight() * 0.3);
        waitingWindow.setAttributes(waitingLp);
        // Outside touches do not close it. It goes away when a fetch finishes, through the dismiss
        // calls in order().
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Binds every view field and sends clicks to onClick. The ids matched there are the ones given
     * listeners here, so a new button needs an entry in both places.
     */
    private void initView() {
        tv_yezhu = (TextView) findViewById(R.id.tv_yezhu);
        ll_yezhu = (LinearLayout) findViewById(R.id.ll_yezhu);
        tv_order_chaijiu = (TextView) findViewById(R.id.tv_order_chaijiu);
        ll_chaijiu = (LinearLayout) findViewById(R.id.ll_chaijiu);

        ll_banyun = (LinearLayout) findViewById(R.id.ll_banyun);
        ll_denghuo = (LinearLayout) findViewById(R.id.ll_denghuo);
        ll_qita = (LinearLayout) findViewById(R.id.ll_qita);
        ll_yunshu = (LinearLayout) findViewById(R.id.ll_yunshu);
        ll_teshu = (LinearLayout) findViewById(R.id.ll_teshu);
        ll_cailiao = (LinearLayout) findViewById(R.id.ll_cailiao);
        tv_order_service_money = (TextView) findViewById(R.id.tv_order_service_money);
        lv_cailiao = (MyListView) findViewById(R.id.lv_cailiao);
        lv_service = (MyListView) findViewById(R.id.lv_service);
        tv_order_install_money = (TextView) findViewById(R.id.tv_order_install_money);
        tv_order_cailiao = (TextView) findViewById(R.id.tv_order_cailiao);
        tv_order_gongyi = (TextView) findViewById(R.id.tv_order_gongyi);
        tv_order_gongyi_remark = (TextView) findViewById(R.id.tv_order_gongyi_remark);
        tv_order_tran_money = (TextView) findViewById(R.id.tv_order_tran_money);
        tv_order_banyun = (TextView) findViewById(R.id.tv_order_banyun);
        tv_order_denghuo = (TextView) findViewById(R.id.tv_order_denghuo);
        tv_order_other_money = (TextView) findViewById(R.id.tv_order_other_money);
        tv_order_other_remark = (TextView) findViewById(R.id.tv_order_other_remark);
        txt_shop_level = (TextView) findViewById(R.id.txt_shop_level);
        txt_chaijiu = (TextView) findViewById(R.id.txt_chaijiu);
        ll_salman = (LinearLayout) findViewById(R.id.ll_salman);


        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        iv_phone_shichang = (ImageView) findViewById(R.id.iv_phone_shichang);
        iv_phone_shichang.setOnClickListener(this);
        txt_jieshu = (Button) findViewById(R.id.txt_jieshu);
        txt_jieshu.setOnClickListener(this);
        txt_yezhu = (Button) findViewById(R.id.txt_yezhu);
        txt_yezhu.setOnClickListener(this);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        iv_tran = (ImageView) findViewById(R.id.iv_tran);
        iv_tran.setOnClickListener(this);
        iv_daohang = (ImageView) findViewById(R.id.iv_daohang);
        iv_daohang.setOnClickListener(this);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);
        iv_shop_phone = (ImageView) findViewById(R.id.iv_shop_phone);
        iv_shop_phone.setOnClickListener(this);
        iv_shop_daohang = (ImageView) findViewById(R.id.iv_shop_daohang);
        iv_shop_daohang.setOnClickListener(this);
        tv_exception = (TextView) findViewById(R.id.tv_exception);
        tv_exception.setOnClickListener(this);
        txt_arrive = (Button) findViewById(R.id.txt_arrive);
        txt_arrive.setOnClickListener(this);
        txt_pay = (Button) findViewById(R.id.txt_pay);
        txt_pay.setOnClickListener(this);
        txt_add_photo = (Button) findViewById(R.id.txt_add_photo);
        txt_add_photo.setOnClickListener(this);
        txt_pay_yezhu = (Button) findViewById(R.id.txt_pay_yezhu);
        txt_pay_yezhu.setOnClickListener(this);
        txt_order_type = (TextView) findViewById(R.id.txt_order_type);
        txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_order_no = (TextView) findViewById(R.id.txt_order_no);
        txt_shop_info = (TextView) findViewById(R.id.txt_shop_info);
        txt_day = (TextView) findViewById(R.id.txt_day);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_shop_address = (TextView) findViewById(R.id.txt_shop_address);
        txt_person_name_and_phone = (TextView) findViewById(R.id.txt_person_name_and_phone);
        txt_need_tran = (TextView) findViewById(R.id.txt_need_tran);
        txt_remark = (TextView) findViewById(R.id.txt_remark);
        txt_shop_phone = (TextView) findViewById(R.id.txt_shop_phone);
        txt_address = (TextView) findViewById(R.id.txt_address);

        my_view_group = (NoScrollGridView) findViewById(R.id.my_view_group);
        gv_group = (NoScrollGridView) findViewById(R.id.gv_group);
        txt_money = (TextView) findViewById(R.id.txt_money);
        srl_order = (SwipeRefreshLayout) findViewById(R.id.srl_order);
        // Swipe refresh fetches again without the waiting dialog and stops the spinner at once,
        // not when the response arrives. The fetch still dismisses mWaitingAlertDialog, which by
        // then is already closed.
        srl_order.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                order();
                srl_order.setRefreshing(false);
            }
        });
    }

    //是否已读
    public void isRead() {
        // Marks the order read on the server, with type "1" as in the arrival request. order()
        // calls this only when the loaded order reports is_read "0". A non-1 state is shown as a
        // toast, and nothing else changes.
        RequestParams params = new RequestParams();
        params.put("code", "is_read");
        params.put("type", "1");
        params.put("orderid", orderId);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jo) {
                super.onSuccess(statusCode, headers, jo);
                try {
                    int state = jo.getInt("state");
                    if (state != 1) {
                        Tools.toast(ShangHuOrderActivity.this, jo.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Geocodes a text address and then opens navigation from the current position. The result
     * arrives only in the listener, so callers must not open the map themselves after calling
     * this. A new GeocodeSearch is made on every call.
     */
    private void getLatLag(String addressName) {

        GeocodeSearch = new GeocodeSearch(this);
        GeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

                // 1000 is the success code checked here. On success the first match becomes the
                // destination, and an empty match list gives 0,0. On any other code, latitudeEnd
                // and longitudeEnd keep what they held (usually the order's coordinates from
                // setView), and the map still opens.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);

                        longitudeEnd = address.getLatLonPoint().getLongitude();
                        latitudeEnd = address.getLatLonPoint().getLatitude();
                    } else {
                        longitudeEnd = 0;
                        latitudeEnd = 0;
                    }
                }
                // Runs for every callback, whatever the code. It uses the DNAME that the caller
                // set before starting the search.
                openGaoDeMap(latitude, longitude, SNAME, latitudeEnd, longitudeEnd, DNAME);

            }
        });
        // 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(addressName.trim(), "029");
        // addressName must be non-null because trim() is called on it.
        GeocodeSearch.getFromLocationNameAsyn(query);// 设置异步查询请求
    }

    /**
     * Reads the stored user id once; refreshes do not read it again.
     */
    private void initSharedpreference() {
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
    }

    /**
     * Shows pickup details for transported goods. When the goods address has no link user, the
     * dialog shows the merchant's name, phone and address; otherwise it shows the goods-address
     * contact, phone and address. The two icons in the dialog make the same choice for navigation
     * and for calling. dataBean and its goods address must be loaded, since both are read without
     * null checks.
     */
    private void shopInfoDialog() {
        shopInfoDilog = new AlertDialog.Builder(this).create();
        // As in waittingProgressBar, the window content is set only after show().
        shopInfoDilog.show();
        View viewProgress = View.inflate(this, R.layout.dialog_shopinfo, null);
        TextView tv_title = (TextView) viewProgress.findViewById(R.id.tv_title);
        tv_title.setText("取货信息");
        TextView txt_shop_name = (TextView) viewProgress.findViewById(R.id.tv_name);
        TextView txt_shop_phone = (TextView) viewProgress.findViewById(R.id.tv_phone);
        TextView txt_shop_address = (TextView) viewProgress.findViewById(R.id.tv_address);
        ImageView iv_shop_address = (ImageView) viewProgress.findViewById(R.id.iv_address);
        ImageView iv_shop_phone = (ImageView) viewProgress.findViewById(R.id.iv_phone);
        if (dataBean.getGoods_address().getLink_user() == null) {
            txt_shop_name.setText("商家名称：" + dataBean.getBusiness().getBusiness_name());
            txt_shop_phone.setText("商家电话：" + dataBean.getBusiness().getUser_phone());
            txt_shop_address.setText("商家地址：" + dataBean.getBusiness().getAddress());
        } else {
            txt_shop_name.setText("联  系  人：" + dataBean.getGoods_address().getLink_user());
            txt_shop_phone.setText("商家电话：" + dataBean.getGoods_address().getLink_phone());
            txt_shop_address.setText("商家地址：" + dataBean.getGoods_address().getAddress());
        }


        iv_shop_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getGoods_address().getLink_user() == null) {
                    DNAME = dataBean.getBusiness().getAddress();
                    // In the merchant branch the merchant address is geocoded, since the order's
                    // lat and lon belong to the customer address.
                    getLatLag(DNAME);
                } else {
                    // A non-empty lat means the stored coordinates are used. lon is then parsed as
                    // well, so it must hold a number. A null or empty lat falls back to geocoding
                    // the address.
                    DNAME = dataBean.getGoods_address().getAddress();
                    if (dataBean.getGoods_address().getLat() != null && !dataBean.getGoods_address().getLat().equals("")) {
                        double lat = Double.parseDouble(dataBean.getGoods_address().getLat());
                        double lon = Double.parseDouble(dataBean.getGoods_address().getLon());
                        openGaoDeMap(latitude, longitude, SNAME, lat, lon, DNAME);
                    } else {
                        getLatLag(DNAME);
                    }

                }


            }
        });

        iv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only when the number shown in the dialog is present, in
                // either branch of the dialog.
                String phone = dataBean.getGoods_address().getLink_user() == null
                        ? dataBean.getBusiness().getUser_phone() : dataBean.getGoods_address().getLink_phone();
                if (phone != null) {
                    // Below API 23 the permission is granted at install, so the call starts
                    // directly. On API 23 and later, a missing permission triggers the request and
                    // the tap ends there. The call is not retried after the permission is granted,
                    // so the user has to tap again.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(ShangHuOrderActivity.this, Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ShangHuOrderActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_CODE_ASK_CALL_PHONE);

                            return;
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            }
        });

        Window waitingWindow = shopInfoDilog.getWindow();
        waitingWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        waitingWindow.setContentView(viewProgress);
        //控制大小
        Display waitingDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams waitingLp = waitingWindow.getAttributes();
        // 80% of the display width, for example 864 pixels on a 1080-wide screen. The height is
        // left at the window's default.
        waitingLp.width = (int) (waitingDisplay.getWidth() * 0.8);
        waitingWindow.setAttributes(waitingLp);

        // Unlike the waiting dialog, this one closes on an outside touch.
        shopInfoDilog.setCanceledOnTouchOutside(true);
    }

    /**
     * Renders dataBean into the bound views: fee rows, lists, contacts, images, and the buttons
     * allowed by the order status. It runs after each successful fetch and after a confirmed
     * arrival, so most rows set their visibility both ways instead of relying on layout defaults.
     * Getters that are dereferenced without null checks (getBusiness, getSpecial_tech,
     * getIs_transport, getIs_balance, getStatus and others) must be non-null in every parsed
     * order.
     */
    private void setView() {
        // The text set here stays. The row's visibility, however, is decided again by the old_fee
        // check below, so with is_include_old "1" and old_fee "0.00" the row ends up hidden.
        if (dataBean.getIs_include_old() != null && !dataBean.getIs_include_old().equals("0")) {
            ll_chaijiu.setVisibility(View.VISIBLE);
            txt_chaijiu.setText("商家支付拆旧费用");
        } else {
            txt_chaijiu.setText("若有拆旧费用请沟通后收取");
            ll_chaijiu.setVisibility(View.GONE);
        }

        // Each fee row follows the same rule. An empty value or exactly "0.00" shows ￥0.00 and
        // hides the row. Anything else is shown as received with a ￥ prefix, so "12.50" becomes
        // ￥12.50. Only that exact string counts as zero, so "0" or "0.0" would show the row.
        if (Tools.isEmpty(dataBean.getCustomer_fee()) || dataBean.getCustomer_fee().equals("0.00")) {
            tv_yezhu.setText("￥0.00");
            ll_yezhu.setVisibility(View.GONE);
        } else {
            ll_yezhu.setVisibility(View.VISIBLE);
            tv_yezhu.setText("￥" + dataBean.getCustomer_fee());

        }
        if (Tools.isEmpty(dataBean.getOld_fee()) || dataBean.getOld_fee().equals("0.00")) {
            tv_order_chaijiu.setText("￥0.00");
            ll_chaijiu.setVisibility(View.GONE);
        } else {
            ll_chaijiu.setVisibility(View.VISIBLE);
            tv_order_chaijiu.setText("￥" + dataBean.getOld_fee());
        }
        // null and the empty string are tested directly here, whereas the fee checks use
        // Tools.isEmpty.
        if (dataBean.getOther_fee_remark() == null || dataBean.getOther_fee_remark().equals("")) {
            tv_order_other_remark.setVisibility(View.GONE);
        } else {
            tv_order_other_remark.setText(dataBean.getOther_fee_remark());
            tv_order_other_remark.setVisibility(View.VISIBLE);
        }
        if (Tools.isEmpty(dataBean.getOther_fee()) || dataBean.getOther_fee().equals("0.00")) {
            tv_order_other_money.setText("￥0.00");
            ll_qita.setVisibility(View.GONE);
        } else {
            tv_order_other_money.setText("￥" + dataBean.getOther_fee());
            ll_qita.setVisibility(View.VISIBLE);
        }
        if (Tools.isEmpty(dataBean.getWait_cost()) || dataBean.getWait_cost().equals("0.00")) {
            tv_order_denghuo.setText("￥0.00");
            ll_denghuo.setVisibility(View.GONE);
        } else {
            tv_order_denghuo.setText("￥" + dataBean.getWait_cost());
            ll_denghuo.setVisibility(View.VISIBLE);
        }
        if (Tools.isEmpty(dataBean.getCarry_cost()) || dataBean.getCarry_cost().equals("0.00")) {
            tv_order_banyun.setText("￥0.00");
            ll_banyun.setVisibility(View.GONE);
        } else {
            tv_order_banyun.setText("￥" + dataBean.getCarry_cost());
            ll_banyun.setVisibility(View.VISIBLE);
        }
        // Joins each special technique as its name, then its cost, then 元, separated by commas:
        // entries (A, 10) and (B, 5) give "A10元,B5元". The length check puts commas only between
        // entries.
        if(dataBean.getSpecial_tech().size() > 0){
            tv_order_gongyi_remark.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < dataBean.getSpecial_tech().size(); i++){
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(dataBean.getSpecial_tech().get(i).getName() + dataBean.getSpecial_tech().get(i).getCost() + "元");
            }
            tv_order_gongyi_remark.setText(sb.toString());
        }else {
            tv_order_gongyi_remark.setVisibility(View.GONE);
        }
        if (Tools.isEmpty(dataBean.getSpecial_cost()) || dataBean.getSpecial_cost().equals("0.00")) {
            tv_order_gongyi.setText("￥0.00");
            ll_teshu.setVisibility(View.GONE);
        } else {
            tv_order_gongyi.setText("￥" + dataBean.getSpecial_cost());
            ll_teshu.setVisibility(View.VISIBLE);
        }
        if (Tools.isEmpty(dataBean.getMaterial_cost()) || dataBean.getMaterial_cost().equals("0.00")) {
            tv_order_cailiao.setText("￥0.00");
            ll_cailiao.setVisibility(View.GONE);
        } else {
            ll_cailiao.setVisibility(View.VISIBLE);
            tv_order_cailiao.setText("￥" + dataBean.getMaterial_cost());
        }
        // The installation fee row itself is never hidden; only its amount changes.
        if (Tools.isEmpty(dataBean.getServer_fee()) || dataBean.getServer_fee().equals("0.00")) {
            tv_order_install_money.setText("￥0.00");
        } else {
            tv_order_install_money.setText("￥" + dataBean.getServer_fee());
        }
        // A new adapter is built on every render, so refreshed lists replace the old ones.
        if (dataBean.getBusiness_item() != null && dataBean.getBusiness_item().size() > 0) {
            lv_service.setVisibility(View.VISIBLE);
            ServiceAdapter = new ServiceAdapter(this, dataBean.getBusiness_item());
            lv_service.setAdapter(ServiceAdapter);
        } else {
            lv_service.setVisibility(View.GONE);
        }
        if (dataBean.getMaterial() != null && dataBean.getMaterial().size() > 0) {
            lv_cailiao.setVisibility(View.VISIBLE);
            ServiceAdapter2 = new ServiceAdapter2(this, dataBean.getMaterial());
            lv_cailiao.setAdapter(ServiceAdapter2);
        } else {
            lv_cailiao.setVisibility(View.GONE);
        }
        // Transport enters the total only through this variable, and only on the branch that shows
        // its fee row.
        double transport = 0;
        // is_transport "0" hides the pickup icon that opens shopInfoDialog. The other branch does
        // not set that icon's visibility, so it keeps its current state.
        if (dataBean.getIs_transport().equals("0")) {
            txt_need_tran.setText("不需要运输");
            iv_tran.setVisibility(View.GONE);
            ll_yunshu.setVisibility(View.GONE);
        } else {
            txt_need_tran.setText("需要运输");
            // Only transport type "1" shows a fee; other types hide the row and add nothing to the
            // total.
            if (dataBean.getTransport_type().equals("1")) {
                if (Tools.isEmpty(dataBean.getTransport_fee()) || dataBean.getTransport_fee().equals("0.00")) {
                    tv_order_tran_money.setText("￥0.00");
                    ll_yunshu.setVisibility(View.GONE);
                } else {
                    ll_yunshu.setVisibility(View.VISIBLE);
                    tv_order_tran_money.setText("￥" + dataBean.getTransport_fee());
                    transport = Double.parseDouble(dataBean.getTransport_fee());
                }
            } else {
                ll_yunshu.setVisibility(View.GONE);
            }

        }

        // Every field here goes through parseFee, so an empty one counts as zero and any other
        // must be a numeric string. Transport is the only exception: it is added only when transport is
        // needed, the type is "1" and the fee is nonzero. Customer_fee is not part of the total.
        // For example, server 100.00 plus material 20.50 plus transport 15.00, with the rest at
        // 0.00, gives 135.50.
        double total = parseFee(dataBean.getServer_fee()) + parseFee(dataBean.getMaterial_cost())
                + parseFee(dataBean.getSpecial_cost()) + parseFee(dataBean.getWait_cost())
                + transport + parseFee(dataBean.getOld_fee()) + parseFee(dataBean.getOther_fee())
                + parseFee(dataBean.getCarry_cost());
        // #0.00 gives two decimals and at least one integer digit: 135.5 formats as "135.50", and
        // 0.5 as "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String pay = decimalFormat.format(total);
        tv_order_service_money.setText(pay + "元");
        if (dataBean.getBusiness().getLevel_name() != null && !dataBean.getBusiness().getLevel_name().equals("")) {
            txt_shop_level.setVisibility(View.VISIBLE);
            txt_shop_level.setText(dataBean.getBusiness().getLevel_name());
        } else {
            txt_shop_level.setVisibility(View.GONE);
        }
        if (dataBean.getBusiness().getPhone() != null && !dataBean.getBusiness().getPhone().equals("")) {
            txt_phone.setVisibility(View.VISIBLE);
            iv_phone_shichang.setVisibility(View.VISIBLE);
            txt_phone.setText("(电话：" + dataBean.getBusiness().getPhone() + ")");
        } else {
            // INVISIBLE, unlike GONE, keeps the space of the phone text and its call icon in the
            // layout.
            txt_phone.setVisibility(View.INVISIBLE);
            iv_phone_shichang.setVisibility(View.INVISIBLE);
        }
        //对接人名字
        if (dataBean.getBusiness().getSaleman_name() != null && !dataBean.getBusiness().getSaleman_name().equals("")) {
            ll_salman.setVisibility(View.VISIBLE);
            txt_name.setText(dataBean.getBusiness().getSaleman_name());
        } else {
            ll_salman.setVisibility(View.GONE);
        }

        images = dataBean.getImages();
        // The order's own coordinates become the default navigation destination. A blank value
        // becomes 0, and a non-blank value must be numeric.
        if (Tools.isEmpty(dataBean.getLat())) {
            latitudeEnd = 0;
        } else {
            latitudeEnd = Double.parseDouble(dataBean.getLat());
        }
        if (Tools.isEmpty(dataBean.getLon())) {
            longitudeEnd = 0;
        } else {
            longitudeEnd = Double.parseDouble(dataBean.getLon());
        }

        txt_shop_name.setText(dataBean.getBusiness().getBusiness_name());
        txt_order_no.setText("订单号：" + dataBean.getOrder_no());
        // Order of preference for the service description: item_con with a label, else service_con
        // as it is, else the remark.
        if (dataBean.getItem_con() != null && !"".equals(dataBean.getItem_con())) {
            txt_shop_info.setText("服务项目：" + dataBean.getItem_con());
        } else if (dataBean.getService_con() != null && !"".equals(dataBean.getService_con())) {
            txt_shop_info.setText(dataBean.getService_con());
        } else {
            txt_shop_info.setText(dataBean.getRemark());
        }

        txt_day.setText(dataBean.getCreate_time());
        txt_time.setText(dataBean.getOrder_time());
        txt_shop_address.setText(dataBean.getAddress() + dataBean.getHouse_number());
        txt_person_name_and_phone.setText(dataBean.getCustomer_phone());
        txt_remark.setText(dataBean.getRemark());
        //需求描述
        if (dataBean.getBusiness().getUser_phone() != null && !"".equals(dataBean.getBusiness().getUser_phone())) {
            txt_shop_phone.setText(dataBean.getBusiness().getUser_phone());
            iv_shop_phone.setVisibility(View.VISIBLE);
        } else {
            txt_shop_phone.setText("暂无");
            iv_shop_phone.setVisibility(View.GONE);
        }
        //商家电话
        if (dataBean.getBusiness().getAddress() != null && !"".equals(dataBean.getBusiness().getAddress())) {
            txt_address.setText(dataBean.getBusiness().getAddress());
            iv_shop_daohang.setVisibility(View.VISIBLE);
        } else {
            txt_address.setText("暂无");
            iv_shop_daohang.setVisibility(View.GONE);
        }
        //商家地址
        if (images != null && images.size() > 0) {
            my_view_group.setVisibility(View.VISIBLE);
            ImageAdapter = new ImageAdapter(ShangHuOrderActivity.this, images);
            my_view_group.setAdapter(ImageAdapter);
            // A click passes the tapped path, by position, to ImageDetailsActivity. The listener
            // reads the images field, which the next render may replace.
            my_view_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ShangHuOrderActivity.this, ImageDetailsActivity.class);
                    intent.putExtra("image_path", images.get(position));
                    startActivity(intent);
                }
            });
        } else {
            my_view_group.setVisibility(View.GONE);
        }
        imagesFinish = dataBean.getFinish_img();
        // The grid is made visible first and hidden again when there are no finish images.
        gv_group.setVisibility(View.VISIBLE);
        if (imagesFinish != null && imagesFinish.size() > 0) {
            ImageAdapter imageAdapter = new ImageAdapter(ShangHuOrderActivity.this, imagesFinish);
            gv_group.setAdapter(imageAdapter);
            gv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ShangHuOrderActivity.this, ImageDetailsActivity.class);
                    intent.putExtra("image_path", imagesFinish.get(position));
                    startActivity(intent);
                }
            });
        } else {

            gv_group.setVisibility(View.GONE);
        }
        //服务完成返回的图片

        if (dataBean.getIs_balance().equals("1")) {
            txt_money.setText(dataBean.getBalance_fee() + "元");

        } else if (dataBean.getIs_balance().equals("0")) {
            txt_money.setText("0.00元");
        }
        // The status decides the heading and which action buttons show. "0" and "1" offer only
        // arrival. "5", set after a confirmed arrival, offers the owner and end buttons plus the
        // exception link. "2" offers owner acceptance while is_check is "0", plus completing info,
        // owner payment and adding photos. "3" and "4" offer evaluation, labelled by is_comment.
        // "8" hides every action button. Any other value leaves the buttons as they were. The same
        // values steer onClick for txt_arrive and txt_jieshu.
        switch (dataBean.getStatus()) {
            case "0":
                txt_order_type.setText("已提交");
                tv_exception.setVisibility(View.INVISIBLE);
                txt_arrive.setVisibility(View.VISIBLE);
                txt_pay.setVisibility(View.GONE);
                txt_add_photo.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.GONE);
                break;
            case "1":
                txt_order_type.setText("预约成功");
                tv_exception.setVisibility(View.INVISIBLE);
                txt_arrive.setVisibility(View.VISIBLE);
                txt_pay.setVisibility(View.GONE);
                txt_add_photo.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.GONE);
                break;
            case "2":
                txt_order_type.setText("已完工");
                tv_exception.setVisibility(View.INVISIBLE);
                // In status "2" the arrival button gets a new label, and onClick routes it to
                // owner acceptance instead of the arrival dialog.
                txt_arrive.setText("业主验收");
                if (dataBean.getIs_check().equals("0")) {
                    txt_arrive.setVisibility(View.VISIBLE);
                } else {
                    txt_arrive.setVisibility(View.GONE);
                }
                txt_pay.setVisibility(View.VISIBLE);
                txt_pay.setText("完善信息");
                txt_pay_yezhu.setVisibility(View.VISIBLE);
                txt_pay.setBackground(getResources().getDrawable(R.drawable.circle_booder_5));
                txt_pay.setTextColor(getResources().getColor(R.color.orange));
                txt_pay_yezhu.setBackground(getResources().getDrawable(R.drawable.circle_booder_5));
                txt_pay_yezhu.setTextColor(getResources().getColor(R.color.orange));
                txt_add_photo.setVisibility(View.VISIBLE);
                txt_add_photo.setBackground(getResources().getDrawable(R.drawable.circle_booder_stroke_ll));
                txt_add_photo.setTextColor(getResources().getColor(R.color.black));
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.GONE);
                break;
            case "5":
                txt_order_type.setText("已到达");
                tv_exception.setVisibility(View.VISIBLE);
                txt_arrive.setVisibility(View.GONE);
                txt_pay.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.VISIBLE);
                txt_jieshu.setVisibility(View.VISIBLE);
                txt_add_photo.setVisibility(View.GONE);
                break;
            case "3":
                txt_order_type.setText("已审核");
                tv_exception.setVisibility(View.INVISIBLE);
                txt_arrive.setVisibility(View.GONE);
                txt_pay.setVisibility(View.GONE);
                txt_add_photo.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.VISIBLE);
                if (dataBean.getIs_comment().equals("0")) {
                    txt_jieshu.setText("评价商户");
                } else {
                    txt_jieshu.setText("查看评价");
                }
                break;
            case "4":
                txt_order_type.setText("已完成");
                tv_exception.setVisibility(View.INVISIBLE);
                txt_arrive.setVisibility(View.GONE);
                txt_pay.setVisibility(View.GONE);
                txt_add_photo.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.VISIBLE);
                if (dataBean.getIs_comment().equals("0")) {
                    txt_jieshu.setText("评价商户");
                } else {
                    txt_jieshu.setText("查看评价");
                }
                break;
            case "8":
                txt_order_type.setText("已取消");
                tv_exception.setVisibility(View.INVISIBLE);
                txt_arrive.setVisibility(View.GONE);
                txt_pay.setVisibility(View.GONE);
                txt_add_photo.setVisibility(View.GONE);
                txt_pay_yezhu.setVisibility(View.GONE);
                txt_yezhu.setVisibility(View.GONE);
                txt_jieshu.setVisibility(View.GONE);
                break;
        }//按钮显示情况
    }

    /**
     * Fees that Tools.isEmpty treats as blank count as 0. Any other string goes to
     * Double.parseDouble, which throws NumberFormatException unless the string is numeric; "20.50"
     * gives 20.5.
     */
    private double parseFee(String fee) {
        return Tools.isEmpty(fee) ? 0 : Double.parseDouble(fee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_daohang:
                // DNAME is set before either path, so both the geocode callback and the direct
                // call label the destination with the order address.
                DNAME = dataBean.getAddress();
                // getLat() and getLon() must not be null here. When both are non-empty, the
                // order's coordinates are used; otherwise the address is geocoded, and
                // the geocode callback opens the map itself.
                if (dataBean.getLat().equals("") || dataBean.getLon().equals("")) {
                    getLatLag(DNAME);
                } else {
                    openGaoDeMap(latitude, longitude, SNAME, Double.parseDouble(dataBean.getLat()),
                            Double.parseDouble(dataBean.getLon()), DNAME);
                }
                break;
            case R.id.iv_phone:
                // Same permission flow as the dialog's call icon: on API 23 and later without
                // CALL_PHONE, the request is made and this tap ends. The customer is called on the
                // next tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ShangHuOrderActivity.this, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ShangHuOrderActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_CALL_PHONE);

                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + dataBean.getCustomer_phone()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + dataBean.getCustomer_phone()));
                    startActivity(intent);
                }
                break;
            // Calls the business phone shown beside the salesman; setView hides this icon when
            // that number is empty.
            case R.id.iv_phone_shichang:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ShangHuOrderActivity.this, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ShangHuOrderActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_CALL_PHONE);

                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + dataBean.getBusiness().getPhone()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + dataBean.getBusiness().getPhone()));
                    startActivity(intent);
                }
                break;
            // Always geocodes the merchant address, even when the order carries coordinates, since
            // those coordinates belong to the order address.
            case R.id.iv_shop_daohang:
                DNAME = dataBean.getBusiness().getAddress();
                getLatLag(DNAME);
                break;
            case R.id.iv_shop_phone:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(ShangHuOrderActivity.this, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ShangHuOrderActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_CALL_PHONE);

                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + dataBean.getBusiness().getUser_phone()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + dataBean.getBusiness().getUser_phone()));
                    startActivity(intent);
                }
                break;
            case R.id.iv_tran:
                shopInfoDialog();
                break;
            case R.id.tv_exception:
                // The whole order is passed to the next screen, so its bean type must be
                // Serializable or Parcelable for this putExtra call to compile.
                Intent intentException = new Intent(this, ExceptionActivity.class);
                intentException.putExtra("dataBean", dataBean);
                startActivity(intentException);
                break;
            case R.id.txt_add_photo:
                Intent intent = new Intent(this, TianJiaYanShouPingZhengActivity.class);
                intent.putExtra("dataBean", dataBean);
                startActivity(intent);
                break;
            case R.id.txt_arrive:
                // Status "2" means the button reads as owner acceptance, and it opens
                // CustomerActivity with the phone, the id and the check code. In the other
                // statuses that show this button ("0" and "1"), the tap asks the worker to confirm
                // arrival.
                if (dataBean.getStatus().equals("2")) {
                    Intent intentArrive = new Intent(this, CustomerActivity.class);
                    intentArrive.putExtra("phone", dataBean.getCustomer_phone());
                    intentArrive.putExtra("orderid", dataBean.getId());
                    intentArrive.putExtra("check_code", dataBean.getCheck_code());
                    startActivity(intentArrive);
                } else {
                    submitDialog();
                }
                break;
            case R.id.txt_pay:
                // Completing info opens EndServiceActivity with the id from the launching intent,
                // not with dataBean.getId().
                Intent intentPay = new Intent(this, EndServiceActivity.class);
                intentPay.putExtra("OrderId", orderId);
                startActivity(intentPay);
                break;
            case R.id.txt_pay_yezhu:
            // Both owner buttons open the same screen and pass it the full order.
            case R.id.txt_yezhu:
                Intent intentYezhu = new Intent(this, OwenActivity.class);
                intentYezhu.putExtra("dataBean", dataBean);
                startActivity(intentYezhu);
                break;
            case R.id.txt_jieshu:
                // Statuses "3" and "4" lead to evaluation: is_comment "0" opens the screen for
                // writing one, and any other value opens the screen for viewing it. Status "5",
                // the other status that shows this button, ends the service in EndServiceActivity.
                if (dataBean.getStatus().equals("3") || dataBean.getStatus().equals("4")) { //跳转评价界面
                    if (dataBean.getIs_comment().equals("0")) {//未评价
                        Intent intent1 = new Intent(this, PingjiaActivity.class);
                        intent1.putExtra("orderId", orderId);
                        intent1.putExtra("type", "1");
                        startActivity(intent1);

                    } else {
                        Intent intent1 = new Intent(this, PingjiaInfoActivity.class);
                        intent1.putExtra("orderId", orderId);
                        intent1.putExtra("type", "1");
                        startActivity(intent1);

                    }

                } else {
                    Intent intent2 = new Intent(this, EndServiceActivity.class);
                    intent2.putExtra("OrderId", orderId);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // an empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ShangHuOrderActivity.this,
                            "您未授权拨打电话功能，请在设置中手动打开！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Confirms arrival at the owner's address, then reports it as worker_arrive with type "1". On
     * state 1 the local status becomes "5", and setView re-renders from dataBean without a new
     * fetch, which switches the buttons to the arrived layout. Any other state only shows the
     * server message.
     */
    private void submitDialog() {
        final AlertDialog submitDilog = new AlertDialog.Builder(this).create();
        submitDilog.show();
        View viewSubmit = View.inflate(this, R.layout.dialog_submit, null);
        TextView txtdialogCancle = (TextView) viewSubmit.findViewById(R.id.txt_dialog_submit_cancle);
        TextView txtdialogSure = (TextView) viewSubmit.findViewById(R.id.txt_dialog_submit_sure);
        TextView tv_text = (TextView) viewSubmit.findViewById(R.id.tv_text);
        tv_text.setText("您确定已经到达业主地址！");
        Window submitWindow = submitDilog.getWindow();
        submitWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        submitWindow.setContentView(viewSubmit);
        //控制大小
        Display submitDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams submitLp = submitWindow.getAttributes();
        submitLp.width = (int) (submitDisplay.getWidth() * 0.8);
        submitWindow.setAttributes(submitLp);

        submitDilog.setCanceledOnTouchOutside(false);

        txtdialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitDilog.dismiss();
            }
        });
        txtdialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, and no waiting indicator is shown
                // during it.
                submitDilog.dismiss();
                RequestParams params = new RequestParams();
                params.put("code", "worker_arrive");
                params.put("order_id", dataBean.getId()); //订单ID
                params.put("type", "1");
                HttpUtil.post(params, new MyJsonHttpResponseHandler(ShangHuOrderActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jo) {
                        super.onSuccess(statusCode, headers, jo);
                        try {
                            int state = jo.getInt("state");
                            if (state != 1) {
                                Tools.toast(ShangHuOrderActivity.this, jo.getString("state_msg"));
                            } else {
                                dataBean.setStatus("5");

                                setView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Configures a single high-accuracy fix with address details, which onLocationChanged uses for
     * the start label. With setOnceLocation the client reports one fix per startLocation call.
     * Nothing here starts it again, so every later navigation reuses that fix.
     */
    private void initLoc() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are accepted as fixes.
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(2000);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }

    /**
     * Both points are passed unconverted, to the installed AMap app or to the web fallback. If
     * creating either point fails, nothing opens and no message is shown.
     */
    private void openGaoDeMap(double slat, double slong, String startName, double elat, double elong, String endName) {
        // With the AMap app installed, a navigation URI goes to its package. Otherwise the web
        // navigation page opens in whatever app handles ACTION_VIEW.
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            try {
                //定位和地理编码返回的坐标已是高德坐标系，无需转换
                DPoint s = null;
                DPoint end = null;
                try {
                    s = new DPoint(slat, slong);
                    end = new DPoint(elat, elong);
                } catch (Exception exception) {

                    exception.printStackTrace();
                }

                if (s == null || end == null) {
                    return;
                }

                String uri = OpenLocalMapUtil.getGdMapUri(APP_NAME,
                        String.valueOf(s.getLatitude()),
                        String.valueOf(s.getLongitude()),
                        startName,
                        String.valueOf(end.getLatitude()),
                        String.valueOf(end.getLongitude()),
                        endName);
                // start the amap app
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package keeps other map apps from taking the intent.
                intent.setPackage("com.autonavi.minimap");//高德
                intent.setData(Uri.parse(uri));

                startActivity(intent);
            } catch (Exception eex) {
                eex.printStackTrace();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The coordinates are concatenated as doubles, for example from=30.5,114.3; mode=car
            // asks for a driving route. Unlike the app branch, this startActivity is not inside a
            // try block.
            Uri content_url = Uri.parse("http://uri.amap.com/navigation?" + "from="
                    + slat + "," + slong //起点
                    + "&to=" + elat + "," + elong //终点
                    + "&mode=car"
                    + "&src=nyx_super"); //来源，填写应用名称
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        waittingProgressBar();
        order();

    }

    // The receiver registered in onCreate would otherwise outlive the screen and show the waiting
    // dialog on a finished activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    //广播接收者 给订单详情界面监测
    private ShangHuOrderListBean.DataBean dataBean;
    private MyBroadcastReceiver receiver;

    /**
     * Listens on a fixed action string; any broadcast with it reloads the order shown here.
     */
    private void registerBoradcastReceiver() {
        //注册广播接收者
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("appoint.business.broadcast.action");
        registerReceiver(receiver, filter);
    }

    /**
     * Set from the OrderId extra in onCreate; used in requests and in the extras passed to child
     * screens.
     */
    private String orderId = "";
    /**
     * Start label, replaced by the street and street number after a fix. DNAME is the destination
     * label, and each navigation path sets it before opening the map or geocoding.
     */
    private String SNAME = "起点";
    private String DNAME = "终点";

    /**
     * On each matching broadcast it shows the waiting dialog and fetches again; the contents of
     * the intent are not read.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            waittingProgressBar();
            order();
        }
    }

    /**
     * Fetches details for orderId and workerid. A success with state 1 replaces dataBean and, for
     * an unread order, reports it as read; other states show the server message as a toast. Every
     * onSuccess dismisses the waiting dialog and runs setView whenever an order is held, so a
     * refresh with a non-1 state renders the previous order again. Both failure overloads only
     * dismiss the dialog.
     */
    private void order() {
        RequestParams params = new RequestParams();
        params.put("code", "business_order_details");
        params.put("orderid", orderId);
        params.put("workerid", workerid);

        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jo) {
                super.onSuccess(statusCode, headers, jo);
                try {
                    int state = jo.getInt("state");
                    if (state != 1) {
                        Tools.toast(ShangHuOrderActivity.this, jo.getString("state_msg"));
                    } else {
                        // A JSON error while reading or parsing is caught below, so dataBean keeps
                        // its previous value.
                        String orderJo = jo.getString("data");
                        JSONObject orderJson = new JSONObject(orderJo);
                        dataBean = JsonParser.parseOrder(orderJson);
                        // is_read must be non-null in every parsed order, since equals is called
                        // on it.
                        if (dataBean.getIs_read().equals("0")) {
                            isRead();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWaitingAlertDialog.dismiss();
                // nothing to show until an order has been loaded
                if (dataBean != null) {
                    setView();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                mWaitingAlertDialog.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mWaitingAlertDialog.dismiss();
            }
        });


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                SNAME = aMapLocation.getStreet() + aMapLocation.getStreetNum();

            }
        }
    }

    @Override
    public void CustomerPay() {

    }


}
