/*
 * Shows full-screen interstitial ads for one named zone from an activity, with no view of its own.
 * The rotator that picks and loads providers is built lazily on first use from the zone in the
 * global AdCompanion configuration. It shares this presenter's DisplayLock, its
 * InterstitialManagerCache and a resumed-state check. Lifecycle callbacks drive it: create
 * registers the background reset task and the ad type filter, and start readies the lock and, when
 * auto load is on, starts rotation. Stop only drops the global lock registration, and destroy
 * stops and releases everything. Callers display a loaded ad through show, which refuses while the
 * lock is held.
 */
package com.cyvodex.ad.companion.display.presenters;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvodex.ad.ActivityLifecycleListener;
import com.cyvodex.ad.AdProvider;
import com.cyvodex.ad.AdRotatorRequest;
import com.cyvodex.ad.DisplayAdLifecycleCoordinator;
import com.cyvodex.ad.GeneratedOverloads;
import com.cyvodex.ad.InterstitialAdProvider;
import com.cyvodex.ad.InterstitialManagerCache;
import com.cyvodex.ad.LazyFactory;
import com.cyvodex.ad.LazyValue;
import com.cyvodex.ad.LifecycleHost;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.ShowableAdProvider;
import com.cyvodex.ad.TaskRunner;
import com.cyvodex.ad.UnitValue;
import com.cyvodex.ad.ZoneRequest;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.display.lock.DisplayLock;
import com.cyvodex.ad.companion.display.lock.LockablePresenter;
import com.cyvodex.ad.companion.display.providers.controller.AdTypeFilter;
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback;
import com.cyvodex.ad.companion.display.rotation.DefaultAdRotatorFactory;
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator;

import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Presenter without a display component. It uses the activity context and keeps
 * a cache of interstitial managers for the zone.
 */
@Keep
public final class InterstitialDisplayAdPresenter implements DisplayAdLifecycleCoordinator, DisplayAdPresenterLifecycle, LockablePresenter, AdTypeFilter {

    /**
     * The activity is handed to the interstitial provider and is also used to read screen size and
     * orientation in checkConfiguration.
     */
    @NonNull
    private final Activity activity;
    /**
     * When null, resumed state comes from the resumed flag that start and stop set; otherwise it
     * comes from the owner's lifecycle, which this presenter observes.
     */
    @Nullable2
    private final LifecycleHost lifecycleOwner;
    @Nullable2
    private final InterstitialCallback interstitalCallback;
    @Nullable2
    private final HashMap<String, String> targetParameters;
    /**
     * When false, start does not begin rotation, so the caller must call load; the flag is also
     * passed on to the provider.
     */
    private final boolean autoLoadAfterDisplayEnabled;
    /**
     * Read only when there is no lifecycle owner; start sets it and stop clears it.
     */
    private boolean resumed;

    /**
     * One lock object per presenter, shared with the rotator; start clears it before the
     * orientation rule is applied again.
     */
    @NonNull
    private final DisplayLock displayLock;
    @NonNull
    private final AdCompanion adCompanion;
    /**
     * Shared with the interstitial provider and cleared on destroy.
     */
    @NonNull
    private final InterstitialManagerCache interstitialManagerCache;
    @NonNull
    private final ZoneRequest zoneRequest;
    /**
     * Holds the DisplayAdRotator that createDisplayAdRotator builds on the first getValue call.
     */
    @NonNull
    private final LazyValue displayAdRotatorLazy;

    /**
     * default constructor that doesn't require any callbacks
     */
    @GeneratedOverloads
    public InterstitialDisplayAdPresenter(@NonNull final Activity activity, @NonNull final String zoneName) {
        this(activity, zoneName, null);
    }

    /**
     * constructor not requiring callbacks but still providing the possibility of setting the lifecycleOwner for auto start and stop
     */
    @GeneratedOverloads
    public InterstitialDisplayAdPresenter(@NonNull final Activity activity, @NonNull final String zoneName, @Nullable2 final LifecycleHost lifecycleOwner) {
        this(activity, zoneName, lifecycleOwner, null);
    }

    /**
     * constructor that additionally takes an interstitial callback
     */
    @GeneratedOverloads
    public InterstitialDisplayAdPresenter(@NonNull final Activity activity, @NonNull final String zoneName, @Nullable2 final LifecycleHost lifecycleOwner,
                                          @Nullable2 final InterstitialCallback interstitalCallback) {
        this(activity, zoneName, lifecycleOwner, interstitalCallback, null);
    }

    /**
     * constructor that allows some additional params in request
     */
    @GeneratedOverloads
    public InterstitialDisplayAdPresenter(@NonNull final Activity activity, @NonNull final String zoneName, @Nullable2 final LifecycleHost lifecycleOwner,
                                          @Nullable2 final InterstitialCallback interstitalCallback, @Nullable2 final HashMap<String, String> targetParameters) {
        // Auto load defaults to on, so start begins rotation by itself unless the longest
        // constructor turns it off.
        this(activity, zoneName, lifecycleOwner, interstitalCallback, targetParameters, true);
    }

