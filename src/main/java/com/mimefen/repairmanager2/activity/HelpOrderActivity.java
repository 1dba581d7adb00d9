/*
 * Screen for placing an order on a customer's behalf: the user picks an address on a map, chooses
 * service and material items in a searchable, paged pop-up dialog, enters extra fees, and sends
 * the order through HelpOrderPresonter. In the dialog, the plus, minus and row-click callbacks
 * change the count and check flag of rows in mDialogServiceListData or mdialogMaterialListData. On
 * the dialog's submit, the dialog adapter's checked rows replace the main list, and that
 * category's total is written into its price field. Each price field's text watcher then re-runs
 * initPrice, which adds up the grand total that submit checks and sends. The presenter answers
 * through the list, load-more and submitCallBack methods, and submitCallBack opens the success
 * screen when the order succeeds.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.HelpOrderDialogMaterialAdapter;
import com.mimefen.repairmanager2.adapter.HelpOrderDialogServiceAdapter;
import com.mimefen.repairmanager2.adapter.HelpOrderMaterialAdapter;
import com.mimefen.repairmanager2.adapter.HelpOrderServicelAdapter;
import com.mimefen.repairmanager2.bean.HelpOrderBean;
import com.mimefen.repairmanager2.bean.HelpOrderCallBackBean;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.mvp_presonter.HelpOrderPresonter;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.mvp_view.OnRecycleViewItemClickListener;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.CustomLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.List;
import java.util.Map;

/**
 * One instance serves as the presenter callback, as the input filter and text watcher for all four
 * price fields, and as the row-click listener for both dialog adapters, so all of these events
 * land in this class.
 */
public class HelpOrderActivity extends BaseActivity2 implements HelpOrderCallBack, InputFilter, OnRecycleViewItemClickListener, TextWatcher {

