/*
 * Empty base class; CoinRewardHttp extends it but gains no members from it.
 */
package com.br.rj.http.bean.net;

public class BaseHttp {
}
