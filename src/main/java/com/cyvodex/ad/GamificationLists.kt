/*
 * Builds the parts of the gamification screen: a two-tab pager, the badge grid and challenge list
 * adapters, tap relays and view bindings. Each adapter holds a plain list that submitList swaps in
 * whole before redrawing. Summary rows take view type 1 and the item_gamification_summary layout;
 * every other row takes its card layout. A tap goes from the bound row to the injected callback,
 * which pushes it into a PublishSubject the screen subscribes to. BadgeModelMapper turns stored
 * progress into the grid's BadgeModel, capping points at the requirement, and the Hilt module
 * gives each badges fragment a grid layout manager and card decorator with the same span count.
 */
package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.badges.model.BadgeModel
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import com.google.android.material.tabs.TabLayout
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

/** Base of the app's fragments: each fragment names the view model it works with. */
abstract class BaseFragment<VM : ViewModel> : Fragment() {
    /**
     * Each subclass supplies the view model it works with; the base declares it and nothing more.
     */
    abstract val viewModel: VM
}

/** Base of the app's list fragments that can also be shown as a dialog. */
abstract class BaseBindingDialogFragment<VM : ViewModel> : DialogFragment() {
    /**
     * As in BaseFragment, the subclass provides the view model, here for a fragment that can also
     * be shown as a dialog.
     */
    abstract val viewModel: VM
}

/** A screen with tabs that can log its current tab again. */
interface GamificationTabs {
    fun reselectCurrentTab()
}

/** The gamification tabs: 0 challenges, 1 badges. */
class GamificationPagerAdapter @Inject constructor(activity: Activity) :
    FragmentPagerAdapter((activity as FragmentActivity).supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * String resources indexed by page position, so their order must match getItem: challenges at
     * 0, badges at 1.
     */
    private val titles = intArrayOf(R.string.gamification_tab_challenges, R.string.gamification_tab_badges)
    private val context: Context = activity

    /**
     * Must equal both the number of getItem branches and the size of titles; a larger count
     * reaches the throwing else branch.
     */
    override fun getCount() = 2

    /**
     * Builds a new fragment on each call; FragmentPagerAdapter asks for one only when its fragment
     * manager holds none for that position.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment reaches the
        // resumed state.
        0 -> ChallengesFragment()
        1 -> BadgesFragment()
        else -> throw IndexOutOfBoundsException()
    }

    /**
     * Resolved through the activity's context; a position outside 0..1 fails on the array index.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}

/** An adapter that exposes the items it shows. */
abstract class ListRecyclerView<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * The rows a caller can inspect, as plain objects, whatever item type the adapter uses.
     */
    abstract fun items(): List<Any>
}

/** Where a group of cards begins and ends in a grid. */
class GroupInfo(
    private val firstIndex: Int,
    private val rowEnd: Int,
    private val lastRowStart: Int,
    private val lastIndex: Int,
    private val fillCount: Int
) {
    /**
     * Plain getters over the constructor values; the class computes nothing itself.
     */
    fun firstIndex() = firstIndex
    fun rowEnd() = rowEnd
    fun lastRowStart() = lastRowStart
    fun lastIndex() = lastIndex
    fun fillCount() = fillCount
}

/** Fades the rays behind a badge to the given alpha. */
object RayAlphaAnimator {
    @JvmStatic
    fun setAlpha(rayImage: View, alpha: Float) {
        // Animates from the alpha the view has now to the target over 300 ms.
        rayImage.animate().alpha(alpha).setDuration(300L).start()
    }
}

/** A screen told when a badge's details close. */
interface BadgeDetailsListener {
    fun onBadgeDetailsClosed()
}

// --- badges ---

sealed class BadgeListItem
data class BadgeItem(val badgeModel: BadgeModel) : BadgeListItem()
/**
 * A summary row: a string resource for its title and a value already formatted as text.
 */
