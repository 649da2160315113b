/*
 * Wraps voice recording in a translucent, centred dialog whose SendVoiceWrapper is built on first
 * creation and looks up its views through the dialog. show() starts recording, while hide() and
 * dismiss() stop it. sendVoice and cancelVoice forward to the wrapper once it exists and a
 * listener was given.
 */
package com.br.rj.module.chat.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.br.rj.R;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chatdetail.voice.SendVoiceWrapper;

public class SendVoiceDialog extends AppCompatDialog {

    private static final String TAG = "SendVoiceDialog";

    private Activity parentActivity = null;

    /**
     * 发送录音控制器
     */
    protected SendVoiceWrapper sendVoiceWrapper = null;
    private IHttpListener listener;

    public SendVoiceDialog(Activity parentActivity, IHttpListener listener) {
        super(parentActivity, android.R.style.Theme_Translucent_NoTitleBar);
        this.parentActivity = parentActivity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);

        init();
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, which builds the wrapper, so the wrapper
        // is non-null by this call.
        sendVoiceWrapper.start();
    }


    private void init() {
        initViews();
        initListeners();
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding stops recording but keeps the dialog, so a later show() restarts recording.
        // Before the first show there is no wrapper and nothing records.
        if (sendVoiceWrapper != null) sendVoiceWrapper.stop(false);
    }

    protected void initViews() {
        setContentView(R.layout.dialog_send_voice);
        setCanceledOnTouchOutside(false);

        this.sendVoiceWrapper = new SendVoiceWrapper(parentActivity, listener) {

            @Override
            protected View findViewById(int resId) {
                // The wrapper's view lookups resolve inside this dialog's content view, which
                // initViews sets just before creating the wrapper.
                return SendVoiceDialog.this.findViewById(resId);
            }

            @Override
            public void closeUI() {
                // closeUI routes through this dialog's hide override rather than dismiss, keeping
                // the dialog object for reuse.
                SendVoiceDialog.this.hide();
            }

        };
    }

    protected void initListeners() {
    }


    @Override
    public void dismiss() {
        // Stop runs before super.dismiss(), so recording ends while the window still exists; the
        // guard covers a dismissal with no earlier show.
        if (sendVoiceWrapper != null) sendVoiceWrapper.stop(false);
        super.dismiss();
    }

    public void sendVoice() {
        // Does nothing without a listener or before the wrapper has been built.
        if (listener != null && sendVoiceWrapper != null) sendVoiceWrapper.sendVoice();
    }


    public void cancelVoice() {
        if (listener != null && sendVoiceWrapper != null) sendVoiceWrapper.cancelRecording(true);
    }

}
