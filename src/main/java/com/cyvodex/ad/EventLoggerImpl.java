/*
 * Turns app actions and settings into calls on an injected AnalyticsTracker, using the string
 * constants below as event names, property names and parameter keys. One-off actions go through
 * logEvent, with a new Bundle of parameters or null when there are none. Lasting traits such as
 * streaks, lifestyle, reminder, gender and weather settings go through setUserProperty with a
 * string value, and screen views go through logScreen. Many enum arguments are sent as their
 * constant names lower-cased with Locale.US, and integer codes are mapped to fixed strings. The
 * tracker is the only instance state, so the methods can be called in any order.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.os.Bundle;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;
import com.cyvodex.waterdrinking.notification.NotificationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.NoWhenBranchMatchedException;

/**
 * Every logging method forwards straight to the tracker and keeps nothing between calls, so one
 * instance can be shared by every caller that receives it through injection.
 */
public final class EventLoggerImpl implements EventLogger {
    /**
     * Event names, user-property names, parameter keys and a few fixed parameter values share this
     * one pool of public constants, so callers can refer to the same strings this class sends.
     */
    public static final String ALARMS_CONTINUAL = "alarms_continual";
    public static final String ALARMS_CONTINUAL_SWITCH = "alarms_continual_switch";
    public static final String ALARMS_FULLVIEW_DISPLAY = "alarms_fullview_display";
    public static final String ALARMS_SHORTVIEW_CHANGE = "alarms_shortview_change";
    public static final String ALARMS_SHORTVIEW_DISPLAY = "alarms_shortview_display";
    public static final String ALARMS_SOUND_CHANGE = "alarms_sound_change";
    public static final String APP_WIDGET_OPEN = "app_widget_open";
    public static final String BADGES_DETAILS_FRAGMENT = "BadgesDetailsFragment";
    public static final String BADGES_FRAGMENT = "BadgesFragment";
    /**
     * Single holder instance created when the class loads; its class has only a private
     * constructor, so this field is the only instance.
     */
    public static final Companion Companion = new Companion();
    public static final String DAILYGOAL_INCOMPLETE = "dailygoal_incomplete";
    public static final String DAILYGOAL_STREAK = "dailygoal_streak";
    public static final String DAILYGOAL_SUCCESS_100 = "dailygoal_success_100";
    public static final String DAILYGOAL_SUCCESS_70 = "dailygoal_success_70";
    public static final String DAILYGOAL_TOTAL = "dailygoal_total";
    public static final String DRINK_BUTTON_PLUS = "drink_button_plus";
    public static final String DRINK_BUTTON_RECENT_ADD = "drink_button_recent_add";
    public static final String DRINK_CUSTOM_CAPACITY_SET = "drink_custom_capacity_set";
    public static final String DRINK_CUSTOM_CONTENT_SET = "drink_custom_content_set";
    public static final String DRINK_CUSTOM_CREATE = "drink_custom_create";
    public static final String DRINK_CUSTOM_CUP_ADD = "drink_custom_cup_add";
    public static final String DRINK_CUSTOM_ICON_SET = "drink_custom_icon_set";
    public static final String DRINK_CUSTOM_TAP = "drink_custom_tap";
    public static final String DRINK_HISTORY_ADD = "drink_history_add";
    public static final String DRINK_NOTIFICATION_ADD = "drink_notification_add";
    public static final String DRINK_STANDARD_CUP_ADD = "drink_standard_cup_add";
    public static final String DRINK_WIDGET_ADD = "drink_widget_add";
    public static final String EDIT_DRINK_FRAGMENT = "EditDrinkFragment";
    public static final String HISTORY_OF_THE_DAY_FRAGMENT = "HistoryOfTheDayFragment";
    public static final String IN_APP_READY = "in_app_ready";
    public static final String LEFT_MENU_ALARMS_TAP = "left_menu_alarms_tap";
    public static final String LEFT_MENU_CHALLENGES_TAP = "left_menu_challenges_tap";
    public static final String LEFT_MENU_HELP_TAP = "left_menu_help_tap";
    public static final String LEFT_MENU_OPEN = "left_menu_open";
    public static final String LEFT_MENU_PROFILE_TAP = "left_menu_profile_tap";
    public static final String LEFT_MENU_RATE_TAP = "left_menu_rate_tap";
    public static final String LEFT_MENU_SETTINGS_TAP = "left_menu_settings_tap";
    public static final String LEFT_MENU_STATS_TAP = "left_menu_stats_tap";
    public static final String LEFT_MENU_TRANSLATE_JOIN = "left_menu_translate_join";
    public static final String LEFT_MENU_TRANSLATE_TAP = "left_menu_translate_tap";
    public static final String LIFESTYLE_PREGNANT = "lifestyle_pregnant";
    public static final String LOCALNOTIFICATION_OPEN = "localnotification_open";
    public static final String LOCALNOTIFICATION_RECEIVE = "localnotification_receive";
    public static final String LOCAL_GENDER = "local_gender";
    public static final String MAIN_ACTIVITY_ICON_CHANGE = "main_activity_icon_change";
    public static final String MAIN_ACTIVITY_ICON_TAP = "main_activity_icon_tap";
    public static final String MAIN_PREMIUM_CARD_DISMISS = "main_premium_card_dismiss";
    public static final String MAIN_PREMIUM_CARD_DISPLAY = "main_premium_card_display";
    public static final String MAIN_PREMIUM_CARD_TAP = "main_premium_card_tap";
    public static final String MAIN_WEATHER_AUTO_SWITCH = "main_weather_auto_switch";
    public static final String MAIN_WEATHER_ICON_CHANGE = "main_weather_icon_change";
    public static final String MAIN_WEATHER_ICON_TAP = "main_weather_icon_tap";
    public static final String MAIN_WEATHER_LOCATION_TAP = "main_weather_location_tap";
    public static final String NOTIFICATION_NOT_ALLOWED = "notification_not_allowed";
    public static final String ONBOARDING_REASON_CHOOSE = "onboarding_reason_choose";
    public static final String ONBOARDING_STEP_GENDER_SET = "onboarding_step_gender_set";
    public static final String ONBOARDING_STEP_GOAL_SET = "onboarding_step_goal_set";
    public static final String ONBOARDING_STEP_LIFESTYLE_SET = "onboarding_step_lifestyle_set";
    public static final String ONBOARDING_STEP_WEIGHT_SET = "onboarding_step_weight_set";
    public static final String PAYWALL_BUY_TAP = "paywall_buy_tap";
    public static final String PAYWALL_DISPLAY = "paywall_display";
    public static final String PAYWALL_EXIT_TAP = "paywall_exit_tap";
    /**
     * PAYWALL_PERIOD and STATS_PERIOD both hold "period"; logPaywallBuyTap and
     * logStatsFullStatsView write that key as a literal, so changing either constant does not
     * change what they send.
     */
    public static final String PAYWALL_PERIOD = "period";
    public static final String PAYWALL_TYPE = "paywall_type";
    public static final String PREMIUM_VIEW_TAP = "premium_view_tap";
    public static final String REVIEW_CARD_DISPLAY = "review_card_display";
    public static final String REVIEW_CARD_FEEDBACK_NO = "review_card_feedback_no";
    public static final String REVIEW_CARD_FEEDBACK_YES = "review_card_feedback_yes";
    public static final String REVIEW_CARD_INTRO_NO = "review_card_intro_no";
    public static final String REVIEW_CARD_INTRO_YES = "review_card_intro_yes";
    public static final String REVIEW_CARD_RATE_NO = "review_card_rate_no";
    public static final String REVIEW_CARD_RATE_YES = "review_card_rate_yes";
    public static final String SETTINGS_CLEARDATA_TAP = "settings_cleardata_tap";
    public static final String SLEEP_TIME_AFTER_12 = "sleep_time_after_12";
    public static final String SLEEP_TIME_AFTER_3 = "sleep_time_after_3";
    public static final String STATS_FULLSTATS_VIEW = "stats_fullstats_view";
    public static final String TODAY_CHALLENGES_TAP = "today_challenges_tap";
    public static final String TODAY_DRINK_DETAILS_CHANGE = "today_drink_details_change";
    public static final String TODAY_DRINK_DETAILS_DELETE = "today_drink_details_delete";
    public static final String TODAY_DRINK_DETAILS_VIEW = "today_drink_details_view";
    public static final String TODAY_STATS_BUTTON_TAP = "today_stats_button_tap";
    public static final String TODAY_STATS_ICON_TAP = "today_stats_icon_tap";
    public static final String TODAY_VIEW = "today_view";
    public static final String INDICATOR_CLICKED = "indicator_clicked";
    public static final String INDICATOR_SHOWN = "indicator_shown";
    public static final String WEATHER = "weather";
    public static final String WEATHER_LOCATION = "weather_location";
    public static final String WEATHER_SWITCH = "weather_switch";
    /**
     * The only collaborator; every log method sends its event, user property or screen view
     * through this tracker and nothing else.
     */
    public final AnalyticsTracker analytics;
    public static final String BADGE_NUMBER = "badge_number";
    public static final String CAPACITY = "capacity";
    public static final String CHALLENGES_FRAGMENT = "ChallengesFragment";
    public static final String CHALLENGES_TAB_VIEW = "challenges_tab_view";
    public static final String CHALLENGE_COMPLETED = "challenge_completed";
    public static final String CHALLENGE_DETAILS = "challenge_details";
    public static final String CHALLENGE_FAILED = "challenge_failed";
    public static final String CHALLENGE_NUMBER = "challenge_number";
    public static final String CHALLENGE_RESTARTED = "challenge_restarted";
    public static final String CHALLENGE_STARTED = "challenge_started";
    public static final String CHALLENGE_TYPE = "challenge_type";
    public static final String BADGE_EARNED = "badge_earned";
    public static final String BADGE_DETAILS = "badge_details";
    public static final String BADGES_TAB_VIEW = "badges_tab_view";
    public static final String BADGE_TYPE = "badge_type";
    public static final String DETAIL_TYPE = "detail_type";
    public static final String ENTER_TYPE = "enter_type";
    /**
     * FIRST_BUTTON, SECOND_BUTTON and THIRD_BUTTON hold the same strings that
     * logDrinkButtonRecentAdd writes as literals for button indexes 0, 1 and 2.
     */
    public static final String FIRST_BUTTON = "1st";
    public static final String GDPR = "gdpr";
    public static final String GOAL_TYPE = "goal_type";
    public static final String HOURS = "hours";
    public static final String HYDRATION = "hydration";
    public static final String LIFESTYLE_ACTIVE = "lifestyle_active";
    public static final String LIFESTYLE_BREASTFEEDING = "lifestyle_breastfeeding";
    public static final String LIFESTYLE_GOAL_CUSTOM = "lifestyle_goal_custom";
    public static final String LIFESTYLE_OTHER = "lifestyle_other";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String PERCENTAGE = "percentage";
    public static final String REASON = "reason";
    public static final String REMINDER_PRESET = "reminder_preset";
    public static final String REMINDER_INTERVAL = "reminder_interval";
    public static final String REMINDER_SETTING = "reminder_setting";
    public static final String REMINDER_SLEEPTIME = "reminder_sleeptime";
    public static final String REMINDER_WAKEUPTIME = "reminder_wakeuptime";
    public static final String SECOND_BUTTON = "2nd";
    public static final String STATS_PERIOD = "period";
    public static final String THIRD_BUTTON = "3rd";
    public static final String TODAY_FRAGMENT = "TodayFragment";
    public static final String VERSION_CODE = "version_code";
    public static final String VIEW_TYPE = "view_type";
    /**
     * These four values match the literals written by logLifestyleOther ("on"/"off"),
     * logGdprConsent and logMainWeatherLocationTap ("allow"/"deny").
     */
    public static final String ON = "on";
    public static final String OFF = "off";
    public static final String ALLOW = "allow";
    public static final String DENY = "deny";
    public static final String MAIN_CHALLENGES_INACTIVE_TAP = "main_challenges_inactive_tap";
    public static final String MAIN_CHALLENGES_ACTIVE_TAP = "main_challenges_active_tap";
    /**
     * Same text as the "drink_type" literal that buildDrinkBundle uses as its key.
     */
    public static final String DRINK_TYPE = "drink_type";
    public static final String BUTTON_NUMBER = "button_number";
    public static final String ALARMS_SHORTVIEW_SNOOZE_SET = "alarms_shortview_snooze_set";
    public static final String ALARMS_SHORTVIEW_OFFTODAY_SET = "alarms_shortview_offtoday_set";

