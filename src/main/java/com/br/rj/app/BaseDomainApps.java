/*
 * Resolves which server domain the app uses by walking a string of source codes, one character per
 * source, through a Handler. Message 0 asks the source at the shared position and arms a timeout
 * as message 1. The reply passes through doDomainOrderRank, which tags it with the position it was
 * asked at, and then through doChangeDomain, which accepts only a parsed response whose is_vz
 * field equals a fixed value. A failed, rejected or silent source moves position on, and the last
 * source ends the chain with an error to the listener from initDomain. initDomain must set the
 * order, position and listener before message 0 is handled.
 */
package com.br.rj.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.constants.BaseConstants;
import com.br.rj.constants.SPConstants;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.DomainHttp;
import com.br.rj.listener.IDomainListener;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

/**
 * Application base that resolves the working domain. It tries sources one at a time in the order
 * held by mDomainOrder, each with its own timeout, and reports either the first checked result or a
 * final error to the listener given to initDomain.
 */
public class BaseDomainApps extends MultiDexApplication {
    /**
     * Caller's listener from initDomain; every callback checks it for null, so with none the chain
     * still runs and BaseConstants is still told of a success.
     */
    private IHttpListener mDomainListener;

    /**
     * Milliseconds each source gets before message 1 moves on; it is public and static, so a
     * change applies from the next source requested. For example, at 3000 a source answering after
     * 3.5 s has already been skipped.
     */
    public static int mDomainTimeOut = 3000;


    /**
     * One character per source, read with charAt(position); '1' to '4' pick fixed sources and any
     * other character falls to the spare source, so the default "12345" tries five sources, the
     * fifth being the spare one.
     */
    private static String mDomainOrder;
    /**
     * Index into mDomainOrder of the source now being tried; it is static and shared by the
     * handler and every callback, which compare it with the position their own request was made
     * at.
     */
    private static int position;
    /**
     * Set only after doChangeDomain accepts a response; message 0 then stops asking further
     * sources.
     */
    private boolean hasDomainSuccess;


