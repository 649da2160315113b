/*
 * Binds the single header row, putting the total string from a type-1 ContributionDetailTempBean
 * into the tv_contribution text view.
 */
package com.br.rj.module.mine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;

import me.drakeet.multitype.ItemViewBinder;

public class TopContributionDetailBinder extends
        ItemViewBinder<ContributionDetailTempBean, TopContributionDetailBinder.ViewHolder> {
    private static final String TAG = "TopContributionDetailBinder";


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_top_contribution_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContributionDetailTempBean item) {
        // integral is written by the activity on the first page and shown as it is, with no
        // formatting.
        holder.tvContribution.setText(item.getIntegral());
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContribution;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContribution = itemView.findViewById(R.id.tv_contribution);

        }

    }
}
