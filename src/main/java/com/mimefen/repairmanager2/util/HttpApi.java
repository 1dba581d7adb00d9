package com.mimefen.repairmanager2.util;

import com.mimefen.repairmanager2.bean.ArticleByKeywords;
import com.mimefen.repairmanager2.bean.ArticleCollection;
import com.mimefen.repairmanager2.bean.ArticleCommentSubmit;
import com.mimefen.repairmanager2.bean.ArticleComments;
import com.mimefen.repairmanager2.bean.ArticleDetails;
import com.mimefen.repairmanager2.bean.ArticleList;
import com.mimefen.repairmanager2.bean.ArticleType;
import com.mimefen.repairmanager2.bean.BillDetailsBean;
import com.mimefen.repairmanager2.bean.BillOrderYearBean;
import com.mimefen.repairmanager2.bean.BuyMaterial;
import com.mimefen.repairmanager2.bean.CheckUpdateBean;
import com.mimefen.repairmanager2.bean.CityListBean;
import com.mimefen.repairmanager2.bean.CommentInfoBean;
import com.mimefen.repairmanager2.bean.ErrorQuestionBean;
import com.mimefen.repairmanager2.bean.ExamList;
import com.mimefen.repairmanager2.bean.ExtendListBean;
import com.mimefen.repairmanager2.bean.ExtendOrderListBean;
import com.mimefen.repairmanager2.bean.GetScoreList;
import com.mimefen.repairmanager2.bean.HelpOrderCallBackBean;
import com.mimefen.repairmanager2.bean.InclomList;
import com.mimefen.repairmanager2.bean.IncomeInfo;
import com.mimefen.repairmanager2.bean.Indent;
import com.mimefen.repairmanager2.bean.IsOrderBean;
import com.mimefen.repairmanager2.bean.LoginOutBean;
import com.mimefen.repairmanager2.bean.MaterialList;
import com.mimefen.repairmanager2.bean.MaterialOrderList;
import com.mimefen.repairmanager2.bean.NotDoOrderBean;
import com.mimefen.repairmanager2.bean.NoticeBean;
import com.mimefen.repairmanager2.bean.One_skill;
import com.mimefen.repairmanager2.bean.OrderAgainDetails;
import com.mimefen.repairmanager2.bean.OrderAgainListBean;
import com.mimefen.repairmanager2.bean.PayBean;
import com.mimefen.repairmanager2.bean.PingZhengListBean;
import com.mimefen.repairmanager2.bean.PublicBean;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.bean.QiNiuBean;
import com.mimefen.repairmanager2.bean.QuestionListBean;
import com.mimefen.repairmanager2.bean.QuotationCommit;
import com.mimefen.repairmanager2.bean.RankList;
import com.mimefen.repairmanager2.bean.Second_skill;
import com.mimefen.repairmanager2.bean.ServiceFeePayBean;
import com.mimefen.repairmanager2.bean.ServiceList;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.bean.ShangchengMaterialList;
import com.mimefen.repairmanager2.bean.SugestionCallBackBean;
import com.mimefen.repairmanager2.bean.SugestionTypeBean;
import com.mimefen.repairmanager2.bean.TeamIndex;
import com.mimefen.repairmanager2.bean.TeamWorkerDetail;
import com.mimefen.repairmanager2.bean.TiJiaoPingZhengBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.bean.materialOrderDetail;
import com.mimefen.repairmanager2.bean.update.CashInfo;
import com.mimefen.repairmanager2.bean.update.IncomeBean;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口
 */

public interface HttpApi {

    //维修头条之文章列表显示
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleList> getArticleList(@Field("code") String code, @Field("type_id") int type_id, @Field("page") int page);

    //维修头条之关键词文章列表显示
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleByKeywords> getArticleByKeywords(@Field("code") String code, @Field("keywords") String keywords, @Field("page") int page);

    //维修头条之获取文章详情
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleDetails> getArticleDetails(@Field("code") String code, @Field("id") String id, @Field("user_id") String user_id);

    //维修头条-提交文章评论
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleCommentSubmit> articleCommentSubmit(@Field("code") String code, @Field("user_id") String user_id,
                                                    @Field("article_id") String article_id, @Field("contents") String contents);
    //维修头条-文章里头根据id获取评论列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleComments> getArticleComments(@Field("code") String code, @Field("id") String id, @Field("page") int page);

    //获取文章分类
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleType> getArticleType(@Field("code") String code);

    //添加文章收藏
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean2> articleCollectionAdd(@Field("code") String code, @Field("user_id") String user_id,
                                           @Field("article_id") String article_id, @Field("status") String status);

