/*
 * Declares the backend endpoints as a Retrofit interface, which ApiClient turns into the shared
 * implementation whose relative paths resolve against BASE_URL. Each method only builds a Call,
 * which sends nothing until the caller runs execute or enqueue. Every method but getLatestInfo
 * takes the Authorization header first, filled by ApiClient's getTokenAuthorization or
 * getAuthorization. Inputs go as query strings on GET and DELETE, form fields on FormUrlEncoded
 * posts, RequestBody parts on Multipart posts, and Gson-encoded JSON for Body maps and beans. Gson
 * decodes replies into the bean named in each Call, or they stay raw as ResponseBody.
 */
package com.galvotia.nplan.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.galvotia.nplan.beans.ActivityDetail;
import com.galvotia.nplan.beans.ActivityDianZan;
import com.galvotia.nplan.beans.ActivitySendPresent;
import com.galvotia.nplan.beans.AddInformationBean;
import com.galvotia.nplan.beans.AgreeFriends;
import com.galvotia.nplan.beans.AllPresentFlowRecordBean;
import com.galvotia.nplan.beans.BestActivityBean;
import com.galvotia.nplan.beans.CodeBean;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.beans.DetailInfoBean;
import com.galvotia.nplan.beans.DevelopmentPlanBean;
import com.galvotia.nplan.beans.DianZanList;
import com.galvotia.nplan.beans.FeedBackBean;
import com.galvotia.nplan.beans.FragmentActivitiesTypes;
import com.galvotia.nplan.beans.FriendsCircle;
import com.galvotia.nplan.beans.FriendsList;
import com.galvotia.nplan.beans.FriendsRequestList;
import com.galvotia.nplan.beans.HomeBean;
import com.galvotia.nplan.beans.ImageUploadRes;
import com.galvotia.nplan.beans.LatestInfoBean;
import com.galvotia.nplan.beans.LoginIn;
import com.galvotia.nplan.beans.MessageBean;
import com.galvotia.nplan.beans.MisVideo;
import com.galvotia.nplan.beans.MyPresentLibrary;
import com.galvotia.nplan.beans.NationBean;
import com.galvotia.nplan.beans.PerTypeListBean;
import com.galvotia.nplan.beans.PersonCenterBean;
import com.galvotia.nplan.beans.PersonIndexInfobean;
import com.galvotia.nplan.beans.PersonInfoBean;
import com.galvotia.nplan.beans.SearchConditionInfo;
import com.galvotia.nplan.beans.SearchUserInfo;
import com.galvotia.nplan.beans.SecondsRecords;
import com.galvotia.nplan.beans.Star;
import com.galvotia.nplan.beans.TheNewBean;
import com.galvotia.nplan.beans.UserActivityBean;
import com.galvotia.nplan.beans.UserFansBean;
import com.galvotia.nplan.beans.UserWatchBean;
import com.galvotia.nplan.beans.WorkDetail;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * get server data
 */
public interface ApiService {

    //    获取最新版本信息
    @GET("api/application/{application}")
    Call<LatestInfoBean> getLatestInfo(@Path("application") String application);
    //获取活动类型列表
    @GET("ActivityList/ActivityListByType")
    Call<FragmentActivitiesTypes> getActivityListByType(@Header("Authorization") String authorization,
                                                               @Query("type") int type
                                                              );
    //获取获取精彩活动
    @GET("ActivityList/ActivityTopList")
    Call<BestActivityBean> getTopActivities(@Header("Authorization") String authorization,
                                           @Query("index") int index,
                                            @Query("uid") int uid);
    //推荐活动
    @GET("Index/CompletedActList")
    Call<CompletedActList> getCompletedActivities(@Header("Authorization") String authorization,
                                            @Query("id") int id,
                                            @Query("type") int type,
                                            @Query("Index") int index);
    //人才搜索
    @GET("AddFriend/QueryUserList/")
    Call<SearchUserInfo> searchUsers(@Header("Authorization") String authorization,
                            @Query("fromUserID") int fromUserID,
                            @Query("str") String str);
    //主页活动
    @GET("BrowsePersonPage/GetUserSportByTypeAndUserName")
    Call<UserActivityBean> getUserSports(@Header("Authorization") String authorization,
                                                    @Query("loginUserId") int loginUserId,
                                                    @Query("userName") String userName,
                                                    @Query("sportType") int sportType,
                                                    @Query("sportItemId") int sportItemId,
                                                    @Query("pageIndex") int pageIndex);

