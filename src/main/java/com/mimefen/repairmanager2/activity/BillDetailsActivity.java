/*
 * Shows the detail of one bill. It reads a bill id and an order id from the launching intent and
 * asks a BusinessBillPresenter for the bill by that id. The presenter calls back into
 * bill_details, which fills the labels. The activity registers itself as the presenter's listener
 * before any request is made, so the answer comes back here; the two other listener callbacks are
 * left empty. The back icon closes the screen, and the order-details row opens
 * ShangHuOrderActivity with the order id.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.BillDetailsBean;
import com.mimefen.repairmanager2.bean.BillOrderYearBean;
import com.mimefen.repairmanager2.bean.ServiceFeePayBean;
import com.mimefen.repairmanager2.mvp_presonter.BusinessBillPresenter;
import com.mimefen.repairmanager2.util.Tools;

public class BillDetailsActivity extends BaseActivity implements BusinessBillPresenter.BusinessBillListener {
    /**
     * Both ids are overwritten in onCreate by getStringExtra, which returns null rather than this
     * empty default when the extra is missing.
     */
    private String id="";
    private String orderid="";
    private TextView tv_ratio,tv_ratio_fee,tv_order_time,tv_bussines_name,tv_order_no,tv_service_money,tv_service_fee;
    private TextView tv_old_money,tv_transport_money,tv_other_money,tv_owenr_money,tv_other_remark,tv_owenr_remark;
    private TextView tv_owenr_address;
   private LinearLayout ll_order_details;
    private LinearLayout ll_tran;
    /**
     * The field has the same name as its class. Where the bare name is used as a qualifier, Java
     * reads it as this field, so BusinessBillPresenter.bill_details(id) calls the instance method
     * on this object.
     */
    private BusinessBillPresenter BusinessBillPresenter;
    private ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        id=getIntent().getStringExtra("id");
        orderid=getIntent().getStringExtra("orderid");
        BusinessBillPresenter=new BusinessBillPresenter();
        BusinessBillPresenter.setBusinessBillListener(this);
        initView();
    }

    private void initView() {
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_ratio=findViewById(R.id.tv_ratio);
        tv_ratio_fee=findViewById(R.id.tv_ratio_fee);
        ll_order_details=findViewById(R.id.ll_order_details);
        ll_order_details.setOnClickListener(this);
        tv_order_time=findViewById(R.id.tv_order_time);
        tv_bussines_name=findViewById(R.id.tv_bussines_name);
        tv_order_no=findViewById(R.id.tv_order_no);
        tv_service_money=findViewById(R.id.tv_service_money);
        tv_service_fee=findViewById(R.id.tv_service_fee);
        tv_old_money=findViewById(R.id.tv_old_money);
        tv_transport_money=findViewById(R.id.tv_transport_money);
        tv_other_money=findViewById(R.id.tv_other_money);
        tv_owenr_money=findViewById(R.id.tv_owenr_money);
        tv_other_remark=findViewById(R.id.tv_other_remark);
        tv_owenr_remark=findViewById(R.id.tv_owenr_remark);
        ll_tran=findViewById(R.id.ll_tran);
        tv_owenr_address=findViewById(R.id.tv_owenr_address);
        // The request is sent only after every view above has been found, so the callback writes
        // into labels that are already bound.
        BusinessBillPresenter.bill_details(id);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_order_details:
                Intent intent = new Intent(BillDetailsActivity.this, ShangHuOrderActivity.class);
                // The id read from the orderid extra is passed on under a different key name,
                // OrderId.
                intent.putExtra("OrderId", orderid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void BusinessBill(ServiceFeePayBean model) {

    }

    @Override
    public void BusinessBillYear(BillOrderYearBean model) {

    }

    @Override
    public void bill_details(BillDetailsBean model) {
        String status = model.getStatus();
        // Status "1" fills the screen. Any other status leaves the labels as they are and shows
        // the server message as a toast.
        switch (status){
            case "1":
                // The ratio arrives without a unit, so a ratio of "15" is shown as 提成占比15%.
                tv_ratio.setText("提成占比"+model.getData().getRatio()+"%");
                tv_ratio_fee.setText(model.getData().getRatio_fee());
                tv_order_time.setText(model.getData().getPay_time());
                tv_bussines_name.setText(model.getData().getBusiness_name());
                tv_order_no.setText(model.getData().getOrder_no());
                tv_service_money.setText(model.getData().getAll_fee());
                tv_service_fee.setText(model.getData().getServer_fee());
                tv_old_money.setText(model.getData().getOld_fee());
                // The transport row is shown and filled only when the transport type is exactly
                // "1". For any other string the row is hidden and its amount label is left
                // untouched.
                if(model.getData().getTransport_type().equals("1")){
                    ll_tran.setVisibility(View.VISIBLE);
                    tv_transport_money.setText(model.getData().getTransport_fee());
                }else{
                    ll_tran.setVisibility(View.GONE);
                }

                tv_other_money.setText(model.getData().getOther_fee());
                tv_owenr_money.setText(model.getData().getCustomer_fee());
                tv_owenr_address.setText(model.getData().getAddress());
                tv_other_remark.setText(model.getData().getOther_fee_remark());
                tv_owenr_remark.setText(model.getData().getCustomer_fee_remark());
                break;
            default:
                Tools.toast(BillDetailsActivity.this, model.getMsg());
                break;
        }

    }
}
