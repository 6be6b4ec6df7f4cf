/*
 * Dagger factory for BadgeProgressMapper, which takes no dependencies: every get() or
 * newInstance() builds a new mapper, while create() always returns the one shared factory held by
 * the nested holder class.
 */
package com.cyvodex.ad;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class BadgeProgressMapperFactory implements Factory<BadgeProgressMapper> {
  @Override
  public BadgeProgressMapper get() {
    return newInstance();
  }

  public static BadgeProgressMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static BadgeProgressMapper newInstance() {
    return new BadgeProgressMapper();
  }

  public static final class InstanceHolder {
    public static final BadgeProgressMapperFactory INSTANCE = new BadgeProgressMapperFactory();

    private InstanceHolder() {
    }

    public static BadgeProgressMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
