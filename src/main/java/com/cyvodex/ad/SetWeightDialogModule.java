/*
 * Hilt module in the fragment component that provides the weight entry dialog. Each fragment scope
 * gets one SetValueViewImpl, bound to that fragment and given a DecimalInputFilter. It is injected
 * under the name "SET_WEIGHT_DIALOG", the same text as DIALOG_TAG. Companion has no members and is
 * created only for COMPANION.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.scopes.FragmentScoped;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Named;

@dagger.Module
@InstallIn(value = FragmentComponent.class)
public final class SetWeightDialogModule {

    @NonNull
    public static final String DIALOG_TAG = "SET_WEIGHT_DIALOG";
    @NonNull
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);

    /**
     * The qualifier repeats the DIALOG_TAG text as a literal, so changing one without the other
     * splits them.
     */
    @Provides
    @NonNull
    @Named(value = "SET_WEIGHT_DIALOG")
    @FragmentScoped
    public final SetValueView provideSetWeightDialog(@NonNull Fragment owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        return new SetValueViewImpl(owner, new DecimalInputFilter());
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; this only reaches the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
