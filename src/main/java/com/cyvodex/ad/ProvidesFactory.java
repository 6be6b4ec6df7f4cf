/*
 * A stateless Dagger factory for ProvidedService. create always returns the one instance kept in
 * the nested holder class, which the JVM builds on first use of the holder. get and newInstance
 * build a new ProvidedService on each call.
 */
package com.cyvodex.ad;

@SourceTags
@DaggerGenerated
@GeneratedMarker
public final class ProvidesFactory implements Factory<ProvidedService> {
  @Override
  public ProvidedService get() {
    return newInstance();
  }

  public static ProvidesFactory create() {
    return InstanceHolder.instance();
  }

  public static ProvidedService newInstance() {
    return new ProvidedService();
  }

  public static final class InstanceHolder {
    public static final ProvidesFactory INSTANCE = new ProvidesFactory();

    private InstanceHolder() {}

    public static ProvidesFactory instance() {
      return INSTANCE;
    }
  }
}
