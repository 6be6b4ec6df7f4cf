/*
 * Shows the manual reminder list and keeps it in step with an activity-scoped view model. On each
 * resume it subscribes to two streams, the view state and the notifications for the mode, and both
 * subscriptions are tied to the fragment lifecycle. Each view state is turned into a list:
 * notifications first, then a time-range row, then a continual-reminders row. Scroll decisions are
 * made against the adapter's current items, and the new items reach the adapter only 400 ms later.
 * The binding is usable only between onCreateView and onDestroyView.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import com.cyvodex.waterdrinking.ui.components.advancedalertsettings.fragments.SettingsManualViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint(BaseViewModelFragment4::class)
class ManualAlarmFragment : Hilt_ManualAlarmFragment<AdvancedSettingsViewModel, SettingsManualViewModel>() {

    @Inject
    lateinit var manualFragmentRecyclerAdapter: ReminderListAdapter

    @Inject
    lateinit var layoutManager: LinearLayoutManager

    private var binding: FragmentManualBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, so every caller
     * must run while the view exists.
     */
    private val nonNullBinding get() = binding!!

    /**
     * Shared with the host activity, so other fragments of that activity see the same
     * notifications and view state.
     */
    override val viewModel: AdvancedSettingsViewModel by activityViewModels()
    override val manualViewModel: SettingsManualViewModel by viewModels()

    /**
     * --- View state logic ---
     */

    private fun buildRecyclerItems(manualRecyclerData: ManualRecyclerData) =
        ArrayList<RecyclerItem>().apply {
            // This order matters because applyManualRecyclerData casts the adapter's last item to
            // ContinualRemindersItem.
            addAll(manualRecyclerData.notificationsData.items)
            add(ReminderTimeItem(manualRecyclerData.startTime, manualRecyclerData.endTime))
            add(ContinualRemindersItem(manualRecyclerData.continualReminders))
        }

    private fun populateNotifications(list: List<ManualNotification>) {
        // Clearing first makes each emission replace the whole set instead of adding to it, so a
        // repeated emission does not duplicate entries.
        viewModel.deleteAllNotifications()
        list.forEach(viewModel::addNotification)
    }

    private fun onManualRecyclerData(manualRecyclerData: ManualRecyclerData) {
        // Scroll checks run now against the adapter's old items, and the adapter is swapped to the
        // new list only when the delayed post fires.
        val notificationItems = buildRecyclerItems(manualRecyclerData)
        applyManualRecyclerData(manualRecyclerData, notificationItems)
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // because the view-state stream observes on it.
        Handler().postDelayed({
            applyItemsAndShow(notificationItems)
        }, 400)
    }

    private fun applyItemsAndShow(items: ArrayList<RecyclerItem>) {
        manualFragmentRecyclerAdapter.apply {
            this.items = items
            busy = true
        }
    }

    private fun applyItemChanges(
        adapter: ReminderListAdapter,
        sortedNotifications: List<RecyclerItem>,
        isModifiedByUser: Boolean
    ): Boolean {
        val previousItemsSize = adapter.countItems()
        val currentItemsSize = sortedNotifications.size
        // Continues only when the count is unchanged or grew by one. For example, 5 to 7 items
        // returns without scrolling, while 5 to 6 goes on. The result is true on both paths.
        if (previousItemsSize != currentItemsSize && previousItemsSize + 1 != currentItemsSize)
            return true
        var position = 0
        // Ends with the index of the last ManualNotification not yet in the adapter, or 0 if there
        // is none. For example, old [A, B, time, cont] and new [A, C, B, time, cont] give 1.
        sortedNotifications.forEach { recyclerItem ->
            if (!adapter.items.contains(recyclerItem) && recyclerItem is ManualNotification) {
                position = sortedNotifications.indexOf(recyclerItem)
            }
        }
        // Because the sizes differ by zero or one here, at most one of the two scrolls fires.
        scrollOnReplace(previousItemsSize, currentItemsSize, position)
        scrollOnUserAdd(previousItemsSize, currentItemsSize, isModifiedByUser, position)
        return true
    }

    private fun observeNotifications() {
        // There is no observeOn, so populateNotifications runs on whichever thread emits.
        viewModel.observeNotificationsForMode()
            .subscribeOn(Schedulers.io())
            .autoDispose(scope())
            .subscribe { list ->
                populateNotifications(list)
            }
    }

    private fun observeManualData() {
        // distinctUntilChanged drops equal consecutive states, so a repeated state does not
        // schedule another delayed update.
        viewModel.observeViewState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .autoDispose(scope())
            .subscribe { manualRecyclerData ->
                onManualRecyclerData(manualRecyclerData)
            }
    }

    private fun scrollOnReplace(
        previousItemsSize: Int,
        currentItemsSize: Int,
        positionToScroll: Int
    ) {
        // An equal count is treated as a replacement and scrolls whoever made the change.
        if (previousItemsSize == currentItemsSize) {
            nonNullBinding.recyclerView.smoothScrollToPosition(positionToScroll)
            return
        }
    }

    private fun scrollOnUserAdd(
        previousItemsSize: Int,
        currentItemsSize: Int,
        isModifiedByUser: Boolean,
        positionToScroll: Int
    ) {
        // Growth by one scrolls only when the change came from the user.
        if (previousItemsSize + 1 == currentItemsSize) {
            if (isModifiedByUser)
                nonNullBinding.recyclerView.smoothScrollToPosition(positionToScroll)
        }
    }

    private fun applyManualRecyclerData(
        manualRecyclerData: ManualRecyclerData,
        notificationItems: ArrayList<RecyclerItem>
    ) {
        val timeList = manualFragmentRecyclerAdapter.items.filterIsInstance<ReminderTimeItem>()
        // An empty adapter, as on first load, always proceeds. Otherwise scrolling is considered
        // only when the time range and the continual flag are unchanged. The delayed item swap
        // happens either way.
        if (manualFragmentRecyclerAdapter.items.isEmpty() ||
            (timeList[0].startTime == manualRecyclerData.startTime &&
                    timeList[0].endTime == manualRecyclerData.endTime &&
                    (manualFragmentRecyclerAdapter.items.last() as ContinualRemindersItem).continualReminders == manualRecyclerData.continualReminders)
        )
            applyItemChanges(manualFragmentRecyclerAdapter, notificationItems, manualRecyclerData.notificationsData.isModifiedByUser)
    }

    /**
     * --- Click listeners ---
     */

    private fun setupClickListeners() {
        nonNullBinding.addAlarmButton
            .setOnClickListener { onAddButtonClick(it) }
    }

    private fun onAddButtonClick(view: View) {
        showManualDialog()
    }

    /**
     * --- Life cycle ---
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentManualBinding.inflate(inflater, container, false)
        return nonNullBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Any later nonNullBinding access throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the subscriptions until the message queue runs. Because the lifecycle
        // scope disposes them at the matching pause, each resume subscribes afresh.
        nonNullBinding.addAlarmButton.post {
            refreshOnResume()
        }
    }

    private fun refreshOnResume() {
        observeManualData()
        observeNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupRecyclerView()
    }

    /**
     * --- SetupViews ---
     */

    private fun setupRecyclerView() {
        nonNullBinding.recyclerView.adapter = manualFragmentRecyclerAdapter
        nonNullBinding.recyclerView.itemAnimator = DefaultItemAnimator()
        nonNullBinding.recyclerView.layoutManager = layoutManager
        nonNullBinding.recyclerView.setHasFixedSize(true)
        // Keeps up to 30 off-screen item views ready to rebind.
        nonNullBinding.recyclerView.setItemViewCacheSize(30)
    }

    private fun showManualDialog() {
        // The tag lets the child fragment manager look up this dialog later.
        TimeDialogFragment.newInstance()
            .show(childFragmentManager, MANUAL_ALARM_TAG)
    }

    /**
     * --- Companion ---
     */

    companion object Factory {
        const val MANUAL_ALARM_TAG = "NEW_ALARM_MANUAL"

        /**
         * Factory for a fragment with no arguments.
         */
        fun createFragment(): ManualAlarmFragment {
            return ManualAlarmFragment()
        }
    }
}
