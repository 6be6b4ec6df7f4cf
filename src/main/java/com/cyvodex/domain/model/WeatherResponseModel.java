/*
 * Immutable wrapper holding an optional WeatherDataModel; every constructor path ends in the
 * one-argument constructor, so data is null unless explicitly supplied.
 */
package com.cyvodex.domain.model;

import androidx.annotation.Keep;

import com.cyvodex.ad.DefaultConstructorMarker;
import com.cyvodex.ad.Nullable;

@Keep
public final class WeatherResponseModel {

    @Nullable
    private final WeatherDataModel data;

    public WeatherResponseModel() {
        // Passes mask 1, so the default-argument constructor discards the null argument and stores
        // null.
        this(null, 1, null);
    }

    public WeatherResponseModel(@Nullable WeatherDataModel data) {
        this.data = data;
    }

    // Default-argument constructor: bit 0 of the mask means "data" was omitted and defaults to null.
    public WeatherResponseModel(WeatherDataModel weatherDataModel, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : weatherDataModel);
    }

    @Nullable
    public final WeatherDataModel getData() {
        return this.data;
    }
}
