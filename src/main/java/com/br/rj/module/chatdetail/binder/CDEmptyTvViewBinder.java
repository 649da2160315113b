/*
 * Fallback row for chat items this binder set has no view for: it inflates a plain text layout and
 * always shows one fixed notice that the message type isn't supported in this version.
 */
package com.br.rj.module.chatdetail.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.http.bean.entity.item.ChatDetailItem;

import me.drakeet.multitype.ItemViewBinder;

public class CDEmptyTvViewBinder extends ItemViewBinder<ChatDetailItem, CDEmptyTvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_chat_detail_empty_tv, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据源
     * @param holder
     * @param item
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, ChatDetailItem item) {
        // No field of the item is read, so every item, null included, binds to the same text.
        holder.tv.setText("该版本不支持该消息类型");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
