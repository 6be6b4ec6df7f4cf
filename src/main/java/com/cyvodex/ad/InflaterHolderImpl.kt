package com.cyvodex.ad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.waterdrinking.R
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import java.text.DateFormat
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The week page: a bar per day (its drinks as a share of the day's target, drawn by
 * WaterBarChartRenderer), a mark per day, the week's figures and the period switcher.
 */
class InflaterHolderImpl(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    private val context: Context,
) : DetailedStatisticsView {
    private companion object {
        const val DAYS_IN_WEEK = 7
    }

    private val binding = FragmentLayoutDetailedStatisticsBinding.inflate(layoutInflater, viewGroup, false)
    private var unitOfDrink = "ML"
    private val dayStates = List(DAYS_IN_WEEK) { TextView(context).also { binding.dayStates.addView(it, android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) } }

    init {
        binding.chart.setRenderer(WaterBarChartRenderer(
            binding.chart, binding.chart.animator, binding.chart.viewPortHandler,
            bitmapOf(R.drawable.k4), bitmapOf(R.drawable.p0), ResourcesCompat.getFont(context, R.font.a),
            ContextCompat.getColor(context, R.color.stats_bar_background), WaterBarChartRenderer.MODE_DEFAULT)
        )
        binding.chart.axisLeft.setAxisMaximum(116f)
    }

    private fun bitmapOf(id: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, id)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun binding(): FragmentLayoutDetailedStatisticsBinding = binding

    override fun setChartEntries(entries: ArrayList<BarEntry>) {
        binding.chart.setData(BarData(BarDataSet(entries, "").apply {
            setDrawValues(false)
            setColor(ContextCompat.getColor(context, R.color.p0))
        }))
        binding.chart.invalidate()
    }

    override fun setWeekPeriod(weekPeriod: GregorianCalendar) {
        val start = DateRangeUtils.startOfWeek(weekPeriod)
        val end = (start.clone() as GregorianCalendar).apply { add(Calendar.DAY_OF_YEAR, DAYS_IN_WEEK - 1) }
        val format = DateFormat.getDateInstance(DateFormat.SHORT)
        binding.periodSwitcher.periodText.text = "${format.format(start.time)} - ${format.format(end.time)}"
    }

    override fun setDayState(index: Int, dayState: DetailedStatisticsView.DayState) {
        dayStates[index].text = when (dayState) {
            DetailedStatisticsView.DayState.SUCCESSFUL -> "✓"
            DetailedStatisticsView.DayState.UNSUCCESSFUL -> "✗"
            DetailedStatisticsView.DayState.FUTURE, DetailedStatisticsView.DayState.NONE -> "·"
        }
        dayStates[index].tag = dayState
    }

    override fun setDrinkCount(count: Int) {
        binding.drinkCountText.text = context.getString(R.string.statistics_drink_count, count, unitOfDrink.lowercase())
    }

    override fun setUnitOfDrink(unitOfDrink: String) {
        this.unitOfDrink = unitOfDrink
        binding.unitText.text = unitOfDrink
    }

    override fun setAverageCount(count: Int) {
        binding.averageCountText.text = context.getString(R.string.statistics_average_count, count)
    }

    override fun setPercentage(percentage: Float) {
        binding.percentageText.text = context.getString(R.string.statistics_percentage, percentage.toInt())
    }

    override fun setHasNextWeek(hasNext: Boolean) = setEnabled(binding.periodSwitcher.nextButton, hasNext)

    override fun setHasPreviousWeek(hasPrevious: Boolean) = setEnabled(binding.periodSwitcher.previousButton, hasPrevious)

    private fun setEnabled(button: android.view.View, enabled: Boolean) {
        button.isClickable = enabled
        button.alpha = if (enabled) 1f else 0.6f
    }

    override fun setStreak(streak: Int) {
        binding.streakText.text = context.getString(R.string.statistics_streak, streak)
    }

    override fun setCompletion(completion: Int) {
        binding.completionText.text = context.getString(R.string.statistics_completion, completion)
    }
}
