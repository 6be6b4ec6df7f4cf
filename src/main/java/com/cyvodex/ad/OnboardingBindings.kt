/*
 * Builds view bindings for the onboarding layouts. Each inflate goes through inflateLayout and
 * then hands the view to bind, which casts the root to the layout's root type and looks up each
 * child by id with requireChild. A missing child stops binding with a NullPointerException that
 * names the id's resource, and a root of another type fails the cast with a ClassCastException.
 * Each layout must therefore keep the root type and ids its binding expects. The private
 * constructors leave inflate and bind as the only way to get a binding.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import com.cyvodex.waterdrinking.ui.custom.widget.CircularIndicatorView
import com.google.android.material.button.MaterialButton

// View bindings of the onboarding screens: each keeps the views its screen looks up.

private fun <T : View> View.requireChild(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Inflates [layout] detached, then adds it to [parent] when asked, as the generated bindings do. */
private fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    // The parent is passed even when not attaching, so the root still receives layout params from
    // it; attaching is then a separate addView.
    val view = inflater.inflate(layout, parent, false)
    // Passing attachToParent as true with a null parent throws here, so callers that attach must
    // supply a parent.
    if (attachToParent) parent!!.addView(view)
    return view
}

class ActivityOnboardingBinding private constructor(
    rootView: FrameLayout,
    val onboardProgress: ProgressBar
) : RootBinding<FrameLayout>(rootView) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflateLayout(inflater, R.layout.activity_onboarding, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ActivityOnboardingBinding(view as FrameLayout, view.requireChild(R.id.onboardProgress))
    }
}

class FragmentOnboardingWelcomeBinding private constructor(
    rootView: LinearLayout,
    val startButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_onboarding_welcome, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = FragmentOnboardingWelcomeBinding(view as LinearLayout, view.requireChild(R.id.startButton))
    }
}

class FragmentOnboardingGenderSelectionBinding private constructor(
    rootView: LinearLayout,
    val optionOneButton: ImageView,
    val optionOneLabel: TextView,
    val optionTwoButton: ImageView,
    val optionTwoLabel: TextView,
    val skipButton: MaterialButton,
    val nextButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_onboarding_gender_selection, parent, attachToParent))

        /**
         * Lookups run in argument order, so the first missing id is the one reported.
         */
        @JvmStatic
        fun bind(view: View) = FragmentOnboardingGenderSelectionBinding(
            view as LinearLayout,
            view.requireChild(R.id.optionOneButton),
            view.requireChild(R.id.optionOneLabel),
            view.requireChild(R.id.optionTwoButton),
            view.requireChild(R.id.optionTwoLabel),
            view.requireChild(R.id.skipButton),
            view.requireChild(R.id.nextButton)
        )
    }
}

/** The lifestyle step without the pregnancy and breastfeeding toggles. */
class OnboardingMetricBinding private constructor(
    rootView: LinearLayout,
    val unitSwitch: CyvodexLabeledSwitch,
    val lifestyleButton: ImageView,
    val lifestyleLabel: TextView,
    val customValueButton: ImageView,
    val customValueLabel: TextView,
    val nextButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.onboarding_metric, parent, attachToParent))

        /**
         * Binds six children by id; the imperial step binds these same six ids plus four toggle
         * views.
         */
        @JvmStatic
        fun bind(view: View) = OnboardingMetricBinding(
            view as LinearLayout,
            view.requireChild(R.id.unitSwitch),
            view.requireChild(R.id.lifestyleButton),
            view.requireChild(R.id.lifestyleLabel),
            view.requireChild(R.id.customValueButton),
            view.requireChild(R.id.customValueLabel),
            view.requireChild(R.id.nextButton)
        )
    }
}

