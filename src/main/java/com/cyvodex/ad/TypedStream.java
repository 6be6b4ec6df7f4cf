/*
 * Generic interface joining o03<T> and DT3 without adding members.
 */
package com.cyvodex.ad;

public interface TypedStream<T> extends o03<T>, DT3 {
}
