/*
 * Shows a worker's orders in one of four lists (ordinary, merchant, transport and after-sales),
 * switches between them with the field flag and a header menu, and lets the worker filter, page,
 * search and act on each order. Ordinary and transport rows, and every status change, come from
 * direct HttpUtil posts whose callbacks append to the backing list and notify its adapter.
 * Merchant and after-sales rows come back from ShangHuOrderListPreonter through the
 * ShangHuOrderListView callbacks. One shared page counter and a pagenum of 10 drive all four
 * lists, so each category or filter change resets page to 1 and reloads the matching list. Three
 * adapters report row actions back here, where dialogs confirm transport status updates, place
 * phone calls after a permission check, or geocode an address and open navigation from a one-shot
 * AMap location fix.
 */
package com.mimefen.repairmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.mimefen.repairmanager2.activity.AfterOrderActivity;
import com.mimefen.repairmanager2.activity.OrderSearchActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.adapter.AfterListAdapter;
import com.mimefen.repairmanager2.adapter.OrderAdapter;
import com.mimefen.repairmanager2.adapter.ShangHuListAdapter;
import com.mimefen.repairmanager2.adapter.TransportAdapter;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.OrderList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.bean.TransportList;
import com.mimefen.repairmanager2.listview.PullToRefreshLayout;
import com.mimefen.repairmanager2.listview.PullableListView;
import com.mimefen.repairmanager2.mvp_presonter.ShangHuOrderListPreonter;
import com.mimefen.repairmanager2.mvp_view.ShangHuOrderListView;
import com.mimefen.repairmanager2.service.OnMainServiceClickListener2;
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
 * Implements the presenter's view interface, the row-action listeners of the transport, merchant
 * and after-sales adapters, click handling for the header and filter buttons, and AMap's location
 * listener, so all of these call back into the fields and methods below on this one fragment
 * instance.
 */
public class OrderFragment extends Fragment implements View.OnClickListener, ShangHuOrderListView, ShangHuListAdapter.OnViewClickListener, TransportAdapter.OnViewClickListener, AMapLocationListener, AfterListAdapter.OnViewClickListener {
    private SharedPreferences sp;
    /**
     * Read in onCreateView from the "user_id" preference, with -1 when none is stored, and sent as
     * workerid or passed to the presenter in every list request.
     */
    private int userId;//用户ID

    /**
     * onStart reloads the merchant list only while this stays false.
     */
    private boolean onActivityResult = false;

    /**
     * Empty-state view shared by all four lists: each load callback shows it and hides the active
     * list's refresh layout when that list holds no rows, and does the reverse when it holds at
     * least one.
     */
    private LinearLayout ll_kong;//空

    /**
     * The four backing lists are passed to their adapters in setViews and are only cleared and
     * appended to, never reassigned, before each notifyDataSetChanged.
     */
    private List<OrderList> list = new ArrayList<>();// 普通订单数据
    private List<OrderAgainListBean.DataBean> afterList = new ArrayList<>();// 售后订单数据
    private List<ShangHuOrderListBean.DataBean> listStore = new ArrayList<>();// 商家订单数据
    private List<TransportList> TransportList = new ArrayList<>();// 运输订单数据
    private PullToRefreshLayout refresh_view_work;//普通刷新控件
    private PullableListView listView_work;//普通列表
    private OrderAdapter adapter;//普通适配器
    private PullToRefreshLayout refresh_view_transport;//运输刷新控件
    private PullableListView listView_transport;//运输列表
    private TransportAdapter TransportAdapter;//运输适配器
    private PullToRefreshLayout refresh_view_store;//商家刷新控件
    private PullableListView listView_store;//商家列表
    private ShangHuListAdapter shangHuListAdapter;//商家适配器
    private PullToRefreshLayout refresh_view_after;//售后刷新控件
    private PullableListView listView_after;//售后列表
    private AfterListAdapter AfterListAdapter;//售后适配器

    /**
     * Shared by all four lists: category and filter switches reset it to 1 and each load-more adds
     * 1. Example: after two load-mores on the merchant list page is 3, and switching to transport
     * sends page 1 again because that branch resets it first.
     */
    private int page = 1;//页码
    /**
     * Rows per page, sent as pagenum by the direct requests and passed to the presenter for
     * merchant pages; the after-sales call takes no page size.
     */
    private int pagenum = 10;//一页的条数

    /**
     * Filter buttons under the header. What each one filters depends on flag, sortPopWindow
     * relabels rb1 to rb3 for each category, and rb4 is shown only for after-sales.
     */
    private RadioButton rb0, rb1, rb2, rb3,rb4;//下边的按钮
    private ImageView iv_left;//左侧筛选
    private TextView tv_center, tv_right;//中间文字，右侧筛选