    //取消收藏文章
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean2> articleCollectionDel(@Field("code") String code, @Field("id") String id);

    //获取收藏的文章列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ArticleCollection> getArticleCollection(@Field("code") String code, @Field("user_id") String user_id, @Field("page") int page);

    //获取考试列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ExamList> ExamList(@Field("code") String code, @Field("page") String ordernum, @Field("worker_id") String worker_id);

    //获取题目列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<QuestionListBean> QuestionList(@Field("code") String code, @Field("number") String number, @Field("exam_id") String exam_id);

    //答题接口
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean2> ToAnswer(@Field("code") String code, @Field("question_id") String question_id, @Field("exam_id") String exam_id,
                               @Field("answer") String answer, @Field("worker_id") String worker_id);

    //获取成绩
    @FormUrlEncoded
    @POST("index.php?")
    Call<GetScoreList> GetScore(@Field("code") String code, @Field("exam_id") String exam_id, @Field("worker_id") String worker_id);

    //获取错题
    @FormUrlEncoded
    @POST("index.php?")
    Call<ErrorQuestionBean> ErrorQuestion(@Field("code") String code, @Field("exam_id") String exam_id, @Field("worker_id") String worker_id, @Field("number") String number);

    //收入
    @FormUrlEncoded
    @POST("index.php")
    Call<InclomList> IncomeList(@Field("code") String code, @Field("worker_id") int worker_id, @Field("page") int page, @Field("type") int typenum);

    //排行榜
    @FormUrlEncoded
    @POST("index.php?")
    Call<RankList> RankList(@Field("code") String code, @Field("type") int type, @Field("time_type") int time_type);

    //检测重新上岗
    @FormUrlEncoded
    @POST("index.php")
    Call<IsOrderBean> isCanorder(@Field("code") String code, @Field("isorder") int isorder, @Field("workerid") int workerid);

    //获取未处理订单
    @FormUrlEncoded
    @POST("index.php?")
    Call<NotDoOrderBean> getNotDoOrder(@Field("code") String code, @Field("sousuotype") int sousuotype, @Field("workerid") int workerid, @Field("page") int page, @Field("pagenum") int pagenum, @Field("road") String road);

    //团队列表接口
    @FormUrlEncoded
    @POST("index.php")
    Call<TeamIndex> TeamIndex(@Field("code") String code, @Field("worker_id") int worker_id, @Field("type") int type, @Field("sort") int sort, @Field("page") int page);

    //团队成员详情
    @FormUrlEncoded
    @POST("index.php")
    Call<TeamWorkerDetail> teamWorkerDetail(@Field("code") String code, @Field("tw_id") String tw_id);

    //判断是否在异地登陆
    @FormUrlEncoded
    @POST("index.php")
    Call<LoginOutBean> loginOnAnotherLocation(@Field("code") String code, @Field("workerid") int workerid, @Field("chinaid") String chinaid, @Field("ioschinaid") String ioschanaid, @Field("logintype") int logintype);

    //退出
    @FormUrlEncoded
    @POST("index.php")
    Call<LoginOutBean> loginOut(@Field("code") String code, @Field("type") int type, @Field("userid") int userid);

    //提交报单信息
    @FormUrlEncoded
    @POST("index.php")
    Call<HelpOrderCallBackBean> submitOrder(@Field("code") String code, @Field("phone") String phone,
                                            @Field("worker_id") int workid, @Field("myprice") double myprice,
                                            @Field("guide_price") double guide_price, @Field("weixian") double weixian,
                                            @Field("othemoney") double othemoney, @Field("hejimoney") double hejimoney,
                                            @Field("service") String service, @Field("material") String material,
                                            @Field("details") String details, @Field("city") String city,
                                            @Field("district") String district, @Field("address") String address);

    //意见反馈
    @FormUrlEncoded
    @POST("index.php")
    Call<SugestionCallBackBean> subFeedBack(@Field("code") String code, @Field("user_id") int user_id, @Field("type_id") int type_d,
                                            @Field("contents") String contents, @Field("images") String pzimg, @Field("type") int type);

    //接单抢单统计年
    @FormUrlEncoded
    @POST("index.php?")
    Call<BillOrderYearBean> BusinessBillYear(@Field("code") String code, @Field("worker_id") String worker_id, @Field("type") String type, @Field("time_data") String time_data, @Field("page") String pagenum);

    //从日历中选定日期接口
    @FormUrlEncoded
    @POST("index.php?")
    Call<ServiceFeePayBean> BusinessBill(@Field("code") String code, @Field("worker_id") String worker_id, @Field("type") String type, @Field("time_data") String time_data, @Field("page") String pagenum);

