/*
 * Keeps the choices a user makes while building a custom cup and turns them into a Drink ready to
 * save. The screen pushes values into BehaviorSubjects through the select and set methods, and the
 * observe methods combine those subjects with use-case streams to drive button state, icon and
 * content lists, and the drink to save. Content, icon, capacity and measurement system have no
 * initial value, so the combined streams stay silent until each has been pushed at least once. The
 * adapter and ads callback methods forward to the injected callback instances.
 */
package com.cyvodex.waterdrinking.ui.components.createcustomcup

import com.cyvodex.ad.AddContentItem
import com.cyvodex.ad.AddIconItem
import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.ContentAdapterCallback
import com.cyvodex.ad.ContentAdapterItem
import com.cyvodex.ad.ContentAdapterItemContent
import com.cyvodex.ad.DeleteDrinkTypeUseCase
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAllDrinkIconsUseCase
import com.cyvodex.ad.GetAllDrinkTypesUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.IconAdapterCallback
import com.cyvodex.ad.IconAdapterItem
import com.cyvodex.ad.IconAdapterItemIcon
import com.cyvodex.ad.InsertDrinkUseCase
import com.cyvodex.ad.TypeNamesMapper
import com.cyvodex.ad.UserMeasurementSystem
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5
import com.cyvodex.ad.mlToOz
import com.cyvodex.ad.oz
import com.cyvodex.ad.s3e
import com.cyvodex.ad.toUnitName
import com.cyvodex.domain.model.Drink
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * The class implements the same callback interfaces it receives in its constructor, and each
 * implemented method with a body forwards to the matching injected instance.
 */
