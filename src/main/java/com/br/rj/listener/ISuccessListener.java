package com.br.rj.listener;

/**
 * Told when an edit succeeds, with the value that was accepted.
 */
public interface ISuccessListener {
    void onSuccess(String str);
}
