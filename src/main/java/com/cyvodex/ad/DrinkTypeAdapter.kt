/*
 * Lists colour strings for choosing a drink type's colour and gives each row holder its colour,
 * the selected colour and the click callback, so the holder decides how it draws and reports
 * itself.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The colours a new drink type can take; the selected one shows its indicator. */
class DrinkTypeAdapter(private val callback: ColorCallback) : RecyclerView.Adapter<ColorViewHolder>() {
    private var colors: List<String> = emptyList()
    private var selectedColor = ""

    fun setColors(colors: List<String>) {
        this.colors = colors
        // Redraws every row, since any row may now hold a different colour.
        notifyDataSetChanged()
    }

    fun setSelectedColor(color: String) {
        selectedColor = color
        // All rows rebind, so the previously selected row and the new one both update.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(callback, colors[position], selectedColor)
    }
}
