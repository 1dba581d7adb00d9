/*
 * Loads skill data through the HttpApi from BaseHttpApi.getInstanceof() and delivers it to a
 * One_skillListener. one_skill and show_skill both return a One_skill body but reach different
 * listener methods, getOne_skill and show_skill. second_skill fetches a Second_skill for an
 * account and a parent id. Each call is asynchronous and reaches the listener only on a successful
 * status with a non-null body, so the listener must be registered through setone_skillListener
 * first.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.One_skill;
import com.mimefen.repairmanager2.bean.Second_skill;
import com.mimefen.repairmanager2.mvp_view.One_skillListener;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class One_skillPresonter
{
	public static final String TAG = "One_skillPresonter";
	private HttpApi httpApi;
	private One_skillListener One_skillListener;
	/**
	 * The API handle is taken once, at construction, and reused by all three requests.
	 */
	public One_skillPresonter()
	{
		httpApi=BaseHttpApi.getInstanceof();
	}
	
	public void one_skill(String type)
	{
		Call<One_skill> sCall=httpApi.one_skill("one_skill",type);
		sCall.enqueue(new Callback<One_skill>()
		{
			@Override
			public void onResponse(Call<One_skill> call, Response<One_skill> response)
			{
				if(response.isSuccessful())
				{
					One_skill one_skill=response.body();
					if(One_skillListener!=null&&
							one_skill!=null)
					{
						One_skillListener.getOne_skill(one_skill);
					}
				}
					
			}

			@Override
			public void onFailure(Call<One_skill> call, Throwable t)
			{
				t.getMessage();
			}
		});
	}
	public void show_skill(String type)
	{
		// This call returns the same type as one_skill, so a listener can tell the two results
		// apart only by which method receives them, not by the bean.
		Call<One_skill> sCall=httpApi.show_skill("show_skill",type);
		sCall.enqueue(new Callback<One_skill>()
		{
			@Override
			public void onResponse(Call<One_skill> call, Response<One_skill> response)
			{
				if(response.isSuccessful())
				{
					One_skill one_skill=response.body();
					if(One_skillListener!=null&&
							one_skill!=null)
					{
						One_skillListener.show_skill(one_skill);
					}
				}
				
			}

			@Override
			public void onFailure(Call<One_skill> call, Throwable t)
			{
				t.getMessage();
			}
		});
	}
	public void second_skill(String account,String parent_id)
	{
		// Both identifiers are forwarded as strings without any checks here, so any validation
		// must happen in the caller or on the server.
		Call<Second_skill> sCall=httpApi.second_skill("second_skill",account,parent_id);
		sCall.enqueue(new Callback<Second_skill>()
		{
			@Override
			public void onResponse(Call<Second_skill> call, Response<Second_skill> response)
			{
				if(response.isSuccessful())
				{
					Second_skill second_skill=response.body();
					if(One_skillListener!=null&&
							second_skill!=null)
					{
						One_skillListener.getSecond_skill(second_skill);
					}
				}
					
			}

			@Override
			public void onFailure(Call<Second_skill> call, Throwable t)
			{
				t.getMessage();
			}
		});
	}

	public void setone_skillListener(One_skillListener One_skillListener)
	{
		this.One_skillListener = One_skillListener;
	}
	
}
