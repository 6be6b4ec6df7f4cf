/*
 * Binds the custom sounds dialog layout to typed fields. inflate creates the view tree, and bind
 * looks up the close button, the save button and ten sound rows by id. Each row view is wrapped in
 * its own ItemCustomSoundBinding. The constructor is private, so bind is the only way to build an
 * instance, and it throws rather than return a binding with a missing view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvodex.waterdrinking.R;

/**
 * Binding of the custom sounds dialog: one row per sound, the save and the close button.
 */
public final class DialogCustomSoundsBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts it to one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button saveButton;

  /**
   * This row stands for choosing no sound and is built like every other row.
   */
  @NonNull
  public final ItemCustomSoundBinding soundNone;

  @NonNull
  public final ItemCustomSoundBinding soundBell;

  @NonNull
  public final ItemCustomSoundBinding soundBlop;

  @NonNull
  public final ItemCustomSoundBinding soundBong;

  @NonNull
  public final ItemCustomSoundBinding soundClick;

  @NonNull
  public final ItemCustomSoundBinding soundEchoDroplet;

  @NonNull
  public final ItemCustomSoundBinding soundMarioDroplet;

  @NonNull
  public final ItemCustomSoundBinding soundShipBell;

  @NonNull
  public final ItemCustomSoundBinding soundSimpleDroplet;

  @NonNull
  public final ItemCustomSoundBinding soundTinyDroplet;

  /**
   * Every argument is expected to be non-null; bind passes only views it has found.
   */
  private DialogCustomSoundsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button saveButton, @NonNull ItemCustomSoundBinding soundNone, @NonNull ItemCustomSoundBinding soundBell, @NonNull ItemCustomSoundBinding soundBlop, @NonNull ItemCustomSoundBinding soundBong, @NonNull ItemCustomSoundBinding soundClick, @NonNull ItemCustomSoundBinding soundEchoDroplet, @NonNull ItemCustomSoundBinding soundMarioDroplet, @NonNull ItemCustomSoundBinding soundShipBell, @NonNull ItemCustomSoundBinding soundSimpleDroplet, @NonNull ItemCustomSoundBinding soundTinyDroplet) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.soundNone = soundNone;
    this.soundBell = soundBell;
    this.soundBlop = soundBlop;
    this.soundBong = soundBong;
    this.soundClick = soundClick;
    this.soundEchoDroplet = soundEchoDroplet;
    this.soundMarioDroplet = soundMarioDroplet;
    this.soundShipBell = soundShipBell;
    this.soundSimpleDroplet = soundSimpleDroplet;
    this.soundTinyDroplet = soundTinyDroplet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so the returned root is the layout's
    // own view. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomSoundsBinding bind(@NonNull View rootView) {
    // id always holds the id searched last, so after a break it names the missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error below. Reaching the
    // end of the block means every view was found, and the method returns from inside it.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById searches the root's descendants, so the button may sit at any depth.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.soundNone;
      View soundNoneView = ViewBindings.findChildViewById(rootView, id);
      if (soundNoneView == null) {
        break missingId;
      }
      // The row view is found first and only then wrapped, so a missing row is reported by its own
      // id rather than through a failure inside the row binding.
      ItemCustomSoundBinding soundNone = ItemCustomSoundBinding.bind(soundNoneView);

      id = R.id.soundBell;
      View soundBellView = ViewBindings.findChildViewById(rootView, id);
      if (soundBellView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundBell = ItemCustomSoundBinding.bind(soundBellView);

      id = R.id.soundBlop;
      View soundBlopView = ViewBindings.findChildViewById(rootView, id);
      if (soundBlopView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundBlop = ItemCustomSoundBinding.bind(soundBlopView);

      id = R.id.soundBong;
      View soundBongView = ViewBindings.findChildViewById(rootView, id);
      if (soundBongView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundBong = ItemCustomSoundBinding.bind(soundBongView);

      id = R.id.soundClick;
      View soundClickView = ViewBindings.findChildViewById(rootView, id);
      if (soundClickView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundClick = ItemCustomSoundBinding.bind(soundClickView);

      id = R.id.soundEchoDroplet;
      View soundEchoDropletView = ViewBindings.findChildViewById(rootView, id);
      if (soundEchoDropletView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundEchoDroplet = ItemCustomSoundBinding.bind(soundEchoDropletView);

      id = R.id.soundMarioDroplet;
      View soundMarioDropletView = ViewBindings.findChildViewById(rootView, id);
      if (soundMarioDropletView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundMarioDroplet = ItemCustomSoundBinding.bind(soundMarioDropletView);

      id = R.id.soundShipBell;
      View soundShipBellView = ViewBindings.findChildViewById(rootView, id);
      if (soundShipBellView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundShipBell = ItemCustomSoundBinding.bind(soundShipBellView);

      id = R.id.soundSimpleDroplet;
      View soundSimpleDropletView = ViewBindings.findChildViewById(rootView, id);
      if (soundSimpleDropletView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundSimpleDroplet = ItemCustomSoundBinding.bind(soundSimpleDropletView);

      id = R.id.soundTinyDroplet;
      View soundTinyDropletView = ViewBindings.findChildViewById(rootView, id);
      if (soundTinyDropletView == null) {
        break missingId;
      }
      ItemCustomSoundBinding soundTinyDroplet = ItemCustomSoundBinding.bind(soundTinyDropletView);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogCustomSoundsBinding((LinearLayout) rootView, closeButton, saveButton, soundNone, soundBell, soundBlop, soundBong, soundClick, soundEchoDroplet, soundMarioDroplet, soundShipBell, soundSimpleDroplet, soundTinyDroplet);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is absent. The lookups run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
