package com.br.rj.util.base;

import android.os.CountDownTimer;

import com.br.rj.listener.IOnCountDownTimerListener;

/**
 * Counts down from the given number of seconds, telling the listener the whole seconds left once
 * a second and then onFinish. Build and start it on a thread with a looper (the main thread).
 */
public class CodeCountDownTimerUtil {
    private final long mTotalMillis;
    private final IOnCountDownTimerListener mListener;
    private CountDownTimer mTimer;

    public CodeCountDownTimerUtil(int seconds, IOnCountDownTimerListener listener) {
        mTotalMillis = seconds * 1000L;
        mListener = listener;
    }

    /** Starts the count from the full time again; a count still running is cancelled first. */
    public void startCodeTimer() {
        cancelCodeTimer();
        mTimer = new CountDownTimer(mTotalMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    // Rounded, so the first tick shows the full count (60 rather than 59).
                    mListener.onTick((millisUntilFinished + 500L) / 1000L);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void cancelCodeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
