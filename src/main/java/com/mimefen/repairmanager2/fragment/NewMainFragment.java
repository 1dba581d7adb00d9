/*
 * Builds the worker home screen: a profile header, a rotating notice strip, a grid of feature
 * shortcuts and a work on/off switch. onCreateView reads the stored user id and work flag, starts
 * the presenters for the profile, balance, notices and update check, and then binds the views. The
 * presenters report back through the listener methods, which fill the header, the notice flipper
 * and the unread badge. The profile reply writes the certification code into both the audit field
 * and the shared Consts values, and several shortcuts, the flipper and the work switch act only
 * when that code is "2". Two receivers registered on the host activity reload notices, reload the
 * profile or resync the work switch, and the logout paths clear the shared preferences and open
 * the login screen.
 */
package com.mimefen.repairmanager2.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.activity.EdituserWebActivity;
import com.mimefen.repairmanager2.activity.HelpOrderActivity;
import com.mimefen.repairmanager2.activity.JinengActivity;
import com.mimefen.repairmanager2.activity.LoginActivity;
import com.mimefen.repairmanager2.activity.MyBillActivity;
import com.mimefen.repairmanager2.activity.MyCommentActivity;
import com.mimefen.repairmanager2.activity.MyInfoActivity;
import com.mimefen.repairmanager2.activity.MySettingActivity;
import com.mimefen.repairmanager2.activity.NewCertificationActivity;
import com.mimefen.repairmanager2.activity.NocityActivity;
import com.mimefen.repairmanager2.activity.NoticeActivity;
import com.mimefen.repairmanager2.activity.QingjiaActivity;
import com.mimefen.repairmanager2.activity.SkillActivity;
import com.mimefen.repairmanager2.activity.SugestionActivity;
import com.mimefen.repairmanager2.activity.SuperStarActivity;
import com.mimefen.repairmanager2.activity.TuanduiActivity;
import com.mimefen.repairmanager2.activity.TuiJianActivity;
import com.mimefen.repairmanager2.activity.WodeShouruActivity;
import com.mimefen.repairmanager2.adapter.MainAdapter;
import com.mimefen.repairmanager2.bean.CheckUpdateBean;
import com.mimefen.repairmanager2.bean.IsOrderBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.bean.NoticeBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.bean.update.CashInfo;
import com.mimefen.repairmanager2.bean.update.IncomeBean;
import com.mimefen.repairmanager2.mvp_presonter.BalancePresonter;
import com.mimefen.repairmanager2.mvp_presonter.CkeckingUpdate;
import com.mimefen.repairmanager2.mvp_presonter.LoginOutPresonter;
import com.mimefen.repairmanager2.mvp_presonter.NewMainPresonter;
import com.mimefen.repairmanager2.update.UpdateManager;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.NetworkUtil;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class NewMainFragment extends Fragment implements BalancePresonter.IncomeCallBack,LoginOutPresonter.OnLoginOutListener, View.OnClickListener, NewMainPresonter.OnMainViewListener, CkeckingUpdate.CheckingUpdateCallBack {
    /**
     * Created in initMainPresonter with this fragment as listener; it delivers profile, notice and
     * login-check results back here, and the work switch and checkLoginAnother also call it.
     */
    private NewMainPresonter mainPresonter;
    /**
     * Read from the preference "user_id" in onCreateView, -1 when absent, and sent with every
     * presenter call and HTTP request in this class.
     */
    private int userId;
    private GridView gv_main;
    /**
     * Grid labels. The item click handler switches on the label text at the clicked position, so
     * renaming an entry here needs the matching case in onViewCreated changed too; kept
     * index-aligned with res because MainAdapter receives both lists.
     */
    private List<String> Strings =new ArrayList<>();
    /**
     * Grid icons, one per label in Strings at the same index.
     */
    private List<Drawable>res=new ArrayList<>();
    private MainAdapter MainAdapter;
    private ImageView iv_tuandui;
    private RelativeLayout rl_tongzhi;
    private CircleImageView img_circleview_newmain;
    private TextView tv_qingjia;
    private TextView tv_user_name;
    private TextView tv_user_type;
    private TextView tv_user_phone;
    /**
     * Certification code from the last profile reply; it is null until that reply arrives, so
     * every "2".equals(audit) check fails before then and the gated actions show their toast
     * instead.
     */
    private String audit;
    private String is_full_time;
    private ImageView iv_renzheng;
    private ImageView iv_user_type;
    private ViewFlipper vf_mainfragment;//公告
    /**
     * Notices behind the flipper; sign1 empties it before each reload, onLoadBanner replaces it,
     * and the flipper click handler indexes it by the displayed child.
     */
    private List<NoticeBean.DataBean> information_lists = new ArrayList<>();
    /**
     * Assigned only by registerBoradcastReceiver; onCreateView uses its null state to register
     * both receivers once per fragment instance.
     */
    private MyBroadcastReceiver receiver;
    private ImageView iv_superstar;
    private LoginOutPresonter loginOutPresonter;
    private TextView tv_num;
    private Button bt_daikexiadan;
    private LinearLayout ll_gonggao;
    private BalancePresonter mPresonter;
    private String totalrevenue;//总余额
    private String canCash;//可提现余额
    /**
     * Filled by getIncomeInfo from the balance presenter's income reply.
     */
    private List<IncomeBean.DataBean> mData;
    private ImageView iv_work;//开工按钮
    /**
     * Current work switch state; mirrors the preference "isWork", which onClick writes and
     * MyReceiver reads back.
     */
    private boolean isWork;
    private SharedPreferences sp;
    private CashInfo mCashInfo;
    private IncomeBean mIncomeBean;
    /**
     * Receiver for the refresh action and the two work actions, registered by initReciver.
     */
    private MyReceiver myReceiver;
    private String city;
    private String orderCount;
    /**
     * Creates the balance presenter with this fragment as callback and requests the cash and
     * income info for userId; the replies arrive in getCashInfo and getIncomeInfo.
     */
    private void initBalancePresonter() {
        mPresonter = new BalancePresonter();
        mPresonter.setmIncomeCallBack(this);
        mPresonter.getCashInfo(userId);
        mPresonter.getIncomeInfo(userId, 1, 10, "0");
    }
    /**
     * Registers MyReceiver on the host activity for the refresh action and both work actions;
     * onDestroy unregisters it through the same activity.
     */
    private void initReciver() {
        //实例化过滤器并设置要过滤的广播
        myReceiver = new MyReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("refesh.broadcast.action");
        intentFilter.addAction("start.work.broadcast.action");
        intentFilter.addAction("end.work.broadcast.action");
        getActivity().registerReceiver(myReceiver,intentFilter);
    }

    @Override
    public void getIncomeInfo(IncomeBean mIncomeBean) {
        // Keeps the whole reply as well as its data list.
        this.mIncomeBean=mIncomeBean;
        mData = mIncomeBean.getData();
    }

    @Override
    public void getCashInfo(CashInfo mCashInfo) {
        this.mCashInfo=mCashInfo;

    }

    @Override
    public void getNotDoOrder(NotDoOrderBean bean) {

    }

    /**
     * Reloads the notices whenever the "worker.notice.broadcast.action" broadcast arrives.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sign1();
        }
    }
    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        // The field is set before registering, which is what stops onCreateView from registering
        // both receivers again.
        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("worker.notice.broadcast.action");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Empties the notice list and asks the presenter for notices, whose reply lands in
     * onLoadBanner. It runs from onCreateView, onResume and the notice broadcast, so the first
     * display of the fragment requests twice.
     */
    public void sign1(){
        information_lists.clear();
        mainPresonter.getBanner(userId+"",1,5);


    }
    /**
     * Replaces the flipper's item views with one per notice from the first, so child i shows notice i.
     */
    public void setVfMainfragment(List<NoticeBean.DataBean> lists) {
        // Reveals the notice strip for any caller, not only onLoadBanner.
        ll_gonggao.setVisibility(View.VISIBLE);
        vf_mainfragment.removeAllViews();
        // Resetting to the first child keeps the displayed index and the notice index in step,
        // which the flipper click handler relies on.
        vf_mainfragment.setDisplayedChild(0);
        for (int i = 0; i < lists.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(vf_mainfragment.getContext()).inflate(R.layout.vf_item, null);
            TextView txt_vf = (TextView) view.findViewById(R.id.txt_vf);
            txt_vf.setText(lists.get(i).getTitle());
            vf_mainfragment.addView(view);
        }
    }

    @Override
    public void onLoadBanner(NoticeBean bean) {
        // Only status "1" is handled; any other status leaves the flipper, the strip and the badge
        // as they were.
        String s = bean.getStatus();
        switch (s) {
            case "1":
                // Replaces the list cleared by sign1; when the new list is empty the strip keeps
                // its earlier visibility, which initView sets to GONE on a fresh fragment.
                information_lists = bean.getData();
                if (information_lists.size() > 0) {
                    ll_gonggao.setVisibility(View.VISIBLE);
                    setVfMainfragment(information_lists);
                }
                // An empty or "0" count hides the badge; any other count, such as "3", is shown as
                // it is.
                if (bean.getCount().equals("")||bean.getCount().equals("0")){
                    tv_num.setVisibility(View.GONE);
                }else{
                    tv_num.setText(bean.getCount());
                    tv_num.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Starts the server update check; its result comes back through getUpdateInfo.
     */
    public void checkUpdate(){
        CkeckingUpdate ckeckingUpdate = new CkeckingUpdate();
        ckeckingUpdate.setCallBack(this);
        ckeckingUpdate.checkUpdate();

    }
    @Override
    public void getUpdateInfo(CheckUpdateBean.DataBean bean) {
        // Stores the server's version number, download link, description and name on the
        // application object, then builds an UpdateManager on the host activity and runs its
        // check. The number must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        String number = bean.getNumber();
        String link = bean.getLink();
        String desc = bean.getDesc();
        String name = bean.getName();
        MyApplication.getInstance().setVersionCode(Integer.parseInt(number));
        MyApplication.getInstance().setDownloadUrl(link);
        MyApplication.getInstance().setUpdateInfo(desc);
        MyApplication.getInstance().setVersionName(name);
        UpdateManager manager = new UpdateManager(getActivity());
        manager.checkUpdate();
    }


    @Override
    public void onLoadUserInfo(UserModel model) {
        // State 0 shows a data error toast and state 1 fills the header; any other state is
        // ignored.
        switch (model.getState()) {
            case 0:
                Tools.toast(getActivity(), "数据错误");
                break;
            case 1:
                UserModel.DataBean data = model.getData();
                audit = data.getAudit();//是否认证 1 未通过 0未认证 2已认证
                // Copies the certification code and the other profile flags into the shared Consts
                // fields that onClick and QiniuConfig read, before the status check below can
                // return.
                Consts.audit=audit;
                Consts.mess = data.getMess();
                Consts.is_select_skill=data.getIs_select_skill();
                Consts.extend_qrcode=data.getExtend_qrcode();
                // Codes "0" and "1" set their icon and open the certification prompt, "2" and "3"
                // only set an icon, and any other code leaves the icon as it was.
                if ("0".equals(audit)){
                    iv_renzheng.setBackgroundResource(R.mipmap.wrz_icon);
                    isRenzheng();
                }else if ("2".equals(audit)){
                    iv_renzheng.setBackgroundResource(R.mipmap.yrz_icon);
                }else if("1".equals(audit)){
                    iv_renzheng.setBackgroundResource(R.mipmap.wtg_icon);
                    isRenzheng();
                }else if ("3".equals(audit)){
                    iv_renzheng.setBackgroundResource(R.mipmap.shz_icon);
                }
                String status = data.getStatus();//状态 3 账号在不同设备登录, 请重新登录
                // Status "3" clears the stored session but client_id, opens the login screen,
                // finishes the open activities and stops here.
                if ("3".equals(status)) {
                    Tools.toast(getActivity(), "您的账号在不同设备登录过,请重新登录！");
                    String cid = MyApplication.getSharedPref().getString("client_id", null);
                    MyApplication.getSharedPref().edit().clear().putString("client_id", cid).commit();
                    Tools.startActivitytoOther(getActivity(), LoginActivity.class);
                    MyApplication.getInstance().finishActivities();
                    return;
                }

                String name = data.getName();
                is_full_time = data.getIs_full_time();//0 兼职1全职 其他合作者
                String phone_number = data.getPhone_number();
                String icon = data.getIcon();
                // "0" and "1" get their own type icons, and every other value, an empty one
                // included, gets the third icon.
                if (is_full_time.equals("0")){
                    iv_user_type.setImageResource(R.mipmap.jz_icon);
                }else if (is_full_time.equals("1")){
                    iv_user_type.setImageResource(R.mipmap.qz_icon);
                }else{
                    iv_user_type.setImageResource(R.mipmap.hzz_icon);
                }
                tv_user_name.setText(name);
                // The label under the name doubles as the skills shortcut; its text follows the
                // same flag that onClick uses to choose the skills screen.
                if (Consts.is_select_skill.equals("1")){
                    tv_user_type.setText("查看技能");
                }else{
                    tv_user_type.setText("完善技能");
                }
                tv_user_phone.setText(phone_number);
                //是否为团队 manager_id 0为团队
                if (data.getManager_id().equals("0")){
                    iv_tuandui.setVisibility(View.VISIBLE);
                }else{
                    iv_tuandui.setVisibility(View.GONE);
                }
                // A null or empty icon keeps whatever avatar the view already shows.
                if (icon != null && !icon.equals("")) {
                    Glide.with(this).load(icon).into(img_circleview_newmain);
                }

                // Saves the avatar and name even when the icon is empty, then starts the follow-up
                // requests; QiniuConfig reads the Consts.audit value written above.
                sp.edit().putString("avatar", icon).putString("name", name).commit();
                QiniuConfig();
                break;
        }
    }

    /**
     * 获取七牛云地址
     */
    public void QiniuConfig(){
        // Sends up to three independent posts: the upload config, the leave period and, for audit
        // "2" only, a pop-up notice. Each handler acts only on the states it checks and prints
        // JSON errors without touching the views.
        RequestParams params = new RequestParams();
        params.put("code","QiniuConfig");
        HttpUtil.post(params,new MyJsonHttpResponseHandler(getActivity()){
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                try {
                    // Stores the returned data string in Consts.QINIUYUN only when state is 1.
                    if (jsonObject.getInt("state")==1){
                        String data1 = jsonObject.getString("data");
                        Consts.QINIUYUN=data1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //获取请假详情
        RequestParams params1 = new RequestParams();
        params1.put("code","LeaveTime");
        params1.put("worker_id",userId);
        HttpUtil.post(params1,new MyJsonHttpResponseHandler(getActivity()){
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                try {
                    int sate=jsonObject.getInt("state");
                    switch (sate){
                        case 1:
                            JSONObject data = jsonObject.getJSONObject("data");
                            String start_time = data.getString("start_time");
                            String end_time = data.getString("end_time");
                            // Reformats both times from the full timestamp pattern to month/day
                            // hour:minute. If parsing the start fails, the end is never parsed and
                            // both keep their raw form; if only the end fails, the start is
                            // already converted.
                            DateFormat dateFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            DateFormat dateFormat2 = new SimpleDateFormat(
                                    "MM/dd HH:mm");
                            try {
                                Date date0 = dateFormat.parse(start_time);
                                start_time = dateFormat2.format(date0);
                                Date date1 = dateFormat.parse(end_time);
                                end_time = dateFormat2.format(date1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // State 1 shows the leave banner with both times, state 2 hides it,
                            // and any other state leaves it unchanged.
                            tv_qingjia.setVisibility(View.VISIBLE);
                            tv_qingjia.setText("请假中("+start_time+"-"+end_time+")");
                            break;
                        case 2:
                            tv_qingjia.setVisibility(View.GONE);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Checked against the Consts copy that onLoadUserInfo writes just before calling this
        // method.
        if (Consts.audit.equals("2")){
            //公告类
            RequestParams params2 = new RequestParams();
            params2.put("code","notice_frame");
            params2.put("worker_id",userId);
            HttpUtil.post(params2,new MyJsonHttpResponseHandler(getActivity()){
                @Override
                public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                    super.onSuccess(i, headers, jsonObject);
                    try {
                        int state=jsonObject.getInt("state");
                        switch (state){
                            case 1:
                                JSONObject data = jsonObject.getJSONObject("data");
                                // State 1 opens NoticeActivity with the notice id, title and
                                // contents; all three keys must exist in data, or getString throws
                                // and the screen is not opened.
                                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                                intent.putExtra("id",data.getString("id"));
                                intent.putExtra("title",data.getString("title"));
                                intent.putExtra("contents",data.getString("contents"));
                                startActivity(intent);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        }


    }
    /**
     * Shows the certification prompt called from onLoadUserInfo; the positive button opens
     * NewCertificationActivity and the negative button's listener does nothing.
     */
    private void isRenzheng(){
        new com.mimefen.repairmanager2.view.AlertDialog(getActivity()).builder()
                .setTitle("认证通过后才可以接单哦！您还没有认证，赶紧先去提交认证信息吧!")
                .setPositiveButton("前往认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tools.startActivitytoOther(getContext(),NewCertificationActivity.class);
                    }
                })
                .setNegativeButton("暂不认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }
    @Override
    public void isCanorder(IsOrderBean bean) {
        // Shows the server's message for the work switch request; the switch image and isWork were
        // already changed in onClick before this reply.
        Tools.toast(getActivity(), bean.getState_msg());
    }

    @Override
    public void loginOut(LoginOutBean bean) {
        // State 1 clears every stored preference, client_id included, opens the login screen and
        // calls finishActivities on the application; other states do nothing.
        if (bean.getState() == 1) {
                MyApplication.getSharedPref().edit().clear().commit();
                Tools.startActivitytoOther(getActivity(), LoginActivity.class);
                MyApplication.getInstance().finishActivities();
        }
    }

    @Override
    public void checkLoginAnother(LoginOutBean bean) {
        // State 2 shows the other-device toast and asks the presenter to log out userId; other
        // states are ignored.
        if (bean.getState()==2){
            Tools.toast(getActivity(), "您的账号在不同设备登录过,请重新登录！");
            mainPresonter.loginOut(1, userId);
        }
    }

    @Override
    public void getUserModel(UserModel.DataBean data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // receiver is null only before the first registration, so a view rebuilt on the same
        // fragment instance does not register the receivers a second time.
        if (receiver == null) {
            registerBoradcastReceiver();
            initReciver();
        }
        View view = inflater.inflate(R.layout.fragment_new_main, container, false);
        NetworkUtil.checkNetworkState(getActivity());
        sp = MyApplication.getSharedPref();
        // sp and userId are read before the presenters start because every request below sends
        // userId.
        userId = sp.getInt("user_id", -1);
        isWork = sp.getBoolean("isWork", false);
        // The requests start before initView assigns the view fields that the listener methods
        // write to, so their results must be delivered after this method returns.
        initMainPresonter();
        initBalancePresonter();
        sign1();
        checkUpdate();
        initView(view);//初始化
        // Created after the view exists, with this fragment as its listener.
        loginOutPresonter = new LoginOutPresonter();
        loginOutPresonter.setOnLoginOutListener(this);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on the flipper opens the notice that is currently shown, for audit "2" only.
        vf_mainfragment.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if ("2".equals(audit)){
                                                       Intent intent = new Intent(getActivity(), EdituserWebActivity.class);
                                                       int displayedChild = vf_mainfragment.getDisplayedChild();
                                                       int size = information_lists.size();
                                                       if (size == 0) {
                                                           return;
                                                       }
                                                       // Wraps the displayed index into the list range, so
                                                       // index 3 with 3 notices becomes 0; the empty list
                                                       // returns early above, so the modulo never divides
                                                       // by zero.
                                                       if (displayedChild > size || displayedChild == size) {
                                                           displayedChild = displayedChild % size;
                                                       }
                                                       intent.putExtra("id", information_lists.get(displayedChild).getId());
                                                       intent.putExtra("title", "公告消息");
                                                       startActivity(intent);
                                                   }else{
                                                       Toast.makeText(getActivity(),"认证通过后才可以查看消息！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                                                   }
                                               }
                                           }

        );
        // Dispatches by the label at the clicked position rather than by the position itself.
        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String trim = Strings.get(i);
                switch (trim){
                    case "使用指南":
                        Intent  intent = new Intent(getActivity(), EdituserWebActivity.class);
                        intent.putExtra("id", "");
                        intent.putExtra("title", "");
                        startActivity(intent);
                        break;
                    case "基本资料":
                        //对接我的资料
                        Intent intent1 = new Intent(getActivity(), MyInfoActivity.class);
                        startActivity(intent1);
                        break;
                    case "我的收入":
                        // The income, comment, bill, leave and share entries open their screens
                        // only for audit "2" and otherwise show a long toast; the guide, profile,
                        // feedback and settings entries have no such check.
                        if ("2".equals(audit)){
                            Intent intent3 = new Intent(getActivity(), WodeShouruActivity.class);
                            startActivity(intent3);
                        }else{
                            Toast.makeText(getActivity(),"认证通过后才可以查看收入！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                        }

                        break;
                    case "我的评价":
                        if ("2".equals(audit)){
                            Tools.startActivitytoOther(getActivity(),MyCommentActivity.class);
                        }else{
                            Toast.makeText(getActivity(),"认证通过后才可以查看评价！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                        }
                        // 对接我的评价

                        break;
                    case "我的账单":
                        if ("2".equals(audit)){
                            Tools.startActivitytoOther(getActivity(),MyBillActivity.class);
                        }else{
                            Toast.makeText(getActivity(),"认证通过后才可以查看账单！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "我的请假":
                        if ("2".equals(audit)){
                            startActivity(new Intent(getActivity(), QingjiaActivity.class));
                        }else{
                            Toast.makeText(getActivity(),"认证通过后才可以请假！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "推荐分享":
                        if ("2".equals(audit)){
                            Tools.startActivitytoOther(getContext(),TuiJianActivity.class);
                        }else{
                            Toast.makeText(getActivity(),"认证通过后才可以推荐分享！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "意见反馈":
                        startActivity(new Intent(getActivity(), SugestionActivity.class));
                        break;
                    case "设置中心":
                        startActivity(new Intent(getActivity(),MySettingActivity.class));
                        break;
                }

            }
        });
    }

    /**
     * Creates the main presenter with this fragment as listener and requests the profile, which
     * lands in onLoadUserInfo.
     */
    private void initMainPresonter() {
        mainPresonter = new NewMainPresonter();
        mainPresonter.setOnMainViewListener(this);
        mainPresonter.getUserModel(userId);
    }

    private void initView(View view) {
        // Both lists are fields that outlive the view, so they are cleared first; without that, a
        // rebuilt view would show each entry twice.
        Strings.clear();
        res.clear();
        Strings.add("基本资料");
        Strings.add("推荐分享");
        Strings.add("我的评价");
        Strings.add("我的收入");
        Strings.add("我的请假");
        Strings.add("设置中心");
        Strings.add("意见反馈");
        Strings.add("使用指南");


        res.add(getResources().getDrawable(R.mipmap.jbzl_icon));
        res.add(getResources().getDrawable(R.mipmap.tjfx_icon));
        res.add(getResources().getDrawable(R.mipmap.wdpj_icon));
        res.add(getResources().getDrawable(R.mipmap.wdzd_icon));
        res.add(getResources().getDrawable(R.mipmap.wdqj_icon));
        res.add(getResources().getDrawable(R.mipmap.szzx_icon));
        res.add(getResources().getDrawable(R.mipmap.yjfk_icon));
        res.add(getResources().getDrawable(R.mipmap.syzn_icon));



        gv_main = (GridView) view.findViewById(R.id.gv_main);
        // A transparent selector removes the default press highlight on the grid cells.
        gv_main.setSelector(new ColorDrawable(Color.TRANSPARENT));
        MainAdapter = new MainAdapter(getActivity(),Strings,res);
        gv_main.setAdapter(MainAdapter);
        iv_tuandui = (ImageView) view.findViewById(R.id.iv_tuandui);
        iv_tuandui.setOnClickListener(this);
        iv_superstar = (ImageView) view.findViewById(R.id.iv_superstar);
        iv_superstar.setOnClickListener(this);
        rl_tongzhi = (RelativeLayout) view.findViewById(R.id.rl_tongzhi);
        img_circleview_newmain = (CircleImageView) view.findViewById(R.id.img_circleview_newmain);
        tv_qingjia = (TextView) view.findViewById(R.id.tv_qingjia);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_type = (TextView) view.findViewById(R.id.tv_user_type);
        tv_user_type.setOnClickListener(this);
        tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
        iv_renzheng = (ImageView) view.findViewById(R.id.iv_renzheng);
        iv_user_type = (ImageView) view.findViewById(R.id.iv_user_type);
        iv_work = (ImageView) view.findViewById(R.id.iv_work);
        ll_gonggao = (LinearLayout) view.findViewById(R.id.ll_gonggao);
        // The notice strip starts hidden unless notices were already loaded into this fragment
        // instance.
        if (information_lists.size()>0){
            ll_gonggao.setVisibility(View.VISIBLE);
        }else{
            ll_gonggao.setVisibility(View.GONE);
        }
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        rl_tongzhi.setOnClickListener(this);
        vf_mainfragment = (ViewFlipper) view.findViewById(R.id.vf_mainfragment);
        bt_daikexiadan = (Button) view.findViewById(R.id.bt_daikexiadan);
        bt_daikexiadan.setOnClickListener(this);
        iv_work.setOnClickListener(this);
        // The switch image starts from the isWork value read from preferences in onCreateView.
        if (isWork) {
            iv_work.setBackgroundResource(R.mipmap.on);
        } else {
            iv_work.setBackgroundResource(R.mipmap.off);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the host activity, so they are unregistered through
        // it.
        getActivity().unregisterReceiver(myReceiver);
        getActivity().unregisterReceiver(receiver);
    }
    @Override
    public void onClick(View view) {
        // Handles the team, star, notice, work switch, order and skill views that initView wires
        // to this listener.
        switch (view.getId()) {
            case R.id.iv_tuandui:
                //团队
                startActivity(new Intent(getActivity(), TuanduiActivity.class));
                break;
            case R.id.iv_superstar:
                //超级明星
                startActivity(new Intent(getActivity(), SuperStarActivity.class));
                break;
            case R.id.rl_tongzhi:
                //通知中心
                startActivity(new Intent(getActivity(), NocityActivity.class));
                break;
            case R.id.iv_work://开工按钮
                // Only audit "2" toggles the switch: the image, isWork and the "isWork" preference
                // change together, and the presenter gets 1 when switching off and 0 when
                // switching on. Any other code sends 1 without changing the local state.
                if ("2".equals(audit)){
                    SharedPreferences.Editor editor = sp.edit();
                    if (isWork) {
                        iv_work.setBackgroundResource(R.mipmap.off);
                        mainPresonter.isCanOrder(1, userId);
                        editor.putBoolean("isWork", false);
                        isWork=false;
                    } else {
                        iv_work.setBackgroundResource(R.mipmap.on);
                        mainPresonter.isCanOrder(0, userId);
                        editor.putBoolean("isWork", true);
                        isWork=true;
                    }
                    // commit writes synchronously, so a later read of "isWork" in MyReceiver sees
                    // this value.
                    editor.commit();
                }else{
                    mainPresonter.isCanOrder(1, userId);
                }

                break;
            case R.id.bt_daikexiadan:
                //点击代客下单
                if ("2".equals(audit)){
                    Intent intent3 = new Intent(getActivity(), HelpOrderActivity.class);
                    // userId is sent under the "orderId" extra.
                    intent3.putExtra("orderId", userId);
                    startActivity(intent3);
                }else{
                    Toast.makeText(getActivity(),"认证通过后才可以接单和代客下单哦！您还没有认证，赶紧先去提交认证信息吧!",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_user_type:
                // Only code "0" is blocked here; other codes, "1" included, may open a skills
                // screen.
                if (Consts.audit.equals("0")){
                    Tools.toast(getActivity(),"请先认证身份信息！");
                }else{
                    if (Consts.is_select_skill.equals("1")){
                        startActivity(new Intent(getActivity(), JinengActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), SkillActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the notices each time the fragment returns to the foreground.
        sign1();
    }

    AlertDialog mWaitingAlertDialog;//等待对话框
    /**
     * Creates and shows the waiting dialog with an indeterminate spinner; loginSucess dismisses
     * it, so this must run before a logout reply arrives.
     */
    public void waittingProgressBar(){
        mWaitingAlertDialog = new AlertDialog.Builder(getActivity()).create();
        mWaitingAlertDialog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_waitting,
                null);
        mCircularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();

        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable((getResources().getDrawable(R.drawable.write_form_dialog)));
        window.setContentView(view);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog to 60% of the display width and 30% of its height, for example 648 by
        // 576 pixels on a 1080 by 1920 display.
        p.width = (int) (d.getWidth() * 0.6);
        p.height = (int) (d.getHeight() * 0.3);
        window.setAttributes(p);
        // Touches outside the dialog do not close it.
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }
    CircularProgressView mCircularProgressView;
    @Override
    public void loginSucess(LoginOutBean bean) {
        // State 1 dismisses the waiting dialog, clears the shared preferences and writes client_id
        // into the "user_file_name" preferences before opening the login screen; other states
        // leave the dialog showing.
        if (bean.getState() == 1) {
            //登出成功
            mWaitingAlertDialog.dismiss();
            Tools.toast(getActivity(), "退出成功！");
            // client_id is read before the clear, since the clear would erase it.
            String clientId = sp.getString("client_id", null);
            MyApplication.getSharedPref().edit().clear().commit();
            // 保留client_id
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_file_name", Context.MODE_PRIVATE).edit();
            editor.putString("client_id",clientId);
            editor.commit();
            Tools.startActivitytoOther(getActivity(), LoginActivity.class);
            MyApplication.getInstance().finishActivities();
        }
    }


    /**
     * Handles "refesh.broadcast.action" by reloading the user profile, which refreshes the
     * certification state, icons and labels; the work actions set the work switch from isWork.
     */
    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both "start.work.broadcast.action" and "end.work.broadcast.action" end with this
            // suffix, so either one resyncs the switch from the stored preference and returns; of
            // the three registered actions, only the refresh action reaches the profile reload.
            if (intent.getAction().endsWith(".work.broadcast.action")) {
                isWork = sp.getBoolean("isWork", false);
                iv_work.setBackgroundResource(isWork ? R.mipmap.on : R.mipmap.off);
                return;
            }
            // 刷新用户信息
            mainPresonter.getUserModel(userId);
        }
    }
}
