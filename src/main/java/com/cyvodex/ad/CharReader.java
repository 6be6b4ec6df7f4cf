/*
 * Contract for reading characters into a char array at an offset, returning an int.
 */
package com.cyvodex.ad;

import org.jetbrains.annotations.NotNull;

@ApiMarker
public interface CharReader {

  int read(@NotNull char[] cbuf, int off, int len);
}
