package com.br.rj.module.h5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class PayH5Activity_ViewBinding implements Unbinder {
  private PayH5Activity target;

  public PayH5Activity_ViewBinding(final PayH5Activity target, View source) {
    this.target = target;

    target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", BridgeWebView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvPlatformRules = Utils.findRequiredViewAsType(source, R.id.tv_platform_rules, "field 'tvPlatformRules'", TextView.class);
  }

  @Override
  public void unbind() {
    PayH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBdwebview = null;
    target.llNormal = null;
    target.llError = null;
    target.pb = null;
    target.tvPlatformRules = null;
  }
}
