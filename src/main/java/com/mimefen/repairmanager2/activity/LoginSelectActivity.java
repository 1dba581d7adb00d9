/*
 * Last login step after the verification code: the user picks a province, city and district and up
 * to three job types, then these are posted with the phone and device id. Province data is fetched
 * at start through CityListsGetPreenter and cached for the address dialog. Job types are loaded
 * from the server each time the job popup opens. Confirming the popup copies the application-wide
 * works map into map and builds typelist from its keys, and vipLogin checks both before posting.
 * On success, the returned id and name go into shared preferences and the main screen opens.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.JobTypeAdapter;
import com.mimefen.repairmanager2.bean.CityListBean;
import com.mimefen.repairmanager2.bean.JobType;
import com.mimefen.repairmanager2.fragment.MyDialogFragment;
import com.mimefen.repairmanager2.mvp_presonter.CityListsGetPreenter;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.JsonParser;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码时选择技能
 */
public class LoginSelectActivity extends BaseActivity2 implements View.OnClickListener, MyDialogFragment.OnAddressChoosedListener, CityListsGetPreenter.CityListsGetListener {
    private Button btn_login;
    private EditText et_code_pcd, et_job_type;
    private SharedPreferences sp;
    /**
     * phone and channelId are sent as they are by vipLogin, as phone and chinaid.
     */
    private String province = "", city = "", district = "", channelId = "", phone = "";
    private LoadingDialog loadingDialog;
    private List<JobType> list = new ArrayList<>();
    private JobTypeAdapter adapter;
    /**
     * Starts as the map getWorks() returned when the activity was built, and is replaced by a
     * LinkedHashMap copy when the job popup is confirmed; vipLogin checks its size.
     */
    private Map<Integer, Integer> map = MyApplication.getInstance().getWorks();
    /**
     * Its keys are the job names shown in et_code_pcd after a confirm.
     */
    private Map<String, Integer> workString = MyApplication.getInstance().getWorkString();
    private LinearLayout ll_pcd, ll_job_type;
    private PopupWindow popupWindow;
    private View viewParent;
    private ListView lv_job_type;
    private boolean isShowing = false;
    /**
     * Comma-joined job ids such as "3,7"; it stays empty until the popup is confirmed, and
     * vipLogin rejects it while empty.
     */
    private String typelist = "";
    /**
     * These three ids come from the address dialog and are reset to null when the chosen address
     * is incomplete.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * The cached province list, null until CityListsGet receives status "1".
     */
    private List<CityListBean.DataBean> data;
    private LinearLayout ll_popup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = MyApplication.getSharedPref();
        //设备id
        channelId = sp.getString("client_id", null);

        Intent intent = getIntent();
        // null if the starting intent carried no phone extra.
        phone = intent.getStringExtra("phone");