    //注册登录
    @Multipart
    @POST("Account/Register")
    Call<LoginIn> register(@Header("Authorization") String authorization,
                                          @Part("userMobile") RequestBody userMobile,
                                          @Part("userPwd") RequestBody userPwd,
                                          @Part("provinceId") RequestBody provinceId,
                                          @Part("cityId") RequestBody cityId,
                                          @Part("name") RequestBody name,
                                          @Part("sex") RequestBody sex,
                                          @Part("verifiCode") RequestBody verifiCode);
    //注册登录
    @Multipart
    @POST("Account/Register")
    Call<LoginIn> registerWithAvatar(@Header("Authorization") String authorization,
                               @Part("userMobile") RequestBody userMobile,
                               @Part("userPwd") RequestBody userPwd,
                               @Part("provinceId") RequestBody provinceId,
                               @Part("cityId") RequestBody cityId,
                               @Part("name") RequestBody name,
                               @Part("sex") RequestBody sex,
                               @Part("verifiCode") RequestBody verifiCode,
                               @Part MultipartBody.Part avatar);
//uploadInfo
    @Multipart
    @POST("Mine/UploadInfo")
    Call<ResponseBody> uploadInfo(@Header("Authorization") String authorization,
                                     @Part("Data") RequestBody data,
                                     @Part MultipartBody.Part upfile);
//    上传剪辑视频
    //ReleaseActivity
    @Multipart
    @POST("ActivityList/ReleaseActivity")
    Call<ImageUploadRes> releaseActivity(@Header("Authorization") String authorization,
                                     @Part("description") RequestBody description,
                                     @PartMap Map<String,RequestBody> files,
                                     @Part("type") RequestBody type,
                                     @Part("uid") RequestBody uid,
                                     @Part("id") RequestBody id,
                                     @Part("activityType") RequestBody activityType,
                                     @Part("fontContent") RequestBody fontContent);
    /**
     * Posts to the same path as releaseActivity with the same parts plus activityTitle, and both
     * decode into ImageUploadRes. Every text field travels as a RequestBody, so callers wrap
     * values such as uid and id as text before the call. Each entry of the files map becomes its
     * own part named by its key, so the number of uploaded parts follows the map's size, and an
     * empty map adds none. Since the two methods differ only in the title part, keep their shared
     * part names in step when changing either.
     */
    @Multipart
    @POST("ActivityList/ReleaseActivity")
    Call<ImageUploadRes> releaseActivityWithTitle(@Header("Authorization") String authorization,
                                         @Part("description") RequestBody description,
                                         @PartMap Map<String,RequestBody> files,
                                         @Part("type") RequestBody type,
                                         @Part("uid") RequestBody uid,
                                         @Part("id") RequestBody id,
                                         @Part("activityType") RequestBody activityType,
                                         @Part("activityTitle") RequestBody activityTitle,
                                         @Part("fontContent") RequestBody fontContent);

//respondFriendRequest
    //    ResFriend
    @POST("AddFriend/ResFriend")
    Call<ResponseBody> respondFriendRequest(@Header("Authorization") String authorization,
                                             @Body AgreeFriends agreeFriends);
//addFriend
    @POST("AddFriend/NewFriend")
    Call<ResponseBody> addFriend(@Header("Authorization") String authorization,
                                        @Body SearchConditionInfo searchConditionInfo);
    //注册获取验证码
    @FormUrlEncoded
    @POST("Account/GetValidateCodeByReg")
    Call<CodeBean> requestRegisterCode(@Header("Authorization") String authorization,
                               @Field("mobile") String mobile);



    /** 验证验证码 */
    @FormUrlEncoded
    @POST("Account/ValidateCode")
    Call<CodeBean> verifyCode(@Header("Authorization") String authorization,
                           @Field("mobile") String mobile,
                             @Field("code") String code);

    //登录
    @FormUrlEncoded
    @POST("Account/Login")
    Call<LoginIn> login(@Header("Authorization") String authorization,
                              @Field("usermobile") String  usermobile,
                              @Field("pwd") String pwd,
                              @Field("BaiduLatitude") double BaiduLatitude,
                              @Field("BaiduLongitude") double BaiduLongitude);
    //报名
    @POST("Index/UserEnroll")
    Call<ResponseBody> enrollUser(@Header("Authorization") String authorization,
                           @Body Map<String,Object> params);
    //首页
    @GET("Index/IndexList")
    Call<HomeBean> getHomeIndex(@Header("Authorization") String authorization);

    //获取最新活动
    @GET("Index/ExcellentActList")
    Call<CompletedActList> getExcellentActivities(@Header("Authorization") String authorization,
                                         @Query("Index") int index);

    //获取活动详细信息
    @GET("BrowsePersonPage/ActivityDetail")
    Call<ActivityDetail> getActivityDetail(@Header("Authorization") String authorization,
                                                  @Query("id") int id,
                                                  @Query("loginUserId") int loginUserId);

