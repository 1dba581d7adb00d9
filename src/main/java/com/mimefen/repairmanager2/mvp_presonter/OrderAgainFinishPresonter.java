/*
 * Submits an OrderAgainFinish request through the HttpApi from BaseHttpApi.getInstanceof(). The
 * request carries the order id, two image codes, one more string and the worker id, and the
 * server's PublicBean2 reply goes to an OrderAgainFinishListener. The listener, registered through
 * setOrderAgainFinishListener, is called only on a successful status with a non-null body.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderAgainFinishPresonter
{
	private HttpApi httpApi;
	private OrderAgainFinishListener OrderAgainFinishListener;

	public interface OrderAgainFinishListener
	{
		void OrderAgainFinish(PublicBean2 publicBean2);

	}

	public OrderAgainFinishPresonter()
	{
		httpApi = BaseHttpApi.getInstanceof();
	}

	public void OrderAgainFinish(String order_id,String imgCode,String imgCode_pay,String exclamation_point,String workerid)
	{
		// The arguments follow the method's parameter order exactly. Because all five are strings,
		// swapping two of them, for example imgCode and imgCode_pay, would still compile.
		Call<PublicBean2> sCall = httpApi.OrderAgainFinish("OrderAgainFinish", order_id,imgCode,imgCode_pay,exclamation_point,workerid);
		sCall.enqueue(new Callback<PublicBean2>()
			{
				@Override
				public void onResponse(Call<PublicBean2> call, Response<PublicBean2> response)
				{
					if (response.isSuccessful())
					{
						PublicBean2 bean2 = response.body();
						if (OrderAgainFinishListener != null && 
						bean2!= null)
						{
							OrderAgainFinishListener.OrderAgainFinish(bean2);
						}
					}

				}

				@Override
				public void onFailure(Call<PublicBean2> call, Throwable t)
				{
					t.getMessage();
				}
			});
	}
	public void setOrderAgainFinishListener(OrderAgainFinishListener orderAgainFinishListener)
	{
		this.OrderAgainFinishListener = orderAgainFinishListener;
	}
}
