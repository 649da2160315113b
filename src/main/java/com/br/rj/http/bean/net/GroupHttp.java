package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.app.BaseApps;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.entity.GroupAllMemberReq;
import com.br.rj.http.bean.entity.GroupCreateReq;
import com.br.rj.http.bean.entity.GroupOperateReq;
import com.br.rj.http.bean.entity.GroupRemoveReq;
import com.br.rj.http.bean.entity.GroupSettingJoinReq;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.RequestBodyUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 群相关的请求：建群、群设置、成员、签到、免打扰和聊天记录。
 */
public class GroupHttp {
    private static GroupHttp mInstance;

    public static GroupHttp getInstance() {
        if (null == mInstance) {
            mInstance = new GroupHttp();
        }
        return mInstance;
    }

    /**
     * 把成员拉进群（批量）：uid 为逗号分隔的成员 id
     */
    public void doAddMember(Context context, String group_id, String uid, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", group_id);
            paramsMap.put("uid", uid);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSendMsgBatchBbGroupList(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 处理入群申请：type "1" 同意，"2" 拒绝
     */
    public void doAgreeJoin(Context context, String group_id, String uid, String type, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", group_id);
            paramsMap.put("uid", uid);
            paramsMap.put("type", type);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().agreeJoinGroup(paramsMap);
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
     * 清除聊天记录
     */
    public void doClearMsg(Context context, String id, String type, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("id", id);
            paramsMap.put("type", type);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().clearMsg(paramsMap);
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
     * 新建群（带成员 uid）或修改群名和头像（带 group_id）
     */
    public void doCreate(Context context, GroupCreateReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("name", req.getName());
            paramsMap.put("head_img", req.getHead_img());
            paramsMap.put("uid", req.getUid());
            if (0 != req.getGroup_id()) {
                paramsMap.put("group_id", req.getGroup_id());
            }
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupCreate(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 删除群聊天记录：remove_id 为逗号分隔的成员 id，"-1" 表示全部
     */
    public void doDelChatHistory(Context context, String group_id, String remove_id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", group_id);
            paramsMap.put("remove_id", remove_id);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().delChatGroupInfo(paramsMap);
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
     * 获取群信息（群管理）
     */
    public void doDetailInfo(Context context, String id, int is_syn, int is_show_member, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupDetailInfo(id, is_syn, is_show_member);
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
     * 设置免打扰：type "1" 开启，"0" 关闭
     */
    public void doDisturb(Context context, String group_id, String type, String mode, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupDisturb(group_id, type, mode);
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
     * 上传群头像（base64），成功时 data 里有图片地址
     */
    public void doHeadImg(Context context, String base64, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("image", base64);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupHeadImg(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 根据群 id 获取群信息
     */
    public void doInfo(Context context, String id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInfo(id);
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
     * 获取群邀请码（二维码地址）
     */
    public void doInvite(Context context, String id, String type, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupInvite(id, SPUtils.get(BaseApps.getInstance(), "ID"), type);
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
     * 保存群设置：群名、人数上限、是否公开、头像
     */
    public void doJoinRefresh(Context context, GroupSettingJoinReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", req.getToken());
            paramsMap.put("group_id", req.getGroup_id());
            paramsMap.put("name", req.getName());
            paramsMap.put("head_img", req.getHead_img());
            paramsMap.put("peoples", req.getPeoples());
            paramsMap.put("is_open", req.getIs_open());
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupJoinRefresh(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 获取群成员列表（分页，可按关键词搜索）
     */
    public void doMember(Context context, GroupAllMemberReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            // 查询参数不能为 null，没有设置的不发送
            if (req.getId() != null) {
                paramsMap.put("id", req.getId());
            }
            if (req.getPage() != null) {
                paramsMap.put("page", req.getPage());
            }
            if (req.getLimit() != null) {
                paramsMap.put("limit", req.getLimit());
            }
            if (req.getKeyword() != null) {
                paramsMap.put("keyword", req.getKeyword());
            }
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMembers(paramsMap);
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
     * 按状态获取群成员列表（分页），status "0" 为等待审核的入群申请
     */
    public void doMemberList(Context context, String id, String status, String page, String keyword, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMemberList(id, status, page, keyword);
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
     * 群开关操作（入群验证、全员禁言、查看成员）
     */
    public void doOperateGroup(Context context, GroupOperateReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", req.getGroup_id());
            paramsMap.put("to_id", req.getTo_id());
            paramsMap.put("mode", req.getMode());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().operateGroup(paramsMap);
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
     * 退出群聊
     */
    public void doQuit(Context context, String id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupQuit(id);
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
     * 移除群成员：remove_id 为逗号分隔的成员 id
     */
    public void doRemoveMember(Context context, GroupRemoveReq req, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("token", req.getToken());
            paramsMap.put("uid", req.getUid());
            paramsMap.put("group_id", req.getGroup_id());
            paramsMap.put("remove_id", req.getRemove_id());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupRemovePerson(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 获取群签到信息
     */
    public void doSign(Context context, String group_id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSign(group_id, "0");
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
     * 群签到
     */
    public void doSigned(Context context, String group_id, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("group_id", group_id);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupSigned(RequestBodyUtil.generateRequestBody(paramsMap));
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
     * 把群主转让给成员 uid（群主权限 status "1"）
     */
    public void doTransfer(Context context, String id, String uid, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getGroupMemberAuth(id, uid, "1");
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
}
