/*
 * Supplies the parts of the history-of-the-day screen: small holders for the week's days and the
 * day's goal and intake, formatting and visibility helpers, an icon span for text, a banner
 * callback holder, three list adapters and the view binding. The adapters never call the fragment
 * directly. Taps and table size changes go out through PublishSubject streams held in
 * HistoryOfDayEvents and ChallengesAdapterEvents, and other code subscribes to those streams.
 * Within one fragment, the days adapter and the drinks adapter share a single HistoryOfDayEvents.
 * setExpanded, setMaxVisibleRows, focusDay, selectedDay, setNoEntries and setChallenges do not
 * redraw a list; only setItems and setDays call notifyDataSetChanged.
 */
package com.cyvodex.ad

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.AdLoadingCallback
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.presenters.BaseDisplayAdPresenter
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import com.cyvodex.waterdrinking.ui.custom.widget.CircularIndicatorView
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.scopes.FragmentScoped
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt

/** A fragment that works with the home screen's view model and a challenges view model. */
abstract class BaseMviFragment<VM : ViewModel, CVM : ViewModel> : Fragment() {
    abstract val viewModel: VM
    abstract val challengeViewModel: CVM
}

/** One day of the shown week. */
data class HistoryDay(val dayMillis: Long, val dayName: String, val dayOfMonth: Int, val monthName: String)

/** The day's target, in the user's unit. */
data class DailyGoal(val target: Double)

/** The day's hydrating intake, in the user's unit. */
data class DrinkIntake(val total: Double)

/** A day's target and intake with the unit ("ML" or "OZ") they are in. */
data class DrinkDayHistory(val dailyGoal: DailyGoal, val intake: DrinkIntake, val unit: String)

/** A drink in the day's table. */
data class HistoryDrinkRow(val record: DrinkRecord)

/** A row of the day's table that is not a drink (the table counts both as entries). */
class ActivityRow(val text: String)

object CalendarUtils {
    fun startOfDay(calendar: GregorianCalendar): GregorianCalendar = com.cyvodex.ad.startOfDay(calendar)
}

/** "250 ml" or "8.5 oz": millilitres whole, ounces with one decimal. */
fun formatDrinkAmount(amount: Double, unit: String, context: Context): String =
    if (unit == "OZ") String.format("%.1f oz", amount) else "${amount.roundToInt()} ml"

/**
 * True hides the view and frees its space: true gives GONE, false gives VISIBLE.
 */
fun Boolean.toGoneVisibility(): Int = if (this) View.GONE else View.VISIBLE

/**
 * The opposite sense: true gives VISIBLE, and false gives INVISIBLE, which keeps the view's space.
 */
fun Boolean.toInvisibleVisibility(): Int = if (this) View.VISIBLE else View.INVISIBLE

/** Opens the premium offer: the paywall. */
object PromoNavigator {
    fun open(context: Context) = PremiumActivity.open(context)
}

/** An icon drawn inside text: moved by [translateY], with [padding] on both sides, [height] by [width]. */
class InlineImageSpan(
    context: Context,
    @DrawableRes drawableRes: Int,
    private val translateY: Float,
    private val padding: Int,
    private val height: Int,
    private val width: Int
) : ImageSpan(ContextCompat.getDrawable(context, drawableRes)!!.apply { setBounds(0, 0, width, height) }) {

    // The width the span takes in its line is the icon width plus padding on each side, so width
    // 40 and padding 4 give 48. fm is left unchanged, so the icon does not alter the line height.
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        width + 2 * padding

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val icon: Drawable = drawable
        // save and restore keep this translation from carrying over to whatever the canvas draws
        // next.
        canvas.save()
        // Moves right by the padding and down so the icon's bottom sits on the line's bottom, then
        // shifts by translateY; with bottom 100, height 40 and translateY -4, the icon spans y 56
        // to 96.
        canvas.translate(x + padding, bottom - height + translateY)
        icon.draw(canvas)
        canvas.restore()
    }
}

/** The banner's loading and failed views, and whether an ad is on screen. */
class AdLoadingCallbackHolder : BaseDisplayAdPresenter.PresenterCallback {
    /**
     * Follows the presenter's adShown and adHidden calls and starts false, before any ad.
     */
    var isAdShown = false
        private set

