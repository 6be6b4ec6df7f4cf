/*
 * Connects a view's two switches and two clickable settings items to a callback: bind stores the
 * view and attaches listeners, after which user actions are forwarded to the callback, while
 * render pushes a ReminderTimeItem's sound mode and vibration flag back onto the switches. bind
 * must run before render or bindListeners, since both read the view it sets.
 */
package com.cyvodex.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch;

import org.jetbrains.annotations.NotNull;

public final class SoundVibrationController {
    @NotNull
    public final SoundVibrationCallback callback;

    /**
     * Null until bind or setView is called; getView returns it unchecked.
     */
    public View view;


    public SoundVibrationController(@NotNull SoundVibrationCallback soundVibrationCallback) {

        this.callback = soundVibrationCallback;
    }

    public final void bind(@NotNull View viewParent) {

        this.setView(viewParent);
        this.bindListeners();
    }

    @NotNull
    public final View getView() {

        return this.view;
    }


    public final void setView(@NotNull View view) {

        this.view = view;
    }

    public final void bindListeners() {

        ((CyvodexLabeledSwitch) this.getView().findViewById(R.id.H9)).setOnToggledListener(
                (toggleableView, isChecked) -> {
                    // Switch on maps to sound mode 0 and off to mode 2; mode 1 is never sent from
                    // here.
                    if (isChecked) {
                        callback.setSoundMode(0);
                    } else {
                        callback.setSoundMode(2);
                    }
                }
        );
        ((TextView) this.getView().findViewById(R.id.c2)).setOnClickListener(
                v -> callback.onSettingsRequested()
        );
        ((ImageView) this.getView().findViewById(R.id.b2)).setOnClickListener(
                v -> callback.onSettingsRequested()
        );
        ((CyvodexLabeledSwitch) this.getView().findViewById(R.id.Xa)).setOnToggledListener(
                (toggleableView, isChecked) -> callback.setVibrationEnabled(isChecked)
        );
    }

    public final void render(@NotNull ReminderTimeItem soundAndVibrationState) {

        this.showOptionViews();
        // Mode 0 turns the switch on, 1 and 2 turn it off, and any other value leaves it as it
        // was.
        switch (soundAndVibrationState.getSoundMode()) {
            case 0:
                ((CyvodexLabeledSwitch) this.getView().findViewById(R.id.H9)).setOn(true);
                break;
            case 1:
            case 2:
                ((CyvodexLabeledSwitch) this.getView().findViewById(R.id.H9)).setOn(false);
        }

        ((CyvodexLabeledSwitch) this.getView().findViewById(R.id.Xa)).setOn(soundAndVibrationState.isVibrationEnabled());
    }

    /**
     * Makes both settings items visible; render calls it on every update.
     */
    public final void showOptionViews() {

        ((TextView) this.getView().findViewById(R.id.c2)).setVisibility(View.VISIBLE);
        ((ImageView) this.getView().findViewById(R.id.b2)).setVisibility(View.VISIBLE);
    }

    public interface SoundVibrationCallback {

        void setSoundMode(int mode);

        void onSettingsRequested();

        void setVibrationEnabled(boolean enabled);
    }
}
