/*
 * Lets a worker close out an order: it fetches the order's details, fills a form with its service
 * items, materials, special-technique charges, extra fees, address and completion photos, lets the
 * worker edit these and pick a payment method, then posts everything back in one request. onCreate
 * starts the details request and the technique-catalogue request, and initview runs only from the
 * details callback, so every view field stays null until a parsed order arrives. Dialogs, the
 * popup and adapter callbacks edit mServiceCheckList (with its running total mServiceTotalPrice),
 * materialSearchsList and GongyiBeans, which the submit click turns into JSON. Picked photos are
 * decoded and uploaded when the activity restarts, their URLs land in nofinish_img, and length
 * counts how many more may be added.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.CailiaoAdapter;
import com.mimefen.repairmanager2.adapter.CailiaoDialogAdapter;
import com.mimefen.repairmanager2.adapter.EndServiceDialogServiceAdapter;
import com.mimefen.repairmanager2.adapter.GongyiAdapter;
import com.mimefen.repairmanager2.adapter.HelpOrderServicelAdapter;
import com.mimefen.repairmanager2.adapter.ImagePingAdapter;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter2;
import com.mimefen.repairmanager2.adapter.TextAdapter;
import com.mimefen.repairmanager2.bean.GongyiBean;
import com.mimefen.repairmanager2.bean.HelpOrderCallBackBean;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.bean.materialSearch;
import com.mimefen.repairmanager2.bean.specialTech;
import com.mimefen.repairmanager2.mvp_presonter.HelpOrderPresonter;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.mvp_view.OnRecycleViewItemClickListener;
import com.mimefen.repairmanager2.mvp_view.OrderCallBack;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.JsonParser;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.CustomLinearLayoutManager;
import com.loopj.android.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter, presenter and upload listener interfaces, so the adapters and presenters
 * all call back into this activity, which owns the lists they edit.
 */
public class EndServiceActivity extends BaseActivity2 implements View.OnClickListener, ImagePingAdapter.OnViewClickListener, UpLoadPhotoPresonter.OnUpLoadPhotoListener, PingZhengAdapter2.OnAddPhotoListener, HelpOrderCallBack, OnRecycleViewItemClickListener, OrderCallBack {
    /**
     * Request code handed to the gallery picker; the result callback does not check it.
     */
    private static final int ADD_PHOTO = 2;

    private TextView txt_title;
    private ImageView img_back;
    private TextView tv_jixu;
    private ImageView iv_dia;
    private ImageView img_pay_er_wei_ma;
    private TextView txt_pay_er_wei_ma;
    private LinearLayout layout_pay_er_wei_ma;
    private ImageView img_pay_xian_jin;
    private TextView txt_pay_xian_jin;
    private LinearLayout layout_pay_xian_jin;
    private ImageView img_pay_transport;
    private TextView txt_pay_transport;
    private LinearLayout layout_pay_transport;
    private ImageView img_pay;
    private TextView txt_pay;
    private LinearLayout layout_pay;
    private LinearLayout ll_linear;
    private TextView tv_service_money;
    private TextView tv_service_cailiao;
    private TextView tv_service_gongyi;
    private EditText et_money;
    private LinearLayout ll_chaijiu;
    private EditText et_chaijiu;
    private Button btn_submit;
    private PingZhengAdapter2 pingZhengAdapter2;
    private GridView recycle_yi_shang_chuan;
    private RecyclerView recycle_ji_xu;
    private RecyclerView rv_service;
    private RecyclerView rv_service_cailiao;
    private RecyclerView rv_service_gongyi;
    private ArrayList<Bitmap> bitmaps;
    /**
     * "0" means no payment option has been tapped; for status "5" with a non-zero balance, submit
     * refuses while it is still "0".
     */
    private String payType = "0";
    /**
     * Remaining photo slots: starts at 12, initview subtracts the order's existing photos, picker
     * results subtract more, and each deletion adds one back. When it reaches 0, the add-photo
     * placeholder is removed from the end of bitmaps.
     */
    private int length = 12;
    private ArrayList<String> urls;
    /**
     * Set false when the picker returns photos, so the next onRestart decodes and uploads them
     * once and then sets it true again.
     */
    private boolean isReStart = true;
    /**
     * Photos from the latest picker result only; cleared at the start of each successful pick.
     */
    private List<PhotoInfo> resultListpho;
    private UpLoadPhotoPresonter upLoadPhotoPresonter;
    private AlertDialog mWaitingAlertDialog;
    private CircularProgressView mCircularProgressView;
    private HelpOrderPresonter mPresonter;
    /**
     * Service items on the order, shown by mHelpOrderServicelAdapter and sent as business_item; an
     * item's id holds the price id and is the key used when merging and deleting.
     */
    private List<ServiceList.DataBean> mServiceCheckList = new ArrayList<>();
    /**
     * Page of the service search dialog; reset to 1 on each search and raised by load-more.
     */
    private int mPage;
    /**
     * Page size used by both the service and the material search.
     */
    private int mPageNumber = 10;
    private RecyclerView mItem;
    private AlertDialog mDialog;
    /**
     * Results shown in the service search dialog; replaced by a first-page response and appended
     * to by load-more, and the add, reduce and item-click callbacks edit its counts.
     */
    private List<ServiceList.DataBean> mDialogServiceListData;
    private HelpOrderServicelAdapter mHelpOrderServicelAdapter;
    private EndServiceDialogServiceAdapter EndServiceDialogServiceAdapter;
    private EditText et_address;
    private EditText et_men_pai_hao;
    private String id;
    private LinearLayout ll_address;
    private LinearLayout ll_pay;
    /**
     * Worker id read from shared preferences, -1 when no id is stored.
     */
    private int workerid;
    private SharedPreferences sp;
    /**
     * Technique catalogue from specialTech(); the isclick flag marks the one entry selected in the
     * popup.
     */
    private List<specialTech> specialTechs = new ArrayList<>();
    private PopupWindow popupWindow2;
    private GongyiAdapter GongyiAdapter;
    /**
     * Techniques charged on this order, each with its own price; shared with GongyiAdapter and
     * sent as special_tech.
     */
    private List<GongyiBean> GongyiBeans = new ArrayList<>();
    /**
     * Results shown in the material search dialog, each with the count picked in the dialog.
     */
    private List<materialSearch> materialSearchs = new ArrayList<>();
    private CailiaoAdapter CailiaoAdapter;
    private AlertDialog mDialogcailiao;
    private RecyclerView mItemCailiao;
    /**
     * Materials on the order, shared with CailiaoAdapter and sent as material, keyed by material
     * id.
     */
    private List<materialSearch> materialSearchsList = new ArrayList<>();
    private CailiaoDialogAdapter CailiaoDialogAdapter;
    private int mPagecailiao = 1;
    /**
     * Query of the last material search; load-more reuses it, so further pages follow the query
     * that was searched, not what is now typed in the box.
     */
    private String searchText;
    private EditText et_banyun_money;
    private EditText et_denghuo_money;
    private EditText et_change_money;
    private EditText et_change_info;
    /**
     * Sum of service fee times count over mServiceCheckList, counting only fees that match the
     * number pattern; sent as server_fee.
     */
    private Double mServiceTotalPrice = 0.00;
    private String orderId = "";
    /**
     * These four arrays are built in the submit branch of onClick and read by update_order_new, so
     * they must be filled before that call.
     */
    private JSONArray special_tech;
    private JSONArray material;
    private JSONArray business_item1;
    private JSONArray jsonArray;


