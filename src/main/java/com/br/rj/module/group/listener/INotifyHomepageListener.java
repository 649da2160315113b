/*
 * Declares two parameterless callbacks, notifyData and doTransfer, for implementers to define.
 */
package com.br.rj.module.group.listener;

public interface INotifyHomepageListener {

    void notifyData();

    void doTransfer();

}
