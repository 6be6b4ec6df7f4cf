/*
 * Holds the views of the advanced settings layout once each required view is confirmed present.
 * inflate builds the layout without a parent and passes it to bind. bind looks up the banner
 * container, the two buttons, the toolbar and the pager in that order. It either returns a binding
 * holding all five or throws, naming the first id it could not find.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.waterdrinking.R;

/**
 * Binding of the advanced alert settings screen: toolbar, the two page buttons, the pager and the
 * banner container.
 */
public final class ActivityAdvancedSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DisplayAdContainer advanceSettingsBannerAdContainer;

  @NonNull
  public final Button firstTabButton;

  @NonNull
  public final Button secondTabButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAdvancedSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull DisplayAdContainer advanceSettingsBannerAdContainer, @NonNull Button firstTabButton,
      @NonNull Button secondTabButton, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.advanceSettingsBannerAdContainer = advanceSettingsBannerAdContainer;
    this.firstTabButton = firstTabButton;
    this.secondTabButton = secondTabButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must still place getRoot() in a
    // window, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_advanced_settings, null, false));
  }

  @NonNull
  public static ActivityAdvancedSettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.advanceSettingsBannerAdContainer;
      DisplayAdContainer advanceSettingsBannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (advanceSettingsBannerAdContainer == null) {
        break missingId;
      }

      id = R.id.firstTabButton;
      Button firstTabButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTabButton == null) {
        break missingId;
      }

      id = R.id.secondTabButton;
      Button secondTabButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTabButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another class throws
      // ClassCastException here.
      return new ActivityAdvancedSettingsBinding((LinearLayout) rootView,
          advanceSettingsBannerAdContainer, firstTabButton, secondTabButton, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its full name, for example package:id/toolbar, so
    // the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
