/*
 * Binds contact rows of a group-creation picker and keeps this binder's own list of picked
 * contacts. Only items of type 2 are drawn, each with name, picture and one of three marks: grey,
 * chosen or unchosen. A contact whose id equals the stored "OTHER_ID" value is made grey, and that
 * value is then cleared so that only the first matching bind uses it. Tapping a row that is not
 * grey flips its chosen flag and adds it to or removes it from the list. After each change the
 * whole list goes to the listener.
 */
package com.br.rj.module.group.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.item.AddressBookNewItem;
import com.br.rj.module.addressboxnew.entity.ChooseAddressBean;
import com.br.rj.module.group.binder.listener.IGroupChooseBackListener;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.SPUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class GCreateNameBinder extends ItemViewBinder<ChooseAddressBean, GCreateNameBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    /**
     * Picked contacts in tap order, shared by all rows and kept for the binder's lifetime. The
     * listener receives this same list object on every change, not a copy.
     */
    private List<AddressBookNewItem> chooseList = new ArrayList<>();
    private IGroupChooseBackListener listener;

    public GCreateNameBinder() {
    }

    /**
     * With the no-argument constructor, choices are still tracked in chooseList but never
     * reported.
     */
    public GCreateNameBinder(IGroupChooseBackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected GCreateNameBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_group_create_name, parent, false);
        return new GCreateNameBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull GCreateNameBinder.ViewHolder holder,
                                    @NonNull ChooseAddressBean item) {
        // Items of any other type are left unbound here.
        if (2 == item.getType()) {
            AddressBookNewItem contact = item.getItem();
            holder.tv.setText(contact.getName());

            // A contact without a picture gets the placeholder back, which a recycled row may have
            // replaced with another contact's picture.
            if (!TextUtils.isEmpty(contact.getUpic())) {
                new GlideUtils().displayRoundImage(contact.getUpic(), holder.iv, 4, false);
            } else {
                Glide.with(holder.iv).clear(holder.iv);
                holder.iv.setImageResource(R.mipmap.pic_mr);
            }

            // The stored value is compared to the id as text. For example, a contact with id 42
            // matches a stored "42", and an empty stored value matches nothing.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(),
                    "OTHER_ID")) && SPUtils.get(BaseApps.getInstance(), "OTHER_ID").equals(
                    String.valueOf(contact.getId()))) {
                contact.setGreyChoose(true);
                // Once cleared, the grey state lives only in the contact's own flag, which later
                // binds of the same contact read.
                SPUtils.put(BaseApps.getInstance(), "OTHER_ID", "");
            }

            // Grey takes priority over the chosen flag, so a grey contact never shows the chosen
            // or unchosen mark.
            if (contact.isGreyChoose()) {
                holder.ivChoose.setImageResource(R.mipmap.ic_member_chose_gray);
            } else {
                if (contact.isChoose()) {
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                }
            }

            holder.ll.setOnClickListener(v -> {
                // Taps on grey rows do nothing: their state never changes and the listener is not
                // called.
                if (!contact.isGreyChoose()) {
                    //取反状态
                    if (contact.isChoose()) {
                        contact.setChoose(false);
                        // Removal goes through the list's equality check and drops the first
                        // matching entry.
                        chooseList.remove(contact);
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                    } else {
                        contact.setChoose(true);
                        chooseList.add(contact);
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                    }

                    // The listener is called after the mark is already updated, so it sees the
                    // list including this tap.
                    if (listener != null) {
                        listener.getChooseList(chooseList);
                    }
                }
            });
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
