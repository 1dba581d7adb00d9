/*
 * Loads the detail of one material order through the HttpApi from BaseHttpApi and passes the
 * materialOrderDetail bean to the listener set with setmaterialOrderDetailListener. The bean
 * class, the listener field and the listener method all share the name materialOrderDetail. Inside
 * onResponse, the type and the field are told apart only by context.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.materialOrderDetail;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialOrderDetailPresonter {
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private materialOrderDetailListener materialOrderDetailListener;

    public void materialOrderDetail(int userType, String orderid) {
        // The order id travels as a String next to the int userType, after the fixed name
        // "materialOrderDetail".
        httpApi.materialOrderDetail("materialOrderDetail", userType, orderid).enqueue(new Callback<materialOrderDetail>() {
            @Override
            public void onResponse(Call<materialOrderDetail> call, Response<materialOrderDetail> response) {
                if (response.isSuccessful()) {
                    materialOrderDetail bean = response.body();
                    if (materialOrderDetailListener != null && bean != null) {
                        materialOrderDetailListener.materialOrderDetail(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<materialOrderDetail> call, Throwable t) {
                // No callback on failure.
                t.getMessage();
            }
        });

    }


    public void setmaterialOrderDetailListener(
            MaterialOrderDetailPresonter.materialOrderDetailListener materialOrderDetailListener) {
        this.materialOrderDetailListener = materialOrderDetailListener;
    }

    public interface materialOrderDetailListener {
        void materialOrderDetail(materialOrderDetail bean);
    }
}
