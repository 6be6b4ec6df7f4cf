/*
 * Turns a list of PortholeData into pager pages. Each item's PortholeType ordinal is its view
 * type, so onCreateViewHolder can map it back to one of three holder classes, each built on a
 * binding that looks up its views by id. Every holder created gets the adapter's injected
 * ChallengeOnClickCallback or AnimationCallback, so all pages report to the same shared instances.
 * setItems replaces the whole list, while updateOctopus swaps only the octopus entry in place. The
 * icon maps, amount formatting, weather sheet and visibility helpers turn adjustment types and
 * units into the labels, drawables and view states the indicator shows.
 */
package com.cyvodex.ad

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import com.cyvodex.waterdrinking.ui.custom.widget.CircularIndicatorView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.math.roundToInt

// The home indicator's portholes (the octopus, the active challenges and "start a challenge"), its
// bindings and the small pieces the indicator fragment and its adjustments use.

enum class PortholeType { OCTOPUS, CHALLENGE_ACTIVE_STARTED, CHALLENGE_ACTIVE_POSTPONED, CHALLENGE_ACTIVE_FAILED, CHALLENGE_START }

/** The indicator's pager: the octopus first, then a page per active challenge, then "start a challenge". */
class OctopusAndChallengesAdapter @Inject constructor(
    private val challengeModelMapper: ChallengeModelMapper,
    private val challengeOnClickCallback: ChallengeOnClickCallback,
    private val animationCallback: AnimationCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The start page needs only a plain PortholeData with CHALLENGE_START, because
     * onBindViewHolder binds only octopus and challenge holders.
     */
    open class PortholeData(val portholeType: PortholeType)

    /** The octopus at [level] (0 empty .. [OctopusStateController.MAX_LEVEL] full); [text] names its animation asset. */
    class OctopusPortholeData(portholeType: PortholeType, val isAnimated: Boolean, val level: Int, val isActive: Boolean) :
        PortholeData(portholeType) {
        /**
         * One asset name per level: level 2 gives "octopus_2.json", so levels 0 to 4 from the
         * controller use five names.
         */
        val text: String get() = "octopus_$level.json"
    }

    /**
     * Used for started, postponed and failed challenges alike; portholeType alone decides which
     * layout the challenge is bound into.
     */
    class ChallengeActivePortholeData(portholeType: PortholeType, val challengeWithProgress: ChallengeWithProgress) :
        PortholeData(portholeType)

    /**
     * The adapter's own list: setItems copies the given entries into it, so later changes to the
     * caller's list do not reach the pager.
     */
    private val items = ArrayList<PortholeData>()

    fun setItems(portholes: List<PortholeData>) {
        items.clear()
        items.addAll(portholes)
        /**
         * Every page is rebound after a replacement; an empty list leaves the pager with no pages.
         */
        notifyDataSetChanged()
    }

    fun updateOctopus(octopusData: OctopusPortholeData) {
        // Only the first OCTOPUS entry is replaced. If there is none (for example, before
        // setItems), the update is dropped rather than kept for later.
        val index = items.indexOfFirst { it.portholeType == PortholeType.OCTOPUS }
        if (index >= 0) {
            items[index] = octopusData
            // Rebinds just that position, so challenge pages are not recreated when only the
            // octopus level changes.
            notifyItemChanged(index)
        }
    }

    override fun getItemCount() = items.size

    /**
     * The ordinal doubles as the view type: OCTOPUS is 0, STARTED 1, POSTPONED 2, FAILED 3 and
     * START 4. onCreateViewHolder reads it back with values()[viewType].
     */
    override fun getItemViewType(position: Int) = items[position].portholeType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Started and postponed share the active layout. Failed gets its own binding but the same
        // holder class, which is built with either binding.
        return when (PortholeType.values()[viewType]) {
            PortholeType.OCTOPUS -> AnimationViewHolder(AnimationItemBinding.inflate(inflater, parent), animationCallback)
            PortholeType.CHALLENGE_ACTIVE_STARTED, PortholeType.CHALLENGE_ACTIVE_POSTPONED ->
                ChallengeActiveHolder(FragmentChallengeHomeActiveBinding.inflate(inflater, parent), challengeModelMapper, challengeOnClickCallback)
            PortholeType.CHALLENGE_ACTIVE_FAILED ->
                ChallengeActiveHolder(FragmentChallengeHomeFailedBinding.inflate(inflater, parent), challengeModelMapper, challengeOnClickCallback)
            // Inflated without a binding class and with attachToRoot false, because RecyclerView
            // adds the item view itself.
            PortholeType.CHALLENGE_START -> StartChallengeHolder(inflater.inflate(R.layout.octo_porthole_start, parent, false), challengeOnClickCallback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each cast holds only while every item's class matches its portholeType. A
        // StartChallengeHolder matches neither branch and is left as created.
        when (holder) {
            is AnimationViewHolder -> holder.bind(item as OctopusPortholeData)
            is ChallengeActiveHolder -> holder.bind(item as ChallengeActivePortholeData)
        }
    }
}

/** "Start a challenge": a tap opens the challenges. */
class StartChallengeHolder(view: View, challengeOnClickCallback: ChallengeOnClickCallback) : RecyclerView.ViewHolder(view) {
    init {
        // The listener is set once at creation, since this page is never rebound; each tap goes
        // through the shared callback.
        view.setOnClickListener { challengeOnClickCallback.onStartChallengeClicked() }
    }
}

/** Lets the indicator pause and resume the octopus animation of the bound porthole. */
class AnimationCallback @Inject constructor() {
    /**
     * Both actions stay null until assigned, so callers can invoke them only through a null check.
     */
    var pauseAction: (() -> Any)? = null
    var resumeAction: (() -> Any)? = null
}

/** An amount in the user's unit ("ML" or "OZ"), e.g. "2000 ml". */
object AmountFormatter {
    /**
     * The amount is rounded to the nearest whole number first, so 1999.6 with "ML" shows 2000 in
     * the ml string. Any unit other than exactly "ML" uses the ounce string.
     */
    fun format(amount: Double, unit: String, context: Context): String =
        context.getString(if (unit == "ML") R.string.octopus_amount_ml else R.string.octopus_amount_oz, amount.roundToInt())
}

/** The intent of the indicator's info button: the web page named by the argument (see WebViewActivity). */
class InfoIntentBuilder private constructor() {
    /**
     * Stays 0 unless withArgument sets it; build sends it as the CONTENT extra.
     */
    private var content = 0

    fun withArgument(content: Int) = apply { this.content = content }

    fun build(context: Context): Intent = Intent(context, WebViewActivity::class.java)
        .putExtra("CONTENT", content)
        .putExtra("form_link", "")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        fun create() = InfoIntentBuilder()
    }
}

