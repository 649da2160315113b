package com.br.rj.module.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class PureH5Activity_ViewBinding implements Unbinder {
  private PureH5Activity target;

  public PureH5Activity_ViewBinding(final PureH5Activity target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", WebView.class);
  }

  @Override
  public void unbind() {
    PureH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.mBdwebview = null;
  }
}
