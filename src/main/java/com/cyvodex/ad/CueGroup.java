/*
 * Holds an immutable list of cues and a long timestamp, and turns them into an Android Bundle and
 * back, using two keys made by MediaUtil.intToKey. toBundle first drops each cue whose e field is
 * set. fromBundle rebuilds each cue with Cue::b.
 */
package com.cyvodex.ad;

import android.os.Bundle;

import androidx.media3.common.Bundleable;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/** A group of {@link Cue cues}. */
public final class CueGroup implements Bundleable {

  /**
   * Shared instance with no cues and timestamp 0.
   */
  @Stable
  public static final CueGroup EMPTY = new CueGroup(ImmutableList.of(), 0L);

  @Deprecated @Stable public static final Bundleable.Creator<CueGroup> CREATOR = CueGroup::fromBundle;

  public final ImmutableList<Cue> cues;
  @Stable public final long timestampUs;

  @Stable
  public CueGroup(List<Cue> cues, long timestampUs) {
    // copyOf takes an immutable copy, so later changes to the caller's list don't reach the group.
    // A null element makes it throw.
    this.cues = ImmutableList.copyOf(cues);
    this.timestampUs = timestampUs;
  }

  /**
   * Keeps, in order, only the cues whose e is null. Any cue with e set is left out of the Bundle.
   */
  public static ImmutableList<Cue> filterNonEmpty(List<Cue> list) {
    ImmutableList.Builder<Cue> builder = ImmutableList.builder();
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).e == null) {
        builder.add(list.get(i));
      }
    }
    return builder.build();
  }

  // Bundleable implementation.

  public static final String FIELD_CUES = MediaUtil.intToKey(0);
  public static final String FIELD_TIMESTAMP = MediaUtil.intToKey(1);

  @Stable
  public static CueGroup fromBundle(Bundle bundle) {
    List<Cue> cues;
    ArrayList<Bundle> parcelables = bundle.getParcelableArrayList(FIELD_CUES);
    // A missing cue list reads as empty instead of failing.
    cues =
        parcelables == null
            ? ImmutableList.of()
            : BundleListUtil.fromBundleList(Cue::b, parcelables);

    // An absent timestamp reads as 0.
    long timestampUs = bundle.getLong(FIELD_TIMESTAMP);
    return new CueGroup(cues, timestampUs);
  }

  @Override
  @Stable
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(FIELD_CUES, BundleListUtil.toBundleArrayList(filterNonEmpty(cues), Cue::c));
    bundle.putLong(FIELD_TIMESTAMP, timestampUs);
    return bundle;
  }
}
