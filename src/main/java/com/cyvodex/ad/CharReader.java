package com.cyvodex.ad;

@ApiMarker
public interface CharReader {

  /**
   * off and len select a region of cbuf, which must not be null.
   */
  int read(@NotNull char[] cbuf, int off, int len);
}
