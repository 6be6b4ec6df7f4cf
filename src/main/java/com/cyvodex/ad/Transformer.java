/*
 * Mapper specialised to turn a T into a TransformResult.
 */
package com.cyvodex.ad;

public interface Transformer<T> extends Mapper<T, TransformResult> {
}
