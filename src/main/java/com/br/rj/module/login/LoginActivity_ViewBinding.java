package com.br.rj.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.llShowAgain = Utils.findRequiredViewAsType(source, R.id.ll_show_again, "field 'llShowAgain'", LinearLayout.class);
    target.ivShowAgain = Utils.findRequiredViewAsType(source, R.id.iv_show_again, "field 'ivShowAgain'", ImageView.class);
    target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvCodePsw = Utils.findRequiredViewAsType(source, R.id.tv_code_psw, "field 'tvCodePsw'", TextView.class);
    target.tvPsw = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPsw'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", EditText.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llPswAgain = Utils.findRequiredViewAsType(source, R.id.ll_psw_again, "field 'llPswAgain'", LinearLayout.class);
    target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvGetCodeAgain = Utils.findRequiredViewAsType(source, R.id.tv_get_code_login_again, "field 'tvGetCodeAgain'", TextView.class);
    target.llTvPsw = Utils.findRequiredViewAsType(source, R.id.ll_tv_psw, "field 'llTvPsw'", LinearLayout.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.llElse = Utils.findRequiredViewAsType(source, R.id.ll_else, "field 'llElse'", LinearLayout.class);
    target.llDeal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'llDeal'", LinearLayout.class);
    target.tvPswText = Utils.findRequiredViewAsType(source, R.id.tv_psw_text, "field 'tvPswText'", TextView.class);
    target.tvUserDeal = Utils.findRequiredViewAsType(source, R.id.tv_user_deal, "field 'tvUserDeal'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.llShow = null;
    target.llShowAgain = null;
    target.ivShowAgain = null;
    target.llGetCode = null;
    target.tv = null;
    target.tvCodePsw = null;
    target.tvPsw = null;
    target.tvForget = null;
    target.etPhone = null;
    target.etPsw = null;
    target.etPswAgain = null;
    target.etInvite = null;
    target.etCode = null;
    target.tvTitle = null;
    target.llCode = null;
    target.llPswAgain = null;
    target.llPsw = null;
    target.llInvite = null;
    target.tvVersion = null;
    target.tvGetCodeAgain = null;
    target.llTvPsw = null;
    target.tvNew = null;
    target.ivTop = null;
    target.tvCheck = null;
    target.llElse = null;
    target.llDeal = null;
    target.tvPswText = null;
    target.tvUserDeal = null;
    target.tvPrivacyPolicy = null;
    target.cb = null;
  }
}
