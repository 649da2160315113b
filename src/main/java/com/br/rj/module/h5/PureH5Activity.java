/*
 * Shows one web page in a WebView under a native title bar and progress bar. initEvent parses the
 * JSON extra under H5Constants.EXTRA_JUMP_H5 into an H5Bean, sets the share icon, calls initView
 * to configure the WebView and load the bean's URL, and then sets the title. The chrome client
 * feeds page titles and load progress back to the native views. Lifecycle overrides pause, resume
 * and destroy the WebView along with the activity.
 */
package com.br.rj.module.h5;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.module.h5.base.H5Constants;
import com.br.rj.module.h5.base.MyWebChromeClient;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.lg;

/**
 * 纯粹H5页面
 */
public class PureH5Activity extends BaseActivity {

    /**
     * Bound by ButterKnife from the layout returned by getContentResId; shown with the load
     * percentage and hidden at 100.
     */
    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.mbd)
    WebView mBdwebview;


    public H5Bean resp;
    private String tempUrl = "";



    @Override
    protected int getContentResId() { return R.layout.activity_h5_pure; }

    protected void initMainEvent() {

    }


    @Override
    protected void initEvent() {
        // 获取 携带的参数
        resp = JSONObject.parseObject(getIntent().getStringExtra(H5Constants.EXTRA_JUMP_H5), H5Bean.class);
        tempUrl = resp.getUrl();
        lg.d("PureH5Activity tempUrl = " + tempUrl);
        // The share icon is added only when getHideShareIcon returns 0; any other value leaves the
        // title bar without it.
        if(0 == resp.getHideShareIcon()){
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }
        initView();
        // Starts with the bean's title; once the page reports its own title, setUrlBaseTitle may
        // replace it.
        setBaseTitleContent(resp.getTitle());
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(PureH5Activity.this, true);
    }

    @Override
    public boolean showDarkWindowStatus(){  return false; }

    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        // After the base class handling runs, the activity finishes instead of continuing.
        this.finish();
    }
    @Override
    protected void onResume() {
        // Releases the focus taken in onPause and clears the manager, so the next pause creates
        // and requests it afresh.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        // resumeTimers undoes pauseTimers from onPause; those calls act on the JavaScript timers
        // of every WebView in the process, not just this one.
        mBdwebview.resumeTimers();
        mBdwebview.onResume();
    }
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    @Override
    protected void onPause() {
        // Each pause requests transient audio focus on the music stream with a listener that
        // ignores every change; other players that respect focus get a transient loss until
        // onResume abandons it.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager
                .requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        mBdwebview.onPause();
        mBdwebview.pauseTimers();
    }



    private void initView() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.getSettings().setBlockNetworkImage(false);//解决图片不显示
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);
        mBdwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        mBdwebview.getSettings().setTextZoom(100);
        mBdwebview.getSettings().setJavaScriptEnabled(true);

        // Appends the marker with no separator to the default user agent, so pages can tell they
        // run inside this app.
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString() + "rjbr/android");
        lg.d("PayH5Activity", "setUserAgentString ："+ mBdwebview.getSettings().getUserAgentString());

        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                           WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        }) {

            // Both older overloads forward to the one-argument version, which is empty, so no file
            // is returned to the page through these paths.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);
                setUrlBaseTitle(title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar becomes INVISIBLE, which keeps its layout space; any other value,
                // e.g. 40, shows the bar at 40.
                if (newProgress == 100) {
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

        });
        mBdwebview.loadUrl(tempUrl);
    }



    private void setUrlBaseTitle(String title) {
        // Skips empty titles and any title containing the lowercase text "blank", such as
        // "about:blank"; the check is case-sensitive, so "Blank" passes.
        if (!TextUtils.isEmpty(title) && !title.contains("blank") ) {
            setBaseTitleContent(title);
        }
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and closes the activity only when no
        // earlier page remains.
        if (mBdwebview.canGoBack()) {
            mBdwebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and released before the base class teardown runs; the null
        // check makes a repeated call harmless.
        if (mBdwebview != null) {
            mBdwebview.destroy();

            mBdwebview = null;
        }
        super.onDestroy();
    }


}