    //账单详情
    @FormUrlEncoded
    @POST("index.php?")
    Call<BillDetailsBean> bill_details(@Field("code") String code, @Field("id") String id);


    //团队-扩展
    @FormUrlEncoded
    @POST("index.php?")
    Call<ExtendListBean> ExtendList(@Field("code") String code, @Field("worker_id") String worker_id, @Field("page") int page, @Field("pagenum") int pagenum);

    //团队-扩展-工单列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ExtendOrderListBean> ExtendOrderList(@Field("code") String code, @Field("worker_id") String worker_id, @Field("user_id") String user_id, @Field("page") int page, @Field("pagenum") int pagenum);

    //显示技能
    @FormUrlEncoded
    @POST("index.php?")
    Call<One_skill> show_skill(@Field("code") String code, @Field("worker_id") String worker_id);

    //更新一级技能
    @FormUrlEncoded
    @POST("index.php?")
    Call<One_skill> one_skill(@Field("code") String code, @Field("worker_id") String worker_id);

    //二级分类展示
    @FormUrlEncoded
    @POST("index.php?")
    Call<Second_skill> second_skill(@Field("code") String code, @Field("worker_id") String worker_id, @Field("one_skill_id") String one_skill_id);

    //提交商户订单信息
    @FormUrlEncoded
    @POST("index.php?")
    Call<TiJiaoPingZhengBean> submitShangHuOrderInfo(@Field("code") String code, @Field("order_id") String order_id, @Field("images") JSONArray images, @Field("address") String address, @Field("pay_type") String pay_type);

    //提交凭证
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean> addPingZheng(@Field("code") String code, @Field("order_id") String order_id, @Field("images") JSONArray images);

    //查看凭证图片
    @FormUrlEncoded
    @POST("index.php?")
    Call<PingZhengListBean> getPingZheng(@Field("code") String code, @Field("order_id") String order_id);

    //商户订单列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ShangHuOrderListBean> getBusiness_orderlist(@Field("code") String code, @Field("workerid") int worker_id, @Field("page") int page, @Field("pagenum") int pagenum, @Field("order_type")int order_type);

    //商户订单全部列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ShangHuOrderListBean> orderlist_all(@Field("code") String code, @Field("workerid") int worker_id, @Field("page") int page, @Field("pagenum") int pagenum, @Field("type") int type, @Field("time_data") String time_data);

    //搜索商户订单
    @FormUrlEncoded
    @POST("index.php?")
    Call<ShangHuOrderListBean> order_search(@Field("code") String code, @Field("worker_id") int worker_id, @Field("page") int page, @Field("pagenum") int pagenum, @Field("type") int type, @Field("keyword") String keyword);

    //获取精编材料列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<ShangchengMaterialList> materialList(@Field("code")String code, @Field("keywords")String keywords, @Field("page")int page);

    //购买材料
    @FormUrlEncoded
    @POST("index.php")
    Call<BuyMaterial>buyMaterial(@Field("code")String code, @Field("worker_id")int worker_id, @Field("material")JSONArray material, @Field("total_num")int total_num);

    //订单列表订单详情接口  -- 成功之后的详情
    @FormUrlEncoded
    @POST("index.php?")
    Call<materialOrderDetail>materialOrderDetail(@Field("code")String code, @Field("worker_id")int worker_id, @Field("order_id")String order_id);

    //材料订单列表接口
    @FormUrlEncoded
    @POST("index.php?")
    Call<MaterialOrderList>materialOrderList(@Field("code")String code, @Field("worker_id")int worker_id, @Field("order_status")int order_status, @Field("page")int page);

    //精编商城等待支付的时候的选择
    @FormUrlEncoded
    @POST("index.php?")
    Call<PayBean>materialPay(@Field("code")String code, @Field("worker_id")int worker_id, @Field("order_id")String order_id);

    //接单抢单订单列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderAgainListBean> OrderAgainList(@Field("code") String code, @Field("worker_id") int worker_id, @Field("page") int page, @Field("order_type") int order_type);

    //等待接单、正在维修
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderAgainListBean> orderlist_all2(@Field("code") String code, @Field("workerid") int worker_id, @Field("page") int page, @Field("pagenum") int pagenum, @Field("type") int type, @Field("time_data") String time_data);

    //材料订单现金支付
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean> cancelMaterialOrder(@Field("code")String code, @Field("worker_id")int worker_id, @Field("order_id")String order_id);

