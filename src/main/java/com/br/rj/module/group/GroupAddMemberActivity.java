/*
 * Adds contacts to an existing group. The contact book is loaded for the group given under
 * "groupId" (the server marks contacts already in it with is_group 1), flattened into letter rows
 * and contact rows for a multi-type list, with the letters repeated in a side index that scrolls
 * the list. Tapping a contact ticks or unticks it, the title-bar button shows how many are ticked,
 * and pressing it sends the ticked ids, comma-joined, to be pulled into the group; success closes
 * the screen.
 */
package com.br.rj.module.group;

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
import com.br.rj.http.bean.entity.item.AddressBookNewItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.group.binder.GLetterViewBinder;
import com.br.rj.module.group.binder.GNameTvViewBinder;
import com.br.rj.module.group.binder.listener.IMemberClickListener;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 添加群成员
 */
public class GroupAddMemberActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;//联系人
    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;//侧边字母
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private String mGroupId;
    private Items mItems = new Items();
    private MultiTypeAdapter adapter;
    private List<StringItem> mSlideList = new ArrayList<>();
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Ticked contacts in the order they were ticked.
     */
    private List<AddressBookNewItem> mChooseList = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_add_member;
    }

    @Override
    protected boolean showBaseRightComplete() {
        return true;
    }

    @Override
    protected void initEvent() {
        mGroupId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("添加群成员");
        setBaseRightCompleteGreyText("完成");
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
                        onMemberClick(item);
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
        AddressListReq req = new AddressListReq();
        // With the group id the server marks the contacts already in the group.
        req.setGroup_id(mGroupId);
        ChatHttp.getInstance().doAddressListNew(this, req, 0, new IHttpListener() {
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
     * Contacts already in the group never reach here (the binder ignores their taps).
     */
    private void onMemberClick(ChooseAddressBean bean) {
        AddressBookNewItem item = bean.getItem();
        if (item.isChoose()) {
            item.setChoose(false);
            mChooseList.remove(item);
        } else {
            item.setChoose(true);
            mChooseList.add(item);
        }
        int position = mItems.indexOf(bean);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
        if (mChooseList.size() > 0) {
            setBaseRightCompleteText("完成(" + mChooseList.size() + ")");
        } else {
            setBaseRightCompleteGreyText("完成");
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (mChooseList.isEmpty()) {
            showToast("请勾选群成员");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (AddressBookNewItem item : mChooseList) {
            builder.append(item.getId());
            builder.append(",");
        }
        String uid = builder.substring(0, builder.length() - 1);
        showProgressDialog();
        GroupHttp.getInstance().doAddMember(this, mGroupId, uid, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                showToast("添加成功");
                finish();
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                showToast(result);
            }
        });
    }
}
