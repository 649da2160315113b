/*
 * Callbacks the home list adapter fires on row binding and tab taps.
 */
package com.br.rj.module.question.index;

public interface INotifyIndexListener {

    void notifyGood(int id);

    void loadMore(int position);

}
