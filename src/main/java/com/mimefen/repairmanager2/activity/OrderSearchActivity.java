/*
 * Searches orders by keyword in one of three lists, chosen by the "type" extra, and lets the user
 * call or navigate to a shop from a result. onCreate reads the type and user id, starts a one-shot
 * location fix, then wires up the search box, the three pull-to-refresh layouts and the three
 * adapters. A search action clears every list and sends the keyword on. Types 1 and 3 go through
 * the presenter, whose results come back in order_search and order_search2, and type 2 goes
 * through a direct HTTP post. The page counter, the location fix and the geocoded shop coordinates
 * are shared fields, so navigation from the shop dialog starts from whatever point the location
 * callback last stored.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.AfterListAdapter;
import com.mimefen.repairmanager2.adapter.OrderAdapter;
import com.mimefen.repairmanager2.adapter.ShangHuListAdapter;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.OrderList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ShangHuOrderListPreonter;
import com.mimefen.repairmanager2.mvp_view.ShangHuOrderListView;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.JsonParser;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.OpenLocalMapUtil;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单搜索
 * <p>
 * 模块使用方法
 * 1.页面传递
 * Intent intent = new Intent(mContext, OrderSearchActivity.class);
 * intent.putExtra("type",type);
 * startActivity(intent);
 * <p>
 * type = 1，商家上门那边使用
 * type = 2，维修上门那边使用
 * type = 3,售后上门那边使用
 */

public class OrderSearchActivity extends BaseActivity implements ShangHuListAdapter.OnViewClickListener, AMapLocationListener, ShangHuOrderListView,AfterListAdapter.OnViewClickListener {
    /**
     * Reports back to this activity as its view, which onCreate sets before any search can be
     * issued, so merchant and after-sales results reach order_search and order_search2.
     */
    private ShangHuOrderListPreonter shangHuOrderListPreonter;
    /**
     * Read once in onCreate from shared preferences, and -1 when nothing is stored; sent as the
     * user or worker id in each search request.
     */
    private int userId;
    private SharedPreferences sp;
    private TextView tv_right;
    private EditText et_search;
    /**
     * onCreate overwrites this from the intent, and a missing extra gives -1, in which case the
     * search action sends no request at all.
     */
    private int Type = 1;//1.商家上门 2.维修上门 3.售后上门
    /**
     * One page counter shared by all three lists, reset to 1 by a new search or a read mark and
     * advanced by any list's load-more; pagenum fixes 15 rows per request.
     */
    private int page = 1, pagenum = 15;
    /**
     * Empty-state view shared by all three lists; each result handler shows or hides it based only
     * on its own list's size.
     */
    private LinearLayout ll_not_dingdan;
    /**
     * The start point comes from the location callback and the end point from geocoding; both stay
     * 0.0 until their callback succeeds.
     */
    private double longitude, latitude, longitudeEnd, latitudeEnd;
    /**
     * Replaced by a new dialog each time shop info is requested.
     */
    AlertDialog shopInfoDilog;

    /**
     * 高德地图使用参数
     */
    private static String APP_NAME = "repairmanager";
    /**
     * Named like its class; getLatLag creates a fresh instance for each address lookup.
     */
    private GeocodeSearch GeocodeSearch;
    /**
     * Start label passed to navigation, replaced by street plus street number after a successful
     * location fix; DNAME stays a fixed end label.
     */
    private String SNAME = "起点";
    private String DNAME = "终点";
    //售后上门
    private PullToRefreshLayout refresh_view_after;
    private PullableListView listView_after;
    private AfterListAdapter AfterListAdapter;
    /**
     * The adapter is built over this same list instance, so clearing or appending here and then
     * notifying is enough to refresh the view.
     */
    private List<OrderAgainListBean.DataBean> afterList = new ArrayList<>();


    //维修上门
    private OrderAdapter adapter;
    /**
     * Backing list for OrderAdapter, filled only by getOrderList.
     */
    private List<OrderList> list = new ArrayList<>();
    private PullToRefreshLayout refresh_view_work;
    private PullableListView listView_work;
    //商户上门
    private PullToRefreshLayout refresh_view_store;
    private PullableListView listView_store;
    private ShangHuListAdapter shangHuListAdapter;
    /**
     * Handed to the adapter through setList; item clicks and isRead index into it by row position.
     */
    private List<ShangHuOrderListBean.DataBean> listStore = new ArrayList<>();
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption mLocationOption = null;

