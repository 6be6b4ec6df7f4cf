/*
 * Builds and updates the view that hosts a WebView ad banner. The holder is chosen once from the
 * format and layout type. addBanner places the banner and records the root view, and
 * bindWrappedBannerView then either sets up a plain banner or starts a coroutine that cycles
 * through slides. Both the banner and slider branches cancel the previous slide coroutine, so at
 * most one runs at a time.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.providers.smart8.AtlExpandLayout
import com.cyvodex.ad.providers.smart8.BannerViewHolder
import com.cyvodex.ad.providers.smart8.SmartAdExtendedBinding
import com.cyvodex.ad.providers.smart8.SmartAdFrameBinding
import com.cyvodex.ad.providers.smart8.SmartAdLayoutBinding
import com.cyvodex.ad.providers.smart8.SmartBannerConfiguration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SmartBannerViewBinder(private val context: Context,
private val layoutType: Int,
private val adFormat: AdFormat,
private val container : () -> ViewGroup,
private val onExpandClick: (ad: View) -> Unit,
private val onCollapsedAd: () -> Unit,
private val onATLClicked: (atl: String, impClickCallback:()->Unit)->Unit) {

    /**
     * Inflated only on first access, which is also when container() is called. Rectangle format
     * takes precedence over layoutType, and any layoutType other than 1 gets the expandable
     * layout.
     */
    val holder: AdViewHolder by lazy {
        if(adFormat == AdFormat.RECTANGLE){
            val binding = SmartAdFrameBinding.inflate(LayoutInflater.from(context),container(),false)
            RectangleBannerHolder(binding)
        }else if (layoutType == 1) {
            val binding =
                SmartAdLayoutBinding.inflate(LayoutInflater.from(context), container(), false)
            BannerViewHolder(binding)
        } else {
            val binding =
                SmartAdExtendedBinding.inflate(LayoutInflater.from(context), container(), false)
            AtlExpandLayout(binding)
        }
    }

    val currentHeight: Int
        get() = holder.getSlideIndex()

    var bannerView: View? = null
        private set

    private var slideJob: Job? = null

    fun bindWrappedBannerView(
        view: WebView?,
        configuration: SmartBannerConfiguration?
    ) {
        // Calls made before addBanner has set bannerView are ignored.
        if(bannerView == null) return 
        
        if(view == null){
            holder.hideOptionalViews()
            return
        }
        
        when(configuration?.getDirectAdTypeOrNull()){
            AdType.BANNER -> {
                val atlInfo = configuration.getValidButtonTypeForBannerOrNull()

                holder.applyAppearance()
                slideJob?.cancel()
                holder.hideSliderContainer()
                // ATL callbacks fall back to an empty string when the configuration has none.
                holder.bindBannerWebView(atlInfo,view) {
                    onATLClicked.invoke(configuration.getAtl() ?: "", it)
                }
                // The expanded view is offered only when an expanded creative is present.
                val isExpandable = configuration.getExpandedCreative().isNullOrEmpty().not()
                val adTitle = configuration.getAdTitle() ?: ""
                holder.bindExpandedAd(isExpandable,atlInfo, view,adTitle,{
                    onATLClicked.invoke(configuration.getAtl() ?: "", it)
                },
                    onExpandClick,onCollapsedAd)
            }
            AdType.SLIDER -> {
                val slideConfiguration = configuration
                holder.applyAppearance()

                holder.hideBottomSection()
                var slidePosition = 0
                slideJob?.cancel()
                // Switches to the next slide every slideInterval seconds until cancelled
                slideJob = AdCompanion.scope.launch {
                    // With no interval configured the coroutine ends at once and no slide is
                    // bound. Each pass binds the buttons and slides for slidePosition, waits the
                    // interval, then asks the page script to advance.
                    val slideInterval = slideConfiguration.getSlideInterval() ?:return@launch
                    while (true) {
                        val conf = slideConfiguration.getValidButtonTypeForSliderOrNull(slidePosition)
                        holder.bindBannerWebView(conf,view){
                            onATLClicked.invoke(slideConfiguration.getAtlForSlide(slidePosition) ?:"", it)
                        }
                        holder.bindSlides(conf, slideConfiguration.getSlides(), slidePosition)
                        delay(slideInterval * 1000L)
                        ensureActive()
                        view.evaluateJavascript("nextSlide();") { }
                        slidePosition++
                    }
                }
            }
            else -> {
                holder.hideOptionalViews()
            }
        }
    }


    fun addBanner(banner: BannerView){
        holder.progressContainer?.let {
            // -1 is MATCH_PARENT for both dimensions, so the banner fills the progress container,
            // centred.
            val params =  FrameLayout.LayoutParams(-1,-1)
            params.gravity = Gravity.CENTER
            it.addView(banner, params)
        }
        // Set even when the holder has no progress container.
        bannerView = holder.rootContainer
    }

    /**
     * Resets the holder only; a running slide coroutine must be stopped with cancelSlideJob.
     */
    fun recycle(){
        holder.reset()
    }
    
    fun cancelSlideJob(){
        slideJob?.cancel()
    }

}
