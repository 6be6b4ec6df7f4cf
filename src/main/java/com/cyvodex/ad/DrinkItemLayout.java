/*
 * Item view that supplies its default margin dimension and layout resource to BaseItemView through
 * two overridden getters.
 */
package com.cyvodex.ad;

import android.content.Context;

import com.google.android.material.R;

@LibraryGroupTag(LibraryGroupTag.Scope.LIBRARY_GROUP)
public class DrinkItemLayout extends BaseItemView {

  public DrinkItemLayout(@NonNull Context context) {
    super(context);
  }

  @Override
  @DimenRes
  public int getItemDefaultMarginResId() {
    return R.dimen.a1;
  }

  @Override
  @LayoutRes
  public int getItemLayoutResId() {
    return R.layout.D;
  }
}
