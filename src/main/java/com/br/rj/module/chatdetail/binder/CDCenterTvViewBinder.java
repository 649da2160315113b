/*
 * Renders a centred single-line notice row in the chat detail list, showing a ChatDetailItem's
 * text in one TextView. System type 21000 gets a prefix: "你" when the item's id matches the id
 * stored under "UID" in SPUtils, otherwise the member's name in double quotes. Every other item
 * shows its text unchanged.
 */
package com.br.rj.module.chatdetail.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.util.base.SPUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDCenterTvViewBinder extends ItemViewBinder<ChatDetailItem, CDCenterTvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_chat_detail_center_tv, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据源
     * @param holder
     * @param item
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, ChatDetailItem item) {
        // A null item returns before any setText, so a recycled holder keeps whatever text it
        // showed last.
        if (item == null) return;

        // 21000: system message naming a member; the current user is shown as "你"
        if (21000 == item.getSys_type()) {
            // For example, if the stored "UID" is "7", then id "7" with txt "X" shows "你X", while
            // id "8" named "A" shows "\"A\"X".
            if (item.getId().equals(SPUtils.get(BaseApps.getInstance(), "UID"))) {
                holder.tv.setText("你" + item.getTxt());
            } else {
                holder.tv.setText("\"" + item.getName() + "\"" + item.getTxt());
            }
        } else {
            holder.tv.setText(item.getTxt());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