    /**
     * Constructor injection supplies the tracker; nothing here checks it for null, so a null
     * tracker would fail on the first log call.
     */
    @Inject
    public EventLoggerImpl(AnalyticsTracker analyticsTracker) {
        this.analytics = analyticsTracker;
    }

    /**
     * Sends the continual-alarm flag as a string parameter, using whatever text
     * AnalyticsValues.onOff returns for it, under the alarms_continual key of the
     * alarms_continual_switch event.
     */
    @Override
    public void logAlarmsContinualSwitch(boolean on) {
        Bundle bundle = new Bundle();
        bundle.putString(ALARMS_CONTINUAL, AnalyticsValues.onOff(on));
        analytics.logEvent(ALARMS_CONTINUAL_SWITCH, bundle);
    }

    /**
     * The no-argument overload reports the full alarm view opening; the overload taking an
     * EnterType sends a different event, screen_opened.
     */
    @Override
    public void logScreenOpened() {
        analytics.logEvent("alarms_fullview_opened", null);
    }

    @Override
    public void logScreenClosed() {
        analytics.logEvent("alarms_fullview_closed", null);
    }

    /**
     * Event and parameter names here are literals with no matching constant above.
     */
    @Override
    public void logVibrationChanged(boolean on) {
        Bundle bundle = new Bundle();
        bundle.putString("alarms_vibration", AnalyticsValues.onOff(on));
        analytics.logEvent("alarms_vibration_switch", bundle);
    }

