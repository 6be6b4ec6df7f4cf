/*
 * Drives an ad rotator for one named zone through a host's lifecycle and through a bitwise display
 * lock. create registers a background task that resets the rotator on the main thread. start joins
 * the global lock, locks or unlocks by screen orientation, and starts rotation when the host is
 * resumed; stop and destroy undo these steps. The rotator is built lazily on first use, and only
 * once the ad companion is initialized; until then every rotator call is skipped. View events and
 * container and activity lookups are forwarded to a PresenterDelegate that wraps the container
 * manager and the presenter callback.
 */
package com.cyvodex.ad.companion.display;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.ZoneInfo;
import com.cyvodex.ad.companion.configuration.utils.ZoneInfoNotFoundException;
import com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle;
import com.cyvodex.ad.companion.display.lock.DisplayLock;
import com.cyvodex.ad.companion.display.lock.LockablePresenter;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdContainerManager;
import unnamed.AdRequestParams;
import unnamed.AdRotator;
import unnamed.AdRotatorFactories;
import unnamed.AdRotatorFactory;
import unnamed.Checks;
import unnamed.DefaultAdContainerManager;
import unnamed.DefaultMasterSlaveController;
import unnamed.DefaultsMarker;
import unnamed.FunctionReferenceBase;
import unnamed.Function0;
import unnamed.LambdaBase;
import unnamed.LazyFactory;
import unnamed.LazyValue;
import unnamed.MainThreadPoster;
import unnamed.MasterSlaveController;
import unnamed.PresenterDelegate;
import unnamed.ResetRotatorTask;
import unnamed.UnitValue;

public abstract class BaseDisplayAdPresenter implements DisplayAdPresenterCallback, DisplayAdPresenterLifecycle, LockablePresenter {
    @NotNull
    private AdCompanion adCompanion;
    private final PresenterCallback presenterCallback;
    private final AdRotator.Callback adRotatorCallback;
    @Nullable
    private final NativeAdFactory nativeAdFactory;
    @NotNull
    private AdRotatorFactory adRotatorFactory;
    @Nullable
    private HashMap<String, String> targetParameters;
    @NotNull
    private DisplayAdContainer displayAdContainer;
    private final String zoneName;
    private final String parentName;
    private final MasterSlaveController masterSlaveController;
    /**
     * Shared with the rotator at creation. lockAdDisplay and unlockAdDisplay change its bits, and
     * rotation is stopped while it reports locked.
     */
    private final DisplayLock displayLock;
    private final PresenterDelegate delegate;
    /**
     * Registered with the companion from create until destroy. When it executes, it posts the
     * rotator reset to the main thread instead of resetting on the caller's thread; cancel does
     * nothing.
     */
    private final ResetRotatorTask resetRotatorTask;
    /**
     * Lazily computed rotator. It can hold null when the companion was not initialized at first
     * access, which is why lateDisplayAdRotator exists as a second chance.
     */
    private final LazyValue displayAdRotator$delegate;
    /**
     * Rotator built on a later access after the lazy value came out null. Once it is non-null, it
     * is reused and never rebuilt.
     */
    @Nullable
    private AdRotator lateDisplayAdRotator;
    @Nullable
    private final AdContainerManager adContainerManager;

