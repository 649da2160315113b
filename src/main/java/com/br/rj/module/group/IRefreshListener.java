package com.br.rj.module.group;

/**
 * Called once a change has been saved, so the screen can reload what it shows.
 */
public interface IRefreshListener {

    void refreshUi();
}
