/*
 * Shows a full-width, centred dialog that the user cannot cancel, ranking group members by
 * contribution. The caller passes the ranking as a JSON string through newInstance, and onCreate
 * parses it into resp. onCreateDialog then inflates and binds the layout, wires the clicks, builds
 * the four-column grid adapter and fills it from resp, in that order. The close button notifies an
 * optional ICloseListener before dismissing. The other button only stores a preference flag.
 */
package com.br.rj.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.base.BaseDialogFragment;
import com.br.rj.http.bean.entity.GroupCoinListResp;
import com.br.rj.listener.ICloseListener;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StringTextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupRewardRankDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "GroupRewardRankDialog";
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_look)
    TextView tvLook;
    /**
     * Renders mList at first; initData swaps in resp's member list through setNewData.
     */
    private BaseQuickAdapter<GroupCoinListResp.UListDTO, BaseViewHolder> adapter;
    private List<GroupCoinListResp.UListDTO> mList = new ArrayList<>();
    private ICloseListener mListener;
    /**
     * Stays null when the argument string is empty, and then initData leaves every view at its
     * layout default.
     */
    private GroupCoinListResp resp;

    /**
     * Keeps the raw JSON in the arguments bundle, which the framework restores when the fragment
     * is recreated; parsing waits until onCreate.
     */
    public static GroupRewardRankDialog newInstance(String textStr) {
        GroupRewardRankDialog dialog = new GroupRewardRankDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only populated when the dialog was built through newInstance.
        String str = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(str)) {
            resp = JSONObject.parseObject(str, GroupCoinListResp.class);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_group_reward_rank, null);
        // The @BindView fields are null until this bind, so it must run before initView touches
        // them.
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(false);
        // The fragment-level flag is what stops back presses and outside taps from closing the
        // dialog, leaving the close button as the only way out.
        setCancelable(false);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window attributes are changed after create() so the dialog spans the screen width
        // and stays centred.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    private void initView() {
        // The adapter must exist before initData calls setNewData on it, so initRv has to stay
        // ahead of initData.
        initListener();
        //列表
        initRv();
        initData();
    }

    private void initRv() {
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApps.getInstance(), 4);
        rv.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<GroupCoinListResp.UListDTO, BaseViewHolder>(R.layout.item_group_reward_rank, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupCoinListResp.UListDTO item) {
                ImageView iv = helper.getView(R.id.iv);
                ImageView ivLever = helper.getView(R.id.iv_lever);
                if (TextUtils.isEmpty(item.getUpic())) {
                    iv.setImageResource(R.mipmap.pic_mr);
                } else {
                    new GlideUtils().displayCircleImage(GroupRewardRankDialog.this.getContext(), item.getUpic(), iv);
                }
                // The rank label comes from the displayed position, so the item at position 2
                // reads "NO.3".
                String num = "NO." + (helper.getLayoutPosition() + 1);
                TextView tv = helper.getView(R.id.tv);
                // Only positions 0 and 1 get their own badge and label colour; every later
                // position shares the third style.
                if (helper.getLayoutPosition() == 0) {
                    //第一
                    ivLever.setImageResource(R.mipmap.ic_reward_rank_top);
                    tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_C11C1C));
                } else if (1 == helper.getLayoutPosition()) {
                    //第二
                    ivLever.setImageResource(R.mipmap.ic_reward_rank_second);
                    tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_6D76BB));
                } else {
                    //其他
                    ivLever.setImageResource(R.mipmap.ic_reward_rank_other);
                    tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_B47348));
                }
                helper.setText(R.id.tv, num);
                helper.setText(R.id.tv_name, item.getName());
                // Shows the coin value with the label on a second line, both in the same red, via
                // StringTextUtil.
                helper.setText(R.id.tv_integral, StringTextUtil.setSizeString(item.getCoin(), "#C11C1C", "\n贡献值", "#C11C1C"));
            }
        };
        rv.setAdapter(adapter);
    }

    private void initData() {
        if (resp != null) {
            tv.setText("-" + resp.getGroupName() + "-");
            // Shows the device's current date when the dialog is built, not a date taken from
            // resp.
            tvDate.setText(DateYMUtil.date2Str(new Date(), "yyyy-MM-dd"));
            // The count in this text is the list size, so ten entries put 10 into the sentence.
            tvDes.setText("贡献值前" + resp.getU_list().size() + "名上榜名单");
            adapter.setNewData(resp.getU_list());
        }
    }

    private void initListener() {
        llClose.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                // The listener runs before dismiss; with no listener set, the dialog simply
                // closes.
                if (mListener != null) {
                    mListener.onClose();
                }
                dismiss();
                break;
            case R.id.tv_look:
                // Only stores true under this key; the dialog stays open.
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                break;
        }
    }

    public void setListener(ICloseListener listener) {
        mListener = listener;
    }
}
