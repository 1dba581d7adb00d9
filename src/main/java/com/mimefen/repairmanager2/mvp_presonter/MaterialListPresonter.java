/*
 * Fetches one page of the material list for service through the HttpApi from BaseHttpApi. The
 * ShangchengMaterialList goes to the listener set with setMaterialListListener. Each call is a
 * separate asynchronous request, and nothing here links successive pages. The caller keeps track
 * of page numbers and merges the results.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.ShangchengMaterialList;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialListPresonter {
    
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private MaterialListListener MaterialListListener;

    public void materialList(String service, int page) {
        // Sends the fixed name "materialList", then service and page. A non-2xx reply or an empty
        // body is dropped.
        httpApi.materialList("materialList", service, page).enqueue(new Callback<ShangchengMaterialList>() {
            @Override
            public void onResponse(Call<ShangchengMaterialList> call, Response<ShangchengMaterialList> response) {
                if (response.isSuccessful()) {
                    ShangchengMaterialList bean = response.body();
                    if (MaterialListListener != null && bean != null) {
                        MaterialListListener.materialList(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShangchengMaterialList> call, Throwable t) {
                t.getMessage();
            }
        });

    }


    public void setMaterialListListener(MaterialListListener MaterialListListener) {
        this.MaterialListListener = MaterialListListener;
    }

    public interface MaterialListListener {
        void materialList(ShangchengMaterialList bean);
    }

}
