/*
 * Lets a worker settle a merchant order: pick a payment type, attach proof photos, confirm the
 * address and submit. The order bean arrives in the intent and seeds the title, the address, the
 * already uploaded images and the number of remaining photo slots. New photos come from the
 * GalleryFinal picker and are decoded at reduced size when the activity restarts. They are then
 * uploaded through UpLoadPhotoPresonter, and the returned hashes are sent with the old images, the
 * address and payType through ShangHuPayPresonter. The bitmaps, length, nofinish_img and payType
 * fields are shared by all these callbacks, so their counts must stay in step.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImagePingAdapter;
import com.mimefen.repairmanager2.adapter.PingZhengAdapter2;
import com.mimefen.repairmanager2.bean.PingZhengListBean;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.bean.TiJiaoPingZhengBean;
import com.mimefen.repairmanager2.mvp_presonter.ShangHuPayPresonter;
import com.mimefen.repairmanager2.mvp_presonter.ShangHuPingZhengPresonter;
import com.mimefen.repairmanager2.mvp_presonter.UpLoadPhotoPresonter;
import com.mimefen.repairmanager2.mvp_view.ShangHuPingZhengView;
import com.mimefen.repairmanager2.mvp_view.TiJiaoShangHuXinXiView;
import com.mimefen.repairmanager2.util.Consts;
import com.mimefen.repairmanager2.util.GlideImageLoader;
import com.mimefen.repairmanager2.util.GlidePauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//支付 ，
public class ShangHuPayActivity extends BaseActivity2 implements TiJiaoShangHuXinXiView, PingZhengAdapter2.OnAddPhotoListener, UpLoadPhotoPresonter.OnUpLoadPhotoListener, ShangHuPingZhengView, ImagePingAdapter.OnViewClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_pay_er_wei_ma)
    ImageView imgPayErWeiMa;
    @BindView(R.id.txt_pay_er_wei_ma)
    TextView txtPayErWeiMa;
    @BindView(R.id.layout_pay_er_wei_ma)
    LinearLayout layoutPayErWeiMa;
    @BindView(R.id.img_pay_xian_jin)
    ImageView imgPayXianJin;
    @BindView(R.id.txt_pay_xian_jin)
    TextView txtPayXianJin;
    @BindView(R.id.layout_pay_xian_jin)
    LinearLayout layoutPayXianJin;

    /**
     * Request code passed to GalleryFinal.openGalleryMuti when the multi-photo picker is opened.
     */
    public static final int ADD_PHOTO = 2;
    @BindView(R.id.recycle_ji_xu)
    RecyclerView recycleJiXu;
    @BindView(R.id.recycle_yi_shang_chuan)
    GridView recycle_yi_shang_chuan;
    @BindView(R.id.tv_jixu)
    TextView tv_jixu;
    @BindView(R.id.ll_pay_style)
    LinearLayout ll_pay_style;
    private PingZhengAdapter2 pingZhengAdapter2;
    private ShangHuPingZhengPresonter shangHuPingZhengPresonter;

    /**
     * Hashes returned by the current upload batch; getToken replaces this list before each batch
     * starts.
     */
    private ArrayList<String> urls;
    /**
     * Uploaded hashes for the newly picked photos, copied in once a batch is complete;
     * onBtnSubmitClicked sends them after the finish_img entries.
     */
    private List<String> nofinish_img = new ArrayList<>();
    private String orderId;
    private ShangHuPayPresonter shangHuPayPresonter;
    AlertDialog mWaitingAlertDialog;
    CircularProgressView mCircularProgressView;
    String address;
    /**
     * Order passed in the intent under "dataBean"; onCreate must read it before the init methods,
     * because they all dereference it.
     */
    ShangHuOrderListBean.DataBean dataBean;
    /**
     * Rebuilt on every submit press from finish_img then nofinish_img, and read later by the
     * confirm dialog's sure button.
     */
    JSONArray jsonArray;
    @BindView(R.id.edit_men_pai_hao)
    EditText editMenPaiHao;
    @BindView(R.id.txt_address)
    EditText txtAddress;
    PaySucessReciver paySucessReciver;
    @BindView(R.id.tv_pay_style)
    TextView tv_pay_style;
    @BindView(R.id.layout_pay_transport)
    LinearLayout layout_pay_transport;
    @BindView(R.id.img_pay_transport)
    ImageView img_pay_transport;
    @BindView(R.id.txt_pay_transport)
    TextView txt_pay_transport;
    private String id;
    private LinearLayout layout_pay;
    private ImageView img_pay;
    private TextView txt_pay;
    private UpLoadPhotoPresonter upLoadPhotoPresonter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghufukuan);
        ButterKnife.bind(this);
        layout_pay = (LinearLayout) findViewById(R.id.layout_pay);
        img_pay = (ImageView) findViewById(R.id.img_pay);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        iv_dia = (ImageView) findViewById(R.id.iv_dia);
        // Set before initPresonter, initImages and initRecycle run, since each reads dataBean;
        // iv_dia is looked up just above for the same reason, because initImages and initRecycle
        // use it.
        dataBean = (ShangHuOrderListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        initPresonter();
        initReciver();
        initImages();
        initRecycle();
    }


    /**
     * Decodes in two passes: the first only reads the image size, the second decodes pixels using
     * the sample size derived from that size against a 480 by 800 target.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算压缩比例 width height
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds=false;
        Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, options);
        return bitmap1;



    }

    /**
     * Returns the smaller of the rounded height and width ratios, so the decoded image stays at
     * least about as large as the target on one side. Example: a 3000 wide, 4000 high photo gives
     * round(4000/800)=5 and round(3000/480)=6, so the sample size is 5. Values of 1 or less leave
     * the image at full size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height>reqHeight||width>reqWidth){

            final int width1 = Math.round((float) height / (float) reqHeight);
            final int width2 = Math.round((float) width / (float) reqWidth);
            inSampleSize=width1>width2? width2:width1;


        }
        return inSampleSize;




    }


    /**
     * Runs after the picker returns. It resets isReStart so later restarts don't decode the same
     * photos again, then shows the waiting dialog and asks for an upload token.
     */
    public void loadPhoto(){
        isReStart=true;
        for (int i = 0; i < resultListpho.size() ; i++) {
            String photoPath = resultListpho.get(i).getPhotoPath();
            Bitmap bitmap = null;
            try {
                // A decode that runs out of memory falls back to a fixed sample size of 4 without
                // measuring the image first.
                bitmap = getSmallBitmap(photoPath);

            } catch (OutOfMemoryError e) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeFile(photoPath, options);

            }
            // Inserting at index 0 keeps the add-photo placeholder, if present, as the last
            // element; getToken and onUpSucess rely on that position.
            bitmaps.add(0, bitmap);
        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        waittingProgressBar();
        upLoadPhotoPresonter.getToken();

    }
    private boolean isReStart = true;

    @Override
    protected void onRestart() {
        super.onRestart();
        // isReStart is false only between a successful pick and loadPhoto, so a restart caused by
        // returning from the picker loads the new photos, and any other restart does nothing.
        if (!isReStart) {
            loadPhoto();
        }


    }

    private void initPresonter() {
        id = dataBean.getId();
        shangHuPingZhengPresonter = new ShangHuPingZhengPresonter();
        shangHuPingZhengPresonter.setShangHuPingZhengView(this);
        upLoadPhotoPresonter = new UpLoadPhotoPresonter();
        upLoadPhotoPresonter.setListener(this);

    }

    private void initRecycle() {
        // When is_balance is "0", the payment-style label, the payment options and the help icon
        // are hidden.
        if (dataBean.getIs_balance().equals("0")) {
            tv_pay_style.setVisibility(View.GONE);
            ll_pay_style.setVisibility(View.GONE);
            iv_dia.setVisibility(View.GONE);
        }
        orderId = dataBean.getId();
        shangHuPayPresonter = new ShangHuPayPresonter();
        shangHuPayPresonter.setTiJiaoShangHuXinXiView(this);
        // Prefills the editable address; on submit the door-number field's text is appended to it.
        txtAddress.setText(dataBean.getAddress());
    }

    /**
     * Help dialog describing the four ways of collecting payment, sized to 80% of the screen width
     * and dismissible by touching outside.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        View dialogView = View.inflate(this, R.layout.dialog_show, null);
        TextView tvlab4 = (TextView) dialogView.findViewById(R.id.tvlab4);
        TextView tvlab3 = (TextView) dialogView.findViewById(R.id.tvlab3);
        TextView tvlab2 = (TextView) dialogView.findViewById(R.id.tvlab2);
        TextView tvlab1= (TextView) dialogView.findViewById(R.id.tvlab1);
        tvlab1.setText(Html.fromHtml("<b>1、二维码收款 ：</b>此收款方式适用于业主使用用微信扫码付款，如果使用此收款方式，注意上传支付成功的截图"));
        tvlab2.setText(Html.fromHtml("<b>2、现 金 收 款：</b>此收款方式适用于业主直接支付现金，如果使用此收款方式，注意保管现金，回到公司交给客服人员"));
        tvlab3.setText(Html.fromHtml("<b>3、运 输 收 款：</b>此收款方式是业主直接将需要支付的款项，支付给市场的运输工人，如果使用此收款方式，请先联系商家确认"));
        tvlab4.setText(Html.fromHtml("<b>4、业 主 直 付：</b>此收款方式是业主直接将需要支付的款项，直付给商家，无需经过我们的平台，但是请先联系商家确认"));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        dialogWindow.setContentView(dialogView);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p); // 设置生效
        dialog.setCanceledOnTouchOutside(true);
    }

    private ImageView iv_dia;

    /**
     * Wires the payment option that has no ButterKnife binding and the help icon, then builds the
     * two photo areas. The grid shows images already on the order, and the four-column list holds
     * new photos.
     */
    private void initImages() {
        txtTitle.setText("支付订单");
        layout_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects payType "6": this option gets the filled background and white text, and
                // the other three revert to the outlined style. The three @OnClick handlers below
                // follow the same pattern with their own codes.
                payType = "6";
                layoutPayErWeiMa.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txtPayErWeiMa.setTextColor(Color.parseColor("#FD6B08"));
                imgPayErWeiMa.setImageResource(R.mipmap.erweima);
                layoutPayXianJin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txtPayXianJin.setTextColor(Color.parseColor("#FD6B08"));
                imgPayXianJin.setImageResource(R.mipmap.xianjin);
                layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
                img_pay_transport.setImageResource(R.mipmap.zhi);
                layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay.setTextColor(Color.parseColor("#ffffff"));
                img_pay.setImageResource(R.mipmap.transport_bai);
            }
        });
        iv_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The list starts holding only the add-photo placeholder; picked photos are inserted
        // before it.
        bitmaps = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
        bitmaps.add(bitmap);


        finish_img = dataBean.getFinish_img();
        // Remaining slots are 12 minus the images already on the order. Example: 3 existing images
        // leave 9, shown as "还可上传9张".
        length = length - finish_img.size();
        tv_jixu.setText("还可上传" + length + "张");
        ImagePingAdapter = new ImagePingAdapter(this, finish_img);
        ImagePingAdapter.setOnViewClickListener(this);
        recycle_yi_shang_chuan.setAdapter(ImagePingAdapter);
        // The grid of existing images is hidden when the order has none; DeletePhoto repeats this
        // check after each removal.
        if (finish_img.size() > 0) {
            recycle_yi_shang_chuan.setVisibility(View.VISIBLE);
        } else {
            recycle_yi_shang_chuan.setVisibility(View.GONE);
        }
        // Tapping an existing image opens ImageDetailsActivity with its path under "image_path".
        recycle_yi_shang_chuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShangHuPayActivity.this, ImageDetailsActivity.class);
                intent.putExtra("image_path", finish_img.get(position));
                startActivity(intent);
            }
        });
        recycleJiXu.setLayoutManager(new GridLayoutManager(this, 4));
        pingZhengAdapter2 = new PingZhengAdapter2(this);
        recycleJiXu.setAdapter(pingZhengAdapter2);
        pingZhengAdapter2.setOnAddPhotoListener(this);

        pingZhengAdapter2.setList(bitmaps);



    }

    @OnClick(R.id.img_back)
    public void onImgBackClicked() {
        finish();
    }

    @OnClick(R.id.layout_back)
    public void onLayoutBackClicked() {
        finish();

        }

    @OnClick(R.id.txt_pay_er_wei_ma)
    public void onTxtPayErWeiMaClicked() {
        // Selects payType "4" and also opens the QR dialog with the order's wxqrcode image.
        payType = "4";
        layoutPayErWeiMa.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
        txtPayErWeiMa.setTextColor(Color.parseColor("#ffffff"));
        imgPayErWeiMa.setImageResource(R.mipmap.erweima_bai);
        layoutPayXianJin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txtPayXianJin.setTextColor(Color.parseColor("#FD6B08"));
        imgPayXianJin.setImageResource(R.mipmap.xianjin);
        layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
        img_pay_transport.setImageResource(R.mipmap.zhi);
        layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txt_pay.setTextColor(Color.parseColor("#FD6B08"));
        img_pay.setImageResource(R.mipmap.transport);
        erWeiMa(dataBean.getWxqrcode());

    }
    @OnClick(R.id.txt_pay_xian_jin)
    public void onTxtPayXianJinClicked() {
        // Selects payType "2" without opening any dialog.
        payType = "2";
        layoutPayErWeiMa.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txtPayErWeiMa.setTextColor(Color.parseColor("#FD6B08"));
        imgPayErWeiMa.setImageResource(R.mipmap.erweima);
        layoutPayXianJin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
        txtPayXianJin.setTextColor(Color.parseColor("#ffffff"));
        imgPayXianJin.setImageResource(R.mipmap.xianjin_bai);
        layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txt_pay_transport.setTextColor(Color.parseColor("#FD6B08"));
        img_pay_transport.setImageResource(R.mipmap.zhi);
        layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txt_pay.setTextColor(Color.parseColor("#FD6B08"));
        img_pay.setImageResource(R.mipmap.transport);

    }

    @OnClick(R.id.txt_pay_transport)
    public void onTxtPayTransportClicked() {
        // Selects payType "5" without opening any dialog.
        payType = "5";
        layoutPayErWeiMa.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txtPayErWeiMa.setTextColor(Color.parseColor("#FD6B08"));
        imgPayErWeiMa.setImageResource(R.mipmap.erweima);
        layoutPayXianJin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txtPayXianJin.setTextColor(Color.parseColor("#FD6B08"));
        imgPayXianJin.setImageResource(R.mipmap.xianjin);
        layout_pay_transport.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
        txt_pay_transport.setTextColor(Color.parseColor("#ffffff"));
        img_pay_transport.setImageResource(R.mipmap.zhibai);
        layout_pay.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
        txt_pay.setTextColor(Color.parseColor("#FD6B08"));
        img_pay.setImageResource(R.mipmap.transport);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and super.onKeyDown still receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        // Checks run in this order: a payment type must be chosen, at least one image must exist,
        // and the address must not be empty. Each failure shows a toast and stops before the
        // confirm dialog.
        if (payType.equals("0")) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        jsonArray = new JSONArray();
        for (int i = 0; i < finish_img.size(); i++) {
            jsonArray.put(finish_img.get(i));

        }

        for (int i = 0; i < nofinish_img.size(); i++) {
            jsonArray.put(nofinish_img.get(i));

        }
        // The array is built before this check, so an empty pair of lists still leaves an empty
        // jsonArray in the field.
        if (finish_img.size() == 0&&nofinish_img.size() == 0) {
            Toast.makeText(this, "请添加验收凭证", Toast.LENGTH_SHORT).show();
            return;
        }

        address = txtAddress.getText().toString();
        if (address == null || address.equals("")) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The door number is appended with no separator. Example: address "A路1号" and door number
        // "302" give "A路1号302".
        String s = "" + editMenPaiHao.getText().toString();
        address = address + s;

        submitDialog();

    }

    /**
     * Confirmation dialog that cannot be dismissed by touching outside. Cancel only closes it.
     * Sure closes it, shows the waiting dialog and submits orderId, jsonArray, address and payType
     * prepared by onBtnSubmitClicked.
     */
    private void submitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        View dialogView = View.inflate(this, R.layout.dialog_submit, null);
        TextView txt_dialog_submit_cancle = (TextView) dialogView.findViewById(R.id.txt_dialog_submit_cancle);
        TextView txt_dialog_submit_sure = (TextView) dialogView.findViewById(R.id.txt_dialog_submit_sure);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        dialogWindow.setContentView(dialogView);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p); // 设置生效
        dialog.setCanceledOnTouchOutside(false);
        txt_dialog_submit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_dialog_submit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                waittingProgressBar();
                shangHuPayPresonter.submitOrderInfo(orderId, jsonArray, address, payType);
            }
        });




    }


    /**
     * Each call builds a new dialog and stores it in mWaitingAlertDialog, so the callbacks that
     * dismiss it act on the most recently shown one. Its size is 60% of the screen width and 30%
     * of the height.
     */
    public void waittingProgressBar() {
        mWaitingAlertDialog = new AlertDialog.Builder(this).create();
        mWaitingAlertDialog.show();
        View dialogView = View.inflate(this, R.layout.dialog_waitting, null);
        mCircularProgressView = (CircularProgressView) dialogView.findViewById(R.id.progress_view);
        mCircularProgressView.setVisibility(View.VISIBLE);
        mCircularProgressView.setIndeterminate(true);
        mCircularProgressView.startAnimation();
        Window dialogWindow = mWaitingAlertDialog.getWindow();
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        dialogWindow.setContentView(dialogView);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        p.height = (int) (d.getHeight() * 0.3);
        dialogWindow.setAttributes(p); // 设置生效
        mWaitingAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Every message finishes the activity. Posting it with a delay lets the toast and broadcast
     * happen first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };


    /**
     * State 1 means the submit succeeded. The code then stores "4" in Consts.payType, broadcasts
     * "shangHuRefresh" with clear=true, and finishes after one second. Any other state keeps the
     * screen open with a retry toast.
     */
    @Override
    public void onTiJiaoShangHuXinXiSucess(TiJiaoPingZhengBean publicBean) {

        if (publicBean.getState() == 1) {
            Consts.payType = "4";
            mWaitingAlertDialog.dismiss();
            Intent refresh = new Intent("shangHuRefresh");
            refresh.putExtra("clear", true);
            sendBroadcast(refresh);
            handler.sendEmptyMessageDelayed(1, 1000);
            // The cash success toast is shown for every chosen type except "4".
            if (!payType.equals("4")) {
                Toast.makeText(this, "现金付款成功", Toast.LENGTH_SHORT).show();
            }


        } else {
            mWaitingAlertDialog.dismiss();
            Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Network failure only dismisses the waiting dialog and shows a toast, so the user can press
     * submit again.
     */
    @Override
    public void onFail() {
        mWaitingAlertDialog.dismiss();
        Toast.makeText(this, "网络超时请重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPingZhengList(PingZhengListBean pingZhengListBean) {

    }

    @Override
    public void submitPingZhengSucess(PublicBean dBean) {


    }

    /**
     * Shows the amount from getBalance_fee as "￥…元" and loads the QR image from the given URL with
     * Glide. The dialog height is set equal to the screen width. Example: on a 1080 wide screen
     * the dialog is 864 by 1080.
     */
    public void erWeiMa(String pic_code_url) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View dialogView = View.inflate(this, R.layout.dialog_er_wei_ma, null);
        final TextView txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
        ImageView img_er_wei_ma = (ImageView) dialogView.findViewById(R.id.img_er_wei_ma);
        String balance_fee = dataBean.getBalance_fee();

        txt_money.setText("￥" + balance_fee + "元");
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setContentView(dialogView);
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.help_order_sucess_dialog));
        Glide.with(this).load(pic_code_url).into(img_er_wei_ma);


        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.height = d.getWidth() * 1;
        dialogWindow.setAttributes(p); // 设置生效
        dialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Handles the "pay_success" broadcast, but acts only while Consts.payType is "1". It then
     * broadcasts a refresh, shows a toast and finishes after one second, like a successful submit.
     */
    public class PaySucessReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Consts.payType.equals("1")) {
                Intent refresh = new Intent("shangHuRefresh");
                refresh.putExtra("clear", true);
                sendBroadcast(refresh);
                Toast.makeText(ShangHuPayActivity.this, "现金付款成功", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(1, 1000);
            }


        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
     * as the activity.
     */
    public void initReciver() {
        paySucessReciver = new PaySucessReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_success");
        registerReceiver(paySucessReciver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(paySucessReciver);
    }

    /**
     * Thumbnails of newly picked photos, followed by the add-photo placeholder as long as slots
     * remain (length > 0).
     */
    private ArrayList<Bitmap> bitmaps;
    /**
     * Remaining photo slots, starting from 12 minus the existing images. Picking reduces it, and
     * each delete raises it by one.
     */
    int length = 12;
    @Override
    public void onAddPoto() {
        // Returns without opening the picker when length is -1. Otherwise the picker's maximum
        // selection is set to the remaining slot count.
        if (length == -1) {
            return;
        }


        ThemeConfig themeConfig = ThemeConfig.DEFAULT;
        FunctionConfig.Builder builder = new FunctionConfig.Builder()
                .setEnableCamera(true);


        builder.setMutiSelectMaxSize(length);


        //配置功能
        final FunctionConfig functionConfig = builder.build();
        //配置imageloader
        GlideImageLoader imageLoader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // GalleryFinal.init must run with this config before openGalleryMuti, which then reports
        // results through mOnHanlderResultCallback.
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        //初始化
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGalleryMuti(ADD_PHOTO, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * URLs of images already attached to the order, taken from the order bean; DeletePhoto removes
     * entries from it.
     */
    private List<String> finish_img;
    private ImagePingAdapter ImagePingAdapter;
    /**
     * Photos from the latest pick only; cleared on each successful pick and decoded in loadPhoto.
     */
    private List<PhotoInfo> resultListpho = new ArrayList<>();

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only stores the results. Decoding and uploading wait for onRestart, which checks the
            // isReStart flag cleared here.
            if (resultList != null) {
                isReStart = false;
                resultListpho.clear();
                length = length - resultList.size();

                // When the pick fills every slot, the placeholder at the end is removed. Example:
                // 9 slots and 9 photos picked leave length 0 and no placeholder.
                if (length == 0) {
                    bitmaps.remove(bitmaps.size() - 1);
                }

                resultListpho.addAll(resultList);

                tv_jixu.setText("还可上传" + length + "张");
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            // Picker errors only show the library's message; nothing else changes.
            Toast.makeText(ShangHuPayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * "0" means no payment type chosen yet, and submit rejects it.
     */
    String payType = "0";

    @Override
    public void onDeletePhoto(int position) {

        // Removes a new photo's thumbnail. If the slots were full, the placeholder is appended
        // again at the end.
        bitmaps.remove(position);
        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);

        }

        // Old hashes are dropped because the remaining photos are uploaded again in full below.
        nofinish_img.clear();
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length = length + 1;
        tv_jixu.setText("还可上传" + length + "张");
        // Re-uploads only when at least one real photo remains beside the placeholder; otherwise
        // nofinish_img stays empty.
        if (bitmaps.size() > 1) {
            waittingProgressBar();
            upLoadPhotoPresonter.getToken();
        }
    }


    /**
     * Starts one upload per real photo with the received token. When length is 0 there is no
     * placeholder, so every bitmap is uploaded; otherwise the last element is skipped.
     */
    @Override
    public void getToken(String mTokenData) {


        urls = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            if (length == 0) {
                Bitmap bitmap = bitmaps.get(i);
                upLoadPhotoPresonter.qiNiuYunUpload(bitmap, mTokenData);

            } else {
                // Skips the trailing placeholder, whose position loadPhoto keeps at the end.
                if (i != bitmaps.size() - 1) {
                    Bitmap bitmap = bitmaps.get(i);
                    upLoadPhotoPresonter.qiNiuYunUpload(bitmap, mTokenData);
                }
            }

        }


    }

    /**
     * Counts finished uploads against the number of real photos: all of bitmaps when length is 0,
     * otherwise one fewer. Example: length 5 and bitmaps holding 4 photos plus the placeholder
     * completes after 4 hashes, then the waiting dialog closes.
     */
    @Override
    public void onUpSucess(String hash) {
        urls.add(hash);
        // getToken uploads every photo in bitmaps again, so the batch replaces the URL list.
        if (length == 0) {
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
     * Removes an image already on the order and frees one slot, re-adding the placeholder if the
     * slots were full. nofinish_img is not touched.
     */
    @Override
    public void DeletePhoto(int position) {
        finish_img.remove(position);
        ImagePingAdapter.notifyDataSetChanged();
        if (length == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tianjiatupian);
            bitmaps.add(bitmap);

        }
        pingZhengAdapter2.setList(bitmaps);
        pingZhengAdapter2.notifyDataSetChanged();
        length = length + 1;
        tv_jixu.setText("还可上传" + length + "张");
        if (finish_img.size() > 0) {
            recycle_yi_shang_chuan.setVisibility(View.VISIBLE);
        } else {
            recycle_yi_shang_chuan.setVisibility(View.GONE);
        }

    }


}
