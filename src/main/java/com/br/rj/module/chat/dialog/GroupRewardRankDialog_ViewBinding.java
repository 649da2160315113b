package com.br.rj.module.chat.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class GroupRewardRankDialog_ViewBinding implements Unbinder {
  private GroupRewardRankDialog target;

  public GroupRewardRankDialog_ViewBinding(final GroupRewardRankDialog target, View source) {
    this.target = target;

    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupRewardRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.tv = null;
    target.tvDate = null;
    target.tvDes = null;
    target.rv = null;
    target.tvLook = null;
  }
}
