package com.cyvodex.waterdrinking.ui.components.createcustomcup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.cyvodex.ad.ActivityCreateCustomCupBinding
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.ContentAdapter
import com.cyvodex.ad.ContentAdapterItemContent
import com.cyvodex.ad.CreateCustomCupDialog
import com.cyvodex.ad.CreateCustomCupViewModel
import com.cyvodex.ad.Cr3
import com.cyvodex.ad.Dg3
import com.cyvodex.ad.DrinkInputFilters
import com.cyvodex.ad.IconAdapter
import com.cyvodex.ad.Pd
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.WU3
import com.cyvodex.ad.Yx0
import com.cyvodex.ad.Z4
import com.cyvodex.ad.c00
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.hideKeyboard
import com.cyvodex.ad.iC4
import com.cyvodex.ad.je
import com.cyvodex.ad.mu4
import com.cyvodex.ad.toInvertedVisibility
import com.cyvodex.ad.toVisibility
import com.cyvodex.ad.vy2
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@Pd
class CreateCustomCupActivity : BaseActivity<CreateCustomCupViewModel>() {

    private val viewModel: CreateCustomCupViewModel by viewModels()

    @Inject
    lateinit var iconAdapter: IconAdapter

    @Inject
    lateinit var contentAdapter: ContentAdapter

    lateinit var binding: ActivityCreateCustomCupBinding

    private var adPresenter: DisplayAdPresenter? = null

    private val disposables = c00()

    override fun getViewModel(): CreateCustomCupViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateCustomCupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // The save click is observed once, in onCreate. The other subscriptions are made in
        // onResume.
        observeCupSelection()

