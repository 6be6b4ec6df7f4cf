/*
 * Builds the badge screen's list by combining the badge-with-progress stream with the user's unit
 * system stream. Each badge becomes a list item in badge-id order, and one summary item with the
 * acquired count is appended at the end. Badge clicks and the BadgeModel stream are passed
 * unchanged to the injected callback, so this view model also acts as that callback for the
 * adapter. Badge-type selections go to the event logger, and getBadgeItems builds a fresh Flowable
 * on each call without keeping state of its own.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.BadgeProgress;
import com.cyvodex.domain.model.BadgeWithProgress;
import com.cyvodex.waterdrinking.ui.components.gamification.badges.model.BadgeModel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.rxkotlin.Flowables;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

@SourceDebugExtension("SMAP\nBadgesViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BadgesViewModel.kt\ncom/cyvodex/waterdrinking/ui/components/gamification/badges/BadgesViewModel\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n*L\n1#1,59:1\n11#2,2:60\n*S KotlinDebug\n*F\n+ 1 BadgesViewModel.kt\ncom/cyvodex/waterdrinking/ui/components/gamification/badges/BadgesViewModel\n*L\n29#1:60,2\n*E\n")
@HiltViewModel
public final class BadgesViewModel extends ViewModel implements BadgesFragmentRecyclerAdapterCallback {

    /**
     * Receives every click and supplies the BadgeModel observable; this class only delegates to
     * it.
     */
    @NotNull
    public final BadgesFragmentRecyclerAdapterCallback callback;

    @NotNull
    public final BadgeModelMapper badgeModelMapper;

    @NotNull
    public final EventLogger eventLogger;

    @NotNull
    public final GetBadgeWithProgressListUseCase getBadgeWithProgressList;

    @NotNull
    public final GetUserMeasurementSystemUseCase getUserMeasurementSystemUseCase;

    /**
     * All five collaborators are required; a null argument fails at once with an exception naming
     * the parameter.
     */
    @Inject
    public BadgesViewModel(@NotNull BadgesFragmentRecyclerAdapterCallback badgesFragmentRecyclerAdapterCallback, @NotNull GetBadgeWithProgressListUseCase getBadgeWithProgressList, @NotNull BadgeModelMapper badgeModelMapper, @NotNull GetUserMeasurementSystemUseCase getUserMeasurementSystemUseCase, @NotNull EventLogger eventLogger) {
        Intrinsics.checkNotNullParameter(badgesFragmentRecyclerAdapterCallback, "badgesFragmentRecyclerAdapterCallback");
        Intrinsics.checkNotNullParameter(getBadgeWithProgressList, "getBadgeWithProgressList");
        Intrinsics.checkNotNullParameter(badgeModelMapper, "badgeModelMapper");
        Intrinsics.checkNotNullParameter(getUserMeasurementSystemUseCase, "getUserMeasurementSystemUseCase");
        Intrinsics.checkNotNullParameter(eventLogger, "eventLogger");
        this.callback = badgesFragmentRecyclerAdapterCallback;
        this.getBadgeWithProgressList = getBadgeWithProgressList;
        this.badgeModelMapper = badgeModelMapper;
        this.getUserMeasurementSystemUseCase = getUserMeasurementSystemUseCase;
        this.eventLogger = eventLogger;
    }

    /**
     * Emits a rebuilt list each time either source emits, once both have emitted at least once;
     * for 5 badges with 2 acquired, the list is 5 BadgeItems followed by a summary reading "2/5".
     */
    @NotNull
    public final Flowable<List<BadgeListItem>> getBadgeItems() {
        Flowables rxSchedulers = Flowables.INSTANCE;
        Flowable each = Flowable.combineLatest(this.getBadgeWithProgressList.execute(), this.getUserMeasurementSystemUseCase.execute(), new BiFunction() {
            @Override
            public final Object apply(Object badges, Object system) {
                UnitSystem measurementSystem = (UnitSystem) system;
                List badgeList = (List) badges;
                ArrayList items = new ArrayList<>();
                // Sorting works on a copy ordered by badge id; badgeList itself keeps its order
                // and is still used for counting below.
                Iterable sortedBadges = (Iterable) CollectionsKt.sortedWith((Iterable) badgeList, new BadgeComparator<>());
                Collection badgeItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedBadges, 10));
                for (BadgeWithProgress badge : (Iterable<BadgeWithProgress>) sortedBadges) {
                    // Each badge is mapped together with the latest unit system, so a change of
                    // units alone re-emits the whole list.
                    badgeItems.add(new BadgeItem(badgeModelMapper.map(badge, measurementSystem)));
                }
                items.addAll(badgeItems);
                int size = badgeList.size();
                Iterable allBadges = (Iterable) badgeList;
                boolean isCollection = allBadges instanceof Collection;
                int completedCount = 0;
                // An empty collection skips the loop, which gives a summary of "0/0".
                if (!isCollection || !((Collection) allBadges).isEmpty()) {
                    for (BadgeWithProgress badge : (Iterable<BadgeWithProgress>) allBadges) {
                        BadgeProgress progress = badge.getBadgeProgress();
                        Boolean completed;
                        if (progress != null) {
                            completed = progress.isAcquired();
                        } else {
                            completed = null;
                        }
                        // A badge with no progress object fails here with a NullPointerException,
                        // which RxJava delivers to subscribers as onError instead of a list.
                        Intrinsics.checkNotNull(completed);
                        // The overflow check only trips if the count wraps past Integer.MAX_VALUE.
                        if (completed && ++completedCount < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                // The summary item always comes last, after all badge items; its text is the
                // acquired count, a slash, then the total number of badges.
                items.add(new BadgeSummaryItem(com.cyvodex.waterdrinking.R.string.V0, completedCount + "/" + size));
                return items;
            }
        });
        if (each == null) {
            Intrinsics.throwNpe();
        }
        return each;
    }

    @Override // com.cyvodex.ad.BadgesFragmentRecyclerAdapterCallback
    public void onBadgeClick(@NotNull BadgeModel selectedCell) {
        Intrinsics.checkNotNullParameter(selectedCell, "selectedCell");
        this.callback.onBadgeClick(selectedCell);
    }

    /**
     * Passes the selected badge type straight to the event logger; nothing else in this class
     * reads it.
     */
    public final void logBadgeTypeSelected(@NotNull String badgeType) {
        Intrinsics.checkNotNullParameter(badgeType, "badgeType");
        this.eventLogger.logBadgeDetails(badgeType);
    }

    @Override // com.cyvodex.ad.BadgesFragmentRecyclerAdapterCallback
    @NotNull
    public Observable<BadgeModel> getBadgeModelObservable() {
        return this.callback.getBadgeModelObservable();
    }
}