    override fun adShown() {
        isAdShown = true
    }

    override fun adHidden() {
        isAdShown = false
    }

    /**
     * Each call builds a new callback, and every loading or failed view it returns is a new empty
     * View, so the container shows nothing while loading or after a failure.
     */
    fun callback(): AdLoadingCallback = object : AdLoadingCallback {
        override fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View = View(parent.context)
        override fun getLoadingFailedView(parent: ViewGroup): View = View(parent.context)
    }
}

// --- the day's table and the week's days ---

/** Day taps and table size changes, shared by the fragment's two lists. */
@FragmentScoped
class HistoryOfDayEvents @Inject constructor() {
    /**
     * One instance per fragment component, so the two adapters injected into one fragment share
     * these subjects. PublishSubject replays nothing, so a subscriber sees only the taps and sizes
     * sent after it subscribes.
     */
    private val days = PublishSubject.create<HistoryDay>()
    private val sizes = PublishSubject.create<Int>()

    fun daySelections(): Observable<HistoryDay> = days

    fun sizeChanges(): Observable<Int> = sizes

    fun selectDay(day: HistoryDay) = days.onNext(day)

    fun sizeChanged(size: Int) = sizes.onNext(size)
}

/** The selected day's drinks; a tap opens the drink for editing. */
class HistoryOfDayAdapter @Inject constructor(val events: HistoryOfDayEvents) : RecyclerView.Adapter<HistoryOfDayAdapter.RowHolder>() {
    /**
     * Drinks arrive as HistoryDrinkRow and other entries as ActivityRow; an item of any other type
     * binds nothing.
     */
    private var items: List<Any> = emptyList()
    /**
     * Holds whatever the caller last set; the adapter never derives it from the items.
     */
    private var noEntries = true
    private var expanded = false
    private var maxVisibleRows = 0
    /**
     * The visible count last reported; starting at -1 makes the first setItems report, even for an
     * empty list.
     */
    private var shownSize = -1

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.historyRowIcon)
        val name: TextView = view.findViewById(R.id.historyRowName)
        val amount: TextView = view.findViewById(R.id.historyRowAmount)
        val time: TextView = view.findViewById(R.id.historyRowTime)
    }

    fun hasNoEntries() = noEntries

    fun setNoEntries(noEntries: Boolean) {
        this.noEntries = noEntries
    }

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
        // Reports only when the visible count changes, but sends the full list size. With 10 items
        // capped at 5 rows it sends 10, and a later list of 12 items, still capped at 5, sends
        // nothing.
        if (itemCount != shownSize) {
            shownSize = itemCount
            events.sizeChanged(items.size)
        }
    }

    /** Expanded, every row shows; otherwise at most the rows that fit. */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setMaxVisibleRows(rows: Int) {
        maxVisibleRows = rows
    }

    /**
     * With 8 items and maxVisibleRows 5 this returns 5 unless expanded. A limit of 0 or less means
     * no cap, so it returns 8.
     */
    override fun getItemCount(): Int =
        if (expanded || maxVisibleRows <= 0) items.size else minOf(items.size, maxVisibleRows)

    /**
     * Drinks use their record id; other rows get a negative id from their position, so position 0
     * gives -1 and position 3 gives -4.
     */
    override fun getItemId(position: Int): Long = when (val item = items[position]) {
        is HistoryDrinkRow -> item.record.recordId
        else -> -position.toLong() - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_drink, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val item = items[position]) {
            is HistoryDrinkRow -> {
                val record = item.record
                val context = holder.itemView.context
                holder.icon.setImageResource(IconResourceMapper.getResId(record.quantity))
                holder.name.text = record.typeName
                holder.amount.text = formatDrinkAmount(record.alcoholPercent, record.unitName, context)
                // Follows the device's 24-hour setting, so a drink at 14:05 shows as 14:05 or as
                // 2:05 PM.
                val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
                holder.time.text = SimpleDateFormat(pattern).format(record.date.time)
                // Opens the edit sheet for this record only when the row's context is a
                // FragmentActivity; otherwise the tap does nothing.
                holder.itemView.setOnClickListener {
                    (it.context as? FragmentActivity)?.let { activity ->
                        EditDrinkBottomSheetDialog.newInstance(record.recordId)
                            .show(activity.supportFragmentManager, "EditDrinkBottomSheetDialog")
                    }
                }
            }
            is ActivityRow -> {
                // Holders are reused, so these rows clear the texts and click listener that a
                // drink bound earlier may have left.
                holder.name.text = item.text
                holder.amount.text = ""
                holder.time.text = ""
                holder.itemView.setOnClickListener(null)
            }
        }
    }
}

