/*
 * Fills every view field of GroupSignedDialog from the inflated dialog layout by resource id, and
 * clears the fields again on unbind. ButterKnife.bind(this, view) in GroupSignedDialog constructs
 * it. Each id listed here must therefore exist in dialog_group_signed with the matching view type,
 * and each bound field must stay reachable from this package.
 */
package com.br.rj.module.chat.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.rj.R;

public class GroupSignedDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private GroupSignedDialog target;

  public GroupSignedDialog_ViewBinding(GroupSignedDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or belongs to a view of another
    // type; the quoted field name appears in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_chat_video, "field 'tvVideo'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.llUserVertical = Utils.findRequiredViewAsType(source, R.id.ll_user_vertical, "field 'llUserVertical'", LinearLayout.class);
    target.ivVertical = Utils.findRequiredViewAsType(source, R.id.iv_vertical, "field 'ivVertical'", ImageView.class);
    target.tvVertical = Utils.findRequiredViewAsType(source, R.id.tv_vertical, "field 'tvVertical'", TextView.class);
    target.tvDaysVertical = Utils.findRequiredViewAsType(source, R.id.tv_days_vertical, "field 'tvDaysVertical'", TextView.class);
    target.llUserHoriz = Utils.findRequiredViewAsType(source, R.id.ll_user_horiz, "field 'llUserHoriz'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.expressAdContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressAdContainer'", FrameLayout.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupSignedDialog target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the layout's views, so they are no
    // longer reached through the fragment after unbinding.
    target.iv = null;
    target.tv = null;
    target.ivGoods = null;
    target.tvDays = null;
    target.tvGoodsTitle = null;
    target.tvVideo = null;
    target.llClose = null;
    target.rlGoods = null;
    target.rl = null;
    target.llUserVertical = null;
    target.ivVertical = null;
    target.tvVertical = null;
    target.tvDaysVertical = null;
    target.llUserHoriz = null;
    target.llBg = null;
    target.expressAdContainer = null;
    target.ivAd = null;
  }
}
