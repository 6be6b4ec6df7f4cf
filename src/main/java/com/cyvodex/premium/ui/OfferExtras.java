/*
 * Reads settings for a premium offer screen out of a shared static Intent: colors, drawable and
 * string resource ids, an entry-type string, a SKU order list and a gradient orientation. Each
 * value has a static extractor that looks up one fixed extra key through a typed helper on the
 * singleton. A Kotlin Lazy field wraps each extractor so that the lookup runs once, on first
 * access. The instance getters read the Lazy and unbox the result, so the intent must be installed
 * before the first read.
 */
package com.cyvodex.premium.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;

import java.util.ArrayList;

// Reads the premium screen's styling and content options from the launching intent.
public final class OfferExtras {
	/**
	 * Singleton that every static extractor calls through to reach the typed helpers; the private
	 * constructor keeps it the only instance.
	 */
	@NotNull
	public static final OfferExtras instance = new OfferExtras();
	/**
	 * Each Lazy below is built with LazyKt.lazy, whose default mode computes the value at most
	 * once even under concurrent first access and then returns the stored result; primitive
	 * results are stored boxed, which is why the getters cast to Number.
	 */
	@NotNull
	public static final Lazy alternativeYearTextLazy = LazyKt.lazy(() -> alternativeYearTextValue());
	@NotNull
	public static final Lazy boughtDrawableLazy = LazyKt.lazy(() -> boughtDrawableExtra());
	@NotNull
	public static final Lazy cardGradientEndColorLazy = LazyKt.lazy(() -> cardGradientEndColorExtra());
	@NotNull
	public static final Lazy cardGradientOrientationLazy = LazyKt.lazy(() -> cardGradientOrientationExtra());
	@NotNull
	public static final Lazy cardGradientStartColorLazy = LazyKt.lazy(() -> cardGradientStartColorExtra());
	@NotNull
	public static final Lazy entryTypeLazy = LazyKt.lazy(() -> entryTypeExtra());
	@NotNull
	public static final Lazy offerCardFirstDrawableLazy = LazyKt.lazy(() -> offerCardFirstDrawableExtra());
	@NotNull
	public static final Lazy offerCardFirstSubtitleLazy = LazyKt.lazy(() -> offerCardFirstSubtitleExtra());
	@NotNull
	public static final Lazy offerCardFirstTitleLazy = LazyKt.lazy(() -> offerCardFirstTitleExtra());
	@NotNull
	public static final Lazy offerCardSecondDrawableLazy = LazyKt.lazy(() -> offerCardSecondDrawableExtra());
	@NotNull
	public static final Lazy offerCardSecondSubtitleLazy = LazyKt.lazy(() -> offerCardSecondSubtitleExtra());
	@NotNull
	public static final Lazy offerCardSecondTitleLazy = LazyKt.lazy(() -> offerCardSecondTitleExtra());
	@NotNull
	public static final Lazy offerCardThirdDrawableLazy = LazyKt.lazy(() -> offerCardThirdDrawableExtra());
	@NotNull
	public static final Lazy offerCardThirdSubtitleLazy = LazyKt.lazy(() -> offerCardThirdSubtitleExtra());
	@NotNull
	public static final Lazy offerCardThirdTitleLazy = LazyKt.lazy(() -> offerCardThirdTitleExtra());
	@NotNull
	public static final Lazy secondaryTextColorLazy = LazyKt.lazy(() -> secondaryTextColorExtra());
	@NotNull
	public static final Lazy selectedTextColorLazy = LazyKt.lazy(() -> selectedTextColorExtra());
	@NotNull
	public static final Lazy skuOrderLazy = LazyKt.lazy(() -> skuOrderExtra());
	@NotNull
	public static final Lazy textColorLazy = LazyKt.lazy(() -> textColorExtra());
	@NotNull
	public static final Lazy unselectedTextColorLazy = LazyKt.lazy(() -> unselectedTextColorExtra());
	/**
	 * Holds the launching intent that every helper shares; it is null until setIntent runs, and
	 * while it is null each helper returns its fallback.
	 */
	@Nullable
	public static Intent intent;

	private OfferExtras() {}

