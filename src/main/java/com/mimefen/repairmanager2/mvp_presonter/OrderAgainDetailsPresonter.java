/*
 * Fetches the details of one order for a worker through the HttpApi from
 * BaseHttpApi.getInstanceof() and passes the OrderAgainDetails body to an OrderAgainListener. The
 * listener must be set with setOrderAgainListener before the response arrives. It is called only
 * for a successful status with a non-null body.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.OrderAgainDetails;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAgainDetailsPresonter
{

	private HttpApi httpApi;
	private OrderAgainListener OrderAgainListener;

	public interface OrderAgainListener
	{
		void OrderAgainDetails(OrderAgainDetails details);

	}

	public OrderAgainDetailsPresonter()
	{
		httpApi = BaseHttpApi.getInstanceof();
	}

	public void OrderAgainDetails(String order_id,String workerid)
	{
		// order_id and workerid are taken as strings, so a caller holding numeric ids must convert
		// them before calling.
		Call<OrderAgainDetails> sCall = httpApi.OrderAgainDetails("OrderAgainDetails", order_id,workerid);
		sCall.enqueue(new Callback<OrderAgainDetails>()
			{
				@Override
				public void onResponse(Call<OrderAgainDetails> call, Response<OrderAgainDetails> response)
				{
					if (response.isSuccessful())
					{
						OrderAgainDetails details = response.body();
						if (OrderAgainListener != null && 
						details!= null)
						{
							OrderAgainListener.OrderAgainDetails(details);
						}
					}

				}

				@Override
				public void onFailure(Call<OrderAgainDetails> call, Throwable t)
				{
					t.getMessage();
				}
			});
	}
	public void setOrderAgainListener(OrderAgainListener orderAgainListener)
	{
		this.OrderAgainListener = orderAgainListener;
	}
}
