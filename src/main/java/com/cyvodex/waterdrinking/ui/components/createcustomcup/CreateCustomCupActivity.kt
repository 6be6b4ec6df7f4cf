/*
 * Runs the screen where the user builds a custom cup by picking an icon, a content type and a
 * capacity, then saving. onCreate inflates the binding, sets up the toolbar and both grids, and
 * wires the save click. onResume subscribes to the view model's streams, which push lists and
 * selections into the two adapters and switch button, hint and loading states. The edit button
 * opens an action mode that marks the view model busy, shows how many items are in edit state and
 * deletes the selected type ids. The capacity field swaps its input filters, hint and text by unit
 * system and sends every text change to the view model.
 */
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
import com.cyvodex.ad.CreateDrinkTypeDialog
import com.cyvodex.ad.CreateCustomCupViewModel
import com.cyvodex.ad.DrinkInputFilters
import com.cyvodex.ad.IconAdapter
import com.cyvodex.ad.UnitSystem
import android.annotation.SuppressLint
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.reactivex.disposables.CompositeDisposable
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.hideKeyboard
import com.cyvodex.ad.toInvertedVisibility
import com.cyvodex.ad.toVisibility
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import com.cyvodex.waterdrinking.R
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class CreateCustomCupActivity : Hilt_CreateCustomCupActivity<CreateCustomCupViewModel>() {

    /**
     * viewModels() creates the view model lazily and keeps it across configuration changes.
     */
    override val viewModel: CreateCustomCupViewModel by viewModels()

    @Inject
    lateinit var iconAdapter: IconAdapter

    @Inject
    lateinit var contentAdapter: ContentAdapter

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCreateCustomCupBinding

    /**
     * Stays null until the first onResume; setupAd then keeps the same presenter for later
     * resumes.
     */
    private var adPresenter: DisplayAdPresenter? = null

    /**
     * observeSaveState disposes this the first time the busy state turns false; a disposed
     * CompositeDisposable disposes anything added to it afterwards right away.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first so Hilt has injected iconAdapter and contentAdapter before the recycler
        // setup reads them.
        super.onCreate(savedInstanceState)

        binding = ActivityCreateCustomCupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Subscribed in onCreate, so scope() keeps this save pipeline alive until onDestroy,
        // unlike the streams subscribed in onResume.
        observeCupSelection()

        setupIconRecycler()
        setupContentRecycler()
        setupActionButton()
        setupWindowInsets()
    }

    override fun onResume() {
        super.onResume()
        // Every subscription made here uses scope() while resumed, so AutoDispose ends it at
        // onPause and the next onResume subscribes again without stacking copies.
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
        binding.saveButton.clicks()
            .withLatestFrom(viewModel.getDrinkToSave(), viewModel.getContentSubject()) { _, drink, content ->
                Pair(drink, content)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { (drink, selectedContent) ->
                if (binding.capacityEdit.hasFocus()) {
                    // The capacity confirmation runs before saveDrink, so a value still being
                    // edited is confirmed first.
                    viewModel.confirmCapacity()
                }
                viewModel.saveDrink(drink, selectedContent)
                // The screen closes right after saveDrink is called; nothing waits for a save
                // result.
                finish()
            }
    }

    private fun observeIconSelectionResult() {
        // The icon stream only triggers the update: each emission sets the adapter to the latest
        // getIconItems value, and emissions that come before getIconItems has emitted are dropped
        // by withLatestFrom.
        viewModel.getIconStream()
            .withLatestFrom(viewModel.getIconItems()) { _, updatedIcons ->
                updatedIcons
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { icons -> iconAdapter.items = icons }
    }

    private fun observeSelectedContent() {
        viewModel.getContentEvents()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { content ->
                contentAdapter.selectedPosition = contentAdapter.indexOfItem(content)
                // parseColor throws IllegalArgumentException on a string it cannot parse;
                // "#FF0000" gives 0xFFFF0000.
                iconAdapter.colorIndex = Color.parseColor(content.color)
                viewModel.onContentSelected(content)
            }
    }

    private fun observeEnabledState() {
        viewModel.getCanSaveStream()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { enabled ->
                binding.saveButton.setEnabled(enabled)
            }
    }

    private fun observeDialogRequests() {
        viewModel.getIconEvents()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                // A new dialog is shown, with no tag, for every icon event.
                CreateDrinkTypeDialog.newInstance().show(supportFragmentManager, null)
            }
    }

    private fun observeContentList() {
        viewModel.getContentItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { contents ->
                val oldSize = contentAdapter.items.size
                // The old size is read before the items are replaced, so the difference below
                // reflects this single update.
                val newSize = contents.size
                contentAdapter.items = contents

                val positions = contents
                    .filterIsInstance<ContentAdapterItemContent>()
                // Despite its name, this flag is true when any content item is userAdded, so the
                // edit button shows only when a user-added type exists.
                var atLeastOneSelected = false
                if (positions.isNotEmpty()) {
                    for (position in positions) {
                        if (position.userAdded) {
                            atLeastOneSelected = true
                            break
                        }
                    }
                }

                // observeEmptyState and setLoading also set this button's visibility, and the last
                // write wins.
                binding.editButton.visibility = atLeastOneSelected.toVisibility()

                val sizeDiff = newSize - oldSize
                // Example: the list grows from 5 to 6 items, a user-added item exists and the
                // first item is content, so contents[0] is reported as added; growth by 2 or
                // shrinking never calls back.
                if (atLeastOneSelected && sizeDiff == 1 && contents[0] is ContentAdapterItemContent) {
                    viewModel.getContentAdapterCallback().onContentAdded(contents[0] as ContentAdapterItemContent)
                }
            }
    }

    private fun observeIconChanges() {
        viewModel.getIconClicks()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { selectedIcon ->
                iconAdapter.selectedIndex = iconAdapter.indexOfItem(selectedIcon)
                // The adapter's highlight is set before the view model hears of the choice.
                viewModel.onIconSelected(selectedIcon)
            }
    }

    private fun observeIconList() {
        viewModel.getFirstIconItems()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { drinks -> iconAdapter.items = drinks }
    }

    private fun observeEmptyState() {
        viewModel.getAnyTypeSelectedStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { isVisible ->
                binding.editButton.visibility = isVisible.toVisibility()
            }
    }

    private fun observeUnit() {
        // Each unit emission reapplies the hint, the input filters and the capacity field's
        // listeners for that unit.
        viewModel.getUserMeasurementSystemStream()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { unit ->
                applyUnit(unit)
            }
    }

    private fun observeSaveState() {
        viewModel.getBusyState()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { loadingInProgress ->
                setLoading(loadingInProgress)
                // Busy ends when the action mode is destroyed, so the edit selection is cleared
                // here.
                if (!loadingInProgress) {
                    viewModel.setSelectedTypeIds(emptyList())
                    disposables.dispose()
                }
            }
    }

    private fun observeDrinkAndSelection() {
        // Toggles the clicked content's id in the current selection; only a click triggers it
        viewModel.getContentClicks().withLatestFrom(viewModel.getSelectedTypeIds())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { (clickedContent, selectedIds) ->
                val content = selectedIds.toMutableList()

                // Items in edit state are removed from the selection and others are added. A null
                // typeId is added as -1L. Example: [3] plus a click on type 5 gives [3, 5], and a
                // click on an edit item of type 3 then gives [5]; remove drops only the first
                // match.
                if (clickedContent.isEdit) {
                    content.remove(clickedContent.typeId)
                } else {
                    content.add(clickedContent.typeId ?: -1L)
                }

                viewModel.setSelectedTypeIds(content)
            }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Only the top and bottom padding follow the insets; left and right keep the layout's
            // values.
            v.setPadding(v.paddingLeft, insets.top, v.paddingRight, insets.bottom)
            // Returning CONSUMED stops the insets from reaching child views, so they are not
            // padded twice.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupAd() {
        // The Elvis check builds the presenter only once, with the "choose_cup" placement name and
        // the banner container.
        adPresenter = adPresenter ?: DisplayAdPresenter(
            "choose_cup",
            binding.crateCustomCupBannerAdContainer,
            this,
            viewModel.getAdsParameters()
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            // The toolbar shows only the up arrow and no title.
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupActionButton() {
        binding.editButton.setOnClickListener { startContentActionMode() }
    }

    private fun setupContentRecycler() {
        // Both grids use 4 columns; setHasFixedSize(false) because item counts change as lists
        // update.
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
        // The hint is set first, then the filters and listeners for the unit, and the view model
        // is told the unit last.
        updateCapacityLayoutHint()
        setupCapacityInput(unit)
        viewModel.setUserMeasurementSystem(unit)
    }

    @SuppressLint("DefaultLocale")
    private fun updateCapacityLayoutHint() {
        // Capitalizes the first character of the capacity string resource.
        binding.capacityLayout.hint = getString(R.string.capacity).capitalize()
    }

    private fun startContentActionMode() {
        startSupportActionMode(createActionModeCallback())
    }

    private fun createActionModeCallback(): ActionMode.Callback {
        return object : ActionMode.Callback {
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return true
            }

            /**
             * Returning false when menu or mode is null stops the action mode from starting;
             * otherwise it marks the view model busy.
             */
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                if (menu == null || mode == null) {
                    return false
                }
                setupActionMode(menu, mode)
                viewModel.setBusy(true)
                return true
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                // Returns false here because delete is handled through the action view's clicks in
                // observeActionMenu.
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                // Runs after mode.finish() or when the user dismisses the mode, and clears busy,
                // which leads observeSaveState to empty the selection.
                viewModel.setBusy(false)
            }
        }
    }

    private fun setupActionMode(
        menu: Menu,
        mode: ActionMode
    ) {
        mode.menuInflater.inflate(R.menu.create_custom_cup_action_mode, menu)
        // The title reads "0" until observeSelectedCount emits.
        mode.title = ZERO_COUNT

        // These subscriptions use scope() while resumed, so they end at onPause, not when the
        // action mode finishes.
        observeActionMenu(menu, mode)
        observeSelectedCount(menu, mode)
    }

    private fun observeActionMenu(menu: Menu, mode: ActionMode) {
        // If the delete item has no action view, the chain is skipped and delete does nothing.
        menu.findItem(R.id.delete).actionView
            ?.let { actionView ->
                actionView.clicks()
                    .withLatestFrom(viewModel.getSelectedTypeIds()) { _, items -> items }
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(scope())
                    .subscribe { selected ->
                        viewModel.deleteDrinkTypes(selected)
                        // Finishing the mode triggers onDestroyActionMode, which clears busy.
                        mode.finish()
                    }
            }
    }

    private fun observeSelectedCount(
        menu: Menu,
        mode: ActionMode
    ) {
        // Counts content items in edit state. Example: 3 such items set the title to "3" and show
        // delete; 0 hides delete.
        viewModel.getContentItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { selectedContent ->
                val selectedSize = selectedContent.filterIsInstance<ContentAdapterItemContent>()
                    .count { it.isEdit }

                menu.findItem(R.id.delete).setVisible(selectedSize > 0)
                mode.title = selectedSize.toString()
            }
    }

    private fun setupCapacityInput(unit: UnitSystem) {
        val isImperialUnit = unit == UnitSystem.IMPERIAL

        with(binding.capacityEdit) {
            // The filters depend on whether the unit is imperial.
            filters = DrinkInputFilters.capacityFilters(isImperialUnit)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change is sent as a list of its characters; null sends an empty list.
                    viewModel.setCapacity(s?.toList() ?: emptyList())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            setOnFocusChangeListener { _, hasFocus ->
                post { applyUnitAndFocus(hasFocus, unit) }
            }

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // On IME done, the keyboard is hidden and the unit label is appended to the
                    // text.
                    binding.capacityEdit.hideKeyboard()
                    updateCapacityInput(unit)
                }

                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                false
            }
        }
    }

    private fun TextInputEditText.applyUnitAndFocus(hasFocus: Boolean, unit: UnitSystem) {
        if (hasFocus) {
            // Only on gaining focus is the unit label replaced in the text; losing focus just
            // clears the hint.
            applyUnitToCapacity(unit)
        }
        updateCapacityHint(unit, hasFocus)
        selectAll()
    }

    private fun TextInputEditText.applyUnitToCapacity(unit: UnitSystem) {
        setText(viewModel.replaceUnitLabel(text.toString(), unit))
    }

    private fun TextInputEditText.updateCapacityHint(unit: UnitSystem, hasFocus: Boolean) {
        // The hint shows only while focused: the metric text for METRIC, and the imperial text for
        // any other unit.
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
            viewModel.appendUnitLabel(
                binding.capacityEdit.text.toString(),
                unit
            )
        )
        // The same unit-specific filters as in setupCapacityInput are restored after the text is
        // set.
        binding.capacityEdit.filters = DrinkInputFilters.capacityFilters(isImperialUnit)
    }

    private fun setLoading(loading: Boolean) {
        // Both adapters get the loading flag, the capacity field is disabled and the edit button
        // is hidden while loading.
        contentAdapter.enabled = loading
        iconAdapter.isLoading = loading

        binding.capacityEdit.isEnabled = !loading
        binding.contentTitle.alpha = loadingAlpha(loading)
        binding.iconTitle.alpha = loadingAlpha(loading)
        binding.editButton.visibility = loading.toInvertedVisibility()
    }

    /**
     * Titles fade to 0.6 opacity while loading and go back to full opacity after.
     */
    private fun loadingAlpha(isLoading: Boolean): Float = if (isLoading) {
        0.6f
    } else {
        1f
    }

    companion object {

        /**
         * Starting title of the action mode before any count arrives.
         */
        const val ZERO_COUNT = "0"

        /**
         * Opens the screen with a plain intent, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateCustomCupActivity::class.java))
        }
    }
}
