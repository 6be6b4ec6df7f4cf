/*
 * Supplies a list of percentages counting down from 100% in steps of minValue, and colours the
 * selectedIndex entry differently in the drop-down.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.waterdrinking.R

internal class PercentageAdapter(private var minValue: Int) : BaseAdapter() {
    private val maxPercent = 100
    var selectedIndex = 0
    private var maxValue = 0

    /**
     * For example, minValue 5 at position 2 gives (100 − 10) / 100 = 0.9.
     */
    override fun getItem(position: Int): Double {
        return (maxPercent - minValue * position).toDouble() / 100
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With maxValue 0 and minValue 5 this is 100 / 5 + 1 = 21 entries, from 100% down to 0%;
     * minValue must not be 0.
     */
    override fun getCount(): Int {
        return (maxPercent - maxValue) / minValue + 1
    }

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemPercentBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        binding.percentText.text = "${maxPercent - minValue * position}%"
        return binding.root
    }

    /**
     * BaseAdapter builds drop-down rows through getView, so the cast holds only while the inflated
     * root is a TextView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        with(view as TextView) {
            setTextColor(ResourcesCompat.getColor(parent.resources, R.color.l, null))
            if (selectedIndex == position) {
                this.setTextColor(ResourcesCompat.getColor(parent.resources, R.color.x0, null))
            }
        }
        return view
    }
}
