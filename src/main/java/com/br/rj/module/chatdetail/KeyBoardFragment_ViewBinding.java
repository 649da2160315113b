/*
 * Binds twenty-one views of a KeyBoardFragment by id, covering its inputs, lists and panels, and
 * releases them on unbind. It implements Unbinder directly with no parent binding, so these are
 * the only fields it touches. The constructor must receive the view that holds all these ids.
 * unbind works once: it clears target first, and any later call throws IllegalStateException.
 */
package com.br.rj.module.chatdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.rj.R;

public class KeyBoardFragment_ViewBinding implements Unbinder {
  private KeyBoardFragment target;

  public KeyBoardFragment_ViewBinding(KeyBoardFragment target, View source) {
    this.target = target;

    // Every lookup throws an IllegalStateException naming the field if the id is absent from
    // source or the view has another type. Binding therefore stops at the first mismatch, and the
    // fields bound after it stay unset.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivSmile = Utils.findRequiredViewAsType(source, R.id.iv_smile, "field 'ivSmile'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.llSmile = Utils.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rvSmile = Utils.findRequiredViewAsType(source, R.id.rv_smile, "field 'rvSmile'", RecyclerView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.llOfficial = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'llOfficial'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    // llUnChat is looked up by R.id.ll_unchat, whose casing differs from the field name.
    target.llUnChat = Utils.findRequiredViewAsType(source, R.id.ll_unchat, "field 'llUnChat'", LinearLayout.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.tvNoBB = Utils.findRequiredViewAsType(source, R.id.tv_no_bb, "field 'tvNoBB'", TextView.class);
    target.ivKeyboardUp = Utils.findRequiredViewAsType(source, R.id.iv_keyboard_up, "field 'ivKeyboardUp'", ImageView.class);
    target.ivKeyboardDown = Utils.findRequiredViewAsType(source, R.id.iv_keyboard_down, "field 'ivKeyboardDown'", ImageView.class);
    target.rvOfficial = Utils.findRequiredViewAsType(source, R.id.rv_official, "field 'rvOfficial'", RecyclerView.class);
    target.llCite = Utils.findRequiredViewAsType(source, R.id.ll_cite, "field 'llCite'", LinearLayout.class);
    target.tvCite = Utils.findRequiredViewAsType(source, R.id.tv_cite, "field 'tvCite'", TextView.class);
    target.ivCite = Utils.findRequiredViewAsType(source, R.id.iv_cite, "field 'ivCite'", ImageView.class);
  }

  @Override
  public void unbind() {
    KeyBoardFragment target = this.target;
    // Guards against a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields are null, so code that reads them after unbind gets null
    // instead of a view.
    target.ivAdd = null;
    target.ivSmile = null;
    target.ivVoice = null;
    target.tvVoice = null;
    target.et = null;
    target.llSmile = null;
    target.tvSend = null;
    target.rl = null;
    target.rvSmile = null;
    target.rvChat = null;
    target.llOfficial = null;
    target.llChat = null;
    target.llUnChat = null;
    target.llKeyboard = null;
    target.tvNoBB = null;
    target.ivKeyboardUp = null;
    target.ivKeyboardDown = null;
    target.rvOfficial = null;
    target.llCite = null;
    target.tvCite = null;
    target.ivCite = null;
  }
}
