/*
 * The user's contacts (friends), opened from the mine tab's menu. The contact book is loaded once,
 * flattened into letter rows and contact rows for a multi-type list (the same rows the group
 * member pickers use), with the letters repeated in a side index that scrolls the list. Tapping a
 * contact opens the single chat (class type "1001") with that contact.
 */
package com.br.rj.module.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.AddressBookNewResp;
import com.br.rj.http.bean.entity.AddressListReq;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.item.AddressBookNewItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.group.binder.GLetterViewBinder;
import com.br.rj.module.group.binder.GNameTvViewBinder;
import com.br.rj.module.group.binder.listener.IMemberClickListener;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 通讯录
 */
public class ContactActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;//联系人
    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;//侧边字母
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private Items mItems = new Items();
    private MultiTypeAdapter adapter;
    private List<StringItem> mSlideList = new ArrayList<>();
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getContentResId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("通讯录");
        initRv();
        initSlideRv();
        initData();
    }

    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mLinearLayoutManager);
        adapter = new MultiTypeAdapter(mItems);
        adapter.register(ChooseAddressBean.class)
                .to(new GLetterViewBinder(), new GNameTvViewBinder(new IMemberClickListener() {
                    @Override
                    public void onClick(ChooseAddressBean item) {
                        jumpChat(item.getItem());
                    }
                }))
                .withClassLinker((position, data) -> {
                    if (1 == data.getType()) {
                        return GLetterViewBinder.class;
                    } else {
                        return GNameTvViewBinder.class;
                    }
                });
        rv.setAdapter(adapter);
    }

    private void initSlideRv() {
        rvSlide.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapterSlide = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_choose_brand_no_tv, mSlideList) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                helper.setText(R.id.tv, item.getName());
                // The entry's id is its letter row's position in the main list.
                helper.getView(R.id.ll).setOnClickListener(v -> mLinearLayoutManager.scrollToPositionWithOffset(item.getId(), 0));
            }
        };
        rvSlide.setAdapter(adapterSlide);
    }

    private void initData() {
        ChatHttp.getInstance().doAddressListNew(this, new AddressListReq(), 0, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                AddressBookNewResp resp = JSONObject.parseObject(result, AddressBookNewResp.class);
                if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    rvSlide.setVisibility(View.VISIBLE);
                    dealListData(resp.getList());
                } else {
                    //暂无数据
                    llNoData.setVisibility(View.VISIBLE);
                    rvSlide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    /**
     * One letter row (type 1) per letter followed by its contact rows (type 2); rows are numbered
     * from 0 so each side-index entry points at its letter row.
     */
    private void dealListData(List<AddressBookNewResp.ListDTO> list) {
        mItems.clear();
        mSlideList.clear();
        int index = -1;
        for (AddressBookNewResp.ListDTO dto : list) {
            index += 1;
            mItems.add(new ChooseAddressBean(1, index, dto.getChr()));
            mSlideList.add(new StringItem(index, dto.getChr()));
            if (dto.getData() != null) {
                for (AddressBookNewItem item : dto.getData()) {
                    index += 1;
                    mItems.add(new ChooseAddressBean(2, index, item));
                }
            }
        }
        adapter.notifyDataSetChanged();
        adapterSlide.setNewData(mSlideList);
    }

    /**
     * 单聊：对方 id 和名字，toid 为单聊聊天室的 sid
     */
    private void jumpChat(AddressBookNewItem item) {
        String name = !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : item.getName();
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(item.getId()), name);
        req.setToid(item.getSid());
        JumpActivityUtil.startActivityNoFinishExtra(this, ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(req));
    }
}
