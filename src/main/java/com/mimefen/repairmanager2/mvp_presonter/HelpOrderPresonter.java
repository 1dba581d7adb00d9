/*
 * Issues the requests for building a help order: service lists, material lists, further pages of
 * each, and order submission. Every result goes to the one HelpOrderCallBack set with
 * setmHelpOrderCallBack. Unlike most presenters here, it builds its own Retrofit instance and
 * creates HttpApi from it. The get methods and the load-more methods call the same endpoints but
 * report to different callback methods: getServiceList or getMaterialList versus serviceLoadMore
 * or materialLoadMore. Which page is requested is always up to the caller.
 */
package com.mimefen.repairmanager2.mvp_presonter;

import com.mimefen.repairmanager2.bean.HelpOrderBean;
import com.mimefen.repairmanager2.bean.HelpOrderCallBackBean;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.mvp_view.HelpOrderCallBack;
import com.mimefen.repairmanager2.util.HttpApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HelpOrderPresonter {

    public static final String TAG = "HelpOrderPresonter";
    /**
     * Built per presenter instance with a Gson converter, so response bodies are parsed from JSON
     * into the bean types. This presenter does not go through BaseHttpApi.
     */
    Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl("http://api.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * HttpApi proxy created from mRetrofit. Every request method below sends through it.
     */
    HttpApi mApi = mRetrofit.create(HttpApi.class);
    /**
     * The list and load-more replies call this without a null check, so it must be set before any
     * of those methods receives a reply. submitOrder alone checks it.
     */
    HelpOrderCallBack mHelpOrderCallBack;


    /**
     * 网络请求服务列表
     * @param service
     * @param type
     * @param page
     */
    public void getServiceList(String service,int type,int page){
        // The caller's service string goes straight through as the first argument, followed by
        // type and page.
        mApi.getServiceList(service,type,page).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()){
                    ServiceList body = response.body();
                    if (body != null){
                        // Delivered as a first load. loadMoerService uses the same endpoint but
                        // reports to serviceLoadMore instead.
                        mHelpOrderCallBack.getServiceList(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                // Failures are only printed, and the callback gets no call.
                t.printStackTrace();
            }
        });
    }

    /**
     * 网络请求服务列表
     * @param service
     * @param phone
     * @param userType
     * @param page
     */
    public void getServiceList2(String service,String phone,int userType, int page){
        // Same request shape as getServiceList but through getServiceList2, which adds phone and
        // takes userType where the first variant takes type.
        mApi.getServiceList2(service, phone,  userType,  page).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()){
                    ServiceList body = response.body();
                    if (body != null){
                        // Reported through the same getServiceList callback as the first variant.
                        mHelpOrderCallBack.getServiceList(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 新建订单---服务分页加载
     * @param service
     * @param phone
     * @param userType
     * @param page
     */
    public void loadMoerService2(String service, String phone, int userType, int page){
        // Identical request to getServiceList2. Only the callback differs: a page fetched here is
        // handed to serviceLoadMore.
        mApi.getServiceList2( service,  phone, userType,  page).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()){
                    ServiceList body = response.body();
                    if (body != null){
                        mHelpOrderCallBack.serviceLoadMore(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 网络请求材料列表
     * @param material
     * @param type
     * @param page
     */
    public void getMaterialList(String material,int type,int page){
        // Material counterpart of getServiceList. The material string, type and page go to
        // getMaterialList, and the body is reported through getMaterialList.
        mApi.getMaterialList(material,type,page).enqueue(new Callback<MaterialList>() {
            @Override
            public void onResponse(Call<MaterialList> call, Response<MaterialList> response) {
                if (response.isSuccessful()){
                    MaterialList body = response.body();
                    if (body != null){
                        mHelpOrderCallBack.getMaterialList(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 新建订单---服务分页加载
     * @param service
     * @param type
     * @param page
     */
    public void loadMoerService(String service, int type, int page){
        // Same endpoint and arguments as getServiceList, but the reply goes to serviceLoadMore.
        mApi.getServiceList(service, type, page).enqueue(new Callback<ServiceList>() {
            @Override
            public void onResponse(Call<ServiceList> call, Response<ServiceList> response) {
                if (response.isSuccessful()){
                    ServiceList body = response.body();
                    if (body != null){
                        mHelpOrderCallBack.serviceLoadMore(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * 新建订单---配件分页加载
     * @param meterial
     * @param type
     * @param page
     */
    public void loadMoreMterial(String meterial,int type,int page){
        // Same request as getMaterialList, but the body is handed to materialLoadMore.
        mApi.getMaterialList(meterial, type, page).enqueue(new Callback<MaterialList>() {

            @Override
            public void onResponse(Call<MaterialList> call, Response<MaterialList> response) {
                if (response.isSuccessful()){
                    MaterialList body = response.body();
                    if (body != null){
                        mHelpOrderCallBack.materialLoadMore(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<MaterialList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 提交订单
     * @param bean
     */
    public void submitOrder(HelpOrderBean bean){
        // Fourteen values are read from bean, from code through address. They are passed by
        // position, so their order must match the HttpApi.submitOrder parameters. bean itself must
        // not be null, since it is dereferenced right away.
        mApi.submitOrder(bean.getCode(),bean.getPhone(),bean.getWorker_id(),bean.getMyprice(),bean.getGuide_price(),
                bean.getWeixian(),bean.getOthemoney(),bean.getHejimoney(),bean.getService(),bean.getMaterial(),bean.getDetails(),
                bean.getCity(),bean.getDistrict(),bean.getAddress()).enqueue(new Callback<HelpOrderCallBackBean>() {
            @Override
            public void onResponse(Call<HelpOrderCallBackBean> call, Response<HelpOrderCallBackBean> response) {
                if (response.isSuccessful()) {
                    HelpOrderCallBackBean body = response.body();
                    // A reply with no body, or one that arrives while no callback is set, is
                    // dropped.
                    if (body != null && mHelpOrderCallBack != null){
                        mHelpOrderCallBack.submitCallBack(body);
                    }
                }

            }

            @Override
            public void onFailure(Call<HelpOrderCallBackBean> call, Throwable t) {
                // Failures are printed and not passed on.
                t.printStackTrace();
            }
        });
    }

    /**
     * Replaces the one callback that all seven request methods report to. Replies already in
     * flight use whichever callback is set when they arrive.
     */
    public void setmHelpOrderCallBack(HelpOrderCallBack mHelpOrderCallBack) {
        this.mHelpOrderCallBack = mHelpOrderCallBack;
    }
}