    private ImagePingAdapter ImagePingAdapter;
    /**
     * Photo URLs already on the order; the same list object is given to ImagePingAdapter, so a
     * removal here shows after notifyDataSetChanged.
     */
    private List<String> finish_img;

    /**
     * URLs of newly uploaded photos, replaced whole each time an upload batch completes.
     */
    private List<String> nofinish_img = new ArrayList<>();
    /**
     * Parsed order; null until order() succeeds, and most handlers dereference it.
     */
    private ShangHuOrderListBean.DataBean dataBean;

    /**
     * Reads the order id from the "OrderId" extra and the worker id, then starts both requests;
     * view setup waits for order() to return, while specialTech() fills its catalogue on its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_service);
        orderId = getIntent().getStringExtra("OrderId");
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);

        resultListpho = new ArrayList<>();
        order();
        specialTech();
    }

    /**
     * Posts business_order_details for this order and worker. On state 1 it parses the data into
     * dataBean and builds the screen; on any other state it shows state_msg, dataBean stays null
     * and no view is set up.
     */
    private void order() {
        RequestParams params = new RequestParams();
        params.put("code", "business_order_details");
        params.put("orderid",orderId);
        params.put("workerid",workerid);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    switch (state) {
                        case 1:
                            // The data value is read as a string and parsed again as a JSON object
                            // before JsonParser.parseOrder maps it.
                            String data = response.getString("data");
                            JSONObject dataJsonObject = new JSONObject(data);
                            dataBean = JsonParser.parseOrder(dataJsonObject);
                            break;
                        default:
                            Tools.toast(EndServiceActivity.this,response.getString("state_msg"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so a JSONException thrown before dataBean is assigned
                // also leaves the screen unbuilt.
                if (dataBean != null) {
                    initview();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Posts specialTech and appends each returned id and name to specialTechs, unselected; other
     * states and parse errors leave the list as it is.
     */
    public void specialTech() {
        RequestParams params = new RequestParams();
        params.put("code", "specialTech");
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    switch (state) {
                        case 1:
                            JSONArray dataArray = response.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                specialTech item = new specialTech();
                                item.setId(dataArray.getJSONObject(i).getString("id"));
                                item.setName(dataArray.getJSONObject(i).getString("name"));
                                item.setIsclick(false);
                                specialTechs.add(item);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the views and copies the order's services, materials and techniques into the editable
     * lists before adapters are given them, then computes the starting service total from the
     * filled adapter list.
     */
    private void initview() {
        et_chaijiu = (EditText) findViewById(R.id.et_chaijiu);
        ll_chaijiu = (LinearLayout) findViewById(R.id.ll_chaijiu);
        // The old-removal fee row appears only when is_include_old is non-null and not "0"; a
        // stored fee is prefilled unless it is empty or "0.00", otherwise a hint asking for the
        // amount is shown.
        if (dataBean.getIs_include_old() == null || dataBean.getIs_include_old().equals("0")){
            ll_chaijiu.setVisibility(View.GONE);
        }else{
            ll_chaijiu.setVisibility(View.VISIBLE);
            if (!Tools.isEmpty(dataBean.getOld_fee()) && !dataBean.getOld_fee().equals("0.00")){
                et_chaijiu.setText(dataBean.getOld_fee());
            }else{
                et_chaijiu.setHint("请输入拆旧费用金额");
            }

        }
        ll_linear = (LinearLayout) findViewById(R.id.ll_linear);


        id = dataBean.getId();
        // Each business item becomes a ServiceList.DataBean; num goes through Integer.parseInt, so
        // a non-integer value throws and stops initview, and price_id becomes the id used for
        // merging and for price_id at submit.
        for (int i = 0; i < dataBean.getBusiness_item().size(); i++) {

            ServiceList.DataBean item = new ServiceList.DataBean();

            item.setCategory_name(dataBean.getBusiness_item().get(i).getCategory_name());
            item.setCount(Integer.parseInt(dataBean.getBusiness_item().get(i).getNum()));
            item.setId(dataBean.getBusiness_item().get(i).getPrice_id());
            item.setItem_id(dataBean.getBusiness_item().get(i).getItem_id());
            item.setService_fee(dataBean.getBusiness_item().get(i).getService_fee());

            mServiceCheckList.add(item);
        }
        // Material id becomes the id, which the dialog merge and deletMaterial match on.
        for (int i = 0; i < dataBean.getMaterial().size(); i++) {
            materialSearch materialSearch = new materialSearch();
            materialSearch.setCount(dataBean.getMaterial().get(i).getNumber());
            materialSearch.setId(dataBean.getMaterial().get(i).getMaterial_id());
            materialSearch.setName(dataBean.getMaterial().get(i).getName());
            materialSearch.setSale_price(dataBean.getMaterial().get(i).getSale_price());
            materialSearch.setCover(dataBean.getMaterial().get(i).getCover());
            materialSearch.setUnit(dataBean.getMaterial().get(i).getUnit());
            materialSearchsList.add(materialSearch);
        }
        // Each technique's cost goes through Double.parseDouble, so a non-numeric cost throws
        // here.
        for (int i = 0; i < dataBean.getSpecial_tech().size(); i++) {
            GongyiBean gongyiBean = new GongyiBean();
            gongyiBean.setName(dataBean.getSpecial_tech().get(i).getName());
            gongyiBean.setId(dataBean.getSpecial_tech().get(i).getSpecial_id());
            gongyiBean.setPrice(Double.parseDouble(dataBean.getSpecial_tech().get(i).getCost()));
            GongyiBeans.add(gongyiBean);
        }
        // Presenter for the upload token and the uploads; it answers through getToken and
        // onUpSucess.
        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("结束服务");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        // 提交
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setText(dataBean.getAddress());
        et_men_pai_hao = (EditText) findViewById(R.id.et_men_pai_hao);
        et_men_pai_hao.setText(dataBean.getHouse_number());
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        //提示
        iv_dia = (ImageView) findViewById(R.id.iv_dia);
        iv_dia.setOnClickListener(this);
        //照片对象
        recycle_yi_shang_chuan = (GridView) findViewById(R.id.recycle_yi_shang_chuan);
        recycle_ji_xu = (RecyclerView) findViewById(R.id.recycle_ji_xu);
        //服务项目
        rv_service = (RecyclerView) findViewById(R.id.rv_service);
        //材料项目
        rv_service_cailiao = (RecyclerView) findViewById(R.id.rv_service_cailiao);
        //搬运金额
        et_banyun_money = (EditText) findViewById(R.id.et_banyun_money);
        et_denghuo_money = (EditText) findViewById(R.id.et_denghuo_money);
        //工艺
        rv_service_gongyi = (RecyclerView) findViewById(R.id.rv_service_gongyi);
        //隐藏
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        //支付方式
        layout_pay_er_wei_ma = (LinearLayout) findViewById(R.id.layout_pay_er_wei_ma);//二维码支付
        layout_pay_er_wei_ma.setOnClickListener(this);
        layout_pay_xian_jin = (LinearLayout) findViewById(R.id.layout_pay_xian_jin);//现金支付
        layout_pay_xian_jin.setOnClickListener(this);
        layout_pay_transport = (LinearLayout) findViewById(R.id.layout_pay_transport);//直接支付
        layout_pay_transport.setOnClickListener(this);
        layout_pay = (LinearLayout) findViewById(R.id.layout_pay);// 运输支付
        layout_pay.setOnClickListener(this);
        et_money = (EditText) findViewById(R.id.et_money);
        et_money.setText(dataBean.getBalance_fee());
        et_change_money = (EditText) findViewById(R.id.et_change_money);
        if (Tools.isEmpty(dataBean.getOther_fee()) || dataBean.getOther_fee().equals("0.00")){
            et_change_money.setHint("请输入其他费用金额");
        }else{
            et_change_money.setText(dataBean.getOther_fee());
        }
        et_change_info = (EditText) findViewById(R.id.et_change_info);
        et_change_info.setText(dataBean.getOther_fee_remark());
        img_pay_er_wei_ma = (ImageView) findViewById(R.id.img_pay_er_wei_ma);
        img_pay_xian_jin = (ImageView) findViewById(R.id.img_pay_xian_jin);
        img_pay_transport = (ImageView) findViewById(R.id.img_pay_transport);
        img_pay = (ImageView) findViewById(R.id.img_pay);
        txt_pay_er_wei_ma = (TextView) findViewById(R.id.txt_pay_er_wei_ma);
        txt_pay_xian_jin = (TextView) findViewById(R.id.txt_pay_xian_jin);
        txt_pay_transport = (TextView) findViewById(R.id.txt_pay_transport);
        txt_pay = (TextView) findViewById(R.id.txt_pay);

        tv_service_money = (TextView) findViewById(R.id.tv_service_money);
        tv_service_money.setOnClickListener(this);
        tv_service_cailiao = (TextView) findViewById(R.id.tv_service_cailiao);
        tv_service_cailiao.setOnClickListener(this);
        tv_service_gongyi = (TextView) findViewById(R.id.tv_service_gongyi);
        tv_service_gongyi.setOnClickListener(this);

        tv_jixu = (TextView) findViewById(R.id.tv_jixu);
        // Example: an order with 5 existing photos gives length 12 - 5 = 7 and the label reads
        // 还可上传7张 (7 more may be uploaded).
        finish_img = dataBean.getFinish_img();
        length = length - finish_img.size();
        tv_jixu.setText("还可上传" + length + "张");
        ImagePingAdapter = new ImagePingAdapter(this, finish_img);
        ImagePingAdapter.setOnViewClickListener(this);
        recycle_yi_shang_chuan.setAdapter(ImagePingAdapter);
        // The existing-photo grid is hidden when the order has none; DeletePhoto repeats this
        // check.
        if (finish_img.size()>0){
            recycle_yi_shang_chuan.setVisibility(View.VISIBLE);
        }else{
            recycle_yi_shang_chuan.setVisibility(View.GONE);
        }
        recycle_yi_shang_chuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EndServiceActivity.this,ImageDetailsActivity.class);
                intent.putExtra("image_path",finish_img.get(position));
                startActivity(intent);
            }
        });
        // bitmaps starts holding only the add-photo placeholder; loadPhoto inserts new photos at
        // index 0, so the placeholder stays last while slots remain.
        bitmaps = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.tianjiatupian);
        bitmaps.add(bitmap);
        pingZhengAdapter2 = new PingZhengAdapter2(this);
        recycle_ji_xu.setAdapter(pingZhengAdapter2);
        pingZhengAdapter2.setList(bitmaps);
        // Four columns for the new-photo grid.
        recycle_ji_xu.setLayoutManager(new GridLayoutManager(this, 4));
        pingZhengAdapter2.setOnAddPhotoListener(this);

        // Status "2" hides the payment and address sections; submit then sends the order's stored
        // address, house number, balance and pay type instead of the fields.
        if (dataBean.getStatus().equals("2")) {
            ll_pay.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
        }
        // A "0.00" balance hides payment choice too, and submit then does not ask for a payment
        // method.
        if (dataBean.getBalance_fee().equals("0.00")) {
            ll_pay.setVisibility(View.GONE);
        }

        mHelpOrderServicelAdapter = new HelpOrderServicelAdapter(this);
        mHelpOrderServicelAdapter.setList(mServiceCheckList);
        rv_service.setAdapter(mHelpOrderServicelAdapter);
        mHelpOrderServicelAdapter.notifyDataSetChanged();
        mHelpOrderServicelAdapter.setmHelpOrderCallBack(this);
        rv_service.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The two dialog adapters are created once and reused by every dialog opened; onClick
        // empties their check lists and maps before each new dialog.
        EndServiceDialogServiceAdapter = new EndServiceDialogServiceAdapter(this);
        EndServiceDialogServiceAdapter.setmHelpOrderCallBack(this);
        EndServiceDialogServiceAdapter.setItemClickListener(this);
        CailiaoDialogAdapter = new CailiaoDialogAdapter(this);
        CailiaoDialogAdapter.setmHelpOrderCallBack(this);
        CailiaoDialogAdapter.setItemClickListener(this);
        mPresonter = new HelpOrderPresonter();
        mPresonter.setmHelpOrderCallBack(this);
        //按已有服务项计算总费用
        for (ServiceList.DataBean dataBean : mHelpOrderServicelAdapter.getmList()) {
            // Only fees matching this pattern add to the total; others count as 0: "12.50",
            // "15.5", "150" and "8" all match. Example: 30.00 x 2 plus 15.5 x 1 gives 75.5.
            if (dataBean.getService_fee().matches("\\d+|\\d*\\.\\d{0,2}")) {
                mServiceTotalPrice = mServiceTotalPrice + ((Double.parseDouble(dataBean.getService_fee())) * (dataBean.getCount()));
            }
        }

        // GongyiAdapter holds GongyiBeans itself, so additions in the popup and deletions via
        // deletGongyi show after notifyDataSetChanged.
        GongyiAdapter = new GongyiAdapter(this);
        GongyiAdapter.setList(GongyiBeans);
        rv_service_gongyi.setAdapter(GongyiAdapter);
        GongyiAdapter.setOrderCallBack(this);
        rv_service_gongyi.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        CailiaoAdapter = new CailiaoAdapter(this);
        CailiaoAdapter.setList(materialSearchsList);
        rv_service_cailiao.setAdapter(CailiaoAdapter);
        CailiaoAdapter.notifyDataSetChanged();
        CailiaoAdapter.setmHelpOrderCallBack(this);
        rv_service_cailiao.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Carry and wait fees are prefilled unless empty or "0.00", in which case a hint asks for
        // the amount.
        if (Tools.isEmpty(dataBean.getCarry_cost()) || dataBean.getCarry_cost().equals("0.00")){
            et_banyun_money.setHint("请输入搬运费用金额");
        }else{
            et_banyun_money.setText(dataBean.getCarry_cost());
        }
        if (Tools.isEmpty(dataBean.getWait_cost()) || dataBean.getWait_cost().equals("0.00")){
            et_denghuo_money.setHint("请输入等货费用金额");
        }else{
            et_denghuo_money.setText(dataBean.getWait_cost());
        }
        if (Tools.isEmpty(dataBean.getOther_fee()) || dataBean.getOther_fee().equals("0.00")){
            et_change_money.setHint("请输入其他费用金额");
        }else{
            et_change_money.setText(dataBean.getOther_fee());
        }

    }

    /**
     * Builds the service search dialog. A search resets mPage to 1 and asks the presenter, which
     * answers through getServiceList; load-more raises mPage and answers through serviceLoadMore;
     * submit merges the checked results into mServiceCheckList and recomputes the total.
     */
    private void setDialog() {
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View view = View.inflate(this, R.layout.dialog_help_order, null);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px wide display.
        params.width = (int) ((display.getWidth()) * 0.8);
        window.setAttributes(params);
        mDialog.setCanceledOnTouchOutside(true);
        //解决dialog无法弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText mFindInfo = (EditText) view.findViewById(R.id.et_find);
        mFindInfo.requestFocus();
        mFindInfo.setFocusable(true);
        mFindInfo.setFocusableInTouchMode(true);
        mFindInfo.setHint("搜索服务项目");
        TextView mFindService = (TextView) view.findViewById(R.id.iv_findService);
        mFindService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String findInfo = mFindInfo.getText().toString().trim();
                mPage = 1;
                mPresonter.getServiceList2(dataBean.getId(), findInfo, mPage, mPageNumber);
            }
        });

