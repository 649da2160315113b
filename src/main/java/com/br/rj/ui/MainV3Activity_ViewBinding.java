package com.br.rj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.br.rj.R;

public class MainV3Activity_ViewBinding implements Unbinder {
  private MainV3Activity target;

  public MainV3Activity_ViewBinding(final MainV3Activity target, View source) {
    this.target = target;

    target.llTabFirst = Utils.findRequiredViewAsType(source, R.id.ll_tab_first, "field 'llTabFirst'", LinearLayout.class);
    target.llTabSecond = Utils.findRequiredViewAsType(source, R.id.ll_tab_second, "field 'llTabSecond'", LinearLayout.class);
    target.llTabThird = Utils.findRequiredViewAsType(source, R.id.ll_tab_third, "field 'llTabThird'", LinearLayout.class);
    target.llTabFour = Utils.findRequiredViewAsType(source, R.id.ll_tab_four, "field 'llTabFour'", LinearLayout.class);
    target.ivTabFirst = Utils.findRequiredViewAsType(source, R.id.iv_tab_first, "field 'ivTabFirst'", ImageView.class);
    target.ivTabSecond = Utils.findRequiredViewAsType(source, R.id.iv_tab_second, "field 'ivTabSecond'", ImageView.class);
    target.ivTabThird = Utils.findRequiredViewAsType(source, R.id.iv_tab_third, "field 'ivTabThird'", ImageView.class);
    target.ivTabFour = Utils.findRequiredViewAsType(source, R.id.iv_tab_four, "field 'ivTabFour'", ImageView.class);
    target.tvTabFirst = Utils.findRequiredViewAsType(source, R.id.tv_tab_first, "field 'tvTabFirst'", TextView.class);
    target.tvTabSecond = Utils.findRequiredViewAsType(source, R.id.tv_tab_second, "field 'tvTabSecond'", TextView.class);
    target.tvTabThird = Utils.findRequiredViewAsType(source, R.id.tv_tab_third, "field 'tvTabThird'", TextView.class);
    target.tvTabFour = Utils.findRequiredViewAsType(source, R.id.tv_tab_four, "field 'tvTabFour'", TextView.class);
  }

  @Override
  public void unbind() {
    MainV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTabFirst = null;
    target.llTabSecond = null;
    target.llTabThird = null;
    target.llTabFour = null;
    target.ivTabFirst = null;
    target.ivTabSecond = null;
    target.ivTabThird = null;
    target.ivTabFour = null;
    target.tvTabFirst = null;
    target.tvTabSecond = null;
    target.tvTabThird = null;
    target.tvTabFour = null;
  }
}