    @Override
    public void logAlarmsFullviewDisplay(EnterType enterType) {
        Bundle bundle = new Bundle();
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analytics.logEvent(ALARMS_FULLVIEW_DISPLAY, bundle);
    }

    /**
     * The short-view, sound and widget methods that follow send a bare event name with a null
     * bundle, meaning no parameters.
     */
    @Override
    public void logAlarmsShortviewChange() {
        analytics.logEvent(ALARMS_SHORTVIEW_CHANGE, null);
    }

    @Override
    public void logAlarmsShortviewDisplay() {
        analytics.logEvent(ALARMS_SHORTVIEW_DISPLAY, null);
    }

    @Override
    public void logAlarmsShortviewOffTodaySet() {
        analytics.logEvent(ALARMS_SHORTVIEW_OFFTODAY_SET, null);
    }

    /**
     * The hours text is sent exactly as the caller formats it, with no parsing or range check.
     */
    @Override
    public void logAlarmsShortviewSnoozeSet(String hours) {
        Bundle bundle = new Bundle();
        bundle.putString(HOURS, hours);
        analytics.logEvent(ALARMS_SHORTVIEW_SNOOZE_SET, bundle);
    }

    @Override
    public void logAlarmsSoundChange() {
        analytics.logEvent(ALARMS_SOUND_CHANGE, null);
    }

    /**
     * Shared by the five drink-adding methods so they all report the same three parameters: type
     * as a string, and capacity and hydration as doubles with no unit conversion or range check.
     * Each call returns a new Bundle, so callers never share parameter state.
     */
    public final Bundle buildDrinkBundle(String drinkType, double capacity, double hydration) {
        Bundle bundle = new Bundle();
        bundle.putString("drink_type", drinkType);
        bundle.putDouble(CAPACITY, capacity);
        bundle.putDouble(HYDRATION, hydration);
        return bundle;
    }

    @Override
    public void logAppWidgetOpen() {
        analytics.logEvent(APP_WIDGET_OPEN, null);
    }

    /**
     * Badge and challenge methods pass the caller's type string through unchanged under badge_type
     * or challenge_type.
     */
    @Override
    public void logBadgeDetails(String badgeType) {
        Bundle bundle = new Bundle();
        bundle.putString(BADGE_TYPE, badgeType);
        analytics.logEvent(BADGE_DETAILS, bundle);
    }

    @Override
    public void logBadgeEarned(String badgeType) {
        Bundle bundle = new Bundle();
        bundle.putString(BADGE_TYPE, badgeType);
        analytics.logEvent(BADGE_EARNED, bundle);
    }

    /**
     * Counters such as badge, challenge, streak and total numbers are stored as user properties,
     * not events, converted with String.valueOf, so 12 becomes "12".
     */
    @Override
    public void logBadgeNumber(int number) {
        analytics.setUserProperty(BADGE_NUMBER, String.valueOf(number));
    }

    @Override
    public void logBadgesTabView(EnterType enterType) {
        Bundle bundle = new Bundle();
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analytics.logEvent(BADGES_TAB_VIEW, bundle);
    }

    @Override
    public void logChallengeCompleted(String challengeType) {
        Bundle bundle = new Bundle();
        bundle.putString(CHALLENGE_TYPE, challengeType);
        analytics.logEvent(CHALLENGE_COMPLETED, bundle);
    }

    @Override
    public void logChallengeDetails(String challengeType) {
        Bundle bundle = new Bundle();
        bundle.putString(CHALLENGE_TYPE, challengeType);
        analytics.logEvent(CHALLENGE_DETAILS, bundle);
    }

    @Override
    public void logChallengeFailed(String challengeType) {
        Bundle bundle = new Bundle();
        bundle.putString(CHALLENGE_TYPE, challengeType);
        analytics.logEvent(CHALLENGE_FAILED, bundle);
    }

    @Override
    public void logChallengeNumber(int number) {
        analytics.setUserProperty(CHALLENGE_NUMBER, String.valueOf(number));
    }