@ds5
internal class CreateCustomCupViewModel @Inject constructor(
    private val getAllDrinkIconsUseCase: GetAllDrinkIconsUseCase,
    private val getAllDrinkTypesUseCase: GetAllDrinkTypesUseCase,
    private val getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val deleteDrinkTypeUseCase: DeleteDrinkTypeUseCase,
    private val adsParametersCallback: AdsParametersCallback,
    private val insertDrinkUseCase: InsertDrinkUseCase,
    private val typeNamesMapper: TypeNamesMapper,
    private val eventLogger: EventLogger,
    val iconAdapterCallback: IconAdapterCallback,
    val contentAdapterCallback: ContentAdapterCallback
) : bf6(),
    ContentAdapterCallback,
    IconAdapterCallback,
    AdsParametersCallback {

    /**
     * No default value, so observeCustomButtonEnabled and observeDrinkToSave wait for the first
     * selectContentItem call.
     */
    private val contentSubject = BehaviorSubject.create<ContentAdapterItemContent>()
    /**
     * Starts as an empty list so that observeContentList can emit before any item is marked for
     * deletion.
     */
    private val contentToDeleteSubject = BehaviorSubject.createDefault(listOf<Long>())
    private val iconSubject = BehaviorSubject.create<IconAdapterItemIcon>()
    private val userMeasurementSystemSubject = BehaviorSubject.create<UserMeasurementSystem>()
    /**
     * Starts as false, so only capacity and the other inputs decide whether the custom button is
     * enabled.
     */
    private val customButtonSubject = BehaviorSubject.createDefault<Boolean>(false)
    private val capacitySubject = BehaviorSubject.create<Double>()

    val contentItems: Observable<ContentAdapterItemContent>
        get() = contentSubject

    val contentToDeleteIds: Observable<List<Long>>
        get() = contentToDeleteSubject

    val customButtonState: Observable<Boolean>
        get() = customButtonSubject

    fun observeCustomButtonEnabled(): Observable<Boolean> {
        // Content and icon only gate the first emission; the result depends on capacity and the
        // selected flag. For example, capacity 250.0 with selected false gives true, while
        // capacity 0.0 gives false.
        return Observables.combineLatest(
            contentSubject,
            iconSubject,
            capacitySubject,
            customButtonSubject
        ) { _, _, capacity, selected ->
            capacity > 0.0 && !selected
        }
    }

    fun observeIsCustomButtonAvailable(): Observable<Boolean> {
        // Emits true only when at least one drink type has isCustom set; an empty type list gives
        // false.
        return getAllDrinkTypesUseCase
            .execute()
            .map { types ->
                types
                    .firstOrNull { type -> type.isCustom }
                    ?.isCustom ?: false
            }
    }

    fun observeFullIcons(): Observable<List<IconAdapterItem>> {
        return getAllDrinkIconsUseCase
            .execute()
            .map { icons ->
                icons.map { iconId ->
                    IconAdapterItemIcon(iconId)
                }
            }
    }

    // The first six icons, followed by the item for adding an icon.
    fun observeShortIcons(): Maybe<List<IconAdapterItem>> {
        // subList(0, 6) needs the icon list to hold at least six entries. firstElement keeps only
        // the first list the use case emits, so later icon changes are not delivered.
        return getAllDrinkIconsUseCase
            .execute()
            .map { icons ->
                icons.map { iconId ->
                    IconAdapterItemIcon(iconId)
                }.subList(
                    0,
                    6
                ).toMutableList<IconAdapterItem>().apply {
                    add(AddIconItem)
                }.toList()
            }
            .firstElement()
    }

    fun observeUserMeasurementSystem(): Observable<UserMeasurementSystem> {
        return getUserMeasurementSystemUseCase.execute()
            .toObservable()
    }

    fun observeContentList(): Observable<List<ContentAdapterItem>> {
        // Re-emits whenever the drink types or the deletion ids change. Items are sorted by
        // typeId, and deletion ids are compared against typeId rather than id. translatedName
        // falls back to defaultName when the mapper returns null, and AddContentItem is always
        // appended after the sorted items.
        return Observables.combineLatest(
            getAllDrinkTypesUseCase.execute(),
            contentToDeleteSubject
        ) { sourceItems, contentToDelete ->
            sourceItems
                .sortedWith(compareBy { it.typeId }).map { item ->
                    ContentAdapterItemContent(
                        id = item.id,
                        drinkName = item.drinkName,
                        translatedName = typeNamesMapper.map(item.typeName) ?: item.defaultName,
                        typeName = item.typeName,
                        typeId = item.typeId,
                        capacity = item.capacity,
                        isCustom = item.isCustom,
                        isSelectedForDeletion = contentToDelete.any { contentToDeleteId ->
                            contentToDeleteId == item.typeId
                        }
                    )
                }.toMutableList<ContentAdapterItem>().apply {
                    add(AddContentItem)
                }
        }
    }

    fun observeDrinkToSave(): Observable<Drink> {
        return Observables.combineLatest(
            contentSubject,
            iconSubject,
            capacitySubject,
            userMeasurementSystemSubject
        ) { content, icon, capacity, userMeasurementSystem ->
            val capacityInt = capacity.roundToInt()
            // The whole-number capacity is rounded first, so 250.6 becomes 251 before conversion.
            // When the content has no typeId, -1 is used.
            Drink(
                iconId = icon.iconId,
                typeId = content.typeId ?: -1L,
                capacity = convertIntCapacity(
                    userMeasurementSystem,
                    capacityInt
                ),
                capacityDouble = convertDoubleCapacity(
                    userMeasurementSystem,
                    capacity
                ),
                isCustom = true
            )
        }
    }

    override fun getContentAdapterItems(): Observable<ContentAdapterItemContent> {
        return contentAdapterCallback.getContentAdapterItems()
    }

    override fun getContentAdapterItemsFromCache(): Observable<ContentAdapterItemContent> {
        return contentAdapterCallback.getContentAdapterItemsFromCache()
    }

    override fun observeAddContentClick(): Observable<s3e> {
        return contentAdapterCallback.observeAddContentClick()
    }

    override fun onIconClick(item: IconAdapterItemIcon) {
        return iconAdapterCallback.onIconClick(item)
    }

    override fun onAddClick() {
        TODO("not implemented")
    }

    override fun getIconAdapterItems(): Observable<IconAdapterItemIcon> {
        return iconAdapterCallback.getIconAdapterItems()
    }

    override fun getIconAdapterItemsUnsupported(): Observable<s3e> {
        TODO("not implemented")
    }

    override fun getIconAdapterItemsFromCache(): Observable<s3e> {
        return iconAdapterCallback.getIconAdapterItemsFromCache()
    }

    override fun onItemClick(item: ContentAdapterItemContent) {
        return contentAdapterCallback.onItemClick(item)
    }

    override fun onItemLongClick(item: ContentAdapterItemContent) {
        return contentAdapterCallback.onItemLongClick(item)
    }

    override fun getAdsParameters(): HashMap<String, String> {
        return adsParametersCallback.getAdsParameters()
    }

    /**
     * The selection event is logged before the new content reaches subscribers of the combined
     * streams.
     */
    fun selectContentItem(it: ContentAdapterItemContent) {
        eventLogger.logContentSelected()
        contentSubject.onNext(it)
    }

    fun selectIconItem(item: IconAdapterItemIcon) {
        eventLogger.logIconSelected()
        iconSubject.onNext(item)
    }

    fun setCustomButtonState(selected: Boolean) {
        customButtonSubject.onNext(selected)
    }

    fun setContentToDeleteIds(list: List<Long>) {
        contentToDeleteSubject.onNext(list)
    }

    /**
     * Each call replaces the previous capacity, and unparseable input becomes 0.0, which turns the
     * custom button off.
     */
    fun setCapacityInput(capacity: List<Char>) {
        capacitySubject.onNext(
            parseCapacity(capacity)
        )
    }

    private fun parseCapacity(chars: List<Char>): Double {
        var capacity = ""

        chars.forEach { char ->
            if (!char.isLetter() && !char.isWhitespace() || char == '.') {
                capacity += char
            }
        }

        return if (capacity.isNotEmpty() && capacity != ".") {
            capacity.toDoubleOrNull() ?: 0.0
        } else {
            0.0
        }
    }

    fun setUserMeasurementSystem(userMeasurementSystem: UserMeasurementSystem) {
        userMeasurementSystemSubject.onNext(userMeasurementSystem)
    }

    /**
     * The event logs drink.capacity, which is the converted whole-number value, not the raw input.
     */
    fun saveDrink(drink: Drink, content: ContentAdapterItemContent) {
        insertDrinkUseCase.execute(drink)
        eventLogger.logDrinkAdded(content.drinkName, drink.capacity, content.isCustom)
    }

    fun deleteDrinkTypes(list: List<Long>) {
        deleteDrinkTypeUseCase.execute(list)
    }

    /**
     * Only IMPERIAL goes through oz, with its result rounded to an Int; every other system returns
     * the rounded input unchanged.
     */
    private fun convertIntCapacity(
        userMeasurementSystem: UserMeasurementSystem,
        capacityInt: Int
    ): Int {
        return when (userMeasurementSystem) {
            UserMeasurementSystem.IMPERIAL -> {
                oz(capacityInt).roundToInt()
            }
            else -> {
                capacityInt
            }
        }
    }

    /**
     * This branch is the reverse of convertIntCapacity: IMPERIAL keeps the raw value, and every
     * other system passes through mlToOz.
     */
    private fun convertDoubleCapacity(
        userMeasurementSystem: UserMeasurementSystem,
        capacity: Double
    ): Double {
        return when (userMeasurementSystem) {
            UserMeasurementSystem.IMPERIAL -> {
                capacity
            }
            else -> {
                mlToOz(capacity)
            }
        }
    }

    /**
     * Matching is case-sensitive against the lowercased unit name, so an upper-case unit in the
     * text is not removed. The space before the unit also stays. If the unit lowercases to "ml",
     * "250 ml" becomes "250 " with a trailing space.
     */
    fun stripUnitFromText(text: String, ums: UserMeasurementSystem): String {
        val unitPart =
            ums
                .toUnitName()
                .lowercase(Locale.US)

        return text
            .replace(
                unitPart,
                "",
                false
            )
    }

    /**
     * Always inserts one space before the unit. Because stripUnitFromText leaves that space
     * behind, "250" goes to "250 ml" and back to "250 " rather than to "250".
     */
    fun appendUnitToText(text: String, ums: UserMeasurementSystem): String {
        val unitPart =
            ums
                .toUnitName()
                .lowercase(Locale.US)

        return "$text $unitPart"
    }

    fun logScreenClosed() {
        eventLogger.logScreenClosed()
    }
}