    //获取通知信息详细信息
    @GET("Index/DetailInfo")
    Call<DetailInfoBean> getDetailInfo(@Header("Authorization") String authorization,
                                            @Query("type") int type,
                                            @Query("id") int id,
                                            @Query("uid") int uid);
    //忘记密码获取验证码
    @FormUrlEncoded
    @POST("Account/GetValidateCodeByPwd")
    Call<CodeBean> requestPasswordCode(@Header("Authorization") String authorization,
                                           @Field("mobile") String mobile);
    //给活动留言
    @POST("BrowsePersonPage/ActivitySendMessage")
    Call<MessageBean> sendActivityMessage(@Header("Authorization") String authorization,
                                          @Body Map<String,Object> params);
    //期号列表
    @GET("Index/DevelopmentPlanList")
    Call<DevelopmentPlanBean> getDevelopmentPlans(@Header("Authorization") String authorization);
    //运动之星
    @GET("CountList/UserList")
    Call<Star> getStarUsers(@Header("Authorization") String authorization,
                                                   @Query("index") int index);
    //获取作品详细信息
    @GET("BrowsePersonPage/WorkDetail")
    Call<WorkDetail> getWorkDetail(@Header("Authorization") String authorization,
                                       @Query("id") int id,
                                       @Query("loginUserId") int loginUserId);
    //获取用户活动列表
    @GET("BrowsePersonPage/GetUserActivity")
    Call<UserActivityBean> getUserActivities(@Header("Authorization") String authorization,
                                                    @Query("uId") int uId,
                                                    @Query("loginUserId") int loginUserId,
                                                    @Query("pageIndex") int pageIndex);
    //给作品留言
    @POST("BrowsePersonPage/WorkSendMessage")
    Call<MessageBean> sendWorkMessage(@Header("Authorization") String authorization,
                                      @Body Map<String,Object> params);
//    nationlist
    //获取民族列表
    @GET("Mine/NationList")
    Call<NationBean> getNationList(@Header("Authorization") String authorization);
    //明星视频列表
    @GET("CountList/GodVideoList")
    Call<MisVideo> getGodVideos(@Header("Authorization") String authorization,
                                                    @Query("index") int index);
    //获取作品点赞信息
    @GET("BrowsePersonPage/WorkDianZan")
    Call<ActivityDianZan> getWorkLikes(@Header("Authorization") String authorization,
                                       @Query("id") int id,
                                       @Query("loginUserId") int loginUserId);
    //获取用户作品列表
    @GET("BrowsePersonPage/GetUserWork")
    Call<UserActivityBean> getUserWorks(@Header("Authorization") String authorization,
                                              @Query("uId") int uId,
                                                @Query("loginUserId") int loginUserId,
                                              @Query("pageIndex") int pageIndex);

//    非赞送礼
    @POST("BrowsePersonPage/ActivitySendPresent")
    Call<ActivitySendPresent> sendActivityPresent(@Header("Authorization") String authorization,
                                                  @Body Map<String,Object> params);
    //项目类型列表
    @GET("Index/PerTypeList")
    Call<PerTypeListBean> getPerTypeList(@Header("Authorization") String authorization);
    //热门用户列表
    @GET("Index/HotUserList")
    Call<Star> getHotUsers(@Header("Authorization") String authorization,
                                  @Query("Index") int index);
    //获取活动点赞信息
    @GET("BrowsePersonPage/ActivityDianZan")
    Call<ActivityDianZan> getActivityLikes(@Header("Authorization") String authorization,
                                               @Query("id") int id,
                                               @Query("loginUserId") int loginUserId);
    //非赞送礼
    @POST("BrowsePersonPage/WorkSendPresent")
    Call<ActivitySendPresent> sendWorkPresent(@Header("Authorization") String authorization,
                                              @Body Map<String,Object> params);
    //活动点赞列表
    @GET("BrowsePersonPage/GetActivityDianZanList")
    Call<DianZanList> getActivityLikeList(@Header("Authorization") String authorization,
                                              @Query("id") int id);
    //精彩片段详情
    @GET("ActivityList/WonderfulPlotDetail")
    Call<SecondsRecords> getWonderfulPlotDetail(@Header("Authorization") String authorization,
                                               @Query("wpid") int wpid,
                                               @Query("type") int type);
    //Account/UpdatePwd
    @PUT("Account/UpdatePwd")
    Call<CodeBean> updatePassword(@Header("Authorization") String authorization,
                                                 @Body Map<String,Object> params);
    //GetWorkDianZanList
    @GET("BrowsePersonPage/GetWorkDianZanList")
    Call<DianZanList> getWorkLikeList(@Header("Authorization") String authorization,
                                          @Query("id") int id);
    //FriendsList
    @GET("AddFriend/FriendsList")
    Call<FriendsCircle> getFriendsCircle(@Header("Authorization") String authorization,
                                    @Query("uid") int uid,
                                    @Query("Index") int index);
//    用户修改上传的信息
    @POST("Mine/UserInformation")
    Call<AddInformationBean> updateUserInfo(@Header("Authorization") String authorization,
                                            @Body Map<String,Object> params);
//    获取用户基本信息--公开信息
    @GET("BrowsePersonPage/GetUserInfo")
    Call<PersonInfoBean> getUserInfo(@Header("Authorization") String authorization,
                                        @Query("uId") int uId);

//    其他人获取个人中心数据
    @GET("BrowsePersonPage/IndexInfo")
    Call<PersonIndexInfobean> getPersonIndexInfo(@Header("Authorization") String authorization,
                                                     @Query("uId") int uId, @Query("loginUserId") int loginUserId);


//    意见反馈接口：
    @POST("FeedBack/NewFeedBack")
    Call<FeedBackBean> submitFeedback(@Header("Authorization") String authorization,
                                          @Body Map<String,Object> params);




//    我的礼库MyPresentLibrary
    @GET("Mine/MyPresentLibrary")
    Call<MyPresentLibrary> getMyPresentLibrary(@Header("Authorization") String authorization,
                                                         @Query("userId") int userId);

//    我的礼库流水接口：
    @GET("Mine/AllPresentFlowRecord")
    Call<AllPresentFlowRecordBean> getAllPresentFlowRecords(@Header("Authorization") String authorization,
                                                               @Query("userId") int userId,
                                                               @Query("pageIndex") int pageIndex);
//    获取关注人列表

