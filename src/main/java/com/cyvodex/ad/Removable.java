/*
 * Single-operation contract; implementers define what remove does.
 */
package com.cyvodex.ad;

public interface Removable {
    void remove();
}
