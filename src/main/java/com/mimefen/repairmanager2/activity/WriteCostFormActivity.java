/*
 * Quotation form for one order, showing the services the customer chose (JSON from the "service"
 * extra) and letting the worker add services and materials through one reusable search dialog. The
 * service total is the customer's services plus the added ones, and the material price is the sum
 * over the chosen materials. Both are written into price fields whose TextWatcher, this activity,
 * recomputes the grand total from the four fields. Presonter runs the searches and the commit and
 * reports back through getSearchService, getSearchMaterial and commitFormCallBack. Submit requires
 * a positive total and a repair time, maps the chosen materials back to their cached beans and
 * sends everything as a Quotation.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.WriteBlankFormDialogMaterialAdapter;
import com.mimefen.repairmanager2.adapter.WriteBlankFormDialogServiceAdapter;
import com.mimefen.repairmanager2.adapter.WriteBlankFormMaterialAdapter;
import com.mimefen.repairmanager2.bean.DialogMaterialInfo;
import com.mimefen.repairmanager2.bean.DialogServiceItemInfo;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.Quotation;
import com.mimefen.repairmanager2.bean.QuotationCommit;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.mvp_presonter.Presonter;
import com.mimefen.repairmanager2.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写报价单：客户已选服务、追加服务、材料、各项费用和维修时长，提交后等待客户付款
 */