        viewParent = LayoutInflater.from(this).inflate(R.layout.activity_login_select, null);
        setContentView(viewParent);
        initView();
        initCityAndDistrict();
    }

    //省市区数据获取请求
    private void initCityAndDistrict() {
        CityListsGetPreenter cityListsGetPreenter = new CityListsGetPreenter();
        cityListsGetPreenter.setCityListsGetListener(this);
        //当前时间戳
        String timestamp = "" + System.currentTimeMillis();
        //密钥
        String appKey = "YOUR_APP_KEY";
        //将参数按照key=value方式组装
        TreeMap<String, String> map = new TreeMap<>();
        map.put("timestamp", timestamp);
        String sign = Tools.getSign(map);
        cityListsGetPreenter.CityListsGet(timestamp, sign, appKey);
    }

    private void initView() {
        ll_pcd = (LinearLayout) findViewById(R.id.ll_pcd);
        ll_job_type = (LinearLayout) findViewById(R.id.ll_job_type);
        ll_job_type.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_job_type = (EditText) findViewById(R.id.et_job_type);
        et_job_type.setOnClickListener(this);
        et_code_pcd = (EditText) findViewById(R.id.et_code_pcd);
        et_code_pcd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click targets differ from what their names suggest: et_job_type opens the address
        // dialog, and et_code_pcd opens the job popup and later shows the chosen job names.
        switch (v.getId()) {
            case R.id.btn_login:
                //登录提交
                vipLogin(phone, channelId);
                break;
            case R.id.et_job_type:
                setDialog();
                break;
            case R.id.et_code_pcd:
                // Any earlier job popup is dismissed before a new one is built.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                showJobPopup();
        }
    }

    //弹出工种框
    private void showJobPopup() {
        // Clears the application-wide selections so each popup starts empty; map is only separate
        // from these after a confirm has copied it.
        MyApplication.getInstance().getWorks().clear();
        MyApplication.getInstance().getWorkString().clear();

        View view = View.inflate(this, R.layout.popupwindow_job_type, null);

        lv_job_type = (ListView) view.findViewById(R.id.lv_job_type);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        //取消
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The copy keeps later clears of the application map, in showJobPopup or
                // onDestroy, from emptying the selection vipLogin checks.
                map = new LinkedHashMap<>(MyApplication.getInstance().getWorks());
                workString = MyApplication.getInstance().getWorkString();

                Set<Integer> s = map.keySet();
                String work = "";
                String workStr = "";
                // Null keys are skipped. For example, keys 3 and 7 give "3,7,", which the trim
                // below turns into "3,7".
                for (Integer integer : s) {
                    if (integer != null) {
                        work = work + integer + ",";
                    }
                }
                Set<String> s2 = workString.keySet();
                for (String s1 : s2) {
                    if (s1 != null) {
                        workStr = workStr + s1 + ",";
                    }
                }

                //去掉末尾的逗号
                if (workStr.length() > 0) {
                    workStr = workStr.substring(0, workStr.length() - 1);
                }
                if (work.length() > 0) {
                    work = work.substring(0, work.length() - 1);
                }
                typelist = work;

                et_code_pcd.setText(workStr);
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touches disabled, only the cancel and confirm buttons close the
        // popup.
        popupWindow.setFocusable(false);
        // 设置popwindow显示位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 设置popwindow的背景色
        ColorDrawable cd = new ColorDrawable();
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(false);

        // The popup is already on screen; the list fills in when the server reply sets an adapter
        // on lv_job_type.
        getJobList();
    }

    //获取可以选择的工种
    private void getJobList() {
        loadingDialog = new LoadingDialog(LoginSelectActivity.this, "正在获取工种...");
        loadingDialog.show();

        RequestParams requestParams = new RequestParams();
        requestParams.put("code", "getalltype");
        HttpUtil.post(requestParams, new MyJsonHttpResponseHandler(LoginSelectActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int result = response.getInt("state");
                    switch (result) {
                        case 1:
                            loadingDialog.dismiss();
                            // data arrives as a JSON array in string form, so it is parsed again
                            // before JsonParser builds the job types; a new adapter replaces any
                            // earlier one.
                            String data = response.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            List<JobType> jobTypeList = JsonParser.parseJobTypeList(jsonArray);
                            adapter = new JobTypeAdapter(getApplicationContext(), jobTypeList);
                            lv_job_type.setAdapter(adapter);

                            break;

                        case 0:
                            loadingDialog.dismiss();
                            String state_msg = response.getString("state_msg");
                            Tools.toast(LoginSelectActivity.this, state_msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //登录请求
    private void vipLogin(String phone, String chinaId) {
        // Picking four or more job types is rejected with a message before anything is sent.
        if (map.size() > 3) {
            Tools.toast(this, "从事工种最多只能选三个!");
            return;
        }
        // Nothing chosen: returns with a message.
        if (map.size() == 0) {
            Tools.toast(this, "请选择工种");
            return;
        }

        // typelist is only set by a confirm, so this rejects job picks that were never confirmed
        // in the popup.
        if (typelist.isEmpty()){
            Tools.toast(this, "请选择工种");
            return;
        }
        loadingDialog = new LoadingDialog(LoginSelectActivity.this, "正在登录...");
        loadingDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", "getlogin");
        //手机号
        requestParams.put("phone", phone);
        requestParams.put("chinaid", chinaId);
        //用户选择（最多选择3个）的工种
        requestParams.put("typelist", typelist);
        requestParams.put("logintype", 0);
        // Each id is null when no complete address was chosen.
        requestParams.put("province", province_id);
        requestParams.put("city", city_id);
        requestParams.put("district", district_id);

        HttpUtil.post(requestParams, new MyJsonHttpResponseHandler(LoginSelectActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int result = response.getInt("state");
                    // Only state 2 counts as a successful login; every other state shows the
                    // server's state_msg.
                    switch (result) {
                        //登錄成功
                        case 2:
                            loadingDialog.dismiss();
                            //登录成功
                            Tools.toast(LoginSelectActivity.this, "登录成功");
                            //获取用户信息
                            int hgId = response.getInt("hgid");
                            //用户名
                            String name = response.getString("name");

                            // commit returns after the write, so screens that read user_id, as
                            // JiluActivity and JinengActivity do, see the new id.
                            sp.edit().putInt("user_id", hgId).putString("nick_name", name).commit();

                            Tools.startActivitytoOther(LoginSelectActivity.this, RepairMainActivity.class);
                            // Finishing stops the back button from returning to this step once
                            // logged in.
                            finish();
                            break;

                        //登錄失敗
                        default:
                            loadingDialog.dismiss();
                            String state_msg = response.getString("state_msg");
                            Tools.toast(LoginSelectActivity.this, state_msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears whichever collection map refers to at this point, and the shared selection.
        map.clear();
        MyApplication.getInstance().getWorks().clear();
    }

    public void setDialog() {
        // The field is cleared first, so closing the dialog without a complete address leaves it
        // empty.
        if (!et_job_type.getText().toString().equals("")) {
            et_job_type.setText("");
        }
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setAddress("");
        // If the province list has not arrived yet, the dialog is given no data from here.
        if (data != null) {
            fragment.setData(data);
        }
        fragment.setOnAddressChoosedListener(this);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onAddressChoosed(String[] address, String stringAddress, String[] addressId) {
        //获取省市区数据
        province_id = addressId[0];
        city_id = addressId[1];
        district_id = addressId[2];
        for (int i = 0; i < address.length; i++) {
            if (address[i].equals("请选择") || address[i].equals("")) {
                province_id = city_id = district_id = null;
                return;
            }
        }
        et_job_type.setText(stringAddress);
    }

    @Override
    public void CityListsGet(CityListBean city) {
        // Status is a string; only "1" caches the data, and other statuses keep whatever was
        // cached before.
        String state = city.getStatus();
        switch (state) {
            case "1":
                data = city.getData();
                break;
        }
    }
}
