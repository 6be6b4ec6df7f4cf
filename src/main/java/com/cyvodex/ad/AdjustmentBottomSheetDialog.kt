/*
 * Abstract bottom sheet that lists Adjustment options taken from its arguments bundle and lets the
 * user pick one through an OptionsAdapter. The adapter's selected position is the single selection
 * state; selectedOrdinal, setAdjustment and onResume all write to it. Chosen items go out on
 * adjustmentSubject, and the close button fires dismissSubject before closing. Arguments must be
 * set before any lazy property is read, and the binding exists only from onCreateView on.
 */
package com.cyvodex.ad

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.waterdrinking.R
import java.util.Locale

abstract class AdjustmentBottomSheetDialog : BottomSheetDialogFragment(), AdjustmentSource {

    private var binding: DialogBinding? = null

    /**
     * Each lazy value reads the arguments bundle once, on first access, and requireArguments
     * throws if no bundle was set.
     */
    val titleId: Int by lazy { requireArguments().getInt(KEY_TITLE_ID) }
    val switchEnabled: Boolean by lazy { requireArguments().getBoolean(KEY_ENABLE_SWITCH) }
    val options: List<Adjustment> by lazy {
        // A missing list becomes an empty one, so the recycler shows no rows.
        requireArguments().getParcelableArrayList<Adjustment>(KEY_OPTION_LIST) ?: ArrayList()
    }

    private val adapter = OptionsAdapter(this)

    var unitSystem: UnitSystem = UnitSystem.IMPERIAL
        set(value) {
            field = value
            adapter.setUnitSystem(value)
        }

    private val adjustmentSubject: wX2<Adjustment> = wX2.m8()
    private val dismissSubject: wX2<Unit> = wX2.m8()

    var selectedOrdinal: Int = 0
        set(value) {
            field = value

            // keep an existing selection, otherwise select the item with this ordinal
            if (!adapter.hasSelection()) {
                // indexOfOrdinal gives -1 when no item carries this ordinal.
                adapter.setSelectedPosition(indexOfOrdinal(value))
            }
        }

    override val adjustmentFlow: rv2<Adjustment>
        get() = adjustmentSubject

    override val pendingAdjustmentFlow: rv2<Adjustment>
        get() {
            // The combiner drops the Unit from dismissSubject and keeps only the adjustment.
            val combiner: (Unit, Adjustment) -> Adjustment = { _: Unit, adjustment -> adjustment }
            val rv = dismissSubject
                .H7(adjustmentSubject, combiner)

            return rv
        }

    override val resetFlow: rv2<Unit>
        get() = dismissSubject

    override val adjustment: Adjustment
        get() = adapter.items[adapter.selectedPosition]

    /**
     * The row is selected before the item is emitted, so a subscriber that reads adjustment sees
     * the new choice.
     */
    override fun setAdjustment(item: Adjustment) {
        val i = adapter.items.indexOf(item)
        adapter.setSelectedPosition(i)
        adjustmentSubject.onNext(item)
    }

    /**
     * A linear search by ordination. For items with ordination 0, 2 and 5, ordinal 5 gives 2 and
     * ordinal 3 gives -1.
     */
    fun indexOfOrdinal(ordinal: Int): Int {
        adapter.items.forEachIndexed { index, item ->
            if (item.ordination == ordinal) {
                return index
            }
        }
        return -1
    }

    /**
     * The !! throws if this is called before onCreateView has assigned binding.
     */
    fun requireBinding(): DialogBinding = binding!!

    // region lifecycle methods


    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.q)
        return dialog
    }

    override fun getTheme(): Int = R.style.q

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // onShown and onDismissed use the same argument 4.
        DialogStateTracker.onShown(4)
        // Unlike the selectedOrdinal setter, this overrides any existing selection on every
        // resume.
        adapter.setSelectedPosition(indexOfOrdinal(selectedOrdinal))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogStateTracker.onDismissed(4)
    }

    // endregion

    private fun setFullHeight() {
        BottomSheetBehavior.from(view?.parent as ViewGroup).p1(resources.displayMetrics.heightPixels)
    }

    fun setupRecycler() {
        // Items are loaded before the adapter is attached, so the first layout already has data.
        adapter.setItems(options)
        requireBinding().optionsRecycler.setHasFixedSize(false)
        requireBinding().optionsRecycler.layoutManager = LinearLayoutManager(context)
        requireBinding().optionsRecycler.adapter = adapter
    }

    fun setupListeners() {
        requireBinding().closeButton.setOnClickListener {
            // Only this button emits on dismissSubject. A dismiss by any other path runs
            // onDismiss, which does not emit.
            dismissSubject.onNext(Unit)
            dismiss()
        }
    }

    fun updateTitle() {
        requireBinding().titleText.apply {
            // With the switch enabled, the title is uppercased with Locale.US, so the casing does
            // not depend on the device locale.
            if (switchEnabled) {
                gravity = Gravity.CENTER_VERTICAL
                text = getString(titleId).uppercase(Locale.US)
            } else {
                gravity = Gravity.CENTER
                text = getString(titleId)
            }
        }
    }

    companion object {

        /**
         * These keys must match the ones used to build the arguments bundle read by the lazy
         * properties above.
         */
        const val KEY_TITLE_ID = "titleID"
        const val KEY_ENABLE_SWITCH = "enableSwitch"
        const val KEY_OPTION_LIST = "optionList"
    }
}