    /**
     * The order matters: Type, the presenter's view and userId are all set before initView
     * installs the search listener that reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Falls back to -1 when the caller put no "type" extra.
        Type = getIntent().getIntExtra("type", -1);
        shangHuOrderListPreonter = new ShangHuOrderListPreonter();
        shangHuOrderListPreonter.setShangHuOrderListView(this);
        if (sp == null) {
            sp = MyApplication.getSharedPref();
        }
        userId = sp.getInt("user_id", -1);
        // Starting location now lets a fix arrive before the user opens a shop dialog and asks for
        // navigation.
        initLoc();
        initView();
    }

    /**
     * 初始化定位
     */
    private void initLoc() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //是否单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位间隔（毫秒）
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位设置
        mLocationClient.startLocation();
    }

    /**
     * The search listener is installed before the adapters are created at the end, but it fires
     * only on a user action after this method returns, so all three adapters exist by then.
     */
    private void initView() {
        refresh_view_after = (PullToRefreshLayout) findViewById(R.id.refresh_view_after);
        listView_after = (PullableListView) findViewById(R.id.listView_after);
        et_search = (EditText) findViewById(R.id.et_search);
        //设置获得焦点
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        //获得焦点
        et_search.requestFocus();
        //打开键盘
        InputMethodManager inputMethodManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard for the box that was just given focus.
        inputMethodManager.showSoftInput(et_search, 0);
        //搜索执行事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search restarts paging and empties all three lists whatever the Type,
                    // so rows from an earlier search never mix with new ones.
                    page = 1;
                    //清空之前的搜索结果
                    list.clear();
                    listStore.clear();
                    afterList.clear();
                    adapter.notifyDataSetChanged();
                    shangHuListAdapter.notifyDataSetChanged();
                    AfterListAdapter.notifyDataSetChanged();
                    // The lists are already cleared even when the keyword is blank; the keyword is
                    // trimmed both for this check and for the request.
                    if (Tools.isEmpty(et_search.getText().toString().trim())) {
                        Toast.makeText(OrderSearchActivity.this, "请输入您要搜索的关键词", Toast.LENGTH_SHORT).show();
                    } else {
                        // For example, Type 2 posts directly through getOrderList, while 1 and 3
                        // go through the presenter and return asynchronously to order_search or
                        // order_search2.
                        if (Type == 1) {//商户
                            shangHuOrderListPreonter.order_search(userId, page, pagenum, Type, et_search.getText().toString().trim());
                        } else if (Type == 2) {//维修
                            getOrderList(et_search.getText().toString().trim());
                        } else if (Type == 3) {//售后
                            shangHuOrderListPreonter.order_search2(userId, page, pagenum, Type, et_search.getText().toString().trim());
                        }
                    }
                    // Consumes the search action so no further handling follows.
                    return true;
                }
                return false;
            }
        });
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        ll_not_dingdan = (LinearLayout) findViewById(R.id.ll_not_dingdan);

        //维修上门
        refresh_view_work = (PullToRefreshLayout) findViewById(R.id.refresh_view_work);
        // After a 500 ms delay, refresh resets the shared page to 1 and load-more advances it, and
        // each then reports success to end the layout's animation. The two callbacks only adjust
        // the counter.
        refresh_view_work.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        //商户上门
        refresh_view_store = (PullToRefreshLayout) findViewById(R.id.refresh_view_store);
        // Same pattern as the repair layout; because the counter is shared, two load-mores here
        // take page from 1 to 3 for every list.
        refresh_view_store.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        // 售后上门
        refresh_view_after.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // After-sales layout callbacks, delayed 500 ms like the others, which only change the
            // shared page and finish the animation.
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });
        //售后上门视图
        AfterListAdapter = new AfterListAdapter(this, afterList);
        // This activity receives the after-sales row callbacks, showShopInfoafter and isReadafter.
        AfterListAdapter.setOnViewClickListener(this);
        listView_after.setAdapter(AfterListAdapter);
        //维修上门视图
        listView_work = (PullableListView) findViewById(R.id.listView_work);
        // The repair adapter receives the list field itself; getOrderList appends to it and
        // notifies.
        adapter = new OrderAdapter(this, list);
        listView_work.setAdapter(adapter);
        //商户上门的adapter
        listView_store = (PullableListView) findViewById(R.id.listView_store);
        // The merchant adapter gets its list through setList instead of the constructor.
        shangHuListAdapter = new ShangHuListAdapter(this);
        shangHuListAdapter.setList(listStore);
        shangHuListAdapter.setOnViewClickListener(this);
        listView_store.setAdapter(shangHuListAdapter);
        listView_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listStore directly, and the detail screen receives the
                // row's id under "OrderId".
                ShangHuOrderListBean.DataBean dataBean = listStore.get(position);
                Intent intent = new Intent(OrderSearchActivity.this, ShangHuOrderActivity.class);
                intent.putExtra("OrderId", dataBean.getId());
                startActivity(intent);
            }
        });

    }

    /**
     * The base handler runs first; only the right-hand text view closes the screen here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {//取消
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client that initLoc created in onCreate.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 商户上门显示上门信息
     *
     * @param shopName 对话框标题
     * @param name     商家名称
     * @param phone    商家电话
     * @param address  商家地址
     */
    @Override
    public void showShopInfo(String shopName, String name, String phone, String address) {
        // Delegates to the shared dialog builder, which after-sales rows also use through
        // showShopInfoafter.
        shopInfoDialog(shopName, name, phone, address);
    }

    /**
     * 商家信息对话框
     */
    private void shopInfoDialog(String shopName, String name, String phone, String address) {
        // A new dialog is built and shown first; the custom layout then replaces the window's
        // content and the width is set, e.g. a 1080 px wide display gives an 864 px dialog.
        shopInfoDilog = new AlertDialog.Builder(this).create();
        shopInfoDilog.show();
        View inflate = View.inflate(this, R.layout.dialog_shopinfo, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText(shopName);
        ImageView iv_phone = (ImageView) inflate.findViewById(R.id.iv_phone);
        ImageView iv_address = (ImageView) inflate.findViewById(R.id.iv_address);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接拨打商家电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The phone number goes straight into a tel: URI, and ACTION_CALL places the call
                // without the dialer; Android requires the CALL_PHONE permission for this action.
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        // Geocoding is asynchronous, so navigation opens later from onGeocodeSearched, not within
        // this click.
        iv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解析地址坐标并打开高德导航
                getLatLag(address);
            }
        });
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        tv_name.setText("商家名称：" + name);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        tv_phone.setText("商家电话：" + phone);
        TextView tv_address = (TextView) inflate.findViewById(R.id.tv_address);
        tv_address.setText("商家地址：" + address);
        Window window = shopInfoDilog.getWindow();
        // The background drawable is set on the window before the custom content view is
        // installed.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(inflate);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // The width is cut to 0.8 of the display and truncated to an int; height is left to the
        // layout.
        params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(params);
        //设置点击周围空白是否可以关闭
        shopInfoDilog.setCanceledOnTouchOutside(true);
    }

    /**
     * 定位信息回调函数
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or a non-zero error code leaves the previous coordinates and start label
        // unchanged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位信息回调
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                // The start label becomes street and street number joined without a separator.
                SNAME = aMapLocation.getStreet() + aMapLocation.getStreetNum();
            }
        }

    }

    /**
     * Looks up coordinates for a shop address and, on a match, opens navigation from the last
     * location fix to it. Each call builds a new search, and the result arrives asynchronously in
     * onGeocodeSearched.
     */
    private void getLatLag(final String address) {
        GeocodeSearch = new GeocodeSearch(this);
        GeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            // Code 1000 is treated as success; any other code shows the not-found message and
            // leaves the previous end coordinates untouched.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                //解析result获取坐标信息
                if (i == 1000) {
                    //这里只取第一条
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                            && geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used, even when several addresses are returned.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        longitudeEnd = address.getLatLonPoint().getLongitude();//获取经度
                        latitudeEnd = address.getLatLonPoint().getLatitude();//获取纬度
                    } else {
                        // A lookup that succeeds but finds no match clears the destination and
                        // opens no map.
                        longitudeEnd = 0;
                        latitudeEnd = 0;
                        Toast.makeText(OrderSearchActivity.this, "未找到商家地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(OrderSearchActivity.this, "未找到商家地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This runs only when the lookup found a match for the address.
                openGaoDeMap(latitude, longitude, SNAME, latitudeEnd, longitudeEnd, DNAME);
            }
        });

        // The address is trimmed before the query, and the second argument is passed as given.
        GeocodeQuery query = new GeocodeQuery(address.trim(), "029");
        GeocodeSearch.getFromLocationNameAsyn(query);
    }


    /**
     * The first three parameters are the route start and the last three the end, whatever their
     * prefixes say. The method builds a URI through OpenLocalMapUtil and opens it in the map app;
     * when the app is missing, a toast is shown instead.
     */
    private void openGaoDeMap(final double olatitude, final double olongitude, final String oname, final double slatitude, final double slongitude, final String sname) {

        // The installed-app check happens before any URI is built, so a missing app never reaches
        // the try block.
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            try {
                //定位和地理编码返回的坐标已是高德坐标系，无需转换

                //导航规划起点
                DPoint sPoint = null, fPoint = null;
                String on = oname, sn = sname;
                // If creating either point throws, that point stays null. Then no map is opened
                // and the user sees no message.
                try {
                    sPoint = new DPoint(olatitude, olongitude);
                    fPoint = new DPoint(slatitude, slongitude);
                } catch (
                        Exception e
                )

                {
                    e.printStackTrace();
                }


                // Navigation starts only when both the start and end points were created.
                if (sPoint != null && fPoint != null) {
                    // Arguments go in order app name, start latitude, start longitude, start name,
                    // end latitude, end longitude, end name, e.g. a start of 34.2, 108.9 becomes
                    // the strings "34.2" and "108.9".
                    String uri = OpenLocalMapUtil.getGdMapUri(APP_NAME,
                            String.valueOf(sPoint.getLatitude()), String.valueOf(sPoint
                                    .getLongitude()), on, String.valueOf(fPoint
                                    .getLatitude()),
                            String.valueOf(fPoint.getLongitude()),
                            sn);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Setting the package makes only that app resolve the intent, so no chooser
                    // appears.
                    intent.setPackage("com.autonavi.minimap");
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            } catch (
                    Exception e
            )

            {
                // Any exception from building the URI or starting the activity is only printed;
                // the user sees no message.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(OrderSearchActivity.this, "请安装高德地图查看导航！", Toast.LENGTH_SHORT).
                    show();
        }

    }

    /**
     * 已读
     *
     * @param position
     */

    @Override
    public void isRead(int position) {
        // Marks a merchant order as read (type "1") and, on success, reruns the current search
        // from page 1.
        RequestParams params = new RequestParams();
        params.put("code", "is_read");
        params.put("type", "1");
        // The row position from the adapter callback indexes listStore.
        params.put("orderid", listStore.get(position).getId());
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A non-1 state shows the server's state_msg text.
                    if (response.getInt("state") != 1) {
                        Tools.toast(OrderSearchActivity.this, response.getString("state_msg"));
                    } else {
                        // The list is cleared and the adapter notified right away, so it shows
                        // empty until order_search appends fresh rows; the re-query uses the box's
                        // current text, which may have been edited since the last search.
                        page = 1;
                        listStore.clear();
                        shangHuOrderListPreonter.order_search(userId, page, pagenum, Type, et_search.getText().toString().trim());
                        shangHuListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void getOrderList(ShangHuOrderListBean shangHuOrderListBean) {

    }

    /**
     * @param shangHuOrderListBean 商户上门的数据
     */
    @Override
    public void order_search(ShangHuOrderListBean shangHuOrderListBean) {
        // State 1 appends the page. Any other state shows the empty view when no rows are held.
        if (shangHuOrderListBean.getState() == 1) {
            //成功
            List<ShangHuOrderListBean.DataBean> infoList = shangHuOrderListBean.getData();
            // Rows are appended to what is already held; after a new search the list starts empty,
            // so a page of 15 rows gives a size of 15 and the list is shown.
            listStore.addAll(infoList);
            shangHuListAdapter.notifyDataSetChanged();
            // The list layout is hidden first and shown again only when rows are held.
            refresh_view_store.setVisibility(View.GONE);
            if (listStore.size() > 0) {
                ll_not_dingdan.setVisibility(View.GONE);
                refresh_view_store.setVisibility(View.VISIBLE);
            } else {
                refresh_view_store.setVisibility(View.GONE);
                ll_not_dingdan.setVisibility(View.VISIBLE);
            }
        } else if (listStore.isEmpty()) {
            // When rows are already held, a non-1 state leaves the view as it was.
            shangHuListAdapter.notifyDataSetChanged();
            refresh_view_store.setVisibility(View.GONE);
            ll_not_dingdan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param OrderAgainListBean 售后上门的数据
     */

    @Override
    public void order_search2(OrderAgainListBean OrderAgainListBean) {
        // State 1 appends rows, state 2 only updates visibility from the rows already held, and
        // any other state changes nothing.
        switch (OrderAgainListBean.getState()) {
            case 1:
                //成功
                List<OrderAgainListBean.DataBean> infoList = OrderAgainListBean.getData();
                // Appended, like merchant rows, so a new search depends on the list being cleared
                // beforehand.
                afterList.addAll(infoList);
                AfterListAdapter.notifyDataSetChanged();
                if (afterList.size() > 0) {
                    ll_not_dingdan.setVisibility(View.GONE);
                    refresh_view_after.setVisibility(View.VISIBLE);
                } else {
                    refresh_view_after.setVisibility(View.GONE);
                    ll_not_dingdan.setVisibility(View.VISIBLE);
                }
                break;
            // On failure the view follows the rows held: after an earlier page of 15 the list
            // stays visible, and with none the empty view appears.
            case 2:
                //失败
                if (afterList.size() > 0) {
                    ll_not_dingdan.setVisibility(View.GONE);
                    refresh_view_after.setVisibility(View.VISIBLE);
                } else {
                    refresh_view_after.setVisibility(View.GONE);
                    ll_not_dingdan.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * 维修上门的订单查询
     *
     * @param orderno 搜索关键词
     */
    public void getOrderList(String orderno) {
        // Posts the repair-order search directly, with page, page size and Type taken from the
        // shared fields and the keyword sent as "keyword".
        RequestParams params = new RequestParams();
        params.put("code", "order_search");
        params.put("worker_id", userId);
        params.put("page", page);
        params.put("pagenum", pagenum);
        params.put("type",Type);
        params.put("keyword", orderno);
        // The base handler's onSuccess runs before this method parses the response.
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    //成功的状态码为1
                    int state = response.getInt("state");
                    // Only state 1 changes the list and the views; any other state leaves both as
                    // they were.
                    if (state == 1) {
                        // Hides the merchant layout, and the repair layout is shown below only
                        // when rows are held.
                        refresh_view_store.setVisibility(View.GONE);
                        String dataJson = response.getString("data");
                        // The "data" field is read as a string, parsed again as a JSON array and
                        // converted into rows by JsonParser.
                        List<OrderList> list1 = JsonParser.parseOrderList(new JSONArray(dataJson));
                        list.addAll(list1);
                        if(list.size()>0){
                            ll_not_dingdan.setVisibility(View.GONE);
                            refresh_view_work.setVisibility(View.VISIBLE);
                        }else {
                            ll_not_dingdan.setVisibility(View.VISIBLE);
                            refresh_view_work.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sits after the try block, so the adapter is notified whatever the state and even
                // after a JSONException.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 以下为售后上门的点击事件
     *
     * @param shopName
     * @param name
     * @param phone
     * @param address
     */
    @Override
    public void showShopInfoafter(String shopName, String name, String phone, String address) {
        // After-sales rows reuse the same shop dialog as merchant rows.
        shopInfoDialog(shopName, name, phone, address);
    }

    @Override
    public void isReadafter(int position) {
        // Same pattern as isRead, but with type "2", rows taken from afterList, and a re-query
        // through order_search2.
        RequestParams params = new RequestParams();
        params.put("code", "is_read");
        params.put("type", "2");
        params.put("orderid", afterList.get(position).getId());
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("state") != 1) {
                        Tools.toast(OrderSearchActivity.this, response.getString("state_msg"));
                    } else {
                        page = 1;
                        afterList.clear();
                        // As with the merchant list, the adapter is notified after clearing,
                        // before new rows arrive.
                        shangHuOrderListPreonter.order_search2(userId, page, pagenum, Type, et_search.getText().toString().trim());
                        AfterListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void OrderAgainList(OrderAgainListBean OrderAgainListBean) {

    }

}
