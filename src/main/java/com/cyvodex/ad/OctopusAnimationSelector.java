/*
 * Turns octopus feedback and status states into animation asset file names. Status states map
 * one-to-one to fixed names, and too-much feedback draws one of four names at random. Way-to-go
 * and daily-goal feedback instead draw an index from a pool kept by the drawables repository and
 * report the drawn index back as used. When the fetched pool is empty, they first reset and refill
 * it from the repository.
 */
package com.cyvodex.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.NoWhenBranchMatchedException;

@Singleton
public final class OctopusAnimationSelector {
  @Fs2 public static final Companion COMPANION = new Companion(null);

  public static final int WAY_TO_GO_COUNT = 7;

  public static final int DAILY_GOAL_COUNT = 3;

  public static final int TOO_MUCH_COUNT = 4;

  @Fs2 public final Context context;

  @Fs2 public final OctopusDrawablesDataRepository drawablesRepository;

  @Inject
  public OctopusAnimationSelector(
      @Fs2 Context context,
      @Fs2 OctopusDrawablesDataRepository octopusDrawablesDataRepository) {
    cF1.p(context, "context");
    cF1.p(octopusDrawablesDataRepository, "octopusDrawablesDataRepository");
    this.context = context;
    this.drawablesRepository = octopusDrawablesDataRepository;
  }

  @Fs2
  public final String getFeedbackAnimation(@Fs2 OctopusFeedbackState octopusFeedbackState) {
    // NONE falls back to a daily-goal animation; every daily-goal or way-to-go result also draws
    // and marks an index in the repository, so repeated calls change repository state.
    cF1.p(octopusFeedbackState, "octopusFeedbackState");
    String string;
    switch (octopusFeedbackState) {
      case DAILY_GOAL:
        string = getDailyGoalAnimation();
        break;
      case WAY_TO_GO:
        string = getWayToGoAnimation();
        break;
      case TOO_MUCH:
        string = getTooMuchAnimation();
        break;
      case NONE:
        string = getDailyGoalAnimation();
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return string;
  }

  @Fs2
  public final String getStatusAnimation(@Fs2 OctopusState octopusState) {
    cF1.p(octopusState, "octopusState");
    String string;
    // A pure mapping with no repository access; sleep and NO_STATE share one file, and an unlisted
    // constant throws NoWhenBranchMatchedException.
    switch (octopusState) {
      case OCTOPUS_HAPPY:
        string = "status_100_80.json";
        break;
      case OCTOPUS_DEFAULT:
        string = "status_80_50.json";
        break;
      case OCTOPUS_CONCERNED:
        string = "status_50_30.json";
        break;
      case OCTOPUS_DRY:
        string = "status_30_0.json";
        break;
      case OCTOPUS_SLEEP:
      case NO_STATE:
        string = "status_sleep.json";
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return string;
  }

  public final String getTooMuchAnimation() {
    // The upper bound is exclusive, so 3 + 1 yields 0 to 3, mapped to too_much_1 to too_much_4;
    // for example 2 gives too_much_3.json.
    int nextInt = ThreadLocalRandom.current().nextInt(0, 3 + 1);
    String string;
    if (nextInt == 0) {
      string = "too_much_1.json";
    } else if (nextInt == 1) {
      string = "too_much_2.json";
    } else if (nextInt != 2) {
      string = nextInt != 3 ? "too_much_1.json" : "too_much_4.json";
    } else {
      string = "too_much_3.json";
    }
    return string;
  }

  public final String getWayToGoAnimation() {
    int popRandomWayToGoIndex = popRandomWayToGoIndex();
    // Index n from 0 to 6 picks way_to_go_(n+1), so 4 gives way_to_go_5.json; any other index
    // falls back to way_to_go_1.json.
    return popRandomWayToGoIndex != 0
            ? popRandomWayToGoIndex != 1
                ? popRandomWayToGoIndex != 2
                    ? popRandomWayToGoIndex != 3
                        ? popRandomWayToGoIndex != 4
                            ? popRandomWayToGoIndex != 5
                                ? popRandomWayToGoIndex != 6
                                    ? "way_to_go_1.json"
                                    : "way_to_go_7.json"
                                : "way_to_go_6.json"
                            : "way_to_go_5.json"
                        : "way_to_go_4.json"
                    : "way_to_go_3.json"
                : "way_to_go_2.json"
            : "way_to_go_1.json";
  }

  public final String getDailyGoalAnimation() {
    int popRandomDailyGoalIndex = popRandomDailyGoalIndex();
    // Indexes 0 to 2 pick daily_goal_1 to daily_goal_3, so 1 gives daily_goal_2.json; anything
    // else falls back to daily_goal_1.json.
    return popRandomDailyGoalIndex != 0
            ? popRandomDailyGoalIndex != 1
                ? popRandomDailyGoalIndex != 2 ? "daily_goal_1.json" : "daily_goal_3.json"
                : "daily_goal_2.json"
            : "daily_goal_1.json";
  }

  public final int popRandomWayToGoIndex() {
    ArrayList<Integer> wayToGoIndexes = this.drawablesRepository.getWayToGoIndexes();
    // An empty pool is refilled before drawing, since nextInt(0, 0) would throw
    // IllegalArgumentException; the refreshed indexes are added into the list already held, so the
    // draw below sees them whether or not the getter returns the same list each time.
    if (wayToGoIndexes.size() == 0) {
      this.drawablesRepository.resetWayToGoIndexes();
      wayToGoIndexes.addAll(this.drawablesRepository.getWayToGoIndexes());
    }
    Object obj = wayToGoIndexes.get(
        ThreadLocalRandom.current().nextInt(0, wayToGoIndexes.size()));
    cF1.o(obj, "get(...)");
    int intValue = ((Number) obj).intValue();
    // The chosen value, not its position in the list, is what gets marked and returned.
    this.drawablesRepository.markWayToGoUsed(intValue);
    return intValue;
  }

  public final int popRandomDailyGoalIndex() {
    ArrayList<Integer> dailyGoalIndexes = this.drawablesRepository.getDailyGoalIndexes();
    // Same refill-then-draw steps as the way-to-go pool, using the daily-goal indexes and their
    // reset and mark calls.
    if (dailyGoalIndexes.size() == 0) {
      this.drawablesRepository.resetDailyGoalIndexes();
      dailyGoalIndexes.addAll(this.drawablesRepository.getDailyGoalIndexes());
    }
    Object obj = dailyGoalIndexes.get(
        ThreadLocalRandom.current().nextInt(0, dailyGoalIndexes.size()));
    cF1.o(obj, "get(...)");
    int intValue = ((Number) obj).intValue();
    this.drawablesRepository.markDailyGoalUsed(intValue);
    return intValue;
  }

  public static final class Companion {
    private Companion() {}

    public Companion(mn0 defaultConstructorMarker) {
      this();
    }
  }
}
