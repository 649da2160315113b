/*
 * Builds the new-group screen. It loads the contact book and flattens its letter groups into one
 * list of rows for a multi-type RecyclerView, and it shows the letters in a side index that
 * scrolls the main list. The top row collects the group name, contact rows report the checked
 * members back through a listener, and a contact id stored under the OTHER_ID preference is
 * preselected. Tapping the complete button checks the name and the members, joins the member ids
 * into a comma-separated string and posts the create request. On success it broadcasts a refresh
 * event and closes.
 */
package com.br.rj.module.group;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.AddressBookNewResp;
import com.br.rj.http.bean.entity.AddressListReq;
import com.br.rj.http.bean.entity.GroupCreateReq;
import com.br.rj.http.bean.entity.item.AddressBookNewItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.addressboxnew.binder.CATvViewBinder;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.module.group.binder.GCreateNameBinder;
import com.br.rj.module.group.binder.GCreateTopBinder;
import com.br.rj.module.group.binder.listener.IGroupChooseBackListener;
import com.br.rj.module.group.binder.listener.IGroupHeadBackListener;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.util.base.DiffCallback;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GroupCreateNewActivity extends ChooseHeadPicActivity {

    /**
     * Mirror of the rows the main adapter currently shows; every reload diffs against it and then
     * overwrites it, so it must keep matching the adapter's data.
     */
    protected Items oldItems = new Items();
    private MultiTypeAdapter adapter;//多类型

    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterSlide;

    /**
     * Adapter position and pixel offset of the top visible row, saved on each scroll-state change
     * and reapplied by dealListData so a reload keeps the list where the user left it.
     */
    private int lastPosition;
    private int lastOffset;
    /**
     * Message codes for mHandler: SMOOTH scrolls to mNeedScrollPosition, and FIRST_SCROLL performs
     * the first side-index jump for mFirstItem.
     */
    private static final int SMOOTH = 0;
    private static final int FIRST_SCROLL = 1;
    private int mNeedScrollPosition;
    private StringItem mFirstItem;

    private String groupName;//群名称
    private String picUrl;//头像链接
    private String uid;//群成员

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.rv)
    RecyclerView rv;//主数据
    @BindView(R.id.rv_slide)
    RecyclerView rvSlide;//侧滑数据

    @BindView(R.id.ll_complete_create)
    LinearLayout llCompleteCreate;//完成
    @BindView(R.id.tv_complete_create)
    TextView tvCompleteCreate;//完成字样
    @BindView(R.id.iv_ic_search)
    ImageView ivIcSearch;//侧滑所有列表


    /**
     * Flattened rows for the main list; mList holds one side-index entry per letter, and
     * dealListData rebuilds both together.
     */
    private List<ChooseAddressBean> mBeanList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private List<StringItem> mList = new ArrayList<>();
    /**
     * False until the side index is first tapped; the first tap goes through mHandler, and later
     * taps scroll directly.
     */
    private boolean mFirstScroll = false;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_create_new;
    }

    @Override
    protected void initEvent() {
        // Both adapters are created before initData because initData calls clearData, which pushes
        // empty lists into them; req must also exist before the request is sent.
        initRv();
        initSlideRv();
        req = new AddressListReq();
        initData();
        setBaseTitleContent("新建群聊");
        llCompleteCreate.setOnClickListener(this);
    }

    private void initData() {
        clearData();
        ChatHttp.getInstance().doAddressListNew(this, req, net_type, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                AddressBookNewResp resp = JSONObject.parseObject(result, AddressBookNewResp.class);
                if (resp != null && resp.getList() != null && resp.getList().size() > 0) {
                    ivIcSearch.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    //第一步拼接有数据的
                    dealListData(resp.getList());
                } else {
                    //暂无数据
                    ivIcSearch.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
        //这里判断是否是从聊天界面点进来的，需要预先选中一个
        String otherId = SPUtils.get(BaseApps.getInstance(), "OTHER_ID");
        if (!TextUtils.isEmpty(otherId)) {
            AddressBookNewItem item = new AddressBookNewItem();
            item.setId(Integer.parseInt(otherId));
            mChatChooseList.add(item);
            mTotalChooseList.addAll(mChatChooseList);
            llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
            tvCompleteCreate.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void initRv() {
        //主数据
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ChooseAddressBean.class)
                .to(new CATvViewBinder(), new GCreateNameBinder(new IGroupChooseBackListener() {
                    @Override
                    public void getChooseList(List<AddressBookNewItem> list) {
                        // Replaces the checked list with the binder's latest list; the button
                        // turns grey only when neither that list nor the preselected chat contact
                        // has anyone.
                        mChooseList = list;
                        //点击完成是否亮
                        if (mChooseList.size() == 0 && mChatChooseList.size() == 0) {
                            llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_e1);
                            tvCompleteCreate.setTextColor(Color.parseColor("#AAAAAA"));
                        } else {
                            llCompleteCreate.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
                            tvCompleteCreate.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }), new GCreateTopBinder(this, new IGroupHeadBackListener() {
                    @Override
                    public void onBack(String groupName) {
                        GroupCreateNewActivity.this.groupName = groupName;
                    }
                }))
                .withClassLinker((position, data) -> {
                    if (1 == data.getType()) {
                        return CATvViewBinder.class;
                    } else if (2 == data.getType()) {
                        return GCreateNameBinder.class;
                    } else {
                        return GCreateTopBinder.class;
                    }
                });
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 在滚动状态改变时调用,有三种状态:
             *  public static final int SCROLL_STATE_IDLE = 0静止没有滚动
             *  public static final int SCROLL_STATE_DRAGGING = 1正在被外部拖拽,一般为用户正在用手指滚动
             *  public static final int SCROLL_STATE_SETTLING = 2自动滚动开始
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skipped while the activity is finishing; the saved top position and offset are
                // restored after the next reload in dealListData.
                if (!isFinishing()) {
                    mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    mVisibleItemCount = lastVisibleItemPosition - mFirstVisibleItemPosition;//可见item个数
                    View topView = mLinearLayoutManager.getChildAt(0);  //获取可视的第一个view
                    if (topView != null) {
                        lastOffset = topView.getTop();  //获取与该view的顶部的偏移量
                        lastPosition = mLinearLayoutManager.getPosition(topView);  //得到该View的数组位置
                    }
                }
            }
        });
    }

    private void initSlideRv() {
        //侧滑数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        rvSlide.setLayoutManager(linearLayoutManager);
        adapterSlide = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_choose_brand_no_tv, mList) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                helper.setText(R.id.tv, item.getName());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the first tap the visible row count is estimated as screen height
                        // divided by 177, rounded down, before the jump is posted to mHandler; for
                        // example, a 1920 px screen gives 10.
                        if (!mFirstScroll) {
                            //可视item数量
                            BigDecimal bigDecimal = Tools.divideRoundDown(DisplayUtils.getScreenHeight(GroupCreateNewActivity.this), 177);
                            mVisibleItemCount = Integer.parseInt(bigDecimal.toString());
                            //记录首次点击
                            mFirstScroll = true;
                            //首次点击通过Handler跳转
                            mFirstItem = item;
                            mHandler.sendEmptyMessage(FIRST_SCROLL);
                        } else {
                            dealScroll(item);
                        }
                    }
                });
            }
        };
        rvSlide.setAdapter(adapterSlide);
    }

    /**
     * Flattens the response into one head row of type 3, then for each letter a header row of type
     * 1 followed by one type 2 row per contact. index numbers the header and contact rows
     * consecutively from 0, and each side-index entry takes its header's index as its id. For
     * example, letter A with two contacts and letter B with none give head, A(0), contact(1),
     * contact(2), B(3), so B's entry has id 3.
     */
    private void dealListData(List<AddressBookNewResp.ListDTO> list) {
        mList.clear();
        mBeanList.clear();
        if (list != null && list.size() > 0) {
            //添加群名称及图片布局
            ChooseAddressBean groupHead = new ChooseAddressBean(3, 0);
            mBeanList.add(groupHead);
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                String chr = list.get(i).getChr();//字母
                List<AddressBookNewItem> data = list.get(i).getData();
                index += 1;
                //字母
                ChooseAddressBean typeCaTv = new ChooseAddressBean(1, index, chr);
                StringItem stringItem = new StringItem(index, chr);
                stringItem.setResourceId(data != null ? data.size() : 0);//对象借用这个属性，标记该分组下的数据个数
                mList.add(stringItem);
                mBeanList.add(typeCaTv);
                if (data != null && data.size() > 0) {//数据布局
                    for (int j = 0; j < data.size(); j++) {
                        AddressBookNewItem item = data.get(j);
                        index += 1;
                        ChooseAddressBean name = new ChooseAddressBean(2, index, item);
                        mBeanList.add(name);
                    }
                }
            }
        }
        // Diffs the previous rows against the new ones through the adapter, then copies the new
        // rows into oldItems so the next diff starts from what is shown.
        Items newItems = new Items(mBeanList);
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
        adapterSlide.setNewData(mList);
        // Restores the position captured by the scroll listener; before any scroll both values are
        // 0, which is the top.
        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
    }

    private int mVisibleItemCount = 0;
    private int mFirstVisibleItemPosition = 0;
    /**
     * Messages are queued on the looper of the thread that built the activity, so the first
     * side-index jump runs after the current click handling returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SMOOTH:
                    GroupCreateNewActivity.moveToPosition(mLinearLayoutManager, mNeedScrollPosition);
                    break;
                case FIRST_SCROLL:
                    dealScroll(mFirstItem);
                    break;
            }
        }
    };

    /**
     * Scrolls the main list so the entry's header row sits at the top with zero offset. The ids
     * count from the first header, and the head row sits before it, so the header's adapter
     * position is the id plus 1.
     */
    private void dealScroll(StringItem item) {
        moveToPosition(mLinearLayoutManager, item.getId() + 1);
    }

    public static void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
    }

    /**
     * Empties both lists and pushes them to the adapters before the request, so old rows disappear
     * while loading; oldItems is brought in line for the next diff.
     */
    private void clearData() {
        mList.clear();
        mBeanList.clear();
        adapterSlide.setNewData(mList);
        adapter.setItems(mBeanList);
        Items newItems = new Items(mBeanList);
        DiffCallback.create(oldItems, newItems, adapter);
        oldItems.clear();
        oldItems.addAll(newItems);
    }

    private int net_type = 0;
    private AddressListReq req;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_complete_create) {
            doSave();
        }
    }

    /**
     * mChooseList comes from the contact binder, mChatChooseList holds the preselected chat
     * contact, and mTotalChooseList is rebuilt from both on every save.
     */
    List<AddressBookNewItem> mChooseList = new ArrayList<>();//选中列表数据
    List<AddressBookNewItem> mChatChooseList = new ArrayList<>();//聊天创建群聊
    List<AddressBookNewItem> mTotalChooseList = new ArrayList<>();//合并数据

    /**
     * 点击完成的操作
     */
    private void doSave() {
        // The name is checked before the members, so a missing name is reported first.
        if (TextUtils.isEmpty(groupName)) {
            showToast("请输入群聊名称");
            return;
        }
        //拼接数据
        mTotalChooseList.clear();
        mTotalChooseList.addAll(mChatChooseList);
        mTotalChooseList.addAll(mChooseList);
        // Reset so that an empty selection leaves uid null and fails the check below.
        uid = null;
        if (mTotalChooseList.size() > 0) {
            StringBuilder uidBuilder = new StringBuilder();
            for (AddressBookNewItem item : mTotalChooseList) {
                uidBuilder.append(item.getId());
                uidBuilder.append(",");
            }
            uid = uidBuilder.substring(0, uidBuilder.length() - 1);
        }
        if (TextUtils.isEmpty(uid)) {
            showToast("请勾选群成员");
            return;
        }

        GroupCreateReq req = new GroupCreateReq(picUrl, groupName, uid);
        doSaveHttp(req);
    }

    private void doSaveHttp(GroupCreateReq req) {
        showProgressDialog();
        GroupHttp.getInstance().doCreate(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                //刷新聊天列表
                RxBus.getInstance().post(new HeadlinesRefreshBean(8));
                finish();
            }

            @Override
            public void onError(String result) {
                dismissProgressDialog();
                showToast(result);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears OTHER_ID so a later visit does not preselect the same contact.
        SPUtils.put(BaseApps.getInstance(), "OTHER_ID", "");
    }
}
