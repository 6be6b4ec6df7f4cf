/*
 * Gauge preset in the RAINBOW style whose five Insets are all built from the input's value, the
 * third shifted by 60 through Angles.wrap, with sizes 48, 16, 24, 0 and 0.
 */
package com.cyvodex.ad;

@LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
public class RainbowGauge extends BaseGauge {

  public RainbowGauge(GaugeInput input, boolean showText, double startPosition) {
    super(input, GaugeStyle.RAINBOW, showText, startPosition,
      Insets.of(input.getValue(), 48.0), Insets.of(input.getValue(), 16.0),
      Insets.of(Angles.wrap(input.getValue() + 60.0), 24.0), Insets.of(input.getValue(), 0.0), Insets.of(input.getValue(), 0.0));
  }

}
