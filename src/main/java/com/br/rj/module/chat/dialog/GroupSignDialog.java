/*
 * Shows a group check-in dialog with the user's avatar, name and streak title, a sign-in button, a
 * grid of other members' check-ins and a calendar of the current month. newInstance stores the
 * response JSON, and onCreate parses it into resp. onCreateDialog binds the views, then initView
 * builds both grid adapters before initData fills them and sizes the layout. Taps go to an
 * IGroupSignListener: signing is only forwarded while resp reports not signed. hasSign lets the
 * caller switch the button to its signed state afterwards.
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
import android.widget.RelativeLayout;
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
import com.br.rj.http.bean.entity.GroupSignResp;
import com.br.rj.http.bean.entity.StringBooleanBean;
import com.br.rj.module.chat.listener.IGroupSignListener;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupSignDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "GroupSignDialog";
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rv_calender)
    RecyclerView rvCalender;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    /**
     * Backs the three-column rank grid; initData replaces its data with resp's rank list.
     */
    private BaseQuickAdapter<GroupSignResp.RankListDTO, BaseViewHolder> adapter;
    private List<GroupSignResp.RankListDTO> mList = new ArrayList<>();
    private IGroupSignListener mListener;
    private GroupSignResp resp;
    /**
     * Backs the seven-column calendar; mCalenderList is filled once in initData with optional
     * padding cells followed by one cell per day.
     */
    private BaseQuickAdapter<StringBooleanBean, BaseViewHolder> calenderAdapter;
    private List<StringBooleanBean> mCalenderList = new ArrayList<>();

    /**
     * The JSON travels in the arguments bundle, so it is restored when the fragment is recreated.
     */
    public static GroupSignDialog newInstance(String textStr) {
        GroupSignDialog dialog = new GroupSignDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(IGroupSignListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string leaves resp null, but initData reads resp without a check, so this
        // dialog needs a non-empty argument.
        String str = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(str)) {
            resp = JSONObject.parseObject(str, GroupSignResp.class);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_group_sign, null);
        // Views are null until bound, so binding must come before initView.
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(true);
        setDialogWidth(0.8f);
        // This fragment-level call keeps back presses and outside taps from dismissing the dialog,
        // so only the close button closes it.
        setCancelable(false);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Both adapters must exist before initData calls setNewData on them, so the two grid setups
     * stay ahead of initData.
     */
    private void initView() {
        //签到排行
        initRv();
        //本月签到日历
        initCalenderRv();
        initListener();
        initData();
    }

    private void initData() {
        // An empty rank list hides the grid and switches to the shorter container heights.
        if (resp.getRank_list().size() > 0) {
            dealHeight(true);
            rv.setVisibility(View.VISIBLE);
            adapter.setNewData(resp.getRank_list());
        } else {
            dealHeight(false);
            rv.setVisibility(View.GONE);
        }
        ll.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_sign__no_goods_bg));
        if (!TextUtils.isEmpty(resp.getUpic())) {
            new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv);
        }
        // Names over 8 characters keep only the first 8, so a 10-character name loses its last
        // two. The ellipsis and streak title are added in every case.
        String name = resp.getName().length() > 8 ? resp.getName().substring(0, 8) : resp.getName();
        tv.setText(name + "…  " + resp.getSerials_title());
        // is_sign 0 means not yet signed and gives the gold button; any other value shows the gray
        // signed style.
        if (resp.getIs_sign() == 0) {
            //未签到
            tvSign.setText("群签到");
            tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gold);
            tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_FFF));
        } else {
            //已签到
            tvSign.setText("已签到");
            tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gray);
            tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
        }
        // Day count of the current month, such as 30 for a 30-day month.
        int daysOfMonth = DateYMUtil.getMonthOfDay(DateYMUtil.getYear(), DateYMUtil.month());
        // With 28 days the list becomes 2 padding cells plus 28 days, 30 cells in all, which fills
        // five rows of seven.
        if (daysOfMonth == 28) {
            //当月28天时，日历前面填充2个空白天
            mCalenderList.add(new StringBooleanBean());
            mCalenderList.add(new StringBooleanBean());
        }
        lg.d("groupSign", " days = " + daysOfMonth);
        List<Integer> signedDays = resp.getMonth_list();
        lg.d("groupSign", " signedDays.size = " + signedDays.size());
        // Each day cell is marked when its day number appears anywhere in month_list, so [3, 15]
        // highlights days 3 and 15. Duplicates just set the mark again, and numbers outside
        // 1..daysOfMonth never match.
        for (int i = 0; i < daysOfMonth; i++) {
            StringBooleanBean dayBean = new StringBooleanBean((i + 1) + "");
            dayBean.setChoose(false);
            for (int j = 0; j < signedDays.size(); j++) {
                if ((i + 1) == signedDays.get(j)) {
                    dayBean.setChoose(true);
                }
            }
            mCalenderList.add(dayBean);
        }
        lg.d("groupSign", " mCalenderList.size = " + mCalenderList.size());
        calenderAdapter.setNewData(mCalenderList);
    }

    /**
     * Both cases keep rl exactly 15 dp taller than ll; the rank grid adds 90 dp to each.
     */
    private void dealHeight(boolean hasRank) {
        ViewGroup.LayoutParams rlParams = rl.getLayoutParams();
        ViewGroup.LayoutParams llParams = ll.getLayoutParams();
        if (hasRank) {
            rlParams.height = DisplayUtils.dip2px(getActivity(), 430);
            llParams.height = DisplayUtils.dip2px(getActivity(), 415);
        } else {
            rlParams.height = DisplayUtils.dip2px(getActivity(), 340);
            llParams.height = DisplayUtils.dip2px(getActivity(), 325);
        }
        rl.setLayoutParams(rlParams);
        ll.setLayoutParams(llParams);
    }

    private void initCalenderRv() {
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApps.getInstance(), 7);
        rvCalender.setLayoutManager(layoutManager);
        calenderAdapter = new BaseQuickAdapter<StringBooleanBean, BaseViewHolder>(R.layout.item_dialog_group_sign_calender, mCalenderList) {
            @Override
            protected void convert(BaseViewHolder helper, StringBooleanBean item) {
                // Only cells with non-empty content get text and colour, so padding cells without
                // content stay unstyled.
                if (!TextUtils.isEmpty(item.getContent())) {
                    TextView tv = helper.getView(R.id.tv);
                    tv.setText(item.getContent());
                    if (item.isChoose()) {
                        tv.setBackgroundResource(R.mipmap.ic_group_sign_choose);
                        // A signed day gets the check-in background and red text; other days keep
                        // plain dark text.
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_E43037));
                    } else {
                        tv.setTextColor(BaseApps.getInstance().getColor(R.color.c_333333));
                    }
                }
            }
        };
        rvCalender.setAdapter(calenderAdapter);
    }

    private void initRv() {
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApps.getInstance(), 3);
        rv.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<GroupSignResp.RankListDTO, BaseViewHolder>(R.layout.item_dialog_group_sign_rank, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupSignResp.RankListDTO item) {
                helper.setText(R.id.tv, item.getName());
                helper.setText(R.id.tv_day, item.getSerials_title());
                if (!TextUtils.isEmpty(item.getUpic())) {
                    // The avatar is loaded only when a URL is present; otherwise the item keeps
                    // whatever the view already shows.
                    new GlideUtils().displayCircleImage(GroupSignDialog.this.getContext(), item.getUpic(), (ImageView) helper.getView(R.id.iv));
                }
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Does nothing before the views are bound or once the fragment has no activity. It restyles
     * the button and marks resp signed, so a tap on it no longer signs again.
     */
    public void hasSign() {
        if (getActivity() != null && tvSign != null) {
            resp.setIs_sign(1);
            tvSign.setText("已签到");
            tvSign.setBackgroundResource(R.drawable.gradient_radius23dp_gray);
            tvSign.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
        }
    }

    private void initListener() {
        tvSign.setOnClickListener(this);
        llClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                //未签到时回调签到
                if (mListener != null && resp.getIs_sign() == 0) {
                    mListener.onSign();
                }
                break;
            case R.id.rl_goods:
                //跳去商品详情页
                if (mListener != null) {
                    H5Bean bean = new H5Bean(resp.getGoods().getDomain(), resp.getGoods().getTitle());
                    bean.setImg(resp.getUpic());
                    mListener.onGoodsBuy(bean);
                }
                break;
            // Unlike the reward dialog, closing here calls no listener.
            case R.id.ll_close:
                dismiss();
                break;
        }
    }
}
