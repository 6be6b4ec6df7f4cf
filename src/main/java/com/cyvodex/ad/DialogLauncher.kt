/*
 * Opens the launcher screen by building its Intent from LauncherActivity's builder with fixed
 * drawables, colors and strings. It then calls the trigger of PremiumTriggersManager and finally
 * starts the activity.
 */
package com.cyvodex.ad

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.cyvodex.waterdrinking.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object DialogLauncher {

  fun showLauncher(context: Context) {
    val intent = LauncherActivity.builder()
        .setHeaderImage(R.drawable.H2)
        .setLeftImage(R.drawable.I2)
        .setRightImage(R.drawable.J2)
        .setIconImage(R.drawable.Q2)
        .setTitleColor(ContextCompat.getColor(context, R.color.B0))
        .setSubtitleColor(ContextCompat.getColor(context, R.color.A0))
        .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
        .setGradientStartColor(ContextCompat.getColor(context, R.color.C0))
        .setGradientEndColor(ContextCompat.getColor(context, R.color.C0))
        .setPrimaryTextColor(Color.DKGRAY)
        .setSecondaryTextColor(Color.GRAY)
        .setTitle(R.string.s7)
        .setSubtitle(R.string.u7)
        .setPositiveButtonText(R.string.w7)
        .setNegativeButtonText(R.string.r7)
        .setNeutralButtonText(R.string.t7)
        .setDismissText(R.string.v7)
        .build(context)

    // DialogLauncher is an object rather than an injected class, so it fetches the manager from
    // the Hilt singleton component through the entry point. This needs the context's application
    // to be Hilt-enabled, and trigger runs before startActivity.
    EntryPointAccessors.fromApplication(context, LauncherComponent::class.java)
      .getSettings()
      .trigger(context)

    context.startActivity(intent)
  }

  /**
   * This interface declares the accessor that Hilt generates on the singleton component, so code
   * that is not injected can reach PremiumTriggersManager.
   */
  @EntryPoint
  @InstallIn(SingletonComponent::class)
  interface LauncherComponent {

    fun getSettings(): PremiumTriggersManager
  }
}