data class BadgeSummaryItem(@StringRes val titleRes: Int, val summary: String) : BadgeListItem()

/** Tapped badges, for the screen to show their details. */
interface BadgesFragmentRecyclerAdapterCallback {
    fun onBadgeClick(selectedCell: BadgeModel)
    /**
     * The taps as a stream for the screen to subscribe to.
     */
    fun getBadgeModelObservable(): Observable<BadgeModel>
}

class BadgesFragmentRecyclerAdapterCallbackImpl @Inject constructor() : BadgesFragmentRecyclerAdapterCallback {
    /**
     * A PublishSubject replays nothing: each subscriber gets only the taps made after it
     * subscribes.
     */
    private val clicks = PublishSubject.create<BadgeModel>()
    override fun onBadgeClick(selectedCell: BadgeModel) = clicks.onNext(selectedCell)
    override fun getBadgeModelObservable(): Observable<BadgeModel> = clicks
}

/** A badge as the badges grid shows it: its points towards the requirement in the user's unit system. */
class BadgeModelMapper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val monitorDrinkBadgesUseCase: MonitorDrinkBadgesUseCase
) {
    /**
     * Points are capped at the requirement: with requirement 10, previous 4 and current 14, the
     * model gets 4, 10 and 10, so progress never shows past full. Without stored progress both are
     * 0 and the badge is not active.
     */
    fun map(badgeWithProgress: BadgeWithProgress, unitSystem: UnitSystem): BadgeModel = with(badgeWithProgress) {
        // requiredPoints is an extension declared inside the use case, so it can only be called
        // within this with block.
        val required = with(monitorDrinkBadgesUseCase) { requiredPoints(unitSystem) }
        // An unknown resource key yields 0, which the description below turns into an empty string
        // instead of asking getString for resource 0.
        val descRes = GamificationResources.descRes(badge.resourceKey)
        BadgeModel(
            badge.originalName, badge.resourceKey, badge.badgeId, GamificationResources.titleRes(badge.resourceKey),
            R.drawable.gamui_badge_locked, R.drawable.gamui_badge_placeholder,
            if (descRes != 0) context.getString(descRes) else "",
            badgeProgress?.isAcquired == true,
            minOf(badgeProgress?.previousPoints ?: 0, required), minOf(badgeProgress?.currentPoints ?: 0, required), required
        )
    }
}

class BadgesAdapter(private val callback: BadgesFragmentRecyclerAdapterCallback) : ListRecyclerView<RecyclerView.ViewHolder>() {
    /**
     * Entries may be null; they take view type 0 and bind nothing.
     */
    private var list: List<BadgeListItem?> = emptyList()

    /**
     * Replaces the list whole and redraws every row, with no diff and so no per-item animations.
     */
    fun submitList(newList: List<BadgeListItem?>) {
        list = newList
        notifyDataSetChanged()
    }

    /**
     * Only the non-null rows, though null entries still count as rows in getItemCount.
     */
    override fun items(): List<Any> = list.filterNotNull()

    override fun getItemCount() = list.size

    /**
     * 1 for a summary row, and 0 for a badge card or a null entry; onCreateViewHolder chooses the
     * layout by this number.
     */
    override fun getItemViewType(position: Int) = if (list[position] is BadgeSummaryItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_gamification_summary else R.layout.item_badge
        // A bare holder with no cached views, so every bind looks its views up again with
        // findViewById.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The when covers both subclasses of the sealed type plus null.
        when (val item = list[position]) {
            is BadgeSummaryItem -> {
                view.findViewById<TextView>(R.id.summaryTitle).setText(item.titleRes)
                view.findViewById<TextView>(R.id.summaryValue).text = item.summary
            }
            is BadgeItem -> {
                val badge = item.badgeModel
                // An active badge shows its active icon and an inactive one its locked icon;
                // BadgeModelMapper sets these to the placeholder and the locked drawable.
                view.findViewById<ImageView>(R.id.badgeItemIcon)
                    .setImageResource(if (badge.badgeActive) badge.badgeIconActiveRes else badge.badgeIconRes)
                view.findViewById<TextView>(R.id.badgeItemTitle).setText(badge.badgeTitleRes)
                // Set on every bind so that a recycled row reports the badge it now shows.
                view.setOnClickListener { callback.onBadgeClick(badge) }
            }
            null -> {}
        }
    }
}

