package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R

/** The reasons the onboarding survey offers, in the order it lists them. */
enum class SurveyAnswerType(val labelRes: Int) {
    HEALTHY_LIFESTYLE(R.string.survey_healthy_lifestyle),
    BETTER_MOOD(R.string.survey_better_mood),
    WEIGHT_LOSS(R.string.survey_weight_loss),
    BODY_DETOX(R.string.survey_body_detox),
    DOCTORS_ADVICE(R.string.survey_doctors_advice)
}

/** One survey row: the reason and whether the user picked it; the reason is its id. */
data class SurveyAnswer(val type: SurveyAnswerType, val selected: Boolean = false) {
    val id: SurveyAnswerType
        get() = type
}

interface SurveyItemListener {
    fun onItemToggled(item: SurveyAnswer)
}

/** Lists the survey answers; a tap reports the row, the list comes back through [setItems]. */
class SurveyListAdapter(private val listener: SurveyItemListener) :
    RecyclerView.Adapter<SurveyListAdapter.AnswerViewHolder>() {

    private var items: List<SurveyAnswer> = emptyList()

    fun getItems(): List<SurveyAnswer> = items

    fun setItems(newItems: List<SurveyAnswer>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(ItemSurveyAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding.root) {
            setText(item.type.labelRes)
            isSelected = item.selected
            setOnClickListener { listener.onItemToggled(item) }
        }
    }

    class AnswerViewHolder(val binding: ItemSurveyAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
