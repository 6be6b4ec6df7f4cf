/*
 * Models the ways a feed can try to make its ads more visible as a small family of types:
 * NoStrategy for none, and BounceFirstSwipe and BlockUserInputAndShowProgress, each holding the ad
 * providers the strategy applies to. The provider-carrying types behave as values, so equals,
 * hashCode and toString depend only on the concrete type and the stored list. Their copy builds a
 * new instance instead of changing the existing one. Every nested type reaches the private base
 * constructor through the marker constructor, passing null.
 */
package com.cyvodex.ad.companion.display.feed.strategies;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.configuration.model.AdProvider;

import java.util.List;

@Keep
public abstract class ImproveVisibilityStrategy {

    /**
     * Stateless singleton for the case where no strategy applies; its constructor is private, so
     * INSTANCE is the only instance created.
     */
    public static final class NoStrategy extends ImproveVisibilityStrategy {

        @NotNull
        public static final NoStrategy INSTANCE = new NoStrategy();

        private NoStrategy() {
            super(null);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            // Any NoStrategy equals any other; the identity check only short-cuts comparing
            // INSTANCE with itself.
            if (this == object) {
                return true;
            }
            if (!(object instanceof NoStrategy)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps equal instances hashing alike, since equals treats every
            // NoStrategy as the same value.
            return 186456133;
        }

        @Override
        @NotNull
        public String toString() {
            return "NONE";
        }
    }

    /**
     * Value type for the bounce-on-first-swipe strategy; equality, hash and string form all derive
     * from its single provider list.
     */
    public static final class BounceFirstSwipe extends ImproveVisibilityStrategy {
        @NotNull
        public final List<AdProvider> supportedProviders;

        @NotNull
        public final List<AdProvider> getSupportedProviders() {
            return this.supportedProviders;
        }

        /**
         * Returns the same list as getSupportedProviders, for positional destructuring.
         */
        @NotNull
        public final List<AdProvider> component1() {
            return this.supportedProviders;
        }

        /**
         * Builds a new instance around the given list and leaves this one unchanged;
         * checkNotNullParameter rejects a null list before construction.
         */
        @NotNull
        public final BounceFirstSwipe copy(@NotNull List<? extends AdProvider> list) {
            Intrinsics.checkNotNullParameter(list, "supportedProviders");
            return new BounceFirstSwipe(list);
        }

        // Default-argument bridge for copy: bit 0 of the mask keeps the current providers.
        public static BounceFirstSwipe copy$default(BounceFirstSwipe bounceFirstSwipe, List list, int mask, Object marker) {
            // With bit 0 clear the passed list is used as given, so mask 0 behaves like
            // copy(list).
            if ((1 & mask) != 0) {
                list = bounceFirstSwipe.supportedProviders;
            }
            return bounceFirstSwipe.copy(list);
        }

        @Override
        @NotNull
        public String toString() {
            return "BounceFirstSwipe(supportedProviders=" + this.supportedProviders + ')';
        }

        @Override
        public int hashCode() {
            return this.supportedProviders.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BounceFirstSwipe)) {
                return false;
            }
            BounceFirstSwipe bounceFirstSwipe = (BounceFirstSwipe) object;
            // Intrinsics.areEqual falls back to the list's equals, so two instances match when
            // their lists hold equal providers in the same order, even as different list objects.
            if (!Intrinsics.areEqual(this.supportedProviders, bounceFirstSwipe.supportedProviders)) {
                return false;
            }
            return true;
        }

        /**
         * The caller's list reference is stored after an unchecked cast from the wildcard type, so
         * later changes made through that reference show up here.
         */
        public BounceFirstSwipe(@NotNull List<? extends AdProvider> list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "supportedProviders");
            this.supportedProviders = (List<AdProvider>) list;
        }
    }

    /**
     * Same shape as BounceFirstSwipe but a separate type, so the two never compare equal, even
     * with identical provider lists.
     */
    public static final class BlockUserInputAndShowProgress extends ImproveVisibilityStrategy {
        @NotNull
        public final List<AdProvider> supportedProviders;

        @NotNull
        public final List<AdProvider> component1() {
            return this.supportedProviders;
        }

        @NotNull
        public final BlockUserInputAndShowProgress copy(@NotNull List<? extends AdProvider> list) {
            Intrinsics.checkNotNullParameter(list, "supportedProviders");
            return new BlockUserInputAndShowProgress(list);
        }

        // Default-argument bridge for copy: bit 0 of the mask keeps the current providers.
        public static BlockUserInputAndShowProgress copy$default(BlockUserInputAndShowProgress blockUserInputAndShowProgress, List list, int mask, Object marker) {
            // With bit 0 set, this instance's providers are reused, so the result equals this
            // instance.
            if ((1 & mask) != 0) {
                list = blockUserInputAndShowProgress.supportedProviders;
            }
            return blockUserInputAndShowProgress.copy(list);
        }

        @NotNull
        public final List<AdProvider> getSupportedProviders() {
            return this.supportedProviders;
        }

        @Override
        @NotNull
        public String toString() {
            return "BlockUserInputAndShowProgress(supportedProviders=" + this.supportedProviders + ')';
        }

        @Override
        public int hashCode() {
            return this.supportedProviders.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BlockUserInputAndShowProgress)) {
                return false;
            }
            BlockUserInputAndShowProgress blockUserInputAndShowProgress = (BlockUserInputAndShowProgress) object;
            if (!Intrinsics.areEqual(this.supportedProviders, blockUserInputAndShowProgress.supportedProviders)) {
                return false;
            }
            return true;
        }

        /**
         * A null list fails the parameter check before the field is assigned.
         */
        public BlockUserInputAndShowProgress(@NotNull List<? extends AdProvider> list) {
            super(null);
            Intrinsics.checkNotNullParameter(list, "supportedProviders");
            this.supportedProviders = (List<AdProvider>) list;
        }
    }

    /**
     * Code outside this class cannot call it and must go through the marker constructor, which
     * ignores its argument and forwards here.
     */
    private ImproveVisibilityStrategy() {
    }

    public ImproveVisibilityStrategy(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
