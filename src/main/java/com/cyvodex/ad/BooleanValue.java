package com.cyvodex.ad;

public interface BooleanValue extends BaseLiteMessage {
  public boolean getValue();
}