/** The lifestyle step with the "+750" and "+700" toggles. */
class OnboardingImperialBinding private constructor(
    rootView: LinearLayout,
    val unitSwitch: CyvodexLabeledSwitch,
    val lifestyleButton: ImageView,
    val lifestyleLabel: TextView,
    val customValueButton: ImageView,
    val customValueLabel: TextView,
    val plus750Button: ImageView,
    val plus750Label: TextView,
    val plus700Button: ImageView,
    val plus700Label: TextView,
    val nextButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.onboarding_imperial, parent, attachToParent))

        /**
         * Needs all ten ids. Inflating the metric layout here fails at plus750Button, the first id
         * the metric step lacks.
         */
        @JvmStatic
        fun bind(view: View) = OnboardingImperialBinding(
            view as LinearLayout,
            view.requireChild(R.id.unitSwitch),
            view.requireChild(R.id.lifestyleButton),
            view.requireChild(R.id.lifestyleLabel),
            view.requireChild(R.id.customValueButton),
            view.requireChild(R.id.customValueLabel),
            view.requireChild(R.id.plus750Button),
            view.requireChild(R.id.plus750Label),
            view.requireChild(R.id.plus700Button),
            view.requireChild(R.id.plus700Label),
            view.requireChild(R.id.nextButton)
        )
    }
}

class FragmentOnboardingSurveyBinding private constructor(
    rootView: LinearLayout,
    val surveyList: RecyclerView,
    val surveyButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_onboarding_survey, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = FragmentOnboardingSurveyBinding(
            view as LinearLayout,
            view.requireChild(R.id.surveyList),
            view.requireChild(R.id.surveyButton)
        )
    }
}

/**
 * Has no bind and no child lookups: the inflated view itself is the TextView, so a layout with any
 * other root type fails the cast in inflate.
 */
class ItemSurveyAnswerBinding private constructor(
    rootView: TextView
) : RootBinding<TextView>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSurveyAnswerBinding(inflateLayout(inflater, R.layout.item_survey_answer, parent, attachToParent) as TextView)
    }
}

class FragmentOnboardingJumpInBinding private constructor(
    rootView: FrameLayout,
    val progressView: CircularIndicatorView,
    val progressLabel: TextView,
    val tipHeaderText: TextView,
    val tipText: TextView,
    val summaryContainer: LinearLayout,
    val summaryIcon: ImageView,
    val dailyGoalText: TextView,
    val targetButton: MaterialButton,
    val manualTargetButton: MaterialButton
) : RootBinding<FrameLayout>(rootView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.fragment_onboarding_jump_in, parent, attachToParent))

        /**
         * Nine children are looked up. summaryContainer is found as a descendant of the
         * FrameLayout root, like the others.
         */
        @JvmStatic
        fun bind(view: View) = FragmentOnboardingJumpInBinding(
            view as FrameLayout,
            view.requireChild(R.id.progressView),
            view.requireChild(R.id.progressLabel),
            view.requireChild(R.id.tipHeaderText),
            view.requireChild(R.id.tipText),
            view.requireChild(R.id.summaryContainer),
            view.requireChild(R.id.summaryIcon),
            view.requireChild(R.id.dailyGoalText),
            view.requireChild(R.id.targetButton),
            view.requireChild(R.id.manualTargetButton)
        )
    }
}

class DialogManualDailyTargetBinding private constructor(
    rootView: LinearLayout,
    val targetValueText: TextView,
    val targetSeekBar: SeekBar,
    val cancelButton: MaterialButton,
    val saveButton: MaterialButton
) : RootBinding<LinearLayout>(rootView) {
    companion object {
        /**
         * As in the other bindings, the parent may be null when attachToParent is false; the root
         * then gets no layout params from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflateLayout(inflater, R.layout.dialog_manual_daily_target, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = DialogManualDailyTargetBinding(
            view as LinearLayout,
            view.requireChild(R.id.targetValueText),
            view.requireChild(R.id.targetSeekBar),
            view.requireChild(R.id.cancelButton),
            view.requireChild(R.id.saveButton)
        )
    }
}
