package com.br.rj.module.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;
import com.suke.widget.SwitchButton;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  private ChatDetailActivity target;

  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.sbDisturb = Utils.findRequiredViewAsType(source, R.id.sb_disturb, "field 'sbDisturb'", SwitchButton.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    target.rlComplaint = Utils.findRequiredViewAsType(source, R.id.rl_complaint, "field 'rlComplaint'", RelativeLayout.class);
    target.sbBlacklist = Utils.findRequiredViewAsType(source, R.id.sb_blacklist, "field 'sbBlacklist'", SwitchButton.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.llUser = null;
    target.ivAdd = null;
    target.sbDisturb = null;
    target.rlClear = null;
    target.rlComplaint = null;
    target.sbBlacklist = null;
    target.tvDelete = null;
  }
}
