/*
 * Binds the header row of the group-creation list, where the group name is typed. Each view holder
 * gets one text watcher, added on its first bind. After every edit the watcher sends the full text
 * of the field to the listener. The bound item itself is never read.
 */
package com.br.rj.module.group.binder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.group.GroupCreateNewActivity;
import com.br.rj.module.group.binder.listener.IGroupHeadBackListener;

import me.drakeet.multitype.ItemViewBinder;

public class GCreateTopBinder extends ItemViewBinder<ChooseAddressBean, GCreateTopBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private GroupCreateNewActivity activity;
    private IGroupHeadBackListener listener;

    public GCreateTopBinder(GroupCreateNewActivity activity, IGroupHeadBackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected GCreateTopBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_group_create_top, parent, false);
        return new GCreateTopBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
            @NonNull GCreateTopBinder.ViewHolder holder,
            @NonNull ChooseAddressBean item
    ) {
        // A holder gets its watcher on its first bind only; it reports the same field to the same
        // listener, so another on a later bind would only report each keystroke once more.
        if (holder.watched) {
            return;
        }
        holder.watched = true;
        // Only the after-change callback is used. The other two are required by the interface and
        // left empty.
        holder.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The complete current text is sent, not the changed part. Deleting every
                // character sends an empty string.
                listener.onBack(holder.et.getText().toString());
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private EditText et;
        private LinearLayout llAddPic;
        private RelativeLayout rlChangePic;
        private ImageView ivPic;
        /**
         * False on a fresh holder; set on first bind so a recycled holder is not given a second
         * watcher.
         */
        private boolean watched;

        ViewHolder(View itemView) {
            super(itemView);

            et = itemView.findViewById(R.id.et);
            llAddPic = itemView.findViewById(R.id.ll_add_pic);
            rlChangePic = itemView.findViewById(R.id.rl_change_pic);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }

    }
}
