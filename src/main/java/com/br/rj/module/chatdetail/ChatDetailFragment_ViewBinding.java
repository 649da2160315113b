/*
 * Binds the top banner views of a ChatDetailFragment by id and clears them again on unbind. It
 * extends ChatDetailRefreshLayoutFragment_ViewBinding, whose constructor runs before these
 * lookups. unbind nulls this class's fields and then calls super.unbind last. Each instance works
 * once: after unbind its target is null, and a second unbind throws IllegalStateException.
 */
package com.br.rj.module.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.br.rj.R;
import com.br.rj.module.chatdetail.base.ChatDetailRefreshLayoutFragment_ViewBinding;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

public class ChatDetailFragment_ViewBinding extends ChatDetailRefreshLayoutFragment_ViewBinding {
  private ChatDetailFragment target;

  public ChatDetailFragment_ViewBinding(ChatDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent from source
    // or the view has another type, so the layout must contain all fifteen views.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llAnnouncement = Utils.findRequiredViewAsType(source, R.id.ll_announcement, "field 'llAnnouncement'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.llTopTv = Utils.findRequiredViewAsType(source, R.id.ll_top_tv, "field 'llTopTv'", LinearLayout.class);
    target.tvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tvTopContent'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.llTopArticle = Utils.findRequiredViewAsType(source, R.id.ll_top_article, "field 'llTopArticle'", LinearLayout.class);
    target.llTopCard = Utils.findRequiredViewAsType(source, R.id.ll_top_card, "field 'llTopCard'", LinearLayout.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleDes = Utils.findRequiredViewAsType(source, R.id.tv_article_des, "field 'tvArticleDes'", TextView.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", ImageView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    // ivTopClose is looked up by R.id.iv_close, so its id does not follow the field name.
    target.ivTopClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivTopClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatDetailFragment target = this.target;
    // target is cleared before the fields, so the guard trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the references to the views, so the fragment gets null from these fields after
    // unbind.
    target.rlTop = null;
    target.llTop = null;
    target.llAnnouncement = null;
    target.marqueeView = null;
    target.llTopTv = null;
    target.tvTopContent = null;
    target.tvExpand = null;
    target.llTopArticle = null;
    target.llTopCard = null;
    target.tvArticleTitle = null;
    target.tvArticleDes = null;
    target.ivArticle = null;
    target.tvCardTitle = null;
    target.ivCard = null;
    target.ivTopClose = null;

    // The parent's unbind runs only after this class has released its own fields.
    super.unbind();
  }
}
