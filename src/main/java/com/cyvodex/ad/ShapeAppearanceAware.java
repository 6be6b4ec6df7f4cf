/*
 * Contract for objects whose Material ShapeAppearanceModel can be read and replaced.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAppearanceAware {
  @NonNull
  ShapeAppearanceModel getShapeAppearanceModel();

  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
