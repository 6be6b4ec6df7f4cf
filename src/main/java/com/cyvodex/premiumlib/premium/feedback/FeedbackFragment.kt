/*
 * Drives a promotion screen with an auto-scrolling carousel, a loading/info flipper and a
 * bought/not-bought mode flipper, fed by a FeedbackViewModel shared with the hosting
 * PremiumActivity. onViewCreated shows the loading state and subscribes to the promotion, state
 * and bought LiveData, while onResume wires the pager, tabs and touch handling and starts the
 * scroll timer that onPause cancels. Every view lookup goes through a per-view cache that
 * onDestroyView empties. Timer ticks arrive on a background thread and are posted through a
 * Handler so the page change runs on the thread that started the timer.
 */
package com.cyvodex.premiumlib.premium.feedback

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.cyvodex.ad.FeedbackPagerAdapter
import com.cyvodex.ad.FeedbackState
import com.cyvodex.ad.FeedbackViewModel
import com.cyvodex.ad.Promotion
import com.cyvodex.ad.ThemeProvider
import com.cyvodex.premiumlib.R
import com.cyvodex.premiumlib.premium.PremiumActivity
import com.cyvodex.premiumlib.premium.customViews.CarouselViewPager
import com.cyvodex.premiumlib.premium.customViews.TimerView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class FeedbackFragment : Fragment() {

    companion object {

        /**
         * Range used by the bounce logic, pages 0 to 2; it is not read from the adapter.
         */
        private const val PAGE_COUNT = 3

        /**
         * Used both as the first delay and as the period between scrolls.
         */
        private const val AUTO_SCROLL_INTERVAL_MS: Long = 3000

    }

    /**
     * State view flipper constants.
     */
    private class StateConstants {
        /**
         * Child indexes of the L1 flipper: resetLoadingState shows the first child and
         * bindPromotion shows the second.
         */
        companion object {
            /**
             * Loading state.
             */
            const val STATE_FIRST = 0

            /**
             * Info state.
             */
            const val STATE_SECOND = 1
        }
    }

    /**
     * Child indexes of the K1 flipper, chosen from the bought observer in onViewCreated.
     */
    private class ModeConstants {
        companion object {
            /**
             * Bought promotion state.
             */
            const val MODE_FIRST = 0

            /**
             * Not bought promotion state.
             */
            const val MODE_SECOND = 1
        }
    }

    /**
     * Must be cleared when the view is destroyed, or a recreated view would be served detached
     * views from the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns null before the view exists or if the id is absent; nulls are not cached, so a later
     * call retries the lookup.
     */
    private fun findCachedView(rId: Int): View? {
        var view = viewCache[rId]
        if (view == null) {
            view = getView()?.findViewById(rId)
            if (view != null) viewCache[rId] = view
        }
        return view
    }

    /**
     * Scoped to the activity, so fragments of the same PremiumActivity share one instance; the
     * cast throws if the host is another activity type.
     */
    private val viewModel: FeedbackViewModel by lazy {
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ViewModelProvider(requireActivity() as PremiumActivity, factory)[FeedbackViewModel::class.java]
    }

    /**
     * Bridges the Timer's worker thread to the handler's looper so the runnable can touch views.
     */
    class PostingTimerTask(
        private val handler: Handler,
        private val runnable: Runnable
    ) : TimerTask() {
        override fun run() {
            handler.post(runnable)
        }
    }

    /**
     * Built on childFragmentManager, so its pages are nested fragments of this one.
     */
    private val pagerAdapter: FeedbackPagerAdapter by lazy {
        FeedbackPagerAdapter(childFragmentManager)
    }

    private var currentPage: Int = 0

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

        // Keeps currentPage in step with manual swipes, so auto-scroll continues from the page the
        // user left.
        override fun onPageSelected(p0: Int) {
            currentPage = p0
        }

        override fun onPageScrollStateChanged(p0: Int) {}
    }

    /**
     * Fails on a null P1 view and throws if colorHex cannot be parsed by Color.parseColor.
     */
    @SuppressLint("SetTextI18n")
    private fun bindPromotion(promotion: Promotion) {
        val timerView = findCachedView(R.id.P1)!!.findViewById<TimerView>(R.id.f4)
        val placeHolder = findCachedView(R.id.P1)!!
        val titleTv = findCachedView(R.id.P1)!!.findViewById<AppCompatTextView>(R.id.g4)
        val subtitleTv = findCachedView(R.id.P1)!!.findViewById<AppCompatTextView>(R.id.e4)
        val avatar = findCachedView(R.id.P1)!!.findViewById<AppCompatImageView>(R.id.d4)
        // Sets the height to wrap content and requests a new layout so the placeholder resizes to
        // the bound data.
        findCachedView(R.id.P1)!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findCachedView(R.id.P1)!!.requestLayout()
        (findCachedView(R.id.L1) as ViewFlipper).displayedChild = StateConstants.STATE_SECOND
        timerView.setTimeAndStart(promotion.duration)
        timerView.setDarkerBackground(Color.parseColor(promotion.colorHex))
        titleTv.text = promotion.label.text
        subtitleTv.text = getString(R.string.n3, promotion.count.toString())
        Glide.with(requireContext()).load(promotion.imageUrl).into(avatar)
        placeHolder.setBackgroundColor(Color.parseColor(promotion.colorHex))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.U, container, false)
    }

    override fun onResume() {
        super.onResume()

        // bind theme
        (findCachedView(R.id.D1) as AppCompatImageView).setImageResource(ThemeProvider.current.logoResId)

        (findCachedView(R.id.N1) as CarouselViewPager).adapter = pagerAdapter
        (findCachedView(R.id.N1) as CarouselViewPager).setAnimationEnabled(true)
        (findCachedView(R.id.N1) as CarouselViewPager).removeOnPageChangeListener(pageChangeListener)
        (findCachedView(R.id.N1) as CarouselViewPager).addOnPageChangeListener(pageChangeListener)
        (findCachedView(R.id.N1) as CarouselViewPager).setOnTouchListener { view, motionEvent ->
            (findCachedView(R.id.N1) as CarouselViewPager).performClick()
            // A press stops auto-scroll and release or cancel restarts it; returning false lets
            // the pager still handle the gesture.
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> stopTimer()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startTimer()
                }
            }
            false
        }
        // Rotates the tab row 180 degrees in right-to-left locales.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
            (findCachedView(R.id.M1) as TabLayout).rotation = 180f
        (findCachedView(R.id.M1) as TabLayout).setupWithViewPager((findCachedView(R.id.N1) as CarouselViewPager))
        // Paired with stopTimer in onPause so scrolling runs only while resumed.
        startTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetLoadingState()
        viewModel.promotion.observe(viewLifecycleOwner) {
            bindPromotion(it)
        }

        // Each new state drops every earlier bought observer for this owner before adding one, so
        // only the latest state is compared.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            viewModel.bought.removeObservers(viewLifecycleOwner)
            viewModel.bought.observe(viewLifecycleOwner) { isBought ->
                if (viewModel.isBoughtState(isBought, state.id()))
                    (findCachedView(R.id.K1) as ViewFlipper).displayedChild = ModeConstants.MODE_FIRST
                else
                    (findCachedView(R.id.K1) as ViewFlipper).displayedChild = ModeConstants.MODE_SECOND
            }
        }
    }

    private fun resetLoadingState() {
        (findCachedView(R.id.L1) as ViewFlipper).displayedChild = StateConstants.STATE_FIRST
        (findCachedView(R.id.O1) as AppCompatTextView).setTextColor(ThemeProvider.current.accentColor)
        (findCachedView(R.id.O1) as AppCompatTextView).text = getString(R.string.y2)
    }

    /**
     * Cancelling discards all scheduled tasks; the Timer cannot be reused, so startTimer builds a
     * new one.
     */
    private fun stopTimer() {
        timer?.cancel()
    }

    /**
     * Handler() binds to the calling thread's looper, here the main thread from onResume or the
     * touch listener.
     */
    private fun startTimer() {
        timer = Timer()
        val handler = Handler()
        var step = 1
        // Bounces between the first and last page
        val runnable = Runnable {
            // The step flips at either end, so from page 0 the sequence runs 1, 2, 1, 0, 1; a
            // fresh timer starts with step 1 but flips at once if already on page 2.
            if (currentPage == 0)
                step = 1
            if (currentPage == PAGE_COUNT - 1)
                step = -1
            currentPage += step
            (findCachedView(R.id.N1) as CarouselViewPager).setCurrentItem(currentPage, true)
        }
        timer?.schedule(PostingTimerTask(handler, runnable), AUTO_SCROLL_INTERVAL_MS, AUTO_SCROLL_INTERVAL_MS)
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    /**
     * Stays null until the first startTimer call, which is why the cancel in stopTimer is
     * null-safe.
     */
    private var timer: Timer? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
