/*
 * Connects the lifestyle and weather icons of an AnimatedItemBinding to the owner fragment's view
 * model and to two bottom sheet dialogs. setBinding must be called before the first resume after
 * onCreate. That resume posts a refresh to the badge view, which subscribes to the view model's
 * lifestyle and weather updates, sets the icon click listeners and listens for picks made in each
 * dialog. All subscriptions share one CompositeDisposable, which is cleared when the owner's
 * lifecycle reaches ON_DESTROY. The view model is reached through getCallback, which needs the
 * owner to be an OctopusIndicatorFragment whose view model implements
 * AdjustmentsControllerCallback.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;
import com.cyvodex.waterdrinking.ui.common.BaseController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import javax.inject.Inject;
import javax.inject.Named;

public final class AdjustmentsFragment extends BaseController {
    public final Fragment owner;
    public final EventLogger eventLogger;
    public final WeatherBottomSheetDialog weatherDialog;
    public final LifestyleBottomSheetDialog lifestyleDialog;
    public final CompositeDisposable disposables;
    /**
     * Set in onCreate and cleared on the next onResume, so streams are bound once per creation
     * rather than on every resume.
     */
    public boolean needsRefresh;
    /**
     * Null until setBinding is called, and every use checks it. Without a binding no view is
     * touched and postRefresh posts nothing.
     */
    @Nullable public AnimatedItemBinding binding;

    @Inject
    public AdjustmentsFragment(
            @NonNull Fragment owner,
            @NonNull EventLogger eventLogger,
            @NonNull WeatherBottomSheetDialog weatherBottomSheetDialog,
            @NonNull @Named("LIFESTYLE_TYPE") LifestyleBottomSheetDialog lifestyleBottomSheetDialog
    ) {
        super(owner.getLifecycle());
        Intrinsics.checkNotNullExpressionValue(owner.getLifecycle(), "<get-lifecycle>(...)");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(eventLogger, "eventLogger");
        Intrinsics.checkNotNullParameter(weatherBottomSheetDialog, "weatherBottomSheetDialog");
        Intrinsics.checkNotNullParameter(lifestyleBottomSheetDialog, "lifestyleBottomSheetDialog");
        this.owner = owner;
        this.eventLogger = eventLogger;
        this.weatherDialog = weatherBottomSheetDialog;
        this.lifestyleDialog = lifestyleBottomSheetDialog;
        this.disposables = new CompositeDisposable();
        // Clearing rather than disposing leaves the CompositeDisposable usable, so a later refresh
        // can add new subscriptions to it.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposables.clear();
            }
        });
    }

    /**
     * Dialogs are shown in the owner's child fragment manager, so their tags are also looked up
     * there.
     */
    private final FragmentManager childManager() {
        FragmentManager childFragmentManager = owner.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
        return childFragmentManager;
    }

    /**
     * Runs from the callback posted to the badge, and binds lifestyle streams before weather
     * streams.
     */
    public static final void refreshAfterLayout(AdjustmentsFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.bindLifestyleStreams();
        this$0.bindWeatherStreams();
    }

    /**
     * Each emitted pair carries the LifestyleType first: its ordinal becomes the dialog's selected
     * index. The second value is passed to setMeasurementSystem. Updates are subscribed on the io
     * scheduler and applied on the main thread because they touch views and the dialog.
     */
    public final void bindLifestyleStreams() {
        // Observe lifestyle selections
        disposables.add(getCallback().getLifestyleUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(challengeProgressHolder -> {
                    // Log event
                    eventLogger.logLifestyleActive(challengeProgressHolder.getFirst());

                    // Update dialog
                    lifestyleDialog.setSelectedIndex(challengeProgressHolder.getFirst().ordinal());
                    lifestyleDialog.setMeasurementSystem(challengeProgressHolder.getSecond());
                    if (binding != null && binding.icon != null) {
                        binding.icon.setImageDrawable(ResourcesCompat.getDrawable(
                                binding.getRoot().getResources(),
                                LifestyleTypeIcons.iconOf(challengeProgressHolder.getFirst()),
                                null
                        ));
                    }
                }));

        // Initiate observation of lifestyle icon clicks
        if (binding != null && binding.icon != null) {
            // A tap opens the dialog only when no fragment with its tag exists in the child
            // manager, so quick repeated taps do not add a second sheet.
            binding.icon.setOnClickListener(view -> {
                // Log event
                eventLogger.logMainActivityIconTap();

                // Open dialog
                if (childManager().findFragmentByTag("lifestyleBottomSheetDialog") == null) {
                    lifestyleDialog.show(childManager(), "lifestyleBottomSheetDialog");
                }
            });
        }

        // Observe lifestyle selections made in the dialog
        disposables.add(lifestyleDialog.adjustments()
                .filter(adjustment -> adjustment instanceof LifestyleType)
                .map(adjustment -> (LifestyleType) adjustment)
                .subscribe(type -> {
                    // Log event
                    eventLogger.logMainActivityIconChange();

                    // Update view model
                    getCallback().onLifestyleSelected(type);
                }));
    }

    /**
     * Mirrors bindLifestyleStreams for weather. getWeatherUpdates is first turned into an
     * Observable, the WeatherType ordinal sets the dialog position and the second value goes to
     * updateState. Picks from observeSelections that are not a WeatherType are dropped before they
     * reach onWeatherSelected.
     */
    public final void bindWeatherStreams() {
        // Observe weather selections
        disposables.add(getCallback().getWeatherUpdates()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(challengeProgressHolder -> {
                    // Log event
                    eventLogger.logWeather(challengeProgressHolder.getFirst(), false);

                    // Update dialog
                    weatherDialog.setSelectedPosition(challengeProgressHolder.getFirst().ordinal());
                    weatherDialog.updateState(challengeProgressHolder.getSecond());
                    if (binding != null && binding.badge != null) {
                        binding.badge.setImageDrawable(ResourcesCompat.getDrawable(
                                binding.getRoot().getResources(),
                                WeatherTypeIcons.iconOf(challengeProgressHolder.getFirst()),
                                null
                        ));
                    }
                }));

        // Initiate observation of weather icon clicks
        if (binding != null && binding.badge != null) {
            // Uses the same tag check as the lifestyle icon, with the weatherBottomSheetDialog
            // tag.
            binding.badge.setOnClickListener(view -> {
                // Log event
                eventLogger.logMainWeatherIconTap();

                // Open dialog
                if (childManager().findFragmentByTag("weatherBottomSheetDialog") == null) {
                    weatherDialog.show(childManager(), "weatherBottomSheetDialog");
                }
            });
        }

        // Observe weather selections made in the dialog
        disposables.add(weatherDialog.observeSelections()
                .filter(adjustment -> adjustment instanceof WeatherType)
                .map(adjustment -> (WeatherType) adjustment)
                .subscribe(type -> {
                    // Log event
                    eventLogger.logMainWeatherIconChange();

                    // Update view model
                    getCallback().onWeatherSelected(type);
                }));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onCreate, then onResume posts a refresh. A later onPause and onResume finds
        // needsRefresh false and binds nothing again.
        if (this.needsRefresh) {
            postRefresh();
        }
        needsRefresh = false;
    }

    public final void setBinding(@NonNull AnimatedItemBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final AdjustmentsControllerCallback getCallback() {
        AdjustmentsControllerCallback adjustmentsCallback;
        // Throws ClassCastException if the owner is not an OctopusIndicatorFragment.
        Object viewModel = ((OctopusIndicatorFragment) owner).getOctopusViewModel();
        if (viewModel instanceof AdjustmentsControllerCallback) {
            adjustmentsCallback = (AdjustmentsControllerCallback) viewModel;
        } else {
            adjustmentsCallback = null;
        }
        // A view model that does not implement AdjustmentsControllerCallback fails at once, and
        // the message names its class.
        if (adjustmentsCallback == null) {
            throw new IllegalStateException(((Object) Reflection.getOrCreateKotlinClass(viewModel.getClass())) + " must implement AdjustmentsControllerCallback");
        }
        return adjustmentsCallback;
    }

    public final void postRefresh() {
        if (this.binding != null && this.binding.badge != null) {
            // Posting to the badge moves binding to a later turn of the main thread's message
            // queue. Nothing is posted when the binding or the badge is missing.
            this.binding.badge.post(() -> refreshAfterLayout(this));
        }
    }

}
