/*
 * Base for pie and radar chart highlighters: getHighlight compares the chart's c0 value for the
 * touch point with the chart radius, derives an angle with d0 and an index with e0, and
 * bounds-checks that index before handing it to the subclass's getHighlightAt. A null result means
 * nothing is highlighted.
 */
package com.cyvodex.ad;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

public abstract class PieRadarHighlighter<T extends PieRadarChartBase> implements ChartHighlighter {

    public T chart;

    public List<Highlight> highlights = new ArrayList<>();

    public PieRadarHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {

        float touchDistanceToCenter = chart.c0(x, y);

        // check if a slice was touched
        if (touchDistanceToCenter > chart.getRadius()) {

            // if no slice was touched, highlight nothing
            return null;

        } else {

            float angle = chart.d0(x, y);
            // Only for a PieChart is the angle divided by the animator's l() value before the
            // index lookup.
            if (chart instanceof PieChart) {
                angle /= chart.getAnimator().l();
            }
            int index = chart.e0(angle);

            // check if the index could be found
            if (index < 0 || index >= chart.getData().w()
                    .m1()) {
                return null;
            } else {
                return getHighlightAt(index, x, y);
            }
        }
    }

    public abstract Highlight getHighlightAt(
            int index, float x, float y);
}
