/*
 * Callback interface with a single onEvent method taking the disposable argument.
 */
package com.cyvodex.ad;

@MQ0
public interface EventListener {

    public void onEvent(Lx0 disposable);
}
