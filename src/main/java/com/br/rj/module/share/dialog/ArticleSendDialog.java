package com.br.rj.module.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.ChatListReq;
import com.br.rj.http.bean.entity.ChatListResp;
import com.br.rj.http.bean.entity.item.ChatItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.h5.entity.ArticleClipboardItem;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 把一篇文章（网页链接）转发到群聊：上面是文章的封面、标题和简介，下面是自己的群，点一个群即以
 * 链接消息（105，content 为文章的 JSON）发到该群。发出后回调 onSuccess 并关闭，失败时提示并回调
 * onError。
 */
public class ArticleSendDialog extends Dialog {

    private static final String MSG_TYPE_LINK = "105";
    private static final String CLASS_TYPE_GROUP = "1002";

    private final Activity mActivity;
    private final ArticleClipboardItem mItem;
    private final IHttpListener mListener;
    private TextView tvEmpty;
    private BaseQuickAdapter<ChatItem, BaseViewHolder> mAdapter;
    private boolean isSending;

    public ArticleSendDialog(Activity activity, ArticleClipboardItem item, IHttpListener listener) {
        super(activity);
        mActivity = activity;
        mItem = item;
        mListener = listener;
        setContentView(R.layout.dialog_article_send);
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
        initView();
        loadGroups();
    }

    private void initView() {
        ImageView ivCover = findViewById(R.id.iv_cover);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDes = findViewById(R.id.tv_des);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv);

        tvTitle.setText(TextUtils.isEmpty(mItem.getTitle()) ? mItem.getUrl() : mItem.getTitle());
        tvDes.setText(mItem.getDescription());
        tvDes.setVisibility(TextUtils.isEmpty(mItem.getDescription()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mItem.getCover())) {
            new GlideUtils().displayRoundImage(mItem.getCover(), ivCover, 4);
        } else {
            ivCover.setImageResource(R.mipmap.ic_h5_default);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        rv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<ChatItem, BaseViewHolder>(R.layout.item_article_send_group, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ChatItem item) {
                helper.setText(R.id.tv_name, item.getGroup_name());
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), ivAvatar, 4);
                } else {
                    ivAvatar.setImageResource(R.mipmap.logo_jjt);
                }
                helper.getView(R.id.ll).setOnClickListener(v -> doSend(item));
            }
        };
        rv.setAdapter(mAdapter);
    }

    private void loadGroups() {
        ChatListReq req = new ChatListReq();
        req.setPage("1");
        req.setLimit("50");
        ChatHttp.getInstance().doAddressGroupList(mActivity, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (mActivity.isFinishing()) {
                    return;
                }
                ChatListResp resp = JSONObject.parseObject(msg, ChatListResp.class);
                if (resp != null && resp.getList() != null && !resp.getList().isEmpty()) {
                    mAdapter.setNewData(resp.getList());
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setText("暂无群聊");
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                if (mActivity.isFinishing()) {
                    return;
                }
                tvEmpty.setText(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void doSend(ChatItem group) {
        if (isSending) {
            return;
        }
        isSending = true;
        ChatDetailListReq req = new ChatDetailListReq(CLASS_TYPE_GROUP, String.valueOf(group.getGroup_id()), group.getGroup_name());
        req.setToid(group.getSid());
        req.setGroup_bid(group.getBid());
        req.setGroup_img(group.getAvatar());
        req.setType(MSG_TYPE_LINK);
        req.setContent(JSON.toJSONString(mItem));
        req.setSend_id(String.valueOf(System.currentTimeMillis()));
        ChatHttp.getInstance().doV3SendMsg(mActivity, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                isSending = false;
                ToastUtils.show(mActivity, "已转发到" + group.getGroup_name());
                dismiss();
                if (mListener != null) {
                    mListener.onSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                isSending = false;
                ToastUtils.show(mActivity, TextUtils.isEmpty(msg) ? "转发失败" : msg);
                if (mListener != null) {
                    mListener.onError(msg);
                }
            }
        });
    }
}