    /**
     * Passed as the "type" extra to OrderSearchActivity: sortPopWindow sets 2 for ordinary, 1 for
     * merchant and 3 for after-sales, and leaves it unchanged for transport, where the left icon
     * that opens the search item is hidden.
     */
    private int type = 1;//搜索类型
    /**
     * Created in onViewCreated with this fragment as its view, so merchant and after-sales results
     * arrive in getOrderList(ShangHuOrderListBean) and OrderAgainList.
     */
    private ShangHuOrderListPreonter shangHuOrderListPreonter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Both sp and receiver are created only while still null, so a second onCreateView on the
        // same fragment instance does not register a second receiver.
        if (sp == null) {
            sp = MyApplication.getSharedPref();
        }
        if (receiver == null) {
            registerBoradcastReceiver();
        }
        userId = sp.getInt("user_id", -1);
        // Starts the one-shot location fix whose result becomes the navigation origin; until a fix
        // succeeds, latitude and longitude stay 0.0 and SNAME keeps its initial value.
        initLoc();
        // setViews must run here, before onViewCreated, because onViewCreated sets text and
        // listeners on the views it binds.
        setViews(view);
        return view;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a non-null fix with error code 0 updates the origin; a failed fix leaves the
        // previous coordinates and name in place.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                longitude=amapLocation.getLongitude();
                latitude=amapLocation.getLatitude();
                // The origin name joins the street and street number of the fix; initLoc asks for
                // address data with setNeedAddress(true).
                SNAME=amapLocation.getStreet()+amapLocation.getStreetNum();

            }
        }
    }

    /**
     * A new instance is created and stored here on every getLatLag call.
     */
    private GeocodeSearch GeocodeSearch;
    /**
     * Navigation origin, written only by onLocationChanged and read when a geocode result opens
     * navigation.
     */
    private double latitude;//起点纬度
    private double longitude;//起点经度

    /**
     * Navigation destination, written only by a successful geocode in getLatLag just before
     * openGaoDeMap reads it.
     */
    private double longitudeEnd;
    private double latitudeEnd;

    /**
     * Geocodes dname and, from the callback, opens navigation from the current location fix to the
     * first match; GoMap and the shop dialog's address icon both call it.
     */
    private void getLatLag(final String dname) {
        GeocodeSearch = new GeocodeSearch(getActivity());
        GeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // On code 1000 only the first match is used. An empty or null result, or any other
                // code, shows a message and opens nothing.
                // 解析result获取经纬度
                if (i == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                    List<GeocodeAddress> address = geocodeResult.getGeocodeAddressList();
                    GeocodeAddress na = address.get(0);
                    longitudeEnd = na.getLatLonPoint().getLongitude();
                    latitudeEnd = na.getLatLonPoint().getLatitude();
                } else {
                    Tools.toast(getActivity(), "未找到该地址");
                    return;
                }
                // Navigation opens only after a match. The end name is the dname argument.
                openGaoDeMap(latitude, longitude, SNAME, latitudeEnd, longitudeEnd, dname);
            }
        });

        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(dname.trim(), "029");
        // The query runs asynchronously and the listener set above receives the result, so nothing
        // after this line can use longitudeEnd or latitudeEnd. dname must be non-null, since
        // trim() is called on it when the query is built.
        GeocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * After-sales adapter callback; shows the same shop dialog as showShopInfo.
     */
    @Override
    public void showShopInfoafter(String name, String shopName, String phone, String address) {
        shopInfoDialog(name, shopName, phone, address);
    }

    /**
     * Sends is_read with type "2" for the after-sales row at position, which indexes afterList as
     * it is when tapped. State 1 reloads afterList from page 1 with the current order_type; any
     * other state toasts state_msg.
     */
    @Override
    public void isReadafter(int position) {
        RequestParams params = new RequestParams();
        params.put("code", "is_read");//员工是否确认接单
        params.put("type", "2");
        params.put("orderid", afterList.get(position).getId());
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("state") == 1) {
                        page = 1;
                        afterList.clear();
                        shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                        // Redraws the cleared list at once; the new rows arrive through
                        // OrderAgainList when the presenter replies, which notifies again.
                        AfterListAdapter.notifyDataSetChanged();
                    } else {
                        Tools.toast(getActivity(), response.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads listStore from page 1 when it is the list currently shown.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag != 2) {
                return;
            }
            page = 1;
            listStore.clear();
            // No adapter notify here: the presenter's reply lands in
            // getOrderList(ShangHuOrderListBean), which appends the rows and notifies.
            shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
        }
    }

    /**
     * Called once from onCreateView. The receiver is registered on the activity, so onDestroy
     * unregisters it through getActivity(), and it only reacts to the single action added to the
     * filter.
     */
    private void registerBoradcastReceiver() {
        // 注册广播
        receiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("appoint.business.broadcast.action");
        getActivity().registerReceiver(receiver, myIntentFilter);
    }

    private MyBroadcastReceiver receiver;


    @Override
    public void onDestroy() {
        // 注销广播
        super.onDestroy();
        // Pairs with the registration in onCreateView; the location client created in initLoc is
        // destroyed here as well.
        getActivity().unregisterReceiver(receiver);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter exists only from here on; onStart, which runs after this, and the
        // broadcast receiver both call it.
        shangHuOrderListPreonter = new ShangHuOrderListPreonter();
        shangHuOrderListPreonter.setShangHuOrderListView(this);
        // The header starts in merchant mode to match flag's initial value of 2.
        tv_right.setText("订单筛选");
        iv_left.setBackgroundResource(R.mipmap.line);
        iv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_center.setText("我的商户订单");
        // rb4 got its listener in setViews; rb0 to rb3, the left icon and the right text are wired
        // here.
        rb0.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        tv_right.setOnClickListener(this);


        //商家列表点击事件
        listView_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes listStore directly, and the row's id goes to ShangHuOrderActivity as
                // the "OrderId" extra.
                ShangHuOrderListBean.DataBean dataBean = listStore.get(i);

                Intent intent = new Intent(getActivity(), ShangHuOrderActivity.class);
                intent.putExtra("OrderId", dataBean.getId());
                startActivity(intent);
            }
        });
        //商家刷新事件

        refresh_view_store.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Every refresh and load-more handler waits 500 ms, sends its request and ends the
                // gesture at once with SUCCEED; the success state does not wait for the network
                // reply.
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Refresh resets the shared page and empties listStore, so the
                                // list shows empty until the presenter's reply appends page 1.
                                page = 1;
                                listStore.clear();
                                shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                                shangHuListAdapter.notifyDataSetChanged();
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Load-more advances the shared page and appends the next rows.
                                // Example: page 1 becomes 2 and the presenter is asked for page 2
                                // with pagenum 10 and the current order_type.
                                page++;
                                shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                                shangHuListAdapter.notifyDataSetChanged();
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }
        });

        //运输刷新事件

        refresh_view_transport.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                TransportList.clear();
                                // Transport refresh passes 1 directly with the current
                                // tran_order_type filter; getTranOrderList appends to the list
                                // cleared on the line above.
                                getTranOrderList(1, tran_order_type);
                                TransportAdapter.notifyDataSetChanged();
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                // The current page value is passed, so page must already be
                                // positioned on the transport list's last loaded page.
                                getTranOrderList(page, tran_order_type);
                                TransportAdapter.notifyDataSetChanged();
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }
        });

        //普通刷新事件

        refresh_view_work.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                list.clear();
                                // searchType keeps the filter chosen with rb0 to rb3, so refresh
                                // repeats the same filter.
                                getOrderList(page, searchType);
                                adapter.notifyDataSetChanged();
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                getOrderList(page, searchType);
                                adapter.notifyDataSetChanged();
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }
        });

        //售后刷新事件

        refresh_view_after.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                afterList.clear();
                                // The after-sales handlers notify nothing here; OrderAgainList
                                // notifies when the reply comes.
                                shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }, 500);
            }
        });
        listView_after.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes afterList, and that row's id opens AfterOrderActivity as the
                // "OrderId" extra.
                Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                intent.putExtra("OrderId", afterList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the header, filter and list views and creates the four adapters over the backing
     * lists. Only the merchant adapter receives its list through setList; the others take it in
     * the constructor.
     */
    private void setViews(View view) {
        rb4=view.findViewById(R.id.rb4);
        rb4.setOnClickListener(this);
        iv_left = view.findViewById(R.id.iv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_center = view.findViewById(R.id.tv_center);
        ll_kong = view.findViewById(R.id.ll_kong);
        rb0 = view.findViewById(R.id.rb0);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        rb3 = view.findViewById(R.id.rb3);
        //普通订单
        refresh_view_work = view.findViewById(R.id.refresh_view_work);
        //运输
        refresh_view_transport = view.findViewById(R.id.refresh_view_transport);
        //商家管理
        refresh_view_store = view.findViewById(R.id.refresh_view_store);

        //普通订单
        listView_work = view.findViewById(R.id.listView_work);
        //运输列表
        listView_transport = view.findViewById(R.id.listView_transport);

        //运输订单
        TransportAdapter = new TransportAdapter(getActivity(), TransportList);
        // The transport, merchant and after-sales adapters report row actions back to this
        // fragment; OrderAdapter gets no listener.
        TransportAdapter.setOnViewClickListener(this);
        listView_transport.setAdapter(TransportAdapter);

        adapter = new OrderAdapter(getActivity(), list);
        listView_work.setAdapter(adapter);
        listView_store = view.findViewById(R.id.listView_store);
        shangHuListAdapter = new ShangHuListAdapter(getActivity());
        shangHuListAdapter.setList(listStore);
        shangHuListAdapter.setOnViewClickListener(this);
        listView_store.setAdapter(shangHuListAdapter);

        //售后订单

        refresh_view_after = view.findViewById(R.id.refresh_view_after);
        listView_after = view.findViewById(R.id.listView_after);
        AfterListAdapter = new AfterListAdapter(getActivity(), afterList);
        AfterListAdapter.setOnViewClickListener(this);
        listView_after.setAdapter(AfterListAdapter);
    }

    private OnMainServiceClickListener2 onMainServiceClickListener;

    /**
     * Optional; the date item in sortPopWindow2 calls onServiceClick2 on it only when one has been
     * set.
     */
    public void setOnMainServiceClickListener2(OnMainServiceClickListener2 onMainServiceClickListener) {
        this.onMainServiceClickListener = onMainServiceClickListener;
    }

    /**
     * Sent as sousuotype for the ordinary list: rb0 to rb3 set 0 to 3, and choosing the ordinary
     * category resets it to 0.
     */
    private int searchType = 0;//搜索类型
    /**
     * Filter shared by the merchant and after-sales lists: rb0 to rb3 set 1 to 4 in both, and rb4
     * sets 5 for after-sales. Both category branches in sortPopWindow reset it to 1, so a value
     * chosen in one list does not carry into the other.
     */
    private int order_type = 1;//商家订单类型
    /**
     * Transport filter: rb0 to rb3 set 1 to 4, and choosing the transport category resets it to 1.
     */
    private int tran_order_type = 1;//运输订单类型

    @Override
    public void onClick(View view) {
        // Each filter button resets page, stores its filter for the current flag, clears that list
        // and requests page 1. Example: with flag 2, tapping rb2 sets order_type 3 and asks the
        // presenter for page 1 of 10 merchant orders.
        switch (view.getId()) {
            case R.id.iv_left:
                // A previous menu is dismissed before a new one is built, so two never stack.
                if (popNew2 != null) {
                    popNew2.dismiss();
                }
                sortPopWindow2(iv_left);
                break;
            case R.id.rb0:
                // flag selects which list the button acts on; a flag outside 1 to 4 makes the
                // button do nothing.
                if (flag == 1) {
                    searchType = 0;
                    page = 1;
                    list.clear();
                    getOrderList(page, searchType);
                    adapter.notifyDataSetChanged();
                } else if (flag == 2) {
                    order_type = 1;
                    page = 1;
                    listStore.clear();
                    shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                    shangHuListAdapter.notifyDataSetChanged();
                } else if (flag == 3) {
                    tran_order_type = 1;
                    page = 1;
                    TransportList.clear();
                    getTranOrderList(page, tran_order_type);
                    TransportAdapter.notifyDataSetChanged();
                } else if (flag == 4) {
                    order_type = 1;
                    page = 1;
                    afterList.clear();
                    shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                }
                break;
            case R.id.rb1:
                if (flag == 1) {
                    searchType = 1;
                    page = 1;
                    list.clear();
                    getOrderList(page, searchType);
                    adapter.notifyDataSetChanged();

                } else if (flag == 2) {
                    order_type = 2;
                    page = 1;
                    listStore.clear();
                    shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                    shangHuListAdapter.notifyDataSetChanged();
                } else if (flag == 3) {
                    tran_order_type = 2;
                    page = 1;
                    TransportList.clear();
                    getTranOrderList(page, tran_order_type);
                    TransportAdapter.notifyDataSetChanged();
                } else if (flag == 4) {
                    page = 1;
                    order_type = 2;
                    afterList.clear();
                    shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                }
                break;
            case R.id.rb2:
                if (flag == 1) {
                    searchType = 2;
                    page = 1;
                    list.clear();
                    getOrderList(page, searchType);
                    adapter.notifyDataSetChanged();
                } else if (flag == 2) {
                    order_type = 3;
                    page = 1;
                    listStore.clear();
                    shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                    shangHuListAdapter.notifyDataSetChanged();
                } else if (flag == 3) {
                    tran_order_type = 3;
                    page = 1;
                    TransportList.clear();
                    getTranOrderList(page, tran_order_type);
                    TransportAdapter.notifyDataSetChanged();
                } else if (flag == 4) {
                    page = 1;
                    order_type = 3;
                    afterList.clear();
                    shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                }
                break;
            case R.id.rb3:
                if (flag == 1) {
                    searchType = 3;
                    page = 1;
                    list.clear();
                    getOrderList(page, searchType);
                    adapter.notifyDataSetChanged();
                } else if (flag == 2) {
                    order_type = 4;
                    page = 1;
                    listStore.clear();
                    shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                    shangHuListAdapter.notifyDataSetChanged();
                } else if (flag == 3) {
                    tran_order_type = 4;
                    page = 1;
                    TransportList.clear();
                    getTranOrderList(page, tran_order_type);
                    TransportAdapter.notifyDataSetChanged();
                } else if (flag == 4) {
                    page = 1;
                    order_type = 4;
                    afterList.clear();
                    shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                }
                break;
            // rb4 does not check flag and always reloads the after-sales list with order_type 5;
            // only the after-sales branch in sortPopWindow makes it visible.
            case R.id.rb4:
                page = 1;
                order_type = 5;
                afterList.clear();
                shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                break;
            case R.id.tv_right:
                if (popNew != null) {
                    popNew.dismiss();
                }
                sortPopWindow(tv_right);
                break;
            default:
                break;
        }

    }

//筛选弹窗

    private PopupWindow popNew;

    /**
     * Builds the category menu, pre-checks the radio matching flag, and on a choice sets flag, the
     * header text, the rb1 to rb3 labels, the search type and the visible layout, then loads page
     * 1 of the chosen list with its first filter and checks rb0.
     */
    public void sortPopWindow(final View view) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_sort3, null);
        final LinearLayout ll_popupNew = (LinearLayout) contentView.findViewById(R.id.ll_popupNew);
        RadioGroup rg_sort = (RadioGroup) contentView.findViewById(R.id.rg_sort3);
        RadioButton r1_sort = (RadioButton) contentView.findViewById(R.id.r1_sort3);//普通订单
        RadioButton r2_sort = (RadioButton) contentView.findViewById(R.id.r2_sort3);//商户订单
        RadioButton r2_sort2 = (RadioButton) contentView.findViewById(R.id.r2_sort4);//运输订单
        RadioButton r2_sort3 = (RadioButton) contentView.findViewById(R.id.r2_sort5);//售后订单

        if (flag == 1) {
            r1_sort.setChecked(true);
        } else if (flag == 2) {
            r2_sort.setChecked(true);
        } else if (flag == 3) {
            r2_sort2.setChecked(true);
        } else if (flag == 4) {
            r2_sort3.setChecked(true);
        }


        // Full-screen, not focusable and not outside-touchable, so it closes only through the
        // touch listener below or by choosing a category.
        popNew = new PopupWindow(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        popNew.setFocusable(false);
        popNew.setOutsideTouchable(false);
        //设置菜单显示的布局
        popNew.setContentView(contentView);

        //设置菜单弹出的位置
        popNew.showAsDropDown(view);
        //添加监听当点击了popupwindow其他地方时，关闭popupwindow
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release below the top edge of ll_popupNew dismisses the menu; for example,
                // with top 300 a release at y 450 closes it and one at y 120 does not. Returning
                // true consumes every touch on contentView.
                int top = ll_popupNew.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > top) {
                        popNew.dismiss();
                    }
                }
                return true;
            }
        });


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.r1_sort3:
                        popNew.dismiss();
                        flag = 1;
                        page = 1;

                        // type 2 is what OrderSearchActivity receives while the ordinary list is
                        // shown.
                        type = 2;
                        rb1.setText("已取消");
                        rb2.setText("已完成");
                        rb3.setText("未完成");
                        rb4.setVisibility(View.GONE);
                        tv_center.setText("我的普通订单");
                        iv_left.setVisibility(View.VISIBLE);
                        // searchType is reset so refresh and load-more use the same filter.
                        searchType = 0;
                        getOrderList(page, searchType);
                        list.clear();
                        rb0.setChecked(true);
                        refresh_view_work.setVisibility(View.VISIBLE);
                        refresh_view_store.setVisibility(View.GONE);
                        refresh_view_transport.setVisibility(View.GONE);
                        refresh_view_after.setVisibility(View.GONE);
                        break;
                    // The ids follow the bindings at the top of this method: r2_sort3 is the
                    // merchant choice, r2_sort4 transport and r2_sort5 after-sales.
                    case R.id.r2_sort3:
                        popNew.dismiss();
                        flag = 2;
                        page = 1;
                        rb1.setText("未到达");
                        rb2.setText("待付款");
                        rb3.setText("已完工");
                        rb4.setVisibility(View.GONE);
                        type = 1;
                        tv_center.setText("我的商户订单");
                        iv_left.setVisibility(View.VISIBLE);
                        listStore.clear();
                        // order_type is reset so refresh and load-more use the same filter.
                        order_type = 1;
                        shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                        rb0.setChecked(true);
                        refresh_view_work.setVisibility(View.GONE);
                        refresh_view_store.setVisibility(View.VISIBLE);
                        refresh_view_transport.setVisibility(View.GONE);
                        refresh_view_after.setVisibility(View.GONE);
                        break;
                    case R.id.r2_sort4:
                        popNew.dismiss();
                        flag = 3;
                        page = 1;
                        rb1.setText("待取货");
                        rb2.setText("待配送");
                        rb3.setText("已完成");
                        rb4.setVisibility(View.GONE);
                        rb0.setChecked(true);
                        // Transport hides the left icon, so the search and date items in
                        // sortPopWindow2 cannot be opened while flag is 3.
                        iv_left.setVisibility(View.GONE);
                        tv_center.setText("我的运输订单");
                        TransportList.clear();
                        tran_order_type = 1;
                        getTranOrderList(page, tran_order_type);
                        refresh_view_transport.setVisibility(View.VISIBLE);
                        refresh_view_work.setVisibility(View.GONE);
                        refresh_view_store.setVisibility(View.GONE);
                        refresh_view_after.setVisibility(View.GONE);
                        break;
                    case R.id.r2_sort5:
                        popNew.dismiss();
                        flag = 4;
                        page = 1;
                        type = 3;
                        order_type = 1;
                        rb1.setText("未到达");
                        rb2.setText("待取证");
                        rb3.setText("未完工");
                        rb0.setChecked(true);
                        // rb4, the fifth filter, appears only here; every other branch hides it.
                        rb4.setVisibility(View.VISIBLE);
                        iv_left.setVisibility(View.VISIBLE);
                        tv_center.setText("我的售后订单");
                        afterList.clear();
                        shangHuOrderListPreonter.OrderAgainList(userId, page, order_type);
                        refresh_view_after.setVisibility(View.VISIBLE);
                        refresh_view_transport.setVisibility(View.GONE);
                        refresh_view_work.setVisibility(View.GONE);
                        refresh_view_store.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        r1_sort.setOnClickListener(listener);
        r2_sort.setOnClickListener(listener);
        r2_sort2.setOnClickListener(listener);
        r2_sort3.setOnClickListener(listener);
    }


    private PopupWindow popNew2;

    /**
     * Builds the left menu with close, date, list and search items; each item dismisses the menu
     * after its action.
     */
    public void sortPopWindow2(final View view) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_sort, null);
        LinearLayout ll_popupNew = (LinearLayout) contentView.findViewById(R.id.ll_popupNew);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        LinearLayout ll_riqi = (LinearLayout) contentView.findViewById(R.id.ll_riqi);
        LinearLayout ll_list = (LinearLayout) contentView.findViewById(R.id.ll_list);
        LinearLayout ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);
        popNew2 = new PopupWindow(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        popNew2.setFocusable(false);
        popNew2.setOutsideTouchable(false);
        //设置菜单显示的布局
        popNew2.setContentView(contentView);

        //设置菜单弹出的位置
        popNew2.showAsDropDown(view);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popNew2.dismiss();
            }

        });

        ll_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date item forwards to the listener set through
                // setOnMainServiceClickListener2, if any, before closing.
                if (null != onMainServiceClickListener) {
                    onMainServiceClickListener.onServiceClick2();
                }
                popNew2.dismiss();
            }
        });
        // The list item only closes the menu.
        ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popNew2.dismiss();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderSearchActivity.class);
                // type tells OrderSearchActivity which category to search; see the field for its
                // values.
                intent.putExtra("type", type);
                startActivity(intent);
                popNew2.dismiss();
            }
        });

    }

    //运输订单列表
    public void getTranOrderList(int page, int order_type) {
        // The page and order_type parameters shadow the fields of the same names, so callers pass
        // them explicitly. Rows are appended to TransportList, so callers clear it before asking
        // for page 1.
        RequestParams params = new RequestParams();
        params.put("code", "transport_orderlist");
        params.put("workerid", userId);
        params.put("page", page);
        params.put("pagenum", pagenum);
        params.put("order_type", order_type);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // State 1 appends one TransportList per JSON object in data; state 2 appends
                    // nothing and only updates the empty view; any other state toasts state_msg.
                    switch (response.getInt("state")) {
                        case 1:
                            String data = response.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TransportList transportList = new TransportList((JSONObject) jsonArray.get(i));
                                TransportList.add(transportList);
                            }
                            if (TransportList.size() > 0) {
                                ll_kong.setVisibility(View.GONE);
                                refresh_view_transport.setVisibility(View.VISIBLE);
                            } else {
                                ll_kong.setVisibility(View.VISIBLE);
                                refresh_view_transport.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (TransportList.size() > 0) {
                                ll_kong.setVisibility(View.GONE);
                                refresh_view_transport.setVisibility(View.VISIBLE);
                            } else {
                                ll_kong.setVisibility(View.VISIBLE);
                                refresh_view_transport.setVisibility(View.GONE);
                            }
                            break;

                        default:
                            Tools.toast(getActivity(), response.getString("state_msg"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs outside the try, so the adapter is notified even when parsing throws
                // partway, showing any rows added before the exception.
                TransportAdapter.notifyDataSetChanged();
            }
        });
    }

    //普通订单
    public void getOrderList(int page, int searchType) {
        // searchType is sent as sousuotype; the reply is parsed by JsonParser.parseOrderList and
        // appended to list, so refresh and filter changes clear list themselves.
        RequestParams params = new RequestParams();
        params.put("code", "workerorderlist");
        params.put("workerid", userId);
        params.put("page", page);
        params.put("pagenum", pagenum);
        params.put("sousuotype", searchType);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    switch (response.getInt("state")) {
                        case 1:
                            String data = response.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            List<OrderList> list1 = JsonParser.parseOrderList(jsonArray);
                            // Appending is what makes load-more work: page 2 adds its rows after
                            // those of page 1.
                            list.addAll(list1);
                            if (list.size() > 0) {
                                ll_kong.setVisibility(View.GONE);
                                refresh_view_work.setVisibility(View.VISIBLE);
                            } else {
                                ll_kong.setVisibility(View.VISIBLE);
                                refresh_view_work.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (list.size() > 0) {
                                ll_kong.setVisibility(View.GONE);
                                refresh_view_work.setVisibility(View.VISIBLE);
                            } else {
                                ll_kong.setVisibility(View.VISIBLE);
                                refresh_view_work.setVisibility(View.GONE);
                            }
                            break;

                        default:
                            Tools.toast(getActivity(), response.getString("state_msg"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    //商户订单列表数据

    @Override
    public void getOrderList(ShangHuOrderListBean shangHuOrderListBean) {
        // Presenter callback for merchant pages: state 1 appends the page and notifies, state 2
        // only updates the empty view, and any other state changes nothing.
        switch (shangHuOrderListBean.getState()) {
            case 1:
                List<ShangHuOrderListBean.DataBean> data = shangHuOrderListBean.getData();
                // Appending rather than replacing keeps earlier pages on load-more; refresh and
                // filter changes clear listStore before asking.
                listStore.addAll(data);
                shangHuListAdapter.notifyDataSetChanged();
                if (listStore.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    refresh_view_store.setVisibility(View.VISIBLE);
                } else {
                    refresh_view_store.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (listStore.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    refresh_view_store.setVisibility(View.VISIBLE);
                } else {
                    refresh_view_store.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void order_search(ShangHuOrderListBean shangHuOrderListBean) {

    }

    //售后数据
    @Override
    public void OrderAgainList(OrderAgainListBean orderAgainListBean) {
        // Presenter callback for after-sales pages; besides the empty view it also hides the
        // ordinary and merchant layouts, so after-sales stays the shown list.
        switch (orderAgainListBean.getState()) {
            case 1:
                List<OrderAgainListBean.DataBean> data = orderAgainListBean.getData();
                afterList.addAll(data);
                AfterListAdapter.notifyDataSetChanged();
                if (afterList.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    refresh_view_after.setVisibility(View.VISIBLE);
                    refresh_view_store.setVisibility(View.GONE);
                    refresh_view_store.setVisibility(View.GONE);
                    refresh_view_work.setVisibility(View.GONE);
                } else {
                    refresh_view_after.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                    refresh_view_store.setVisibility(View.GONE);
                    refresh_view_work.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (afterList.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                    refresh_view_after.setVisibility(View.VISIBLE);
                    refresh_view_store.setVisibility(View.GONE);
                    refresh_view_work.setVisibility(View.GONE);
                } else {
                    refresh_view_after.setVisibility(View.GONE);
                    refresh_view_store.setVisibility(View.GONE);
                    refresh_view_work.setVisibility(View.GONE);
                    ll_kong.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void order_search2(OrderAgainListBean orderAgainListBean) {

    }

    /**
     * Current category: 1 ordinary, 2 merchant, 3 transport, 4 after-sales. It is set only in
     * sortPopWindow and starts at 2 to match the header set in onViewCreated.
     */
    private int flag = 2;

    @Override
    public void onStart() {
        super.onStart();
        // Each restart in merchant mode checks the radio matching order_type and reloads listStore
        // from page 1, dropping any extra pages loaded earlier. order_type 5 matches no case and
        // leaves the radios as they are.
        if (flag == 2 && !onActivityResult) {
            page = 1;
            switch (order_type) {
                case 1:
                    rb0.setChecked(true);
                    break;
                case 2:
                    rb1.setChecked(true);
                    break;
                case 3:
                    rb2.setChecked(true);
                    break;
                case 4:
                    rb3.setChecked(true);
                    break;
                default:
                    break;
            }
            listStore.clear();
            shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
            shangHuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShopInfo(String name, String shopName, String phone, String address) {
        shopInfoDialog(name, shopName, phone, address);
    }

    /**
     * Same as isReadafter but with type "1" and the merchant row at position; state 1 reloads
     * listStore from page 1 with the current order_type.
     */
    @Override
    public void isRead(int position) {
        RequestParams params = new RequestParams();
        params.put("code", "is_read");//员工是否确认接单
        params.put("type", "1");
        params.put("orderid", listStore.get(position).getId());
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("state") == 1) {
                        page = 1;
                        listStore.clear();
                        shangHuOrderListPreonter.getOrderList(userId, page, pagenum, order_type);
                        shangHuListAdapter.notifyDataSetChanged();
                    } else {
                        Tools.toast(getActivity(), response.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the latest shop dialog; each shopInfoDialog call overwrites it.
     */
    AlertDialog shopInfoDilog;

    /**
     * name becomes the title; the phone icon places a call to phone and the address icon geocodes
     * address and opens navigation.
     */
    private void shopInfoDialog(String name, String shopName, final String phone, final String address) {
        shopInfoDilog = new AlertDialog.Builder(getActivity()).create();
        shopInfoDilog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_shopinfo, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText(name);
        ImageView iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        ImageView iv_address = (ImageView) view.findViewById(R.id.iv_address);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and later CALL_PHONE must be granted at run time; when it is not, the
                // permission is requested and this tap places no call, so the user must tap again
                // after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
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
        });
        iv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLatLag(address);
            }
        });
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);

        tv_name.setText("商家名称：" + shopName);
        tv_phone.setText("商家电话：" + phone);
        tv_address.setText("商家地址：" + address);
        // The layout is set on the window after show(), once the dialog has created its window.
        Window window = shopInfoDilog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is 80% of the display width; for example, a 1080-pixel-wide display gives
        // (int)(1080 * 0.8) = 864.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        // Unlike the confirmation dialogs, the shop dialog closes on a tap outside it.
        shopInfoDilog.setCanceledOnTouchOutside(true);

    }

    /**
     * Confirms before calling phone. role must not be null, since equals is called on it.
     */
    public void setSureDialog(final String phone, String role) {
        final AlertDialog dialogPhoto = new AlertDialog.Builder(getActivity()).create();
        dialogPhoto.show();

        View view = View.inflate(getActivity(), R.layout.dialog_submit2, null);

        TextView txt_dialog_submit_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);

        TextView txt_dialog_submit_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Only this role changes the title; any other role keeps the layout's title.
        if (role.equals("业主")) {
            tv_title.setText("联系业主");
        }

        Window window = dialogPhoto.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);

        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialogPhoto.setCanceledOnTouchOutside(false);

        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();

            }
        });

        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {

                // When permission has to be requested, the return skips dismiss, so the dialog
                // stays open for a second tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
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
                dialogPhoto.dismiss();
            }
        });


    }

    /**
     * Transport adapter callback for delivery arrival; id is used as the order id for getworker,
     * unlike GoMap, where id is a list index.
     */
    @Override
    public void arriveTran(int id) {
        submitDialog(id);
    }

    /**
     * Reuses dialog_submit with new texts: the cancel button becomes the return-to-merchant
     * action, which opens backDialog, and the confirm button sends status 5 with an empty reason.
     */
    private void submitDialog(final int id) {
        final AlertDialog dialogPhoto = new AlertDialog.Builder(getActivity()).create();
        dialogPhoto.show();

        View view = View.inflate(getActivity(), R.layout.dialog_submit, null);

        TextView txt_dialog_submit_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);
        txt_dialog_submit_cancle.setText("退回商家");
        txt_dialog_submit_cancle.setTextColor(getResources().getColor(R.color.text_color_r));
        TextView txt_dialog_submit_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText("是否确认配送到达？");
        tv_text.setTextColor(getResources().getColor(R.color.black));
        Window window = dialogPhoto.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);

        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialogPhoto.setCanceledOnTouchOutside(false);

        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();
                backDialog(id);
            }
        });

        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();
                getworker(id, 5, "");

            }
        });
    }

    /**
     * Collects a free-text reason and sends it with status 4; an empty field is sent as an empty
     * string.
     */
    private void backDialog(final int id) {
        final AlertDialog dialogPhoto = new AlertDialog.Builder(getActivity()).create();
        dialogPhoto.show();

        View view = View.inflate(getActivity(), R.layout.dialog_back, null);
        final EditText et_help_order_description = (EditText) view.findViewById(R.id.et_help_order_description);

        ImageView iv_dissms = (ImageView) view.findViewById(R.id.iv_dissms);
        Button sure = (Button) view.findViewById(R.id.sure);

        Window window = dialogPhoto.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);

        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);

        // 允许弹窗中的输入框弹出软键盘
        dialogPhoto.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Only the sure button or the close icon dismisses it.
        dialogPhoto.setCanceledOnTouchOutside(false);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();
                // The dialog is dismissed before the request, and its reason text is read in this
                // same click, so the value sent is what was typed at that moment.
                getworker(id, 4, et_help_order_description.getText().toString());
            }
        });
        iv_dissms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();
            }
        });
    }

    /**
     * Opens the pickup confirmation, which sends status 2 for id.
     */
    @Override
    public void refund(int id) {
        submitPickDialog(id);
    }

    @Override
    public void call(String phone, String role) {
        setSureDialog(phone, role);
    }


    /**
     * DNAME holds the last destination chosen in GoMap; SNAME is replaced by onLocationChanged
     * only after a successful fix.
     */
    private String DNAME = "终点";
    private String SNAME = "起点";

    /**
     * id indexes TransportList and type picks the pickup or delivery address; any other type keeps
     * the previous DNAME and geocodes it again.
     */
    @Override
    public void GoMap(int id, String type) {//导航
        if (type.equals("取货")) {
            DNAME = TransportList.get(id).getPick_address();
        } else if (type.equals("送货")) {
            DNAME = TransportList.get(id).getDelive_address();
        }
        getLatLag(DNAME);
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Request code used by both call paths when asking for CALL_PHONE.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;


    /**
     * Passed to OpenLocalMapUtil.getGdMapUri when building the navigation URI for the installed
     * map app.
     */
    private static String APP_NAME = "repairmanager";

    //初始化定位
    private void initLoc() {
        //初始化client
        if (mLocationClient != null) {
            // Any earlier client is destroyed first, so repeated calls leave a single client
            // reporting to this fragment.
            mLocationClient.onDestroy();
        }
        // The client reports to onLocationChanged; with single-shot mode set below, one fix is
        // requested in high-accuracy mode, with Wi-Fi scanning and mock locations allowed.
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


    /**
     * 唤起高德地图App客户端地图导航
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    private void openGaoDeMap(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        //首先判断有没有安装高德地图App
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            // Any exception while building or starting the app intent is printed and swallowed, so
            // nothing opens.
            try {
                //定位和地理编码返回的坐标已是高德坐标系，无需转换
                DPoint lo_dpoint = null;
                DPoint en_dpoint = null;
                try {
                    lo_dpoint = new DPoint(slat, slon);
                    en_dpoint = new DPoint(dlat, dlon);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // If creating either point throws, one point stays null and the method returns
                // without opening anything and without telling the user.
                if (lo_dpoint == null || en_dpoint == null) return;
                String location = OpenLocalMapUtil.getGdMapUri(APP_NAME,
                        String.valueOf(lo_dpoint.getLatitude()), String.valueOf(lo_dpoint.getLongitude()), sname,
                        String.valueOf(en_dpoint.getLatitude()), String.valueOf(en_dpoint.getLongitude()), dname);
                //根据包名打开高德地图
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setPackage limits the view intent to the map app found by isGdMapInstalled
                // above.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(location));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the app, a web navigation address is opened with from and to as
            // latitude,longitude pairs and car mode; sname and dname are not sent on this path.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://uri.amap.com/navigation" + "?" + "from=" + slat + "," + slon + "&" + "to=" + dlat + "," + dlon + "&" + "mode=car" + "&" + "src=" + "nyx_super"));
            startActivity(intent);
        }
    }

    /**
     * Pickup confirmation: cancel only closes, confirm closes and sends status 2 with an empty
     * reason.
     */
    private void submitPickDialog(final int id) {
        final AlertDialog dialogPhoto = new AlertDialog.Builder(getActivity()).create();
        dialogPhoto.show();

        View view = View.inflate(getActivity(), R.layout.dialog_submit, null);

        TextView txt_dialog_submit_cancle = (TextView) view.findViewById(R.id.txt_dialog_submit_cancle);

        TextView txt_dialog_submit_sure = (TextView) view.findViewById(R.id.txt_dialog_submit_sure);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_text.setText("确认取货");
        Window window = dialogPhoto.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);

        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        dialogPhoto.setCanceledOnTouchOutside(false);

        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();

            }
        });

        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhoto.dismiss();

                // orderId here is the id the transport adapter passed to refund.
                getworker(id, 2, "");

            }
        });
    }

    /**
     * Status comes from the dialogs: 2 pickup, 4 return with reason, 5 delivered. Any response
     * toasts state_msg and reloads TransportList from page 1 for tran_order_type.
     */
    public void getworker(int orderId, int status, String reason) {
        RequestParams params = new RequestParams();
        params.put("code", "worker_update_status");
        params.put("order_id", orderId);
        params.put("status", status);
        params.put("reason", reason);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // If state_msg is missing, getString throws before page is reset, so the list
                    // is not reloaded.
                    Tools.toast(getActivity(), response.getString("state_msg"));
                    page = 1;
                    TransportList.clear();
                    getTranOrderList(page, tran_order_type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // A failed request only runs the base handler; TransportList is left as it was and
                // no reload happens.
                super.onFailure(statusCode, headers, res, t);
            }
        });
    }

}
