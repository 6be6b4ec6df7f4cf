/*
 * Renders the water statistics screen: a bar chart with period navigation and count, percent and
 * header texts. The view binding is inflated once in init without attaching to the parent.
 * setupChart installs a custom renderer, axis ranges and label formatters for the monthly or
 * yearly frame, and setChartEntries supplies the bars and redraws. unitOfDrink is the only mutable
 * state; setUnitOfDrink must run before showCountWithUnit for a new unit to appear.
 */
package com.cyvodex.ad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.content.ContextCompat as DrawableResources
import androidx.core.content.res.ResourcesCompat as FontResources
import com.cyvodex.waterdrinking.databinding.FragmentLayoutSimpleStatisticsBinding as WaterChartBinding
import com.github.mikephil.charting.components.AxisBase as ms
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.cyvodex.waterdrinking.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class WaterChartView(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    private val context: Context
) : SimpleStatisticsView {
    override val binding: WaterChartBinding

    /**
     * Read only by showCountWithUnit, which lowercases it, so the default prints as ml.
     */
    private var unitOfDrink = "ML"

    init {
        binding = WaterChartBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap so the renderer gets a
     * bitmap. loadHighlightIconBitmap does the same for a second drawable. The !! throws if the
     * drawable cannot be resolved.
     */
    private fun loadSeriesIconBitmap(): Bitmap {
        val drawable = DrawableResources.getDrawable(context, R.drawable.p0)!!

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun loadHighlightIconBitmap(): Bitmap {
        val drawable = DrawableResources.getDrawable(context, R.drawable.k4)!!

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun showPeriodTitle(
        period: GregorianCalendar,
        timeFrame: SimpleStatisticsFragment.TimeFrame
    ) {
        val title =
            when (timeFrame) {
                SimpleStatisticsFragment.TimeFrame.MONTHLY ->
                    formatMonthYear(period)
                SimpleStatisticsFragment.TimeFrame.YEARLY ->
                    formatYearLabel(period)
            }
        // Uppercased with the device locale, so a short month name such as Mar becomes MAR.
        binding.periodSwitcher.periodText.text = title.uppercase(Locale.getDefault())
    }

    override fun formatYearLabel(period: GregorianCalendar): String {
        return period.get(Calendar.YEAR).toString()
    }

    override fun formatMonthYear(period: GregorianCalendar): String {
        // Calendar.MONTH is zero-based, like the shortMonths array, so month 2 picks its third
        // entry in the default locale. %02d pads only years below 10.
        return String.format(
            "%s %02d ",
            DateFormatSymbols().shortMonths[period.get(Calendar.MONTH)],
            period.get(Calendar.YEAR)
        )
    }

    override fun setupChart(
        timeFrame: SimpleStatisticsFragment.TimeFrame
    ) {
        binding.chart.apply {
            val typeface =
                FontResources.getFont(this.context, R.font.a)
            val colorHighlight =
                ContextColors.getColor(this.context, R.color.t0)
            val axisColor =
                ContextColors.getColor(this.context, R.color.s0)

            // Chosen only by the time frame, 1 for monthly and 2 for yearly, and passed unchanged
            // as the renderer's last argument.
            val animation =
                when (timeFrame) {
                    SimpleStatisticsFragment.TimeFrame.MONTHLY -> 1
                    SimpleStatisticsFragment.TimeFrame.YEARLY -> 2
                }
            val renderer = WaterBarChartRenderer(
                this,
                animator,
                viewPortHandler,
                loadHighlightIconBitmap(),
                loadSeriesIconBitmap(),
                typeface,
                colorHighlight,
                animation
            )
            setRenderer(renderer)

            axisLeft.setAxisMaximum(111f)
            // The top of the left axis depends on the frame: 106 monthly and 116 yearly. With the
            // -5 minimum, this leaves room below 0 and above 100.
            when (timeFrame) {
                SimpleStatisticsFragment.TimeFrame.MONTHLY -> axisLeft.setAxisMaximum(106f)
                SimpleStatisticsFragment.TimeFrame.YEARLY -> axisLeft.setAxisMaximum(116f)
            }
            // left axis
            axisLeft.setAxisMinimum(-5f)
            axisLeft.setDrawGridLines(true)
            axisLeft.setGridColor(axisColor)
            axisLeft.setGridLineWidth(2f)
            // Dash length 4.5, gap 21, phase 2.
            axisLeft.enableGridDashedLine(4.5f, 21f, 2f)
            axisLeft.setDrawAxisLine(false)

            // x axis
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)

            axisRight.setEnabled(false)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setYOffset(-1f)

            legend.setEnabled(false)
            description.setEnabled(false)
            // Zoom and drag gestures are all turned off, which keeps the whole period in view.
            setScaleEnabled(false)
            setPinchZoom(false)

            isDragEnabled = false
            setScaleXEnabled(false)
            setScaleYEnabled(false)
            setDoubleTapToZoomEnabled(false)

            axisLeft.setGranularityEnabled(true)
            // With granularity enabled, left-axis labels are kept at least 25 apart.
            axisLeft.setGranularity(25f)
            axisLeft.mAxisRange = 100f

            when (timeFrame) {
                SimpleStatisticsFragment.TimeFrame.MONTHLY -> {
                    xAxis.setValueFormatter { value, axis -> formatDayLabel(value, axis) }
                }
                SimpleStatisticsFragment.TimeFrame.YEARLY -> {
                    // Yearly frames request 12 x-axis labels, one per month. Monthly frames keep
                    // the library's default label count.
                    xAxis.setLabelCount(12)
                    xAxis.setValueFormatter { value, axis -> formatMonthLabel(value, axis) }
                }
            }

            val labelColor =
                ContextColors.getColor(this.context, R.color.M0)

            xAxis.setTypeface(typeface)
            xAxis.setTextColor(labelColor)
            xAxis.setTextSize(13f)

            axisLeft.setTypeface(typeface)
            axisLeft.setTextColor(labelColor)
            axisLeft.setTextSize(10f)
        }
    }

    override fun setHeaderText(headerText: String) {
        binding.headerText.text = headerText
    }

    override fun showCountWithUnit(
        count: Int
    ) {
        binding.countWithUnitText.text =
            context.resources.getString(R.string.Da, "$count  ${unitOfDrink.lowercase(Locale.getDefault())}")
    }

    override fun setUnitOfDrink(unitOfDrink: String) {
        this.unitOfDrink = unitOfDrink
    }

    override fun setCountText(count: Int) {
        // getQuantityString picks the plural form from count and also passes count as the format
        // argument.
        binding.countText.text = context.resources.getQuantityString(R.plurals.j, count, count)
    }

    override fun setChartEntries(entries: ArrayList<BarEntry>) {
        val dataSet = BarDataSet(entries, "")
        val barData = BarData(dataSet)
        (barData.dataSets.get(0) as IBarDataSet).apply {
            // Values above the bars are hidden, and bars can still be highlighted.
            setDrawValues(false)
            setHighlightEnabled(true)
            (this as BarDataSet).setColor(ContextColors.getColor(context, R.color.p0))
        }
        // Bar width is a fraction of one x unit, so 0.7 leaves a 0.3 gap between neighbouring
        // bars. invalidate redraws with the new data.
        barData.barWidth = 0.7f
        binding.chart.setData(barData)
        binding.chart.invalidate()
    }

    override fun setPercentText(percent: Float) {
        // toInt truncates toward zero, so 67.9 shows as "67 %". %% prints a literal percent sign.
        binding.percentText.text = String.format("%d %%", percent.toInt())
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        // A disabled button stops taking clicks and is dimmed to 60% opacity, but it stays
        // visible.
        if (enabled) {
            binding.periodSwitcher.nextButton.isClickable = true
            binding.periodSwitcher.nextButton.alpha = 1f
        } else {
            binding.periodSwitcher.nextButton.isClickable = false
            binding.periodSwitcher.nextButton.alpha = 0.6f
        }
    }

    override fun setPrevButtonEnabled(enabled: Boolean) {
        // Same rule as setNextButtonEnabled, applied to the previous button.
        if (enabled) {
            binding.periodSwitcher.previousButton.isClickable = true
            binding.periodSwitcher.previousButton.alpha = 1f
        } else {
            binding.periodSwitcher.previousButton.isClickable = false
            binding.periodSwitcher.previousButton.alpha = 0.6f
        }
    }

    companion object {
        private fun formatDayLabel(value: Float, axis: ms?): String {
            // X values are zero-based, so 0 is labelled 1 and 29 is labelled 30. toInt truncates,
            // so 2.9 gives 3.
            return (value.toInt() + 1).toString()
        }

        private fun formatMonthLabel(value: Float, axis: ms?): String {
            // Same mapping for months: index 0 is labelled 1 and 11 is labelled 12, so the labels
            // are month numbers rather than names.
            return (value.toInt() + 1).toString()
        }
    }
}