    /**
     * Only method here that sends both a challenge_type and an enter_type; the enter type is
     * lower-cased the same way as in the other EnterType methods.
     */
    @Override
    public void logChallengeRestarted(String challengeType, EnterType enterType) {
        AnalyticsTracker analyticsTracker = this.analytics;
        Bundle bundle = new Bundle();
        bundle.putString(CHALLENGE_TYPE, challengeType);
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analyticsTracker.logEvent(CHALLENGE_RESTARTED, bundle);
    }

    @Override
    public void logChallengeStarted(String challengeType) {
        Bundle bundle = new Bundle();
        bundle.putString(CHALLENGE_TYPE, challengeType);
        analytics.logEvent(CHALLENGE_STARTED, bundle);
    }

    @Override
    public void logChallengesTabView(EnterType enterType) {
        Bundle bundle = new Bundle();
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analytics.logEvent(CHALLENGES_TAB_VIEW, bundle);
    }

    /**
     * The percentage is stored as a float with no range check or rounding, so a value such as 0.65
     * or 65 is sent exactly as given.
     */
    @Override
    public void logDailyGoalIncomplete(float percentage) {
        Bundle bundle = new Bundle();
        bundle.putFloat(PERCENTAGE, percentage);
        analytics.logEvent(DAILYGOAL_INCOMPLETE, bundle);
    }

    @Override
    public void logDailyGoalStreak(int streak) {
        analytics.setUserProperty(DAILYGOAL_STREAK, String.valueOf(streak));
    }

    /**
     * Two separate bare events, one per goal threshold; the caller decides which to send, as
     * nothing here compares amounts.
     */
    @Override
    public void logDailyGoalSuccess100() {
        analytics.logEvent(DAILYGOAL_SUCCESS_100, null);
    }

    @Override
    public void logDailyGoalSuccess70() {
        analytics.logEvent(DAILYGOAL_SUCCESS_70, null);
    }

    @Override
    public void logDailyGoalTotal(int total) {
        analytics.setUserProperty(DAILYGOAL_TOTAL, String.valueOf(total));
    }

    @Override
    public void logDrinkButtonPlus() {
        analytics.logEvent(DRINK_BUTTON_PLUS, null);
    }

    /**
     * Maps the zero-based index to an ordinal label, so index 1 is sent as "2nd"; any other index,
     * including negatives, returns before a Bundle is built.
     */
    @Override
    public void logDrinkButtonRecentAdd(int buttonNumber) {
        String str;
        if (buttonNumber == 0) {
            str = "1st";
        } else if (buttonNumber == 1) {
            str = "2nd";
        } else if (buttonNumber == 2) {
            str = "3rd";
        } else {
            // only the first three recent buttons are reported
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(BUTTON_NUMBER, str);
        analytics.logEvent(DRINK_BUTTON_RECENT_ADD, bundle);
    }

    @Override
    public void logDrinkCustomContentSet() {
        analytics.logEvent(DRINK_CUSTOM_CONTENT_SET, null);
    }

    @Override
    public void logDrinkCustomCapacitySet() {
        analytics.logEvent(DRINK_CUSTOM_CAPACITY_SET, null);
    }

    /**
     * The custom-create and custom-cup events share buildDrinkBundle, so both carry drink_type,
     * capacity and hydration.
     */
    @Override
    public void logDrinkCustomCreate(String drinkType, double capacity, double hydration) {
        analytics.logEvent(DRINK_CUSTOM_CREATE, buildDrinkBundle(drinkType, capacity, hydration));
    }

    @Override
    public void logDrinkCustomCupAdd(String drinkType, double capacity, double hydration) {
        analytics.logEvent(DRINK_CUSTOM_CUP_ADD, buildDrinkBundle(drinkType, capacity, hydration));
    }

    @Override
    public void logDrinkCustomIconSet() {
        analytics.logEvent(DRINK_CUSTOM_ICON_SET, null);
    }

    @Override
    public void logDrinkCustomTap() {
        analytics.logEvent(DRINK_CUSTOM_TAP, null);
    }

    @Override
    public void logDrinkHistoryAdd(String drinkType, double capacity, double hydration) {
        analytics.logEvent(DRINK_HISTORY_ADD, buildDrinkBundle(drinkType, capacity, hydration));
    }

    /**
     * Unlike the other add events, only capacity is sent here; there is no drink type or
     * hydration.
     */
    @Override
    public void logDrinkNotificationAdd(double capacity) {
        Bundle bundle = new Bundle();
        bundle.putDouble(CAPACITY, capacity);
        analytics.logEvent(DRINK_NOTIFICATION_ADD, bundle);
    }

    /**
     * Joins the detail types into one string parameter. A null list throws NullPointerException
     * when its iterator is requested.
     */
    @Override
    public void logDrinkDetailsChange(ArrayList<String> detailTypes) {
        Bundle bundle = new Bundle();
        // Each entry is followed by a space, so ["icon", "capacity"] becomes "icon capacity " with
        // a trailing space, and an empty list sends "".
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = detailTypes.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            sb.append(" ");
        }
        bundle.putString(DETAIL_TYPE, sb.toString());
        analytics.logEvent(TODAY_DRINK_DETAILS_CHANGE, bundle);
    }

    @Override
    public void logDrinkStandardCupAdd(String drinkType, double capacity, double hydration) {
        analytics.logEvent(DRINK_STANDARD_CUP_ADD, buildDrinkBundle(drinkType, capacity, hydration));
    }

    @Override
    public void logDrinkWidgetAdd(String drinkType, double capacity, double hydration) {
        analytics.logEvent(DRINK_WIDGET_ADD, buildDrinkBundle(drinkType, capacity, hydration));
    }

    /**
     * Consent is kept as a user property whose value is the literal "allow" or "deny".
     */
    @Override
    public void logGdprConsent(boolean consent) {
        if (consent) {
            analytics.setUserProperty(GDPR, "allow");
        } else {
            analytics.setUserProperty(GDPR, "deny");
        }
    }

    @Override
    public void logInAppReady() {
        analytics.logEvent(IN_APP_READY, null);
    }

    /**
     * The left-menu methods that follow each log one parameterless event per menu item tapped,
     * plus one for opening the menu.
     */
    @Override
    public void logLeftMenuAlarmsTap() {
        analytics.logEvent(LEFT_MENU_ALARMS_TAP, null);
    }

