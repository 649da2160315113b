package com.br.rj.module.group.binder.listener;

/**
 * Reports the whole group name typed in the new-group header row after every change.
 */
public interface IGroupHeadBackListener {

    void onBack(String groupName);
}