/** The shown week's seven days; a tap selects the day. */
class DaysAdapter @Inject constructor(private val events: HistoryOfDayEvents) : RecyclerView.Adapter<DaysAdapter.DayHolder>() {
    private var days: List<HistoryDay> = emptyList()
    /**
     * The day drawn as selected while selectedDay is 0.
     */
    private var focusedDay = 0L

    /** The day the user tapped, 0 while none. */
    var selectedDay = 0L

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayName: TextView = view.findViewById(R.id.historyDayName)
        val dayOfMonth: TextView = view.findViewById(R.id.historyDayOfMonth)
    }

    fun setDays(days: List<HistoryDay>) {
        this.days = days
        notifyDataSetChanged()
    }

    /** The day shown as selected until the user taps another. */
    fun focusDay(dayMillis: Long) {
        focusedDay = dayMillis
    }

    /** The shown week's last day. */
    fun currentWeekDay(): Long = days.lastOrNull()?.dayMillis ?: System.currentTimeMillis()

    override fun getItemCount() = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_day, parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        holder.dayName.text = day.dayName
        holder.dayOfMonth.text = day.dayOfMonth.toString()
        // A tapped day wins over the focused one. With selectedDay 0 and focusedDay today, today's
        // cell is selected and drawn at full alpha, and the others at 0.6.
        val shown = if (selectedDay != 0L) selectedDay else focusedDay
        holder.itemView.isSelected = sameDay(day.dayMillis, shown)
        holder.itemView.alpha = if (holder.itemView.isSelected) 1f else 0.6f
        // Taps go only to the shared events; this adapter never writes selectedDay itself.
        holder.itemView.setOnClickListener { events.selectDay(day) }
    }

    /**
     * Compares calendar dates in the default time zone, so 00:10 and 23:50 on one date match,
     * while the same date in different years does not.
     */
    private fun sameDay(first: Long, second: Long): Boolean {
        val a = GregorianCalendar().apply { timeInMillis = first }
        val b = GregorianCalendar().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}

/** Challenge taps and taps on a challenge's progress. */
class ChallengesAdapterEvents @Inject constructor() {
    /**
     * This class has no scope, so each injection is a separate instance; subscribers reach the
     * adapter's own instance through its events property.
     */
    private val challenges = PublishSubject.create<ChallengeModel>()
    private val progress = PublishSubject.create<ChallengeWithProgress>()

    fun challengeClicks(): Observable<ChallengeModel> = challenges

    fun progressClicks(): Observable<ChallengeWithProgress> = progress

    fun onChallengeClick(model: ChallengeModel) = challenges.onNext(model)

    fun onProgressClick(challenge: ChallengeWithProgress) = progress.onNext(challenge)
}

/** The running challenges. */
class ChallengesAdapter @Inject constructor(
    private val challengeModelMapper: ChallengeModelMapper,
    val events: ChallengesAdapterEvents
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var challenges: List<ChallengeWithProgress> = emptyList()

    fun setChallenges(challenges: List<ChallengeWithProgress>) {
        this.challenges = challenges
    }

    fun getChallenges() = challenges

    override fun getItemCount() = challenges.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val challenge = challenges[position]
        // Maps the challenge again on every bind instead of keeping the models.
        val model = challengeModelMapper.map(challenge)
        val view = holder.itemView
        view.findViewById<ImageView>(R.id.S0).setImageResource(model.challengeIconRes)
        view.findViewById<TextView>(R.id.challengeItemTitle).setText(model.challengeTitleRes)
        view.findViewById<TextView>(R.id.challengeItemProgress).apply {
            // Shows progress as current over maximum, for example "3/7". This text has its own
            // listener, so a tap on it sends the raw challenge to progressClicks, and a tap
            // elsewhere in the row sends the model to challengeClicks.
            text = "${model.currentState}/${model.maxState}"
            setOnClickListener { events.onProgressClick(challenge) }
        }
        view.setOnClickListener { events.onChallengeClick(model) }
    }
}

