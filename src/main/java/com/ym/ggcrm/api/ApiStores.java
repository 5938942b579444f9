/*
 * Describes the CRM backend's HTTP endpoints as a Retrofit service interface, together with a
 * helper that turns relative resource paths into absolute URLs. The endpoints cover registration
 * and login, customers and the public pool of "sea" customers, call records and uploads, orders
 * and refunds, notices and logs, rankings and statistics, points, and promotion. Retrofit
 * generates the implementation at runtime. Each method returns an RxJava Observable that sends its
 * request only when subscribed and emits the body decoded into the declared model. Callers pass
 * the login token themselves, as a query parameter, a map entry or a body field. The interface
 * keeps no state between calls.
 */
package com.ym.ggcrm.api;

import com.prinevo.xqlib.ListLogEmployeeModel;
import com.prinevo.xqlib.model.BookHistoryModel;
import com.prinevo.xqlib.model.DtCustomerDesModel;
import com.prinevo.xqlib.model.EmployeeProModel;
import com.prinevo.xqlib.model.GetCategorytModel;
import com.prinevo.xqlib.model.GroupListModel;
import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.model.OrderSingleModel;
import com.prinevo.xqlib.model.PayCustomerBean;
import com.prinevo.xqlib.model.PromotionCustomerModel;
import com.prinevo.xqlib.model.PromotionModel;
import com.prinevo.xqlib.model.PromotionRankModel;
import com.prinevo.xqlib.model.SaveOrUpdateBean;
import com.prinevo.xqlib.model.SubCategoryModel;
import com.prinevo.xqlib.model.UnLockListModel;
import com.prinevo.xqlib.model.UnlockCourseModel;
import com.prinevo.xqlib.model.WatchCourseModel;
import com.prinevo.xqlib.model.listActivityLabelBean;
import com.ym.ggcrm.model.AcModel;
import com.ym.ggcrm.model.AllDataModel;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallExitModel;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.CardModel;
import com.ym.ggcrm.model.ConditionModel;
import com.ym.ggcrm.model.ContractListModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.DataDetailModel;
import com.ym.ggcrm.model.DbModel;
import com.ym.ggcrm.model.EmpListModel;
import com.ym.ggcrm.model.ExchangeModel;
import com.ym.ggcrm.model.ImageModel;
import com.ym.ggcrm.model.InterDetailModel;
import com.ym.ggcrm.model.IntgralListModel;
import com.ym.ggcrm.model.ListCompanyModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.ListNoticeModel;
import com.ym.ggcrm.model.ListNoticeReadModel;
import com.ym.ggcrm.model.ListPrimaryModel;
import com.ym.ggcrm.model.ListSecondaryModel;
import com.ym.ggcrm.model.ListTeamEmployeeModel;
import com.ym.ggcrm.model.LoginModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.ManagerModel;
import com.ym.ggcrm.model.MessagesModel;
import com.ym.ggcrm.model.MsgCountModel;
import com.ym.ggcrm.model.OperateModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.OwnStatisticsModel;
import com.ym.ggcrm.model.QuickFirstModel;
import com.ym.ggcrm.model.RankDataModel;
import com.ym.ggcrm.model.RankSingleModel;
import com.ym.ggcrm.model.RefundCustomerModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.model.SalesMessageModel;
import com.ym.ggcrm.model.SaveNoticeBean;
import com.ym.ggcrm.model.SeaCustomersModel;
import com.ym.ggcrm.model.SeaDataModel;
import com.ym.ggcrm.model.SeaRootModel;
import com.ym.ggcrm.model.SelectCourseModel;
import com.ym.ggcrm.model.SignBean;
import com.ym.ggcrm.model.SignRecordModel;
import com.ym.ggcrm.model.SourceModel;
import com.ym.ggcrm.model.StatisticsModel;
import com.ym.ggcrm.model.StatisticsRankModel;
import com.ym.ggcrm.model.SubscriberRes;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.model.TrackModel;
import com.ym.ggcrm.model.TypeNameDataModel;
import com.ym.ggcrm.model.UpdateNoticeBean;
import com.ym.ggcrm.model.UploadCallModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.model.bean.CustomerupdateBean;
import com.ym.ggcrm.model.bean.EditContractBean;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.model.bean.OrderUpdateModel;
import com.ym.ggcrm.model.bean.QuickOrderBean;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.model.bean.SubOrderSaveBean;
import com.ym.ggcrm.model.bean.UpdateBalModel;
import com.ym.ggcrm.model.bean.UpdateInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path here lacks a leading slash, so Retrofit resolves it against the path of the
 * configured base URL. A leading slash would resolve it against the host root instead. Primitive
 * int query parameters are always sent, while String query parameters that are null are left out
 * of the URL. Two pairs of methods overload one name with different parameters (maxCanHave and
 * listPrimary). SalesMessage and SourceData call the same endpoint with identical parameters and
 * differ only in the model the response is decoded into.
 */
