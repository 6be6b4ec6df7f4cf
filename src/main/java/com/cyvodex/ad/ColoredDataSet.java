package com.cyvodex.ad;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Base class for colored DataSet classes.
 *
 * @param <T> type of 'Entry' values handled by this DataSet
 */
public abstract class ColoredDataSet<T extends Entry> extends BaseDataSet<T> implements ColorHolder<T> {

    /**
     * the color used for this DataSet
     */
    public int color = Color.rgb(255, 187, 115);

    /**
     * The color starts as rgb(255, 187, 115) until setColor changes it.
     */
    public ColoredDataSet(List<T> values, String label) {
        super(values, label);
    }

    /**
     * Copies the contents of this ColoredDataSet to the provided one.
     *
     * @param dataSet The DataSet to copy to.
     */
    public void copyTo(ColoredDataSet dataSet) {
        // Copies the base fields first and then the color, so the target matches at both levels.
        super.copyBaseTo(dataSet);
        dataSet.color = color;
    }

    /**
     * Sets the color that is used for this DataSet.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