    @GET("Watch/GetUserWatch")
    Call<UserWatchBean> getUserWatches(@Header("Authorization") String authorization,
                                                  @Query("userId") int userId);
//    关注
    @GET("Watch/AddWatch")
    Call<CodeBean> addWatch(@Header("Authorization") String authorization,
                                           @Query("loginUserId") int loginUserId,
                                           @Query("uId") int uId);

    //    关注
    @GET("Watch/GetUserByWatch")
    Call<UserFansBean> getUserWatchers(@Header("Authorization") String authorization,
                                               @Query("userId") int userId);

    //    取消关注
    @GET("Watch/DeleteWatch")
    Call<CodeBean> deleteWatch(@Header("Authorization") String authorization,
                            @Query("loginUserId") int loginUserId,
                            @Query("uId") int uId);

    //    MyPresentLibrary
    @GET("Mine/MyPresentLibrary")
    Call<MyPresentLibrary> getPresentLibrary(@Header("Authorization") String authorization,
                                @Query("userId") int userId);
    /**
     * Returns TheNewBean, the same type as getBestPraiseVideos, so both lists can share decoding
     * and display code. Retrofit sends a query name exactly as written. This method sends index
     * and uid in lower case, while getExcellentActivities sends Index and getUserActivities sends
     * uId, so keep each spelling when copying parameters between methods. The index value is
     * passed through untouched, and nothing here sets its start or step.
     */
    @GET("ActivityList/BestNewVideoList")
    Call<TheNewBean> getBestNewVideos(@Header("Authorization") String authorization,
                                    @Query("index") int index,
                                             @Query("uid") int uid);
    /**
     * Looks up the user by the uId query and decodes into FriendsList. That bean differs from the
     * FriendsCircle returned by getFriendsCircle, so the two friend lists are not interchangeable
     * when switching calls.
     */
    @GET("AddFriend/TongXunLu")
    Call<FriendsList> getAddressBook(@Header("Authorization") String authorization,
                                          @Query("uId") int uId);
    /**
     * Mirrors getBestNewVideos on a different path, with the same index and uid queries and the
     * same TheNewBean result, so a caller can switch between the two video lists by choosing the
     * method alone.
     */
    @GET("ActivityList/BestPraiseVideoList")
    Call<TheNewBean> getBestPraiseVideos(@Header("Authorization") String authorization,
                                          @Query("index") int index,
                                         @Query("uid") int uid);
//    获取基本信息
    @GET("PersonCenter/BasicInfo")
    Call<PersonCenterBean> getPersonBasicInfo(@Header("Authorization") String authorization,
                                         @Query("uId") int uId);
//    获取好友请求列表
    @GET("AddFriend/QueryAddFriendList")
    Call<FriendsRequestList> getFriendRequests(@Header("Authorization") String authorization,
                                               @Query("uid") int uid,
                                               @Query("index") int index);

    /**
     * Sends both user ids as query parameters, since this DELETE carries no body. The reply stays
     * a raw ResponseBody, as in uploadInfo, respondFriendRequest, addFriend and enrollUser. The
     * caller therefore reads it itself and must close it after use to release the OkHttp
     * connection.
     */
    @DELETE("AddFriend/DeleteFriend")
    Call<ResponseBody> deleteFriend(@Header("Authorization") String authorization,
                               @Query("fromUserId") int fromUserId,@Query("toUserId") int toUserId);



}