        setupIconRecycler()
        setupContentRecycler()
        setupActionButton()
        setupWindowInsets()
    }

    override fun onResume() {
        super.onResume()
        setupAd()
        observeUnit()
        observeEmptyState()
        observeIconList()
        observeContentList()
        observeIconChanges()
        observeDialogRequests()
        observeEnabledState()
        observeSelectedContent()
        observeSaveState()
        observeIconSelectionResult()
        observeDrinkAndSelection()
    }

    private fun observeCupSelection() {
        // Each save click takes the latest drink and content
        Dg3.e(binding.saveButton)
            .I7(viewModel.drink(), viewModel.currentContent()) { _, drink, content ->
                Pair(drink, content)
            }
            .h4(je.c())
            .p(Yx0.a(this))
            .e { (drink, selectedContent) ->
                if (binding.capacityEdit.hasFocus()) {
                    // A capacity still being typed has not gone through the done action yet, so it
                    // is confirmed before the cup is saved with the latest drink and content.
                    viewModel.confirmCapacity()
                }
                viewModel.saveCustomCup(drink, selectedContent)
                // The screen closes right after every save click, with no wait for the save
                // result.
                finish()
            }
    }

    private fun observeIconSelectionResult() {
        viewModel.iconRefreshes()
            .H7(viewModel.latestIcons()) { _, updatedIcons ->
                updatedIcons
            }
            .h4(je.c())
            .p(Yx0.a(this))
            .e { icons -> iconAdapter.setItems(icons) }
    }

    private fun observeSelectedContent() {
        viewModel.selectedContent()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { content ->
                contentAdapter.setSelectedPosition(contentAdapter.indexOfItem(content))
                // Color.parseColor throws IllegalArgumentException if the content's color string
                // is not in a format it accepts.
                iconAdapter.setColorIndex(Color.parseColor(content.getColor()))
                viewModel.onContentSelected(content)
            }
    }

    private fun observeEnabledState() {
        viewModel.saveEnabledState()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { enabled ->
                binding.saveButton.setEnabled(enabled)
            }
    }

    private fun observeDialogRequests() {
        viewModel.dialogRequests()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e {
                CreateCustomCupDialog.newInstance().show(supportFragmentManager, null)
            }
    }

    private fun observeContentList() {
        viewModel.contentItems()
            .K5(Cr3.d())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { contents ->
                val oldSize = contentAdapter.getItems().size
                val newSize = contents.size
                contentAdapter.setItems(contents)

                val positions = contents
                    .filterIsInstance<ContentAdapterItemContent>()
                var atLeastOneSelected = false
                if (positions.isNotEmpty()) {
                    for (position in positions) {
                        if (position.isCustom()) {
                            atLeastOneSelected = true
                            break
                        }
                    }
                }

                // The edit button shows only if any content item is custom. observeEmptyState and
                // setLoading write the same visibility, and whichever runs last wins.
                binding.editButton.visibility = atLeastOneSelected.toVisibility()

                val sizeDiff = newSize - oldSize
                // The callback fires only when exactly one item was added, e.g. 5 items before and
                // 6 after, and the first item is content; the first item is taken as the new one.
                if (atLeastOneSelected && sizeDiff == 1 && contents[0] is ContentAdapterItemContent) {
                    viewModel.getContentAdapterCallback().onContentAdded(contents[0] as ContentAdapterItemContent)
                }
            }
    }

    private fun observeIconChanges() {
        viewModel.selectedIcon()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { selectedIcon ->
                iconAdapter.setSelectedIndex(iconAdapter.indexOfItem(selectedIcon))
                viewModel.onIconSelected(selectedIcon)
            }
    }

    private fun observeIconList() {
        viewModel.iconItems()
            .u1(Cr3.a())
            .W0(je.c())
            .n(Yx0.a(this))
            .e { drinks -> iconAdapter.setItems(drinks) }
    }

    private fun observeEmptyState() {
        viewModel.editButtonVisibility()
            .K5(Cr3.d())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { isVisible ->
                binding.editButton.visibility = isVisible.toVisibility()
            }
    }

    private fun observeUnit() {
        viewModel.unitSystem()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { unit ->
                applyUnit(unit)
            }
    }

    private fun observeSaveState() {
        viewModel.loadingState()
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { loadingInProgress ->
                setLoading(loadingInProgress)
                // When loading ends, the selection is cleared and every subscription held in
                // disposables is disposed.
                if (!loadingInProgress) {
                    // An empty list clears every selected content id.
                    viewModel.setSelectedContentIds(emptyList())
                    disposables.dispose()
                }
            }
    }

    private fun observeDrinkAndSelection() {
        // Toggles the clicked content's id in the current selection
        vy2.a(viewModel.contentClicks(), viewModel.selectedContentIds())
            .K5(Cr3.a())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { (clickedContent, selectedIds) ->
                val content = selectedIds.toMutableList()

                // Toggle example: with ids [3, 7], clicking selected 7 gives [3], and clicking
                // unselected 9 gives [3, 7, 9]. A null id is stored as -1.
                if (clickedContent.isSelected()) {
                    content.remove(clickedContent.getId())
                } else {
                    content.add(clickedContent.getId() ?: -1L)
                }

                viewModel.setSelectedContentIds(content)
            }
    }

    private fun setupWindowInsets() {
        mu4.k2(binding.root) { v, windowInsets ->
            val insets = windowInsets.f(iC4.m.h() or iC4.m.i())
            // Only top and bottom padding take the insets, and left and right keep their layout
            // values.
            v.setPadding(v.paddingLeft, insets.b, v.paddingRight, insets.d)
            iC4.c
        }
    }

    private fun setupAd() {
        // The presenter is built on the first resume only and reused on later resumes.
        adPresenter = adPresenter ?: DisplayAdPresenter(
            "choose_cup",
            binding.crateCustomCupBannerAdContainer,
            this,
            viewModel.getAdParameters()
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.l0(true)
            it.X(true)
            it.c0(false)
        }
    }

    private fun setupActionButton() {
        binding.editButton.setOnClickListener { startContentActionMode() }
    }

    private fun setupContentRecycler() {
        // Both grids use 4 columns and may change size as items arrive.
        binding.contentRecycler.layoutManager = GridLayoutManager(this, 4)
        binding.contentRecycler.setHasFixedSize(false)
        binding.contentRecycler.adapter = contentAdapter
    }

    private fun setupIconRecycler() {
        binding.iconRecycler.layoutManager = GridLayoutManager(this, 4)
        binding.iconRecycler.setHasFixedSize(false)
        binding.iconRecycler.adapter = iconAdapter
    }

    private fun applyUnit(unit: UnitSystem) {
        updateCapacityLayoutHint()
        setupCapacityInput(unit)
        viewModel.onUnitSystemChanged(unit)
    }

    @WU3("DefaultLocale")
    private fun updateCapacityLayoutHint() {
        binding.capacityLayout.hint = getString(R.string.capacity).capitalize()
    }

    private fun startContentActionMode() {
        startSupportActionMode(createActionModeCallback())
    }

    private fun createActionModeCallback(): Z4.a {
        return object : Z4.a {
            override fun a(mode: Z4?, menu: Menu?): Boolean {
                return true
            }

            override fun e(mode: Z4?, menu: Menu?): Boolean {
                // Without both a menu and a mode, no menu is inflated and no action-mode state is
                // set.
                if (menu == null || mode == null) {
                    return false
                }
                setupActionMode(menu, mode)
                // The view model is told action mode is active only after the menu and its
                // observers exist, and inactive again when the mode is destroyed.
                viewModel.setActionModeActive(true)
                return true
            }

            override fun f(mode: Z4?, item: MenuItem?): Boolean {
                return false
            }

            override fun g(mode: Z4?) {
                viewModel.setActionModeActive(false)
            }
        }
    }

    private fun setupActionMode(
        menu: Menu,
        mode: Z4
    ) {
        mode.f()?.inflate(R.menu.create_custom_cup_action_mode, menu)
        // The title shows "0" until the first count arrives from observeSelectedCount.
        mode.s(ZERO_COUNT)

        observeActionMenu(menu, mode)
        observeSelectedCount(menu, mode)
    }

    private fun observeActionMenu(menu: Menu, mode: Z4) {
        menu.findItem(R.id.delete).actionView
            ?.let { actionView ->
                Dg3.e(actionView)
                    .H7(viewModel.selectedContentIds()) { _, items -> items }
                    .h4(je.c())
                    .p(Yx0.a(this))
                    .e { selected ->
                        viewModel.deleteContents(selected)
                        // After the selected ids are handed over for deletion, the action mode is
                        // closed.
                        mode.c()
                    }
            }
    }

    private fun observeSelectedCount(
        menu: Menu,
        mode: Z4
    ) {
        viewModel.contentItems()
            .K5(Cr3.d())
            .h4(je.c())
            .p(Yx0.a(this))
            .e { selectedContent ->
                val selectedSize = selectedContent.filterIsInstance<ContentAdapterItemContent>()
                    .count { it.isSelected() }

                // Delete is hidden while nothing is selected, and the title shows the selected
                // count.
                menu.findItem(R.id.delete).setVisible(selectedSize > 0)
                mode.s(selectedSize.toString())
            }
    }

    private fun setupCapacityInput(unit: UnitSystem) {
        // Only IMPERIAL counts as imperial here, while updateCapacityHint gives the imperial hint
        // for any unit other than METRIC.
        val isImperialUnit = unit == UnitSystem.IMPERIAL

        with(binding.capacityEdit) {
            filters = DrinkInputFilters.capacityFilters(isImperialUnit)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onCapacityTextChanged(s?.toList() ?: emptyList())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            setOnFocusChangeListener { _, hasFocus ->
                post { applyUnitAndFocus(hasFocus, unit) }
            }

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.capacityEdit.hideKeyboard()
                    updateCapacityInput(unit)
                }

                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after the keyboard is hidden.
                false
            }
        }
    }

    private fun TextInputEditText.applyUnitAndFocus(hasFocus: Boolean, unit: UnitSystem) {
        if (hasFocus) {
            // On focus gain, the current text is converted to the unit before the hint changes and
            // the text is selected.
            applyUnitToCapacity(unit)
        }
        updateCapacityHint(unit, hasFocus)
        selectAll()
    }

    private fun TextInputEditText.applyUnitToCapacity(unit: UnitSystem) {
        setText(viewModel.convertCapacity(text.toString(), unit))
    }

    private fun TextInputEditText.updateCapacityHint(unit: UnitSystem, hasFocus: Boolean) {
        hint = if (hasFocus) {
            when (unit) {
                UnitSystem.METRIC -> getString(R.string.capacity_hint_metric)
                else -> getString(R.string.capacity_hint_imperial)
            }
        } else {
            ""
        }
    }

    private fun updateCapacityInput(unit: UnitSystem) {
        val isImperialUnit = unit == UnitSystem.IMPERIAL

        // The capacity filters are lifted while the formatted value is set
        binding.capacityEdit.filters = DrinkInputFilters.defaultFilters()
        binding.capacityEdit.setText(
            viewModel.formatCapacity(
                binding.capacityEdit.text.toString(),
                unit
            )
        )
        // The unit's filters are put back so later typing is limited again.
        binding.capacityEdit.filters = DrinkInputFilters.capacityFilters(isImperialUnit)
    }

    private fun setLoading(loading: Boolean) {
        contentAdapter.setEnabled(loading)
        iconAdapter.setLoading(loading)

        // The capacity field is read-only while loading.
        binding.capacityEdit.isEnabled = !loading
        // Both titles are dimmed to 0.6 alpha while loading and restored to 1 afterwards.
        binding.contentTitle.alpha = loadingAlpha(loading)
        binding.iconTitle.alpha = loadingAlpha(loading)
        binding.editButton.visibility = loading.toInvertedVisibility()
    }

    private fun loadingAlpha(isLoading: Boolean): Float = if (isLoading) {
        0.6f
    } else {
        1f
    }

    companion object {

        /**
         * Initial action-mode title, before any selection count is known.
         */
        const val ZERO_COUNT = "0"

        fun start(context: Context) {
            context.startActivity(Intent(context, CreateCustomCupActivity::class.java))
        }
    }
}