public class WriteCostFormActivity extends BaseActivity2 implements Presonter.OnOrderLoadListener, TextWatcher,
        WriteBlankFormDialogMaterialAdapter.DataCallBack, WriteBlankFormDialogServiceAdapter.SericeCallBack,
        WriteBlankFormMaterialAdapter.DeletCallBack {

    @BindView(R.id.txt_blankform_back)
    TextView txtBlankformBack;
    @BindView(R.id.txt_blankform_id)
    TextView txtBlankformId;
    @BindView(R.id.txt_blankform_toalePrice)
    TextView txtBlankformToalePrice;
    @BindView(R.id.txt_blankform_addService)
    TextView txtBlankformAddService;
    @BindView(R.id.et_blankform_material_price)
    EditText etBlankformMaterialPrice;
    @BindView(R.id.txt_blankform_addMaterial)
    TextView txtBlankformAddMaterial;
    @BindView(R.id.et_blankform_hazardous_operating_price)
    EditText etBlankformHazardousOperatingPrice;
    @BindView(R.id.et_blankform_other_price)
    EditText etBlankformOtherPrice;
    @BindView(R.id.et_blankform_repair_time)
    EditText etBlankformRepairTime;
    @BindView(R.id.btn_blankform_submit)
    Button btnBlankformSubmit;
    @BindView(R.id.et_blankform_servic_total)
    EditText etBlankformServicTotal;
    @BindView(R.id.sv_write_blankform)
    ScrollView scrollView;
    @BindView(R.id.lvw_write_blankform_service_more)
    ListView lvwWriteBlankformService;
    @BindView(R.id.lvw_write_blankform_material)
    ListView lvwWriteBlankformMaterial;
    @BindView(R.id.lvw_write_blankform_service_user)
    ListView lvw_write_blankform_service_user;
    @BindView(R.id.lineLayout_service)
    LinearLayout lineLayoutService;
    @BindView(R.id.lineLayout_material)
    LinearLayout lineLayoutMaterial;

    Presonter mPresonter;
    /**
     * -1 when the extra is missing; it is also shown as the order number when no orderNo extra is
     * given.
     */
    int mOrderId;
    String mUserService;//客户下单时选的服务（JSON）
    /**
     * Sum of price × count from mUserService, filled once by showUserService; refreshService
     * starts every service total from this value.
     */
    double mUserServiceTotal = 0.0;
    List<ServiceList.DataBean> mAddServices = new ArrayList<>();//追加的服务
    /**
     * Display rows for mAddServices, rebuilt by refreshService and backing mAddServiceAdapter.
     */
    List<String> mAddServiceRows = new ArrayList<>();
    ArrayAdapter<String> mAddServiceAdapter;
    WriteBlankFormMaterialAdapter mMaterialAdapter;
    /**
     * Full material beans from every material search, keyed by numeric id, so submit can turn each
     * chosen DialogMaterialInfo back into its bean; a later search overwrites an entry with the
     * same id.
     */
    Map<Integer, MaterialList.DataBean> mMaterials = new HashMap<>();
    /**
     * Two decimals, e.g. 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat mFormat = new DecimalFormat("#0.00");
    //弹出框
    AlertDialog mDialog;
    /**
     * The dialog views below are replaced on each setDialog call, and addService or addMaterial
     * binds their listeners afterwards.
     */
    EditText mFindInfo;
    TextView mFind;
    ListView mDialogList;
    Button mSubmit;
    /**
     * Kept parallel to mDialogServiceInfos, so the same index means the same service; the dialog's
     * submit relies on this to fetch the bean.
     */
    List<ServiceList.DataBean> mDialogServices = new ArrayList<>();
    List<DialogServiceItemInfo> mDialogServiceInfos = new ArrayList<>();
    WriteBlankFormDialogServiceAdapter mDialogServiceAdapter;
    List<DialogMaterialInfo> mDialogMaterialInfos = new ArrayList<>();
    WriteBlankFormDialogMaterialAdapter mDialogMaterialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_cost_form);
        ButterKnife.bind(this);
        mOrderId = getIntent().getIntExtra("orderId", -1);
        String orderNo = getIntent().getStringExtra("orderNo");
        txtBlankformId.setText("订单编号：" + (orderNo == null ? mOrderId + "" : orderNo));
        mUserService = getIntent().getStringExtra("service");
        // A missing extra becomes an empty JSON array, so showUserService adds no rows and the
        // total stays 0.
        if (mUserService == null) {
            mUserService = "[]";
        }
        mPresonter = new Presonter();
        mPresonter.setmOnOrderLoadListener(this);
        mAddServiceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAddServiceRows);
        lvwWriteBlankformService.setAdapter(mAddServiceAdapter);
        mMaterialAdapter = new WriteBlankFormMaterialAdapter(this);
        mMaterialAdapter.setDeleteCallBack(this);
        lvwWriteBlankformMaterial.setAdapter(mMaterialAdapter);
        // The refresh methods call setText on these fields, which fires afterTextChanged and
        // updates the grand total; manual edits update it the same way.
        etBlankformServicTotal.addTextChangedListener(this);
        etBlankformMaterialPrice.addTextChangedListener(this);
        etBlankformHazardousOperatingPrice.addTextChangedListener(this);
        etBlankformOtherPrice.addTextChangedListener(this);
        // showUserService must run before refreshService because it fills mUserServiceTotal, which
        // refreshService starts from.
        showUserService();
        refreshService();
        refreshMaterial();
    }

    private void showUserService() {
        List<String> rows = new ArrayList<>();
        try {
            // Each item adds price × count, where count defaults to 1 and an unparseable price
            // counts as 0; {"price":"30","count":2} adds 60. A JSON error stops the loop, keeping
            // the rows and sum gathered so far.
            JSONArray array = new JSONArray(mUserService);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                rows.add(item.optString("name") + "  " + item.optString("price") + "元 × " + item.optInt("count", 1));
                mUserServiceTotal += parse(item.optString("price")) * item.optInt("count", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lvw_write_blankform_service_user.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Any failure, including null or an empty field, yields 0.0, so blank price fields count as
     * zero in every total.
     */
    private double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0.0;
        }
    }

    @OnClick(R.id.txt_blankform_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.txt_blankform_addService)
    public void addService(View view) {
        // Each tap builds a new dialog and clears the old search lists so earlier results do not
        // reappear.
        setDialog("搜索服务项目");
        mDialogServices.clear();
        mDialogServiceInfos.clear();
        mDialogServiceAdapter = new WriteBlankFormDialogServiceAdapter(this);
        mDialogServiceAdapter.setSericeCallBack(this);
        mDialogServiceAdapter.setList(mDialogServiceInfos);
        mDialogList.setAdapter(mDialogServiceAdapter);
        mDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogServiceItemInfo info = mDialogServiceInfos.get(position);
                // Tapping a row toggles it, and the count becomes 1 when it is checked and 0 when
                // it is unchecked.
                info.setCheck(!info.isCheck());
                info.setCount(info.isCheck() ? 1 : 0);
                mDialogServiceAdapter.flsh();
            }
        });
        mFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresonter.searchService(getSearchText(), 1, 50);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows that are checked and have a count above 0 are merged; the bean comes
                // from mDialogServices at the same index.
                for (int i = 0; i < mDialogServiceInfos.size(); i++) {
                    DialogServiceItemInfo info = mDialogServiceInfos.get(i);
                    if (info.isCheck() && info.getCount() > 0) {
                        mergeService(mDialogServices.get(i), info.getCount());
                    }
                }
                refreshService();
                mDialog.dismiss();
            }
        });
        // Initial load with an empty keyword, page 1 and 50 items.
        mPresonter.searchService("", 1, 50);
    }

    @OnClick(R.id.txt_blankform_addMaterial)
    public void addMaterial(View view) {
        setDialog("搜索材料项目");
        mDialogMaterialInfos.clear();
        mDialogMaterialAdapter = new WriteBlankFormDialogMaterialAdapter(this);
        mDialogMaterialAdapter.setmDataCallBack(this);
        mDialogMaterialAdapter.setList(mDialogMaterialInfos);
        mDialogList.setAdapter(mDialogMaterialAdapter);
        mDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogMaterialInfo info = mDialogMaterialInfos.get(position);
                info.setCheck(!info.isCheck());
                info.setCount(info.isCheck() ? 1 : 0);
                mDialogMaterialAdapter.notifyDataSetChanged();
            }
        });
        mFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresonter.searchMaterial(getSearchText(), 1, 50);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only rows with a count above 0 and replaces the whole material list with
                // this dialog's picks.
                List<DialogMaterialInfo> checked = new ArrayList<>();
                for (DialogMaterialInfo info : mDialogMaterialAdapter.getList()) {
                    if (info.getCount() > 0) {
                        checked.add(info);
                    }
                }
                mMaterialAdapter.setList(checked);
                refreshMaterial();
                mDialog.dismiss();
            }
        });
        mPresonter.searchMaterial("", 1, 50);
    }

    private void setDialog(String hint) {
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View dialogView = View.inflate(this, R.layout.dialog_write_blankform, null);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(dialogView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText in the custom content view bring
        // up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.setCanceledOnTouchOutside(true);
        mFindInfo = (EditText) dialogView.findViewById(R.id.et_find);
        mFindInfo.setHint(hint);
        mFind = (TextView) dialogView.findViewById(R.id.iv_findService);
        mDialogList = (ListView) dialogView.findViewById(R.id.lv_dialog_write_blankform);
        mSubmit = (Button) dialogView.findViewById(R.id.btn_findService_submit);
        dialogView.findViewById(R.id.btn_findService_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private String getSearchText() {
        return mFindInfo.getText().toString().trim();
    }

    @Override
    public void getSearchService(ServiceList serviceList) {
        // On a non-1 state the server message is shown and the previous rows are left as they
        // were.
        if (serviceList.getState() != 1) {
            Tools.toast(this, serviceList.getState_msg());
            return;
        }
        mDialogServices.clear();
        mDialogServiceInfos.clear();
        if (serviceList.getData() != null) {
            for (ServiceList.DataBean bean : serviceList.getData()) {
                DialogServiceItemInfo info = new DialogServiceItemInfo();
                info.setId(bean.getId());
                info.setName(bean.getName());
                info.setPrice(bean.getPrice());
                // A missing unit is shown as "元".
                info.setUnit(bean.getUnit() == null ? "元" : bean.getUnit());
                mDialogServices.add(bean);
                mDialogServiceInfos.add(info);
            }
        }
        mDialogServiceAdapter.flsh();
    }

    @Override
    public void getSearchMaterial(MaterialList materialList) {
        if (materialList.getState() != 1) {
            Tools.toast(this, materialList.getState_msg());
            return;
        }
        mDialogMaterialInfos.clear();
        if (materialList.getData() != null) {
            for (MaterialList.DataBean bean : materialList.getData()) {
                DialogMaterialInfo info = new DialogMaterialInfo();
                // The string id is parsed to the int key that submit later uses to look the bean
                // up again.
                info.setId(Integer.parseInt(bean.getId()));
                info.setName(bean.getName());
                info.setPrice(bean.getPrice());
                mMaterials.put(info.getId(), bean);
                mDialogMaterialInfos.add(info);
            }
        }
        mDialogMaterialAdapter.notifyDataSetChanged();
    }

    //服务弹出框的加减号
    @Override
    public void addService(int i, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck) {
        DialogServiceItemInfo info = mDialogServiceInfos.get(i);
        // Plus raises the count by one and takes the checked flag from the adapter.
        info.setCount(info.getCount() + 1);
        info.setCheck(isCheck);
        mDialogServiceAdapter.flsh();
    }

    @Override
    public void reduceService(int i, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck) {
        DialogServiceItemInfo info = mDialogServiceInfos.get(i);
        // Minus stops at 0, and the row is unchecked when its count reaches 0.
        if (info.getCount() <= 0) {
            return;
        }
        info.setCount(info.getCount() - 1);
        info.setCheck(info.getCount() > 0);
        mDialogServiceAdapter.flsh();
    }

    //材料弹出框的加减号
    @Override
    public void addMaterial(int position, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck) {
        DialogMaterialInfo info = mDialogMaterialInfos.get(position);
        info.setCount(info.getCount() + 1);
        info.setCheck(isCheck);
        mDialogMaterialAdapter.notifyDataSetChanged();
    }

    @Override
    public void reduceMaterial(int position, TextView txtWriteBlankFormDialogMaterialCount, boolean isCheck) {
        DialogMaterialInfo info = mDialogMaterialInfos.get(position);
        if (info.getCount() <= 0) {
            return;
        }
        info.setCount(info.getCount() - 1);
        info.setCheck(info.getCount() > 0);
        mDialogMaterialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteMaterial(int position) {
        // Drops the item's id from the adapter's map, hands the adapter a new empty list, and then
        // recomputes the material price from whatever getList() returns.
        DialogMaterialInfo info = mMaterialAdapter.getList().get(position);
        mMaterialAdapter.getMap().remove(info.getId());
        mMaterialAdapter.setList(new ArrayList<DialogMaterialInfo>());
        refreshMaterial();
    }

    private void mergeService(ServiceList.DataBean bean, int count) {
        // A service with the same id already added gets the counts summed, e.g. 2 + 3 becomes 5;
        // otherwise the search bean itself is given the count and appended.
        for (ServiceList.DataBean added : mAddServices) {
            if (added.getId().equals(bean.getId())) {
                added.setCount(added.getCount() + count);
                return;
            }
        }
        bean.setCount(count);
        mAddServices.add(bean);
    }

    private void refreshService() {
        // For example, a customer total of 60 plus an added service priced "20" × 2 gives
        // "100.00"; this overwrites any manual edit in the service total field.
        double total = mUserServiceTotal;
        mAddServiceRows.clear();
        for (ServiceList.DataBean bean : mAddServices) {
            mAddServiceRows.add(bean.getName() + "  " + bean.getPrice() + "元 × " + bean.getCount());
            total += parse(bean.getPrice()) * bean.getCount();
        }
        mAddServiceAdapter.notifyDataSetChanged();
        lineLayoutService.setVisibility(mAddServices.size() > 0 ? View.VISIBLE : View.GONE);
        etBlankformServicTotal.setText(mFormat.format(total));
    }

    private void refreshMaterial() {
        // The material section is hidden when no material is chosen, and the field then shows
        // "0.00".
        double total = 0.0;
        for (DialogMaterialInfo info : mMaterialAdapter.getList()) {
            total += parse(info.getPrice()) * info.getCount();
        }
        mMaterialAdapter.notifyDataSetChanged();
        lineLayoutMaterial.setVisibility(mMaterialAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        etBlankformMaterialPrice.setText(mFormat.format(total));
    }

    private double getTotal() {
        // For example "100.00" + "35.50" + "" + "10" gives 145.5, because blank fields parse as 0.
        return parse(etBlankformServicTotal.getText().toString()) + parse(etBlankformMaterialPrice.getText().toString())
                + parse(etBlankformHazardousOperatingPrice.getText().toString()) + parse(etBlankformOtherPrice.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit to any of the four watched fields reformats the grand total.
        txtBlankformToalePrice.setText(mFormat.format(getTotal()));
    }

    @OnClick(R.id.btn_blankform_submit)
    public void submit(View view) {
        double total = getTotal();
        // Negative totals are rejected too, since the check is <= 0.
        if (total <= 0) {
            Tools.toast(this, "总金额不能为0");
            return;
        }
        String timelong = etBlankformRepairTime.getText().toString().trim();
        if (timelong.equals("")) {
            Tools.toast(this, "请填写维修时长");
            return;
        }
        //和代客下单一样，提交时去掉选择标记
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Any field whose name contains "isCheck" is left out of the added-service and
                // material JSON.
                return f.getName().contains("isCheck");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        List<MaterialList.DataBean> materials = new ArrayList<>();
        for (DialogMaterialInfo info : mMaterialAdapter.getList()) {
            // The chosen count is written onto the cached bean before it is serialized.
            MaterialList.DataBean bean = mMaterials.get(info.getId());
            bean.setCount(info.getCount());
            materials.add(bean);
        }
        // The four amounts are parsed again from the fields, so the values sent match what is
        // displayed; the customer's service JSON is passed through unchanged.
        Quotation quotation = new Quotation(mOrderId, parse(etBlankformServicTotal.getText().toString()),
                parse(etBlankformMaterialPrice.getText().toString()), parse(etBlankformHazardousOperatingPrice.getText().toString()),
                parse(etBlankformOtherPrice.getText().toString()), total, timelong, mUserService,
                gson.toJson(mAddServices), gson.toJson(materials));
        // Stays disabled until commitFormCallBack runs.
        btnBlankformSubmit.setEnabled(false);
        mPresonter.commitForm(quotation);
    }

    @Override
    public void commitFormCallBack(QuotationCommit quotationCommit) {
        btnBlankformSubmit.setEnabled(true);
        // The state is compared as the string "1"; success opens the success screen and closes
        // this form, and otherwise the server message is shown, or "提交失败" when there is none.
        if ("1".equals(quotationCommit.getState())) {
            startActivity(new Intent(this, CommitOrderSucessActivity.class));
            finish();
        } else {
            Tools.toast(this, quotationCommit.getState_msg() == null ? "提交失败" : quotationCommit.getState_msg());
        }
    }
}
