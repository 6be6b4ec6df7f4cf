/*
 * Implements OctopusDrawablesDataRepository by forwarding each call to one DrawableContract
 * method, with no state of its own. Two lists of drawable ids are read: getEntries returns the
 * way-to-go list and getIds the daily-target list.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import javax.inject.Inject;

public final class OctopusPreferencesStore implements OctopusDrawablesDataRepository {
    @NotNull
    public final DrawableContract octopusPreferences;

    @Inject
    public OctopusPreferencesStore(@NotNull DrawableContract octopusPreferences) {
        Intrinsics.checkNotNullParameter(octopusPreferences, "octopusPreferences");
        this.octopusPreferences = octopusPreferences;
    }

    @NotNull
    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public ArrayList<Integer> getEntries() {
        // Nothing here copies the list; the caller receives what DrawableContract returns.
        return this.octopusPreferences.getWayToGoAvailableDrawables();
    }

    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public void clear() {
        this.octopusPreferences.clearDrawables();
    }

    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public void addEntry(int icon) {
        this.octopusPreferences.addDrawable(icon);
    }

    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public void removeEntry(int icon) {
        // removeEntry forwards to selectDrawable, not to a removal method on the contract.
        this.octopusPreferences.selectDrawable(icon);
    }

    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public void clearAll() {
        // clearAll forwards to clearSelection, while clear forwards to clearDrawables.
        this.octopusPreferences.clearSelection();
    }

    @NotNull
    @Override // com.cyvodex.ad.OctopusDrawablesDataRepository
    public ArrayList<Integer> getIds() {
        return this.octopusPreferences.getDailyTargetAvailableDrawables();
    }
}