        Button mDialogCancle = (Button) view.findViewById(R.id.btn_findService_cancle);
        mDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        Button mDialogSumbit = (Button) view.findViewById(R.id.btn_findService_submit);
        mDialogSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs non-empty search text even when items are already checked.
                if (Tools.isEmpty(mFindInfo.getText().toString().trim())){
                    Tools.toast(EndServiceActivity.this,"请搜索服务项");
                }else{
                    List<ServiceList.DataBean> checkList = EndServiceDialogServiceAdapter.getCheckList();
                    if (checkList.size() != 0) {
                        // Merge by id: a checked item whose id is already listed adds its count to
                        // the listed one, otherwise the checked object itself is appended.
                        // Example: listed A×2, checked A×1 and B×3, result A×3 and B×3.
                        if (mServiceCheckList.size() > 0) {
                            for (int i = 0; i < checkList.size(); i++) {
                                boolean isTrue = true;
                                for (int j = 0; j < mServiceCheckList.size(); j++) {
                                    if (checkList.get(i).getId().equals(mServiceCheckList.get(j).getId())) {
                                        int i1 = checkList.get(i).getCount() + mServiceCheckList.get(j).getCount();
                                        mServiceCheckList.get(j).setCount(i1);
                                        isTrue = false;
                                    }
                                }
                                if (isTrue) {
                                    mServiceCheckList.add(checkList.get(i));
                                }
                            }
                        } else {
                            mServiceCheckList.addAll(checkList);
                        }
                        mHelpOrderServicelAdapter.setList(mServiceCheckList);
                        mHelpOrderServicelAdapter.notifyDataSetChanged();
                        // The total is rebuilt from the whole list rather than adjusted, so merged
                        // counts are priced correctly.
                        mServiceTotalPrice = 0.00;
                        for (ServiceList.DataBean dataBean : mHelpOrderServicelAdapter.getmList()) {
                            if (dataBean.getService_fee().matches("\\d+|\\d*\\.\\d{0,2}")) {
                                mServiceTotalPrice = mServiceTotalPrice + ((Double.parseDouble(dataBean.getService_fee())) * (dataBean.getCount()));
                            }
                        }
                        mDialog.dismiss();
                    } else {
                        Tools.toast(EndServiceActivity.this, "请选择服务项添加");
                    }
                }
            }
        });

        mItem = (RecyclerView) view.findViewById(R.id.rv_dialog_help_order);
        mItem.setLayoutManager(new LinearLayoutManager(EndServiceActivity.this, LinearLayoutManager.VERTICAL, false));

        final PtrClassicFrameLayout mPrt = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_writeBlankForm);
        mPrt.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is off; only load-more at the bottom is used.
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mItem.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int state = mItem.getScrollState();
                return ((visibleItemCount > 0)
                        && (lastPosition == totalItemCount - 1)
                        && (state == RecyclerView.SCROLL_STATE_IDLE));
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // After a 2000 ms delay the next page is requested and the footer is closed at
                // once, without waiting for the response.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        mPresonter.loadMoerService2(dataBean.getId(), mFindInfo.getText().toString().trim(), mPage, mPageNumber);
                        frame.refreshComplete();
                    }
                }, 2000);
            }
        });
        mPrt.setDurationToClose(2000);
        mPrt.setDurationToCloseFooter(2000);
        mPrt.setDurationToCloseFooter(2000);
    }

    /**
     * Builds the material search dialog on the same layout as the service dialog, but searches
     * through materialSearch in this class; submit merges checked materials into
     * materialSearchsList by id, with no total to recompute since materials are not part of
     * server_fee.
     */
    private void setDialogcailiao() {

        mDialogcailiao = new AlertDialog.Builder(this).create();
        mDialogcailiao.show();
        View view = View.inflate(this, R.layout.dialog_help_order, null);
        Window window = mDialogcailiao.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) ((display.getWidth()) * 0.8);
        window.setAttributes(params);
        mDialogcailiao.setCanceledOnTouchOutside(true);
        //解决dialog无法弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText mFindInfo = (EditText) view.findViewById(R.id.et_find);
        mFindInfo.requestFocus();
        mFindInfo.setFocusable(true);
        mFindInfo.setFocusableInTouchMode(true);
        TextView mFindService = (TextView) view.findViewById(R.id.iv_findService);
        mFindService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is kept in searchText so load-more pages use it.
                searchText = mFindInfo.getText().toString().trim();
                mPagecailiao = 1;
                materialSearch(searchText, mPagecailiao, mPageNumber);
            }
        });

        Button mDialogCancle = (Button) view.findViewById(R.id.btn_findService_cancle);
        mDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogcailiao.dismiss();
            }
        });

        Button mDialogSumbit = (Button) view.findViewById(R.id.btn_findService_submit);
        mDialogSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isEmpty(mFindInfo.getText().toString().trim())){
                    Tools.toast(EndServiceActivity.this,"请搜索材料项");
                }else {
                    List<materialSearch> checkList = CailiaoDialogAdapter.getCheckList();
                    if (checkList.size() != 0) {
                        // Same merge as for services: counts are added for a matching id,
                        // otherwise the checked object is appended.
                        if (materialSearchsList.size() > 0) {
                            for (int i = 0; i < checkList.size(); i++) {
                                boolean isTrue = true;
                                for (int j = 0; j < materialSearchsList.size(); j++) {
                                    if (checkList.get(i).getId().equals(materialSearchsList.get(j).getId())) {
                                        int i1 = checkList.get(i).getCount() + materialSearchsList.get(j).getCount();
                                        materialSearchsList.get(j).setCount(i1);
                                        isTrue = false;
                                    }
                                }
                                if (isTrue) {
                                    materialSearchsList.add(checkList.get(i));
                                }
                            }
                        } else {
                            materialSearchsList.addAll(checkList);
                        }
                        CailiaoAdapter.setList(materialSearchsList);
                        CailiaoAdapter.notifyDataSetChanged();
                        mDialogcailiao.dismiss();
                    } else {
                        Tools.toast(EndServiceActivity.this, "请选择材料项添加");
                    }
                }
            }
        });

        mItemCailiao = (RecyclerView) view.findViewById(R.id.rv_dialog_help_order);
        mItemCailiao.setLayoutManager(new LinearLayoutManager(EndServiceActivity.this, LinearLayoutManager.VERTICAL, false));

        final PtrClassicFrameLayout mPrt = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_writeBlankForm);
        mPrt.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mItemCailiao.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int state = mItemCailiao.getScrollState();
                return ((visibleItemCount > 0)
                        && (lastPosition == totalItemCount - 1)
                        && (state == RecyclerView.SCROLL_STATE_IDLE));
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPagecailiao++;
                        materialSearch(searchText, mPagecailiao, mPageNumber);
                        frame.refreshComplete();
                    }
                }, 2000);
            }
        });
        mPrt.setDurationToClose(2000);
        mPrt.setDurationToCloseFooter(2000);
        mPrt.setDurationToCloseFooter(2000);
    }

    /**
     * Posts materialSearch with the name, page and page size, and fills materialSearchs from the
     * response; each hit records id, name, sale price, cover, description and unit.
     */
    private void materialSearch(String text, int page, int pagenum) {
        RequestParams params = new RequestParams();
        params.put("code", "materialSearch");
        params.put("material_name", text);
        params.put("page", page);
        params.put("pagenum", pagenum);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    switch (state) {
                        case 1:
                            // The list is cleared only for the first page, so a load-more page
                            // is added to the shown results. Each result
                            // starts with count 0, so nothing is picked until the worker adds it.
                            if (page == 1) {
                                materialSearchs.clear();
                            }
                            JSONArray dataArray = response.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                materialSearch materialSearch = new materialSearch();
                                materialSearch.setId(dataArray.getJSONObject(i).getString("id"));
                                materialSearch.setName(dataArray.getJSONObject(i).getString("name"));
                                materialSearch.setSale_price(dataArray.getJSONObject(i).getString("sale_price"));
                                materialSearch.setCover(dataArray.getJSONObject(i).getString("cover"));
                                materialSearch.setDesc(dataArray.getJSONObject(i).getString("desc"));
                                materialSearch.setUnit(dataArray.getJSONObject(i).getString("unit"));
                                materialSearch.setCount(0);
                                materialSearchs.add(materialSearch);
                            }
                            // The adapter is attached to mItemCailiao on each response, so the
                            // material dialog must already exist when a search answers.
                            CailiaoDialogAdapter.setList(materialSearchs);
                            mItemCailiao.setAdapter(CailiaoDialogAdapter);
                            CailiaoDialogAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts update_order_new with the photo URLs, service items, materials, techniques, pay type,
     * service total and the fee fields as raw text (empty when left blank). On state 1 the
     * activity finishes; state_msg is shown in every case.
     */
    public void update_order_new(String address, String house_number, String balance_fee) {
        RequestParams params = new RequestParams();
        params.put("code", "update_order_new");
        params.put("order_id", dataBean.getId());
        params.put("address", address);
        params.put("images", jsonArray);
        params.put("house_number",house_number);
        params.put("pay_type", payType);
        params.put("server_fee",mServiceTotalPrice);
        params.put("business_item",business_item1);
        params.put("other_fee",et_change_money.getText().toString());
        params.put("other_fee_remark",et_change_info.getText().toString());
        params.put("balance_fee",balance_fee);
        params.put("carry_cost",et_banyun_money.getText().toString());
        params.put("wait_cost",et_denghuo_money.getText().toString());
        params.put("old_fee",et_chaijiu.getText().toString());
        params.put("material",material);
        params.put("special_tech",special_tech);
        HttpUtil.post(params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int state = response.getInt("state");
                    if (state == 1){
                      finish();
                    }
                    Tools.toast(EndServiceActivity.this,response.getString("state_msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Shows the technique popup at full screen width, anchored to the bottom of ll_linear. Tapping
     * a technique selects it alone; submit needs a price and adds each selected technique to
     * GongyiBeans at that price.
     */
    private void showGongyiPop() {
        View viewPop = LayoutInflater.from(this).inflate(R.layout.gongyi_pop, null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow2 = new PopupWindow(viewPop, width, height);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(ll_linear, Gravity.BOTTOM, 0, 0);
        ImageView iv_dismiss = (ImageView) viewPop.findViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        GridView gv_gongyi = (GridView) viewPop.findViewById(R.id.gv_gongyi);
        final EditText et_gongyi = (EditText) viewPop.findViewById(R.id.et_gongyi);
        LinearLayout ll_submit = (LinearLayout) viewPop.findViewById(R.id.ll_submit);
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price blocks adding; a price such as "80" becomes 80.0 through
                // Double.parseDouble, and non-numeric text throws.
                if (et_gongyi.getText().toString().trim().equals("")) {
                    Toast.makeText(EndServiceActivity.this, "请输入工艺费用", Toast.LENGTH_SHORT).show();
                } else {
                    // With nothing selected, submit just closes the popup. Selections persist in
                    // specialTechs, so the next popup opens with the last choice still marked.
                    for (int i = 0; i < specialTechs.size(); i++) {
                        if (specialTechs.get(i).isIsclick()) {
                            GongyiBean gongyiBean = new GongyiBean();
                            gongyiBean.setId(specialTechs.get(i).getId());
                            gongyiBean.setName(specialTechs.get(i).getName());
                            gongyiBean.setPrice(Double.parseDouble(et_gongyi.getText().toString().trim()));
                            GongyiBeans.add(gongyiBean);
                        }
                    }
                    GongyiAdapter.notifyDataSetChanged();
                    popupWindow2.dismiss();
                }
            }
        });
        final TextAdapter TextAdapter = new TextAdapter(this, specialTechs);
        gv_gongyi.setAdapter(TextAdapter);

        gv_gongyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps at most one technique selected.
                for (int i = 0; i < specialTechs.size(); i++) {
                    specialTechs.get(i).setIsclick(false);
                }
                specialTechs.get(position).setIsclick(true);
                TextAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Routes clicks on back, help, the four payment options, the three add buttons and submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_dia:
                showDialog();
                break;
            // Each payment option sets its payType code, gives its own button the filled style
            // with white text and resets the other three to the outlined orange style; this one
            // also shows the order's QR code dialog.
            case R.id.layout_pay_er_wei_ma:
                payType = "4";
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#ffffff"));
                img_pay_er_wei_ma.setImageResource(R.mipmap.erweima_bai);

                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_xian_jin.setImageResource(R.mipmap.xianjin);

                layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_transport.setImageResource(R.mipmap.zhi);

                layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay.setTextColor(Color.parseColor("#FD6B08"));
                img_pay.setImageResource(R.mipmap.transport);
                erWeiMa(dataBean.getWxqrcode());
                break;
            case R.id.layout_pay_xian_jin:
                payType = "2";
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_er_wei_ma.setImageResource(R.mipmap.erweima);

                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#ffffff"));
                img_pay_xian_jin.setImageResource(R.mipmap.xianjin_bai);

                layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_transport.setImageResource(R.mipmap.zhi);

                layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay.setTextColor(Color.parseColor("#FD6B08"));
                img_pay.setImageResource(R.mipmap.transport);
                break;
            case R.id.layout_pay_transport:
                payType = "5";
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_er_wei_ma.setImageResource(R.mipmap.erweima);

                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_xian_jin.setImageResource(R.mipmap.xianjin);

                layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay_transport.setTextColor(Color.parseColor("#ffffff"));
                img_pay_transport.setImageResource(R.mipmap.zhibai);

                layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay.setTextColor(Color.parseColor("#FD6B08"));
                img_pay.setImageResource(R.mipmap.transport);
                break;
            case R.id.layout_pay:
                payType = "6";
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_er_wei_ma.setImageResource(R.mipmap.erweima);

                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_xian_jin.setImageResource(R.mipmap.xianjin);

                layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_transport.setImageResource(R.mipmap.zhi);

                layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay.setTextColor(Color.parseColor("#ffffff"));
                img_pay.setImageResource(R.mipmap.transport_bai);
                break;
            // Opening the service dialog clears old results, the adapter's check list and its map
            // in place, so earlier picks do not reappear in the new dialog.
            case R.id.tv_service_money:
                mPage = 1;
                if (mDialogServiceListData != null) {
                    mDialogServiceListData.clear();
                }
                List<ServiceList.DataBean> checkList = EndServiceDialogServiceAdapter.getCheckList();
                checkList.clear();
                EndServiceDialogServiceAdapter.setmCheckList(checkList);
                Map<String, ServiceList.DataBean> map = EndServiceDialogServiceAdapter.getMap();
                map.clear();
                EndServiceDialogServiceAdapter.setMap(map);
                setDialog();
                break;
            case R.id.tv_service_cailiao:
                // Same reset for the material dialog before it is built.
                mPagecailiao = 1;
                if (materialSearchs != null) {
                    materialSearchs.clear();
                }
                List<materialSearch> materialcheckList = CailiaoDialogAdapter.getCheckList();
                materialcheckList.clear();
                CailiaoDialogAdapter.setmCheckList(materialcheckList);
                Map<String, materialSearch> mapcailiao = CailiaoDialogAdapter.getMap();
                mapcailiao.clear();
                CailiaoDialogAdapter.setMap(mapcailiao);
                setDialogcailiao();
                break;
            case R.id.tv_service_gongyi:
                showGongyiPop();
                break;
            // Submit sends existing then newly uploaded photo URLs; at least one photo and one
            // service item are required before anything is built.
            case R.id.btn_submit:
                jsonArray = new JSONArray();
                for (int i = 0; i < finish_img.size(); i++) {
                    jsonArray.put(finish_img.get(i));
                }
                for (int i = 0; i < nofinish_img.size(); i++) {
                    jsonArray.put(nofinish_img.get(i));
                }
                if (jsonArray.length() == 0) {
                    Tools.toast(this, "请上传验收凭证！");
                } else {
                    if (mServiceCheckList.size()==0) {
                        Tools.toast(this, "请添加服务项！");
                    }else{
                    // Each service entry sends item_id, price_id, the fee string and the count as
                    // num.
                    business_item1 = new JSONArray();
                    for (int i = 0; i < mServiceCheckList.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("item_id", mServiceCheckList.get(i).getItem_id());
                            jsonObject.put("price_id", mServiceCheckList.get(i).getId());
                            jsonObject.put("service_fee", mServiceCheckList.get(i).getService_fee());
                            jsonObject.put("num", mServiceCheckList.get(i).getCount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        business_item1.put(jsonObject);
                    }
                    // Materials send only material id and count.
                    material = new JSONArray();
                    for (int i = 0; i < materialSearchsList.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("material_id", materialSearchsList.get(i).getId());
                            jsonObject.put("number", materialSearchsList.get(i).getCount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        material.put(jsonObject);
                    }
                    // Each technique sends its id and its own price as cost.
                    special_tech = new JSONArray();
                    for (int i = 0; i < GongyiBeans.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("special_id", GongyiBeans.get(i).getId());
                            jsonObject.put("cost", GongyiBeans.get(i).getPrice());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        special_tech.put(jsonObject);
                    }
                    // Status "2" sends the order's stored pay type, address, house number and
                    // balance; status "5" sends the edited fields; any other status sends nothing.
                    if (dataBean.getStatus().equals("2")) {
                        payType = dataBean.getPay_type();
                        update_order_new(dataBean.getAddress(), dataBean.getHouse_number(), dataBean.getBalance_fee());
                    } else if (dataBean.getStatus().equals("5")){
                        // Example: balance "120.00" with no payment option tapped gives a toast
                        // asking for a payment method; a "0.00" balance skips this check.
                        if (!dataBean.getBalance_fee().equals("0.00") && payType.equals("0")) {
                            Tools.toast(this, "请选择支付方式");
                        }else{
                        update_order_new(et_address.getText().toString(), et_men_pai_hao.getText().toString(), et_money.getText().toString());
                        }
                    }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog explaining the cash, transport and direct-to-merchant collection methods,
     * with each label in bold through Html.fromHtml; tvlab1 keeps whatever text the layout gives
     * it.
     */
    private void showDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View view = View.inflate(this, R.layout.dialog_show, null);
        TextView ttHuoSf = (TextView) view.findViewById(R.id.tvlab4);
        TextView ttTranSf = (TextView) view.findViewById(R.id.tvlab3);
        TextView ttXianJ = (TextView) view.findViewById(R.id.tvlab2);
        TextView ttERWM = (TextView) view.findViewById(R.id.tvlab1);
        ttXianJ.setText(Html.fromHtml("<b>1、现 金 收 款：</b>此收款方式适用于业主直接支付现金，如果使用此收款方式，注意保管现金，回到公司交给客服人员"));
        ttTranSf.setText(Html.fromHtml("<b>2、运 输 收 款：</b>此收款方式是业主直接将需要支付的款项，支付给市场的运输工人，如果使用此收款方式，请先联系商家确认"));
        ttHuoSf.setText(Html.fromHtml("<b>3、业 主 直 付：</b>此收款方式是业主直接将需要支付的款项，直付给商家，无需经过我们的平台，但是请先联系商家确认"));

        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) ((display.getWidth()) * 0.8);
        window.setAttributes(params);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the order's balance as ¥…元 and loads the QR image with Glide; the dialog is 80% of the
     * screen width wide and as tall as the full width, e.g. 864×1080 px on a 1080 px wide screen.
     */
    public void erWeiMa(String erWeiMaUrl) {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View view = View.inflate(this, R.layout.dialog_er_wei_ma, null);
        TextView tv_money = (TextView) view.findViewById(R.id.txt_money);
        ImageView iv_er_wei_ma = (ImageView) view.findViewById(R.id.img_er_wei_ma);
        tv_money.setText("￥" + dataBean.getBalance_fee() + "元");
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(getResources().getDrawable(R.mipmap.help_order_sucess_dialog));
        Glide.with(EndServiceActivity.this).load(erWeiMaUrl).into(iv_er_wei_ma);

        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) ((display.getWidth()) * 0.8);
        params.height = display.getWidth() * 1;
        window.setAttributes(params);

        mDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Removes an existing order photo and returns its slot. The check for length 0 runs before the
     * increment, so the add placeholder is appended again only when no slots were left.
     */
    @Override
    public void DeletePhoto(int position) {
        finish_img.remove(position);
        ImagePingAdapter.notifyDataSetChanged();
        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length++;
        tv_jixu.setText("还可上传" + length + "张");
        if (finish_img.size()>0){
            recycle_yi_shang_chuan.setVisibility(View.VISIBLE);
        }else{
            recycle_yi_shang_chuan.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the multi-select gallery, with camera allowed, limited to the remaining slots;
     * GalleryFinal is configured again on every call, and results arrive in
     * mOnHanlderResultCallback.
     */
    @Override
    public void onAddPoto() {
        // 调用相册
        if (length == -1) {
            return;
        }
        ThemeConfig theme = ThemeConfig.DEFAULT;
        FunctionConfig.Builder builder = new FunctionConfig.Builder().setEnableCamera(true);
        builder.setMutiSelectMaxSize(length);
        FunctionConfig functionConfig = builder.build();
        // 配置图片加载
        GlideImageLoader imageLoader = new GlideImageLoader();
        // 配置imageloader
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig).setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true).build();
        // 初始化
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Removes a new photo at the same position from bitmaps and nofinish_img, so it relies on the
     * two lists keeping the same order; the placeholder is restored when no slots were left, then
     * one slot is returned.
     */
    @Override
    public void onDeletePhoto(int position) {
        bitmaps.remove(position);
        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);
        }
        nofinish_img.remove(position);
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length++;
        tv_jixu.setText("还可上传" + length + "张");
    }

    //异步返回选中的图片
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                isReStart = false;
                resultListpho.clear();
                length = length - resultList.size();
                // Example: 3 slots left and 3 photos picked gives length 0, so the trailing
                // placeholder is dropped.
                if (length == 0) {
                    bitmaps.remove(bitmaps.size() - 1);
                }
                resultListpho.addAll(resultList);
                tv_jixu.setText("还可上传" + length + "张");
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(EndServiceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returning from the picker restarts this activity; loadPhoto runs only when a pick set
     * isReStart false.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isReStart) {
            loadPhoto();
        }
    }

    /**
     * Decodes each picked photo, falling back to a quarter-size decode on OutOfMemoryError,
     * refreshes the grid, then shows the waiting dialog and requests an upload token, which leads
     * to getToken.
     */
    public void loadPhoto() {
        // 判断是否返回图片
        isReStart = true;
        for (int i = 0; i < resultListpho.size(); i++) {
            Bitmap bitmap = null;
            String photoPath = resultListpho.get(i).getPhotoPath();
            try {
                bitmap = getSmallBitmap(photoPath);
            } catch (OutOfMemoryError e) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(photoPath, options);
            }
            // Inserting at index 0 keeps the placeholder last but reverses the picked order: picks
            // P1, P2 end up as P2, P1, followed by older photos.
            bitmaps.add(0, bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        // 调用加载进度条
        waittingProgressBar();
        upLoadPhotoPresonter.getToken();
    }

    /**
     * Two-pass decode: the first pass reads only the image size, the second decodes with a sample
     * size fitted to 480×800.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 1000×700 image (width×height) is wider than 480, giving a height ratio of
        // round(0.875)=1 and a width ratio of round(2.08)=2, so 1 is used; an image within 480×800
        // keeps 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Uploads every real photo in bitmaps with the token: all of them when length is 0 (no
     * placeholder), otherwise all but the last entry, which is the placeholder. urls is reset
     * first so onUpSucess counts only this batch.
     */
    @Override
    public void getToken(String token) {
        urls = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            if (length == 0) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
            } else {
                if (i != bitmaps.size() - 1) {
                    Bitmap bitmap = bitmaps.get(i);
                    upLoadPhotoPresonter.qiNiuYunUpload(bitmap, token);
                }
            }
        }
    }

    /**
     * Indeterminate progress dialog at 60% by 30% of the screen that an outside touch cannot
     * close; only onUpSucess dismisses it once the batch completes.
     */
    public void waittingProgressBar() {
        // 调用加载进度条显示
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View view = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();

        Window window = mWaitingAlertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        //获取当前Activity所在的窗体
        Display display = getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) ((display.getWidth()) * 0.6);
        params.height = (int) ((display.getHeight()) * 0.3);
        window.setAttributes(params);
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onUpSucess(String url) {
        urls.add(url);
        // getToken uploads every photo in bitmaps again, so the batch replaces the URL list.
        if (length == 0) {
            // The batch is complete when every uploaded photo has reported a URL; e.g. 3 photos
            // plus the placeholder make 4 bitmaps, so it completes at 3 URLs.
            if (urls.size() == bitmaps.size()) {
                nofinish_img.clear();
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        } else {
            if (urls.size() == bitmaps.size() - 1) {
                nofinish_img.clear();
                nofinish_img.addAll(urls);
                mWaitingAlertDialog.dismiss();
            }
        }
    }

    /**
     * First-page answer to a service search. State 1 replaces the dialog's results and reattaches
     * the adapter; an empty page leaves the adapter showing what it had. States 0 and 2 show the
     * server message.
     */
    @Override
    public void getServiceList(ServiceList serviceList) {
        int state = serviceList.getState();
        switch (state) {
            case 0:
                Tools.toast(this, serviceList.getState_msg());
                break;
            case 1:
                mDialogServiceListData = serviceList.getData();
                if (mDialogServiceListData != null && mDialogServiceListData.size() > 0) {
                    EndServiceDialogServiceAdapter.setList(mDialogServiceListData);
                    mItem.setAdapter(EndServiceDialogServiceAdapter);
                    EndServiceDialogServiceAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, serviceList.getState_msg());
                break;
            default:
                break;
        }
    }

    /**
     * Marks the result checked, adds one to its count and writes the new count straight into the
     * row's number view.
     */
    @Override
    public void addService(int position, TextView tv_number) {
        if (mDialogServiceListData != null) {
            mDialogServiceListData.get(position).setCheck(true);
            int oldNumber = mDialogServiceListData.get(position).getCount();
            mDialogServiceListData.get(position).setCount(oldNumber + 1);
            EndServiceDialogServiceAdapter.setList(mDialogServiceListData);
            EndServiceDialogServiceAdapter.notifyDataSetChanged();
            tv_number.setText(mDialogServiceListData.get(position).getCount() + "");
        }
    }

    /**
     * A count already at 0 is left alone; dropping to 0 unchecks the result.
     */
    @Override
    public void reduceService(int position, TextView tv_number) {
        if (mDialogServiceListData != null) {
            if (mDialogServiceListData.get(position).getCount()<=0){

            }else{
                int oldNumber = mDialogServiceListData.get(position).getCount();
                mDialogServiceListData.get(position).setCount(oldNumber - 1);
                if (mDialogServiceListData.get(position).getCount() == 0) {
                    mDialogServiceListData.get(position).setCheck(false);
                    tv_number.setText("0");
                } else {
                    mDialogServiceListData.get(position).setCheck(true);
                    tv_number.setText(mDialogServiceListData.get(position).getCount() + "");
                }
                EndServiceDialogServiceAdapter.setList(mDialogServiceListData);
                EndServiceDialogServiceAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Subtracts that item's fee times count from the total before removing it, e.g. fee "30.00"
     * with count 2 lowers the total by 60; its id is also taken out of the dialog adapter's map.
     */
    @Override
    public void deleteService(int position) {
        ServiceList.DataBean dataBean = mServiceCheckList.get(position);
        String id = dataBean.getId();
        double aDouble = 0.00;
        Map<String, ServiceList.DataBean> map = EndServiceDialogServiceAdapter.getMap();
        if (dataBean.getService_fee().matches("\\d+|\\d*\\.\\d{0,2}")) {
            aDouble = ((Double.parseDouble(dataBean.getService_fee())) * (dataBean.getCount()));
        }
        if (map.containsKey(id)) {
            map.remove(id);
            EndServiceDialogServiceAdapter.setMap(map);
        }
        mServiceCheckList.remove(position);
        mHelpOrderServicelAdapter.setList(mServiceCheckList);
        mHelpOrderServicelAdapter.notifyDataSetChanged();
        mServiceTotalPrice = mServiceTotalPrice - aDouble;
    }

    /**
     * Same as addService, for the material dialog's results.
     */
    @Override
    public void addMaterial(int position, TextView tv_number) {
        if (materialSearchs != null) {
            materialSearchs.get(position).setCheck(true);
            int oldNumber = materialSearchs.get(position).getCount();
            materialSearchs.get(position).setCount(oldNumber + 1);
            CailiaoDialogAdapter.setList(materialSearchs);
            CailiaoDialogAdapter.notifyDataSetChanged();
            tv_number.setText(materialSearchs.get(position).getCount() + "");
        }
    }

    /**
     * A count already at 0 is left alone; dropping to 0 unchecks the material.
     */
    @Override
    public void reduceMaterial(int position, TextView tv_number) {
        if (materialSearchs != null) {
            if (materialSearchs.get(position).getCount()<=0){

            }else{
                int oldNumber = materialSearchs.get(position).getCount();
                materialSearchs.get(position).setCount(oldNumber - 1);
                if (materialSearchs.get(position).getCount() == 0) {
                    materialSearchs.get(position).setCheck(false);
                    tv_number.setText("0");
                } else {
                    materialSearchs.get(position).setCheck(true);
                    tv_number.setText(materialSearchs.get(position).getCount() + "");
                }
                CailiaoDialogAdapter.setList(materialSearchs);
                CailiaoDialogAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Removes the material from the order list and its id from the dialog adapter's map; no total
     * is kept for materials.
     */
    @Override
    public void deletMaterial(int position) {
        String id = materialSearchsList.get(position).getId();

        Map<String, materialSearch> map = CailiaoDialogAdapter.getMap();
        if (map.containsKey(id)) {
            map.remove(id);
            CailiaoDialogAdapter.setMap(map);
        }
        materialSearchsList.remove(position);
        CailiaoAdapter.setList(materialSearchsList);
        CailiaoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page to the dialog results, so getServiceList must already have set
     * mDialogServiceListData.
     */
    @Override
    public void serviceLoadMore(ServiceList serviceList) {
        int state = serviceList.getState();
        switch (state) {
            case 0:
                Tools.toast(this, serviceList.getState_msg());
                break;
            case 1:
                List<ServiceList.DataBean> data = serviceList.getData();
                if (data != null && data.size() > 0) {
                    mDialogServiceListData.addAll(data);
                    EndServiceDialogServiceAdapter.setList(mDialogServiceListData);
                    mItem.setAdapter(EndServiceDialogServiceAdapter);
                    EndServiceDialogServiceAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                Tools.toast(this, serviceList.getState_msg());
                break;
            default:
                break;
        }
    }

    /**
     * Material results arrive through materialSearch in this class, so these presenter callbacks
     * do nothing.
     */
    @Override
    public void getMaterialList(MaterialList materialList) {

    }

    @Override
    public void materialLoadMore(MaterialList materialList) {

    }

    /**
     * Tapping a row toggles its checkbox; checking sets the count to 1 and unchecking sets it to
     * 0, whatever the count was.
     */
    @Override
    public void onDialogServiceItemClick(int position, View view) {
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
        EndServiceDialogServiceAdapter.setList(mDialogServiceListData);
        EndServiceDialogServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Same toggle for a material result: count 1 when checked, 0 when unchecked.
     */
    @Override
    public void onDialogMaterialItemClick(int position, View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_write_blank_form_dialog_materialCheck);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            materialSearchs.get(position).setCheck(false);
            materialSearchs.get(position).setCount(0);
        } else {
            checkBox.setChecked(true);
            materialSearchs.get(position).setCheck(true);
            materialSearchs.get(position).setCount(1);
        }
        CailiaoDialogAdapter.setList(materialSearchs);
        CailiaoDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Removes a technique; its cost leaves the submission with it, since techniques are sent one
     * by one and not as part of server_fee.
     */
    @Override
    public void deletGongyi(int position) {
        GongyiBeans.remove(position);
        GongyiAdapter.notifyDataSetChanged();

    }

    /**
     * Does nothing; this screen submits through update_order_new.
     */
    @Override
    public void submitCallBack(HelpOrderCallBackBean helpOrderCallBackBean) {

    }
}
