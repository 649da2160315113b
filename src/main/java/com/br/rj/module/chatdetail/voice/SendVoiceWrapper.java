package com.br.rj.module.chatdetail.voice;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.lg;

import java.io.File;

/**
 * 录音控制器 behind the send-voice box. start() records into a new file under the app's cache
 * ("voice/"), with MediaRecorder (AAC in an MPEG-4 file), and shows the seconds and the loudness
 * while it runs. sendVoice() stops and hands the clip to the listener as
 * "&lt;seconds&gt;,&lt;file path&gt;"; a clip shorter than one second is thrown away and the listener
 * gets onError instead. cancelRecording() stops and throws the clip away. At 60 seconds the clip
 * is sent by itself. The box that owns the wrapper supplies its views (findViewById) and how it
 * closes (closeUI).
 */
public abstract class SendVoiceWrapper {

    private static final String TAG = "SendVoiceWrapper";
    /** Longest clip, in seconds; the clip is sent when it is reached. */
    public static final int MAX_SECONDS = 60;
    /** Shortest clip that is sent, in milliseconds. */
    private static final long MIN_MILLIS = 1000;

    private final Activity activity;
    private final IHttpListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            showTime(seconds);
            showVolume();
            if (seconds >= MAX_SECONDS) {
                sendVoice();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    public SendVoiceWrapper(Activity activity, IHttpListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The box's view with this id.
     */
    protected abstract View findViewById(int resId);

    /**
     * Closes the box.
     */
    public abstract void closeUI();

    /**
     * Starts a new clip; does nothing while one is being recorded.
     */
    public void start() {
        if (recording) {
            return;
        }
        File dir = new File(activity.getCacheDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            fail("无法保存录音");
            return;
        }
        file = new File(dir, System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            lg.e(TAG, "start " + e);
            releaseRecorder();
            deleteFile();
            fail("录音失败，请检查麦克风权限");
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        showHint("手指上滑，取消发送");
        showTime(0);
        handler.post(ticker);
    }

    /**
     * Stops the recorder. With notify true the clip goes to the listener (or is thrown away when
     * it is too short) and the box closes; with notify false the clip is only kept on disk.
     */
    public void stop(boolean notify) {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(ticker);
        long millis = System.currentTimeMillis() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet
            stopped = false;
        }
        releaseRecorder();
        if (!notify) {
            return;
        }
        if (!stopped || millis < MIN_MILLIS || file == null || !file.exists() || file.length() == 0) {
            deleteFile();
            closeUI();
            if (listener != null) {
                listener.onError("录音时间太短");
            }
            return;
        }
        closeUI();
        if (listener != null) {
            int seconds = (int) Math.max(1, Math.min(MAX_SECONDS, Math.round(millis / 1000.0)));
            listener.onSuccess(seconds + "," + file.getAbsolutePath());
        }
    }

    /**
     * Stops and hands the clip on.
     */
    public void sendVoice() {
        stop(true);
    }

    /**
     * Stops and throws the clip away; closes the box when closeUI is true.
     */
    public void cancelRecording(boolean closeUI) {
        stop(false);
        deleteFile();
        if (closeUI) {
            closeUI();
        }
    }

    private void fail(String msg) {
        closeUI();
        if (listener != null) {
            listener.onError(msg);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (file != null && file.exists() && !file.delete()) {
            lg.d(TAG, "could not delete " + file);
        }
        file = null;
    }

    private void showTime(int seconds) {
        View view = findViewById(R.id.tv_voice_time);
        if (view instanceof TextView) {
            ((TextView) view).setText(seconds + "''");
        }
    }

    private void showHint(String hint) {
        View view = findViewById(R.id.tv_voice_hint);
        if (view instanceof TextView) {
            ((TextView) view).setText(hint);
        }
    }

    /**
     * The microphone icon grows from 60% to full size with the loudness of the last 200ms.
     */
    private void showVolume() {
        View view = findViewById(R.id.iv_voice_volume);
        if (view instanceof ImageView && recorder != null) {
            int amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                amplitude = 0;
            }
            float scale = 0.6f + 0.4f * Math.min(1f, amplitude / 12000f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
