/*
 * Keeps the base presenter's behaviour but answers isLifecycleOwnerResumed from its own flag, so
 * callers must invoke start and stop themselves to mark the presenter active.
 */
package com.cyvodex.ad.companion.display.presenters;

import androidx.annotation.Keep;

import com.cyvodex.ad.DeprecatedNotice;
import com.cyvodex.ad.GeneratedOverloads;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.companion.display.DisplayAdContainer;

import java.util.HashMap;

/**
 * Presenter that tracks its resumed state itself, from start and stop calls, instead of using a lifecycle owner.
 */
@DeprecatedNotice(message = "no longer supported")
@Keep
public class LegacyDisplayAdPresenter extends UnitaryDisplayAdPresenter {
    /**
     * True between start and stop; it starts false, so the presenter counts as not resumed before
     * the first start.
     */
    private boolean resumed;

    @GeneratedOverloads
    public LegacyDisplayAdPresenter(@NonNull final String inputZone, @NonNull final DisplayAdContainer displayAdContainer) {
        this(inputZone, displayAdContainer, null);
    }

    @GeneratedOverloads
    public LegacyDisplayAdPresenter(@NonNull final String inputZone, @NonNull final DisplayAdContainer displayAdContainer,
                                    @Nullable2 final HashMap<String, String> args) {
        this(inputZone, displayAdContainer, args, null);
    }

    @GeneratedOverloads
    public LegacyDisplayAdPresenter(@NonNull final String inputZone, @NonNull final DisplayAdContainer displayAdContainer,
                                    @Nullable2 final HashMap<String, String> args, @Nullable2 final PresenterCallback presenterCallback) {
        // Mask 224 is 0x20 + 0x40 + 0x80, so the expand controller and rotator callback default to
        // null, and a new BaseAdContainerManager wraps the container.
        super(inputZone, displayAdContainer, args, presenterCallback, null, null, null, null, 224, null);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public boolean isLifecycleOwnerResumed() {
        return resumed;
    }

    @Override
    public void start() {
        // Set before super.start so that any resumed check made during the base start already sees
        // true.
        resumed = true;
        super.start();
    }

    @Override
    public void stop() {
        // Cleared before super.stop, so checks during the base stop already see the presenter as
        // not resumed.
        resumed = false;
        super.stop();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