    @Override
    public void logLeftMenuChallengesTap() {
        analytics.logEvent(LEFT_MENU_CHALLENGES_TAP, null);
    }

    @Override
    public void logLeftMenuHelpTap() {
        analytics.logEvent(LEFT_MENU_HELP_TAP, null);
    }

    @Override
    public void logLeftMenuOpen() {
        analytics.logEvent(LEFT_MENU_OPEN, null);
    }

    @Override
    public void logLeftMenuProfileTap() {
        analytics.logEvent(LEFT_MENU_PROFILE_TAP, null);
    }

    @Override
    public void logLeftMenuRateTap() {
        analytics.logEvent(LEFT_MENU_RATE_TAP, null);
    }

    @Override
    public void logLeftMenuSettingsTap() {
        analytics.logEvent(LEFT_MENU_SETTINGS_TAP, null);
    }

    @Override
    public void logLeftMenuStatsTap() {
        analytics.logEvent(LEFT_MENU_STATS_TAP, null);
    }

    @Override
    public void logLeftMenuTranslateJoin() {
        analytics.logEvent(LEFT_MENU_TRANSLATE_JOIN, null);
    }

    @Override
    public void logLeftMenuTranslateTap() {
        analytics.logEvent(LEFT_MENU_TRANSLATE_TAP, null);
    }