    /**
     * Stores the collaborators and defaults the rotator factory to AdRotatorFactories.DEFAULT and
     * the companion to its singleton. It also applies initialLockState to a fresh lock before that
     * lock is shared. No rotator is created here; CreateRotatorAction runs on the first read of
     * the lazy value.
     */
    public BaseDisplayAdPresenter(@NotNull String zoneName, @Nullable String parentName, @NotNull DisplayAdContainer displayAdContainer, @Nullable HashMap<String, String> targetParameters, @Nullable PresenterCallback presenterCallback, @Nullable AdRotator.Callback adRotatorCallback, @NotNull MasterSlaveController masterSlaveController, @Nullable AdContainerManager adContainerManager, @Nullable NativeAdFactory nativeAdFactory, @Nullable Integer initialLockState) {
        Checks.checkParameterIsNotNull(zoneName, "zoneName");
        Checks.checkParameterIsNotNull(displayAdContainer, "displayAdContainer");
        Checks.checkParameterIsNotNull(masterSlaveController, "masterSlaveController");
        Checks.checkNotNull(adContainerManager);
        this.delegate = new PresenterDelegate(adContainerManager, presenterCallback);
        this.zoneName = zoneName;
        this.parentName = parentName;
        this.displayAdContainer = displayAdContainer;
        this.targetParameters = targetParameters;
        this.presenterCallback = presenterCallback;
        this.adRotatorCallback = adRotatorCallback;
        this.masterSlaveController = masterSlaveController;
        this.adContainerManager = adContainerManager;
        this.nativeAdFactory = nativeAdFactory;
        this.adRotatorFactory = AdRotatorFactories.DEFAULT;
        this.adCompanion = AdCompanion.INSTANCE;
        DisplayLock tempLock = new DisplayLock();
        // A null initialLockState leaves the new lock in its default state.
        if (initialLockState != null) {
            tempLock.setLockState(initialLockState.intValue());
        }
        UnitValue applyResult = UnitValue.INSTANCE;
        this.displayLock = tempLock;
        this.resetRotatorTask = new ResetRotatorTask() {
            @Override
            public void execute(@Nullable Application application) {
                MainThreadPoster.INSTANCE.runOnMain(new ResetAction());
            }

            public final class ResetAction extends LambdaBase implements Function0 {
                public ResetAction() {
                    super(0);
                }

                final void resetRotator() {
                    // Goes through getDisplayAdRotator, so this may build the rotator if the
                    // companion has since been initialized. If the result is still null, nothing
                    // is reset.
                    AdRotator displayAdRotator = BaseDisplayAdPresenter.this.getDisplayAdRotator();
                    if (displayAdRotator != null) {
                        displayAdRotator.reset();
                    }
                }

                @Override // unnamed.Function0
                public Object invoke() {
                    resetRotator();
                    return UnitValue.INSTANCE;
                }
            }

            @Override
            public void cancel(@Nullable Application application) {
            }
        };
        // Computes the lazy rotator from this presenter's zone and parent names. It returns null
        // while the companion is uninitialized.
        final class CreateRotatorAction extends LambdaBase<AdRotator> implements Function0<AdRotator> {
            CreateRotatorAction() {
                super(0);
            }

            @Override // unnamed.Function0
            @Nullable
            public final AdRotator invoke() {
                return createDisplayAdRotator(BaseDisplayAdPresenter.this.zoneName, BaseDisplayAdPresenter.this.parentName);
            }
        }
        this.displayAdRotator$delegate = LazyFactory.create(new CreateRotatorAction());
    }

    /**
     * Each set bit in i replaces one argument with its default. Bits 8, 16, 32 and 256 set
     * targetParameters, presenterCallback, the rotator callback and nativeAdFactory to null. Bit
     * 64 supplies a new DefaultMasterSlaveController, and bit 128 a DefaultAdContainerManager over
     * the same container. For example, i = 192 keeps the other arguments and supplies both default
     * objects.
     */
    public BaseDisplayAdPresenter(String str, String str2, DisplayAdContainer displayAdContainer, HashMap hashMap, PresenterCallback presenterCallback, AdRotator.Callback callback, MasterSlaveController masterSlaveController, AdContainerManager adContainerManager, NativeAdFactory nativeAdFactory, Integer num, int i, DefaultsMarker marker) {
        this(str, str2, displayAdContainer, (i & 8) != 0 ? null : hashMap, (i & 16) != 0 ? null : presenterCallback, (i & 32) != 0 ? null : callback, (i & 64) != 0 ? new DefaultMasterSlaveController() : masterSlaveController, (i & 128) != 0 ? new DefaultAdContainerManager(displayAdContainer) : adContainerManager, (i & 256) != 0 ? null : nativeAdFactory, num);
    }

    @Override // com.cyvodex.ad.companion.display.DisplayAdPresenterCallback
    @NotNull
    public ViewGroup getContainer() {
        return this.delegate.getContainer();
    }

    @Override // com.cyvodex.ad.companion.display.DisplayAdPresenterCallback
    @NotNull
    public Activity getContext() {
        return this.delegate.getContext();
    }

    @Nullable
    public AdContainerManager getAdContainerManager() {
        return this.adContainerManager;
    }

    @Nullable
    public final NativeAdFactory getNativeAdFactory() {
        return this.nativeAdFactory;
    }

    public abstract boolean isResumed();

    public boolean isAdPresented() {
        return this.delegate.isAdPresented();
    }

    public boolean isPresenterStarted() {
        return this.delegate.isPresenterStarted();
    }

    /**
     * Does nothing unless the host reports resumed, and it checks only that, not the lock. The
     * delegate is notified before the rotator starts, and it is notified even when no rotator
     * exists yet.
     */
    private final void internalStart() {
        if (isResumed()) {
            notifyPresenterStarted();
            AdRotator displayAdRotator = getDisplayAdRotator();
            if (displayAdRotator != null) {
                displayAdRotator.start();
            }
        }
    }

