package com.br.rj.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class GroupCreateNewActivity_ViewBinding implements Unbinder {
  private GroupCreateNewActivity target;

  public GroupCreateNewActivity_ViewBinding(final GroupCreateNewActivity target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_slide, "field 'rvSlide'", RecyclerView.class);
    target.llCompleteCreate = Utils.findRequiredViewAsType(source, R.id.ll_complete_create, "field 'llCompleteCreate'", LinearLayout.class);
    target.tvCompleteCreate = Utils.findRequiredViewAsType(source, R.id.tv_complete_create, "field 'tvCompleteCreate'", TextView.class);
    target.ivIcSearch = Utils.findRequiredViewAsType(source, R.id.iv_ic_search, "field 'ivIcSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupCreateNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.rv = null;
    target.rvSlide = null;
    target.llCompleteCreate = null;
    target.tvCompleteCreate = null;
    target.ivIcSearch = null;
  }
}
