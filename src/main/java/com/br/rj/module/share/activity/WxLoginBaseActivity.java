/*
 * Abstract base for screens that wait for the WeChat login result. initWxRx subscribes to
 * WxCodeBean events on RxBus and passes each one unfiltered to the subclass's onWxCallBack,
 * logging every stage. Nothing arrives unless initWxRx is called, and onDestroy disposes the
 * subscription.
 */
package com.br.rj.module.share.activity;

import com.br.rj.module.share.entity.WxCodeBean;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.lg;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 微信登陆返回页面的基类
 *
 */
public abstract class WxLoginBaseActivity extends BaseActivity {
    public CompositeDisposable compositeDisposable;

    public void initWxRx() {
        // Calling this again replaces the container, and onDestroy disposes only the latest one.
        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxCodeBean.class).subscribe(new Observer<WxCodeBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WxCodeBean wxShareBean) {
                lg.d("WXEntryActivity", "onNext：");
                onWxCallBack(wxShareBean);
            }

            @Override
            public void onError(Throwable e) {
                lg.d("WXEntryActivity", "onError：");
            }

            @Override
            public void onComplete() {
                lg.d("WXEntryActivity", "onComplete：");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null if initWxRx never ran.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    protected abstract void onWxCallBack(WxCodeBean wxShareBean);
}
