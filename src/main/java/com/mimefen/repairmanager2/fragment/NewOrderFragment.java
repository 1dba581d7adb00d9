/*
 * Shows a worker's orders for one day in three tabs, with a week calendar and a year/month wheel
 * for choosing the day. Tabs 1 and 3 load through OrderListPreonter, and tab 2 loads through a
 * direct orderlist_all post. The shared fields type, page, strY and tay decide which request runs
 * and for which date, and each date change, tab switch or broadcast resets page to 1 and refetches
 * into the matching list before passing it to StoreAdapter. onCreateView must run first, because
 * it reads user_id, wires the presenter, registers the receiver, starts a one-shot location fix
 * and builds the views and popups that later handlers use. A shop's phone or address opens a
 * dialog that dials the shop, or geocodes its address and opens a route in the Gaode map app from
 * the current fix.
 */
package com.mimefen.repairmanager2.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amy.monthweek.materialcalendarview.MonthWeekMaterialCalendarView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.AfterOrderActivity;
import com.mimefen.repairmanager2.activity.OrderDetailActivity;
import com.mimefen.repairmanager2.activity.OrderSearchActivity;
import com.mimefen.repairmanager2.activity.ShangHuOrderActivity;
import com.mimefen.repairmanager2.adapter.StoreAdapter;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.OrderList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.mvp_presonter.OrderListPreonter;
import com.mimefen.repairmanager2.service.OnMainServiceClickListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.JsonParser;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.OpenLocalMapUtil;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.CustomLinearLayoutManager;
import com.loopj.android.http.RequestParams;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the header views and tabs, as the AMap location listener, and as
 * the callback target for the adapter and presenter, which deliver loaded lists, shop-info taps
 * and read marks.
 */
