/*
 * Loads a question list and submits answers through the HttpApi from BaseHttpApi.getInstanceof(),
 * and reports both results to one QuestionListListener. The list arrives as a QuestionListBean
 * through QuestionList, and the reply to an answer arrives as a PublicBean2 through ToAnswer. Each
 * callback fires only for a successful status with a non-null body while a listener is set; a
 * failure gives no callback.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.bean.QuestionListBean;
import com.mimefen.repairmanager2.util.BaseHttpApi;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionListPresenter
{
	HttpApi api = BaseHttpApi.getInstanceof();
	
	public interface QuestionListListener {
		void QuestionList(QuestionListBean bean);
		void ToAnswer(PublicBean2 bean2);
	}
	
	/**
	 * One listener serves both requests, so a view that sends both must handle each callback
	 * separately.
	 */
	private QuestionListListener QuestionListListener;
	
	public void setQuestionListListener(QuestionListListener questionListListener) {
		this.QuestionListListener = questionListListener;
	}

	public void QuestionList(String userId,String questionType) {
		api.QuestionList("QuestionList", userId,questionType).enqueue(new Callback<QuestionListBean>() {

			@Override
			public void onResponse(Call<QuestionListBean> call, Response<QuestionListBean> response) {
				if (response.isSuccessful()) {
					QuestionListBean bean = response.body();
					if (QuestionListListener != null && bean != null) {
						QuestionListListener.QuestionList(bean);
					}
				}
			}
			
			@Override
			public void onFailure(Call<QuestionListBean> call, Throwable t) {
				
			}
		});
	}
	
	
	public void ToAnswer(String userId, String questionId, String content,String picture) {
		// All four values are sent as strings in a single request, after the fixed "ToAnswer"
		// string.
		api.ToAnswer("ToAnswer", userId, questionId,content,picture).enqueue(new Callback<PublicBean2>() {

			@Override
			public void onResponse(Call<PublicBean2> call, Response<PublicBean2> response) {
				if (response.isSuccessful()) {
					PublicBean2 bean = response.body();
					if (QuestionListListener != null && bean != null) {
						QuestionListListener.ToAnswer(bean);
					}
				}
			}
			
			@Override
			public void onFailure(Call<PublicBean2> call, Throwable t) {
				
			}
		});
	}

	
	
}