    //搜索接单抢单
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderAgainListBean> order_search2(@Field("code") String code, @Field("worker_id") int worker_id, @Field("page") int page, @Field("pagenum") int pagenum, @Field("type") int type, @Field("keyword") String keyword);

    //接单抢单订单详情
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderAgainDetails> OrderAgainDetails(@Field("code") String code, @Field("order_id") String order_id, @Field("worker_id") String worker_id);

    //接单抢单订单取证
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean2> TakeEvidence(@Field("code") String code, @Field("order_id") String order_id, @Field("worker_id") String worker_id,
                                   @Field("evidence_desc") String evidence_desc, @Field("evidence_img") String evidence_img,
                                   @Field("evidence_video") String evidence_video, @Field("solution") String solution,
                                   @Field("expense") String expense, @Field("expense_remark") String expense_remark);

    //接单抢单订单完成
    @FormUrlEncoded
    @POST("index.php?")
    Call<PublicBean2> OrderAgainFinish(@Field("code") String code, @Field("order_id") String order_id, @Field("worker_id") String worker_id,
                                       @Field("finish_img") String finish_img, @Field("expense_add") String expense_add,
                                       @Field("expense_remark") String expense_remark);

    //获取收益列表接口
    @GET("index.php?code=getczjl")
    Call<IncomeBean> getIncomeInfo(@Query("nursing") int nursing, @Query("page") int page, @Query("pagenum") int pagenum,@Query("time")String time);

    //获取收益详情接口
    @FormUrlEncoded
    @POST("index.php")
    Call<IncomeInfo.DataBean.data> IncomeDetail(@Field("code") String code, @Field("income_id") String income_id);

    //按月份获取收入信息
    @FormUrlEncoded
    @POST("index.php")
    Call<IncomeInfo> IncomeInfo(@Field("code") String code, @Field("worker_id") int worker_id, @Field("page") int page,@Field("month_data")String month_data);
    //获取城市列表
    @FormUrlEncoded
    @POST("CityListsGet")
    Call<CityListBean> CityListsGet(@Field("timestamp") String timestamp, @Field("sign") String sign, @Field("key") String key);

    //轮播图
    @FormUrlEncoded
    @POST("index.php?")
    Call<NoticeBean> getBanner(@Field("code") String typeGgw, @Field("worker_id") String workerId, @Field("page") int page, @Field("pagenum") int pageNum);

    //提现界面
    @GET("index.php?code=gettx")
    Call<CashInfo> getCash(@Query("nursing") int nursing);

    //个人资料接口
    @GET("index.php?code=getusermodel")
    Call<UserModel> getUserModel(@Query("userid") int userid);

    //材料列表
    @GET("index.php?code=material")
    Call<MaterialList> getMaterialList(@Query("keywords")String keywords,@Query("page")int page,@Query("pagenum")int pagenum);

    //服务项目接口
    @GET("index.php?code=service")
    Call<ServiceList>getServiceList(@Query("keywords")String s, @Query("page")int page, @Query("pagenum")int pagenum);

    //根据订单号获取运营编辑填写的商户项目
    @GET("index.php?code=business_item")
    Call<ServiceList>getServiceList2(@Query("order_id")String order_id,@Query("keywords")String s, @Query("page")int page, @Query("pagenum")int pagenum);

    //意见反馈类型
    @GET("index.php?code=feedback_type")
    Call<SugestionTypeBean>getSugestionType();

    //获取七牛的token,供图片上传使用
    @GET("index.php?code=upload_token")
    Call<QiNiuBean>getToken();

    //请求网络升级数据方法
    @GET("index.php")
    Call<CheckUpdateBean> checkUpdate(@Query("code") String statusDD);

    //获取订单详情
    @GET("index.php?code=getorderxiangxi")
    Call<Indent> getOrderXiangXi(@Query("orderid") int id);

    //提交报价单
    @FormUrlEncoded
    @POST("index.php")
    Call<QuotationCommit> getCallBack(@Field("code") String informationDD, @Field("orderid") int id,
                                      @Field("myprice") double pay_money, @Field("guide_price") double guide_price,
                                      @Field("weixian") double danxiaomoney, @Field("othemoney") double qitamoneyit,
                                      @Field("hejimoney") double totalmoneyit, @Field("timelong") String sumtime,
                                      @Field("service") String service, @Field("add_service") String addServies
            , @Field("material") String materials);

    //获取评价列表
    @FormUrlEncoded
    @POST("index.php?")
    Call<CommentInfoBean> getCommentList(@Field("code") String code, @Field("worker_id") String worker_id, @Field("page") int page, @Field("type") String type, @Field("pagenum") int pagenum);
}
