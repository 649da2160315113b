/*
 * Binds one record row (type 2): the memo, a coin amount signed and coloured by direction, and the
 * record time. The item must carry a ListDTO, which the activity sets on every type-2 bean.
 */
package com.br.rj.module.mine.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.http.bean.entity.ContributionDetailBean;
import com.br.rj.util.base.DateYMUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ContributionDetailBinder extends
		ItemViewBinder<ContributionDetailTempBean, ContributionDetailBinder.ViewHolder> {
	private static final String TAG = "ContributionDetailBinder";


	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_contribution_detail, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContributionDetailTempBean item) {
		ContributionDetailBean.ListDTO listDTO = item.getuListDTO();
		// Beans without a ListDTO return before any view is touched.
		if (listDTO == null) {
			return;
		}
		holder.tvEvent.setText(listDTO.getMemo());
		String prefix = "";
		// Type 1 counts as a gain and shows "+" in red; any other type shows "-" in green, so type
		// 1 with coin 5 reads "+5".
		if (1 == listDTO.getType()) {
			prefix = "+";
			holder.tvNum.setTextColor(Color.parseColor("#E92A39"));
		} else {
			prefix = "-";
			holder.tvNum.setTextColor(Color.parseColor("#6CBD7A"));
		}
		holder.tvNum.setText(prefix + listDTO.getCoin());
		// add_time is in seconds; multiplying by 1000L makes the product a long in milliseconds,
		// so values above about 2,147,483 seconds cannot overflow int.
		holder.tvTime.setText(DateYMUtil.getChatLine(listDTO.getAdd_time() * 1000L));
	}


	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tvEvent;
		private TextView tvTime;
		private TextView tvNum;

		ViewHolder(@NonNull View itemView) {
			super(itemView);

			tvEvent = itemView.findViewById(R.id.tv_event);
			tvTime = itemView.findViewById(R.id.tv_time);
			tvNum = itemView.findViewById(R.id.tv_num);

		}

	}
}
