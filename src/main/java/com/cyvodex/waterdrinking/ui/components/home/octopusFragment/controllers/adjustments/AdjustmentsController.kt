/*
 * Shows icons for the host's current weather and lifestyle values on two views of the binding,
 * opens a bottom sheet dialog for each when tapped, and passes dialog choices back to the host
 * callback. setBinding has to run before the posted bindAll executes, because every view step goes
 * through the nullable binding. Binding happens once, on the first resume after each create, and
 * all subscription results go into one a32 holder.
 */
package com.cyvodex.waterdrinking.ui.components.home.octopusFragment.controllers.adjustments

import com.cyvodex.ad.a32
import com.cyvodex.ad.i14
import com.cyvodex.ad.j25
import com.cyvodex.ad.kya
import com.cyvodex.ad.nr
import com.cyvodex.ad.p7b
import com.cyvodex.ad.qh
import com.cyvodex.ad.td7
import com.cyvodex.ad.vd7
import com.cyvodex.ad.vse
import com.cyvodex.ad.xn0
import com.cyvodex.ad.xse
import com.cyvodex.ad.ysb
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.ui.common.BaseController
import javax.inject.Inject

class AdjustmentsController @Inject constructor(
    private val owner: xn0<*>,
    private val eventLogger: i14,
    private val weatherBottomSheetDialog: vse,
    private val lifestyleBottomSheetDialog: td7
): BaseController(owner.lifecycle) {

    /**
     * Stays null until setBinding, so bindOnLayout before then posts nothing.
     */
    private var binding: j25? = null
    private val childFragmentManager get() = owner.childFragmentManager
    private val disposable = a32()

    fun bindOnLayout() {
        binding?.h?.post { bindAll() }
    }

    /**
     * Lifestyle is wired before weather, and each step calls provideCallback again.
     */
    private fun bindAll() {
        bindLifestyle()
        bindWeather()
    }

    // The owner's host must implement the adjustments callback.
    private fun provideCallback(): qh {
        // The host is read again on each call, so a host that doesn't implement qh fails here at
        // bind time.
        owner.B()
            .let { if (it is qh) it else null }
            ?.let { return it }

        throw IllegalStateException("${kya.d(owner.B().javaClass)} must implement AdjustmentsControllerCallback")
    }

    private fun bindWeather() {
        val weatherSelectedObs = provideCallback().i()
            .L7()
            .K5(ysb.d())
            .h4(nr.c())

        disposable.b(
            weatherSelectedObs
                .d {
                    // it.f() is an enum value, so its ordinal is what the dialog receives.
                    eventLogger.H0(it.f(), false)
                    weatherBottomSheetDialog.Q(it.f().ordinal)
                    weatherBottomSheetDialog.S(it.g())
                    binding?.h?.setImageDrawable(
                        p7b.g(
                            binding!!.root.resources, xse.c(it.f()), null
                        )
                    )
                }
        )

        binding?.h?.setOnClickListener {
            eventLogger.T0()
            // The lookup uses the same tag as show, so show is called only when that lookup
            // returns null.
            if (childFragmentManager.s0("weatherBottomSheetDialog") == null) {
                weatherBottomSheetDialog.show(childFragmentManager, "weatherBottomSheetDialog")
            }
        }

        val dialogRxModel = weatherBottomSheetDialog.e()
        // The dialog's e() output may hold any type; the lambdas keep only WeatherType values and
        // cast them before logging and forwarding.
        val userSelectedWeather = dialogRxModel.n2 { it is WeatherType }
            .G3 { it as WeatherType }
            .d {
                eventLogger.z()
                provideCallback().c(it)
            }

        disposable.b(userSelectedWeather)
    }

    private fun bindLifestyle() {
        val weatherSelectedObs = provideCallback().h()
            .o6(ysb.d())
            .t4(nr.c())

        disposable.b(
            weatherSelectedObs
                .d {
                    // Same flow as bindWeather, with view f, the vd7 icon and callback a.
                    eventLogger.Z(it.f())
                    lifestyleBottomSheetDialog.Q(it.f().ordinal)
                    lifestyleBottomSheetDialog.S(it.g())
                    binding?.f?.setImageDrawable(
                        p7b.g(
                            binding!!.root.resources, vd7.c(it.f()), null
                        )
                    )
                }
        )

        binding?.f?.setOnClickListener {
            eventLogger.K0()
            if (childFragmentManager.s0("lifestyleBottomSheetDialog") == null) {
                lifestyleBottomSheetDialog.show(childFragmentManager, "lifestyleBottomSheetDialog")
            }
        }

        val dialogRxModel = lifestyleBottomSheetDialog.e()
        // The lambdas keep only LifestyleType values before they are logged and forwarded.
        val userSelectedWeather = dialogRxModel
            .n2 { it is LifestyleType }
            .G3 { it as LifestyleType }
            .d {
                eventLogger.q0()
                provideCallback().a(it)
            }

        disposable.b(userSelectedWeather)
    }

    override fun onCreate() {
        super.onCreate()
        // Set on create and consumed on the next resume, so later resumes don't add listeners or
        // subscriptions again.
        pendingBind = true
    }

    /**
     * Declared after onCreate, but as a property initializer it is still set before any lifecycle
     * callback runs.
     */
    private var pendingBind = false

    override fun onResume() {
        super.onResume()
        if (pendingBind) bindOnLayout()
        pendingBind = false
    }

    fun setBinding(binding: j25) {
        this.binding = binding
    }
}