    // what 0: request the domain source at the current position; what 1: timeout, move to the next source
    private Handler mDomainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            switch (msg.what) {
                case 0:
                    lg.d("doDomain mDomainHandler0 hasDomainSuccess = " + hasDomainSuccess);
                    try {
                        if (!hasDomainSuccess) {
                            // The timeout is posted before the request, so a source that never
                            // calls back, or whose request throws inside doDomainOrderRank, still
                            // moves the chain on after mDomainTimeOut.
                            mDomainHandler.sendEmptyMessageDelayed(1, mDomainTimeOut);
                            // If position has run past the end of mDomainOrder, charAt throws and the
                            // catch below only logs it, so the chain stops there.
                            doDomainOrderRank(String.valueOf(mDomainOrder.charAt(position)), position, new IDomainListener() {
                                @Override
                                public void onSuccess(int currentPosition, String msg) {
                                    lg.d("doDomain doDomainOrderRank onSuccess currentPosition= " + currentPosition + " position = " + position);
                                    // An answer from a source the chain has already moved past is
                                    // ignored, as its errors are.
                                    if (currentPosition != position) {
                                        return;
                                    }
                                    // A reply that fails the is_vz check returns without calling
                                    // this listener, so the pending timeout is what moves on to
                                    // the next source.
                                    doChangeDomain(String.valueOf(mDomainOrder.charAt(position)), msg, new IHttpListener() {
                                        @Override
                                        public void onSuccess(String temp) {
                                            BaseConstants.getDomainSuccess(msg);
                                            hasDomainSuccess = true;
                                            if (null != mDomainListener) {
                                                mDomainListener.onSuccess(msg);
                                            }
                                            // Cancels this source's timeout; without it message 1
                                            // would still fire and, at the last source, report an
                                            // error after success had already been reported.
                                            mDomainHandler.removeMessages(1);
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            // At the last source the error goes to the caller;
                                            // otherwise the next source is tried at once. Either
                                            // way this source's timeout is spent.
                                            mDomainHandler.removeMessages(1);
                                            if (position + 1 >= mDomainOrder.length()) {
                                                if (null != mDomainListener) {
                                                    mDomainListener.onError(msg);
                                                }
                                            } else {
                                                position++;
                                                mDomainHandler.sendEmptyMessage(0);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(int currentPosition, String msg) {
                                    lg.d("doDomain doDomainOrderRank onError currentPosition= " + currentPosition + " position = " + position);
                                    // Errors from a source already passed by a timeout are
                                    // dropped; for the current one the timeout is cancelled and
                                    // the next source is tried at once. Example: with "12345",
                                    // source '1' failing at position 0 moves to position 1 without
                                    // waiting 3000 ms.
                                    if (currentPosition == position) {
                                        mDomainHandler.removeMessages(1);
                                        if (position + 1 >= mDomainOrder.length()) {
                                            if (null != mDomainListener) {
                                                mDomainListener.onError(msg);
                                            }
                                        } else {
                                            position++;
                                            mDomainHandler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        lg.d("doDomain doDomainOrderRank e = " + e.getLocalizedMessage());
                    }
                    break;
                case 1:
                    lg.d("doDomain mDomainHandler1 position= " + position);
                    // Reached only when no answer or rejection arrived in time. At the last index
                    // the listener gets an empty error message; otherwise the next source is
                    // requested, and the old one's late reply is then ignored by the position
                    // checks.
                    if (position + 1 >= mDomainOrder.length()) {
                        if (null != mDomainListener) {
                            mDomainListener.onError("");
                        }
                    } else {
                        position++;
                        mDomainHandler.sendEmptyMessage(0);
                    }
                    break;
            }

        }
    };


    /**
     * Maps one order character to a source request and tags its callbacks with the position it was
     * asked at. order is always a single character here, so "1".startsWith(order) acts as an
     * equality test, and anything other than '1' to '4' goes to the spare source. Exceptions are
     * swallowed with no callback, leaving the timeout to advance the chain.
     */
    private void doDomainOrderRank(String order, int currentPosition, IDomainListener listener) {
        try {

            lg.d("doDomain order = " + order);
            if ("1".startsWith(order)) {
                doInitFirstDomain(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (null != listener) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != listener) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else if ("2".startsWith(order)) {
                doInitSecondShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (null != listener) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != listener) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else if ("3".startsWith(order)) {
                doInitThirdShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (null != listener) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != listener) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });


            } else if ("4".startsWith(order)) {
                doInitOssShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (null != listener) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != listener) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            } else {
                doInitFourShow(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (null != listener) {
                            listener.onSuccess(currentPosition, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != listener) {
                            listener.onError(currentPosition, msg);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }


    }

    /**
     * Starts a run: it reads the saved order, falling back to "12345" when none is stored or it is
     * empty, resets position, listener and success flag, then posts message 0. These fields are
     * shared state reset in place, so they are set before the message is handled.
     */
    public void initDomain(IHttpListener listener) {
        String str = SPUtils.get(BaseApps.getInstance(), SPConstants.DOMAIN_ORDER);
        if (TextUtils.isEmpty(str)) {
            mDomainOrder = "12345";
        } else {
            mDomainOrder = str;
        }
        lg.d("doDomain domainOrder = " + mDomainOrder);
        position = 0;
        mDomainListener = listener;
        hasDomainSuccess = false;
        mDomainHandler.sendEmptyMessage(0);
    }

    /**
     * Checks a source's raw JSON reply. Empty text calls doDefaultOrder(type) and reports an
     * error. A parsed response missing is_vz, or with a different is_vz, returns with no callback
     * at all. On a match success is reported first, then the order is updated: a
     * domain_order_change of 0 or an empty domain_order keeps the default for type, and otherwise
     * doChangeDomainOrder applies the response.
     */
    private void doChangeDomain(String type, String msg, IHttpListener listener) {
        lg.d("doDomain domainOrder  msg= " + msg);
        lg.d("doDomain domainOrder  msg= " + msg);
        if (!TextUtils.isEmpty(msg)) {
            DomainResp domainBean = JSONObject.parseObject(msg, DomainResp.class);
            if (null == domainBean || null == domainBean.getIs_vz() || TextUtils.isEmpty(domainBean.getIs_vz())) {
                return;
            }
            if (!"6d34b7d89b3edb5fe24fc0121d02a957".equals(domainBean.getIs_vz())) {
                return;
            }
            listener.onSuccess("");
            lg.d("doDomain domainOrder  msg1= " + domainBean.getDomain_order_change());
            lg.d("doDomain domainOrder  msg2= " + domainBean.getDomain_order());
            if (0 == domainBean.getDomain_order_change() || null == domainBean.getDomain_order() || TextUtils.isEmpty(domainBean.getDomain_order())) {
                BaseConstants.doDefaultOrder(type);
            } else {
                BaseConstants.doChangeDomainOrder(domainBean, type);
            }


        } else {
            BaseConstants.doDefaultOrder(type);
            listener.onError("");
        }

    }

    /**
     * doDomain
     */
    public void doInitFirstDomain(IHttpListener listener) {
        // Source '1': forwards the DomainHttp doDomain result unchanged; the null checks let
        // callers pass no listener.
        DomainHttp.getInstance().doDomain(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                if (null != listener) {
                    listener.onError(result);
                }
            }
        });
    }

    public void doInitSecondShow(IHttpListener listener) {
        // Source '2': the same pass-through around DomainHttp.doUpdate.
        DomainHttp.getInstance().doUpdate(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }


            @Override
            public void onError(String result) {
                if (null != listener) {
                    listener.onError(result);
                }
            }


        });
    }

    public void doInitThirdShow(IHttpListener listener) {
        // Source '3': the same pass-through around DomainHttp.doUpdate3.
        DomainHttp.getInstance().doUpdate3(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                if (null != listener) {
                    listener.onError(result);
                }
            }


        });
    }

    public void doInitFourShow(IHttpListener listener) {
        // Spare source, used for '5' and any character other than '1' to '4'; a pass-through
        // around doUpdateSpare.
        DomainHttp.getInstance().doUpdateSpare(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                if (null != listener) {
                    listener.onError(result);
                }
            }

        });
    }

    public void doInitOssShow(IHttpListener listener) {
        // Source '4': the URL is read from BaseConstants.getConfigOss on every call, so a changed
        // config is used on the next attempt; the doConfigOss result is forwarded unchanged.
        String ossUrl = BaseConstants.getConfigOss();
        DomainHttp.getInstance().doConfigOss(this, ossUrl, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                if (null != listener) {
                    listener.onError(result);
                }
            }

        });
    }

    /**
     * 表情http
     */
    public void doEmojiHttp(IHttpListener httpListener) {
        ChatHttp.getInstance().doEmojiList(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                // Caches the raw list under SMILE_LIST before telling the caller, so readers of
                // that preference see it by the time onSuccess runs; on error nothing is stored.
                SPUtils.put(BaseApps.getInstance(), SPConstants.SMILE_LIST, result);
                if (null != httpListener) {
                    httpListener.onSuccess(result);
                }
            }

            @Override
            public void onError(String result) {
                if (null != httpListener) {
                    httpListener.onError(result);
                }
            }
        });

    }

    /**
     * 屏蔽
     */
    public void doShieldHttp() {
        // Fire-and-forget: a success overwrites DOMAIN_SHIELD_LIST with the raw result, and an
        // error keeps the previous value and reports nothing.
        ChatHttp.getInstance().doShieldList(this, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                SPUtils.put(BaseApps.getInstance(), SPConstants.DOMAIN_SHIELD_LIST, result);
            }

            @Override
            public void onError(String result) {

            }
        });
    }


}