    /**
     * Stops the rotator before notifying the delegate, with no resumed check.
     */
    private final void internalStop() {
        AdRotator displayAdRotator = getDisplayAdRotator();
        if (displayAdRotator != null) {
            displayAdRotator.stop();
        }
        notifyPresenterStoped();
    }

    @NotNull
    public final DisplayAdContainer getDisplayAdContainer() {
        return this.displayAdContainer;
    }

    /**
     * Only this field changes; the PresenterDelegate and its container manager keep what they were
     * given at construction.
     */
    public final void setDisplayAdContainer(@NotNull DisplayAdContainer displayAdContainer) {
        Checks.checkParameterIsNotNull(displayAdContainer, "<set-?>");
        this.displayAdContainer = displayAdContainer;
    }

    @Nullable
    public final HashMap<String, String> getTargetParameters() {
        return this.targetParameters;
    }

    public final void setTargetParameters(@Nullable HashMap<String, String> hashMap) {
        this.targetParameters = hashMap;
    }

    @NotNull
    public AdRotatorFactory getAdRotatorFactory() {
        return this.adRotatorFactory;
    }

    public void setAdRotatorFactory(@NotNull AdRotatorFactory adRotatorFactory) {
        Checks.checkParameterIsNotNull(adRotatorFactory, "<set-?>");
        this.adRotatorFactory = adRotatorFactory;
    }

    @NotNull
    public final AdCompanion getAdCompanion() {
        return this.adCompanion;
    }

    public final void setAdCompanion(@NotNull AdCompanion adCompanion) {
        Checks.checkParameterIsNotNull(adCompanion, "<set-?>");
        this.adCompanion = adCompanion;
    }

    /**
     * Returns the lazy rotator when it exists. Otherwise it builds lateDisplayAdRotator on the
     * first call where createDisplayAdRotator succeeds and reuses it afterwards. While the
     * companion stays uninitialized, each call retries and returns null.
     */
    private final AdRotator getDisplayAdRotator() {
        AdRotator rotator = (AdRotator) this.displayAdRotator$delegate.getValue();
        if (rotator == null && this.lateDisplayAdRotator == null) {
            this.lateDisplayAdRotator = createDisplayAdRotator(this.zoneName, this.parentName);
        }
        return rotator != null ? rotator : this.lateDisplayAdRotator;
    }

    private final void registerBackgroundTask() {
        this.adCompanion.registerBackgroundTask(this.resetRotatorTask);
    }

    private final void unregisterBackgroundTask() {
        this.adCompanion.unregisterBackgroundTask(this.resetRotatorTask);
    }

    /**
     * Returns null when the companion is not initialized. Otherwise it resolves the zone info from
     * the configuration and builds a rotator through the current factory. The factory receives the
     * shared lock, a live isResumed check, and request parameters carrying targeting and the
     * native factory; the companion's rotator settings are applied afterwards. The factory and
     * targetParameters are read here, so changing them later only affects a rotator not yet built.
     */
    private final AdRotator createDisplayAdRotator(String str, String str2) {
        if (this.adCompanion.isInitialized()) {
            Zone zone;
            try {
                zone = new Zone(str, AdCompanion.INSTANCE.getConfiguration().getZoneInfo(str), str2);
            } catch (ZoneInfoNotFoundException e) {
                // zones missing from the configuration fall back to a single unknown ad type
                zone = new Zone(str, new ZoneInfo(new AdType[]{AdType.UNKNOWN}, null, null, 6, null), str2);
            }
            AdRequestParams adRequestParams = new AdRequestParams(zone, this.adCompanion.getConfiguration(), this, this.masterSlaveController, this.targetParameters, this.nativeAdFactory);
            // Lets the rotator ask whether the host is resumed at any later moment, rather than
            // receiving a fixed value.
            final class IsResumedReference extends FunctionReferenceBase implements Function0 {
                IsResumedReference(BaseDisplayAdPresenter presenter) {
                    super(0, presenter, BaseDisplayAdPresenter.class, "isResumed", "isResumed()Z", 0);
                }

                public final boolean checkResumed() {
                    return ((BaseDisplayAdPresenter) receiver).isResumed();
                }

                @Override // unnamed.Function0
                public Object invoke() {
                    return checkResumed();
                }
            }
            AdRotator rotator = getAdRotatorFactory().create(zone, this.adCompanion.getConfiguration(), this.displayLock, new IsResumedReference(this), adRequestParams, this.adRotatorCallback);
            rotator.applySettings(AdCompanion.INSTANCE.getRotatorSettings());
            return rotator;
        }
        return null;
    }

