/*
 * Keeps two lists of drawable indices as JSON strings in RxSharedPreferences, one for way-to-go
 * drawables and one for daily-target drawables. Each getter parses the stored JSON with Gson into
 * an ArrayList<Int>. The mutators read that list, remove one value and write the JSON back, and
 * the clear methods restore the defaults.
 */
package com.cyvodex.data.database.pref

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvodex.ad.DrawableContract
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import javax.inject.Inject
import javax.inject.Named

class OctopusPreferencesImpl @Inject constructor(
    val gson: Gson,
    @Named("RX_SHARED_PREFERENCES_QUALIFIER")
    val rxSharedPreferences: RxSharedPreferences
) : DrawableContract {

    private val wayToGoAvailableDrawables: Preference<String>
    private val dailyTargetAvailableDrawables: Preference<String>

    /**
     * Defaults apply only while a key is unset: way-to-go starts as [0..6] and daily target as [0,
     * 1, 2].
     */
    init {
        wayToGoAvailableDrawables = rxSharedPreferences.getString(
            WAY_TO_GO_AVAILABLE_DRAWABLES_PREF_KEY,
            listOf(0, 1, 2, 3, 4, 5, 6).run { gson.toJson(this) }
        )
        dailyTargetAvailableDrawables = rxSharedPreferences.getString(
            DAILY_TARGET_AVAILABLE_DRAWABLES_PREF_KEY,
            listOf(0, 1, 2).run { gson.toJson(this) }
        )
    }

    override fun getDailyTargetAvailableDrawables(): ArrayList<Int> {
        // The TypeToken keeps the element type, so Gson yields Int elements rather than its
        // default number type.
        return gson.fromJson(
            dailyTargetAvailableDrawables.get(),
            object : TypeToken<ArrayList<Int>>() {}.type
        )
    }

    override fun getWayToGoAvailableDrawables(): java.util.ArrayList<Int> {
        return gson.fromJson(
            wayToGoAvailableDrawables.get(),
            object : TypeToken<ArrayList<Int>>() {}.type
        )
    }

    override fun selectDrawable(drawableId: Int) {
        // This drops the first element equal to drawableId, not the element at that index: with
        // [0,1,2,3,4,5,6], selectDrawable(3) stores [0,1,2,4,5,6], and an absent value leaves the
        // list unchanged.
        val mutableList = getWayToGoAvailableDrawables().apply {
            remove(drawableId)
        }
        wayToGoAvailableDrawables.set(gson.toJson(mutableList))
    }

    override fun addDrawable(drawableId: Int) {
        // Removes drawableId from the daily-target list in the same way that selectDrawable does
        // for way-to-go.
        val mutableList = getDailyTargetAvailableDrawables().apply {
            remove(drawableId)
        }
        dailyTargetAvailableDrawables.set(gson.toJson(mutableList))
    }

    override fun clearSelection() {
        wayToGoAvailableDrawables.set(
            gson.toJson(
                listOf(0, 1, 2, 3, 4, 5, 6)
            )
        )
    }

    override fun clearDrawables() {
        dailyTargetAvailableDrawables.set(
            gson.toJson(
                listOf(0, 1, 2)
            )
        )
    }

    companion object {

        const val DAILY_TARGET_AVAILABLE_DRAWABLES_PREF_KEY =
            "daily_target_available_drawables"
        const val WAY_TO_GO_AVAILABLE_DRAWABLES_PREF_KEY =
            "way_to_go_available_drawables"
    }
}
