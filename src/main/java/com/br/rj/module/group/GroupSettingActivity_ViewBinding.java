package com.br.rj.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;
import com.suke.widget.SwitchButton;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.sbOpen = Utils.findRequiredViewAsType(source, R.id.sb_focus, "field 'sbOpen'", SwitchButton.class);
    target.rlClearMember = Utils.findRequiredViewAsType(source, R.id.rl_clear_member, "field 'rlClearMember'", RelativeLayout.class);
    target.rlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    target.llSeeMember = Utils.findRequiredViewAsType(source, R.id.ll_see_member, "field 'llSeeMember'", LinearLayout.class);
    target.llAllMute = Utils.findRequiredViewAsType(source, R.id.ll_all_mute, "field 'llAllMute'", LinearLayout.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.sbSeeMember = Utils.findRequiredViewAsType(source, R.id.sb_see_member, "field 'sbSeeMember'", SwitchButton.class);
    target.sbAllMute = Utils.findRequiredViewAsType(source, R.id.sb_all_mute, "field 'sbAllMute'", SwitchButton.class);
    target.sbInvite = Utils.findRequiredViewAsType(source, R.id.sb_invite, "field 'sbInvite'", SwitchButton.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInvite = null;
    target.tvMax = null;
    target.tvName = null;
    target.tvSubmit = null;
    target.sbOpen = null;
    target.rlClearMember = null;
    target.rlClear = null;
    target.rlTransfer = null;
    target.llSeeMember = null;
    target.llAllMute = null;
    target.llVerify = null;
    target.sbSeeMember = null;
    target.sbAllMute = null;
    target.sbInvite = null;
    target.iv = null;
  }
}
