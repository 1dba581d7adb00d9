/*
 * Fetches one page of a ranking list through the HttpApi from BaseHttpApi.getInstanceof() and
 * delivers the RankList body to a RankListListener. page and rows are forwarded unchanged. The
 * listener, set through setRankListListener, is called only for a successful status with a
 * non-null body.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.RankList;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankListPresonter
{

	private HttpApi httpApi;
	private RankListListener RankListListener;

	public interface RankListListener
	{
		void RankList(RankList rankList);

	}

	/**
	 * The API handle is obtained once here and reused for every page request.
	 */
	public RankListPresonter()
	{
		httpApi = BaseHttpApi.getInstanceof();
	}

	public void RankList(int page,int rows)
	{
		Call<RankList> sCall = httpApi.RankList("RankList",page,rows);
		sCall.enqueue(new Callback<RankList>()
			{
				@Override
				public void onResponse(Call<RankList> call, Response<RankList> response)
				{
					if (response.isSuccessful())
					{
						RankList rankList = response.body();
						if (RankListListener != null && 
						rankList!= null)
						{
							RankListListener.RankList(rankList);
						}
					}

				}

				@Override
				public void onFailure(Call<RankList> call, Throwable t)
				{
					t.getMessage();
				}
			});
	}
	public void setRankListListener(RankListListener rankListListener)
	{
		this.RankListListener = rankListListener;
	}
}
