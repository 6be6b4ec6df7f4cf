package com.cyvodex.ad;

/**
 * Both accessors deal in non-null ShapeAppearanceModel values only.
 */
public interface ShapeAppearanceAware {
  @NonNull
  ShapeAppearanceModel getShapeAppearanceModel();

  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
