/*
 * Shows a congratulations dialog for badges while a screen is resumed. The observer registers
 * itself on the given Lifecycle when it is built. On each ON_RESUME it subscribes to the
 * controller's badge list on the IO scheduler and handles each list on the main thread. For every
 * badge in an emitted list that is not acquired, claimBadge subscribes to that badge's model,
 * shows the dialog and marks the badge as shown. All subscriptions are bound to this lifecycle
 * through AutoDispose, which ends those made in onResume at the matching ON_PAUSE.
 */
package com.cyvodex.ad;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

@SourceDebugExtension("SMAP\nBadgeEarnedDialogObserver.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BadgeEarnedDialogObserver.kt\ncom/cyvodex/waterdrinking/ui/components/gamification/badges/BadgeEarnedDialogObserver\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,62:1\n774#2:63\n865#2,2:64\n1869#2,2:66\n*S KotlinDebug\n*F\n+ 1 BadgeEarnedDialogObserver.kt\ncom/cyvodex/waterdrinking/ui/components/gamification/badges/BadgeEarnedDialogObserver\n*L\n35#1:63\n35#1:64,2\n36#1:66,2\n*E\n")
public final class BadgeEarnedDialogObserver implements LifecycleObserver {

    @NotNull
    public final BadgeEarnedController badgeEarnedController;

    @NotNull
    public final FragmentManager fragmentManager;

    @NotNull
    public final Lifecycle lifecycle;

    /**
     * Registering here is what makes onResume run at all. With the standard LifecycleRegistry, a
     * lifecycle that is already RESUMED delivers ON_RESUME to a newly added observer right away.
     */
    @Inject
    public BadgeEarnedDialogObserver(@NotNull BadgeEarnedController badgeEarnedController, @NotNull FragmentManager fragmentManager, @NotNull Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(badgeEarnedController, "badgeEarnedController");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.badgeEarnedController = badgeEarnedController;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    /**
     * Each call wraps a fresh lifecycle scope provider, so the dispose point is chosen from the
     * state the lifecycle is in when the subscription is made.
     */
    private final <T> AutoDisposeConverter<T> autoDisposable2() {
        AutoDisposeConverter<T> autoDisposable = AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.lifecycle));
        Intrinsics.checkNotNullExpressionValue(autoDisposable, "autoDisposable(...)");
        return autoDisposable;
    }

    /**
     * Handles one emitted model for badgeId. The badge is marked shown only after the dialog is
     * shown under the tag fragmentBadge, so a model that arrives while the screen is not resumed
     * leaves the badge unmarked for a later emission.
     */
    public static final Unit showBadgeDialog$lambda$3(BadgeEarnedDialogObserver badgeEarnedDialogObserver, long badgeId, GamificationBaseModel gamificationBaseModel) {
        Intrinsics.checkNotNullParameter(badgeEarnedDialogObserver, "this$0");
        // The dialog is only shown while the screen is resumed
        if (badgeEarnedDialogObserver.lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            GamificationCongratsDialog.Companion companion = GamificationCongratsDialog.Companion;
            Intrinsics.checkNotNull(gamificationBaseModel);
            companion.newInstance(gamificationBaseModel).show(badgeEarnedDialogObserver.fragmentManager, "fragmentBadge");
            badgeEarnedDialogObserver.badgeEarnedController.markBadgeShowed(badgeId);
        }
        return Unit.INSTANCE;
    }

    /**
     * Lets the Kotlin Function1 serve as the Rx consumer; the Unit returned by invoke is
     * discarded.
     */
    public static final void showBadgeDialog$lambda$4(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * Keeps only the badges whose isAcquired is false and calls claimBadge once for each. An empty
     * list, or one where every badge is acquired, starts no subscription, and every later emission
     * repeats this for the badges still unacquired.
     */
    public static final Unit onResume$lambda$0(BadgeEarnedDialogObserver badgeEarnedDialogObserver, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(badgeEarnedDialogObserver, "this$0");
        Intrinsics.checkNotNull(arrayList);
        ArrayList unacquiredBadges = new ArrayList();
        for (Object obj : arrayList) {
            if (!((BadgeState) obj).isAcquired()) {
                unacquiredBadges.add(obj);
            }
        }
        Iterator it = unacquiredBadges.iterator();
        while (it.hasNext()) {
            badgeEarnedDialogObserver.claimBadge(((BadgeState) it.next()).getBadgeId());
        }
        return Unit.INSTANCE;
    }

    /**
     * Same adapter as showBadgeDialog$lambda$4, used here for the badge list.
     */
    public static final void onResume$lambda$1(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * The model stream gets no subscribeOn or observeOn here, so the show step runs on whatever
     * thread that stream emits on.
     */
    public final void claimBadge(long badgeId) {
        Function1<GamificationBaseModel, Unit> showDialog = gamificationBaseModel -> showBadgeDialog$lambda$3(this, badgeId, gamificationBaseModel);
        this.badgeEarnedController.observeBadgeModel(badgeId).as(autoDisposable2()).subscribe(obj -> showBadgeDialog$lambda$4(showDialog, obj));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        Function1<ArrayList, Unit> handleBadges = arrayList -> onResume$lambda$0(this, arrayList);
        // The badge list is subscribed on the IO scheduler but delivered on the main thread,
        // because showing a dialog through the FragmentManager has to happen there.
        this.badgeEarnedController.getBadgesSubject().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(autoDisposable2()).subscribe(obj -> onResume$lambda$1(handleBadges, obj));
    }
}
