package com.br.rj.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.base.BaseDialogFragment;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.listener.IChatArticleStringListener;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章选择框：lists the articles the group may send (ChatHttp.doChatDetailRecommend for the chat's
 * group id and brand id). Tapping an article ticks or unticks it; 发送 hands the ticked articles'
 * cids, joined with commas, and the ticked articles to the listener, then closes the box. With
 * nothing ticked the id is empty and the chat sends nothing.
 */
public class ChatArticleDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "ChatArticleDialog";

    private RecyclerView rv;
    private TextView tvEmpty;
    private TextView tvConfirm;
    private ChatDetailListReq mReq;
    private IChatArticleStringListener mListener;
    private BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder> adapter;
    private final List<ChatDetailItem.ArticleItem> mList = new ArrayList<>();
    /**
     * Ticked articles in the order they were ticked.
     */
    private final List<ChatDetailItem.ArticleItem> mChosen = new ArrayList<>();

    /**
     * reqJson is the chat's ChatDetailListReq as JSON; it rides in the arguments so a recreated box
     * still knows its chat.
     */
    public static ChatArticleDialog newInstance(String reqJson) {
        ChatArticleDialog dialog = new ChatArticleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("chatDetailReq", reqJson);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(IChatArticleStringListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reqJson = getArguments() == null ? null : getArguments().getString("chatDetailReq");
        if (!TextUtils.isEmpty(reqJson)) {
            mReq = JSONObject.parseObject(reqJson, ChatDetailListReq.class);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_chat_article, null);
        rv = view.findViewById(R.id.rv);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        initRv();
        builder.setView(view);
        setDialogWidth(0.9f);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        doArticleHttp();
        return dialog;
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.item_chat_article, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatDetailItem.ArticleItem item) {
                helper.setText(R.id.tv_article_title, item.getArticle_title());
                helper.setText(R.id.tv_article_des, item.getArticle_desc());
                ImageView ivArticle = helper.getView(R.id.iv_article);
                if (!TextUtils.isEmpty(item.getArticle_pic())) {
                    new GlideUtils().displayRoundImage(item.getArticle_pic(), ivArticle, 5);
                } else {
                    ivArticle.setImageResource(R.mipmap.ic_h5_default);
                }
                ImageView ivCheck = helper.getView(R.id.iv_check);
                ivCheck.setImageResource(mChosen.contains(item) ? R.mipmap.ic_c_check_small_bg : R.mipmap.ic_c_uncheck_small_bg);
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (mChosen.contains(item)) {
                        mChosen.remove(item);
                    } else {
                        mChosen.add(item);
                    }
                    notifyDataSetChanged();
                    refreshConfirm();
                });
            }
        };
        rv.setAdapter(adapter);
        refreshConfirm();
    }

    private void refreshConfirm() {
        tvConfirm.setText(mChosen.isEmpty() ? "发送" : "发送(" + mChosen.size() + ")");
    }

    private void doArticleHttp() {
        if (mReq == null) {
            showEmpty("暂无可发送的文章");
            return;
        }
        ChatHttp.getInstance().doChatDetailRecommend(getActivity(), mReq.getId(), String.valueOf(mReq.getGroup_bid()), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (getActivity() == null || rv == null) {
                    return;
                }
                List<ChatDetailItem.ArticleItem> list = null;
                JSONObject object = TextUtils.isEmpty(msg) ? null : JSON.parseObject(msg);
                if (object != null && object.getJSONArray("list") != null) {
                    list = object.getJSONArray("list").toJavaList(ChatDetailItem.ArticleItem.class);
                }
                if (list == null || list.isEmpty()) {
                    showEmpty("暂无可发送的文章");
                } else {
                    tvEmpty.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null && rv != null) {
                    showEmpty(msg);
                }
            }
        });
    }

    private void showEmpty(String text) {
        tvEmpty.setText(text);
        tvEmpty.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                StringBuilder ids = new StringBuilder();
                for (ChatDetailItem.ArticleItem item : mChosen) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(item.getCid());
                }
                if (mListener != null) {
                    mListener.onArticleConfirm(ids.toString(), new ArrayList<>(mChosen));
                }
                dismiss();
                break;
        }
    }
}
