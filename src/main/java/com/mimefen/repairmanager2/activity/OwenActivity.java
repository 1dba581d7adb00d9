/*
 * Collects a payment from the customer for a repair order. onCreate reads the order passed in the
 * Intent, parses its customer fee, and shows the fee row only when that fee is nonzero. The user
 * then taps one of two method tiles, which records the choice in pay_type and restyles both tiles,
 * and enters an amount and a remark. Submit checks all three, then posts a "customer_pay" request.
 * On success it opens either the QR payment screen or the payment result screen and closes itself;
 * on a nonzero server state it shows the server's message.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.mimefen.repairmanager2.util.Tools;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OwenActivity extends BaseActivity {

    private ImageView img_back;
    private ImageView iv_dia;
    private TextView txt_pay;
    private LinearLayout ll_pay;
    private EditText et_money;
    private EditText et_info;
    /**
     * Chosen payment method: 0 means none picked yet and blocks submit, 1 is the QR tile and 2 is
     * the cash tile.
     */
    private int pay_type = 0;
    private TextView txt_pay_er_wei_ma;
    private TextView txt_pay_xian_jin;
    private LinearLayout layout_pay_er_wei_ma;
    private LinearLayout layout_pay_xian_jin;
    private Button btn_submit;
    private SharedPreferences sp;
    /**
     * Worker id sent with the request; it is -1 when no "user_id" is stored in the shared
     * preferences.
     */
    private int userId;
    /**
     * Parsed customer fee, used only to decide whether the fee row is shown.
     */
    private float fee=0;
    private ShangHuOrderListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owen);
        // The caller must pass a "dataBean" extra; both the fee below and the order id sent on
        // submit come from it.
        dataBean= (ShangHuOrderListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // The fee arrives as a string, for example "35.5" parses to 35.5f and "0.00" parses to
        // 0.0f.
        fee=Float.parseFloat(dataBean.getCustomer_fee());
        sp= MyApplication.getSharedPref();
        userId=sp.getInt("user_id",-1);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ll_pay= (LinearLayout) findViewById(R.id.ll_pay);
        txt_pay= (TextView) findViewById(R.id.txt_pay);
        et_money= (EditText) findViewById(R.id.et_money);
        et_info= (EditText) findViewById(R.id.et_info);
        iv_dia = (ImageView) findViewById(R.id.iv_dia);
        iv_dia.setOnClickListener(this);
        layout_pay_er_wei_ma = (LinearLayout) findViewById(R.id.layout_pay_er_wei_ma);
        layout_pay_er_wei_ma.setOnClickListener(this);
        txt_pay_er_wei_ma = (TextView) findViewById(R.id.txt_pay_er_wei_ma);
        layout_pay_xian_jin = (LinearLayout) findViewById(R.id.layout_pay_xian_jin);
        layout_pay_xian_jin.setOnClickListener(this);
        txt_pay_xian_jin = (TextView) findViewById(R.id.txt_pay_xian_jin);

        btn_submit= (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        // The comparison is exact, so "0" or "0.00" hides the row while any other parsed value
        // shows it.
        if(fee==0){
            ll_pay.setVisibility(View.GONE);
        }else {
            ll_pay.setVisibility(View.VISIBLE);
            // Shows the fee string exactly as received, not the parsed float, so "35.50" keeps its
            // trailing zero.
            txt_pay.setText(dataBean.getCustomer_fee());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_dia:
                showDialog();
                break;
            case R.id.layout_pay_er_wei_ma:
                // Selecting QR gives this tile the filled style with white text and resets the
                // cash tile to the outlined style with orange text; tapping the same tile again
                // leaves the state unchanged.
                pay_type = 1;
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#ffffff"));
                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#FD6B08"));
                break;
            case R.id.layout_pay_xian_jin:
                // Mirror of the QR case: cash becomes highlighted and the QR tile is reset.
                pay_type = 2;
                layout_pay_xian_jin.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_3));
                txt_pay_xian_jin.setTextColor(Color.parseColor("#ffffff"));
                layout_pay_er_wei_ma.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_booder_stroke_2));
                txt_pay_er_wei_ma.setTextColor(Color.parseColor("#FD6B08"));
                break;
            case R.id.btn_submit:
               // Checks run in a fixed order (amount, then remark, then method), and each shows a
               // toast and stops at the first one that fails, so at most one message appears per
               // tap.
               if(et_money.getText().toString().equals("")){
                   Tools.toast(this, "请输入金额");
                    return;
                }
                if(et_info.getText().toString().equals("")){
                   Tools.toast(this, "请输入备注说明");
                    return;
                }
                // Only fields that are still at 0 fail here, because both tile handlers set 1 or
                // 2.
                if(pay_type==0){
                   Tools.toast(this, "请选择付款方式");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("code", "customer_pay");
                params.put("order_id", dataBean.getId());
                // The amount sent is whatever the user typed, as text, not the customer fee read
                // from the order.
                params.put("user_fee",  et_money.getText().toString());
                params.put("pay_type", pay_type);
                params.put("remark", et_info.getText().toString());
                params.put("worker_id", userId);
                // Copies the field into a final local so the anonymous handler can read it, and so
                // a tile tap made while the request is pending cannot change which screen opens.
                final int sentPayType = pay_type;
                HttpUtil.post( params, new MyJsonHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.getInt("state") == 1) {
                                // The method is the one captured when the request was sent.
                                // The QR branch needs a "qrcode" field; without it
                                // getString throws JSONException, which is caught, and nothing
                                // opens.
                                if(sentPayType==1){
                                    Intent intent=new Intent(OwenActivity.this, WeiXinPayActivity.class);
                                    intent.putExtra("money",et_money.getText().toString());
                                    intent.putExtra("qrcode",response.getString("qrcode"));
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent=new Intent(OwenActivity.this, PaySucccseActivity.class);
                                    intent.putExtra("money",et_money.getText().toString());
                                    startActivity(intent);
                                    finish();
                                }
                            } else{
                                // Any state other than 1 is treated as a refusal and the server's
                                // own message is shown; the screen stays open so the user can
                                // retry.
                                Tools.toast(OwenActivity.this, response.getString("state_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        res.trim();
                    }
                });

                break;
            default:
                break;
        }
    }
    /**
     * Opens a dialog that explains the two payment methods, using a custom layout, background and
     * width.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        // The content view is replaced only after show(), because an AlertDialog builds its
        // default content when it is first shown and would overwrite a view set earlier.
        dialog.show();
        View view = View.inflate(OwenActivity.this, R.layout.dialog_show, null);
        TextView tvlab4 = (TextView) view.findViewById(R.id.tvlab4);
        TextView tvlab3 = (TextView) view.findViewById(R.id.tvlab3);
        TextView tvlab2 = (TextView) view.findViewById(R.id.tvlab2);
        // The layout has a third label that this screen does not use, so it is hidden, and only
        // the two method descriptions are filled in.
        tvlab4.setVisibility(View.GONE);
        tvlab2.setText(Html.fromHtml("<b>1、二维码支付：</b>此收款方式适用于业主使用微信扫码付款，所收的款项直接到公司账户"));
        tvlab3.setText(Html.fromHtml("<b>2、现 金 收 款：</b>此收款方式适用于业主直接支付现金，如果使用此收款方式，注意保管现金，回到公司交给财务人员"));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));
        window.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog that is 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p); // 设置生效
        dialog.setCanceledOnTouchOutside(true); // 在外部可以关闭，否则不能关闭
    }
}
