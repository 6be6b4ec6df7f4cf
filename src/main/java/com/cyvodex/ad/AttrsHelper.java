/*
 * Reads single attribute values from a TypedArray and passes each to a caller-supplied callback
 * instead of returning it. Boolean, int and dimension reads fall back to a given default, the
 * drawable read calls back only when a drawable exists, and the string read falls back to resource
 * text. Each reader rejects a null array or callback before reading.
 */
package com.cyvodex.ad;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.cyvodex.waterdrinking.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAttrsHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AttrsHelper.kt\ncom/cyvodex/waterdrinking/utils/AttrsHelper\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,65:1\n1#2:66\n*E\n")
public final class AttrsHelper {
    /**
     * Single shared instance; the constructor is private, so callers go through INSTANCE.
     */
    @NonNull
    public static final AttrsHelper INSTANCE = new AttrsHelper();

    private AttrsHelper() {
    }

    /**
     * Bit 4 of the mask marks the default argument as omitted, so z becomes false before
     * delegating; e.g. mask 4 reads with default false, while mask 0 keeps the passed z.
     */
    public static /* synthetic */ void readBoolean$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, boolean z, Function1 function1, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            z = false;
        }
        attrsHelper.readBoolean(typedArray, i, z, function1);
    }

    /**
     * Same mask rule, with a default of 0 pixels when bit 4 is set.
     */
    public static /* synthetic */ void readDimensionPixelSize$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, int i2, Function1 function1, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        attrsHelper.readDimensionPixelSize(typedArray, i, i2, function1);
    }

    /**
     * Same mask rule; an omitted default becomes 0.
     */
    public static /* synthetic */ void readInt$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, int i2, Function1 function1, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        attrsHelper.readInt(typedArray, i, i2, function1);
    }

    public final void readBoolean(@NonNull TypedArray typedArray, int attr, boolean defValue, @NonNull Function1<? super Boolean, Unit> set) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(set, "set");
        set.invoke(typedArray.getBoolean(attr, defValue));
    }

    public final void readDimensionPixelSize(@NonNull TypedArray typedArray, int attr, int defValue, @NonNull Function1<? super Integer, Unit> set) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(set, "set");
        set.invoke(typedArray.getDimensionPixelSize(attr, defValue));
    }

    public final void readDrawable(@NonNull TypedArray typedArray, int attr, @NonNull Function1<? super Drawable, Unit> set) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(set, "set");
        Drawable drawable = typedArray.getDrawable(attr);
        // A null drawable skips the callback entirely, leaving the target's current value
        // untouched.
        if (drawable != null) {
            set.invoke(drawable);
        }
    }

    public final void readInt(@NonNull TypedArray typedArray, int attr, int defValue, @NonNull Function1<? super Integer, Unit> set) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(set, "set");
        set.invoke(typedArray.getInt(attr, defValue));
    }

    public final void readString(@NonNull TypedArray typedArray, @NonNull Resources res, int attr, @NonNull Function1<? super String, Unit> set) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(res, "res");
        Intrinsics.checkNotNullParameter(set, "set");
        CharSequence value = typedArray.getString(attr);
        // A null or empty string falls back to the text of the attribute's resource reference, or
        // of R.string.s5 when the attribute holds no reference, converted to a String.
        if (value == null || value.length() == 0) {
            set.invoke(res.getText(typedArray.getResourceId(attr, R.string.s5)).toString());
        } else {
            // The string is read again and passed through String.valueOf, so the callback receives
            // a String.
            set.invoke(String.valueOf(typedArray.getString(attr)));
        }
    }
}
