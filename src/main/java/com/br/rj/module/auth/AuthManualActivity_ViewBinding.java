package com.br.rj.module.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class AuthManualActivity_ViewBinding implements Unbinder {
  private AuthManualActivity target;

  public AuthManualActivity_ViewBinding(final AuthManualActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.rlMsg = null;
    target.tvMsg = null;
    target.etName = null;
    target.etPhone = null;
    target.etNo = null;
    target.tvSubmit = null;
    target.rlSubmit = null;
  }
}