    /**
     * Stores the activity level as a user property. Each handled case lower-cases a fixed literal
     * rather than the LifestyleType name, so the value sent can differ from the constant.
     */
    @Override
    public void logLifestyleActive(LifestyleType lifestyleType) {
        switch (lifestyleType) {
            // OLD_VALUE leaves the property untouched: no call is made.
            case OLD_VALUE:
                break;
            case SEDENTARY:
                AnalyticsTracker analyticsTracker = this.analytics;
                Locale locale = Locale.US;
                String lowerCase = "SEDENTARY".toLowerCase(locale);
                analyticsTracker.setUserProperty(LIFESTYLE_ACTIVE, lowerCase);
                break;
            case NORMAL:
                AnalyticsTracker analyticsTracker2 = this.analytics;
                Locale locale2 = Locale.US;
                String lowerCase2 = "NORMAL".toLowerCase(locale2);
                analyticsTracker2.setUserProperty(LIFESTYLE_ACTIVE, lowerCase2);
                break;
            case ACTIVE:
                AnalyticsTracker analyticsTracker3 = this.analytics;
                Locale locale3 = Locale.US;
                // ACTIVE is reported as "sport", matching the ActivityLevel name SPORT rather than
                // the LifestyleType name.
                String lowerCase3 = "SPORT".toLowerCase(locale3);
                analyticsTracker3.setUserProperty(LIFESTYLE_ACTIVE, lowerCase3);
                break;
            case VERY_ACTIVE:
                AnalyticsTracker analyticsTracker4 = this.analytics;
                Locale locale4 = Locale.US;
                String lowerCase4 = "VERY_ACTIVE".toLowerCase(locale4);
                analyticsTracker4.setUserProperty(LIFESTYLE_ACTIVE, lowerCase4);
                break;
            // Any LifestyleType constant not listed above throws kotlin's
            // NoWhenBranchMatchedException, and the property is not set.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The pregnancy and breastfeeding flags are stored as user properties using the text
     * AnalyticsValues.onOff gives for the flag.
     */
    @Override
    public void logLifestyleBreastfeeding(boolean on) {
        analytics.setUserProperty(LIFESTYLE_BREASTFEEDING, AnalyticsValues.onOff(on));
    }

    @Override
    public void logLifestyleGoalCustom(int value) {
        analytics.setUserProperty(LIFESTYLE_GOAL_CUSTOM, String.valueOf(value));
    }

    /**
     * Only strictly positive values count as "on"; zero, negative values and NaN, since NaN > 0 is
     * false, all give "off".
     */
    @Override
    public void logLifestyleOther(double value) {
        if (value > 0.0d) {
            analytics.setUserProperty(LIFESTYLE_OTHER, "on");
        } else {
            analytics.setUserProperty(LIFESTYLE_OTHER, "off");
        }
    }

    @Override
    public void logLifestylePregnant(boolean on) {
        analytics.setUserProperty(LIFESTYLE_PREGNANT, AnalyticsValues.onOff(on));
    }

    /**
     * Codes 0, 1 and 2 map to "none", "male" and "female". Any other code makes no call, so no
     * value is written for that input.
     */
    @Override
    public void logLocalGender(int mode) {
        if (mode == 0) {
            analytics.setUserProperty(LOCAL_GENDER, "none");
        } else if (mode == 1) {
            analytics.setUserProperty(LOCAL_GENDER, "male");
        } else if (mode == 2) {
            analytics.setUserProperty(LOCAL_GENDER, "female");
        }
    }

    @Override
    public void logLocalNotificationOpen() {
        analytics.logEvent(LOCALNOTIFICATION_OPEN, null);
    }

    @Override
    public void logLocalNotificationReceive() {
        analytics.logEvent(LOCALNOTIFICATION_RECEIVE, null);
    }

    @Override
    public void logMainActivityIconChange() {
        analytics.logEvent(MAIN_ACTIVITY_ICON_CHANGE, null);
    }

    @Override
    public void logMainActivityIconTap() {
        analytics.logEvent(MAIN_ACTIVITY_ICON_TAP, null);
    }

    @Override
    public void logMainChallengesActiveTap() {
        analytics.logEvent(MAIN_CHALLENGES_ACTIVE_TAP, null);
    }

    @Override
    public void logMainChallengesInactiveTap() {
        analytics.logEvent(MAIN_CHALLENGES_INACTIVE_TAP, null);
    }

    @Override
    public void logMainPremiumCardDismiss() {
        analytics.logEvent(MAIN_PREMIUM_CARD_DISMISS, null);
    }

    @Override
    public void logMainPremiumCardDisplay() {
        analytics.logEvent(MAIN_PREMIUM_CARD_DISPLAY, null);
    }

    @Override
    public void logMainPremiumCardTap() {
        analytics.logEvent(MAIN_PREMIUM_CARD_TAP, null);
    }

    @Override
    public void logMainWeatherIconChange() {
        analytics.logEvent(MAIN_WEATHER_ICON_CHANGE, null);
    }

    @Override
    public void logMainWeatherIconTap() {
        analytics.logEvent(MAIN_WEATHER_ICON_TAP, null);
    }

    /**
     * The boolean is sent as the literal "allow" or "deny" under weather_location.
     */
    @Override
    public void logMainWeatherLocationTap(boolean allow) {
        Bundle bundle = new Bundle();
        bundle.putString(WEATHER_LOCATION, allow ? "allow" : "deny");
        analytics.logEvent(MAIN_WEATHER_LOCATION_TAP, bundle);
    }

    /**
     * The notification type is sent through its toString(), so the text depends on how
     * NotificationType renders itself; a null argument throws before logging.
     */
    @Override
    public void logNotificationNotAllowed(NotificationType notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString(NOTIFICATION_TYPE, notificationType.toString());
        analytics.logEvent(NOTIFICATION_NOT_ALLOWED, bundle);
    }

    @Override
    public void logOnboardingGenderSet() {
        analytics.logEvent(ONBOARDING_STEP_GENDER_SET, null);
    }

    /**
     * GoalType names are lower-cased, so AUTOMATIC is sent as "automatic" under goal_type.
     */
    @Override
    public void logOnboardingGoalSet(GoalType goalType) {
        Bundle bundle = new Bundle();
        String string = goalType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(GOAL_TYPE, lowerCase);
        analytics.logEvent(ONBOARDING_STEP_GOAL_SET, bundle);
    }

    @Override
    public void logOnboardingLifestyleSet() {
        analytics.logEvent(ONBOARDING_STEP_LIFESTYLE_SET, null);
    }

    /**
     * The reason goes under a literal "reason" key, the same text as REASON; for example DETOX is
     * sent as "detox".
     */
    @Override
    public void logOnboardingReasonChoose(OnboardingReason reason) {
        Bundle bundle = new Bundle();
        String string = reason.name();
        Locale def = Locale.US;
        String lowerCase = string.toLowerCase(def);
        bundle.putString("reason", lowerCase);
        analytics.logEvent(ONBOARDING_REASON_CHOOSE, bundle);
    }

    @Override
    public void logOnboardingWeightSet() {
        analytics.logEvent(ONBOARDING_STEP_WEIGHT_SET, null);
    }

    /**
     * The paywall type number is sent as a string, so 3 becomes "3", and the product type is
     * passed through unchanged under the literal "period" key.
     */
    @Override
    public void logPaywallBuyTap(int type, String productType) {
        Bundle bundle = new Bundle();
        bundle.putString(PAYWALL_TYPE, String.valueOf(type));
        bundle.putString("period", productType);
        analytics.logEvent(PAYWALL_BUY_TAP, bundle);
    }

    /**
     * Display and exit events carry only the paywall type, as a string.
     */
    @Override
    public void logPaywallDisplay(int type) {
        Bundle bundle = new Bundle();
        bundle.putString(PAYWALL_TYPE, String.valueOf(type));
        analytics.logEvent(PAYWALL_DISPLAY, bundle);
    }

    @Override
    public void logPaywallExit(int type) {
        Bundle bundle = new Bundle();
        bundle.putString(PAYWALL_TYPE, String.valueOf(type));
        analytics.logEvent(PAYWALL_EXIT_TAP, bundle);
    }

    /**
     * Sends two lower-cased names: where the premium view was entered from, and whether the user
     * already has access.
     */
    @Override
    public void logPremiumViewTap(PremiumEnterType premiumEnterType, boolean allow) {
        // true picks PREMIUM and false picks FREE; with MAIN_CARD and true the bundle holds
        // enter_type "main_card" and view_type "premium". The same Locale.US is reused for both
        // lower-casings.
        PremiumViewType premiumViewType = allow ? PremiumViewType.PREMIUM : PremiumViewType.FREE;
        Bundle bundle = new Bundle();
        String string = premiumEnterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        String string2 = premiumViewType.name();
        String lowerCase2 = string2.toLowerCase(locale);
        bundle.putString(VIEW_TYPE, lowerCase2);
        analytics.logEvent(PREMIUM_VIEW_TAP, bundle);
    }

    /**
     * The interval, sleep time and wake-up time strings are stored as user properties exactly as
     * formatted by the caller.
     */
    @Override
    public void logReminderInterval(String interval) {
        analytics.setUserProperty(REMINDER_INTERVAL, interval);
    }

    /**
     * Integer codes map to literals: 0 gives "auto", 1 gives "off" and 2 gives "silent". Any other
     * code returns without setting the property.
     */
    @Override
    public void logReminderPreset(int preset) {
        if (preset == 0) {
            AnalyticsTracker analyticsTracker = this.analytics;
            Locale locale = Locale.US;
            String lowerCase = "AUTO".toLowerCase(locale);
            analyticsTracker.setUserProperty(REMINDER_PRESET, lowerCase);
            return;
        }
        if (preset == 1) {
            AnalyticsTracker analyticsTracker2 = this.analytics;
            Locale locale2 = Locale.US;
            String lowerCase2 = "OFF".toLowerCase(locale2);
            analyticsTracker2.setUserProperty(REMINDER_PRESET, lowerCase2);
            return;
        }
        if (preset != 2) {
            return;
        }
        AnalyticsTracker analyticsTracker3 = this.analytics;
        Locale locale3 = Locale.US;
        String lowerCase3 = "SILENT".toLowerCase(locale3);
        analyticsTracker3.setUserProperty(REMINDER_PRESET, lowerCase3);
    }

    /**
     * 0 gives "automatic" and 1 gives "manual"; any other code makes no call.
     */
    @Override
    public void logReminderSetting(int setting) {
        if (setting == 0) {
            AnalyticsTracker analyticsTracker = this.analytics;
            Locale locale = Locale.US;
            String lowerCase = "AUTOMATIC".toLowerCase(locale);
            analyticsTracker.setUserProperty(REMINDER_SETTING, lowerCase);
            return;
        }
        if (setting != 1) {
            return;
        }
        AnalyticsTracker analyticsTracker2 = this.analytics;
        Locale locale2 = Locale.US;
        String lowerCase2 = "MANUAL".toLowerCase(locale2);
        analyticsTracker2.setUserProperty(REMINDER_SETTING, lowerCase2);
    }

    @Override
    public void logReminderSleepTime(String sleepTime) {
        analytics.setUserProperty(REMINDER_SLEEPTIME, sleepTime);
    }

    @Override
    public void logReminderWakeUpTime(String wakeUpTime) {
        analytics.setUserProperty(REMINDER_WAKEUPTIME, wakeUpTime);
    }

    /**
     * The review-card methods that follow each send one parameterless event per card answer.
     */
    @Override
    public void logReviewCardDisplay() {
        analytics.logEvent(REVIEW_CARD_DISPLAY, null);
    }

    @Override
    public void logReviewCardFeedbackNo() {
        analytics.logEvent(REVIEW_CARD_FEEDBACK_NO, null);
    }

    @Override
    public void logReviewCardFeedbackYes() {
        analytics.logEvent(REVIEW_CARD_FEEDBACK_YES, null);
    }

    @Override
    public void logReviewCardIntroNo() {
        analytics.logEvent(REVIEW_CARD_INTRO_NO, null);
    }

    @Override
    public void logReviewCardIntroYes() {
        analytics.logEvent(REVIEW_CARD_INTRO_YES, null);
    }

    @Override
    public void logReviewCardRateNo() {
        analytics.logEvent(REVIEW_CARD_RATE_NO, null);
    }

    @Override
    public void logReviewCardRateYes() {
        analytics.logEvent(REVIEW_CARD_RATE_YES, null);
    }

    /**
     * Screen logging goes through logScreen, not logEvent; this overload passes null as the class
     * name, while logScreenView forwards the caller's class name.
     */
    @Override
    public void logScreenName(Activity activity, String screenName) {
        analytics.logScreen(activity, screenName, null);
    }

    @Override
    public void logScreenView(Activity activity, String screenName, String className) {
        analytics.logScreen(activity, screenName, className);
    }

    @Override
    public void logSettingsClearDataTap() {
        analytics.logEvent(SETTINGS_CLEARDATA_TAP, null);
    }

    /**
     * Both sleep-time events are bare; which one to send is decided by the caller.
     */
    @Override
    public void logSleepTimeAfter12() {
        analytics.logEvent(SLEEP_TIME_AFTER_12, null);
    }

    @Override
    public void logSleepTimeAfter3() {
        analytics.logEvent(SLEEP_TIME_AFTER_3, null);
    }

    /**
     * The int is used as an index into PaywallPeriod.values(), so the constant order there decides
     * the reported period.
     */
    @Override
    public void logStatsFullStatsView(int enterEmballage) {
        Bundle bundle = new Bundle();
        // 0 gives "lifetime", 1 gives "month" and 2 gives "year"; a negative index or one of 3 or
        // more throws ArrayIndexOutOfBoundsException before the event is sent.
        String string = PaywallPeriod.values()[enterEmballage].name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString("period", lowerCase);
        analytics.logEvent(STATS_FULLSTATS_VIEW, bundle);
    }

    @Override
    public void logTodayChallengesTap() {
        analytics.logEvent(TODAY_CHALLENGES_TAP, null);
    }

    /**
     * Delete and view events for drink details carry only the lower-cased entry point, for example
     * "maincircle".
     */
    @Override
    public void logTodayDrinkDetailsDelete(EnterType enterType) {
        Bundle bundle = new Bundle();
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analytics.logEvent(TODAY_DRINK_DETAILS_DELETE, bundle);
    }

    @Override
    public void logTodayDrinkDetailsView(EnterType enterType) {
        Bundle bundle = new Bundle();
        String string = enterType.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        bundle.putString(ENTER_TYPE, lowerCase);
        analytics.logEvent(TODAY_DRINK_DETAILS_VIEW, bundle);
    }

    @Override
    public void logTodayStatsButtonTap() {
        analytics.logEvent(TODAY_STATS_BUTTON_TAP, null);
    }

    @Override
    public void logTodayStatsIconTap() {
        analytics.logEvent(TODAY_STATS_ICON_TAP, null);
    }

    @Override
    public void logTodayView() {
        analytics.logEvent(TODAY_VIEW, null);
    }

    @Override
    public void logIndicatorClicked() {
        analytics.logEvent(INDICATOR_CLICKED, null);
    }

    @Override
    public void logIndicatorShown() {
        analytics.logEvent(INDICATOR_SHOWN, null);
    }

    /**
     * The version code is stored as a user property string, so 42 becomes "42".
     */
    @Override
    public void logVersionCode(int versionCode) {
        analytics.setUserProperty(VERSION_CODE, String.valueOf(versionCode));
    }

    /**
     * Combines the weather type with the auto flag into one WeatherMode and stores its lower-cased
     * name as the weather user property.
     */
    @Override
    public void logWeather(WeatherType weatherType, boolean auto) {
        WeatherMode weatherMode;
        switch (weatherType) {
            case NORMAL:
                // For example, WARM with auto true gives AUTO_WARM, sent as "auto_warm"; with auto
                // false it gives MANUAL_WARM, sent as "manual_warm".
                weatherMode = auto ? WeatherMode.AUTO_NORMAL : WeatherMode.MANUAL_NORMAL;
                break;
            case COLD:
                weatherMode = auto ? WeatherMode.AUTO_COLD : WeatherMode.MANUAL_COLD;
                break;
            case WARM:
                weatherMode = auto ? WeatherMode.AUTO_WARM : WeatherMode.MANUAL_WARM;
                break;
            case HOT:
                weatherMode = auto ? WeatherMode.AUTO_HOT : WeatherMode.MANUAL_HOT;
                break;
            // OLD_VALUE and any unlisted constant throw here, before the tracker is called, so no
            // weather property is written for them.
            case OLD_VALUE:
                throw new IllegalArgumentException("Developer error: illegal weatherType " + weatherType);
            default:
                throw new NoWhenBranchMatchedException();
        }
        AnalyticsTracker analyticsTracker = this.analytics;
        String string = weatherMode.name();
        Locale locale = Locale.US;
        String lowerCase = string.toLowerCase(locale);
        analyticsTracker.setUserProperty(WEATHER, lowerCase);
    }

    /**
     * The auto-weather toggle is an event with the flag under weather_switch, unlike logWeather,
     * which sets a user property.
     */
    @Override
    public void logWeatherAutoSwitch(boolean on) {
        Bundle bundle = new Bundle();
        bundle.putString(WEATHER_SWITCH, AnalyticsValues.onOff(on));
        analytics.logEvent(MAIN_WEATHER_AUTO_SWITCH, bundle);
    }

    /**
     * Holder type for the static Companion field; it declares no members besides its private
     * constructor.
     */
    public static final class Companion {
        private Companion() {}
    }

    // Home screen events
    @Override
    public void logMenuOpened(EnterType enterType) {
        // Menu, screen and alarms openings each send their own literal event name with the
        // lower-cased entry point under enter_type.
        Bundle bundle = new Bundle();
        bundle.putString(ENTER_TYPE, enterType.name().toLowerCase(Locale.US));
        analytics.logEvent("menu_opened", bundle);
    }

    /**
     * Overload of the no-argument logScreenOpened, but it sends screen_opened with an enter_type
     * rather than alarms_fullview_opened.
     */
    @Override
    public void logScreenOpened(EnterType enterType) {
        Bundle bundle = new Bundle();
        bundle.putString(ENTER_TYPE, enterType.name().toLowerCase(Locale.US));
        analytics.logEvent("screen_opened", bundle);
    }

    @Override
    public void logAlarmsOpened(EnterType enterType) {
        Bundle bundle = new Bundle();
        bundle.putString(ENTER_TYPE, enterType.name().toLowerCase(Locale.US));
        analytics.logEvent("alarms_opened", bundle);
    }

    /**
     * The following methods each send a literal event name with a null bundle, so they carry no
     * parameters.
     */
    @Override
    public void logUndoClicked() {
        analytics.logEvent("undo_clicked", null);
    }

    @Override
    public void logBadgesOpened() {
        analytics.logEvent("badges_opened", null);
    }

    @Override
    public void logFeedbackSent() {
        analytics.logEvent("feedback_sent", null);
    }

    @Override
    public void logNotificationCardClicked() {
        analytics.logEvent("notification_card_clicked", null);
    }

    @Override
    public void logManageNotificationsShown() {
        analytics.logEvent("manage_notifications_shown", null);
    }

    @Override
    public void logManageNotificationsClicked() {
        analytics.logEvent("manage_notifications_clicked", null);
    }

    @Override
    public void logCalendarOpened() {
        analytics.logEvent("calendar_opened", null);
    }

    @Override
    public void logWeekChanged() {
        analytics.logEvent("week_changed", null);
    }

    @Override
    public void logDrinkHistoryOpened() {
        analytics.logEvent("drink_history_opened", null);
    }

    /**
     * A generic event whose single boolean parameter is keyed "value"; the event name alone does
     * not say what the value means.
     */
    @Override
    public void logBooleanEvent(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("value", value);
        analytics.logEvent("boolean_event", bundle);
    }

    /**
     * Same pattern as logBooleanEvent but with an int "value" parameter under number_event.
     */
    @Override
    public void logNumberEvent(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        analytics.logEvent("number_event", bundle);
    }

    /**
     * Entry points reported through enter_type; they are sent lower-cased, so renaming a constant
     * changes the reported value.
     */
    public enum EnterType {
        POPUP,
        LEFTMENU,
        TODAYBUTTON,
        MAINCIRCLE,
        TAB,
        TAP,
        KEBAB,
        SHORTVIEW,
        SETTINGS
    }

    /**
     * Its names match the literals logLifestyleActive lower-cases, including SPORT for the ACTIVE
     * lifestyle.
     */
    public enum ActivityLevel {
        SEDENTARY,
        NORMAL,
        SPORT,
        VERY_ACTIVE
    }

    /**
     * Its names match the literals logReminderPreset sends; the integer codes there are checked
     * one by one and are not read from this order.
     */
    public enum ReminderPreset {
        AUTO,
        SILENT,
        OFF
    }

    /**
     * Lower-cased into goal_type by logOnboardingGoalSet.
     */
    public enum GoalType {
        AUTOMATIC,
        MANUAL
    }

    /**
     * Lower-cased into the reason parameter by logOnboardingReasonChoose.
     */
    public enum OnboardingReason {
        HEALTH,
        MOOD,
        WEIGHT,
        DETOX,
        DOCTOR
    }

    /**
     * Lower-cased into enter_type by logPremiumViewTap.
     */
    public enum PremiumEnterType {
        LEFTMENU,
        MAIN_ICON,
        MAIN_CARD,
        SETTINGS
    }

    /**
     * Chosen from the boolean in logPremiumViewTap: true gives PREMIUM and false gives FREE.
     */
    public enum PremiumViewType {
        FREE,
        PREMIUM
    }

    /**
     * Its names match the literals logReminderSetting lower-cases for codes 0 and 1.
     */
    public enum ReminderSetting {
        AUTOMATIC,
        MANUAL
    }

    /**
     * logStatsFullStatsView indexes this by position, so reordering or inserting constants changes
     * which period each index reports.
     */
    public enum PaywallPeriod {
        LIFETIME,
        MONTH,
        YEAR
    }

    /**
     * One constant for each mix of auto or manual and the four weather types, picked in logWeather
     * and stored by lower-cased name.
     */
    public enum WeatherMode {
        AUTO_COLD,
        AUTO_NORMAL,
        AUTO_WARM,
        AUTO_HOT,
        MANUAL_COLD,
        MANUAL_NORMAL,
        MANUAL_WARM,
        MANUAL_HOT
    }
}
