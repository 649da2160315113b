package com.br.rj.module.chatdetail.base;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatDetailRefreshLayoutFragment_ViewBinding implements Unbinder {
  private ChatDetailRefreshLayoutFragment target;

  public ChatDetailRefreshLayoutFragment_ViewBinding(final ChatDetailRefreshLayoutFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatDetailRefreshLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recycleView = null;
  }
}
