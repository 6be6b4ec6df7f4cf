/*
 * Keeps the shared set of allowed ad types in AdTypeFilterController.State and tells registered
 * presenters when that set changes. The include, exclude and set methods change the shared set
 * first and then pass the affected types to updateFilters. updateFilters checks only presenters
 * whose getAdStack(false) holds one of those types, and sends each a STOP, UPDATE_INDEX or RESET
 * request. Registering and unregistering only edit the shared presenter set, so a presenter gets
 * requests only between those two calls.
 */
package com.cyvodex.ad.companion.base;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.cyvodex.ad.AdRotatorRequest;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter;

import java.util.Set;

/**
 * Controller for managing ad type filtering for ad presenters.
 */
@SourceDebugExtension("SMAP\nAdTypeFilterController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdTypeFilterController.kt\ncom/cyvodex/ad/companion/base/AdTypeFilterControllerImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,96:1\n1869#2,2:97\n*S KotlinDebug\n*F\n+ 1 AdTypeFilterController.kt\ncom/cyvodex/ad/companion/base/AdTypeFilterControllerImpl\n*L\n64#1:97,2\n*E\n")
public final class AdTypeFilterControllerImpl implements AdTypeFilterController {

    public final synchronized void updateFilters(Set<? extends AdType> updatedAdTypes) {
        for (final AdTypeFilter presenter : AdTypeFilterController.Companion.getPresenters()) {
            // Presenters whose getAdStack(false) shares no type with updatedAdTypes are skipped.
            // For the rest, the request depends on three facts: whether the current ad type is
            // still allowed, whether getAdStack(true) is empty, and whether an ad is running.
            if (!CollectionsKt.intersect(presenter.getAdStack(false), updatedAdTypes).isEmpty()) {
                boolean isCurrentAdTypeAllowed = CollectionsKt.contains(AdTypeFilterController.Companion.getAdTypes(), presenter.getCurrentAdType());
                boolean isPresenterStackEmpty = presenter.getAdStack(true).isEmpty();
                boolean isCurrentAdRunning = presenter.isCurrentAdRunning();
                AdRotatorRequest request;
                if (isCurrentAdRunning && !isCurrentAdTypeAllowed && isPresenterStackEmpty) {
                    request = AdRotatorRequest.STOP;
                } else if (isCurrentAdTypeAllowed && isCurrentAdRunning) {
                    request = AdRotatorRequest.UPDATE_INDEX;
                } else {
                    // This branch is reached with an empty getAdStack(true) only when no ad is
                    // running, so that presenter gets no request. Otherwise it gets RESET, and
                    // this includes a running ad whose type is no longer allowed but whose
                    // getAdStack(true) still has entries.
                    if (isPresenterStackEmpty) {
                        continue;
                    }
                    request = AdRotatorRequest.RESET;
                }
                presenter.onAdRotatorRequest(request);
            }
        }
    }

    @Override
    public synchronized void excludeAdType(@NonNull Set<? extends AdType> adTypeSet) {
        Intrinsics.checkNotNullParameter(adTypeSet, "adTypeSet");

        final Set<? extends AdType> updatedAdTypes = adTypeSet;

        // removeAll is true only if at least one of the types was active, so excluding types that
        // are already absent sends no requests. The whole argument set, not only the removed
        // types, is passed on.
        if (AdTypeFilterController.Companion.getAdTypes().removeAll(adTypeSet)) {
            updateFilters(updatedAdTypes);
        }
    }

    @Override
    public synchronized void includeAdType(@NonNull Set<? extends AdType> adTypeSet) {
        Intrinsics.checkNotNullParameter(adTypeSet, "adTypeSet");

        final Set<? extends AdType> updatedAdTypes = adTypeSet;

        // addAll is true only if a type was newly added, so including types that are already
        // active sends no requests.
        if (AdTypeFilterController.Companion.getAdTypes().addAll(adTypeSet)) {
            updateFilters(updatedAdTypes);
        }
    }

    @Override
    public synchronized void registerPresenterToGlobalAdTypeFilter(@NonNull AdTypeFilter adTypeFilter) {
        Intrinsics.checkNotNullParameter(adTypeFilter, "adTypeFilter");
        // The presenters are kept in a HashSet, so registering an equal presenter twice keeps one
        // entry, and that presenter gets one request per change.
        AdTypeFilterController.Companion.getPresenters().add(adTypeFilter);
    }

    @Override
    public synchronized void setAdTypeFilter(@NonNull Set<? extends AdType> adTypeSet) {
        Intrinsics.checkNotNullParameter(adTypeSet, "adTypeSet");

        // An unchanged filter returns early, so no presenter is told anything.
        if (Intrinsics.areEqual(AdTypeFilterController.Companion.getAdTypes(), adTypeSet)) {
            return;
        }

        // Ad types that were added or removed by the new filter
        final Set<? extends AdType> updatedAdTypes =
                CollectionsKt.union(
                        CollectionsKt.subtract(adTypeSet, AdTypeFilterController.Companion.getAdTypes()),
                        CollectionsKt.subtract(AdTypeFilterController.Companion.getAdTypes(), adTypeSet)
                );

        // The difference is computed before the clear, because after it every new type would look
        // added. Example: active {A, B} and new {B, C} give updatedAdTypes {A, C}. The shared set
        // is emptied and refilled in place, not replaced, so a reference taken earlier from
        // getAdTypes sees the new filter.
        AdTypeFilterController.Companion.getAdTypes().clear();
        AdTypeFilterController.Companion.getAdTypes().addAll(adTypeSet);
        updateFilters(updatedAdTypes);
    }

    @Override
    public synchronized void unregisterPresenterFromGlobalAdTypeFilter(@NonNull AdTypeFilter adTypeFilter) {
        Intrinsics.checkNotNullParameter(adTypeFilter, "adTypeFilter");
        // Removing a presenter that was never registered changes nothing.
        AdTypeFilterController.Companion.getPresenters().remove(adTypeFilter);
    }
}
