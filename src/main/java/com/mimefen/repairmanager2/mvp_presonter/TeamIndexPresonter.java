/*
 * Loads a team's worker list and a single worker's details from HttpApi and delivers both through
 * one TeamIndexListener. Each method queues an asynchronous call and returns immediately. The
 * shared listener is checked when the reply arrives, so one implementation must handle both result
 * kinds. A reply reaches the listener only when it is 2xx and has a non-null body; failures end in
 * onFailure with no callback.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.TeamIndex;
import com.mimefen.repairmanager2.bean.TeamWorkerDetail;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamIndexPresonter {
    private HttpApi httpApi = BaseHttpApi.getInstanceof();
    private TeamIndexListener TeamIndexListener;



    /**
     * Fetches one page of the team list under the "teamIndex" action for the given uid and
     * order_id.
     */
    public void TeamIndex(int uid, int order_id, int pageIndex, int pageSize) {
        Call<TeamIndex> teamIndexCall = httpApi.TeamIndex("teamIndex", uid, order_id, pageIndex, pageSize);
        teamIndexCall.enqueue(new Callback<TeamIndex>() {
            @Override
            public void onResponse(Call<TeamIndex> call, Response<TeamIndex> response) {
                if (response.isSuccessful()) {
                    TeamIndex teamWorkerListBean = response.body();
                    if (TeamIndexListener != null && teamWorkerListBean != null) {
                        TeamIndexListener.TeamIndex(teamWorkerListBean);
                    }

                }


            }

            @Override
            public void onFailure(Call<TeamIndex> call, Throwable t) {
                t.getMessage();
            }
        });
    }



    /**
     * Looks up one worker by work_id under the "teamWorkerDetail" action and reports to the
     * listener's teamWorkerDetail method.
     */
    public void teamWorkerDetail(String work_id) {
        Call<TeamWorkerDetail> teamIndexCall = httpApi.teamWorkerDetail("teamWorkerDetail", work_id);
        teamIndexCall.enqueue(new Callback<TeamWorkerDetail>() {
            @Override
            public void onResponse(Call<TeamWorkerDetail> call, Response<TeamWorkerDetail> response) {
                if (response.isSuccessful()) {
                    TeamWorkerDetail teamWorkerListBean = response.body();
                    if (TeamIndexListener != null && teamWorkerListBean != null) {
                        TeamIndexListener.teamWorkerDetail(teamWorkerListBean);
                    }

                }


            }

            @Override
            public void onFailure(Call<TeamWorkerDetail> call, Throwable t) {
                t.getMessage();
            }
        });
    }

    public void setTeamIndexListener(TeamIndexPresonter.TeamIndexListener teamIndexListener) {
        TeamIndexListener = teamIndexListener;
    }

    /**
     * Implementers must provide both methods even when they only start one of the two requests.
     */
    public interface TeamIndexListener {
        void TeamIndex(TeamIndex teamIndex);
        void teamWorkerDetail(TeamWorkerDetail teamWorkerDetail);
    }
}
