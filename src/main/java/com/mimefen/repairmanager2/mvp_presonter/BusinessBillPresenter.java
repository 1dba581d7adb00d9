/*
 * Requests a single bill's details, a monthly bill list and a yearly bill list, delivering each to
 * its own method on the nested BusinessBillListener. The HttpApi is fetched once in the
 * constructor and reused by all three requests. The listener set with setBusinessBillListener is
 * read only when a reply arrives, and a failed request produces no callback.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.BillDetailsBean;
import com.mimefen.repairmanager2.bean.BillOrderYearBean;
import com.mimefen.repairmanager2.bean.ServiceFeePayBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账单请求
 */
public class BusinessBillPresenter {
    HttpApi api;
    private BusinessBillListener BusinessBillListener;

    public BusinessBillPresenter() {
        api = BaseHttpApi.getInstanceof();
    }


    /**
     * 设置账单监听
     * @param BusinessBillListener
     */
    public void setBusinessBillListener(BusinessBillListener BusinessBillListener) {
        this.BusinessBillListener = BusinessBillListener;
    }

    /**
     * Each method matches one request below: bill_details for a single bill, BusinessBill for the
     * monthly list, and BusinessBillYear for the yearly list. Each is called only for a 2xx reply
     * whose body parsed to non-null.
     */
    public interface BusinessBillListener {


        void bill_details(BillDetailsBean BillDetailsBean);


        //账单列表
        void BusinessBill(ServiceFeePayBean ServiceFeePayBean);
        //年账单列表
        void BusinessBillYear(BillOrderYearBean BillOrderYearBean);

    }

    /**
     * Returns as soon as the call is queued. The result arrives later through the callback.
     */
    public void bill_details(String id) {

        // The id is forwarded as a String after the fixed operation string. The reply is routed to
        // bill_details on the listener.
        api.bill_details("bill_details",id).enqueue(new Callback<BillDetailsBean>() {
            @Override
            public void onResponse(Call<BillDetailsBean> call, Response<BillDetailsBean> response) {
                if (response.isSuccessful()) {
                    BillDetailsBean BillDetailsBean = response.body();
                    if (BusinessBillListener != null && BillDetailsBean != null) {
                        BusinessBillListener.bill_details(BillDetailsBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<BillDetailsBean> call, Throwable t) {

            }
        });
    }

    /**
     * 月账单请求
     */
    public void BusinessBill(String employ_id, String year, String month, String token) {
        // Sends the same operation string as the yearly request, with the token as the last
        // argument. year and month are passed as the caller's strings without any parsing or range
        // check here.
        api.BusinessBill("worker_bill",employ_id,year,month,token).enqueue(new
                Callback
                        <ServiceFeePayBean>() {
                    @Override
                    public void onResponse(Call<ServiceFeePayBean> call, Response<ServiceFeePayBean> response) {
                        if (response.isSuccessful()) {
                            ServiceFeePayBean ServiceFeePayBean = response.body();
                            if (BusinessBillListener != null && ServiceFeePayBean != null) {
                                BusinessBillListener.BusinessBill(ServiceFeePayBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceFeePayBean> call, Throwable t) {

                    }
                });
    }
    /**
     * 年账单请求
     */
    public void BusinessBillYear(String employ_id, String year, String month, String subType) {
        // Shares the operation string with the monthly request, but the last argument is subType
        // instead of a token. The reply is parsed as BillOrderYearBean rather than
        // ServiceFeePayBean, so the two requests differ only in these arguments and the expected
        // body shape.
        api.BusinessBillYear("worker_bill",employ_id,year,month,subType).enqueue(new
                Callback
                        <BillOrderYearBean>() {
                    @Override
                    public void onResponse(Call<BillOrderYearBean> call, Response<BillOrderYearBean> response) {
                        if (response.isSuccessful()) {
                            BillOrderYearBean BillOrderYearBean = response.body();
                            if (BusinessBillListener != null && BillOrderYearBean != null) {
                                BusinessBillListener.BusinessBillYear(BillOrderYearBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BillOrderYearBean> call, Throwable t) {

                    }
                });
    }


}
