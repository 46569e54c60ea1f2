/*
 * Declares every server endpoint as an annotated method that Retrofit turns into an HTTP call, and
 * ApiRetrofit builds the implementation and hands it out through getApiService. Each method
 * returns an RxJava Observable that sends its request only when subscribed. It then emits the
 * decoded body once and completes, or reports a failed or non-2xx call through onError. Most
 * replies come wrapped in the app's Response type, and the list endpoints return
 * Response<Page<T>>, shaped by a sort field, a direction, pageNo and pageSize query parameters.
 * Uploads go as multipart bodies, while the two downloadFile overloads stream a raw ResponseBody,
 * one located by directory and file name, the other by a full URL.
 */
package com.solbetor.fist.api;

import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.cache.AppAliveDuration;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.pojo.dto.AssertBalanceDto;
import com.solbetor.fist.pojo.dto.HomeDto;
import com.solbetor.fist.pojo.dto.NotificationReplyDto;
import com.solbetor.fist.pojo.dto.ResDto;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.pojo.dto.VersionDataDto;
import com.solbetor.fist.pojo.entry.ApkVersion;
import com.solbetor.fist.pojo.entry.ApplyAppointments;
import com.solbetor.fist.pojo.entry.Bill;
import com.solbetor.fist.pojo.entry.ChatMsg;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.CommentsReply;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.TransactionInfo;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    /**
     * All four values, password included, travel as URL query parameters on a POST with no body,
     * and a null invitationCode simply drops that parameter from the URL.
     */
    @POST("register/account")
    Observable<Response<String>> registerAccount(@Query("username")String username, @Query("captcha")String code,
                                                 @Query("password")String password, @Query("invitationCode")String invitationCode);
    //获取注册验证码
    @GET("captcha/register")
    Observable<Response<String>> getRegisterCaptcha(@Query("username")String phone);
    //获取交易订单列表
    @GET("entrusts")
    Observable<Response<Page<EntrustOrder>>> getEntrustList(@Query("userId")String userId, @Query("sortby")String sortby,@Query("order")String order,
                                                            @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);
    //获取离线消息列表
    @GET("offLineMsg/list.json")
    Observable<Response<List<ChatEntryPushSocket>>> getOffLineList(@Query("userId")String userId);
    //获取重置密码验证码
    @GET("captcha/reset")
    Observable<Response<String>> getResetCaptcha(@Query("username")String phone);
    //校验重置资格
    @POST("reset/pwd/captcha/verify")
    Observable<Response<String>> getVerfiyResetCaptcha(@Query("username")String phone, @Query("captcha")String code);
    //重置密码
    @POST("reset/pwd")
    Observable<Response<String>> resetPwd(@Query("username")String phone, @Query("captcha")String code,
                                          @Query("password")String password);
    /**
     * Unlike the other calls, the reply type is a bare String rather than the Response wrapper, so
     * callers receive whatever the converter produces for the raw body. The phone and password
     * parts are named by their annotations, while the image part carries no name here because it
     * uses the name and file name already set on the MultipartBody.Part.
     */
    @Multipart
    @POST("user/register.do")
    Observable<String> register(@Part("phone")RequestBody phone, @Part("password")RequestBody password,
                                    @Part MultipartBody.Part image);

    /**
     * Each map entry becomes a form part named by its key, and each element of listImage becomes
     * its own part, so an empty list sends no images. Retrofit rejects a null map, or a map
     * holding a null value, with an exception before sending. The same resources path serves
     * update here as a PUT and create below as a POST, so the record to change has to be
     * identified by the fields in the map.
     */
    @Multipart
    @PUT("resources")
    Observable<Response<String>> updateRes(@PartMap Map<String, RequestBody> maps, @Part List<MultipartBody.Part> listImage);

    /**
     * Same multipart layout as updateRes; the two differ only in using POST instead of PUT on the
     * same path.
     */
    @Multipart
    @POST("resources")
    Observable<Response<String>> createRes(@PartMap Map<String, RequestBody> maps, @Part List<MultipartBody.Part> listImage);

    //取消发布
    @DELETE("resources/cancel/{id}")
    Observable<Response<String>> cancelApplyRes(@Path("id")String id,@Query("uid")String uid);
    //下架
    @DELETE("resources/unshelve/{id}")
    Observable<Response<String>> unShelveRes(@Path("id")String id,@Query("uid")String uid);
    //获取通知列表
    @GET("notification")
    Observable<Response<Page<Notification>>> getNotificationList(@Query("userId")String userId,
                                                                 @Query("sortby")String sortby,
                                                                 @Query("asc")String asc,
                                                                 @Query("pageNo")int pageNo,
                                                                 @Query("pageSize")int pageSize);
    //获取评论或回复列表
    @GET("notification/reply")
    Observable<Response<Page<NotificationReplyDto>>> getReplyList(@Query("userId")String userId,
                                                                  @Query("sortby")String sortby,
                                                                  @Query("asc")String asc,
                                                                  @Query("pageNo")int pageNo,
                                                                  @Query("pageSize")int pageSize);
    // 租赁列表
    @GET("appointments")
    Observable<Response<Page<AppointmentDto>>> getAppointmentList(@Query("applicant")String userId,
                                                                  @Query("status")int status,
                                                                  @Query("sortby")String sortby,
                                                                  @Query("order")String order,
                                                                  @Query("pageNo")int pageNo,
                                                                  @Query("pageSize")int pageSize);
    //获取资源详情
    @GET("resources/{id}")
    Observable<Response<ResDto>> getResDetailById(@Path("id")String id, @Query("userId")String userId);

    //创建租赁单
    @POST("appointments")
    Observable<Response<String>> createAppointment(@Body Request<ApplyAppointments> applyAppointmentsRequest);

    //取消租赁
    @DELETE("appointments/{id}")
    Observable<Response<String>> cancelAppointment(@Path("id")String id);
    //获取资源评论列表
    @GET("comments")
    Observable<Response<Page<CommentsInfo>>> getResComments(@Query("resId")String resId,
                                                            @Query("sortby")String sortby,
                                                            @Query("asc")String asc,
                                                            @Query("pageNo")int pageNo,
                                                            @Query("pageSize")int pageSize);
    //创建订单
    @POST("entrust/buy")
    Observable<Response<AssertBalanceDto>> entrustBuy(@Body Request<EntrustOrder> entrustOrderRequest);

    //创建订单
    @POST("entrust/sell")
    Observable<Response<AssertBalanceDto>> entrustSell(@Body Request<EntrustOrder> entrustOrderRequest);

    //删除交易订单
    @DELETE("entrust/{orderId}")
    Observable<Response<String>> deleteEntrustById(@Path("orderId")String orderId);

    //提现
    @PUT("balance/withdraw")
    Observable<Response<Double>> balanceWithdraw(@Query("userId")String userId, @Query("cash")Double cash);

    //余额充值
    @PUT("balance/recharge")
    Observable<Response<Double>> balanceRecharge(@Query("userId")String userId, @Query("cash")Double cash);

    //保证金提现
    @PUT("bail/withdraw")
    Observable<Response<Double>> withdraw(@Query("userId")String userId, @Query("cash")Double cash);

    //保证金充值
    @PUT("bail/recharge")
    Observable<Response<Double>> bailRecharge(@Query("userId")String userId, @Query("cash")Double cash);

    //获取余额收支明细
    @GET("bill/balance")
    Observable<Response<Page<Bill>>> getBalanceBill(@Query("userId")String userId, @Query("sortby")String sortby,@Query("order")String order,
                                                    @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);
    //获取保证金收支明细
    @GET("bill/Bail")
    Observable<Response<Page<Bill>>> getBailBill(@Query("userId")String userId, @Query("sortby")String sortby, @Query("order")String order,
                                                 @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    //成交明细
    @GET("bill/transaction")
    Observable<Response<Page<TransactionInfo>>> getTransactionBill(@Query("userId")String userId, @Query("sortby")String sortby, @Query("order")String order,
                                                            @Query("pageNo")int pageNo, @Query("pageSize")int pageSize);
    // 收藏夹列表
    @GET("favorites")
    Observable<Response<Page<Favorite>>> getFavoritesList(@Query("userId")String userId, @Query("sortby")String sortby, @Query("order")String order,
                                                          @Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

    // 聊天记录消息列表
    @GET("chat/history")
    Observable<Response<List<ChatMsg>>> getHistoryChatMsg(@Query("createTime")String createTime, @Query("userId")String userId, @Query("resId")String resId);

    // 收藏
    @POST("favorites")
    Observable<Response<String>> addFavorites(@Body Request<Favorite> favoriteRequest);

    // 删除收藏
    @DELETE("favorites/{id}")
    Observable<Response<String>> deleteFavoritesById(@Path("id")String id, @Query("userId")String userId);

    //评论
    @POST("comments")
    Observable<Response<CommentsInfo>> commitCommentInfo(@Body Request<CommentsInfo> commentsInfoRequest);

    //回复
    @POST("replies")
    Observable<Response<String>> commitReplyInfo(@Body Request<CommentsReply> repliesRequest);


    //获取资源是否可以编辑
    @GET("resources/editable/{id}")
    Observable<Response<String>> canEdit(@Path("id")String id, @Query("uid")String uid);

    //获取首页资源
    @GET("resources/home")
    Observable<Response<HomeDto>> getHotRes();
    //获取发现列表
    @GET("resources")
    Observable<Response<Page<Res>>> getMarketList(@Query("userId")String userId, @Query("city")String city, @Query("type")int type,
                                                  @Query("status")int status, @Query("sortby")String sortby,@Query("order")String order,
                                                  @Query("pageNo")int pageNo, @Query("pageSize")int pageSize);
    /**
     * Shares the resources prefix with getResDetailById, but the extra item segment keeps the two
     * routes apart: resources/item/42 returns a plain Res, whereas resources/42 with a userId
     * query returns a ResDto. The id is URL-encoded into its segment, so an id containing a slash
     * becomes %2F instead of adding a path level.
     */
    @GET("resources/item/{id}")
    Observable<Response<Res>> getResById(@Path("id")String id);

    //搜索
    @GET("resources/search")
    Observable<Response<Page<Res>>> searchRes(@Query("startTime")String startTime, @Query("endTime")String endTime, @Query("city")String city,
                                              @Query("type")int type, @Query("status")int status, @Query("sortby")String sortby,
                                              @Query("order")String order, @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);
    //同步数据
    @GET("sync/{userId}")
    Observable<Response<UserAssertDto>> getUserSyncData(@Path("userId")String userId);

    //获取版本号
    @GET("versions")
    Observable<Response<VersionDataDto>> getVersion(@Query("resCategoryVersion")int resCategoryVersion, @Query("cityVersion")int cityVersion);

    //获取apk版本号
    @GET("apk-version")
    Observable<Response<ApkVersion>> getApkVersion();

    //获取我的资产数据
    @GET("assert")
    Observable<Response<UserAssertDto>> getAssertByUserId(@Query("uid")String userId);

    //更新头像
    @Multipart
    @POST("oss/file/upload/user")
    Observable<Response<String>> updateAvatar(@Part("userId")RequestBody userId, @Part("category")RequestBody category, @Part MultipartBody.Part image);


    // 同意回购
    @GET("agree-buyback")
    Observable<Response<String>> agreeBuyBack(@Query("uid")String uid, @Query("resId")String resId);

    // 取消回购
    @GET("cancel-buyback")
    Observable<Response<String>> cancelBuyBack(@Query("uid")String uid, @Query("resId")String resId);

    // 再次发送回购
    @GET("broadcast-buyback")
    Observable<Response<String>> broadcastBuyBack(@Query("uid")String uid, @Query("resId")String resId);

    // 查询回购信息
    @GET("buyback/info")
    Observable<Response<Double>> getBuyBackInfo(@Query("resId")String resId);

    // 推抛列表
    @GET("throws")
    Observable<Response<Page<ThrowManagementDto>>> getThrowList(@Query("applicant")String applicant,
                                                                @Query("status")int status,
                                                                @Query("sortby")String sortby,
                                                                @Query("order")String order,
                                                                @Query("pageNo")int pageNo,
                                                                @Query("pageSize")int pageSize);
    // 通过推抛申请
    @PUT("throws/pass/{id}")
    Observable<Response<String>> passThrow(@Path("id")String id);

    // 拒绝推抛申请
    @PUT("throws/reject/{id}")
    Observable<Response<String>> rejectThrow(@Path("id")String id);

    /**
     * The whole list of AppAliveDuration records goes in one request, wrapped in the app's Request
     * type and serialized into the body by the Gson-based converter factory configured in
     * ApiRetrofit. An empty list still sends a request.
     */
    @POST("statistics")
    Observable<Response<String>> userStatistics(@Body Request<List<AppAliveDuration>> requestBody);

    //下载文件
    @GET("oss/file/download")
    @Streaming
    Observable<ResponseBody> downloadFile(@Query("dir")String dir, @Query("fileName")String fileName);

    //下载文件
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
    //获取验证码
    @POST("user/captcha")
    Observable<Response<String>> getCaptcha(@Query("account")String account);

}