public class NewOrderFragment extends Fragment implements View.OnClickListener, AMapLocationListener
        , StoreAdapter.OnViewClickListener, OrderListPreonter.OrderListView {
    private RecyclerView recyclerView;
    private StoreAdapter StoreAdapter;
    private MonthWeekMaterialCalendarView slidelayout;
    private CalendarDay selectedDate;
    private TextView tv_xiala;
    private LinearLayout ll_popup_photo;
    private ImageView iv_xiala, iv_sousuo;
    /**
     * type selects the tab: 1 and 3 load through the presenter and 2 through getOrderList, and
     * item clicks index into the list for the current type. Every assignment to page in this class
     * sets it to 1, so each request asks for the first 15 rows.
     */
    private int type = 1, page = 1;
    private PopupWindow pop_photo = null;
    private RadioButton rb0, rb1, rb2;
    /**
     * Tab-1 rows; item clicks, isRead and orderlist_all all index or refill this same list, so
     * positions must match what the adapter shows.
     */
    private List<ShangHuOrderListBean.DataBean> list = new ArrayList<>();
    /**
     * Tab-2 rows, refilled only by getOrderList's response.
     */
    private List<OrderList> listuser = new ArrayList<>();
    /**
     * Holds -1 when no user_id is stored, and that value is still sent as is.
     */
    private int userId;
    private SharedPreferences sp;
    private OrderListPreonter OrderListPreonter;
    private AlertDialog shopInfoDilog;
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Navigation start point; it stays 0.0 until onLocationChanged receives a successful fix.
     */
    private double longitude;
    private double latitude;
    private GeocodeSearch GeocodeSearch;
    /**
     * End point from the last successful geocode; it is zeroed when a search returns no match.
     */
    private double longitudeEnd;
    private double latitudeEnd;
    private OnMainServiceClickListener onMainServiceClickListener;
    /**
     * SNAME becomes street plus street number after a successful fix; DNAME keeps its default
     * label.
     */
    private String SNAME = "起点", DNAME = "终点";
    /**
     * strY is the last tapped calendar day as yyyy-MM-dd and stays null until a tap; tay is today
     * in the same format and day is today as yyyy年MM月. Both tay and day are set in onCreateView.
     */
    private String strY, tay = "", day = "";
    private static String APP_NAME = "repairmanager";
    private MyBroadcastReceiver receiver;
    /**
     * Tab-3 rows, refilled by orderlist_all2 and read by isReadAfter and item clicks.
     */
    private List<OrderAgainListBean.DataBean> afterList = new ArrayList<>();
    private PopupWindow popNew2;

    /**
     * Held until replaced; the sort popup's list entry calls it only when it is non-null.
     */
    public void setOnMainServiceClickListener(OnMainServiceClickListener onMainServiceClickListener) {
        this.onMainServiceClickListener = onMainServiceClickListener;
    }


    /**
     * 排序
     */
    public void sortPopWindow2(final View view) {
        // Builds a new full-screen popup on each call and keeps it in popNew2, so the search icon
        // can dismiss the previous one before showing another.
        View pop = getActivity().getLayoutInflater().inflate(R.layout.layout_sort, null);
        final LinearLayout ll_popupNew = (LinearLayout) pop.findViewById(R.id.ll_popupNew);
        ImageView iv_close = (ImageView) pop.findViewById(R.id.iv_close);
        LinearLayout ll_riqi = (LinearLayout) pop.findViewById(R.id.ll_riqi);
        LinearLayout ll_list = (LinearLayout) pop.findViewById(R.id.ll_list);
        LinearLayout ll_search = (LinearLayout) pop.findViewById(R.id.ll_search);
        popNew2 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Outside taps leave this popup open; its own entries and the search icon dismiss it.
        popNew2.setFocusable(false);
        popNew2.setOutsideTouchable(false);
        popNew2.setContentView(pop);
        popNew2.showAsDropDown(view);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popNew2.dismiss();
            }
        });
        ll_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date entry only closes the popup.
                popNew2.dismiss();
            }
        });
        ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMainServiceClickListener != null) {
                    onMainServiceClickListener.onServiceClick();
                }
                popNew2.dismiss();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderSearchActivity.class);
                // Passes the current tab type (1, 2 or 3) on to the search screen.
                intent.putExtra("type", type);
                startActivity(intent);
                popNew2.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);
        // Preferences are fetched once, and user_id falls back to -1.
        if (sp == null)
            sp = MyApplication.getSharedPref();
        userId = sp.getInt("user_id", -1);
        OrderListPreonter = new OrderListPreonter();
        // The fragment is registered as the presenter's view before the first request below is
        // sent.
        OrderListPreonter.setOrderListView(this);
        registerBoradcastReceiver();
        initLoc();
        // initView runs while day is still empty; the header text it ends with comes from
        // setWeekSelector using selectedDate.
        initView(view);
        // Builds the year/month popup that the header taps later show.
        InitPhoto();
        Date date = new Date();
        tay = new SimpleDateFormat("yyyy-MM-dd").format(date);
        day = new SimpleDateFormat("yyyy年MM月").format(date);
        // Initial load: tab 1, first page of 15 rows, for today.
        OrderListPreonter.orderlist_all(userId, page, 15, 1, tay);
        return view;
    }

    @Override
    public void showShopInfo(String title, String shopName, String shopPhone, String shopAddress) {
        shopInfoDialog(title, shopName, shopPhone, shopAddress);
    }

    private void shopInfoDialog(String title, String shopName, final String shopPhone, final String shopAddress) {
        shopInfoDilog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom view.
        shopInfoDilog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_shopinfo, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        ImageView iv_address = (ImageView) view.findViewById(R.id.iv_address);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 CALL_PHONE is a runtime permission; when it is missing, this tap
                // only requests it with REQUEST_CODE_ASK_CALL_PHONE and places no call.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + shopPhone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    // Below API 23 the install-time grant is enough, so the call starts directly.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + shopPhone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        iv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Geocodes the shop address; navigation opens only when a match comes back.
                getLatLag(shopAddress);
            }
        });
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("商家名称：" + shopName);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone.setText("商家电话：" + shopPhone);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setText("商家地址：" + shopAddress);
        Window window = shopInfoDilog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参值
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为全屏的80%
        window.setAttributes(p); // 设置生效
        shopInfoDilog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
    }

    @Override
    public void isRead(int position) {
        // Marks a tab-1 order as read on the server (type 1 with its id). On state 1 it reloads
        // the first page for the tapped calendar day, or for today if no day was tapped; any other
        // state toasts the server message.
        RequestParams mParams = new RequestParams();
        mParams.put("code", "is_read");
        mParams.put("type", "1");
        mParams.put("orderid", list.get(position).getId());
        HttpUtil.post(mParams, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                try {
                    int state = result.getInt("state");
                    if (state == 1) {
                        page = 1;
                        list.clear();
                        OrderListPreonter.orderlist_all(userId, page, 15, 1, strY != null ? strY : tay);
                    } else {
                        Tools.toast(getActivity(), result.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void isReadAfter(int position) {
        // Same flow as isRead for afterList: the request carries type 2, and the reload goes
        // through orderlist_all2 with the current type.
        RequestParams mParams = new RequestParams();
        mParams.put("code", "is_read");
        mParams.put("type", "2");
        mParams.put("orderid", afterList.get(position).getId());
        HttpUtil.post(mParams, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                try {
                    int state = result.getInt("state");
                    if (state == 1) {
                        page = 1;
                        afterList.clear();
                        OrderListPreonter.orderlist_all2(userId, page, 15, type, strY != null ? strY : tay);
                    } else {
                        Tools.toast(getActivity(), result.getString("state_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showShopInfoAfter(String title, String shopName, String shopPhone, String shopAddress) {
        shopInfoDialog(title, shopName, shopPhone, shopAddress);
    }

    @Override
    public void orderlist_all(ShangHuOrderListBean bean) {
        // On a non-1 state the old rows are cleared so the previous query's results don't stay on
        // screen, and the server message is shown.
        if (bean.getState() != 1) {
            list.clear();
            StoreAdapter.setStoreData(list);
            Tools.toast(getActivity(), bean.getState_msg());
        } else {
            // Contents are replaced, not appended, so each response fully defines the tab-1 list.
            list.clear();
            List<ShangHuOrderListBean.DataBean> data = bean.getData();
            list.addAll(data);
            StoreAdapter.setStoreData(list);
        }
    }

    @Override
    public void orderlist_all2(OrderAgainListBean bean) {
        // Mirrors orderlist_all for afterList: clear and toast on failure, replace on success.
        if (bean.getState() != 1) {
            afterList.clear();
            StoreAdapter.setAfterData(afterList);
            Tools.toast(getActivity(), bean.getState_msg());
        } else {
            afterList.clear();
            List<OrderAgainListBean.DataBean> data = bean.getData();
            afterList.addAll(data);
            StoreAdapter.setAfterData(afterList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration and location client made in onCreateView.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void registerBoradcastReceiver() {
        // Registered on the host activity, so onDestroyView unregisters through that same
        // activity; keeping the reference in receiver is what lets that cleanup find it.
        receiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        // Any broadcast with this action triggers a reload for today.
        myIntentFilter.addAction("appoint.business.broadcast.action");
        getActivity().registerReceiver(receiver, myIntentFilter);
    }

    /**
     * Reloads for today's date (tay), not the selected one. Type 1 reloads the type-1 list, type 3
     * the after-sale list, and type 2 is not reloaded.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            if (type == 3) {
                OrderListPreonter.orderlist_all2(userId, page, 15, type, tay);
            } else if (type == 1) {
                OrderListPreonter.orderlist_all(userId, page, 15, 1, tay);
            }
        }
    }

    /**
     * 初始化定位
     */
    private void initLoc() {
        mLocationClient = new AMapLocationClient(getActivity());
        // The fragment is the listener, so the fix is delivered to onLocationChanged.
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address data is requested because onLocationChanged builds SNAME from the street fields.
        mLocationOption.setNeedAddress(true);
        // Once-location mode requests a single fix, so the start point reflects where the user was
        // when the view was created.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void initView(View view) {
        tv_xiala = (TextView) view.findViewById(R.id.tv_xiala);
        tv_xiala.setOnClickListener(this);
        tv_xiala.setText(day);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        StoreAdapter = new StoreAdapter(recyclerView);
        recyclerView.setAdapter(StoreAdapter);
        StoreAdapter.setStoreData(list);
        StoreAdapter.setOnViewClickListener(this);
        StoreAdapter.setOnItemClickListener(new StoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), ShangHuOrderActivity.class);
                    intent.putExtra("OrderId", list.get(position).getId());
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("status", listuser.get(position).getStatus());
                    intent.putExtra("orderId", listuser.get(position).getOrderId());
                    startActivity(intent);
                } else if (type == 3) {
                    Intent intent = new Intent(getActivity(), AfterOrderActivity.class);
                    intent.putExtra("OrderId", afterList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        slidelayout = (MonthWeekMaterialCalendarView) view.findViewById(R.id.slidelayout);
        slidelayout.setShowLunar(true);
        //设置当前日期
        final CalendarDay today = CalendarDay.today();
        // selectedDate starts at today and is updated by calendar taps, the wheel popup and the
        // tab-2 button, so setWeekSelector and getOrderList can restore it.
        selectedDate = today;
        slidelayout.setCurrentDate(today);
        slidelayout.setSelectedDate(today);
        //初始化周日历
        setWeekSelector();
        slidelayout.state().edit()
                .setSlideModeChangeListener(new MonthWeekMaterialCalendarView.SlideModeChangeListener() {
                    @Override
                    public void modeChange(MonthWeekMaterialCalendarView.Mode mode) {
                        // Both branches call setWeekSelector, so a switch to month mode is turned
                        // back to week mode and the header is refreshed from selectedDate.
                        if (mode.equals(MonthWeekMaterialCalendarView.Mode.MONTH)) {
                            setWeekSelector();
                        }
                        if (mode.equals(MonthWeekMaterialCalendarView.Mode.WEEK)) {
                            setWeekSelector();
                        }
                    }
                })
                .setSlideDateSelectedlistener(new MonthWeekMaterialCalendarView.SlideDateSelectedlistener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                        selectedDate = date;
                        // The tapped day is formatted twice: as yyyy-MM-dd for the request, kept
                        // in strY for later reloads, and as yyyy年MM月 for the header.
                        SimpleDateFormat dateFormatY = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormatTitleFormatter dateFormatYy = new DateFormatTitleFormatter(dateFormatY);
                        strY = dateFormatYy.format(date) + "";
                        DateFormatTitleFormatter dateFormat = new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年MM月"));
                        String d = dateFormat.format(date) + "";
                        tv_xiala.setText(d);
                        page = 1;
                        // Reloads the current tab for the tapped day; any type other than 1 or 2
                        // goes to orderlist_all2.
                        if (type == 1) {
                            OrderListPreonter.orderlist_all(userId, page, 15, 1, strY);
                        } else if (type == 2) {
                            getOrderList(strY);
                        } else {
                            OrderListPreonter.orderlist_all2(userId, page, 15, type, strY);
                        }
                    }
                })
                .setSlideOnMonthChangedListener(new MonthWeekMaterialCalendarView.SlideOnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                    }
                })
                .commit();
        // Dragging between month and week is off, and the calendar pages instead.
        slidelayout.setCanDrag(false);
        slidelayout.setPagingEnabled(true);
        iv_xiala = (ImageView) view.findViewById(R.id.iv_xiala);
        iv_xiala.setOnClickListener(this);
        iv_sousuo = (ImageView) view.findViewById(R.id.iv_sousuo);
        iv_sousuo.setOnClickListener(this);
        rb0 = (RadioButton) view.findViewById(R.id.rb0);
        rb0.setOnClickListener(this);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        rb1.setOnClickListener(this);
        rb2 = (RadioButton) view.findViewById(R.id.rb2);
        rb2.setOnClickListener(this);
    }

    /**
     * 设置周模式
     */
    private void setWeekSelector() {
        //默认周模式
        slidelayout.setMode(MonthWeekMaterialCalendarView.Mode.WEEK);
        //文本显示
        DateFormatTitleFormatter dateFormat = new DateFormatTitleFormatter(new SimpleDateFormat("yyyy年MM月"));
        // The header follows selectedDate, not the page the calendar is showing.
        String d = dateFormat.format(selectedDate) + "";
        tv_xiala.setText(d);
        //重新开始动画
        slidelayout.setAnimatStart(true);
        // 设置不需要动画
        slidelayout.setAnimatStart(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiala:
            case R.id.iv_xiala:
                // Plays the slide-in animation on the popup body, then shows the year/month popup
                // at the bottom of the screen.
                ll_popup_photo.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                pop_photo.showAtLocation(ll_popup_photo, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_sousuo:
                // Dismissing first keeps only one sort popup open, since sortPopWindow2 builds a
                // fresh one on each call.
                if (popNew2 != null) {
                    popNew2.dismiss();
                }
                sortPopWindow2(iv_sousuo);
                break;
            // Each tab resets to today and page 1 and loads with tay. rb1 also resets
            // selectedDate to today, since getOrderList's response re-selects selectedDate.
            case R.id.rb0:
                type = 1;
                page = 1;
                tv_xiala.setText(day);
                slidelayout.setCurrentDate(CalendarDay.today());
                slidelayout.setSelectedDate(CalendarDay.today());
                OrderListPreonter.orderlist_all(userId, page, 15, 1, tay);
                break;
            case R.id.rb1:
                type = 2;
                page = 1;
                selectedDate = CalendarDay.today();
                tv_xiala.setText(day);
                slidelayout.setCurrentDate(CalendarDay.today());
                slidelayout.setSelectedDate(CalendarDay.today());
                getOrderList(tay);
                break;
            case R.id.rb2:
                type = 3;
                page = 1;
                tv_xiala.setText(day);
                slidelayout.setCurrentDate(CalendarDay.today());
                slidelayout.setSelectedDate(CalendarDay.today());
                OrderListPreonter.orderlist_all2(userId, page, 15, type, tay);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the tab-2 list with a direct orderlist_all post (type 2, first page of 15) instead
     * of going through the presenter; time is a yyyy-MM-dd day.
     */
    public void getOrderList(String time) {
        RequestParams params = new RequestParams();
        params.put("code", "orderlist_all");
        params.put("workerid", userId);
        params.put("page", page);
        params.put("pagenum", 15);
        params.put("type", 2);
        params.put("time_data", time);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                try {
                    int state = result.getInt("state");
                    if (state == 1) {
                        // New rows replace listuser entirely; a non-1 state empties it and shows
                        // the message.
                        listuser.clear();
                        String data = result.getString("data");
                        List<OrderList> list = JsonParser.parseOrderList(new JSONArray(data));
                        listuser.addAll(list);
                        StoreAdapter.setUserData(listuser);
                    } else {
                        listuser.clear();
                        StoreAdapter.setUserData(listuser);
                        Tools.toast(getActivity(), result.getString("state_msg"));
                    }
                    // Reapplies selectedDate to the calendar after each response, in both
                    // branches; a JSON error skips this step.
                    slidelayout.setCurrentDate(selectedDate);
                    slidelayout.setSelectedDate(selectedDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void InitPhoto() {
        // Builds the year/month wheel popup once. Confirming jumps the calendar to day 1 of the
        // chosen month and reloads the current tab for that day.
        pop_photo = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_popup, null);
        ll_popup_photo = (LinearLayout) view.findViewById(R.id.ll_popup);
        //设置窗口宽高
        pop_photo.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop_photo.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older Android versions.
        pop_photo.setBackgroundDrawable(new BitmapDrawable());
        pop_photo.setFocusable(true);
        pop_photo.setOutsideTouchable(true);
        pop_photo.setContentView(view);

        // 取消
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        // 确认
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);

        final WheelView wv_year_month = (WheelView) view.findViewById(R.id.wv_year_month);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.wv_month);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_photo.dismiss();
                ll_popup_photo.clearAnimation();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel shows months 01–12 while CalendarDay takes a zero-based month here, so
                // picking "03" gives month 2, day 1.
                CalendarDay day = CalendarDay.from(Integer.parseInt(wv_year_month.getSelectionItem().toString()),
                        Integer.parseInt(wv_month.getSelectionItem().toString()) - 1, 1);
                selectedDate = day;
                slidelayout.setCurrentDate(day);
                slidelayout.setSelectedDate(day);
                tv_xiala.setText(wv_year_month.getSelectionItem().toString() + "年" + wv_month.getSelectionItem().toString() + "月");
                pop_photo.dismiss();
                ll_popup_photo.clearAnimation();
                page = 1;
                SimpleDateFormat dateFormatY = new SimpleDateFormat("yyyy-MM-dd");
                DateFormatTitleFormatter dateFormatYy = new DateFormatTitleFormatter(dateFormatY);
                // Formats the new selectedDate, the first of the chosen month, as yyyy-MM-dd for
                // the request.
                String tt = dateFormatYy.format(selectedDate) + "";
                if (type == 1) {
                    OrderListPreonter.orderlist_all(userId, page, 15, 1, tt);
                } else if (type == 2) {
                    getOrderList(tt);
                } else {
                    OrderListPreonter.orderlist_all2(userId, page, 15, type, tt);
                }
            }
        });
        // 样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.selectedTextColor = getResources().getColor(R.color.orange);
        style.textSize = 14;
        wv_year_month.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        wv_year_month.setSkin(WheelView.Skin.None);
        wv_year_month.setWheelData(createYearDatas());
        // If the current year is Y, the list runs from 2016 through Y+1, so size()-2 selects Y.
        wv_year_month.setSelection(createYearDatas().size() - 2);
        wv_year_month.setStyle(style);

        wv_month.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        wv_month.setSkin(WheelView.Skin.None);
        int selectionYear = wv_year_month.getSelection();
        String year = createYearDatas().get(selectionYear);
        // The month wheel's data is the selected year's map entry, and every year maps to the same
        // twelve months.
        wv_month.setWheelData(createMonthDatas().get(year));
        wv_month.setStyle(style);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.MONTH is zero-based, which matches the current month's index within 01–12.
        wv_month.setSelection(calendar.get(Calendar.MONTH));

        // Joining links the month wheel to the year wheel, which switches to the map entry for
        // each year; the map keys match createYearDatas.
        wv_year_month.join(wv_month);
        wv_year_month.joinDatas(createMonthDatas());

        wv_month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {

            }
        });
    }


    /**
     * Keys are the same year strings as in createYearDatas, and each key maps to one shared, fixed
     * list of 01–12.
     */
    private HashMap<String, List<String>> createMonthDatas() {
        HashMap<String, List<String>> map = new HashMap();
        List<String> years2016 = new ArrayList<String>();
        years2016.add(2016 + "");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Loops from 2016 up to the current year in GMT+8 and adds i+1 each time, so the last key
        // is next year.
        for (int i = 2016; i < calendar.get(Calendar.YEAR) + 1; i++) {
            years2016.add((i + 1) + "");
        }
        String[] month01 = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",};
        for (int i = 0; i < years2016.size(); i++) {
            map.put(years2016.get(i), Arrays.asList(month01));
        }
        return map;
    }

    private List<String> createYearDatas() {
        List<String> list = new ArrayList<String>();
        list.add(2016 + "");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 2016; i < calendar.get(Calendar.YEAR) + 1; i++) {
            list.add((i + 1) + "");
        }
        return list;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success; a failed or null fix keeps the previous start point and name.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            SNAME = aMapLocation.getStreet() + aMapLocation.getStreetNum();
        }
    }

    /**
     * 根据地址获取经纬度
     *
     * @param address
     */
    private void getLatLag(String address) {
        // A new GeocodeSearch is created on each tap, and its result arrives asynchronously in the
        // listener below.
        GeocodeSearch = new GeocodeSearch(getActivity());
        GeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // On any code other than success, the end point keeps whatever it held before.
                // openGaoDeMap runs only when a geocode match is found.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        longitudeEnd = geocodeAddress.getLatLonPoint().getLongitude();
                        latitudeEnd = geocodeAddress.getLatLonPoint().getLatitude();
                    } else {
                        // No match: the end point is zeroed and no map is opened.
                        longitudeEnd = 0;
                        latitudeEnd = 0;
                        return;
                    }
                } else {
                    return;
                }
                openGaoDeMap(latitude, longitude, SNAME, latitudeEnd, longitudeEnd, DNAME);
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address.trim(), "029");
        GeocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * @param lat     当前纬度
     * @param lon     当前经度
     * @param SNAME   起点名称
     * @param lat2    目的地纬度
     * @param lon2    目的地经度
     * @param DNAME   目的地名称
     */
    private void openGaoDeMap(double lat, double lon, final String SNAME, double lat2, double lon2, final String DNAME) {
        // Without the map app installed, only a toast is shown.
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            try {
                //定位和地理编码返回的坐标已是高德坐标系，无需转换
                DPoint desLatLng = null;
                DPoint desLatLng2 = null;
                // If creating either point throws, one point stays null and the check below skips
                // the launch without telling the user.
                try {
                    desLatLng = new DPoint(lat, lon);
                    desLatLng2 = new DPoint(lat2, lon2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (desLatLng != null && desLatLng2 != null) {
                    String uri = OpenLocalMapUtil.getGdMapUri(APP_NAME, String.valueOf(desLatLng.getLatitude()), String.valueOf(desLatLng.getLongitude()), SNAME, String.valueOf(desLatLng2.getLatitude()), String.valueOf(desLatLng2.getLongitude()), DNAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setPackage restricts the VIEW intent to the Gaode map app, so the route URI
                    // is not offered to other handlers.
                    intent.setPackage("com.autonavi.minimap");
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Launch failures are only logged.
                e.printStackTrace();
            }
        } else {
            // 没有安装
            Toast.makeText(getActivity(), "请安装高德地图查看导航！", Toast.LENGTH_SHORT).show();
        }
    }
}
