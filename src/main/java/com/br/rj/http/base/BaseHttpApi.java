/*
 * Declares the client's HTTP endpoints as a Retrofit service interface, with no state of its own.
 * Each method binds one server path and HTTP verb to a call whose parsed body is emitted by an
 * RxJava Observable, typed as one of five response wrappers. Retrofit generates the implementation
 * at runtime, and with its RxJava adapter a request goes out only when the returned Observable is
 * subscribed. Paths start with "/", so they resolve against the host root of the Retrofit base
 * URL, while the @Url methods pick their address per call. Arguments travel as multipart parts,
 * form fields or query strings, depending on the annotations.
 */
package com.br.rj.http.base;

import com.br.rj.http.bean.base.BaseCSimpleResp;
import com.br.rj.http.bean.base.BaseListResp;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.http.bean.base.BaseSocketResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * retrofit接口
 *
 */
public interface BaseHttpApi {

    /**
     * Multipart call: each map entry becomes one part, named by its key, with the RequestBody sent
     * unchanged as its content. A null value in the map makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @Multipart
    @POST("/client_api/getAppConfig")//获取AppConfig
    Observable<BaseResp> getUpdate(@PartMap Map<String, RequestBody> params);

    /**
     * Takes the same part map as getUpdate but targets the /v1 path, so the caller's choice of
     * method alone decides which server version answers.
     */
    @Multipart
    @POST("/v1/getAppConfig")//获取新版AppConfig
    Observable<BaseResp> getAppConfig(@PartMap Map<String, RequestBody> params);

    @GET
    Observable<BaseResp> getConfigOss(@Url String url);

    @GET("/v1/getSensitive")
        //获取敏感词
    Observable<BaseResp> getSensitiveList();

    @GET("/v1/index")//获取首页
    Observable<BaseResp> doHIndex();

