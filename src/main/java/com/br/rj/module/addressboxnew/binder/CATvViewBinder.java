package com.br.rj.module.addressboxnew.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Letter header row (type 1) of the contact list shown when choosing people, such as the new-group
 * list; the letter is the bean's content.
 */
public class CATvViewBinder extends ItemViewBinder<ChooseAddressBean, CATvViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected CATvViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_choose_address_tv, parent, false);
        return new CATvViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CATvViewBinder.ViewHolder holder,
                                    @NonNull ChooseAddressBean item) {
        if (1 == item.getType()) {
            holder.tv.setText(item.getContent());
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
