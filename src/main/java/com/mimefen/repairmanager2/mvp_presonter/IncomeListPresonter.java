/*
 * Loads one page of the income list through the HttpApi from BaseHttpApi and passes it to the
 * listener set with setInclomListListener. Each call fetches a single page chosen by the caller.
 * Replies to several calls may arrive in any order.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.InclomList;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeListPresonter {

    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private IncomeListPresonter.InclomListListener InclomListListener;

    public void IncomeList(int userType, int userId, int page) {
        // The fixed name sent is "incomeList", with the page number as the last argument.
        httpApi.IncomeList("incomeList", userType, userId,page).enqueue(new Callback<InclomList>() {
            @Override
            public void onResponse(Call<InclomList> call, Response<InclomList> response) {
                if (response.isSuccessful()) {
                    InclomList bean = response.body();
                    if (InclomListListener != null && bean != null) {
                        // The listener method is named IncomeInfo, though it receives an
                        // InclomList page.
                        InclomListListener.IncomeInfo(bean);
                    }
                }
            }

            @Override
            public void onFailure(Call<InclomList> call, Throwable t) {
                t.getMessage();
            }
        });

    }


    public void setInclomListListener(IncomeListPresonter.InclomListListener InclomListListener) {
        this.InclomListListener = InclomListListener;
    }

    public interface InclomListListener {
        void IncomeInfo(InclomList bean);
    }
}