/**
 * GONE drops the view from layout, while visibleOrInvisible's INVISIBLE keeps its space, so
 * neighbours do not shift.
 */
fun visibleOrGone(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

fun visibleOrInvisible(visible: Boolean) = if (visible) View.VISIBLE else View.INVISIBLE

/** The dots under the indicator's pager, one per page, the selected one filled. */
class PageIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var pages = 0
    private var selected = 0
    private var previewPosition = 0

    fun setNoOfPages(pages: Int) {
        this.pages = pages
        // invalidate schedules onDraw, so the dot count changes on the next frame.
        invalidate()
    }

    fun selectPage(position: Int) {
        selected = position
        invalidate()
    }

    fun setPreviewPagePosition(position: Int) {
        previewPosition = position
        selected = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The dot size and spacing come from the view's height. With height 40, radius is 10 and
        // step is 40; with 3 pages and width 200, start is (200 - 80) / 2 = 60, so the dots sit
        // centred at 60, 100 and 140.
        val radius = height / 4f
        val step = radius * 4
        val start = (width - step * (pages - 1)) / 2f
        for (page in 0 until pages) {
            // The selected dot is fully opaque and the others are drawn at alpha 100 of 255. With
            // no pages, the loop draws nothing.
            paint.alpha = if (page == selected) 255 else 100
            canvas.drawCircle(start + page * step, height / 2f, radius, paint)
        }
    }
}

/** The indicator block of the octopus layout (layout octo_indicator_layout). */
class OctopusIndicatorLayoutBinding(
    private val rootView: View,
    @JvmField val circularIndicator: CircularIndicatorView,
    @JvmField val pageIndicator: PageIndicatorView,
    @JvmField val viewPager: ViewPager2,
    @JvmField val counterText: AppCompatTextView,
    @JvmField val challengesTitle: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(root: View) = OctopusIndicatorLayoutBinding(
            root, root.findViewById(R.id.octoCircularIndicator), root.findViewById(R.id.octoPageIndicator),
            root.findViewById(R.id.octoViewPager), root.findViewById(R.id.octoCounterText), root.findViewById(R.id.octoChallengesTitle)
        )
    }
}

/** The octopus porthole (layout octo_porthole_octopus). */
class AnimationItemBinding(private val rootView: View, @JvmField val animationView: LottieAnimationView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AnimationItemBinding {
            // Passing the parent without attaching gives the root its layout params; RecyclerView
            // attaches the view later.
            val root = inflater.inflate(R.layout.octo_porthole_octopus, parent, false)
            return AnimationItemBinding(root, root.findViewById(R.id.octoAnimationView))
        }
    }
}