    public static final String TAG = "HelpOrderActivity";
    /**
     * Passed to MapActivity in onViewClicked and matched again in onActivityResult.
     */
    public static final int LOCATION_RQUEST_CODE = 1;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_help_order_address)
    TextView txtHelpOrderAddress;
    @BindView(R.id.txt_help_order_addService)
    TextView mTxtHelpOrderAddService;
    @BindView(R.id.txt_help_order_addMaterial)
    TextView mTxtHelpOrderAddMaterial;
    @BindView(R.id.rv_help_order_service)
    RecyclerView mRecycle_service;
    @BindView(R.id.rv_help_order_material)
    RecyclerView mRecycle_material;
    @BindView(R.id.et_help_order_hazardous_operating_price)
    EditText mEtHelpOrderHazardousOperatingPrice;
    @BindView(R.id.et_help_order_material_price)
    EditText mEtHelpOrderMaterialPrice;
    @BindView(R.id.et_help_order_other_price)
    EditText mEtHelpOrderOtherPrice;
    @BindView(R.id.et_help_order_servic_total)
    EditText mEtHelpOrderServicTotal;
    @BindView(R.id.txt_help_order_toalePrice)
    TextView mTxtHelpOrderToalePrice;
    @BindView(R.id.et_help_order_description)
    EditText etHelpOrderDescription;
    @BindView(R.id.edit_fimelly)
    EditText editFimelly;
    @BindView(R.id.btn_help_order_submit)
    Button mBtnHelpOrderSubmit;
    @BindView(R.id.sv_write_blankform)
    ScrollView mSvWriteBlankform;
    @BindView(R.id.layout_dingwei)
    FrameLayout layoutDingwei;
    @BindView(R.id.txt_help_order_phone)
    EditText mTxtHelpOrderPhone;
    //Fields
    HelpOrderPresonter mPresonter;
    /**
     * Read from the "orderId" intent extra, -1 when absent, and passed unchanged into
     * HelpOrderBean on submit.
     */
    int mOrderId;
    String mMaterialPrice;
    String mOtherPrice;
    String mOperatingPrice;
    /**
     * Sum of the four price fields as text, set by initPrice; also passed as the "price" extra to
     * the success screen.
     */
    String mTotalPrice;
    int mFlag = 0;//0表示薪查找的是服务项，1表示新查找的是材料项
    /**
     * Sent with mPage as the last argument of every list and load-more request.
     */
    int mPageNumber;
    /**
     * Page to request next; reset to 1 when a dialog opens and on every search, and incremented
     * before each load-more request.
     */
    int mPage;
    String mServicePrcie;
    //引用弹出框的控件
    //查找
    AlertDialog mDialog;
    /**
     * Each call to setDialog looks these views up again, so they always point at the most recently
     * opened dialog.
     */
    View mDialogView;
    TextView mFind;
    EditText mFindInfo;
    Button mCancle;
    Button mSubmit;
    PtrClassicFrameLayout mPtrClassLayout;
    RecyclerView mItem;
    /**
     * Row positions from the add, reduce and click callbacks index into these lists, and load-more
     * appends to them.
     */
    List<MaterialList.DataBean> mdialogMaterialListData;//弹出框recycler中材料项的bean
    List<ServiceList.DataBean> mDialogServiceListData;//弹出框中recycler中服务项的bean
    HelpOrderDialogServiceAdapter mHelpOrderDialogServiceAdapter;//弹出框中recyler服务项adapter
    HelpOrderDialogMaterialAdapter mHelpOrderDialogMaterialAdapter;//弹出框中recycler材料项的adapter
    List<MaterialList.DataBean> mMaterialCheckList;//材料recycler上用来储存从材料项总中复选的材料bean
    List<ServiceList.DataBean> mServiceCheckList;//服务recycler上用来储存从服务项总中复选的服务bean
    /**
     * Created by waittingProgressBar after the order is confirmed; submitCallBack stops and hides
     * them once the server answers.
     */
    AlertDialog mWaitingAlertDialog;
    CircularProgressView  mCircularProgressView;
    //结算地址
    String address;
    String city;
    String distract;

    //Methods
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature must come before content is set.
        activitySettings();
        setContentView(R.layout.activity_help_order);
        // Binding must come before any method below that touches the annotated views.
        ButterKnife.bind(this);
        initUserInfo();
        initAdpater();
        initPresonter();
        ckeckingPrice();
    }

    private void initUserInfo() {
        mOrderId = getIntent().getIntExtra("orderId", -1);
        mTxtTitle.setText("代客下单");
        MyApplication application = MyApplication.getInstance();
        // Uses the application's current location as the starting address until the map picker
        // returns another one.
        String address = application.getStreet() + application.getStreetNum() + application.getAoiName();
        txtHelpOrderAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the address and the three location fields as they
        // were.
        if (resultCode == RESULT_OK && requestCode == LOCATION_RQUEST_CODE) {
            String nowAddress = data.getStringExtra("nowAddress");
            if (nowAddress != null) {
                txtHelpOrderAddress.setText(nowAddress);
            }
            // These fields are overwritten even with null. When all three come back, the address
            // replaces nowAddress on screen; otherwise nowAddress, if present, stays shown.
            address = data.getStringExtra("address");
            distract = data.getStringExtra("distract");
            city = data.getStringExtra("city");
            if (address != null && distract != null && city != null) {
                txtHelpOrderAddress.setText(address);
            }
        }
    }

    public void ckeckingPrice() {

        // setFilters replaces the field's whole filter array, so this activity's filter is the
        // only one on each price field.
        mEtHelpOrderHazardousOperatingPrice.addTextChangedListener(this);
        mEtHelpOrderHazardousOperatingPrice.setFilters(new InputFilter[]{this});
        mEtHelpOrderOtherPrice.addTextChangedListener(this);
        mEtHelpOrderOtherPrice.setFilters(new InputFilter[]{this});
        mEtHelpOrderMaterialPrice.addTextChangedListener(this);
        mEtHelpOrderMaterialPrice.setFilters(new InputFilter[]{this});
        mEtHelpOrderServicTotal.addTextChangedListener(this);
        mEtHelpOrderServicTotal.setFilters(new InputFilter[]{this});
    }

    HelpOrderServicelAdapter mHelpOrderServicelAdapter;
    HelpOrderMaterialAdapter mHelpOrderMaterialAdapter;

    /**
     * 初始化适配器
     */
    private void initAdpater() {
        mRecycle_material.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHelpOrderMaterialAdapter = new HelpOrderMaterialAdapter(this);
        mRecycle_material.setAdapter(mHelpOrderMaterialAdapter);
        // The main list adapters report row deletes back to this activity through the
        // HelpOrderCallBack methods below.
        mHelpOrderMaterialAdapter.setmHelpOrderCallBack(this);

        mHelpOrderServicelAdapter = new HelpOrderServicelAdapter(this);
        mRecycle_service.setAdapter(mHelpOrderServicelAdapter);
        mHelpOrderServicelAdapter.setmHelpOrderCallBack(this);
        mRecycle_service.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The dialog adapters are built once and reused on every opening, but they are only
        // attached to mItem when list data arrives, since mItem exists only after setDialog.
        mHelpOrderDialogMaterialAdapter = new HelpOrderDialogMaterialAdapter(this);
        mHelpOrderDialogMaterialAdapter.setmHelpOrderCallBack(this);
        mHelpOrderDialogMaterialAdapter.setItemClickListener(this);
        mHelpOrderDialogServiceAdapter = new HelpOrderDialogServiceAdapter(this);
        mHelpOrderDialogServiceAdapter.setmHelpOrderCallBack(this);
        mHelpOrderDialogServiceAdapter.setItemClickListener(this);
    }

    private void initPresonter() {
        // Results come back through getServiceList, getMaterialList, serviceLoadMore,
        // materialLoadMore and submitCallBack.
        mPresonter = new HelpOrderPresonter();
        mPresonter.setmHelpOrderCallBack(this);
    }

    @OnClick({R.id.img_back})
    public void backToMain() {
        finish();
    }

    @OnClick({R.id.layout_dingwei, R.id.txt_help_order_address})
    public void onViewClicked() {
        startActivityForResult(new Intent(this, MapActivity.class), LOCATION_RQUEST_CODE);
    }


    public String getSearchText() {
        // Valid only after setDialog has assigned mFindInfo.
        return mFindInfo.getText().toString().trim();
    }

    @OnClick(R.id.txt_help_order_addService)
    public void addServcie() {
        // mPage and mFlag are set before the dialog opens so that its load-more handler fetches
        // the service list from page 1.
        mPage = 1;
        mFlag = 0;
        // Must run before the lines below, because it creates mFindInfo, mFind and mSubmit.
        setDialog();
        mFindInfo.setHint("搜索服务项目");
        mHelpOrderDialogServiceAdapter.clear();
        mFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String findInfo = getSearchText();
                mPage = 1;
                // Every new search starts again at page 1 with the current search text.
                mPresonter.getServiceList(findInfo, mPage, mPageNumber);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's checked rows replace the service list as a whole, so the total is
                // rebuilt from zero over the new list instead of adjusted.
                mServiceCheckList = mHelpOrderDialogServiceAdapter.getCheckList();
                mHelpOrderServicelAdapter.setList(mServiceCheckList);
                mRecycle_service.setAdapter(mHelpOrderServicelAdapter);
                mHelpOrderServicelAdapter.notifyDataSetChanged();
                mServiceTotalPrice = 0.0;
                for (ServiceList.DataBean dataBean : mHelpOrderServicelAdapter.getmList()) {
                    // Only prices made of digits with at most two decimals pass, such as "12" or
                    // "25.5"; other rows add nothing. Example: price "25.5" with count 2 adds
                    // 51.0.
                    if (dataBean.getPrice().matches("\\d+|\\d*\\.\\d{0,2}")) {
                        mServiceTotalPrice += Double.parseDouble(dataBean.getPrice()) * dataBean.getCount();
                    }

                }

                // Setting this text fires the field's text watcher, which calls initPrice and
                // refreshes the grand total.
                mEtHelpOrderServicTotal.setText(mServiceTotalPrice + "");
                mDialog.dismiss();
            }
        });
    }

    /**
     * Running totals per category: rebuilt from zero on dialog submit, then reduced by each
     * deleted row's price times count.
     */
    Double mServiceTotalPrice = 0.0;
    Double mMaterialTotalPrice = 0.0;


    @OnClick(R.id.txt_help_order_addMaterial)
    public void addMaterial() {
        // mFlag 1 makes the dialog's load-more handler fetch materials instead of services.
        mPage = 1;
        mFlag = 1;
        setDialog();
        mFindInfo.setHint("搜索材料项目");
        mHelpOrderDialogMaterialAdapter.clear();
        mFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String findInfo = getSearchText();
                mPage = 1;
                // Every new search starts again at page 1 with the current search text.
                mPresonter.getMaterialList(findInfo, mPage, mPageNumber);

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the service submit: the checked rows replace the material list, and
                // the material total is summed again from zero.
                mMaterialCheckList = mHelpOrderDialogMaterialAdapter.getCheckList();
                mHelpOrderMaterialAdapter.setList(mMaterialCheckList);
                mRecycle_material.setAdapter(mHelpOrderMaterialAdapter);
                mHelpOrderMaterialAdapter.notifyDataSetChanged();
                mMaterialTotalPrice = 0.0;
                for (MaterialList.DataBean dataBean : mHelpOrderMaterialAdapter.getmList()) {
                    if (dataBean.getPrice().matches("\\d+|\\d*\\.\\d{0,2}")) {
                        mMaterialTotalPrice += Double.parseDouble(dataBean.getPrice()) * dataBean.getCount();
                    }

                }
                // Fires the watcher on the material price field, so the grand total follows.
                mEtHelpOrderMaterialPrice.setText(mMaterialTotalPrice + "");
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void getServiceList(ServiceList mServiceList) {
        // States 0 and 2 only show the server message. State 1 with a non-empty list replaces the
        // dialog rows; state 1 with no data keeps the rows already shown.
        switch (mServiceList.getState()) {
            case 0:
                Tools.toast(this, mServiceList.getState_msg());
                break;
            case 1:
                List<ServiceList.DataBean> serviceData = mServiceList.getData();
                if (serviceData != null && serviceData.size() > 0) {
                    mDialogServiceListData = serviceData;
                    mHelpOrderDialogServiceAdapter.setList(mDialogServiceListData);
                    // mItem belongs to the dialog opened last, so the adapter is attached to it
                    // here.
                    mItem.setAdapter(mHelpOrderDialogServiceAdapter);
                    mHelpOrderDialogServiceAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, mServiceList.getState_msg());
                break;
        }

    }


    @Override
    public void getMaterialList(MaterialList mMaterialList) {
        switch (mMaterialList.getState()) {
            case 0:
                Tools.toast(this, mMaterialList.getState_msg());
                break;
            case 1:
                List<MaterialList.DataBean> materialData = mMaterialList.getData();
                if (materialData != null && materialData.size() > 0) {
                    mdialogMaterialListData = materialData;
                    mHelpOrderDialogMaterialAdapter.setList(mdialogMaterialListData);
                    mItem.setAdapter(mHelpOrderDialogMaterialAdapter);
                    mHelpOrderDialogMaterialAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, mMaterialList.getState_msg());
                break;
        }

    }

    //**********************以下为服务recycler对应的回调方法***************************
    //recyler上的加号
    @Override
    public void addService(int position, TextView mMont) {
        // Nothing happens before search results have set the list. Example: a row at count 0
        // becomes checked with count 1, and the row's count view shows "1".
        if (mDialogServiceListData != null) {
            //让check属性冲false变为true
            mDialogServiceListData.get(position).setCheck(true);
            mDialogServiceListData.get(position).setCount(mDialogServiceListData.get(position).getCount() + 1);
            mHelpOrderDialogServiceAdapter.setList(mDialogServiceListData);
            mHelpOrderDialogServiceAdapter.notifyDataSetChanged();
            mMont.setText(mDialogServiceListData.get(position).getCount() + "");
        }
    }


    //recycler条目上的减号
    @Override
    public void reduceService(int position, TextView mMont) {
        if (mDialogServiceListData != null) {
            //如果减号至0，便不能再继续减
            if (mDialogServiceListData.get(position).getCount() <= 0) {
                return;
            }
            mDialogServiceListData.get(position).setCount(mDialogServiceListData.get(position).getCount() - 1);
            //当数量为零时，check属性改为false
            if (mDialogServiceListData.get(position).getCount() == 0) {
                mDialogServiceListData.get(position).setCheck(false);
                mMont.setText(0 + "");
            } else {
                mDialogServiceListData.get(position).setCheck(true);
                mMont.setText(mDialogServiceListData.get(position).getCount() + "");
            }
            mHelpOrderDialogServiceAdapter.setList(mDialogServiceListData);
            mHelpOrderDialogServiceAdapter.notifyDataSetChanged();
        }
    }

    //从Map中删除条目，同时将recycler中的数据同步删除
    @Override
    public void deleteService(int position) {

        // position indexes mServiceCheckList, the list submitted from the dialog. The row is
        // removed only if its id is still in the dialog adapter's map. Example: total 80.0, and
        // deleting a row priced "30" with count 2 leaves 20.0.
        ServiceList.DataBean deleteSP = mServiceCheckList.get(position);
        String id = deleteSP.getId();
        Map<String, ServiceList.DataBean> map = mHelpOrderDialogServiceAdapter.getMap();
        double jianjia = 0.0;
        if (map.containsKey(id)) {
            if (deleteSP.getPrice().matches("\\d+|\\d*\\.\\d{0,2}")) {
                jianjia = Double.parseDouble(deleteSP.getPrice()) * deleteSP.getCount();
            }
            map.remove(id);
            //删除List的同时要同时重新赋值Map即从服务的Recycle移除条目
            mServiceCheckList.remove(position);
            mHelpOrderDialogServiceAdapter.setMap(map);
            mHelpOrderServicelAdapter.setList(mServiceCheckList);
            mHelpOrderServicelAdapter.notifyDataSetChanged();
            mServiceTotalPrice -= jianjia;
            mEtHelpOrderServicTotal.setText(mServiceTotalPrice + "");
        }
    }

    //**********************以下为材料recycler对应的回调方法***************************
    @Override
    public void addMaterial(int position, TextView mMont) {
        // Same as addService for material rows: the row is checked and its count goes up by one.
        if (mdialogMaterialListData != null) {
            //让check属性冲false变为true
            mdialogMaterialListData.get(position).setCheck(true);
            mdialogMaterialListData.get(position).setCount(mdialogMaterialListData.get(position).getCount() + 1);
            mHelpOrderDialogMaterialAdapter.setList(mdialogMaterialListData);
            mHelpOrderDialogMaterialAdapter.notifyDataSetChanged();
            mMont.setText(mdialogMaterialListData.get(position).getCount() + "");
        }

    }

    @Override
    public void reduceMaterial(int position, TextView mMont) {
        if (mdialogMaterialListData != null) {
            // A count of zero stays at zero; a row that drops to zero is unchecked below.
            if (mdialogMaterialListData.get(position).getCount() <= 0) {
                return;
            }
            mdialogMaterialListData.get(position).setCount(mdialogMaterialListData.get(position).getCount() - 1);
            //当数量为零时，check属性改为false
            if (mdialogMaterialListData.get(position).getCount() == 0) {
                mdialogMaterialListData.get(position).setCheck(false);
                mMont.setText(0 + "");
            } else {
                mdialogMaterialListData.get(position).setCheck(true);
                mMont.setText(mdialogMaterialListData.get(position).getCount() + "");
            }
            mHelpOrderDialogMaterialAdapter.setList(mdialogMaterialListData);
            mHelpOrderDialogMaterialAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deletMaterial(int position) {
        // Mirrors deleteService. The subtraction below runs even when the id is not in the map,
        // but jianjia is then still 0.0, so the total does not change.
        MaterialList.DataBean deleteSP = mMaterialCheckList.get(position);
        String id = deleteSP.getId();
        Map<String, MaterialList.DataBean> map = mHelpOrderDialogMaterialAdapter.getMap();
        double jianjia = 0.0;
        if (map.containsKey(id)) {
            if (deleteSP.getPrice().matches("\\d+|\\d*\\.\\d{0,2}")) {
                jianjia = Double.parseDouble(deleteSP.getPrice()) * deleteSP.getCount();
            }
            map.remove(id);
            //删除List的同时要同时重新赋值Map即从材料的Recycle移除条目
            mMaterialCheckList.remove(position);
            mHelpOrderDialogMaterialAdapter.setMap(map);
            mHelpOrderMaterialAdapter.setList(mMaterialCheckList);
            mHelpOrderMaterialAdapter.notifyDataSetChanged();

        }
        mMaterialTotalPrice -= jianjia;
        mEtHelpOrderMaterialPrice.setText(mMaterialTotalPrice + "");

    }

    @Override
    public void serviceLoadMore(ServiceList mServiceList) {
        // Appends the next page to the dialog's service rows instead of replacing them; states 0
        // and 2 only show the server message.
        switch (mServiceList.getState()) {
            case 0:
                Tools.toast(this, mServiceList.getState_msg());
                break;
            case 1:
                List<ServiceList.DataBean> mLoadMoreServiceList = mServiceList.getData();
                if (mLoadMoreServiceList != null && mLoadMoreServiceList.size() > 0) {
                    mDialogServiceListData.addAll(mLoadMoreServiceList);
                    mHelpOrderDialogServiceAdapter.setList(mDialogServiceListData);
                    mItem.setAdapter(mHelpOrderDialogServiceAdapter);
                    mHelpOrderDialogServiceAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, mServiceList.getState_msg());
                break;
        }
    }

    @Override
    public void materialLoadMore(MaterialList mMaterialList) {
        // Appends the next page to the dialog's material rows; states 0 and 2 only show the server
        // message.
        switch (mMaterialList.getState()) {
            case 0:
                Tools.toast(this, mMaterialList.getState_msg());
                break;
            case 1:
                List<MaterialList.DataBean> mLoadMoreMaterialList = mMaterialList.getData();
                if (mLoadMoreMaterialList != null && mLoadMoreMaterialList.size() > 0) {
                    mdialogMaterialListData.addAll(mLoadMoreMaterialList);
                    mHelpOrderDialogMaterialAdapter.setList(mdialogMaterialListData);
                    mItem.setAdapter(mHelpOrderDialogMaterialAdapter);
                    mHelpOrderDialogMaterialAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, mMaterialList.getState_msg());
                break;
        }
    }

    @Override
    public void submitCallBack(HelpOrderCallBackBean mCallBackBean) {
        int state = mCallBackBean.getState();
        // The spinner is stopped before the state is checked, for states 0 and 1 alike.
        mCircularProgressView.stopAnimation();
        mCircularProgressView.setVisibility(View.GONE);
        switch (state){
            // On state 0 the form stays open with its entries, so the user can read the message
            // and submit again.
            case 0:
                Tools.toast(HelpOrderActivity.this,mCallBackBean.getState_msg());
                mWaitingAlertDialog.dismiss();
                break;
            case 1:
                // On success, the QR code URL and the grand-total text go to the success screen,
                // and this form closes.
                Consts.payType="0";
                mWaitingAlertDialog.dismiss();
                Intent intent=new Intent(this,HelpOrderSucessActivity.class);
                intent.putExtra("url",mCallBackBean.getQrcode());
                intent.putExtra("price",mTotalPrice);
                startActivity(intent);
                finish();
                break;

        }


    }


    /**
     * Builds a new dialog on each call, and the field views are taken from this new layout.
     */
    private void setDialog() {
        mDialog = new AlertDialog.Builder(this).create();// 创建对话框
        // show() comes before setContentView because an AlertDialog fills its window with its own
        // layout when first shown, which would replace earlier content.
        mDialog.show();// 显示对话框
        mDialogView = View.inflate(this, R.layout.dialog_help_order, null);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(mDialogView);// 设置窗口布局文件
        Display d = getWindowManager().getDefaultDisplay(); // 获取显示器尺寸
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参值
        // The dialog is 80% of the screen width; for example, a 1080-pixel-wide screen gives 864.
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        window.setAttributes(p);     // 设置生效
        mDialog.setCanceledOnTouchOutside(true);  //点击空白区域关闭
        // An AlertDialog window can carry this flag, which keeps the soft keyboard from opening
        // for its fields; clearing it lets the search box take typing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mFindInfo = (EditText) mDialogView.findViewById(R.id.et_find);
        mFindInfo.requestFocus();
        mFindInfo.setFocusable(true);
        mFindInfo.setFocusableInTouchMode(true);
        mFind = (TextView) mDialogView.findViewById(R.id.iv_findService);
        mCancle = (Button) mDialogView.findViewById(R.id.btn_findService_cancle);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mSubmit = (Button) mDialogView.findViewById(R.id.btn_findService_submit);
        mItem = (RecyclerView) mDialogView.findViewById(R.id.rv_dialog_help_order);
        mItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mPtrClassLayout = (PtrClassicFrameLayout) mDialogView.findViewById(R.id.ptr_writeBlankForm);
        mPtrClassLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mItem.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = layoutManager.getChildCount();
                int itemCount1 = layoutManager.getItemCount();
                int scrollState1 = mItem.getScrollState();
                if (childCount > 0 && lastVisibleItemPosition == itemCount1 - 1 && scrollState1 == RecyclerView.SCROLL_STATE_IDLE) {
                    return true;
                }
                return false;

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The request fires 2000 ms after the pull. The footer closes right after the
                // request is sent, and rows arrive later through serviceLoadMore or
                // materialLoadMore.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mFlag, set when the dialog opened, decides which list gets the next
                        // page; any other value requests nothing.
                        if (mFlag == 0) {
                            mPage++;
                            mPresonter.loadMoerService(mFindInfo.getText().toString().trim(), mPage, mPageNumber);
                        } else if (mFlag == 1) {
                            mPage++;
                            mPresonter.loadMoreMterial(mFindInfo.getText().toString().trim(), mPage, mPageNumber);
                        }
                        frame.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is turned off; the dialog only loads more from the bottom.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        mPtrClassLayout.setDurationToClose(2000);
        mPtrClassLayout.setDurationToCloseFooter(2000);
        mPtrClassLayout.setDurationToCloseFooter(2000);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //排除开头第一个字符为点
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            String panduan = dest.toString().substring(index);
            if (panduan.length() == 3) {
                return "";
            }

        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the keyboard is hidden when the touch lands outside the focused text
        // field, and the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // For other actions this follows what Activity.dispatchTouchEvent does: first the
            // window's view tree, then onTouchEvent.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void activitySettings() {
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registers this screen with the application object.
        MyApplication.getInstance().addActivities(HelpOrderActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    //弹出框中recycler的item点击事件
    @Override
    public void onDialogServiceItemClick(int position, View view) {
        // A row click toggles its selection: a checked row is unchecked with count 0, whatever its
        // count was, and an unchecked row is checked with count 1.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_write_blank_form_dialog_materialCheck);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            mDialogServiceListData.get(position).setCheck(false);
            mDialogServiceListData.get(position).setCount(0);
        } else {
            checkBox.setChecked(true);
            mDialogServiceListData.get(position).setCheck(true);
            mDialogServiceListData.get(position).setCount(1);

        }
        mHelpOrderDialogServiceAdapter.setList(mDialogServiceListData);
        mHelpOrderDialogServiceAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDialogMaterialItemClick(int position, View view) {
        // Same toggle as for service rows: checked becomes unchecked with count 0, unchecked
        // becomes checked with count 1.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_write_blank_form_dialog_materialCheck);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            mdialogMaterialListData.get(position).setCheck(false);
            mdialogMaterialListData.get(position).setCount(0);
        } else {
            checkBox.setChecked(true);
            mdialogMaterialListData.get(position).setCheck(true);
            mdialogMaterialListData.get(position).setCount(1);

        }
        mHelpOrderDialogMaterialAdapter.setList(mdialogMaterialListData);
        mHelpOrderDialogMaterialAdapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to any of the four price fields, whether typed or set in code, recomputes the
        // grand total.
        initPrice();


    }

    /**
     * Reads all four fields fresh on every call, so the stored price strings always match what is
     * on screen.
     */
    private void initPrice() {
        mOperatingPrice = mEtHelpOrderHazardousOperatingPrice.getText().toString();
        mMaterialPrice = mEtHelpOrderMaterialPrice.getText().toString();
        mOtherPrice = mEtHelpOrderOtherPrice.getText().toString();
        mServicePrcie = mEtHelpOrderServicTotal.getText().toString();
        // An empty field or a lone dot counts as "0.00". Any other text must parse as a double, or
        // parseDouble throws.
        if ("".equals(mOperatingPrice) || ".".equals(mOperatingPrice)) {
            mOperatingPrice = "0.00";
        }
        if ("".equals(mMaterialPrice) || ".".equals(mMaterialPrice)) {
            mMaterialPrice = "0.00";
        }
        if ("".equals(mOtherPrice) || ".".equals(mOtherPrice)) {
            mOtherPrice = "0.00";
        }
        if ("".equals(mServicePrcie) || ".".equals(mServicePrcie)) {
            mServicePrcie = "0.00";
        }
        // Example: "12.5", "", "3" and "." give 12.5 + 0 + 3 + 0, so the total shown is "15.5".
        mTotalPrice = Double.parseDouble(mOperatingPrice) + Double.parseDouble(mMaterialPrice) + Double.parseDouble(mOtherPrice) + Double.parseDouble(mServicePrcie) + "";
        mTxtHelpOrderToalePrice.setText(mTotalPrice);
    }

    @OnClick(R.id.btn_help_order_submit)
    public void submit(View view) {
        String phone = mTxtHelpOrderPhone.getText().toString().trim();
        // Only a phone number of exactly 11 digits passes on to the price and form checks.
        if (!phone.equals("")&&phone.matches("\\d{11}")) {
           // Refreshes the price strings so the order uses the values on screen at the moment of
           // submit.
           initPrice();
            // An order with a zero total is refused with a message.
            if (Double.parseDouble(mTotalPrice) > 0.0) {


                String description = etHelpOrderDescription.getText().toString();
                // Gson skips any field whose name contains "isCheck", so the selection flag is
                // left out of the service and material JSON.
                Gson mGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        String name = f.getName();
                        return name.contains("isCheck");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
                String materialEntities;
                //service的格式
                List<ServiceList.DataBean> serviceList = mHelpOrderServicelAdapter.getmList();
                String serviceEntities;
                // A missing service list stops the submit; a missing material list is sent as an
                // empty string.
                if (serviceList != null) {
                    serviceEntities = mGson.toJson(serviceList);
                } else {
                    Tools.toast(this, "服务项不能为空");
                    return;
                }
                String entareDoor = editFimelly.getText().toString();
                // The house number is required; it is appended directly to the address in the
                // order.
                if (entareDoor.equals("")) {
                    Tools.toast(this, "门牌号不能为空");
                    return;
                }
                //material的格式
                List<MaterialList.DataBean> mMaterial = mHelpOrderMaterialAdapter.getmList();
                if (mMaterial != null) {
                    materialEntities = mGson.toJson(mMaterial);
                } else {
                    materialEntities = "";
                }
                //未选择地址时使用当前定位信息
                if (city==null){
                    city = MyApplication.getInstance().getCity();
                }
                if (distract==null){
                    distract = MyApplication.getInstance().getDiscrict();
                }
                if (address==null){
                    address=MyApplication. getInstance().getAoiName();
                }
                // Prices are parsed from the strings initPrice has just set, so they match the
                // total that was checked above.
                HelpOrderBean helpOrderBean = new HelpOrderBean("customer_order", phone, mOrderId, Double.parseDouble(mServicePrcie), Double.parseDouble(mMaterialPrice),
                        Double.parseDouble(mOperatingPrice), Double.parseDouble(mOtherPrice), Double.parseDouble(mTotalPrice), serviceEntities, materialEntities, description, city ,distract, address + entareDoor);

                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                // These locals hide the fields of the same names, so the search dialog's stored
                // views stay as they were.
                View mDialogView = View.inflate(this, R.layout.dialog_submit, null);
                TextView mCancle = (TextView) mDialogView.findViewById(R.id.txt_dialog_submit_cancle);
                TextView mSubmit = (TextView) mDialogView.findViewById(R.id.txt_dialog_submit_sure);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
                window.setContentView(mDialogView);// 设置窗口布局文件
                Display d = getWindowManager().getDefaultDisplay(); // 获取显示器尺寸
                WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参值
                p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
                window.setAttributes(p);     // 设置生效
                // The confirmation can only be closed with its cancel or confirm button.
                dialog.setCanceledOnTouchOutside(false);  //点击空白区域不关闭
                mCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the order, then shows the waiting dialog; the server's answer ends
                        // it in submitCallBack.
                        mPresonter.submitOrder(helpOrderBean);
                        dialog.dismiss();
                        waittingProgressBar();
                    }
                });
            } else {
                Tools.toast(this, "总金额不能为0");
            }
        }else{
            Tools.toast(this,"请填写正确的手机号码");
        }
    }


    /**
     * Sets mWaitingAlertDialog and mCircularProgressView, which submitCallBack uses to stop the
     * spinner and close the dialog.
     */
    public void waittingProgressBar() {
      mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View mDialogView = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) mDialogView.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(mDialogView);// 设置窗口布局文件

        Display d = getWindowManager().getDefaultDisplay(); // 获取显示器尺寸
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参值
        // Example: a 1080 by 1920 screen gives a 648 by 576 pixel waiting dialog.
        p.width = (int) (d.getWidth() * 0.6);    // 宽度设置为屏幕的0.6
        p.height = (int) (d.getHeight() * 0.3);    // 高度设置为屏幕的0.3
        window.setAttributes(p);     // 设置生效
        // Touching outside does not close the wait; only submitCallBack closes it.
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);


    }
}
