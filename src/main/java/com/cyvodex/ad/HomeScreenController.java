/*
 * Runs the home screen of a drink-tracking UI. It inflates HomeBinding and wires the navigation
 * drawer menu, a horizontal drink list and a history-of-day bottom sheet, relaying user events and
 * view-model streams between those views and HomeViewModel. As a lifecycle observer, ON_CREATE
 * finds the sheet, adds the history fragment, registers the sheet callback and sets up the list
 * and menu clicks, while ON_RESUME posts a runnable that subscribes to the streams unless the
 * activity is destroyed. Each stream item reaches a small static handler through a dispatch
 * helper. The sheet callback and the three show*Mode methods share sheetState, where negative
 * values mark a mode switch that showMainMode completes.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvodex.domain.model.ChallengeWithProgress;
import com.cyvodex.domain.model.DrinkWithType;
import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.AdvancedSettingsActivity;
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity;
import com.cyvodex.waterdrinking.ui.components.helpustranslate.HelpUsTranslateActivity;
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity;
import com.cyvodex.waterdrinking.ui.components.settings.SettingsActivity;
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity;
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileActivity;
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity;
import com.cyvodex.waterdrinking.ui.custom.HardToBackFromExpandedBottomSheetBehavior;
import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

/**
 * One instance per home screen: it owns the inflated HomeBinding and keeps the activity, its
 * lifecycle, the view model, the drink adapter and both fragments, all fixed in the constructor.
 */
public final class HomeScreenController implements WaterScreenView, HomeScreenSetup {

    /**
     * Negative marker values for sheetState. BottomSheetBehavior states are all positive, so these
     * never clash with a real state: -1 means a switch to history mode is waiting and -2 a switch
     * to today mode, and showMainMode consumes both.
     */
    public static final int STATE_PENDING_HISTORY = -1;
    public static final int STATE_PENDING_MENU = -2;
    /**
     * These dp sizes are converted with Dimensions.dpToPx where they are used. 44 is the history
     * container's top margin while collapsed, which shrinks to 0 as the sheet opens. 240 caps the
     * peek height in updateSheetHeight, and 88 is the drink list's height while collapsed.
     */
    public static final int BOTTOM_SHEET_MARGIN_DP = 44;
    public static final int HISTORY_SHEET_PEEK_DP = 240;
    public static final int SHEET_HEIGHT_DP = 88;
    @Fs2
    public static final String SKU_LIFETIME = "drinkwater_lifetime";
    @Fs2
    public static final String SKU_MONTH = "drinkwater_month";
    @Fs2
    public static final String SKU_YEAR = "drinkwater_year";
    @Fs2
    public static final Companion Companion = new Companion(null);

    /**
     * Null until onCreate assigns it through findHistorySheet, so updateSheetHeight, the show*Mode
     * methods and collapseHistorySheet must only run after ON_CREATE.
     */
    public HardToBackFromExpandedBottomSheetBehavior<NestedScrollView> historyOfDaySheet;

    /**
     * Holds the last state stored by the sheet callback (1 dragging, 3 expanded, 4 collapsed) or a
     * pending marker. It starts at 0, which matches no branch in showTodayMode and sends
     * showHistoryOfDayMode down its pending route.
     */
    public int sheetState;

    /**
     * Written only through setDrawerOpen from the drawer listener, so it follows the slide offset
     * rather than DrawerLayout's own open state.
     */
    public boolean drawerOpen;

    @Fs2
    public final HomeActivity activity;
    @Fs2
    public final Lifecycle lifecycle;
    @Fs2
    public final HomeViewModel homeViewModel;
    @Fs2
    public final DrinkListAdapter drinkingAdapter;
    @Fs2
    public final HistoryOfTheDayFragment historyOfTheDayFragment;
    @Fs2
    public final OctopusIndicatorFragment octopusIndicatorFragment;

    /**
     * Built once in the constructor. addDrawerListener removes it before adding it, so repeated
     * resumes leave a single registration.
     */
    @Fs2
    public final DrawerLayout.DrawerListener drawerListener;

    /**
     * Inflated with attachToParent false, so the root view is not added to the parent here.
     */
    @Fs2
    public final HomeBinding binding;