	/**
	 * Card drawable ids go through getDrawableExtra, so a missing extra yields drawableSlot17.
	 */
	public static final int offerCardFirstDrawableExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_FIRST_DRAWABLE_NEW_EXTRA";
		return instance.getDrawableExtra(string);
	}

	/**
	 * Title and subtitle ids go through getStringResExtra, so a missing extra yields the shared
	 * default string resource rather than zero.
	 */
	public static final int offerCardFirstSubtitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_FIRST_SUBTITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int offerCardFirstTitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_FIRST_TITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int offerCardSecondDrawableExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_SECOND_DRAWABLE_NEW_EXTRA";
		return instance.getDrawableExtra(string);
	}

	public static final int offerCardSecondSubtitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_SECOND_SUBTITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int offerCardSecondTitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_SECOND_TITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int offerCardThirdDrawableExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_THIRD_DRAWABLE_NEW_EXTRA";
		return instance.getDrawableExtra(string);
	}

	public static final int offerCardThirdSubtitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_THIRD_SUBTITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int offerCardThirdTitleExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "OFFER_CARD_THIRD_TITLE_NEW_EXTRA";
		return instance.getStringResExtra(string);
	}

	public static final int secondaryTextColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "TEXT_SECONDARY_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	public static final int selectedTextColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "TEXT_SELECTED_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	/**
	 * Unlike the int extractors, this one can return null: when no intent is set or the SKU_ORDER
	 * key is absent.
	 */
	public static final ArrayList<Integer> skuOrderExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "SKU_ORDER";
		return instance.getIntegerArrayExtra(string);
	}

	// Falls back to opaque black when no intent or extra is present.
	public final int getColorExtra(String extraName) {
		int result = -16777216;
		Intent intent = OfferExtras.intent;
		if (intent != null) {
			// getIntExtra also returns the supplied default when the key exists but holds a
			// non-int value, so a color stored under another type gives the same result as a
			// missing one.
			result = intent.getIntExtra(extraName, result);
		}
		return result;
	}

	public final int getDrawableExtra(String extraName) {
		// Default drawable used whenever the intent or the extra is missing.
		int result = com.cyvodex.premium.ui.R.drawable.drawableSlot17;
		Intent intent = OfferExtras.intent;
		if (intent != null) {
			result = intent.getIntExtra(extraName, result);
		}
		return result;
	}

	@NotNull
	public final String getEntryType() {
		Lazy lazy = entryTypeLazy;
		return (String) lazy.getValue();
	}

	/**
	 * Intent.getStringExtra takes no default, so a null result, from an absent key or a null
	 * intent, is replaced here with the marker "entry_not_set".
	 */
	public final String getStringExtra(String extraName) {
		String str0 = "entry_not_set";
		if (intent != null) {
			String str1 = intent.getStringExtra(extraName);
			if (str1 != null) {
				str0 = str1;
			}
		}
		return str0;
	}

	public static final String entryTypeExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "ENTRY_TYPE_EXTRA";
		return instance.getStringExtra(string);
	}

	public static final int textColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "TEXT_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	public static final int unselectedTextColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "TEXT_UNSELECTED_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	public final int getTextColor() {
		Lazy lazy = textColorLazy;
		// Unboxing assumes the Lazy holds a non-null Integer, which holds because textColorExtra
		// returns a primitive int.
		return ((Number) lazy.getValue()).intValue();
	}

	@Nullable
	public final ArrayList<Integer> getSkuOrder() {
		// The Lazy may hold null, and it keeps that null, so a later setIntent does not fill in
		// the SKU order.
		return (ArrayList)skuOrderLazy.getValue();
	}

	public final ArrayList<Integer> getIntegerArrayExtra(String extraName) {
		// The hasExtra check separates an absent key from a present one; getIntegerArrayListExtra
		// itself returns null both when the key is absent and when the stored value is not an
		// integer list.
		if(intent != null && intent.hasExtra(extraName)) {
			Intent intent = OfferExtras.intent;
			if(intent != null) {
				return intent.getIntegerArrayListExtra(extraName);
			}
		}
		return null;
	}

	/**
	 * Returns a boxed Integer so that an absent extra can be reported as null, which the
	 * int-returning string helper cannot express.
	 */
	public static final Integer alternativeYearTextValue() {
		OfferExtras instance = OfferExtras.instance;
		String string = "ALTERNATIVE_TEXT_FOR_YEAR_EXTRA";
		return instance.getNullableStringResExtra(string);
	}

	@Nullable
	public final Integer getAlternativeYearText() {
		Lazy lazy = alternativeYearTextLazy;
		// Null here means that the key was absent, or no intent was set, when this value was first
		// read.
		return (Integer) lazy.getValue();
	}

	public static final int boughtDrawableExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "BOUGHT_DRAWABLE_NEW_EXTRA";
		return instance.getDrawableExtra(string);
	}

	public final int getBoughtDrawable() {
		Lazy lazy = boughtDrawableLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public static final int cardGradientEndColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "CARD_GRADIENT_END_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	public final int getCardGradientEndColor() {
		Lazy lazy = cardGradientEndColorLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public static final GradientDrawable.Orientation cardGradientOrientationExtra() {
		Intent intent = OfferExtras.intent;
		String string = "CARD_GRADIENT_ANGLE_NEW_EXTRA";
		// Maps the integer extra to an Orientation by its position in the enum's declaration
		// order, defaulting to index 0, the first constant. For example, 3 selects the fourth
		// constant. A negative index, or one at or past the constant count, throws from the list
		// lookup, and because Lazy stores no failed result, that exception recurs on every later
		// read.
		return GradientOrientations.orientations.get(intent != null ? intent.getIntExtra(string, 0) : 0);
	}

	@NotNull
	public final GradientDrawable.Orientation getCardGradientOrientation() {
		Lazy lazy = cardGradientOrientationLazy;
		return (GradientDrawable.Orientation) lazy.getValue();
	}

	public static final int cardGradientStartColorExtra() {
		OfferExtras instance = OfferExtras.instance;
		String string = "CARD_GRADIENT_START_COLOR_NEW_EXTRA";
		return instance.getColorExtra(string);
	}

	public final int getCardGradientStartColor() {
		Lazy lazy = cardGradientStartColorLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardFirstDrawable() {
		Lazy lazy = offerCardFirstDrawableLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	// Returns null when the extra is absent.
	public final Integer getNullableStringResExtra(String extraName) {
		Integer result = null;
		if(intent != null && intent.hasExtra(extraName)) {
			Intent intent = OfferExtras.intent;
			// Even with the key present, getIntExtra needs a default in case the stored value is
			// not an int; that default is the shared string resource, so a wrongly typed extra
			// yields it instead of null.
			result = intent != null ? intent.getIntExtra(extraName, com.cyvodex.premium.core.R.string.l)
					: com.cyvodex.premium.core.R.string.l;
			return result;
		}
		return result;
	}

	public final int getStringResExtra(String extraName) {
		// Default string resource, returned both when no intent is set and when the extra is
		// missing.
		int stringRes = com.cyvodex.premium.core.R.string.l;
		int result = intent != null ? intent.getIntExtra(extraName, stringRes) : stringRes;
		return result;
	}

	public final int getOfferCardFirstSubtitle() {
		Lazy lazy = offerCardFirstSubtitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardFirstTitle() {
		Lazy lazy = offerCardFirstTitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardSecondDrawable() {
		Lazy lazy = offerCardSecondDrawableLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardSecondSubtitle() {
		Lazy lazy = offerCardSecondSubtitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardSecondTitle() {
		Lazy lazy = offerCardSecondTitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardThirdDrawable() {
		Lazy lazy = offerCardThirdDrawableLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardThirdSubtitle() {
		Lazy lazy = offerCardThirdSubtitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getOfferCardThirdTitle() {
		Lazy lazy = offerCardThirdTitleLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getSecondaryTextColor() {
		Lazy lazy = secondaryTextColorLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getSelectedTextColor() {
		Lazy lazy = selectedTextColorLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	public final int getUnselectedTextColor() {
		Lazy lazy = unselectedTextColorLazy;
		return ((Number) lazy.getValue()).intValue();
	}

	/**
	 * Writes the static field through an instance reference, so every caller sees the new intent.
	 * Call it before any getter: if getTextColor runs first, it caches black and keeps returning
	 * black after the intent arrives.
	 */
	public final void setIntent(@NotNull Intent intent) {
		this.intent = intent;
	}

	// Gradient orientations indexed by the angle extra.
	public static final class GradientOrientations {
		/**
		 * List of the Orientation constants in declaration order, built once when this holder
		 * class is first used, which is the first cardGradientOrientationExtra call.
		 */
		public static final EnumEntries<GradientDrawable.Orientation> orientations;

		static {
			// values() returns a fresh array; enumEntries wraps it as an immutable list, so no
			// caller can reorder the index-to-orientation mapping.
			GradientDrawable.Orientation[] values = GradientDrawable.Orientation.values();
			EnumEntries<GradientDrawable.Orientation> immutable = EnumEntriesKt.enumEntries(values);
			orientations = immutable;
		}
	}
}
