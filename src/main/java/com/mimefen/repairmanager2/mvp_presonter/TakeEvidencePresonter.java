/*
 * Submits evidence for one record under the "TakeEvidence" action and reports the reply to a
 * nested TakeEvidenceListener. The request runs asynchronously, and the listener is read only when
 * the reply arrives.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeEvidencePresonter {
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    /**
     * Set through setTakeEvidenceListener. If it stays null, replies are dropped.
     */
    private TakeEvidenceListener TakeEvidenceListener;


    /**
     * All eight strings go to HttpApi in the order given, after the action name.
     */
    public void TakeEvidence(String type, String id, String uid, String Carretake, String Carretakeimg, String Hardwarecheck, String Hardwarecheckimg, String Gps) {
        Call<PublicBean2> teamMember = httpApi.TakeEvidence("TakeEvidence", type, id, uid, Carretake, Carretakeimg, Hardwarecheck, Hardwarecheckimg, Gps);
        teamMember.enqueue(new Callback<PublicBean2>() {
            @Override
            public void onResponse(Call<PublicBean2> call, Response<PublicBean2> response) {
                if (response.isSuccessful()) {
                    PublicBean2 teamMember = response.body();
                    // Both the listener and the body must be non-null, so an empty successful
                    // reply is silently skipped.
                    if (TakeEvidenceListener != null && teamMember != null) {
                        TakeEvidenceListener.TakeEvidence(teamMember);
                    }

                }


            }

            @Override
            public void onFailure(Call<PublicBean2> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    public void setTakeEvidenceListener(TakeEvidencePresonter.TakeEvidenceListener TakeEvidenceListener) {
        this.TakeEvidenceListener = TakeEvidenceListener;
    }

    public interface TakeEvidenceListener {
        void TakeEvidence(PublicBean2 publicBean);
    }
}
