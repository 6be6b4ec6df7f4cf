/*
 * Recycler adapter for the cup list, holding header, cup and footer items and a set of marked cup
 * ids. The screen sets the items and the unit label, then refreshes. Binding fills each cup row
 * with its amount, icon and colour, then installs the tap and long-press handlers. These either
 * report a pick or change the marked set, and they notify the callback only on an actual change.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.waterdrinking.R
import java.util.Locale
import javax.inject.Inject

/**
 * The choose-cup grid. A tap picks a cup; in the selection mode ([selectionEnabled]) a tap marks
 * one of the user's own cups and a long press unmarks it; outside it a long press on such a cup
 * starts the selection mode.
 */
class DrinkAdapter @Inject constructor(
    private val callback: ChooseCupAdapterCallback,
    private val drinkClickController: DrinkClickController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<DrinkListItem> = emptyList()
    private var unitLabel = "ML"
    /**
     * Holds the localIds of the marked cups. setDrinks leaves it as is, so marks survive a new
     * list until the selection mode is turned off.
     */
    private val marked = HashSet<Long>()

    var selectionEnabled = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Marks are cleared only when leaving the mode. The full refresh re-dims or undims
            // every cup either way.
            if (!value) marked.clear()
            notifyDataSetChanged()
        }

    /** No refresh here; the screen notifies after setting the cups and the unit. */
    fun setDrinks(drinks: List<DrinkListItem>) {
        items = drinks
    }

    fun setUnitLabel(unit: String) {
        unitLabel = unit
    }

    override fun getItemCount() = items.size

    /**
     * The item's own type picks the layout in onCreateViewHolder: 0 gives a header, 1 a cup, and
     * any other value a footer.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            0 -> inflater.inflate(R.layout.choose_cup_header, parent, false)
            1 -> HomeCupItemBinding.inflate(inflater, parent, false).root
            else -> inflater.inflate(R.layout.choose_cup_footer, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header layout's root view is cast to TextView, so that layout must be a single
        // TextView.
        when (val item = items[position]) {
            is DrinkListItem.Header -> (holder.itemView as TextView).setText(item.titleRes)
            is DrinkListItem.DrinkItem -> bindDrink(holder.itemView, item.drinkWithType)
            DrinkListItem.Footer -> Unit
        }
    }

    private fun bindDrink(view: View, drinkWithType: DrinkWithType) {
        val drink = drinkWithType.drink
        val isMarked = drink.localId in marked
        // Only the exact label "ML" gives millilitres. Any other label shows sizeOZ with one
        // decimal in the default locale: 12.34 shows as "12.3 oz", or "12,3 oz" where the comma is
        // the decimal separator.
        view.findViewById<TextView>(R.id.cup_amount_text).text = if (unitLabel == "ML") {
            "${drink.sizeML} ml"
        } else {
            String.format(Locale.getDefault(), "%.1f oz", drink.sizeOZ)
        }
        view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.cup_icon).apply {
            setImageResource(IconResourceMapper.getResId(drink.icon))
            // Color.parseColor throws IllegalArgumentException if the type's colour string is not
            // a valid colour.
            setColorFilter(Color.parseColor(drinkWithType.drinkType.color))
        }
        view.isActivated = isMarked
        // In the selection mode the cups that are not marked are dimmed.
        view.alpha = if (selectionEnabled && !isMarked) 0.5f else 1f
        // The handlers change marked without notifying, so a cup's activation and dimming change
        // only on its next bind.
        view.setOnClickListener {
            if (!selectionEnabled) {
                // The pick is reported only when tryPick allows it.
                if (drinkClickController.tryPick()) callback.onDrinkPicked(drinkWithType)
            } else if (drink.isCustom && marked.add(drink.localId)) {
                callback.onDrinkClicked(drink)
            }
        }
        view.setOnLongClickListener {
            // Trace for a custom cup with localId 7. Outside the mode, a long press asks to start
            // selection. Inside the mode, after a tap has marked it, a long press removes 7 and
            // reports it, and a further long press only consumes the event. Built-in cups return
            // false, so their press is not consumed.
            when {
                !drink.isCustom -> false
                !selectionEnabled -> { callback.onSelectionStarted(); true }
                marked.remove(drink.localId) -> { callback.onDrinkLongClicked(drink); true }
                else -> true
            }
        }
    }
}
