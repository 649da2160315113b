/*
 * Binds the alphabetical section headers of the member picker, showing an item's content text when
 * its type is 1.
 */
package com.br.rj.module.group.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;

import me.drakeet.multitype.ItemViewBinder;

public class GLetterViewBinder extends ItemViewBinder<ChooseAddressBean, GLetterViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";

    @NonNull
    @Override
    protected GLetterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_add_member_letter, parent, false);
        return new GLetterViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull GLetterViewBinder.ViewHolder holder,
            @NonNull ChooseAddressBean item
    ) {
        // Only a non-null item of type 1 sets the text. For any other item the holder keeps
        // whatever text it already had.
        if (null != item && 1 == item.getType()) {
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