public interface ApiStores {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * shared by all callers. It ends with a slash, and getbase appends relative paths such as
     * "api/upload/single" directly to it, giving a single separator between host and path.
     */
    String API_SERVER_URL = "http://crm.example/";

    // 相对路径拼接服务器地址，完整地址原样返回
    static String getbase(String url) {
        if (url != null && url.startsWith("http"))
            return url;
        else return API_SERVER_URL + url;
    }

    //获取验证码
    @GET("api/sms/sendmobile")
    Observable<BaseModel> mobileCode(@QueryMap Map<String, String> params);

    //    注册
    @GET("api/employee/register")
    Observable<BaseModel> registerAction(@QueryMap Map<String, String> params);

    //登录
    @POST("api/employee/login")
    Observable<LoginModel> loginAction(@Body LoginBean data);

    //修改个人数据
    @POST("api/employee/update")
    Observable<BaseModel> updateInfo(@Body UpdateInfoBean data);

    //合同列表
    @GET("api/orders/list/contract")
    Observable<ContractListModel> contractList(@QueryMap Map<String, String> params);

    //修改合同
    @POST("api/orders/update/contract")
    Observable<BaseModel> editContract(@Body EditContractBean data);

    //排名记录
    @GET("api/statistics/list")
    Observable<StatisticsRankModel> getRank(@Query("page") int page, @Query("issort") String issort
            , @Query("time") String time, @Query("token") String token);

    //个人统计
    @GET("api/statistics/single")
    Observable<StatisticsModel> getStatics(@Query("token") String token);

    //检查版本更新
    @GET("api/employee/android/version")
    Observable<AppUpdateModel> updateApp(@Query("code") int code);

    //跟进记录
    @GET("api/employeeCustomer/list")
    Observable<TrackModel> trackData(@QueryMap Map<String, String> params);

    //员工客户
    @GET("api/employeeCustomer/select")
    Observable<CustomerModel> employeeCustomer(@QueryMap Map<String, String> params);

    //跟进单个用户详情
    @GET("api/employeeCustomer/selectCustomer")
    Observable<CustomerDesModel> customerDes(@Query("customerId") String customerId, @Query("page") int page
            , @Query("employeeCustomerId") String employeeCustomerId, @Query("isnotlist") String isnotlist);

    //上传录音
    @Multipart
    @POST("api/record/sound/upload")
    Observable<BaseModel> uploadRecode(@Query("id") String id
            , @Part MultipartBody.Part file);

    //公海列表
    @GET("api/seaCustomer/list")
    Observable<SeaCustomersModel> seas(@QueryMap Map<String, String> params);

    //拨打电话
    @GET("{path}")
    Observable<BaseModel> netCall(@Path(value = "path", encoded = true) String url
            , @Query("token") String token
            , @Query("isdial") int isdial
            , @Query("called") String called
    );

    //    呼叫事件
    @GET("api/paas/callevent")
    Observable<BaseModel> callEvent(@Query("token") String token
            , @Query("callee") String callee);

    //    查看是否有拨打的记录
    @GET("api/call/exist")
    Observable<CallExitModel> callExist(@Query("token") String token
            , @Query("mobile") String mobile);

    //添加客户
    @POST("api/call/save/customer")
    Observable<BaseModel> customerAdd(@Body AddCustomerBean data);