    private final void registerToGlobalLock() {
        this.adCompanion.registerPresenterToGlobalLock(this);
    }

    private final void unregisterFromGlobalLock() {
        this.adCompanion.unregisterPresenterFromGlobalLock(this);
    }

    /**
     * Registration of the reset task made here lasts until destroy.
     */
    @Override // com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    public void create() {
        registerBackgroundTask();
    }

    /**
     * Joins the global lock and applies the orientation lock before internalStart. The orientation
     * step may itself start or stop rotation through lockAdDisplay or unlockAdDisplay.
     */
    @Override // com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    public void start() {
        registerToGlobalLock();
        checkConfiguration();
        internalStart();
    }

    /**
     * Stops rotation before leaving the global lock.
     */
    @Override // com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    public void stop() {
        internalStop();
        unregisterFromGlobalLock();
    }

    /**
     * Unregisters the reset task before destroying the rotator, so the task is no longer
     * registered when the rotator is destroyed.
     */
    @Override // com.cyvodex.ad.companion.display.feed.DisplayAdPresenterLifecycle
    public void destroy() {
        unregisterBackgroundTask();
        AdRotator displayAdRotator = getDisplayAdRotator();
        if (displayAdRotator != null) {
            displayAdRotator.destroy();
        }
    }

    /**
     * Skipped when the companion disables orientation locking for this activity. Otherwise, since
     * orientation 1 is portrait in Android's Configuration, any other orientation sets lock bit 2
     * and portrait clears it.
     */
    private final void checkConfiguration() {
        if (this.adCompanion.isOrientationLockDisabled(getContext())) {
            return;
        }
        Resources resources = getContext().getResources();
        Checks.checkExpressionValueIsNotNull(resources, "getContext().resources");
        if (resources.getConfiguration().orientation != 1) {
            lockAdDisplay(2);
        } else {
            unlockAdDisplay(2);
        }
    }

    /**
     * Returns false without touching the lock when the rotator refuses a change to this bit.
     * Otherwise it returns the lock's own result; when that result is true, rotation stops if the
     * lock is now held and starts if it is not. It is synchronized on this presenter, like
     * unlockAdDisplay, so two lock changes never interleave.
     */
    @Override
    @Keep
    public synchronized boolean lockAdDisplay(int lockBit) {
        boolean removeState;
        AdRotator displayAdRotator = getDisplayAdRotator();
        if (displayAdRotator != null && !displayAdRotator.canChangeLock(lockBit)) {
            return false;
        }
        removeState = this.displayLock.lock(lockBit);
        if (removeState) {
            if (this.displayLock.isLocked()) {
                internalStop();
            } else {
                internalStart();
            }
        }
        return removeState;
    }

    /**
     * Also returns false when the rotator refuses the change. Rotation starts only when unlock
     * reports true and the lock no longer reports locked, so it stays stopped while the lock
     * remains held.
     */
    @Override
    @Keep
    public synchronized boolean unlockAdDisplay(int lockBit) {
        boolean removeState;
        AdRotator displayAdRotator = getDisplayAdRotator();
        if (displayAdRotator != null && !displayAdRotator.canChangeLock(lockBit)) {
            return false;
        }
        removeState = this.displayLock.unlock(lockBit);
        if (!this.displayLock.isLocked() && removeState) {
            internalStart();
        }
        return removeState;
    }

    @Override // com.cyvodex.ad.companion.display.DisplayAdPresenterCallback
    public void onAdViewReadyToDisplay(@Nullable View adView) {
        this.delegate.onAdViewReadyToDisplay(adView);
    }

    @Override // com.cyvodex.ad.companion.display.DisplayAdPresenterCallback
    public void onAdViewReadyToHide(@Nullable View adView, int newVisibility) {
        this.delegate.onAdViewReadyToHide(adView, newVisibility);
    }

    @Override // com.cyvodex.ad.companion.display.DisplayAdPresenterCallback
    public void onAdViewPresentedStateChanged(boolean adPresented) {
        this.delegate.onAdViewPresentedStateChanged(adPresented);
    }

    /**
     * Overridable hooks called by internalStart and internalStop to inform the delegate.
     */
    public void notifyPresenterStarted() {
        this.delegate.onPresenterStarted();
    }

    public void notifyPresenterStoped() {
        this.delegate.onPresenterStopped();
    }

    /**
     * Supplied at construction and handed to the PresenterDelegate.
     */
    @Keep
    public interface PresenterCallback {
        void adHidden();

        void adShown();
    }
}
