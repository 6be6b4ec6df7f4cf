/*
 * Hilt metadata registering the BadgeDetailsDialog injector as an entry point in the fragment
 * component.
 */
package com.cyvodex.ad;

@HiltModuleMetadata(
        components = "dagger.hilt.android.components.FragmentComponent",
        entryPoints = "com.cyvodex.waterdrinking.ui.components.gamification.badges.details.BadgeDetailsDialog_GeneratedInjector")
public class BadgeDetailsDialogHiltEntry {
}