    //通话日志（自己）
    @GET("api/record/call/list")
    Observable<CallRecordModel> callRecordOwn(@QueryMap Map<String, String> params);

    //手记跟进记录
    @POST("api/record/call/save")
    Observable<CallSaveModel> callSave(@Body CAllSaveBean data);

    //批量上传通话记录
    @POST("api/record/call/saveAll")
    Observable<UploadCallModel> allUpload(@Body AllCallRecordBean data);

    //跟进记录修改
    @GET("api/record/call/update")
    Observable<BaseModel> submitLogs(@Query("id") String id
            , @Query("remark") String remark);

    //上传图片
    @Multipart
    @POST("api/upload/single")
    Observable<UploadImgModel> uploadImg(
            @Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("api/upload/multi")
    Observable<UploadMoreImgModel> uploadMoreImg(
            @Part List<MultipartBody.Part> parts);

    //待办事项
    @GET("api/employeeMessage/select")
    Observable<DbModel> db(@QueryMap Map<String, String> params);

    //未读消息数
    @GET("api/employeeMessage/getCount")
    Observable<MsgCountModel> msging(@Query("token") String token);

    //消息列表
    @GET("api/message/listMessages")
    Observable<MessagesModel> listMessages(@Query("token") String token);

    //签到记录
    @GET("api/signIn/listSignIn")
    Observable<SignRecordModel> SignRecord(@Query("page") int page
            , @Query("token") String token
            , @Query("time") String time);

    //签到
    @POST("api/signIn/savesignIn")
    Observable<SubscriberRes> SignIn(@Body SignBean data);

    //签到状态
    @GET("api/signIn/getType")
    Observable<SubscriberRes> SignStatus(@Query("token") String token);

    //首页图片
    @GET("api/employee/getImage")
    Observable<ImageModel> GetImg(@Query("status") String status);

    //活动列表
    @GET("api/employeeMessage/list/activity")
    Observable<CardModel> CardList(@Query("page") int page
            , @Query("token") String token);

    //分享记录
    @GET("api/message/record/employee/share")
    Observable<SubscriberRes> ShareRecord(@Query("employeeId") String employeeId
            , @Query("activityId") String activityId
            , @Query("realname") String realname
            , @Query("mobile") String mobile);


    //销售资料接口
    @GET("api/employeeMessage/materialList")
    Observable<SalesMessageModel> SalesMessage(@Query("token") String token
            , @Query("types") String types
            , @Query("issale") String issale
            , @Query("page") int page
    );

    //销售资料接口
    @GET("api/employeeMessage/materialList")
    Observable<SourceModel> SourceData(@Query("token") String token
            , @Query("types") String types
            , @Query("issale") String issale
            , @Query("page") int page
    );

    //公告列表
    @GET("api/employee/listNotice")
    Observable<ListNoticeModel> listNotice(@QueryMap Map<String, String> params);

    //日志列表
    @GET("api/employee/log/list")
    Observable<LogListModel> logList(@QueryMap Map<String, String> params);

    //创建公告
    @POST("api/employee/saveNotice")
    Observable<BaseModel> saveNotice(@Body SaveNoticeBean data);

    //编辑公告
    @POST("api/employee/updateNptice")
    Observable<BaseModel> updateNptice(@Body UpdateNoticeBean data);

    //消息已读
    @GET("api/employeeMessage/updateRead")
    Observable<BaseModel> readMsg(@Query("messageId") String messageId);

    //创建日志
    @POST("api/employee/log/saveOrUpdate")
    Observable<BaseModel> saveOrUpdate(@Body SaveOrUpdateBean data);

    //团队员工列表
    @GET("api/employee/listTeamEmployee")
    Observable<ListTeamEmployeeModel> listTeamEmployee(@Query("token") String token);

    //日志单个员工
    @GET("api/employee/listLogEmployee")
    Observable<ListLogEmployeeModel> listLogEmployee(@QueryMap Map<String, String> params);

    //获取订单信息
    @GET("api/orders/bfojCrm/single")
    Observable<OrderSingleModel> orderssingle(@Query("token") String token);

    //删除日志
    @GET("api/employee/log/delete")
    Observable<BaseModel> deleteDaily(@Query("id") String id);

    //阅读记录接口
    @GET("api/employee/listNoticeRecord")
    Observable<ListNoticeReadModel> listNoticeRecord(@Query("token") String token
            , @Query("noticeId") String noticeId);

    //公告已读
    @GET("api/employee/updateRead")
    Observable<BaseModel> updateRead(@Query("token") String token
            , @Query("noticeId") String noticeId);

    //删除公告
    @GET("api/employee/deleteNotice")
    Observable<BaseModel> deleteNotice(@Query("token") String token
            , @Query("noticeId") String noticeId);

    //公司电话列表
    @GET("api/employee/listCompanyPhone")
    Observable<ListCompanyModel> listCompanyPhone(@Query("token") String token);

    //意见反馈
    @POST("api/employee/feedback")
    Observable<BaseModel> feedback(@Query("token") String token
            , @Query("content") String content);

    //批量领取公海
    @GET("api/seaCustomer/multi/acquire")
    Observable<BaseModel> batchData(@QueryMap Map<String, String> params);

    //领取公海
    @GET("api/seaCustomer/acquire")
    Observable<AcModel> own(@Query("customerId") String customerId
            , @Query("token") String token);

    //当前条件能最多领取的公海数量
    @GET("api/seaCustomer/selectConfig")
    Observable<SeaDataModel> maxCanHave(@Query("types") int types, @Query("token") String token);

    //当前条件能最多领取的公海数量
    @GET("api/seaCustomer/selectConfig")
    Observable<SeaDataModel> maxCanHave(@QueryMap Map<String, String> params);

    //其他专业
    @GET("api/seaCustomer/selectSystem")
    Observable<OtherModel> othermajor(@Query("types") int types, @Query("token") String token);

    //快捷记单
    @POST("api/record/quickOrder/verifyCustomer")
    Observable<QuickFirstModel> quickOrder(@Body QuickOrderBean data);

    //添加提醒
    @GET("api/employeeMessage/save")
    Observable<BaseModel> addRemind(@QueryMap Map<String, String> params);

    //查找类型及课程（已有）
    @GET("api/course/list")
    Observable<SelectCourseModel> selectCourse(@Query("token") String token
            , @Query("types") String types
            , @Query("courseTypeSubclassName") String courseTypeSubclassName);

    //查全部课程类型
    @GET("api/course/types/list")
    Observable<MajorModel> majorTypes(@Query("token") String token);

    //退款记录
    @GET("api/orders/refund/list")
    Observable<RefundModel> refunds(@QueryMap Map<String, String> params);

    //取消挽留
    @GET("api/orders/refund/update")
    Observable<BaseModel> refundCancel(@QueryMap Map<String, String> params);

    //保存退款
    @POST("api/orders/refund/save")
    Observable<BaseModel> saveRefund(@Body SaveFundBean data);

    //订单详情
    @GET("api/record/orders/single")
    Observable<OrderDesModel> orderDes(@Query("ordersId") String ordersId
            , @Query("token") String token
            , @Query("types") int types);

    //订单锁定
    @GET("api/record/orders/updateLock")
    Observable<BaseModel> lock(@Query("token") String token, @Query("orderId") String orderId, @Query("islock") int islock);

    //提交订单
    @POST("api/record/orders/save")
    Observable<BaseModel> submitOrders(@Body OrderSubmitBean data);

    //保存子订单
    @POST("api/record/suborders/save")
    Observable<BaseModel> subOrder(@Body SubOrderSaveBean data);

    //修改子订单记录
    @POST("api/record/orders/updateSubRecord")
    Observable<BaseModel> updateBal(@Body UpdateBalModel data);

    //订单确认课程上课
    @GET("api/record/orders/update")
    Observable<BaseModel> sureClass(@QueryMap Map<String, String> params);

    //订单列表
    @GET("api/record/orders/list")
    Observable<OrderListModel> getOrder(@QueryMap Map<String, String> params);

    //退款客户列表
    @GET("api/record/list/customer")
    Observable<RefundCustomerModel> refundCustomers(@Query("token") String token, @Query("page") int page);

    //解锁课程
    @GET("api/orders/bfojCrm/updateUnlock")
    Observable<BaseModel> updateUnlock(@Query("id") String id);

    //更新用户数据
    @POST("api/employeeCustomer/updateCustomer")
    Observable<BaseModel> saveCust(@Body CustomerupdateBean data);

    //订单分组
    @GET("api/record/orders/listgroup")
    Observable<ListGroupModel> orderGroup(@Query("token") String token);

    //已解锁课程
    @GET("api/orders/bfojCrm/list/unlockCourse")
    Observable<UnlockCourseModel> unlockCourses(@Query("mobile") String mobile, @Query("token") String token);

    //未解锁课程
    @GET("api/orders/bfojCrm/select/unlockList")
    Observable<UnLockListModel> unlockList(@QueryMap Map<String, String> params);

    //已听课列表
    @GET("api/orders/bfojCrm/list/watchCourse")
    Observable<WatchCourseModel> watchCourse(@Query("mobile") String mobile, @Query("token") String token);

    //我的类型标签
    @GET("api/orders/bfojCrm/listActivityLabel")
    Observable<listActivityLabelBean> listActivityLabel(@Query("token") String token);

    //分组列表
    @GET("api/orders/bfojCrm/list")
    Observable<GroupListModel> grouplist(@QueryMap Map<String, String> params);

    //报名记录
    @GET("api/orders/bfojCrm/list/bookHistory")
    Observable<BookHistoryModel> bookHistory(@QueryMap Map<String, String> params);

    //修改营销人员的订单
    @POST("api/record/orders/updateOrders")
    Observable<BaseModel> updateOrders(@Body OrderUpdateModel data);

    //一级标签
    @GET("api/employeeCustomer/listPrimary")
    Observable<ListPrimaryModel> listPrimary(@Query("token") String token);

    //二级标签
    @GET("api/employeeCustomer/listSecondary")
    Observable<ListSecondaryModel> listPrimary(@Query("token") String token
            , @Query("primaryId") String primaryId);

    //    排名数据
    @GET("api/employee/listRank")
    Observable<RankDataModel> rankdata(@Query("token") String token
            , @Query("isteam") int isteam
            , @Query("yearMonth") String yearMonth
    );

    //管理者排名
    @GET("api/employee/rank/list")
    Observable<ManagerModel> rankManageSingle(@Query("token") String token);

    //个人排名
    @GET("api/employee/rank/single")
    Observable<RankSingleModel> rankSingle(@Query("token") String token);

    /**
     * The query string is built entirely from the caller's map, so which filters this operational
     * summary uses is decided at the call site. Retrofit URL-encodes each entry and rejects a null
     * key or value with an IllegalArgumentException when the request is built. The parameter order
     * follows the map's iteration order. For example, a LinkedHashMap holding token=t then types=1
     * yields GET api/statistics/operational/data?token=t&types=1.
     */
    @GET("api/statistics/operational/data")
    Observable<AllDataModel> alldata(@QueryMap Map<String, String> params);

    /**
     * This is the detail counterpart of alldata under the same statistics prefix and is also
     * driven only by a query map, so the same null-entry rule and encoding apply. The returned
     * Observable is cold. Nothing is sent until subscription, and the RxJava call adapter clones
     * the underlying call, so each subscription issues its own request. Subscribing twice
     * therefore queries the server twice.
     */
    @GET("api/statistics/operational/datadetail")
    Observable<DataDetailModel> datadetail(@QueryMap Map<String, String> params);

    //小组的员工列表
    @GET("api/statistics/operational/group/emplist")
    Observable<EmpListModel> emplist(@Query("teamId") String teamId, @Query("types") int types, @Query("issort") int issort);

    //公司下的所有小组
    @GET("api/statistics/operational/data/group")
    Observable<OperateModel> operateGroup(@Query("token") String token
            , @Query("types") int types
            , @Query("issort") int issort
    );

    /**
     * Unlike its map-based neighbours, this endpoint takes fixed typed parameters: the same
     * yearMonth and isteam pair that rankdata sends to api/employee/listRank, plus the token.
     * Because isteam is an int, it is always present. A null token or yearMonth is dropped from
     * the URL. For example, token "t", yearMonth null and isteam 1 produce ?token=t&isteam=1.
     */
    @GET("api/statistics/operational/typeNameData")
    Observable<TypeNameDataModel> typeNameData(@Query("token") String token, @Query("yearMonth") String yearMonth,
                                               @Query("isteam") int isteam);


    //员工目标
    @GET("api/employee/single/target")
    Observable<OwnStatisticsModel> ownStatistic(@QueryMap Map<String, String> params);

    //公海用户行为分析
    @POST("api/seaCustomer/study/condition")
    Observable<ConditionModel> condition(@Query("customerId") String customerId);

    //银行卡列表
    @GET("api/record/getBankCardList")
    Observable<BankModel> getBank(@Query("token") String token);

    //个人信息
    @GET("api/employee/single")
    Observable<UserInfoModel> userInfo(@Query("token") String token);

    //获取年份列表
    @GET("api/employeeCustomer/getYearList")
    Observable<TimeModle> getSelectTime(@Query("token") String token);

    //设置通话日志的筛选条件
    @GET("api/employeeCustomer/updateCS")
    Observable<BaseModel> updateCS(@QueryMap Map<String, String> params);

    //设置目标
    @GET("api/employee/saveTarget")
    Observable<BaseModel> saveTarget(@QueryMap Map<String, String> params);


    //公海分类
    @GET("api/seaCustomer/listCategory")
    Observable<SeaRootModel> getSea(@Query("token") String token);

    //公海分类列表
    @GET("api/seaCustomer/selectCategoryList")
    Observable<SeaRootModel> getSeaStyle(@Query("token") String token);

    //获取分类
    @GET("api/seaCustomer/getCategory")
    Observable<GetCategorytModel> getCategory(@Query("token") String token);

    //获取子分类
    @GET("api/seaCustomer/getSubCategory")
    Observable<SubCategoryModel> getSubCategory(@Query("token") String token
            , @Query("categoryId") String categoryId);

    //积分规则列表
    @GET("api/integral/listEmployeeIntegralInstall")
    Observable<ExchangeModel> listEmployeeIntegral(@Query("page") int page, @Query("token") String token);

    //兑换奖品记录
    @GET("api/integral/listConversionPrize")
    Observable<ExchangeModel> listConversionPrize(@Query("token") String token, @Query("page") int page
            , @Query("isuse") int isuse);

    //兑换奖品
    @GET("api/integral/getConversion")
    Observable<BaseModel> getConversion(@Query("token") String token, @Query("prizeId") String prizeId
            , @Query("prizeName") String prizeName, @Query("prizeIntegral") int prizeIntegral);

    //积分明细
    @GET("api/integral/listIntegralHistory")
    Observable<InterDetailModel> InterDetail(
            @Query("page") int page
            , @Query("token") String token
            , @Query("status") String status
            , @Query("month") String month
            , @Query("startTime") String startTime
            , @Query("endTime") String endTime
    );

    //当前积分
    @GET("api/integral/getIntegral")
    Observable<IntgralListModel> getIntegral(@Query("token") String token);

    // 绩效中心等级接口
    @GET("api/promotion/getPromotionRank")
    Observable<PromotionRankModel> getPromotionRank(@QueryMap Map<String, String> params);

    // 绩效中心客户接口
    @GET("api/promotion/listCustomer")
    Observable<PromotionCustomerModel> listCustomer(@QueryMap Map<String, String> params);

    // 绩效中心营销客户接口
    @GET("api/promotion/listPromotionCustomer")
    Observable<PromotionModel> listPromotionCustomer(@QueryMap Map<String, String> params);

    // 绩效中心营销人员列表接口
    @GET("api/promotion/listPromotionEmployee")
    Observable<EmployeeProModel> listPromotionEmployee(@Query("token") String token,
                                                       @Query("isPromotion") int isPromotion);

    // 绩效中心客户详情
    @GET("api/promotion/getCustomer")
    Observable<DtCustomerDesModel> getCustomer(@Query("token") String token,
                                               @Query("customerId") String customerId);

    // 绩效中心支付客户接口
    @POST("api/promotion/payoutCustomer")
    Observable<BaseModel> payoutCustomer(@Body PayCustomerBean data);

}
