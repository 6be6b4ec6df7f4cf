/*
 * Decides whether a named feature is available on the running device. Each check pairs a display
 * name with an identifier. isSatisfied holds when either the check's own rule in meetsRequirement
 * passes or the identifier appears in the supported names reported by FeatureRegistry. Every
 * constructed check adds itself to a shared static set that getInstances exposes read-only.
 */
package com.cyvodex.ad;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class FeatureCheck implements Condition2 {

    /**
     * Grows with each constructor call and is never cleared here; two checks built with the same
     * arguments both stay in it, since equals is not overridden.
     */
    public static final Set<FeatureCheck> INSTANCES = new HashSet();

    public final String identifier;

    public final String name;

    public static class SupportedNames {
        /**
         * Held in a nested class so the registry is queried only when SupportedNames is first
         * used, not when FeatureCheck loads.
         */
        public static final Set<String> NAMES = new HashSet(Arrays.asList(FeatureRegistry.getInstance().getSupportedFeatures()));

        private SupportedNames() {
        }
    }

    public static class Sdk27Check extends FeatureCheck {
        public Sdk27Check(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            // Each SdkNN check passes when the running API level is at least the number it
            // compares against; for example, level 30 satisfies this check and level 26 does not.
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static class Sdk28Check extends FeatureCheck {
        public Sdk28Check(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static class Sdk33Check extends FeatureCheck {
        public Sdk33Check(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }

    public FeatureCheck(@NonNull3 String str, @NonNull3 String str2) {
        this.name = str;
        this.identifier = str2;
        INSTANCES.add(this);
    }

    @VisibleForTesting
    @NonNull3
    public static Set<String> getSupportedNames() {
        return SupportedNames.NAMES;
    }

    @RequiresApi(api = 21)
    public boolean isListed() {
        // Matching is delegated to FeatureUtils.containsFeature against the identifier, not the
        // display name.
        return FeatureUtils.containsFeature(SupportedNames.NAMES, this.identifier);
    }

    public abstract boolean meetsRequirement();

    @Override
    public boolean isSatisfied() {
        // The check's own rule is tried first, and the supported-names lookup runs only when that
        // rule fails. AllowCheck, LenientCheck and OpenCheck therefore never consult it, while
        // DenyCheck depends on it entirely.
        return meetsRequirement() || isListed();
    }

    @NonNull3
    public static Set<FeatureCheck> getInstances() {
        // Callers get a read-only view, and later registrations still show through it.
        return Collections.unmodifiableSet(INSTANCES);
    }

    @Override
    @NonNull3
    public String getName() {
        return this.name;
    }

    public static class AllowCheck extends FeatureCheck {
        public AllowCheck(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return true;
        }
    }

    public static class DenyCheck extends FeatureCheck {
        public DenyCheck(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return false;
        }
    }

    public static class LenientCheck extends FeatureCheck {
        public LenientCheck(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return true;
        }
    }

    public static class OpenCheck extends FeatureCheck {
        public OpenCheck(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return true;
        }
    }

    public static class Sdk29Check extends FeatureCheck {
        public Sdk29Check(@NonNull3 String str, @NonNull3 String str2) {
            super(str, str2);
        }

        @Override
        public final boolean meetsRequirement() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }
}