    /**
     * Each query-map entry is appended as key=value using the value's string form. A null key or
     * value throws IllegalArgumentException, so callers must leave absent entries out of the map
     * instead of storing null.
     */
    @GET("/v1/article/list")//获取首页的列表
    Observable<BaseResp> doHList(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("/v1/forget")//找回密码
    Observable<BaseSimpleResp> getBackPassword(@PartMap Map<String, RequestBody> params);

    /**
     * A null tel drops the parameter from the URL entirely instead of sending it empty.
     */
    @GET("/v1/sendMsg")//发送验证码
    Observable<BaseResp> getSendMsg(@Query("tel") String tel);

    @Multipart
    @POST("/v1/login3")//注册
    Observable<BaseResp> getLogin(@PartMap Map<String, RequestBody> params);

    /**
     * Overloaded name: this no-argument form hits the /v3 path, while the two-argument form below
     * hits /v1. Which server path is used therefore depends only on the argument count at the call
     * site.
     */
    @GET("/v3/getDialog")//获取领钱进入弹窗信息
    Observable<BaseListResp> getV3Dialog();

    @GET("/v1/getDialog")
    Observable<BaseListResp> getV3Dialog(@Query("token") String token, @Query("from_type") String from_type);

    /**
     * Four query parameters, each omitted when null. Unlike the dialog fetches above, the body is
     * parsed into BaseCSimpleResp.
     */
    @GET("/v1/doDialog")
    Observable<BaseCSimpleResp> setV3Dialog(@Query("token") String token, @Query("dialog_id") String dialog_id, @Query("type") String type, @Query("from_type") String from_type);

    @GET("/v3/client_api/getBaseInfo")//获取H5的用户信息
    Observable<BaseResp> getV3BaseInfo(@Query("id") String id);

    /**
     * Same task path as getCoinReward below but under the /v3 prefix, with an identical part-map
     * shape.
     */
    @Multipart
    @POST("/v3/client_api/task/doAdTask")//完成任务领钱
    Observable<BaseResp> getV3CoinReward(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/task/doAdTask")//完成任务领钱
    Observable<BaseResp> getCoinReward(@PartMap Map<String, RequestBody> params);

    /**
     * Declared as BaseSimpleResp, while the two ad-upload calls that follow use BaseResp. The
     * declared type is what the converter parses the body into, so changing it must match what the
     * server returns.
     */
    @Multipart
    @POST("/v1/ads/doView")//H5获取广告后进行上传
    Observable<BaseSimpleResp> doH5View(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/v1/ads/doEcpmNew")//H5获取广告后进行上传--新的
    Observable<BaseResp> getAdEcpm(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/v1/ads/doEcpmEvaluate")//H5获取广告后进行上传--新的--大接口
    Observable<BaseResp> getAdUpload(@PartMap Map<String, RequestBody> params);

    @GET("/v1/user/info")//我的-首页
    Observable<BaseResp> doMineHome();

    /**
     * These wallet lists sit under /api/v1 rather than /v1. Because every path is absolute from
     * the host root, the prefix is part of the route and cannot be shortened.
     */
    @GET("/api/v1/task/getMyPromoList")//获取我的提现记录
    Observable<BaseResp> doMyPromoList(@QueryMap Map<String, Object> params);

    @GET("/api/v1/getMyBalanceLog")//获取我的提现记录(余额)
    Observable<BaseResp> doMyBalanceList(@QueryMap Map<String, Object> params);

    @GET("/api/v1/getMyCoinList")//获取我的金币余额
    Observable<BaseResp> doMyCoinList(@QueryMap Map<String, Object> params);

    @GET("/api/v1/getMyMoneyList")//获取我的现金余额
    Observable<BaseResp> doMyMoneyList(@QueryMap Map<String, Object> params);

    /**
     * Form-encoded POST: the map is sent as an application/x-www-form-urlencoded body with keys
     * and values URL-encoded. A null value throws IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/v1/isAdFlag")//查看是否有开启看广告功能：
    Observable<BaseResp> doVideoFlag(@FieldMap Map<String, String> map);

    /**
     * Integer values are written as decimal text, so an entry such as amount→5 is sent as the
     * field amount=5.
     */
    @FormUrlEncoded
    @POST("/v1/fund/doTmpFund")//看广告后通知服务器增加红包
    Observable<BaseSimpleResp> doTmpFund(@FieldMap Map<String, Integer> map);

    /**
     * Same path as getMyInfo further down. This form sends no parameters, while that one appends a
     * query map.
     */
    @GET("/v1/getMyInfo")//获取用户信息
    Observable<BaseResp> doMyInfo();

    @Multipart
    @POST("/api/v1/task/bindPid")//绑定推广ID
    Observable<BaseSimpleResp> doBindPid(@PartMap Map<String, RequestBody> params);

    /**
     * Unlike the RequestBody maps, these Object values are passed through the request-body
     * converter registered with Retrofit. Their bytes on the wire therefore depend on that
     * converter rather than being sent raw as in doOpenCoin.
     */
    @Multipart
    @POST("/api/v1/task/openBox")
    Observable<BaseResp> doOpenBox(@PartMap Map<String, Object> params);

    @Multipart
    @POST("/api/v1/task/openCoin")
    Observable<BaseResp> doOpenCoin(@PartMap Map<String, RequestBody> params);

    @GET("/v1/fund/getTmpFundList")//获取待领取的广告金额
    Observable<BaseResp> getFundList();

    @GET("/v1/task/ads")//获取首页红包额度
    Observable<BaseResp> getAds(@Query("type") String type);

    @GET("/v1/getTaskList")//获取首页赚钱任务列表
    Observable<BaseResp> doTaskList();

    /**
     * Signing in is a GET, so every parameter of the map ends up in the URL query string.
     */
    @GET("/v3/client_api/register/sign/sign")//用户签到
    Observable<BaseResp> doV3Sign(@QueryMap Map<String, Object> params);

    @GET("/v1/index/getSignInfo")
    Observable<BaseResp> getUserSign();

    /**
     * Form-encoded with String values, each sent as given after URL encoding.
     */
    @FormUrlEncoded
    @POST("/v3/doDialog")//其他开启app后点击领红包：
    Observable<BaseResp> doV3Dialog(@FieldMap Map<String, String> params);

    @GET("/v1/question/getQuestionHome")//答题主界面
    Observable<BaseResp> doQHome();

    @GET("/v1/question/getQuestionInfo")//做题
    Observable<BaseResp> doQInfo(@QueryMap Map<String, Object> params);

    /**
     * Answers are sent as multipart parts. The result is parsed only into the simple wrapper.
     */
    @Multipart
    @POST("/v1/question/doQuestion")//提交卷子
    Observable<BaseSimpleResp> setDoQuestion(@PartMap Map<String, RequestBody> params);

    @GET("/v1/question/getErrorHome")
    Observable<BaseResp> doQErrorHome();

    @GET("/v1/question/getErrorList")
    Observable<BaseResp> doQErrorList(@QueryMap Map<String, Object> params);

    /**
     * Both ids are optional in the sense that a null one is left out. With both null, only the
     * bare path is requested.
     */
    @GET("/api/v1/video/play")//加入观看的次数
    Observable<BaseSimpleResp> playVideo(@Query("video_id") String videoId, @Query("pid") String pid);

    @GET("/client_api/rewardConfig")
    Observable<BaseResp> getActRewardConfig(@Query("act_pid") String act_pid);

    @GET("/v1/member/card")//积分
    Observable<BaseResp> getMCardList(@QueryMap Map<String, Object> params);

    @GET("/v1/member/invite")
    Observable<BaseResp> doSInvite(@QueryMap Map<String, Object> params);

    /**
     * Form fields from Object values are written using each value's string form, and a null value
     * throws.
     */
    @FormUrlEncoded
    @POST("/v1/member/setMember")
    Observable<BaseSimpleResp> setVMember(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/auth/realPeopleAuth")//认证
    Observable<BaseSimpleResp> getAuthPeople(@FieldMap Map<String, Object> params);

    @GET("/v1/auth/getPeopleAuthDetail")//认证详情
    Observable<BaseResp> getAuthHistory(@QueryMap Map<String, Object> params);

    @GET("/v1/getMyInfo")//我的信息
    Observable<BaseResp> getMyInfo(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("/client_api/groupSign")//签到
    Observable<BaseResp> getGroupSigned(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/getGroupSign")//获取签到列表
    Observable<BaseResp> getGroupSign(@Query("group_id") String group_id, @Query("is_test") String is_test);

    @GET("/v1/index/base")//获取消息列表v2
    Observable<BaseResp> getMsgList(@QueryMap Map<String, Object> params);

    @GET("/v1/index/notice")//获取消息数量
    Observable<BaseResp> getMsgNum();

    @GET("/v1/noticeDetail")//消息详情
    Observable<BaseResp> getMsgDetail(@QueryMap Map<String, Object> params);

    @GET("/v1/article/recommandlist")
    Observable<BaseResp> getMineRecommendList(@Query("page") String page, @Query("pageSize") String pageSize, @Query("keyword") String keyword);

    @GET("/client_api/visitor/getIndex")//访客话题模式
    Observable<BaseResp> getMineCardInfo(@Query("uid") String uid);

    @GET("/client/square/visitor/getUserIndex")
    Observable<BaseResp> getUserInfo();

    /**
     * Six query parameters are appended in declaration order. Any null argument is skipped, so
     * callers can leave filters such as vid or uid unset.
     */
    @GET("/client_api/vcard/followFansList")//我的关注或粉丝
    Observable<BaseResp> getMineFanFocusFriendList(@Query("token") String token, @Query("vid") String vid, @Query("uid") String uid, @Query("type") String type, @Query("page") String page, @Query("limit") String limit);

    @Multipart
    @POST("/v1/member/bindWx")//绑定微信
    Observable<BaseResp> getBindWx(@PartMap Map<String, RequestBody> params);

    @GET("/v1/noticeList")
    Observable<BaseResp> getOfficialMessage(@QueryMap Map<String, Object> params);

    @GET("/v1/getAdOk")
    Observable<BaseResp> getEnvelopesStatus(@Query("card_type") String card_type);

    @FormUrlEncoded
    @POST("/client_api/user/setYm")
    Observable<BaseResp> setYm(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v3/client_api/chat/setBlack")//黑名单操作
    Observable<BaseSimpleResp> setBlack(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/client_api/friend/setTop")
    Observable<BaseSimpleResp> setTop(@FieldMap Map<String, Object> params);

    @GET("/client_api/getOutMedia")//文章内容解析接口
    Observable<BaseResp> getArticleBean(@Query("url") String url, @Query("name") String name, @Query("f_user") String f_user);

    @GET("/v3/getArticleDialog")//从文章返回回来是否弹窗挽留
    Observable<BaseResp> getArticleV3Dialog();

    @GET("/v1/getAdFlag")//获取看视频广告接口开关
    Observable<BaseResp> getVideoFlag();

    @GET("/client_api/video/getMessage")//获取账号信息
    Observable<BaseResp> getVMineMessageList(@Query("token") String token, @Query("type") String type, @Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/video/getCategory")//获取设置的感兴趣的分类
    Observable<BaseResp> getVideoCategory(@Query("token") String token);

    @GET("/v3/client_api/video/getVideoMessageList")//其他视频列表
    Observable<BaseResp> getVideoMsgList(@Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/video/getSearchInfo")//获取搜索推荐
    Observable<BaseResp> getSearchInfo(@Query("token") String token);

    @GET("/client_api/video/getSearchList")//搜索
    Observable<BaseResp> getSearchList(@QueryMap Map<String, Object> params);

    @GET("/client_api/video/getTypeVideo")//获取推荐接口
    Observable<BaseResp> getTypeVideo(@QueryMap Map<String, Object> params);

    @GET("/client_api/task/getAppSign")//增量金币 appSign 实时打开APP之后的金币增加
    Observable<BaseResp> getFastSignStatus();

    @GET("/client_api/task/getGroupCoinList")
    Observable<BaseResp> getGroupCoinList(@Query("group_id") String group_id);

    /**
     * Each MultipartBody.Part is added as built, with its own name and headers, so callers create
     * the form-data parts themselves. OkHttp refuses to build a multipart body with no parts, so
     * an empty list fails before sending.
     */
    @Multipart
    @POST("/client_api/friend/uploadSource")//文件上传
    Observable<BaseResp> getUploadFile(@Part List<MultipartBody.Part> requestBody);

    @Multipart
    @POST("/client_api/friend/searchFriends")//搜索添加朋友
    Observable<BaseResp> getYmSearch(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/friend/myGroups")//获取用户的所有群的列表
    Observable<BaseResp> getAddressGroupList(@QueryMap Map<String, Object> params);

    /**
     * Paging is sent as strings, for example page "1" and type "2" giving ?page=1&type=2.
     */
    @GET("/client_api/friend/group_list")//获取某个群类型的列表
    Observable<BaseResp> getAddressList(@Query("page") String page, @Query("type") String type);

    @GET("/client_api/friend/group_new_list")//获取某个群类型的列表--最新的
    Observable<BaseResp> getAddressListNew(@QueryMap Map<String, Object> params);

    /**
     * Joining by invite code returns only the simple wrapper, unlike the group edits below, which
     * return BaseResp.
     */
    @Multipart
    @POST("/client_api/register/friend/addMemberByCode")//使用邀请码加入群
    Observable<BaseSimpleResp> getGroupInviteNumEnterCode(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/friend/addFriend")//添加好友
    Observable<BaseSimpleResp> getAddFriend(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/friend/delFriend")//删除好友
    Observable<BaseSimpleResp> getDelFriend(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/register/friend/invite")//接受好友邀请
    Observable<BaseSimpleResp> getAddFriendGroup(@Query("group_id") String group_id, @Query("pid") String pid);

    @GET("/client_api/normal/getFriendHistory")//获取近期背景聊天室
    Observable<BaseResp> getFriendHistory(@Query("page") String page, @Query("limit") String limit, @Query("type") String type);

    @GET("/client_api/normal/getBrandGroup")//获取品牌群组
    Observable<BaseResp> getBrandGroupList();

    @Multipart
    @POST("/client_api/normal/topGroupMessage")
    Observable<BaseSimpleResp> getTopGroupMsg(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/normal/getAuthGroup")//获取品牌群组信息
    Observable<BaseResp> getTopGroupList(@Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/normal/getMyGroupNoFriend")
    Observable<BaseResp> getMyGroupNoFriend(@Query("group_id") String group_id, @Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/normal/getMyGroupFriend")//选择全部
    Observable<BaseResp> getChooseAllTransfer(@Query("type") String type);

    @GET("/client_api/normal/getSystemMessage")//系统消息
    Observable<BaseResp> getSystemMessageList(@Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/normal/getSystemMessageDetail")//系统消息详情
    Observable<BaseResp> getSystemMessageDetail(@Query("message_id") String message_id);

    @GET("/client_api/normal/getHelperMessage")//助手消息
    Observable<BaseResp> getHelperMsgList(@Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/normal/getHelperMessageDetail")//助手消息详情
    Observable<BaseResp> getHelperMessageDetail(@Query("article_id") String article_id);

    @GET("/client_api/register/friend/config")//微聊敏感词
    Observable<BaseResp> getSocketConfig(@Query("token") String token);

    @GET("/client_api/group/info")//根据群id获取群信息
    Observable<BaseResp> getGroupInfo(@Query("id") String id);

    /**
     * The int parameters are primitives and so are always present, for example
     * is_syn=1&is_show_member=0. The /v3 twin below takes the same arguments.
     */
    @GET("/client_api/group/detailInfo")//获取群信息
    Observable<BaseResp> getGroupDetailInfo(@Query("id") String id, @Query("is_syn") int is_syn, @Query("is_show_member") int is_show_member);

    @GET("/v3/client_api/group/detailInfo")//获取群信息
    Observable<BaseResp> getGroupDetailInfoV3(@Query("id") String id, @Query("is_syn") int is_syn, @Query("is_show_member") int is_show_member);

    @GET("/client_api/friend/read")
    Observable<BaseSimpleResp> getChatRead(@Query("class_type") String class_type, @Query("id") String id);

    @GET("/client_api/friend/newFriends")//获取新的好友数量
    Observable<BaseResp> getNewFriendsList(@Query("vid") String vid, @Query("page") String page, @Query("limit") String limit);

    /**
     * Another Object-valued part map, so each value's encoding comes from the registered
     * converter.
     */
    @Multipart
    @POST("/v1/member/online")//获取在线时长
    Observable<BaseSimpleResp> doDuration(@PartMap Map<String, Object> params);

    @GET("/v1/member/onlineStatus")//获取在线时长状态
    Observable<BaseResp> doOnlineStatus();

    @Multipart
    @POST("/client_api/out_group/batchBbGroup")//批量拉群
    Observable<BaseResp> getSendMsgBatchBbGroupList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/group/removeMember")//移除群用户
    Observable<BaseResp> getGroupRemovePerson(@PartMap Map<String, RequestBody> params);

    /**
     * Posts to a script at the host root. Because of the leading slash, a base URL with a path
     * such as /api/ still resolves this call to /index.php on that host.
     */
    @Multipart
    @POST("/index.php")
    Observable<BaseResp> getIndexDomain(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/chat/setDisturb")//设置屏蔽和屏蔽收群发
    Observable<BaseResp> getGroupDisturb(@Query("group_id") String group_id, @Query("type") String type, @Query("mode") String mode);

    @FormUrlEncoded
    @POST("/client_api/normal/clearMsg")//清除聊天记录
    Observable<BaseResp> clearMsg(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("/client_api/friend/saveGroupInfo")//群刷新
    Observable<BaseResp> getGroupJoinRefresh(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/photo/uploadImages")//上传群图像
    Observable<BaseResp> getGroupHeadImg(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/group/editGroup")//编辑群(新建群)
    Observable<BaseResp> getGroupCreate(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/group/sign_edit")//编辑群签到
    Observable<BaseResp> getGroupSignEdit(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/group/invite_info")//获取邀请码
    Observable<BaseResp> getGroupInvite(@Query("id") String id, @Query("vid") String vid, @Query("type") String type);

    @FormUrlEncoded
    @POST("/client_api/brand/enterOfficial")
    Observable<BaseResp> getGroupInfoByBid(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("/client_api/getDisturbInfo")//获取群屏蔽密度列表
    Observable<BaseResp> getDisturbInfoList(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/getShieldList")//获取shield的接口
    Observable<BaseResp> getShieldList();

    @Multipart
    @POST("/client_api/setShieldInfo")//设置自己的敏感词
    Observable<BaseResp> getShieldInfo(@PartMap Map<String, RequestBody> params);

    /**
     * keyword and status are dropped when null, giving an unfiltered member page.
     */
    @GET("/client_api/group/members")//获取群成员列表
    Observable<BaseResp> getGroupMemberList(@Query("id") String id, @Query("status") String status, @Query("page") String page, @Query("keyword") String keyword);

    @GET("/client_api/group/members_new")//获取群成员列表--新接口
    Observable<BaseResp> getGroupMembers(@QueryMap Map<String, Object> params);

    @GET("/client_api/friend/focus")//获取关注列表
    Observable<BaseResp> getGroupMemberFocus(@Query("vid") String vid, @Query("focus_id") String focus_id, @Query("status") String status);

    @GET("/client_api/group/auth")//lb群主权限
    Observable<BaseResp> getGroupMemberAuth(@Query("id") String id, @Query("uid") String uid, @Query("status") String status);

    @Multipart
    @POST("/client_api/group/suggest")//群组意见反馈
    Observable<BaseResp> getGroupSuggestSubmit(@PartMap Map<String, RequestBody> params);

    /**
     * This is the single method here that parses its body into BaseSocketResp. The timestamp is
     * passed as text.
     */
    @GET("/auth")
    Observable<BaseSocketResp> getSocketAuth(@Query("token") String token, @Query("timestamp") String timestamp);

    @GET("/client_api/register/friend/online")
    Observable<BaseSimpleResp> getSocketOnline(@Query("token") String token, @Query("vid") String vid);

    @GET("/client_api_v1/sys/statistics")
    Observable<BaseResp> getUnreadNum(@Query("token") String token);

    @GET("/client_api/emoji")//获取表情
    Observable<BaseResp> getEmojiList();

    /**
     * Adding and deleting a group share this one form-encoded call, so the map contents decide the
     * operation.
     */
    @FormUrlEncoded
    @POST("/client_api/group/operateGroup")//添加/删除群
    Observable<BaseResp> operateGroup(@FieldMap Map<String, Object> params);

    @GET("/client_api/group/quit_group")//退群
    Observable<BaseResp> getGroupQuit(@Query("id") String id);

    @FormUrlEncoded
    @POST("/client_api/setRemark")//好友备注
    Observable<BaseResp> setRemark(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/client_api/chat/delChatGroupInfo")//删除聊天记录
    Observable<BaseResp> delChatGroupInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/client_api/chat/delChatInfo")//删除聊天记录 仅删除本人
    Observable<BaseResp> delChatInfoList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/client_api/chat/revokeChatInfo")//撤回聊天记录
    Observable<BaseResp> revokeChatInfo(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("/client_api/square/setFollow")//关注和取消
    Observable<BaseResp> getFocusChange(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/getUserList")//获取标签列表
    Observable<BaseResp> getFriendGroupList(@Query("mode") String mode, @Query("page") String page, @Query("limit") String limit, @Query("keywords") String keywords);

    @GET("/client_api/friend/userinfo")//获取名片分享内容
    Observable<BaseResp> getChatCardInfo(@Query("dynamic_id") String dynamic_id);

    /**
     * Sending and forwarding use sibling /v3 paths with the same part-map shape.
     */
    @Multipart
    @POST("/v3/client_api/friend/send_notice")//发送消息请求
    Observable<BaseResp> getV3ChatDetailSendMsg(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/v3/client_api/friend/send_notice_too")//转发消息请求
    Observable<BaseResp> getV3ChatDetailSendMsgList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/client_api/group/announce_edit")//更改群公告
    Observable<BaseResp> getGroupAnnounceEdit(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/chat/getChatSignNum")//获取打卡人数
    Observable<BaseResp> getClockNum();

    @GET("/client_api/chat/getChatSignDetail")//打卡详情
    Observable<BaseResp> getClockDetail(@Query("chat_id") String chat_id);

    @GET("/client_api/group/sendArticle")
    Observable<BaseResp> getChatDetailRecommend(@Query("group_id") String group_id, @Query("bid") String bid, @Query("mid") String mid);

    @Multipart
    @POST
    Observable<BaseSimpleResp> getMediaConfirm(@Url String url, @PartMap Map<String, RequestBody> requestBodyMap);

    @FormUrlEncoded
    @POST("/client_api/out_group/agreeApplyGroup")//同意/拒绝进群
    Observable<BaseResp> agreeJoinGroup(@FieldMap Map<String, Object> params);

    @GET("/client_api/out_group/getApplyGroup")//获取群消息列表
    Observable<BaseResp> getGroupMsgList(@Query("group_id") String group_id, @Query("page") String page, @Query("limit") String limit);

    @GET("/client_api/out_group/getMyUser")//获取邀请好友名单
    Observable<BaseResp> getGContactList(@Query("group_id") String group_id, @Query("keywords") String keywords);

    @Multipart
    @POST("/client_api/group/setInviteCode")//给出邀请码
    Observable<BaseResp> getGroupInviteNumCode(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/register/friend/invite_batch")//私聊添加好友
    Observable<BaseSimpleResp> getMyGroupNoFriendBatch(@Query("group_id") String group_id, @Query("mids") String mids);

    /**
     * lastid and the ids are all optional query values, each omitted when null.
     */
    @GET("/v3/client_api/friend/chat_detail")//获取微聊消息
    Observable<BaseResp> getV3ChatDetailList(@Query("vid") String vid, @Query("lastid") String lastid, @Query("id") String id, @Query("class_type") String class_type);

    @Multipart
    @POST("/api/v1/complaintSub")
    Observable<BaseSimpleResp> setComplaintSub(@PartMap Map<String, RequestBody> params);

    /**
     * A null lastTimestamp removes the parameter, so the server receives only the token.
     */
    @GET("/v3/client_api/friend/notice_app_list_v6")//获取微聊列表
    Observable<BaseResp> getV5ChatList(@Query("token") String token, @Query("lastTimestamp") String lastTimestamp);

    @Multipart
    @POST("/client_api/normal/bindPid")//绑定pid
    Observable<BaseResp> getBindPid(@PartMap Map<String, RequestBody> params);

    @GET("/v1/doctor/list")
    Observable<BaseResp> doDoctorList(@QueryMap Map<String, Object> params);

    /**
     * Like getIndexDomain, this is a root-level script reached through whatever host the base URL
     * names.
     */
    @Multipart
    @POST("/info.php")//获取二级域名
    Observable<BaseResp> getDomain(@PartMap Map<String, RequestBody> params);

    @GET("/client_api/getConf")//获取三级域名
    Observable<BaseResp> getSecondDomain(@QueryMap Map<String, Object> params);

    /**
     * POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("/v1/logout")
    Observable<BaseSimpleResp> getLogout();

    /**
     * History clearing is a GET carrying the token in the query string.
     */
    @GET("/client_api/video/clearHistory")
    Observable<BaseSimpleResp> clearHistory(@Query("token") String token);

}
