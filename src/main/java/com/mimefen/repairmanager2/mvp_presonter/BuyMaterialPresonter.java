/*
 * Sends a material purchase for an order and returns the server's BuyMaterial reply to the nested
 * buyMaterial callback. The callback is registered through buyMaterialener, and the purchase is
 * sent by calling buyMaterial. The request is queued asynchronously, and the reply is delivered
 * only for a 2xx status with a body.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.BuyMaterial;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买材料
 */

public class BuyMaterialPresonter {
    private HttpApi httpApi = BaseHttpApi.getInstanceof();

    private buyMaterial buyMaterial;

    public void buyMaterial(int user_id,JSONArray materialList ,int orderId ) {
        // The materialList JSONArray is handed to HttpApi as is. How it is encoded into the
        // request depends on that interface's declaration.
        httpApi.buyMaterial("buyMaterial",user_id,materialList,orderId).enqueue(new Callback<BuyMaterial>() {
            @Override
            public void onResponse(Call<BuyMaterial> call, Response<BuyMaterial> response) {
                if (response.isSuccessful()) {
                    BuyMaterial setUserModel = response.body();
                    if (buyMaterial != null && setUserModel != null) {
                        buyMaterial.buyMaterial(setUserModel);
                    }
                }
            }

            @Override
            public void onFailure(Call<BuyMaterial> call, Throwable t) {
                t.getMessage();

            }
        });
    }



    public void buyMaterialener(buyMaterial buyMaterial) {
        this.buyMaterial = buyMaterial;
    }


    public interface buyMaterial {
        void buyMaterial(BuyMaterial setUserModel);
    }
}
