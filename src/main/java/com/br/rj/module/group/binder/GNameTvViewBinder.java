/*
 * Binds contact rows of a member-adding picker, drawing only items of type 2. Each row shows name
 * and avatar. A contact whose is_group is 1 gets the grey mark and ignores taps. Other contacts
 * show the chosen or unchosen mark from their chosen flag. This binder never changes that flag
 * itself: a tap only passes the item to the listener, so the mark changes only after the flag is
 * updated and the row is bound again.
 */
package com.br.rj.module.group.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.http.bean.entity.item.AddressBookNewItem;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.group.binder.listener.IMemberClickListener;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class GNameTvViewBinder extends ItemViewBinder<ChooseAddressBean, GNameTvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private IMemberClickListener mListener;

    /**
     * Without a listener, taps on any row have no effect.
     */
    public GNameTvViewBinder() {
    }

    public GNameTvViewBinder(IMemberClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected GNameTvViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_add_member_contact, parent, false);
        return new GNameTvViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull GNameTvViewBinder.ViewHolder holder,
            @NonNull ChooseAddressBean item
    ) {
        if (item != null) {
            if (2 == item.getType()) {
                AddressBookNewItem contact = item.getItem();
                holder.tv.setText(contact.getName());
                // The avatar URL is passed as it is, with no empty check or placeholder reset
                // here.
                new GlideUtils().displayRoundImage(contact.getAvatar(), holder.iv, 4, false);
                // An is_group of 1 locks the row: grey mark shown, chosen flag ignored.
                if (1 == contact.getIs_group()) {
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_chose_gray);
                } else {
                    if (contact.isChoose()) {
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                    } else {
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                    }
                }
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty branch makes locked rows swallow the tap rather than reach the
                        // listener.
                        if (1 == contact.getIs_group()) {
                        } else if (null != mListener) {
                            // The whole wrapper item is handed over, not the inner contact, so the
                            // listener can locate the row in its own list.
                            mListener.onClick(item);
                        }
                    }
                });
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private LinearLayout ll;
        private ImageView iv;
        private ImageView ivChoose;

        ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
            iv = itemView.findViewById(R.id.iv);
            ivChoose = itemView.findViewById(R.id.iv_choose);
        }
    }
}
