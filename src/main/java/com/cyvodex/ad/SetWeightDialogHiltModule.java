/*
 * Hilt metadata installing SetWeightDialogModule in the fragment component.
 */
package com.cyvodex.ad;

@HiltModuleMetadata(components = "dagger.hilt.android.components.FragmentComponent",
        modules = "com.cyvodex.waterdrinking.ui.components.valuepicker.impl.weight.SetWeightDialogModule"
)
public class SetWeightDialogHiltModule {
}
