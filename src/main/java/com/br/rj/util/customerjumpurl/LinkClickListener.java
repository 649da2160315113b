package com.br.rj.util.customerjumpurl;

/**
 * 类描述：点击回调
 */

public interface LinkClickListener {
    /**
     * @param url
     * @return 是否拦截： 拦截true  不拦截false
     */
    boolean onLinkClick(String url);
}