    public HomeScreenController(@Fs2 LayoutInflater layoutInflater, @Wt2 ViewGroup parent,
                                @Fs2 HomeActivity activity,
                                @Fs2 Lifecycle lifecycle,
                                @Fs2 HomeViewModel homeViewModel,
                                @Fs2 DrinkListAdapter drinkingAdapter,
                                @Fs2 HistoryOfTheDayFragment historyOfTheDayFragment,
                                @Fs2 OctopusIndicatorFragment octopusIndicatorFragment) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.homeViewModel = homeViewModel;
        this.drinkingAdapter = drinkingAdapter;
        this.historyOfTheDayFragment = historyOfTheDayFragment;
        this.octopusIndicatorFragment = octopusIndicatorFragment;
        lifecycle.addObserver(this);
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The 0.01 threshold turns the continuous offset into one open and one close event
                // per gesture. The first frame above it marks the drawer open and blocks key 4 in
                // AdsVisibility, and the first frame below it while marked open unblocks it, so
                // block and unblock alternate. An offset of exactly 0.01 matches neither branch.
                if (!isDrawerOpen() && slideOffset > 0.01f) {
                    setDrawerOpen(true);
                    AdsVisibility.INSTANCE.block(4);
                } else if (isDrawerOpen() && slideOffset < 0.01f) {
                    setDrawerOpen(false);
                    AdsVisibility.INSTANCE.unblock(4);
                }
            }
        };
        HomeBinding inflated = HomeBinding.inflate(layoutInflater, parent, false);
        binding = inflated;
    }

    /**
     * Handles one item from subscribeCounters: pair.e() is cast to the DrinkWithType to add and
     * pair.f() to the unit String sent with it. The tracked position is the drink's index in the
     * adapter's current list, which List.indexOf reports as -1 when absent. DrinkAddedHandler then
     * runs with the root context, and only after that is the view model told a drink was added.
     */
    public static final ah4 onDrinkTypePicked(HomeScreenController owner, JI2 pair) {
        HomeViewModel viewModel = owner.homeViewModel;
        DrinkWithType type = (DrinkWithType) pair.e();
        Object unit = pair.f();
        viewModel.addDrink(type, (String) unit);
        owner.homeViewModel.trackDrinkPosition(owner.drinkingAdapter.getDrinks().indexOf(pair.e()));
        DrinkAddedHandler handler = DrinkAddedHandler.INSTANCE;
        Context context = owner.getBinding().getRoot().getContext();
        handler.handle(context);
        owner.homeViewModel.notifyDrinkAdded();
        return ah4.a;
    }

    /**
     * Every dispatch* helper in this class only invokes the given handler with the stream item.
     * Each subscription pairs one of them with a typed handler lambda.
     */
    public static final void dispatchDrinkPick(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Replaces the adapter's drinks, then posts a padding update sized by the new count, so the
     * padding is computed on a later main-thread pass from the list's width.
     */
    public static final ah4 onDrinksLoaded(HomeScreenController owner, List drinks) {
        owner.drinkingAdapter.setDrinks(drinks);
        owner.postListPadding(drinks.size());
        return ah4.a;
    }

    public static final void dispatchDrinksLoaded(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Receives each item of addDrinkClicks (see subscribeToDataStreams) and forwards it to
     * onAddDrinkClicked; the item itself is ignored.
     */
    public static final void onDayTotalChanged(HomeScreenController owner, Object obj) {
        owner.homeViewModel.onAddDrinkClicked();
    }

    /**
     * Receives each item of customDrinkClicks and forwards it to onCustomDrinkClicked; the item is
     * ignored.
     */
    public static final void onGoalChanged(HomeScreenController owner, Object obj) {
        owner.homeViewModel.onCustomDrinkClicked();
    }

    /**
     * Receives each day change from the day tracker; the Long value is not used, only the view
     * model's onDayChanged runs.
     */
    public static final ah4 onDayChanged(HomeScreenController owner, Long day) {
        owner.homeViewModel.onDayChanged();
        return ah4.a;
    }

    public static final void dispatchDayChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Runs from the runnable onResume posts on the drawer layout, by which time the activity may
     * already be destroyed. In that case nothing is subscribed and the state is reported through
     * logIllegalState. Otherwise it subscribes to the unit, daily goal, history, date dialog,
     * selected day and rate-us streams, each bound to the lifecycle. It then adds the drink,
     * challenge and day-tracker subscriptions, measures the menu title and attaches the drawer
     * listener.
     */
    public static final void observeAfterResume(HomeScreenController owner) {
        if (owner.activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            Nx2 unitProxy = owner.homeViewModel.volumeUnitChanges()
                    .K5(Cr3.d())
                    .h4(je.c())
                    .p(owner.bindToLifecycle());
            HomeScreenController controller = owner;
            xa1 unitHandler = (xa1<String, ah4>) name -> onDrinkNameChanged(controller, name);
            unitProxy.e(o -> dispatchDrinkNameChanged(unitHandler, o));
            B41 totalsProxy = owner.homeViewModel.dailyGoalChanges()
                    .o6(Cr3.d())
                    .t4(je.c())
                    .r(owner.bindToLifecycle());
            xa1 totalsHandler = (xa1<DailyTargetModificatorsAndAmount, ah4>) totals -> onTotalsChanged(controller, totals);
            totalsProxy.e(o -> dispatchTotalsChanged(totalsHandler, o));
            Nx2 historyProxy = owner.homeViewModel.historyChanges()
                    .K5(Cr3.a())
                    .h4(je.c())
                    .p(owner.bindToLifecycle());
            xa1 historyHandler = (xa1<Integer, ah4>) count -> onHistoryCountChanged(controller, count);
            historyProxy.e(o -> dispatchHistoryCountChanged(historyHandler, o));
            rv2 dialogSource = owner.homeViewModel.dateDialogRequests()
                    .K5(Cr3.d())
                    .h4(je.c());
            // Only non-zero day values reach showDateDialog; a 0 emitted by dateDialogRequests is
            // dropped by this filter.
            xa1 nonZeroFilter = (xa1<Long, Boolean>) day -> isNonZero(day);
            Nx2 dialogProxy = (Nx2) dialogSource.n2(o -> testPredicate(nonZeroFilter, o))
                    .p(owner.bindToLifecycle());
            xa1 dialogHandler = (xa1<Long, ah4>) day -> showDateDialog(controller, day);
            dialogProxy.e(o -> dispatchDateDialog(dialogHandler, o));
            Nx2 dayProxy = owner.homeViewModel.selectedDayChanges()
                    .K5(Cr3.a())
                    .h4(je.c())
                    .p(owner.bindToLifecycle());
            xa1 dayHandler = (xa1<Long, ah4>) day -> onDateLabelChanged(controller, day);
            dayProxy.e(o -> dispatchDateLabelChanged(dayHandler, o));
            B41 visibilityProxy = owner.homeViewModel.rateUsVisibility()
                    .o6(Cr3.d())
                    .t4(je.c())
                    .r(owner.bindToLifecycle());
            xa1 visibilityHandler = (xa1<Boolean, ah4>) visible -> onVisibilityChanged(controller, visible);
            visibilityProxy.e(o -> dispatchVisibilityChanged(visibilityHandler, o));
            // These run after the streams above and, like them, only when the activity is not
            // destroyed. Each call adds new subscriptions bound through bindToLifecycle.
            owner.initObservers();
            owner.observeChallenges();
            owner.observeDayChange();
            owner.updateTitleAlignment();
            DrawerLayout drawerLayout = owner.getBinding().drawerLayout;
            owner.addDrawerListener(drawerLayout);
            return;
        }
        // Reached only in the DESTROYED state, so logIllegalState records an exception on every
        // call from here.
        owner.logIllegalState("wrong lifecycle state in onResume function after drawer.post:");
    }

    /**
     * Applies a new volume unit to the drink adapter. logIllegalState reports only when the
     * activity is already destroyed, so on a live screen it records nothing.
     */
    public static final ah4 onDrinkNameChanged(HomeScreenController owner, String name) {
        owner.logIllegalState("wrong lifecycle state when observing:");
        owner.drinkingAdapter.setVolumeUnit(name);
        return ah4.a;
    }

    public static final void dispatchDrinkNameChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * The view model classifies the selected day as today, yesterday or a plain date, and
     * formatDayLabel turns that class and the timestamp into the header text.
     */
    public static final ah4 onDateLabelChanged(HomeScreenController owner, Long day) {
        TextView dateLabel = owner.getBinding().dateLabel;
        HomeViewModel viewModel = owner.homeViewModel;
        dateLabel.setText(owner.formatDayLabel(viewModel.getDayType(day.longValue()), day.longValue()));
        return ah4.a;
    }

    public static final void dispatchDateLabelChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Only false acts, hiding the rate-us menu item. True leaves the item unchanged, and nothing
     * in this class sets it visible again.
     */
    public static final ah4 onVisibilityChanged(HomeScreenController owner, Boolean visible) {
        if (!visible) {
            owner.hideCtaButton();
        }
        return ah4.a;
    }

    public static final void dispatchVisibilityChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Formats the goal amount with its unit for the root context and shows it in the drawer's goal
     * text. The fresh SpannableStringBuilder holds only that formatted value.
     */
    public static final ah4 onTotalsChanged(HomeScreenController owner, DailyTargetModificatorsAndAmount totals) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        TextView goalText = owner.getBinding().navigationMenu.dailyGoalText;
        double amount = totals.getAmount();
        String unit = totals.getUnit();
        Context context = owner.getBinding().getRoot().getContext();
        goalText.setText(builder.append(VolumeFormatter.format(amount, unit, context)));
        return ah4.a;
    }

    /**
     * Static accessors and forwarders like this one let the anonymous sheet callback in showRetry
     * reach members of the outer instance.
     */
    public static final DrinkListAdapter getDrinkingAdapter(HomeScreenController owner) {
        return owner.drinkingAdapter;
    }

    public static final void dispatchTotalsChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    public static final HardToBackFromExpandedBottomSheetBehavior getHistoryOfDaySheet(HomeScreenController owner) {
        return owner.historyOfDaySheet;
    }

    /**
     * The count itself is ignored; any history change re-evaluates the collapsed sheet height.
     */
    public static final ah4 onHistoryCountChanged(HomeScreenController owner, Integer count) {
        owner.updateSheetHeight();
        return ah4.a;
    }

    public static final void applyAlphaToViews(HomeScreenController owner, float alpha) {
        owner.applyAlphaToViewsF(alpha);
    }

    public static final void dispatchHistoryCountChanged(xa1 function, Object obj) {
        function.invoke(obj);
    }

    public static final void callShowTodayMode(HomeScreenController owner) {
        owner.showTodayMode();
    }

    /**
     * Unboxes the Long, so a null item would throw NullPointerException here.
     */
    public static final boolean isNonZero(Long day) {
        return day.longValue() != 0L;
    }

    public static final void callShowMainMode(HomeScreenController owner) {
        owner.showMainMode();
    }

    /**
     * Casts the handler's result to Boolean and unboxes it for the date-dialog filter in
     * observeAfterResume.
     */
    public static final boolean testPredicate(xa1 function, Object p0) {
        return (Boolean) function.invoke(p0);
    }

    public static final void callShowHistoryOfDayMode(HomeScreenController owner) {
        owner.showHistoryOfDayMode();
    }

    /**
     * Shows a new DateDialog for the requested day on the activity's support FragmentManager, with
     * a null tag.
     */
    public static final ah4 showDateDialog(HomeScreenController owner, Long day) {
        DateDialog.Companion companion = DateDialog.Companion;
        companion.newInstance(day).show(owner.getFragmentManager(), null);
        return ah4.a;
    }

    public static final void forwardListTopPadding(HomeScreenController owner, int padding) {
        owner.applyListTopPadding(padding);
    }

    public static final void dispatchDateDialog(xa1 function, Object obj) {
        function.invoke(obj);
    }

    public static final void applyOverlayAlpha(HomeScreenController owner, float alpha) {
        owner.setOverlayAlpha(alpha);
    }

    /**
     * Wraps the controller's lifecycle into the converter passed to each stream's p or r call.
     * Every subscription in this class goes through it, so all of them share the lifecycle given
     * to the constructor.
     */
    private final <T> kp<T> bindToLifecycle() {
        kp<T> converter = dp.b(Wd.f(lifecycle));
        return converter;
    }

    /**
     * Sets the drink list's horizontal padding from its laid-out width, which is why
     * postListPadding posts it. The usable width is the view width minus its X translation. Start
     * padding is that width less 85 dp for an empty list and less 170 dp for one to three items,
     * while larger counts leave it 0. Example at density 2, width 1080 and no translation: 0 items
     * give 910 px and 2 items give 740 px. End padding comes from the width minus 85 dp per item,
     * passed with 0 and the translation through h33.
     */
    public static final void updateSheetPadding(HomeScreenController owner, int adapterItemCount) {
        // The translation is truncated to int before it is used.
        int currentOffset = (int) owner.getBinding().homeContent.drinksList.getTranslationX();
        int listWidth = owner.getBinding().homeContent.drinksList.getWidth() - currentOffset;
        int startPadding = 0;
        switch (adapterItemCount) {
            case 0:
                startPadding = (listWidth - ((int) Dimensions.dpToPx(85)));
                break;
            case 1:
                startPadding = (listWidth - ((int) Dimensions.dpToPx(170)));
                break;
            case 2:
            case 3:
                startPadding = (listWidth - ((int) Dimensions.dpToPx(170)));
                break;
        }

        owner.getBinding().homeContent.drinksList.setPadding(startPadding,
                0,
                h33.B(h33.u(listWidth - ((int) (Dimensions.dpToPx(85) * adapterItemCount)), 0), currentOffset), 0);
    }

    private final FragmentManager getFragmentManager() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        return supportFragmentManager;
    }

    /**
     * Opens the profile screen from the goal text without recording a menu click, unlike
     * onProfileTracked, which records PROFILE.
     */
    public static final void openUserProfile(HomeScreenController owner, View view) {
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
    }

    /**
     * Each menu handler records its section with trackMenuClick and starts the matching activity
     * with the root context. Whether tracking comes before or after the start varies between
     * handlers.
     */
    public static final void onAlarmsClick(HomeScreenController owner, View view) {
        owner.homeViewModel.trackMenuClick(MenuSection.ALARMS);
        AdvancedSettingsActivity.Companion companion = AdvancedSettingsActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
    }

    public static final void onStatisticsClick(HomeScreenController owner, View view) {
        StatisticsActivity.Companion companion = StatisticsActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
        owner.homeViewModel.trackMenuClick(MenuSection.STATISTICS);
    }

    public static final void onProfileTracked(HomeScreenController owner, View view) {
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
        owner.homeViewModel.trackMenuClick(MenuSection.PROFILE);
    }

    /**
     * Runs for each TimerState. It reports the change to the view model and shows the button only
     * for an enabled state. An enabled, stopped state resets the button and sets both its idle
     * string and its text to R.string.Aa, while a running state sets start time and duration and
     * starts it. A disabled state only changes visibility and leaves the timer as it was.
     */
    public static final ah4 updateTimerButton(HomeScreenController owner, TimerTextButton timer, TimerState state) {
        owner.homeViewModel.onTimerStateChanged();
        timer.setVisibility(ViewVisibility.of(state.isEnabled()));
        if (state.isEnabled()) {
            if (!state.isRunning()) {
                timer.reset();
                // This idle string replaces the one setTimerButton set, whenever an enabled,
                // stopped state arrives.
                String idleString = owner.getBinding().getRoot().getContext().getString(R.string.Aa);
                timer.setIdleStateString(idleString);
                String text = owner.getBinding().getRoot().getContext().getString(R.string.Aa);
                timer.setText(text);
            } else {
                timer.setTimer(state.getStartTime(), state.getDuration());
                timer.start();
            }
        }
        return ah4.a;
    }

    public static final void onSettingsClick(HomeScreenController owner, View view) {
        owner.homeViewModel.trackMenuClick(MenuSection.SETTINGS);
        SettingsActivity.Companion companion = SettingsActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
    }

    public static final void dispatchTimerUpdate(xa1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Starts the gamification screen with 0 as its second argument.
     */
    public static final void onChallengesClick(HomeScreenController owner, View view) {
        owner.homeViewModel.trackMenuClick(MenuSection.CHALLENGES_AND_BADGES);
        GamificationActivity.Companion companion = GamificationActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context, 0);
    }

    /**
     * Each click from the timer button goes to onTimerButtonEvent; the item is ignored.
     */
    public static final void onTimerTick(HomeScreenController owner, Object obj) {
        owner.homeViewModel.onTimerButtonEvent();
    }

    public static final void onPremiumClick(HomeScreenController owner, View view) {
        owner.homeViewModel.trackMenuClick(MenuSection.PREMIUM);
        PremiumLauncher launcher = PremiumLauncher.INSTANCE;
        Context context = owner.getBinding().getRoot().getContext();
        launcher.open(context);
    }

    /**
     * Opens rate-us, marks it not visible in the view model, then records the click, in that
     * order.
     */
    public static final void onRateUsClick(HomeScreenController owner, View view) {
        owner.homeViewModel.openRateUs();
        owner.homeViewModel.setRateUsVisible(false);
        owner.homeViewModel.trackMenuClick(MenuSection.RATE_US);
    }

    public static final void onHelpClick(HomeScreenController owner, View view) {
        owner.homeViewModel.openHelp();
        owner.homeViewModel.trackMenuClick(MenuSection.HELP_AND_FEEDBACK);
    }

    /**
     * The three web-link handlers differ only in the number passed to start$default: 2 here, 4 and
     * 1 in the others. None of them records a menu section.
     */
    public static final void onWebLinkTwoClick(HomeScreenController owner, View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        WebViewActivity.Companion.start$default(companion, context, 2, null, 4, null);
    }

    /**
     * Handles one combined item from observeChallenges. pair.e() is itself a JI2 whose e() is cast
     * to ChallengeWithProgress and whose f() to Number, and pair.f() is another Number. The
     * challenge goes to onChallengeStarted and is then updated to STARTED with true. The animation
     * status is START_POSTPONED when the inner number exceeds 0.5, for example 0.7, and STARTED
     * for 0.5 or less. The challenge points become oldPoints, and the outer number, truncated to
     * long, becomes newPoints.
     */
    public static final ah4 onChallengeProgress(HomeScreenController owner, JI2 pair) {
        owner.homeViewModel.onChallengeStarted((ChallengeWithProgress) ((JI2) pair.e()).e());
        HomeViewModel viewModel = owner.homeViewModel;
        ChallengeWithProgress progress = (ChallengeWithProgress) ((JI2) pair.e()).e();
        ChallengeStatus started = ChallengeStatus.STARTED;
        HomeViewModel.updateChallengeStatus$default(viewModel, progress, started, true, null, 8, null);
        ChallengeStatus status = ((Number) ((JI2) pair.e()).f()).doubleValue()
          > 0.5 ? ChallengeStatus.START_POSTPONED : started;
        long n = ((ChallengeWithProgress) ((JI2) pair.e()).e()).getChallenge().getPoints();
        Object oDouble = pair.f();
        owner.showProgressAnimation(status, n, ((Number) oDouble).longValue());
        return ah4.a;
    }

    public static final void onTranslateClick(HomeScreenController owner, View view) {
        owner.homeViewModel.trackMenuClick(MenuSection.TRANSLATE);
        HelpUsTranslateActivity.Companion companion = HelpUsTranslateActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        companion.start(context);
    }

    public static final void dispatchChallengeProgress(xa1 function, Object obj) {
        function.invoke(obj);
    }

    public static final void onWebLinkFourClick(HomeScreenController owner, View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        WebViewActivity.Companion.start$default(companion, context, 4, null, 4, null);
    }

    public static final void onWebLinkOneClick(HomeScreenController owner, View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = owner.getBinding().getRoot().getContext();
        WebViewActivity.Companion.start$default(companion, context, 1, null, 4, null);
    }

    /**
     * Acts only while the sheet is collapsed. The value passed to q1 is the smaller of 240 dp in
     * pixels and the indicator frame's height, or 0 when the indicator has no binding or frame.
     * Example at density 2: the cap is 480 px, so a 300 px frame gives 300 and a 600 px frame
     * gives 480. A frame not yet laid out has height 0.
     */
    public final void updateSheetHeight() {
        if (historyOfDaySheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            OctopusIndicatorBinding indicatorBinding = octopusIndicatorFragment.getBinding();
            View indicatorFrame;
            int flHeight;
            if (indicatorBinding != null && (indicatorFrame = indicatorBinding.indicatorFrame) != null) {
                flHeight = indicatorFrame.getHeight();
            } else {
                flHeight = 0;
            }
            int sheetHeight = (int) Dimensions.dpToPx(HISTORY_SHEET_PEEK_DP);

            if (sheetHeight < flHeight)
                historyOfDaySheet.q1(sheetHeight, true);
            else historyOfDaySheet.q1(flHeight, true);
        }
    }

    /**
     * The view R.id.F9 is cast to ViewGroup to host the progress bar, which also receives the view
     * model's day tracker.
     */
    public final void showProgressAnimation(ChallengeStatus status, long oldPoints, long newPoints) {
        ChallengeProgressBar.Companion factory = ChallengeProgressBar.Companion;
        View frameLayout = getBinding().getRoot().findViewById(R.id.F9);
        factory.make((ViewGroup) frameLayout, status, oldPoints, newPoints, homeViewModel.getDayTracker())
                .c0(R.id.r5).m0();
    }

    /**
     * Streams drink types into onDrinksLoaded, which refills the adapter and posts a new padding
     * update on every emission.
     */
    public final void subscribeDrinkList() {
        B41 drinksProxy = this.homeViewModel.drinkTypes()
                .o6(Cr3.d())
                .t4(je.c())
                .r(bindToLifecycle());
        HomeScreenController controller = this;
        xa1 handler = (xa1<List, ah4>) drinks -> onDrinksLoaded(controller, drinks);
        drinksProxy.e(o -> dispatchDrinksLoaded(handler, o));
    }

    public final void setOverlayAlpha(float alpha) {
        getBinding().overlay.setAlpha(alpha);
    }

    /**
     * Subscribes to the adapter's two click streams, each bound to the lifecycle. Add clicks reach
     * onAddDrinkClicked and custom clicks reach onCustomDrinkClicked through the static handlers.
     */
    public final void subscribeToDataStreams(DrinkAdapterEvents container) {
        HomeScreenController controller = this;
        container.addDrinkClicks().K5(Cr3.a())
                .h4(je.c())
                .p(bindToLifecycle())
                .e(o -> onDayTotalChanged(controller, o));
        container.customDrinkClicks().K5(Cr3.d())
                .h4(je.c())
                .p(bindToLifecycle())
                .e(o -> onGoalChanged(controller, o));
    }

    /**
     * The drink list is subscribed first, then the selection stream and the click streams, all
     * read from the adapter's events.
     */
    public final void initObservers() {
        subscribeDrinkList();
        subscribeCounters(drinkingAdapter.getEvents());
        subscribeToDataStreams(drinkingAdapter.getEvents());
    }

    public final void observeDayChange() {
        Nx2 dayProxy = homeViewModel.getDayTracker().dayChanges()
                .K5(Cr3.a())
                .h4(je.c())
                .p(bindToLifecycle());
        HomeScreenController controller = this;
        xa1 handler = (xa1<Long, ah4>) day -> onDayChanged(controller, day);
        dayProxy.e(o -> dispatchDayChanged(handler, o));
    }

    /**
     * Shows the alert settings dialog first. If notification access is off for the root context,
     * the activity's onNotificationsDisabled then runs.
     */
    @Override
    public void hideLoader() {
        showAlertSettingsDialog();

        Context context = getBinding().getRoot().getContext();

        if (!NotificationAccess.from(context).isEnabled())
            activity.onNotificationsDisabled();
    }

    /**
     * Switches to today mode only once sheetState is dragging. From expanded (3) it marks
     * PENDING_MENU and runs showMainMode, which sets dragging and calls back here, so the dragging
     * branch then runs. Any other state, including collapsed and the initial 0, returns unchanged.
     * From the sheet callback, a collapse after a drag arrives here with sheetState still 1,
     * before it becomes 4.
     */
    public final void showTodayMode() {
        int state = this.sheetState;
        if (state != BottomSheetBehavior.STATE_DRAGGING) {
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                this.sheetState = STATE_PENDING_MENU;
                showMainMode();
            }
        } else {
            // The screen log, menu type, drawer unlock and history flag change only when H0()
            // returns 0. The adapter expansion, hidden overlay and onTodayShown below happen on
            // every dragging call.
            if (historyOfDaySheet.H0() == 0) {
                homeViewModel.logScreen(activity, "TodayFragment");
                homeViewModel.setMenuType(MenuType.MENU_HOME_TYPE);
                getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                homeViewModel.setHistoryShown(false);
            }

            setAdapterExpanded(true);
            getBinding().overlay.setVisibility(View.INVISIBLE);
            homeViewModel.onTodayShown();
        }
    }

    /**
     * Shared step of both mode switches: shows the list, header and overlay, locks the drawer
     * closed and collapses the adapter if it is expanded. Because it sets sheetState to dragging
     * before calling a pending target, that method takes its working branch and does not loop back
     * here.
     */
    public final void showMainMode() {
        homeViewModel.setMenuType(MenuType.MENU_NOT_ENABLE);
        getBinding().homeContent.drinksList.setVisibility(View.VISIBLE);
        getBinding().todayHeader.setVisibility(View.VISIBLE);
        getBinding().overlay.setVisibility(View.VISIBLE);
        getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (drinkingAdapter.isExpanded()) {
            setAdapterExpanded(false);
        }

        // A mode switch requested while the sheet was not ready is resumed here
        if (sheetState == STATE_PENDING_HISTORY) {
            sheetState = BottomSheetBehavior.STATE_DRAGGING;
            showHistoryOfDayMode();
        }

        else if (sheetState == STATE_PENDING_MENU) {
            sheetState = BottomSheetBehavior.STATE_DRAGGING;
            showTodayMode();
        }
    }

    /**
     * Sets up history mode only while sheetState is dragging. Otherwise it marks PENDING_HISTORY
     * and goes through showMainMode, which sets dragging and calls back. From the sheet callback
     * on expansion, sheetState still holds 1 after a drag, so this branch runs directly before the
     * state becomes 3.
     */
    public final void showHistoryOfDayMode() {
        if (sheetState == BottomSheetBehavior.STATE_DRAGGING) {
            homeViewModel.logScreen(activity, "HistoryOfTheDayFragment");
            homeViewModel.setMenuType(MenuType.MENU_DAY_HISTORY_TYPE);
            homeViewModel.setHistoryShown(true);
            historyOfDaySheet.p1(0);
            getBinding().homeContent.drinksList.setVisibility(View.GONE);
            getBinding().todayHeader.setVisibility(View.INVISIBLE);
            homeViewModel.onHistoryShown();
            homeViewModel.refreshHistory();
        } else {
            sheetState = STATE_PENDING_HISTORY;
            showMainMode();
        }
    }

    /**
     * Blocks key 4 in AdsVisibility and informs the view model, then calls K with 8388611, the
     * value of Gravity.START. The drawer listener or onPause later unblocks the key.
     */
    @Override
    public void closeMenu() {
        AdsVisibility.INSTANCE.block(4);
        homeViewModel.onMenuOpened();
        getBinding().drawerLayout.K(8388611);
    }

    @Override
    public void scrollHistoryToTop() {
        // Resets the history fragment's scroll view to its top-left position.
        historyOfTheDayFragment.getBinding().historyScrollView.scrollTo(0, 0);
    }

    /**
     * Makes the list, header, overlay and drag handle visible again before STATE_COLLAPSED is
     * passed to g on the sheet.
     */
    @Override
    public void collapseHistorySheet() {
        getBinding().homeContent.drinksList.setVisibility(View.VISIBLE);
        getBinding().todayHeader.setVisibility(View.VISIBLE);
        getBinding().overlay.setVisibility(View.VISIBLE);
        historyOfTheDayFragment.getBinding().dragHandle.setVisibility(View.VISIBLE);
        historyOfDaySheet.g(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onScreenReady() {
    }

    public final void setDrawerOpen(boolean open) {
        drawerOpen = open;
    }

    /**
     * Called from showRetry during onCreate, so the history fragment is placed before the sheet
     * callback is registered.
     */
    public final void addHistoryFragment() {
        getFragmentManager().w()
                .C(getBinding().homeContent.historyContainer.getId(), historyOfTheDayFragment)
                .q();
    }

    /**
     * Only the top padding changes. The sheet callback moves it from 33 dp toward 0 as the sheet
     * opens.
     */
    public final void applyListTopPadding(int padding) {
        historyOfTheDayFragment.getBinding().historyList.setPadding(0, padding, 0, 0);
    }

    @Override
    public void refreshStats() {
        homeViewModel.trackStatisticsOpened();
        StatisticsActivity.Companion companion = StatisticsActivity.Companion;
        Context context = getBinding().getRoot().getContext();
        companion.start(context);
    }

    public final void setSheetState(int state) {
        sheetState = state;
    }

    /**
     * Called at the start of every onResume with 8388611, the Gravity.START value that closeMenu
     * also uses.
     */
    public final void openDrawer() {
        getBinding().drawerLayout.d(8388611);
    }

    /**
     * Defers updateSheetPadding to the root view's message queue so it reads the list width after
     * pending work; itemCount is captured by the lambda.
     */
    public final void postListPadding(int itemCount) {
        final HomeScreenController controller = this;

        getBinding().getRoot().post(() -> updateSheetPadding(controller, itemCount));
    }

    public final int getSheetState() {
        return sheetState;
    }

    @Override
    @Fs2
    public HomeBinding getBinding() {
        return binding;
    }

    /**
     * Centers the second web-link label when it wraps onto more than one line and aligns it to the
     * text end otherwise. getLineCount is 0 before layout, which is why this runs inside the
     * posted runnable from onResume.
     */
    public final void updateTitleAlignment() {
        if (getBinding().navigationMenu.webLinkTwoItem.getLineCount() > 1)
            getBinding().navigationMenu.webLinkTwoItem.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        else
            getBinding().navigationMenu.webLinkTwoItem.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    }

    /**
     * Sets the idle and running labels, then follows the drink timer's states through
     * updateTimerButton. It also forwards the button's own clicks to onTimerTick, and both
     * subscriptions are bound to the lifecycle.
     */
    @Override
    public void setTimerButton(@Fs2 TimerTextButton timer) {
        String string = getBinding().getRoot().getContext().getString(R.string.E5);
        timer.setIdleStateString(string);
        String string2 = getBinding().getRoot().getContext().getString(R.string.D5);
        timer.setRunningStateString(string2);
        Nx2 timerProxy = homeViewModel.getDrinkTimer().stateChanges().K5(Cr3.d())
                .h4(je.c())
                .p(bindToLifecycle());
        HomeScreenController controller = this;
        xa1 handler = (xa1<TimerState, ah4>) timerState -> updateTimerButton(controller, timer, timerState);
        timerProxy.e(o -> dispatchTimerUpdate(handler, o));
        timer.clicks().r(bindToLifecycle()).e(o -> onTimerTick(controller, o));
    }

    /**
     * Position 0 is refreshed after the flag changes, so the first item rebinds with the new
     * expansion.
     */
    public final void setAdapterExpanded(boolean expanded) {
        drinkingAdapter.setExpanded(expanded);
        drinkingAdapter.notifyItemChanged(0);
    }

    /**
     * Today and yesterday map to fixed strings. A DATE_TYPE timestamp is formatted with the
     * context's date format, then passed to g53 with the non-digit pattern and "-". Any other
     * DayType throws NoWhenBranchMatchedException.
     */
    @WU3("SimpleDateFormat")
    public final String formatDayLabel(DayType type, long timestamp) {
        switch (type) {
            case TODAY_TYPE:
                String string = getBinding().getRoot().getContext().getString(R.string.ya);
                return string;
            case YESTERDAY_TYPE:
                String string2 = getBinding().getRoot().getContext().getString(R.string.Va);
                return string2;
            case DATE_TYPE:
                String pattern = android.text.format.DateFormat.getDateFormat(getBinding().getRoot().getContext()).format(new Date(timestamp));
                return new g53("[^\\d]").p(pattern, "-");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Runs in onCreate. It fills the version text from FooterTextProvider and gives each drawer
     * item its handler. setOnClickListener replaces an earlier listener, so a repeated call does
     * not stack handlers.
     */
    public final void bindClickListeners() {
        TextView textView = getBinding().navigationMenu.versionText;
        FooterTextProvider footerText = FooterTextProvider.INSTANCE;
        Context context = getBinding().getRoot().getContext();
        textView.setText(footerText.get(context));
        HomeScreenController controller = this;
        getBinding().navigationMenu.dailyGoalText.setOnClickListener(view -> openUserProfile(controller, view));
        getBinding().navigationMenu.alarmsItem.setOnClickListener(view -> onAlarmsClick(controller, view));
        getBinding().navigationMenu.statisticsItem.setOnClickListener(view -> onStatisticsClick(controller, view));
        getBinding().navigationMenu.profileItem.setOnClickListener(view -> onProfileTracked(controller, view));
        getBinding().navigationMenu.settingsItem.setOnClickListener(view -> onSettingsClick(controller, view));
        getBinding().navigationMenu.challengesItem.setOnClickListener(view -> onChallengesClick(controller, view));
        getBinding().navigationMenu.premiumItem.setOnClickListener(view -> onPremiumClick(controller, view));
        getBinding().navigationMenu.rateUsItem.setOnClickListener(view -> onRateUsClick(controller, view));
        getBinding().navigationMenu.helpItem.setOnClickListener(view -> onHelpClick(controller, view));
        getBinding().navigationMenu.webLinkTwoItem.setOnClickListener(view -> onWebLinkTwoClick(controller, view));
        getBinding().navigationMenu.translateItem.setOnClickListener(view -> onTranslateClick(controller, view));
        getBinding().navigationMenu.webLinkFourItem.setOnClickListener(view -> onWebLinkFourClick(controller, view));
        getBinding().navigationMenu.webLinkOneItem.setOnClickListener(view -> onWebLinkOneClick(controller, view));
    }

    public final void hideCtaButton() {
        getBinding().navigationMenu.rateUsItem.setVisibility(View.GONE);
    }

    /**
     * The sheet callback passes 1 minus the slide offset, so these headers and the top bar fade
     * out while setOverlayAlpha fades the overlay in. Example: offset 0.25 gives 0.75 here and
     * 0.25 on the overlay.
     */
    public final void applyAlphaToViewsF(float alpha) {
        historyOfTheDayFragment.getBinding().historyHeader.setAlpha(alpha);
        historyOfTheDayFragment.getBinding().historySummary.setAlpha(alpha);
        getBinding().topBar.setAlpha(alpha);
        getBinding().todayHeader.setAlpha(alpha);
    }

    /**
     * Looks up R.id.o0 in the root view and obtains its sheet behavior from the companion.
     */
    public final HardToBackFromExpandedBottomSheetBehavior<NestedScrollView> findHistorySheet() {
        HardToBackFromExpandedBottomSheetBehavior.Companion companion = HardToBackFromExpandedBottomSheetBehavior.Companion;
        View view = getBinding().getRoot().findViewById(R.id.o0);
        return companion.from(view);
    }

    /**
     * The order matters: historyOfDaySheet must be set before showRetry registers its callback on
     * it. List setup and click wiring follow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        historyOfDaySheet = findHistorySheet();
        showRetry();
        setupRecyclerView();
        bindClickListeners();
    }

    /**
     * Releases key 4 in AdsVisibility on every pause, whether or not it was blocked; drawerOpen is
     * left as it was.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        AdsVisibility.INSTANCE.unblock(4);
    }

    /**
     * The observers are attached in a runnable posted to the drawer layout, so they start after
     * the current main-thread work. This is why observeAfterResume rechecks the activity state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        openDrawer();
        HomeScreenController controller = this;
        getBinding().drawerLayout.post(() -> observeAfterResume(controller));
    }

    /**
     * Uses a horizontal, non-reversed LinearLayoutManager; the adapter is set after the layout
     * manager and animator.
     */
    public final void setupRecyclerView() {
        getBinding().homeContent.drinksList.setLayoutManager(new LinearLayoutManager(getBinding().getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        getBinding().homeContent.drinksList.setItemAnimator(new DefaultItemAnimator());
        getBinding().homeContent.drinksList.setAdapter(drinkingAdapter);
    }

    public final boolean isDrawerOpen() {
        return drawerOpen;
    }

    /**
     * Records an exception only when the activity's lifecycle is DESTROYED, with the message, a
     * space and the state name. In any other state it does nothing.
     */
    public final void logIllegalState(String message) {
        Lifecycle.State currentState = this.activity.getLifecycle().getCurrentState();
        Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
        if (currentState == destroyed) {
            Exception exc = new Exception(message + " " + destroyed);
            CrashReporter.getInstance().recordException(exc);
        }
    }

    /**
     * Combines started challenges with challenge points through vy2.a and hands each combined JI2
     * to onChallengeProgress.
     */
    public final void observeChallenges() {
        Nx2 challengeProxy = vy2.a(this.homeViewModel.startedChallenges(), this.homeViewModel.challengePoints())
                .K5(Cr3.d())
                .h4(je.c())
                .p(bindToLifecycle());
        HomeScreenController controller = this;
        xa1 handler = (xa1<JI2, ah4>) pair -> onChallengeProgress(controller, pair);
        challengeProxy.e(o -> dispatchChallengeProgress(handler, o));
    }

    /**
     * Adds the history fragment and registers the sheet callback. defaultPadding, sheetHeight and
     * topMargin are converted once and captured by the callback. marginParams is a single
     * MATCH_PARENT (-1, -1) object that every slide mutates and reapplies to the history
     * container.
     */
    @Override
    public void showRetry() {
        addHistoryFragment();
        ConstraintLayout.LayoutParams marginParams = new ConstraintLayout.LayoutParams(-1, -1);
        int defaultPadding = (int) Dimensions.dpToPx(33);
        int sheetHeight = (int) Dimensions.dpToPx(SHEET_HEIGHT_DP);
        int topMargin = (int) Dimensions.dpToPx(BOTTOM_SHEET_MARGIN_DP);
        historyOfDaySheet.e1(new BottomSheetBehavior.BottomSheetCallback() {
            // Every value is interpolated linearly on slideOffset, from 0 collapsed to 1 expanded.
            // Example at density 2 and offset 0.5: history list top padding 66 to 33 px, drink
            // list height 176 to 88 px, container top margin 88 to 44 px. Header alpha, overlay
            // alpha and adapter collapse progress all become 0.5.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                HomeScreenController controller = HomeScreenController.this;
                applyAlphaToViews(controller, 1.0f - slideOffset);
                applyOverlayAlpha(HomeScreenController.this, slideOffset);
                HomeScreenController paddedController = HomeScreenController.this;
                forwardListTopPadding(paddedController, (int) (defaultPadding - defaultPadding * slideOffset));
                ViewGroup.LayoutParams layoutParams = getBinding().homeContent.drinksList.getLayoutParams();
                // When the list has no layout params, its height is left untouched.
                if (layoutParams != null) {
                    int i = sheetHeight;
                    layoutParams.height = i - ((int) (i * slideOffset));
                }
                getDrinkingAdapter(HomeScreenController.this).setCollapseProgress(1.0f - slideOffset);
                marginParams.topMargin = topMargin - ((int) (slideOffset * topMargin));
                getBinding().homeContent.historyContainer.setLayoutParams(marginParams);
            }

            // Each handled state first runs its mode method, which reads the previous sheetState,
            // and only then stores the new value 1, 4 or 3. Other states such as settling fall to
            // the default and leave sheetState unchanged.
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        callShowMainMode(HomeScreenController.this);
                        HomeScreenController.this.setSheetState(1);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        callShowTodayMode(HomeScreenController.this);
                        HomeScreenController.this.setSheetState(4);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // p1(0) is called on the sheet before the switch to history mode;
                        // showHistoryOfDayMode's working branch calls it as well.
                        getHistoryOfDaySheet(HomeScreenController.this).p1(0);
                        callShowHistoryOfDayMode(HomeScreenController.this);
                        HomeScreenController.this.setSheetState(3);
                        break;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Removing first makes the call idempotent, so the listener stays attached once however many
     * resumes call this.
     */
    public final void addDrawerListener(DrawerLayout layout) {
        layout.removeDrawerListener(drawerListener);
        layout.addDrawerListener(drawerListener);
    }

    /**
     * Pairs each drink selection with the volume unit stream through vy2.a and passes one second
     * to p6. Each resulting pair goes to onDrinkTypePicked, which expects a DrinkWithType first
     * and a String unit second.
     */
    public final void subscribeCounters(DrinkAdapterEvents input) {
        rv2 selections = input.drinkSelections();
        rv2 units = this.homeViewModel.volumeUnitChanges().K5(Cr3.d());
        Nx2 pickProxy = (Nx2) vy2.a(selections, units)
                .p6(1L, TimeUnit.SECONDS)
                .K5(Cr3.a())
                .h4(je.c())
                .p(bindToLifecycle());
        HomeScreenController controller = this;
        xa1 handler = (xa1<JI2, ah4>) pair -> onDrinkTypePicked(controller, pair);
        pickProxy.e(o -> dispatchDrinkPick(handler, o));
    }

    /**
     * Shown with the tag AlertSettingsDialog on the activity's FragmentManager; hideLoader calls
     * it.
     */
    public final void showAlertSettingsDialog() {
        AlertSettingsDialog.Companion.newInstance().show(getFragmentManager(), "AlertSettingsDialog");
    }

    /**
     * Has no members. The constructor taking mn0 only delegates to the private one, and the single
     * instance is the Companion field above.
     */
    public static final class Companion {
        public Companion(mn0 marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Sections passed to trackMenuClick by the drawer handlers. The web-link items and the goal
     * text record none.
     */
    public enum MenuSection {
        ALARMS,
        STATISTICS,
        PROFILE,
        CHALLENGES_AND_BADGES,
        PREMIUM,
        SETTINGS,
        RATE_US,
        HELP_AND_FEEDBACK,
        TRANSLATE;

        /**
         * Built once from values() and returned unchanged by getEntries.
         */
        private static final IJ0 $ENTRIES = KJ0.c(values());

        @Fs2
        public static IJ0<MenuSection> getEntries() {
            return $ENTRIES;
        }
    }
}
