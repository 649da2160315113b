package com.br.rj.module.h5.listener;

/**
 * H5 页面长按图片弹出的菜单的回调：保存图片、识别图中二维码。
 */
public interface IH5Listener {
    void onSave();

    void onRecognise();
}