// --- view binding ---

class HistoryPremiumCardBinding(private val rootView: View) : androidx.viewbinding.ViewBinding {
    val premiumButton: View = rootView.findViewById(R.id.historyPremiumButton)
    val secondaryButton: View = rootView.findViewById(R.id.historyPremiumSecondaryButton)
    override fun getRoot(): View = rootView
}

class HistoryOfTheDayBinding(private val rootView: NestedScrollView) : androidx.viewbinding.ViewBinding {
    val scrollView: NestedScrollView = rootView
    val contentLayout: LinearLayout = rootView.findViewById(R.id.historyContentLayout)
    val topBar: View = rootView.findViewById(R.id.historyTopBar)
    val titleText: TextView = rootView.findViewById(R.id.historyTitleText)
    val subtitleText: TextView = rootView.findViewById(R.id.historySubtitleText)
    val contentScrollView: LinearLayout = rootView.findViewById(R.id.historyContentScrollView)
    val historyRoot: View = rootView.findViewById(R.id.historyReminderCard)
    val infoText: TextView = rootView.findViewById(R.id.historyInfoText)
    val closeButton: View = rootView.findViewById(R.id.historyCloseButton)
    val settingsButton: View = rootView.findViewById(R.id.historySettingsButton)
    val progress: CircularIndicatorView = rootView.findViewById(R.id.historyProgress)
    val progressPercentText: TextView = rootView.findViewById(R.id.historyProgressPercent)
    val drunkAmountText: TextView = rootView.findViewById(R.id.historyDrunkAmount)
    val goalText: TextView = rootView.findViewById(R.id.historyGoal)
    /**
     * The premium card is a nested binding over its own root, found inside this layout.
     */
    val premiumLayout = HistoryPremiumCardBinding(rootView.findViewById(R.id.historyPremiumCard))
    val weekRangeText: TextView = rootView.findViewById(R.id.historyWeekRange)
    val rewindButton: View = rootView.findViewById(R.id.historyPreviousWeek)
    val statsButton: View = rootView.findViewById(R.id.historyNextWeek)
    val daysList: RecyclerView = rootView.findViewById(R.id.historyDaysList)
    val daysDivider: View = rootView.findViewById(R.id.historyDaysDivider)
    val tableTitle: TextView = rootView.findViewById(R.id.historyTableTitle)
    val tableScrollView: View = rootView.findViewById(R.id.historyTableArea)
    val bottomLinear: LinearLayout = rootView.findViewById(R.id.historyBottomLinear)
    val tableContainer: View = rootView.findViewById(R.id.historyTableContainer)
    val historyList: RecyclerView = rootView.findViewById(R.id.historyList)
    val emptyView: TextView = rootView.findViewById(R.id.historyEmptyView)
    val fastForwardButton: View = rootView.findViewById(R.id.historyShowAll)
    val todayButton: View = rootView.findViewById(R.id.historyAddPastDrink)
    val closeCard: View = rootView.findViewById(R.id.historyStatisticsCard)
    val challengesTitle: View = rootView.findViewById(R.id.historyChallengesTitle)
    val challengesList: RecyclerView = rootView.findViewById(R.id.historyChallengesList)
    val challengesFooter: View = rootView.findViewById(R.id.historyChallengesFooter)
    val gamificationButton: View = rootView.findViewById(R.id.historyGamificationButton)
    val historyOfDrinksDisplayAdContainer: DisplayAdContainer = rootView.findViewById(R.id.historyDisplayAdContainer)

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        /**
         * Casts the inflated root to NestedScrollView, so the layout's root must be one or this
         * throws ClassCastException.
         */
        fun inflateWithParent(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HistoryOfTheDayBinding(inflater.inflate(R.layout.fragment_history_of_the_day, parent, attachToParent) as NestedScrollView)
    }
}

