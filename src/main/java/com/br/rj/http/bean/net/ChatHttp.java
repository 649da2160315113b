package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.http.bean.entity.AddressListReq;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.ChatListReq;
import com.br.rj.http.bean.entity.FriendListReq;
import com.br.rj.http.bean.entity.YmCodeReq;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天、通讯录和好友相关的请求，结果都通过 IHttpListener 回调。
 */
public class ChatHttp {
    private static ChatHttp mInstance;

    public static ChatHttp getInstance() {
        if (null == mInstance) {
            mInstance = new ChatHttp();
        }
        return mInstance;
    }

    /**
     * 处理好友申请：type "1" 同意，"2" 拒绝；成功时回调服务端的提示
     */
    public void doAddFriend(Context context, YmCodeReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("mid", req.getMid());
            paramsMap.put("type", req.getType());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getAddFriend(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取用户的所有群的列表（可按类型和关键词搜索）
     */
    public void doAddressGroupList(Context context, ChatListReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("page", req.getPage());
            paramsMap.put("limit", req.getLimit());
            // 查询参数不能为 null，没有设置的不发送
            if (req.getType() != null) {
                paramsMap.put("type", req.getType());
            }
            if (req.getKeywords() != null) {
                paramsMap.put("keywords", req.getKeywords());
            }
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAddressGroupList(paramsMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取通讯录（新建群聊时选择成员），type 为列表类型
     */
    public void doAddressListNew(Context context, AddressListReq req, int type, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(req.getToken())) {
                paramsMap.put("token", req.getToken());
            }
            if (!TextUtils.isEmpty(req.getGroup_id())) {
                paramsMap.put("group_id", req.getGroup_id());
            }
            paramsMap.put("type", type);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAddressListNew(paramsMap);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 黑名单操作：value "1" 加入，"0" 移除
     */
    public void doBlack(Context context, int id, String value, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("type", value);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setBlack(paramsMap);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取表情
     */
    public void doEmojiList(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getEmojiList();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取已处理的好友申请记录
     */
    public void doFriendHistory(Context context, FriendListReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getFriendHistory(req.getPage(), req.getLimit(), req.getType());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * H5 里确认媒体授权：向 url 提交当前用户，成功时回调服务端的提示
     */
    public void doMediaConfirm(Context context, String url, final IHttpListener listener) {
        // @Url 不能为空
        if (TextUtils.isEmpty(url)) {
            listener.onError("");
            return;
        }
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("uid", SPUtils.get(BaseApps.getInstance(), "UID"));
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getMediaConfirm(url, RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取新的好友申请
     */
    public void doNewFriendList(Context context, ChatListReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getNewFriendsList(SPUtils.get(BaseApps.getInstance(), "ID"), req.getPage(), req.getLimit());
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取屏蔽（shield）列表
     */
    public void doShieldList(Context context, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getShieldList();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 获取单聊对方的信息（名称、头像、免打扰、黑名单）
     */
    public void doV3BaseInfo(Context context, String id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getV3BaseInfo(id);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 发送消息：语音和图片须先上传，content / file 里是上传后的地址
     */
    public void doV3SendMsg(Context context, ChatDetailListReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", req.getId());
            paramsMap.put("toid", req.getToid());
            paramsMap.put("class_type", req.getClass_type());
            paramsMap.put("type", req.getType());
            paramsMap.put("send_id", req.getSend_id());
            // 同一个请求对象发送各种消息，只发送本次类型的内容字段
            String type = req.getType() == null ? "" : req.getType();
            switch (type) {
                case "100"://文字
                    paramsMap.put("content", req.getContent());
                    paramsMap.put("at_mid", req.getAt_mid());
                    paramsMap.put("quote_content", req.getQuote_content());
                    break;
                case "101"://语音，content 为上传后的地址
                    paramsMap.put("content", req.getContent());
                    paramsMap.put("duration", req.getDuration());
                    break;
                case "102"://名片
                    paramsMap.put("card_id", req.getCard_id());
                    paramsMap.put("card_vid", req.getCard_vid());
                    paramsMap.put("card_name", req.getCard_name());
                    paramsMap.put("card_avatar", req.getCard_avatar());
                    paramsMap.put("card_brand", req.getCard_brand());
                    break;
                case "103"://文章
                    paramsMap.put("article", req.getArticle());
                    break;
                case "104"://图片，file 为上传后的地址
                    paramsMap.put("file", req.getFile());
                    paramsMap.put("img_w", req.getImg_w());
                    paramsMap.put("img_h", req.getImg_h());
                    break;
                default://107 位置等，content 为 JSON
                    paramsMap.put("content", req.getContent());
                    break;
            }
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getV3ChatDetailSendMsg(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }

    /**
     * 上报弹窗记录：action_type "0" 展示，"1" 点击按钮，"2" 关闭
     */
    public void setDialogInfo(Context context, String dialog_id, String action_type, String from_type, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setV3Dialog(SPUtils.get(BaseApps.getInstance(), "TOKEN"), dialog_id, action_type, from_type).cast(BaseSimpleResp.class);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }
}
