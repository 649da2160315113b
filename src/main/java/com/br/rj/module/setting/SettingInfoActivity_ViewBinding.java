package com.br.rj.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;
import com.suke.widget.SwitchButton;

public class SettingInfoActivity_ViewBinding implements Unbinder {
  private SettingInfoActivity target;

  public SettingInfoActivity_ViewBinding(final SettingInfoActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.ivSecond = null;
    target.rlHead = null;
    target.tvName = null;
    target.llName = null;
    target.tvTel = null;
    target.sb = null;
    target.llAboutUs = null;
    target.tvVersion = null;
    target.llVersion = null;
    target.llQuit = null;
    target.llDelete = null;
    target.tvSb = null;
  }
}
