/*
 * Contract for a store of drawable resource ids: add, select, clear the selection and clear all.
 * It exposes two id lists, for daily target and way to go. The two key strings live in the nested
 * Constants class and are re-exported as interface constants.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface DrawableContract {

    void addDrawable(int drawableId);

    @NonNull
    ArrayList<Integer> getDailyTargetAvailableDrawables();

    @NonNull
    ArrayList<Integer> getWayToGoAvailableDrawables();

    void selectDrawable(int drawableId);

    void clearSelection();

    void clearDrawables();

    @NonNull
    String DAILY_TARGET_KEY = Constants.DAILY_TARGET_KEY;

    @NonNull
    String WAY_TO_GO_KEY = Constants.WAY_TO_GO_KEY;

    /**
     * Holds the key strings; its single INSTANCE is also exposed through the interface's CONSTANTS
     * field.
     */
    final class Constants {
        public static final Constants INSTANCE = new Constants();
        @NonNull
        public static final String WAY_TO_GO_KEY = "way_to_go_available_drawables";
        @NonNull
        public static final String DAILY_TARGET_KEY = "daily_target_available_drawables";

        private Constants() {
        }
    }

    @NonNull
    Constants CONSTANTS = Constants.INSTANCE;
}
