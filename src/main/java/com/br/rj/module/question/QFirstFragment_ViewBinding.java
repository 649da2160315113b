/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor finds each
 * view by id and type in the source view and assigns it to the matching field; ButterKnife throws
 * if a required view is missing or has the wrong type. unbind sets those fields back to null, and
 * the class is spent afterwards.
 */
package com.br.rj.module.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.rj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QFirstFragment_ViewBinding implements Unbinder {
  private QFirstFragment target;

  @UiThread
  public QFirstFragment_ViewBinding(QFirstFragment target, View source) {
    this.target = target;

    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.llFloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'llFloat'", LinearLayout.class);
  }

  /**
   * Must be called at most once: the first call drops the target reference, so a second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    QFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.refreshLayout = null;
    target.rv = null;
    target.ivGoTop = null;
    target.ivInvite = null;
    target.ivVideo = null;
    target.llFloat = null;
  }
}
