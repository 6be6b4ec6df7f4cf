package com.cyvodex.ad;

import androidx.annotation.Nullable;

/**
 * Identifies a period in the media timeline, optionally an ad within it, and the window the period
 * is in.
 */
public class AdPeriodId {

  /** A unique identifier for the period in the timeline. */
  public final Object periodUid;
  /** The sequence number of the window in the buffered sequence of windows this period is part of. */
  public final long windowSequenceNumber;
  /** The index of the ad group in the period, or -1 for a content period. */
  public final int adGroupIndex;
  /** The index of the ad in its ad group, or -1 for a content period. */
  public final int adIndexInAdGroup;
  /** The index of the next ad group the period was re-anchored at, or -1. */
  public final int nextAdGroupIndex;

  /**
   * Creates media period id for a content period in a window with unset sequence number.
   *
   * @param periodUid The unique id of the timeline period.
   */
  public AdPeriodId(Object periodUid) {
    // A window sequence number of -1 means it is unset. Both indices and nextAdGroupIndex are -1,
    // marking a content period.
    this(
        periodUid,
            /* windowSequenceNumber= */ -1);
  }

  /**
   * Creates media period id for a content period in a window with the specified sequence number.
   *
   * @param periodUid The unique id of the timeline period.
   * @param windowSequenceNumber The sequence number of the window in the buffered sequence of
   *     windows this period is part of.
   */
  public AdPeriodId(Object periodUid, long windowSequenceNumber) {
    this(
        periodUid,
        /* adGroupIndex= */ -1,
        /* adIndexInAdGroup= */ -1,
            windowSequenceNumber,
        /* nextAdGroupIndex= */ -1);
  }

  /**
   * Creates a media period id for a period in a window with the specified sequence number, which is
   * re-anchored at the given ad group index.
   *
   * @param periodUid The unique id of the timeline period.
   * @param windowSequenceNumber The sequence number of the window in the buffered sequence of
   *     windows this period is part of.
   * @param nextAdGroupIndex The index of the next ad group to which the media period was
   *     re-anchored, or -1 if not applicable.
   */
  public AdPeriodId(
      Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
    this(
        periodUid,
        /* adGroupIndex= */ -1,
        /* adIndexInAdGroup= */ -1,
            windowSequenceNumber,
            nextAdGroupIndex);
  }

  /**
   * Creates media period identifier for an ad.
   *
   * @param periodUid The unique id of the timeline period.
   * @param adGroupIndex The index of the ad group.
   * @param adIndexInAdGroup The index of the ad in its ad group.
   * @param windowSequenceNumber The sequence number of the window in the buffered sequence of
   *     windows this period is part of.
   */
  public AdPeriodId(
      Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
    this(
        periodUid,
            adGroupIndex,
            adIndexInAdGroup,
            windowSequenceNumber,
        /* nextAdGroupIndex= */ -1);
  }

  /**
   * Copy constructor. The copy shares the same periodUid object rather than a copy of it.
   */
  public AdPeriodId(AdPeriodId mediaPeriodId) {
    periodUid = mediaPeriodId.periodUid;
    adGroupIndex = mediaPeriodId.adGroupIndex;
    adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup;
    windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
    nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
  }

  /**
   * All constructors end here. No value is checked, so any index and a null periodUid are
   * accepted, although equals, hashCode and withPeriodUid later call methods on periodUid.
   */
  public AdPeriodId(
      Object periodUid,
      int adGroupIndex,
      int adIndexInAdGroup,
      long windowSequenceNumber,
      int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.windowSequenceNumber = windowSequenceNumber;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /** Returns a media period id that's identical except it uses the given {@code periodUid}. */
  public AdPeriodId withPeriodUid(Object newPeriodUid) {
    // Returns this instance when nothing changes, so an unchanged id keeps its identity.
    return periodUid.equals(newPeriodUid)
        ? this
        : new AdPeriodId(
            newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
  }

  /** Returns a media period id that's identical except it uses the given window sequence number. */
  public AdPeriodId withWindowSequenceNumber(long newWindowSequenceNumber) {
    return windowSequenceNumber == newWindowSequenceNumber
        ? this
        : new AdPeriodId(
            periodUid, adGroupIndex, adIndexInAdGroup, newWindowSequenceNumber, nextAdGroupIndex);
  }

  /** Returns whether this period identifier is for an ad in an ad group. */
  public boolean isAd() {
    // Content ids from the shorter constructors set both indices to -1, so adGroupIndex alone
    // decides this.
    return adGroupIndex != -1;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof AdPeriodId)) {
      return false;
    }

    AdPeriodId periodId = (AdPeriodId) obj;
    // Uids are compared with equals, not identity, so two distinct but equal uid objects make the
    // ids match.
    if (!periodUid.equals(periodId.periodUid)) {
      return false;
    }
    return adGroupIndex == periodId.adGroupIndex
        && adIndexInAdGroup == periodId.adIndexInAdGroup
        && windowSequenceNumber == periodId.windowSequenceNumber
        && nextAdGroupIndex == periodId.nextAdGroupIndex;
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so ids that are equal always get the same hash.
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // The cast keeps only the low 32 bits of the sequence number. For example, 4294967297 (2^32 +
    // 1) hashes the same as 1. This only adds collisions and does not change equality.
    result = 31 * result + (int) windowSequenceNumber;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