/** An active (started or postponed) challenge porthole (layout octo_porthole_challenge). */
class FragmentChallengeHomeActiveBinding(
    private val rootView: View,
    @JvmField val valueText: AppCompatTextView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val progressBar: ContentLoadingProgressBar,
    @JvmField val iconImage: AppCompatImageView,
    @JvmField val labelText: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FragmentChallengeHomeActiveBinding {
            val root = inflater.inflate(R.layout.octo_porthole_challenge, parent, false)
            return FragmentChallengeHomeActiveBinding(
                root, root.findViewById(R.id.octoChallengeValue), root.findViewById(R.id.octoChallengeProgressText),
                root.findViewById(R.id.octoChallengeProgress), root.findViewById(R.id.octoChallengeIcon), root.findViewById(R.id.octoChallengeLabel)
            )
        }
    }
}

/** A failed challenge porthole that can be taken up again (layout octo_porthole_failed). */
class FragmentChallengeHomeFailedBinding(
    private val rootView: View,
    @JvmField val iconImage: AppCompatImageView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val subtitleText: AppCompatTextView,
    @JvmField val actionButton: MaterialButton
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FragmentChallengeHomeFailedBinding {
            val root = inflater.inflate(R.layout.octo_porthole_failed, parent, false)
            return FragmentChallengeHomeFailedBinding(
                root, root.findViewById(R.id.octoFailedIcon), root.findViewById(R.id.octoFailedTitle),
                root.findViewById(R.id.octoFailedSubtitle), root.findViewById(R.id.octoFailedAction)
            )
        }
    }
}

/** The icons of the adjustments on the indicator. */
object LifestyleTypeIcons {
    @JvmStatic
    fun iconOf(type: LifestyleType) = when (type) {
        // ACTIVE and VERY_ACTIVE share the active icon; every other lifestyle gets the normal one.
        LifestyleType.ACTIVE, LifestyleType.VERY_ACTIVE -> R.drawable.octo_lifestyle_active
        else -> R.drawable.octo_lifestyle_normal
    }
}

object WeatherTypeIcons {
    @JvmStatic
    fun iconOf(type: WeatherType) = when (type) {
        // WARM and HOT share the hot icon; every other weather type, including COLD, gets the
        // normal one.
        WeatherType.WARM, WeatherType.HOT -> R.drawable.octo_weather_hot
        else -> R.drawable.octo_weather_normal
    }
}

/** What the weather adds to the daily target, in the user's unit, e.g. "+473ml". */
fun WeatherType.format(unitSystem: UnitSystem): String {
    // The amount is always read in imperial units and converted only for METRIC, so both systems
    // derive from one ounce figure. Any other system shows the ounces as they are.
    val ounces = WeatherTargets.amountFor(this, UnitSystem.IMPERIAL)
    val amount = if (unitSystem == UnitSystem.METRIC) UnitConverter.toMetric(ounces) else ounces
    // roundToInt rounds half up, so 15.5 oz shows as "+16", followed by the system's unit label.
    return "+" + amount.roundToInt() + UnitLabels.forSystem(unitSystem)
}

/**
 * The weather choices as a bottom sheet. Rows follow WeatherType's declaration order, so
 * [setSelectedPosition] takes an ordinal; a tapped row is sent to [observeSelections] and closes the sheet.
 */
class WeatherBottomSheetDialog @Inject constructor() : BottomSheetDialogFragment() {
    /**
     * A PublishSubject keeps nothing, so a selection made while no one observes is lost.
     * observeSelections hides it so that callers cannot emit.
     */
    private val adjustmentSubject = PublishSubject.create<Adjustment>()
    private var unitSystem = UnitSystem.METRIC
    /**
     * METRIC and NORMAL are the defaults until updateState and setSelectedPosition are called.
     */
    private var selectedPosition = WeatherType.NORMAL.ordinal

    fun observeSelections(): Observable<Adjustment> = adjustmentSubject.hide()

    fun updateState(unitSystem: UnitSystem) {
        this.unitSystem = unitSystem
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * selectedPosition is read when the view is created, so a later setSelectedPosition takes
     * effect only on the next creation. The label lambda reads unitSystem whenever adjustmentSheet
     * calls it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        adjustmentSheet(R.string.weather_sheet_title, WeatherType.values().filter { it != WeatherType.OLD_VALUE }, selectedPosition,
            { getString(labelOf(it)) + "  " + it.format(unitSystem) }, adjustmentSubject::onNext)

    private fun labelOf(type: WeatherType) = when (type) {
        // OLD_VALUE never appears as a row but still needs a label for the when to cover every
        // constant; it shares NORMAL's.
        WeatherType.OLD_VALUE, WeatherType.NORMAL -> R.string.weather_normal
        WeatherType.COLD -> R.string.weather_cold
        WeatherType.WARM -> R.string.weather_warm
        WeatherType.HOT -> R.string.weather_hot
    }
}

/**
 * HomeActivity takes the indicator fragment by injection; it is made here so that its own members
 * are injected when it attaches (FragmentComponent), where its adjustments controller gets it as its Fragment.
 */
@Module
@InstallIn(ActivityComponent::class)
object OctopusIndicatorFragmentModule {
    @Provides
    @ActivityScoped
    fun provideOctopusIndicatorFragment() = OctopusIndicatorFragment()
}

