/*
 * Reports GDPR consent outcomes to Firebase Analytics for the given Application. The
 * FirebaseAnalytics instance is created lazily on the first log call through AnalyticsLazyInit,
 * which reads the stored application, so constructing the manager does no Firebase work. Dialog
 * outcomes go out as an onboarding event whose bundle carries the state's enum name under the
 * status parameter. Purpose choices are stored as a user property rather than logged as an event.
 */
package com.cyvodex.gdpr.firebase;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;
import android.annotation.SuppressLint;

@SuppressLint("MissingPermission")
public final class FirebaseAnalyticsManager {
    @NotNull
    public static final String ONBOARDING_EVENT = "onboarding_step_gdpr_set";
    @NotNull
    public static final String PURPOSE_EVENT = "gdpr";
    @NotNull
    public static final String STATUS_PARAM = "gdpr_status";
    @NotNull
    public final Application application;
    /**
     * Lazy delegate whose default synchronized mode resolves the instance once and reuses it for
     * every later call.
     */
    @NotNull
    public final Lazy analytics = LazyKt.lazy(new AnalyticsLazyInit());
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Keep
    public enum GdprDialogClosedState {
        ACCEPTED,
        LEARNMORE_ACCEPTED,
        LEARNMORE_CUSTOM_ACCEPTED,
        LEARNMORE_DECLINED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<GdprDialogClosedState> getEntries() {
            return $ENTRIES;
        }

        @NotNull
        public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            // For example LEARNMORE_ACCEPTED yields gdpr_status = "LEARNMORE_ACCEPTED", since the
            // enum's toString is its constant name.
            bundle.putString(FirebaseAnalyticsManager.STATUS_PARAM, toString());
            return bundle;
        }
    }

    @Keep
    public enum GdprPurposeState {
        ALLOW,
        DENY,
        CUSTOM;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<GdprPurposeState> getEntries() {
            return $ENTRIES;
        }
    }

    public FirebaseAnalyticsManager(@NotNull Application application) {
        this.application = application;
    }

    public final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analytics.getValue();
    }

    public final void logGdprDialogClosed(@NotNull GdprDialogClosedState gdprDialogClosedState) {
        getAnalytics().logEvent(ONBOARDING_EVENT, gdprDialogClosedState.toBundle());
    }

    public final void logPurposeState(@NotNull GdprPurposeState gdprPurposeState) {
        // Setting the property again overwrites the previous value, so CUSTOM replaces an earlier
        // ALLOW.
        getAnalytics().setUserProperty(PURPOSE_EVENT, gdprPurposeState.toString());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public final class AnalyticsLazyInit extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
        AnalyticsLazyInit() {
            super(0);
        }

        @Override
        @NotNull
        public final FirebaseAnalytics invoke() {
            // Runs once, on the first getAnalytics() call; as an inner class it needs the outer
            // instance to reach application.
            return FirebaseAnalytics.getInstance(FirebaseAnalyticsManager.this.application);
        }
    }
}