    /**
     * constructor that also allows turning off autoLoadAfterDisplayEnabled
     */
    @GeneratedOverloads
    public InterstitialDisplayAdPresenter(@NonNull final Activity activity, @NonNull final String zoneName, @Nullable2 final LifecycleHost lifecycleOwner,
                                          @Nullable2 final InterstitialCallback interstitalCallback, @Nullable2 final HashMap<String, String> targetParameters, final boolean autoLoadAfterDisplayEnabled) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.interstitalCallback = interstitalCallback;
        this.targetParameters = targetParameters;
        this.autoLoadAfterDisplayEnabled = autoLoadAfterDisplayEnabled;

        this.displayLock = new DisplayLock();
        this.adCompanion = AdCompanion.INSTANCE;
        this.interstitialManagerCache = new InterstitialManagerCache();
        this.zoneRequest = new ZoneRequest(zoneName, 0, 2, null);
        // Deferring creation means the configuration is read on first rotator use rather than
        // here, so it must be available by then.
        this.displayAdRotatorLazy = LazyFactory.create(() -> createDisplayAdRotator(zoneRequest));

        // The observer is added only when both owner and lifecycle exist; with no owner, the
        // caller must call create, start, stop and destroy itself.
        if (this.lifecycleOwner != null && this.lifecycleOwner.getLifecycle() != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    private DisplayAdRotator createDisplayAdRotator(@NonNull final ZoneRequest zoneRequest) {
        // The zone is looked up once per rotator, and the same Zone object is returned by the
        // supplier passed to the factory.
        final Zone zone = adCompanion.getConfiguration().getZone(zoneRequest.getZoneName());

        final InterstitialAdProvider interstitialAdProvider = new InterstitialAdProvider(
                activity,
                zone,
                adCompanion.getConfiguration(),
                interstitalCallback,
                targetParameters,
                interstitialManagerCache,
                autoLoadAfterDisplayEnabled);

        // LifecycleResumedReference lets the rotator ask isLifecycleOwnerResumed each time it
        // needs the answer, instead of holding a snapshot.
        return DefaultAdRotatorFactory.INSTANCE.createAdRotator(adCompanion.getConfiguration(),
                displayLock,
                new LifecycleResumedReference(this), interstitialAdProvider, null, () -> zone);
    }

    private DisplayAdRotator getDisplayAdRotator() {
        // The first call runs createDisplayAdRotator; later calls return the same rotator.
        return (DisplayAdRotator) displayAdRotatorLazy.getValue();
    }

    final boolean isLifecycleOwnerResumed() {
        // Requires the RESUMED state, matching the ON_RESUME and ON_PAUSE events that drive start
        // and stop; for example, an owner in STARTED counts as not resumed.
        return lifecycleOwner == null ? resumed : lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // Registering here lets backgrounding reset the rotator from creation onward, not only
        // after the first start.
        registerBackgroundTask();
        registerToGlobalAdTypeFilter();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        // Preparation runs even with auto load off, so the lock and resumed flag are current when
        // load is called later.
        preStartPreparation();

        if (autoLoadAfterDisplayEnabled) {
            internalStart();
        }
    }

    private void checkConfiguration() {
        // on screens that are not big, ads are displayed only in portrait orientation
        if (!adCompanion.isBigScreenResource(activity)) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Going through unlockAdDisplay and lockAdDisplay, not displayLock directly, also
                // restarts or stops rotation as the lock changes.
                unlockAdDisplay(2);
            } else {
                lockAdDisplay(2);
            }
        }
    }

    public final void internalStart() {
        // Does nothing until resumed, so a load call made before start or after stop is dropped
        // rather than queued.
        if (isLifecycleOwnerResumed()) {
            DisplayAdRotator rotator = getDisplayAdRotator();
            if (rotator != null) {
                rotator.startRotation();
            }
            // Registration is repeated here because show and internalStop remove the task.
            registerBackgroundTask();
        }
    }

    public void preStartPreparation() {
        // Set before checkConfiguration because unlockAdDisplay may call internalStart, which
        // without a lifecycle owner needs this flag already true.
        resumed = true;
        // The lock is cleared before checkConfiguration so that the orientation rule is applied
        // afresh on each start.
        displayLock.clear();
        registerToGlobalLock();
        checkConfiguration();
    }

    public void load() {
        // Manual entry point for when auto load is off; it still only acts while resumed.
        internalStart();
    }

    @Override
    @Nullable2
    public AdType getCurrentAdType() {
        // Returns null when either the rotator or its current provider is missing.
        DisplayAdRotator rotator = getDisplayAdRotator();
        if (rotator != null) {
            AdProvider provider = rotator.getCurrentProvider();
            if (provider != null) {
                return provider.getAdType();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public List<AdType> getAdStack(boolean forceFill) {
        // Reads the zone from the configuration on each call, so it does not force the rotator to
        // be built.
        final Zone zone = adCompanion.getConfiguration().getZone(zoneRequest.getZoneName());
        return zone.getAdStack(forceFill);
    }

    @Override
    public boolean isCurrentAdRunning() {
        DisplayAdRotator rotator = getDisplayAdRotator();
        return rotator != null ? rotator.isRunning() : false;
    }

    /**
     * Returns true only when the lock is free and the current provider is a ShowableAdProvider
     * whose tryShow succeeds; a successful show drops the background task, so backgrounding while
     * the ad is up does not reset the rotator.
     */
    public final boolean show() {
        if (displayLock.isLocked()) {
            return false;
        } else {
            DisplayAdRotator rotator = getDisplayAdRotator();
            if (rotator != null) {
                AdProvider provider = rotator.getCurrentProvider();
                if (provider != null && provider instanceof ShowableAdProvider) {
                    boolean result = ((ShowableAdProvider) provider).tryShow();
                    if (result) {
                        unregisterBackgroundTask();
                    }
                    return result;
                }
            }
            return false;
        }
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        // Rotation is not stopped here; it stops through a lock, a STOP request or destroy.
        resumed = false;
        unregisterFromGlobalLock();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        // Teardown order: leave the global filter and background registries, stop rotation,
        // release the rotator, and last clear the manager cache the provider used.
        unregisterFromGlobalAdTypeFilter();
        unregisterBackgroundTask();
        internalStop(DisplayAdRotator.StopCause.LIFECYCLE);
        if (getDisplayAdRotator() != null) {
            getDisplayAdRotator().release();
        }
        interstitialManagerCache.clear();
    }

    private void internalStop(DisplayAdRotator.StopCause stopCause) {
        if (getDisplayAdRotator() != null) {
            DisplayAdRotator.stop(getDisplayAdRotator(), stopCause, null, 2, null);
        }
        // Dropping the background task means a stopped rotator is not restarted by resetRotator
        // when the app goes to the background.
        unregisterBackgroundTask();
    }

    @Keep
    @Override
    public synchronized boolean lockAdDisplay(int param) {
        boolean result = displayLock.lock(param);

        // Acts only when displayLock.lock reports true, then checks the resulting state; rotation
        // starts again if the lock ended up free.
        if (result) {
            if (displayLock.isLocked()) {
                internalStop(DisplayAdRotator.StopCause.LOCK);
            } else {
                internalStart();
            }
        }

        return result;
    }

    @Keep
    @Override
    public synchronized boolean unlockAdDisplay(int param) {
        boolean result = displayLock.unlock(param);
        // If the lock is still held after a successful unlock, rotation stays stopped.
        if (!displayLock.isLocked() && result) {
            internalStart();
        }

        return result;
    }

    @Override
    public void onAdRotatorRequest(@NonNull AdRotatorRequest request) {
        // Requests map onto the rotator: RESET resets it, UPDATE_INDEX updates its index, and STOP
        // stops it with cause LOCK and also drops the background task.
        switch (request) {
            case RESET:
                DisplayAdRotator rotator = getDisplayAdRotator();
                if (rotator != null) {
                    rotator.resetRotation();
                }
                break;
            case STOP:
                internalStop(DisplayAdRotator.StopCause.LOCK);
                break;
            case UPDATE_INDEX:
                DisplayAdRotator nextRotator = getDisplayAdRotator();
                if (nextRotator != null) {
                    nextRotator.updateIndex();
                }
                break;
            default:
                // Any enum value without a case above throws.
                throw new NoWhenBranchMatchedException();
        }
    }

    @NonNull
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public void registerToGlobalAdTypeFilter() {
        AdTypeFilter.DefaultImpls.registerToGlobalAdTypeFilter(this);
    }

    @Override
    public void unregisterFromGlobalAdTypeFilter() {
        AdTypeFilter.DefaultImpls.unregisterFromGlobalAdTypeFilter(this);
    }

    private void registerBackgroundTask() {
        // The same resetRotatorTask instance is used for add and remove, so removal matches the
        // registered listener.
        adCompanion.addBackgroundTask(resetRotatorTask);
    }

    private void unregisterBackgroundTask() {
        adCompanion.removeBackgroundTask(resetRotatorTask);
    }

    private void registerToGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this);
    }

    private void unregisterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this);
    }

    @NonNull
    private final ActivityLifecycleListener resetRotatorTask = new ActivityLifecycleListener() {
        @Override
        public void onForegrounded(final Application activity) {

        }

        @Override
        public void onBackgrounded(final Application activity) {
            TaskRunner.INSTANCE.post(() -> resetRotator());
        }
    };

    /**
     * Stops the rotator with cause LIFECYCLE, then restarts rotation, so the app returns from
     * background to a fresh rotation.
     */
    private UnitValue resetRotator() {
        final DisplayAdRotator rotator = getDisplayAdRotator();
        if (rotator != null) {
            DisplayAdRotator.stop(rotator, DisplayAdRotator.StopCause.LIFECYCLE, null, 2, null);
        }

        final DisplayAdRotator nextRotator = getDisplayAdRotator();
        if (nextRotator != null) {
            nextRotator.restartRotation();
        }
        return UnitValue.INSTANCE;
    }

}
