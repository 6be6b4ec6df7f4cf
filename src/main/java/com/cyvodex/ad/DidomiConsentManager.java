/*
 * Wraps the Didomi consent SDK for an application and reports its status through two Boolean
 * callbacks, onReady and onShouldShow. A caller runs initializeDidomi first: it resets both
 * callbacks to false, initializes the SDK, registers the lazily built event listener, and waits
 * for the SDK's ready signal, which leads to onConsentChanged. The consent state object is created
 * once per manager and shared with that listener. DismissAction calls back in through the static
 * accessors to re-read the collection status and close the consent activity.
 */
package com.cyvodex.ad;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cyvodex.consent.ConsentAdapter;
import com.cyvodex.gdpr.didomi.DidomiActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DidomiConsentManager {

    @NonNull
    public final Application application;

    @NonNull
    public final Function1<Boolean, Unit> onReady;

    @NonNull
    public final Function1<Boolean, Unit> onShouldShow;

    /**
     * Created in the constructor and handed to the event listener, so both work on the same state
     * object.
     */
    @NonNull
    public final ConsentState state;

    /**
     * Holds the lazy initializer, so the listener is built on the first getEventListener call and
     * reused on later calls.
     */
    @NonNull
    public final Lazy stateLazy;

    public DidomiConsentManager(
            @NonNull Application application,
            @NonNull Function1<? super Boolean, Unit> onReady,
            @NonNull Function1<? super Boolean, Unit> onShouldShow
    ) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(onReady, "onReady");
        Intrinsics.checkNotNullParameter(onShouldShow, "onShouldShow");

        this.application = application;
        // The unchecked cast is allowed because these callbacks are only ever invoked with Boolean
        // arguments.
        this.onReady = (Function1<Boolean, Unit>) onReady;
        this.onShouldShow = (Function1<Boolean, Unit>) onShouldShow;

        this.state = new ConsentState();
        // Builds the event listener on first use
        final class ConsentStateInitializer extends Lambda<ConsentEventListener> implements Function0<ConsentEventListener> {
            public ConsentStateInitializer() {
                super(0);
            }

            @Override
            @NonNull
            public final ConsentEventListener invoke() {
                // DismissAction keeps a reference to this manager, so the listener can re-read the
                // collection status when consent is dismissed.
                return new ConsentEventListener(application, state, new DismissAction(DidomiConsentManager.this));
            }
        }

        // Create the event listener on the fly
        this.stateLazy = LazyKt.lazy(new ConsentStateInitializer());
    }

    /**
     * A static accessor that lets DismissAction reach the onShouldShow callback.
     */
    public static final Function1 getOnShouldShow(DidomiConsentManager manager) {
        return manager.onShouldShow;
    }

    public static final boolean checkStatusCollectable(DidomiConsentManager manager) {
        return manager.isUserStatusCollectable();
    }

    public final ConsentEventListener getEventListener() {
        return (ConsentEventListener) this.stateLazy.getValue();
    }

    public final void initializeDidomi(@NonNull String noticeId) {
        Intrinsics.checkNotNullParameter(noticeId, "noticeId");

        // Both callbacks are set to false before setup, so if an exception below is caught and
        // printed, they stay false and onConsentChanged never runs.
        this.onReady.invoke(false);
        this.onShouldShow.invoke(false);

        try {
            final Didomi inst = Didomi.Companion.getInstance();
            inst.setLogLevel(2);
            inst.initialize(this.application,
                    new DidomiInitializeParameters("YOUR_DIDOMI_API_KEY", null, null, null, false, null, noticeId, null, false, null, null, false, 4000, null));
            inst.addEventListener(this.getEventListener());
            final DidomiConsentManager manager = this;
            // The SDK runs this once it is ready; it sends true to onReady and may send true to
            // onShouldShow.
            inst.onReady(() -> onConsentChanged(manager));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean isUserStatusCollectable() {
        try {
            return Didomi.Companion.getInstance().shouldUserStatusBeCollected();
        } catch (Throwable error) {
            // Passes on any Throwable from the SDK unchanged and without wrapping it.
            throw rethrow(error);
        }
    }

    public final void setDidomiActivityVisible(boolean visible) {
        DidomiActivity.Companion.start(this.application, visible);
    }

    public final void refreshDidomiActivity(boolean isConsentGiven) {
        // Does nothing until the SDK is ready; refused consent shows the activity, while given
        // consent hides it only when the status should still be collected.
        if (Didomi.Companion.getInstance().isReady()) {
            if (isConsentGiven) {
                if (this.isUserStatusCollectable()) {
                    this.setDidomiActivityVisible(false);
                }
            } else {
                this.setDidomiActivityVisible(true);
            }

        }
    }


    // Calls refreshDidomiActivity, using true when bit 0 of mask is set
    public static void refreshDidomiActivityWithDefaults(DidomiConsentManager manager, boolean isConsentGiven, int mask, Object marker) {
        // For example, with mask 1 and isConsentGiven false, the refresh runs with true.
        if ((mask & 1) != 0) {
            isConsentGiven = true;
        }

        manager.refreshDidomiActivity(isConsentGiven);
    }



    public static void onConsentChanged(DidomiConsentManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Function1 callback = manager.onReady;
        Boolean ready = true;
        callback.invoke(ready);
        // onShouldShow gets true only when the SDK says the status should be collected; otherwise
        // it keeps its earlier value.
        if (manager.isUserStatusCollectable()) {
            manager.onShouldShow.invoke(ready);
        }

        // Runs after both callbacks, so the shared adapter is told of a possible consent change
        // every time the SDK becomes ready.
        ConsentAdapter.INSTANCE.onConsentMayChanged();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because generic types are erased, this cast is not checked at run time, so the original
        // Throwable is thrown as it is.
        throw (T) thrown;
    }
}