// --- challenges ---

sealed class ChallengeListItem
data class ChallengeItem(val challengeModel: ChallengeModel) : ChallengeListItem()
data class ChallengesSummaryItem(@StringRes val titleRes: Int, val summary: String) : ChallengeListItem()

/** A tapped challenge with the row it was tapped in. */
class ChallengeCombinedResults(val holder: RecyclerView.ViewHolder, val item: ChallengeModel)

/** Tapped challenges, for the screen to open their details. */
interface ChallengesFragmentRecyclerAdapterCallback {
    /**
     * The holder comes along so the receiver has the tapped row's view as well as its model.
     */
    fun onChallengeClick(holder: RecyclerView.ViewHolder, item: ChallengeModel)
    fun challengeResults(): Observable<ChallengeCombinedResults>
}

class ChallengesFragmentRecyclerAdapterCallbackImpl @Inject constructor() : ChallengesFragmentRecyclerAdapterCallback {
    /**
     * As with badges, a PublishSubject, so taps made before the screen subscribes are not
     * delivered.
     */
    private val clicks = PublishSubject.create<ChallengeCombinedResults>()
    override fun onChallengeClick(holder: RecyclerView.ViewHolder, item: ChallengeModel) =
        clicks.onNext(ChallengeCombinedResults(holder, item))
    override fun challengeResults(): Observable<ChallengeCombinedResults> = clicks
}

/**
 * The challenges and their summary row. The native-ad row (view type 1234) is not filled in:
 * the feed gets no ads here.
 */
class ChallengeListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val nativeAdFactory: NativeAdFactory,
    private val callback: ChallengesFragmentRecyclerAdapterCallback,
    private val adsParametersCallback: AdsParametersCallback,
    private val activityProvider: () -> Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: List<ChallengeListItem> = emptyList()

    fun submitList(newList: List<ChallengeListItem>) {
        list = newList
        // Redraws the whole list; the ids from getItemId do not make this an incremental update.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * A challenge row's id is its challenge id; the summary row, which has none, gets -1.
     */
    override fun getItemId(position: Int): Long = when (val item = list[position]) {
        is ChallengeItem -> item.challengeModel.challengeId
        is ChallengesSummaryItem -> -1L
    }

    /**
     * 1 for the summary row and 0 for a challenge; onCreateViewHolder chooses
     * item_gamification_summary or item_challenge by it.
     */
    override fun getItemViewType(position: Int) = if (list[position] is ChallengesSummaryItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_gamification_summary else R.layout.item_challenge
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    /**
     * Views are looked up on each bind, because the holders cache none.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = list[position]) {
            is ChallengesSummaryItem -> {
                view.findViewById<TextView>(R.id.summaryTitle).setText(item.titleRes)
                view.findViewById<TextView>(R.id.summaryValue).text = item.summary
            }
            is ChallengeItem -> {
                val challenge = item.challengeModel
                view.findViewById<ImageView>(R.id.S0).setImageResource(challenge.challengeIconRes)
                view.findViewById<TextView>(R.id.challengeItemTitle).setText(challenge.challengeTitleRes)
                // Shown as current over maximum: a currentState of 3 and a maxState of 7 give 3/7.
                view.findViewById<TextView>(R.id.challengeItemProgress).text = "${challenge.currentState}/${challenge.maxState}"
                // Replaced on every bind, so a recycled row passes its current challenge together
                // with this holder.
                view.setOnClickListener { callback.onChallengeClick(holder, challenge) }
            }
        }
    }
}

/** Keeps [space] pixels around every item. */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every side gets the full space, so two neighbours end up 2 × space apart while the outer
        // edges get 1 × space; a space of 8 gives 16 px between items and 8 px at the edges.
        outRect.set(space, space, space, space)
    }
}

