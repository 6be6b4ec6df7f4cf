package com.cyvodex.ad;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.cyvodex.waterdrinking.R;

@eM3("SMAP\nAttrsHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AttrsHelper.kt\ncom/cyvodex/waterdrinking/utils/AttrsHelper\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,65:1\n1#2:66\n*E\n")
public final class AttrsHelper {
    @Fs2
    public static final AttrsHelper INSTANCE = new AttrsHelper();

    private AttrsHelper() {
    }

    /**
     * Bit 4 of the mask marks defValue as omitted, which then becomes false; the two helpers below
     * default to 0 the same way.
     */
    public static /* synthetic */ void readBoolean$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, boolean z, xa1 function1, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            z = false;
        }
        attrsHelper.readBoolean(typedArray, i, z, function1);
    }

    public static /* synthetic */ void readDimensionPixelSize$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, int i2, xa1 function1, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        attrsHelper.readDimensionPixelSize(typedArray, i, i2, function1);
    }

    public static /* synthetic */ void readInt$default(AttrsHelper attrsHelper, TypedArray typedArray, int i, int i2, xa1 function1, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        attrsHelper.readInt(typedArray, i, i2, function1);
    }

    /**
     * The value is always passed to set, even when it is only the default.
     */
    public final void readBoolean(@Fs2 TypedArray typedArray, int attr, boolean defValue, @Fs2 xa1<? super Boolean, ah4> set) {
        cF1.p(typedArray, "typedArray");
        cF1.p(set, "set");
        set.invoke(typedArray.getBoolean(attr, defValue));
    }

    public final void readDimensionPixelSize(@Fs2 TypedArray typedArray, int attr, int defValue, @Fs2 xa1<? super Integer, ah4> set) {
        cF1.p(typedArray, "typedArray");
        cF1.p(set, "set");
        set.invoke(typedArray.getDimensionPixelSize(attr, defValue));
    }

    /**
     * set is called only when the attribute resolves to a drawable, so an absent attribute leaves
     * the target unchanged.
     */
    public final void readDrawable(@Fs2 TypedArray typedArray, int attr, @Fs2 xa1<? super Drawable, ah4> set) {
        cF1.p(typedArray, "typedArray");
        cF1.p(set, "set");
        Drawable drawable = typedArray.getDrawable(attr);
        if (drawable != null) {
            set.invoke(drawable);
        }
    }

    public final void readInt(@Fs2 TypedArray typedArray, int attr, int defValue, @Fs2 xa1<? super Integer, ah4> set) {
        cF1.p(typedArray, "typedArray");
        cF1.p(set, "set");
        set.invoke(typedArray.getInt(attr, defValue));
    }

    public final void readString(@Fs2 TypedArray typedArray, @Fs2 Resources res, int attr, @Fs2 xa1<? super String, ah4> set) {
        cF1.p(typedArray, "typedArray");
        cF1.p(res, "res");
        cF1.p(set, "set");
        CharSequence value = typedArray.getString(attr);
        // Absent or empty text falls back to the attribute's resource id, or R.string.s5 when it
        // has none, resolved through res.
        if (value == null || value.length() == 0) {
            set.invoke(res.getText(typedArray.getResourceId(attr, R.string.s5)).toString());
        } else {
            // Reads the attribute a second time; value is non-null here, so String.valueOf never
            // yields "null".
            set.invoke(String.valueOf(typedArray.getString(attr)));
        }
    }
}
