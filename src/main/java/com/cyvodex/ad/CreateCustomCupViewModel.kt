/*
 * Holds the state of a screen for creating a custom cup. The chosen content, icon, capacity, busy
 * flag and measurement system each live in their own BehaviorSubject. combineLatest joins them
 * into a can-save flag and into the Drink to save. Type and icon lists come from use cases and are
 * mapped into adapter items, while the adapter-callback and ads interfaces are passed straight on
 * to injected implementations. A stream built on a subject without a default emits nothing until
 * that subject has received a value. So onContentSelected, onIconSelected, setCapacity and
 * setUserMeasurementSystem must each run once before a Drink can come out.
 */
package com.cyvodex.ad

import androidx.lifecycle.ViewModel
import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkType
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import javax.inject.Inject
import kotlin.Unit
import kotlin.math.roundToInt

@HiltViewModel
class CreateCustomCupViewModel @Inject constructor(
    private val getAllDrinkIconsUseCase: GetAllDrinkIconsUseCase,
    private val getAllDrinkTypesUseCase: GetAllDrinkTypesUseCase,
    private val getUserMeasurementSystemUseCase: UserMeasurementSystemUseCase,
    private val deleteDrinkTypeUseCase: DeleteDrinkTypesByTypeIdUseCase,
    private val adsParametersCallback: AdsParametersCallback,
    private val insertDrinkUseCase: InsertDrinkUseCase,
    private val typeNamesMapper: TypeNamesMapper,
    private val eventLogger: EventLogger,
    private val iconAdapterCallback: IconsAdapterCallback,
    private val contentAdapterCallback: ContentAdapterCallback,
): ViewModel(), ContentAdapterCallback, IconsAdapterCallback, AdsParametersCallback {

    /**
     * The empty default lets getContentItems emit as soon as the types arrive, with no item marked
     * isEdit.
     */
    private val selectedTypeIdsSubject = BehaviorSubject.createDefault<List<Long>>(emptyList())
    /**
     * These subjects have no starting value, so any combineLatest over them waits until each has
     * been given one.
     */
    private val contentSubject = BehaviorSubject.create<ContentAdapterItemContent>()
    private val userMeasurementSubject = BehaviorSubject.create<UnitSystem>()
    private val iconItemSubject = BehaviorSubject.create<ValueResult>()
    /**
     * Starting at false means the can-save stream does not wait for a first setBusy call.
     */
    private val busySubject = BehaviorSubject.createDefault(false)
    private val capacitySubject = BehaviorSubject.create<Double>()

    override fun getContentEvents(): Observable<ContentAdapterItemContent> =
        contentAdapterCallback.getContentEvents()

    override fun getContentClicks(): Observable<ContentAdapterItemContent> =
        contentAdapterCallback.getContentClicks()

    override fun getIconEvents(): Observable<Unit> =
        contentAdapterCallback.getIconEvents()

    override fun getIconClicks(): Observable<ValueResult> =
        iconAdapterCallback.getIconClicks()

    override fun getAdsParameters(): HashMap<String, String> =
        adsParametersCallback.getAdsParameters()

    /**
     * Content and icon only need to have been chosen; their values are not looked at. For example,
     * capacity 250.0 with busy false gives true, while capacity 0.0 or any busy state gives false.
     */
    fun getCanSaveStream(): Observable<Boolean> =
        Observable.combineLatest(
            contentSubject,
            iconItemSubject,
            capacitySubject,
            busySubject,
            CombineLatestFunction()
    )

    fun getContentAdapterCallback(): ContentAdapterCallback = contentAdapterCallback

    fun getIconAdapterCallback(): IconsAdapterCallback = iconAdapterCallback

    fun getSelectedTypeIds(): Observable<List<Long>> = selectedTypeIdsSubject

    fun getBusyState(): Observable<Boolean> = busySubject

    /**
     * This emits nothing until the measurement system has also been set through
     * setUserMeasurementSystem. When the content has no typeId, the cup's type is -1.
     */
    fun getDrinkToSave(): Observable<Drink> =
        Observable.combineLatest(
            contentSubject,
            iconItemSubject,
            capacitySubject,
            userMeasurementSubject,
            Function4<ContentAdapterItemContent, ValueResult, Double, UnitSystem, Drink> { content, icon, capacity, userMeasurement ->
                Drink(
                    icon = icon.value,
                    type = content.typeId ?: -1,
                    sizeML = convertVolume(userMeasurement, capacity.roundToInt()),
                    sizeOZ = convertVolumeDouble(userMeasurement, capacity),
                    isCustom = true
                )
            }
        )

    /**
     * Types are sorted by typeId in ascending order, and the footer always comes last. An
     * item is marked isEdit when its typeId is in the selected list. The selection starts
     * empty, so the list emits as soon as the types arrive.
     */
    fun getContentItems(): Observable<List<ContentAdapterItem>> =
        Observable.combineLatest(
            getAllDrinkTypesUseCase.execute(),
            selectedTypeIdsSubject,
            BiFunction<List<DrinkType>,
                    List<Long>,
                    List<ContentAdapterItem>> { types, selectedTypeIds ->

                val items: List<ContentAdapterItemContent> = types.sortedWith(DrinkTypeIdComparator())
                    .map { type ->
                        ContentAdapterItemContent(
                            localId = type.localId,
                            color = type.color,
                            name = typeNamesMapper.map(type.resourceKey)
                                ?: type.originalName,
                            mlDescription = type.resourceKey,
                            typeId = type.typeId,
                            hydration = type.hydration,
                            userAdded = type.custom,
                            isEdit = !selectedTypeIds.none { it == type.typeId }
                        )
                    }.toMutableList()

                (items + ContentAdapterItemFooter).toMutableList()
            }
        )

    /**
     * Each emission of icon ids is turned into ValueResult items, and the list is rebuilt whenever
     * the use case emits again.
     */
    fun getIconItems(): Observable<List<AdapterItem>> =
        getAllDrinkIconsUseCase.execute().map {
            it.toIconItems()
        }

    fun getAnyTypeSelectedStream(): Observable<Boolean> =
        getAllDrinkTypesUseCase.execute().map {
            it.isAnyTypeSelected()
        }

    fun getContentSubject(): Observable<ContentAdapterItemContent> = contentSubject

    /**
     * Only the first emission is used. If the source completes without emitting, the Maybe
     * completes empty.
     */
    fun getFirstIconItems(): Maybe<List<AdapterItem>> =
        getAllDrinkIconsUseCase.execute().map {
            it.toIconItemsWithAddButton()
        }.firstElement()

    override fun clear() {
        TODO("not implemented")
    }

    override fun getIconStream(): Observable<Unit> = iconAdapterCallback.getIconStream()

    override fun getUnsupportedStream(): Observable<Unit> = TODO("not implemented")

    fun getUserMeasurementSystemStream(): Observable<UnitSystem> =
        getUserMeasurementSystemUseCase.execute().toObservable()

    /**
     * The event is logged before the subject updates, so picking the same item again is logged and
     * emitted again.
     */
    fun onContentSelected(it: ContentAdapterItemContent) {
        eventLogger.logDrinkCustomContentSet()
        contentSubject.onNext(it)
    }

    fun onIconSelected(item: ValueResult) {
        eventLogger.logDrinkCustomIconSet()
        iconItemSubject.onNext(item)
    }

    /**
     * The logged name and hydration come from the content argument, not from the drink; only the
     * ounce size is read from the drink.
     */
    fun saveDrink(drink: Drink, content: ContentAdapterItemContent) {
        insertDrinkUseCase.execute(drink)
        eventLogger.logDrinkCustomCreate(
            content.name,
            drink.sizeOZ,
            content.hydration
        )
    }

    /** A capacity typed and confirmed (saved while still being typed). */
    fun confirmCapacity() = eventLogger.logDrinkCustomCapacitySet()

    /**
     * Input that cannot be parsed becomes 0.0, which getCanSaveStream treats as not savable.
     */
    fun setCapacity(capacity: List<Char>) {
        capacitySubject.onNext(capacity.parseCapacity())
    }

    /**
     * Each call replaces the whole selection, which re-runs the mapping in getContentItems and
     * rebuilds every item's isEdit flag.
     */
    fun setSelectedTypeIds(list: List<Long>) {
        selectedTypeIdsSubject.onNext(list)
    }

    /**
     * The use case's result goes back to the caller unchanged; nothing here updates the selected
     * ids.
     */
    fun deleteDrinkTypes(list: List<Long>) =
        deleteDrinkTypeUseCase.execute(list)

    fun setBusy(busy: Boolean) {
        busySubject.onNext(busy)
    }

    fun setUserMeasurementSystem(userMeasurementSystem: UnitSystem) {
        userMeasurementSubject.onNext(userMeasurementSystem)
    }

    fun trackScreenShown() = eventLogger.logDrinkCustomTap()

    /**
     * The volume in ml: metric volumes come back unchanged, imperial ones go through
     * UnitConverter.toMl and are rounded to the nearest whole number.
     */
    fun convertVolume(userMeasurementSystem: UnitSystem, volume: Int): Int =
        if (userMeasurementSystem == UnitSystem.IMPERIAL) {
            // Only imperial input is converted here. getDrinkToSave passes in capacity already
            // rounded to an Int, so a fractional imperial value is rounded twice: once before toMl
            // and once after.
            UnitConverter.toMl(volume.toDouble()).roundToInt()
        } else {
            volume
        }

    /**
     * This mirrors convertVolume for ounces: an imperial capacity is already in ounces and stays
     * unchanged, while any other system goes through toOz. It takes the unrounded Double, unlike
     * the ml path.
     */
    private fun convertVolumeDouble(userMeasurementSystem: UnitSystem, volume: Double): Double =
        if (userMeasurementSystem == UnitSystem.IMPERIAL) {
            volume
        } else {
            UnitConverter.toOz(volume)
        }

    fun replaceUnitLabel(text: String, userMeasurementSystem: UnitSystem): String {
        // Locale.US keeps the lowercasing the same on every device, whatever the default locale.
        val label = UnitSystemLabels[userMeasurementSystem].lowercase(Locale.US)
        // Every case-sensitive occurrence is removed. For the same unit system, appendUnitLabel
        // followed by this gives back the original text with one trailing space.
        return text.replace(label, "")
    }

    fun appendUnitLabel(text: String, userMeasurementSystem: UnitSystem): String =
        "$text ${UnitSystemLabels[userMeasurementSystem].lowercase(Locale.US)}"

    companion object {

        /**
         * This is true when at least one type has custom set, and false for an empty
         * list.
         */
        private fun List<DrinkType>.isAnyTypeSelected(): Boolean =
            this.firstOrNull { it.custom }?.custom ?: false

        /**
         * Each icon id is wrapped in a ValueResult in its original order.
         */
        private fun List<Int>.toIconItems(): List<AdapterItem> =
            this.map { ValueResult(it) }.toList()

        /**
         * The first six icons are kept and FooterItem is appended as a seventh entry. subList(0,
         * 6) needs at least six ids in the list, or it throws IndexOutOfBoundsException.
         */
        private fun List<Int>.toIconItemsWithAddButton(): List<AdapterItem> =
            (this.map { ValueResult(it) }.toList().subList(0, 6))
                .toMutableList<AdapterItem>()
                .apply {
                    add(FooterItem)
                }.toList()

        // Keeps every character that is neither a letter nor whitespace
        private fun List<Char>.parseCapacity(): Double {
            // Trace: "250 ml" keeps "250" and gives 250.0, and "1.5" gives 1.5. Signs are kept, so
            // "-5" gives -5.0, which getCanSaveStream rejects because it is not above 0.
            var capacityStrValue = ""
            forEach {
                if (!it.isLetter()) {
                    if (!it.isWhitespace()) {
                        capacityStrValue += it
                    } else if (it == '.') {
                        capacityStrValue += it
                    }
                }
            }
            return if (capacityStrValue.isNotEmpty() && capacityStrValue != "."){
                capacityStrValue.toDoubleOrNull() ?: 0.0
            } else 0.0
        }

    }

    /**
     * These overrides, like the getters above, only pass each call on to the injected callback,
     * and the view model keeps no state of its own for them.
     */
    override fun onIconAdded(item: ValueResult) {
        iconAdapterCallback.onIconAdded(item)
    }

    override fun onContentAdded(item: ContentAdapterItemContent) {
        contentAdapterCallback.onContentAdded(item)
    }

    override fun onContentRemoved(item: ContentAdapterItemContent) {
        contentAdapterCallback.onContentRemoved(item)
    }

    /**
     * sortedWith is stable, so types with equal typeId keep the order the use case gave them.
     */
    private class DrinkTypeIdComparator : Comparator<DrinkType> {
        override fun compare(o1: DrinkType, o2: DrinkType): Int {
            return compareValues(o1.typeId, o2.typeId)
        }
    }

    /**
     * t3 is the parsed capacity and t4 is the busy flag. The content and icon values serve only to
     * hold back emission until both have been chosen.
     */
    private class CombineLatestFunction : Function4<ContentAdapterItemContent, ValueResult, Double, Boolean, Boolean> {
        override fun apply(
            t1: ContentAdapterItemContent,
            t2: ValueResult,
            t3: Double,
            t4: Boolean
        ): Boolean = (t3 > 0.0) && !t4
    }
}
