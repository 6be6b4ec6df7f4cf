/*
 * Shows a dialog for creating a drink type, with a horizontal list for picking a color and a
 * spinner for picking a hydration percentage. The layout binding comes from the injected mvvmView
 * rather than from the inflater. Adapters are built in onViewCreated, before onResume runs, so the
 * color handler can use them safely. Each resume subscribes to the view model's dismiss events and
 * to the callback's color selections, and AutoDispose ends those subscriptions in the matching
 * pause. Picks feed the view model's icon and hydration setters.
 */
package com.cyvodex.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.annotation.SuppressLint
import com.cyvodex.waterdrinking.ui.components.createdrinktype.CreateDrinkTypeDialogViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.Unit
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

/**
 * Hilt generates Hilt_CreateDrinkTypeDialog with BaseMvvmDialogFragment as its superclass, and
 * that class performs field injection for the members below.
 */
@AndroidEntryPoint(BaseMvvmDialogFragment::class)
class CreateDrinkTypeDialog : Hilt_CreateDrinkTypeDialog<CreateDrinkTypeDialogViewModel>() {

    companion object {
        fun newInstance(): CreateDrinkTypeDialog = CreateDrinkTypeDialog()
    }

    @Inject
    lateinit var mvvmView: CreateDrinkTypeMvvmView

    @Inject
    lateinit var callback: ColorCallback

    @Inject
    lateinit var colors: ArrayList<String>

    private lateinit var recycleViewAdapter: DrinkTypeAdapter

    private lateinit var spinnerAdapter: PercentageAdapter

    private lateinit var binding: DialogCreateDrinkTypeBinding

    override val viewModel: CreateDrinkTypeDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if mvvmView supplies a binding of any other type.
        binding = mvvmView.getBinding() as DialogCreateDrinkTypeBinding
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // These subscriptions are made on every resume and ended on the matching pause, so
        // repeated resumes do not pile up duplicate listeners.
        viewModel.getDismissEvents()
            .autoDispose(scope())
            .subscribe { onDismissEvent(it) }
        callback.colorSelections()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { onColorSelected(it) }
        mvvmView.bind()
    }

    private fun onDismissEvent(event: Unit) {
        dismiss()
    }

    /**
     * Updates the list's highlighted color first, then the view model's icon, then hides the
     * keyboard so the color list is not covered by it.
     */
    private fun onColorSelected(color: String) {
        recycleViewAdapter.setSelectedColor(color)
        viewModel.setIcon(color)
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycleViewAdapter = DrinkTypeAdapter(callback)
        spinnerAdapter = PercentageAdapter(20)
        binding.drinkTypeInput.hint = getString(R.string.create_drink_type_input_hint)
            .toUpperCase()
        setupRecyclerView()
        setupSpinner()
    }

    private fun setupRecyclerView() {
        // Colors must be set before the adapter is attached so the first layout already has its
        // items.
        recycleViewAdapter.setColors(colors)
        binding.colorsRecyclerView.run {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this@CreateDrinkTypeDialog.context, RecyclerView.HORIZONTAL, false)
            this.adapter = recycleViewAdapter
        }
    }

    fun hideKeyboard() {
        // Focus is cleared first so the input field does not keep a cursor once the keyboard is
        // gone.
        binding.drinkTypeInput.clearFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mvvmView.getBinding().root.windowToken, 0)
    }

    private fun setupSpinner() {
        binding.percentageSpinner.adapter = spinnerAdapter
        binding.percentageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // Android spinners also report their initial selection once laid out, so the view
            // model receives position 0's value without any user action.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setHydration(spinnerAdapter.getItem(position))
                spinnerAdapter.selectedIndex = position
            }

        }
    }
}
