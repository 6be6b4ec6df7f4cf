/*
 * Declares each analytics call the app makes as its own void method, so callers depend on this
 * interface and not on the tracker behind it. The parameters carry each event's details: mostly
 * booleans, numbers and strings, plus enum types nested in EventLoggerImpl and from the domain and
 * notification packages. Since no method returns anything, a caller can't tell whether an event
 * was sent.
 */
package com.cyvodex.ad;

import android.app.Activity;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;
import com.cyvodex.waterdrinking.notification.NotificationType;

import java.util.ArrayList;

/**
 * The app's analytics events and user properties, one method each; EventLoggerImpl sends them to
 * the analytics tracker.
 */
public interface EventLogger {
    void logAlarmsContinualSwitch(boolean on);

    /**
     * EnterType is nested in EventLoggerImpl, so this interface can't compile without its
     * implementation class; logBadgesTabView, logChallengesTabView, logTodayDrinkDetailsView and
     * the Opened methods take the same type.
     */
    void logAlarmsFullviewDisplay(EventLoggerImpl.EnterType enterType);

    void logAlarmsShortviewChange();

    void logAlarmsShortviewDisplay();

    void logAlarmsShortviewOffTodaySet();

    /**
     * The snooze hours arrive as text, not as a number.
     */
    void logAlarmsShortviewSnoozeSet(String hours);

    void logAlarmsSoundChange();

    void logAppWidgetOpen();

    void logBadgeDetails(String badgeType);

    void logBadgeEarned(String badgeType);

    void logBadgeNumber(int number);

    void logBadgesTabView(EventLoggerImpl.EnterType enterType);

    void logChallengeCompleted(String challengeType);

    void logChallengeDetails(String challengeType);

    void logChallengeFailed(String challengeType);

    void logChallengeNumber(int number);

    void logChallengeRestarted(String challengeType, EventLoggerImpl.EnterType enterType);

    void logChallengeStarted(String challengeType);

    void logChallengesTabView(EventLoggerImpl.EnterType enterType);

    void logDailyGoalIncomplete(float percentage);

    void logDailyGoalStreak(int streak);

    void logDailyGoalSuccess100();

    void logDailyGoalSuccess70();

    void logDailyGoalTotal(int total);

    void logDrinkButtonPlus();

    void logDrinkButtonRecentAdd(int buttonNumber);

    void logDrinkCustomCapacitySet();

    void logDrinkCustomContentSet();

    /**
     * The custom create, custom cup, history, standard cup and widget drink calls all take the
     * same type name, capacity and hydration; the interface does not fix the capacity's unit.
     */
    void logDrinkCustomCreate(String drinkType, double capacity, double hydration);

    void logDrinkCustomCupAdd(String drinkType, double capacity, double hydration);

    void logDrinkCustomIconSet();

    void logDrinkCustomTap();

    /**
     * Takes an ArrayList rather than a List, so a caller holding any other list type has to copy
     * it into an ArrayList first.
     */
    void logDrinkDetailsChange(ArrayList<String> detailTypes);

    void logDrinkHistoryAdd(String drinkType, double capacity, double hydration);

    /**
     * Unlike the other drink add calls, it sends only the capacity, with no type name or
     * hydration.
     */
    void logDrinkNotificationAdd(double capacity);

    void logDrinkStandardCupAdd(String drinkType, double capacity, double hydration);

    void logDrinkWidgetAdd(String drinkType, double capacity, double hydration);

    void logGdprConsent(boolean consent);

    void logInAppReady();

    void logLeftMenuAlarmsTap();

    void logLeftMenuChallengesTap();

    void logLeftMenuHelpTap();

    void logLeftMenuOpen();

    void logLeftMenuProfileTap();

    void logLeftMenuRateTap();

    void logLeftMenuSettingsTap();

    void logLeftMenuStatsTap();

    void logLeftMenuTranslateJoin();

    void logLeftMenuTranslateTap();

    void logLifestyleActive(LifestyleType lifestyleType);

    void logLifestyleBreastfeeding(boolean on);

    void logLifestyleGoalCustom(int value);

    void logLifestyleOther(double value);

    void logLifestylePregnant(boolean on);

    void logLocalGender(int mode);

    void logLocalNotificationOpen();

    void logLocalNotificationReceive();

    void logMainActivityIconChange();

    void logMainActivityIconTap();

    void logMainChallengesActiveTap();

    void logMainChallengesInactiveTap();

    void logMainPremiumCardDismiss();

    void logMainPremiumCardDisplay();

    void logMainPremiumCardTap();

    void logMainWeatherIconChange();

    void logMainWeatherIconTap();

    void logMainWeatherLocationTap(boolean allow);

    void logNotificationNotAllowed(NotificationType notificationType);

    void logOnboardingGenderSet();

    void logOnboardingGoalSet(EventLoggerImpl.GoalType goalType);

    void logOnboardingLifestyleSet();

    void logOnboardingReasonChoose(EventLoggerImpl.OnboardingReason reason);

    void logOnboardingWeightSet();

    /**
     * The paywall type is an int, while the product type is a String.
     */
    void logPaywallBuyTap(int type, String productType);

    void logPaywallDisplay(int type);

    void logPaywallExit(int type);

    void logPremiumViewTap(EventLoggerImpl.PremiumEnterType premiumEnterType, boolean allow);

    void logReminderInterval(String interval);

    void logReminderPreset(int preset);

    void logReminderSetting(int setting);

    void logReminderSleepTime(String sleepTime);

    void logReminderWakeUpTime(String wakeUpTime);

    void logReviewCardDisplay();

    void logReviewCardFeedbackNo();

    void logReviewCardFeedbackYes();

    void logReviewCardIntroNo();

    void logReviewCardIntroYes();

    void logReviewCardRateNo();

    void logReviewCardRateYes();

    /**
     * logScreenName takes the activity and a name, while logScreenView also takes a class name.
     */
    void logScreenName(Activity activity, String screenName);

    void logScreenView(Activity activity, String screenName, String className);

    void logSettingsClearDataTap();

    void logSleepTimeAfter12();

    void logSleepTimeAfter3();

    void logStatsFullStatsView(int enterEmballage);

    void logTodayChallengesTap();

    void logTodayDrinkDetailsDelete(EventLoggerImpl.EnterType enterType);

    void logTodayDrinkDetailsView(EventLoggerImpl.EnterType enterType);

    void logTodayStatsButtonTap();

    void logTodayStatsIconTap();

    void logTodayView();

    void logIndicatorClicked();

    void logIndicatorShown();

    void logVersionCode(int versionCode);

    void logWeather(WeatherType weatherType, boolean auto);

    void logWeatherAutoSwitch(boolean on);

    // Home screen events
    void logMenuOpened(EventLoggerImpl.EnterType enterType);

    /**
     * logScreenOpened is overloaded, with an EnterType here and with no argument further down;
     * Java picks between them by the arguments given.
     */
    void logScreenOpened(EventLoggerImpl.EnterType enterType);

    void logAlarmsOpened(EventLoggerImpl.EnterType enterType);

    void logUndoClicked();

    void logBadgesOpened();

    void logFeedbackSent();

    void logNotificationCardClicked();

    void logManageNotificationsShown();

    void logManageNotificationsClicked();

    void logCalendarOpened();

    void logWeekChanged();

    void logDrinkHistoryOpened();

    /**
     * Like logNumberEvent, it carries only a value and no event name.
     */
    void logBooleanEvent(boolean value);

    void logNumberEvent(int value);

    void logScreenOpened();

    void logScreenClosed();

    void logVibrationChanged(boolean on);
}