/**
 * Installed in FragmentComponent, so each injected fragment gets its own instances; a
 * GridLayoutManager can serve only one RecyclerView at a time.
 */
@Module
@InstallIn(FragmentComponent::class)
object BadgesFragmentModule {
    /**
     * requireContext throws unless the fragment is attached; the same Named qualifier must appear
     * where this manager is injected.
     */
    @Provides
    @Named("BADGE_GRID_LAYOUT_MANAGER")
    fun provideBadgeGridLayoutManager(fragment: Fragment): GridLayoutManager =
        GridLayoutManager(fragment.requireContext(), BadgesFragment.GRID_SPAN_COUNT)

    /**
     * Gets the badge card row class and the grid's own span count, so the decorator and the layout
     * manager agree on the number of columns.
     */
    @Provides
    fun provideBadgeCardDecorator(): CardBackgroundDecorator =
        CardBackgroundDecorator(BadgeItem::class.java, 0, BadgesFragment.GRID_SPAN_COUNT, 16)
}

// --- view bindings ---

class ActivityGamificationBinding(rootView: View) : RootBinding<View>(rootView) {
    /**
     * Each view is taken from the inflated root by its id in activity_gamification.
     */
    val toolbar: Toolbar = rootView.need(R.id.gamificationToolbar)
    val tabLayout: TabLayout = rootView.need(R.id.gamificationTabs)
    val viewPager: ViewPager = rootView.need(R.id.gamificationPager)

    companion object {
        // Inflated without a parent, so the root's layout_ attributes take effect only once it is
        // added to one, such as the activity's content view.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityGamificationBinding(inflater.inflate(R.layout.activity_gamification, null, false))
    }
}

class FragmentBadgesBinding(rootView: View) : RootBinding<View>(rootView) {
    val recyclerView: RecyclerView = rootView.need(R.id.badgesRecycler)

    companion object {
        // With attachToParent true the root is added to parent at once; a fragment's onCreateView
        // passes false, because the fragment adds the view itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentBadgesBinding(inflater.inflate(R.layout.fragment_badges, parent, attachToParent))
    }
}

class ChallengesBinding(rootView: View) : RootBinding<View>(rootView) {
    /**
     * The challenges list view from fragment_challenges, for ChallengeListAdapter.
     */
    val recyclerView: RecyclerView = rootView.need(R.id.challengesRecycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ChallengesBinding(inflater.inflate(R.layout.fragment_challenges, parent, attachToParent))
    }
}

class DialogBadgeDetailsBinding(rootView: View) : RootBinding<View>(rootView) {
    /**
     * The views of the badge details dialog, taken from dialog_badge_details by id.
     */
    val closeButton: View = rootView.need(R.id.badgeDetailsClose)
    val badgeCard: View = rootView.need(R.id.badgeDetailsCard)
    val badgeIcon: ImageView = rootView.need(R.id.badgeDetailsIcon)
    val titleView: TextView = rootView.need(R.id.badgeDetailsTitle)
    val descView: TextView = rootView.need(R.id.badgeDetailsDesc)
    val progressBar: ProgressBar = rootView.need(R.id.badgeDetailsProgressBar)
    val progressText: TextView = rootView.need(R.id.badgeDetailsProgressText)
    /**
     * The rays are a nested layout, wrapped in their own binding over that sub-view.
     */
    val rayLayout = RayBackgroundBinding(rootView.need(R.id.badgeDetailsRays))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogBadgeDetailsBinding(inflater.inflate(R.layout.dialog_badge_details, parent, attachToParent))
    }
}
