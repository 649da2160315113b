package com.br.rj.listener;

/**
 * Result of one domain source in the domain chain; currentPosition is the index of the source
 * that answered.
 */
public interface IDomainListener {
    void onSuccess(int currentPosition, String msg);

    void onError(int currentPosition, String msg);
}
