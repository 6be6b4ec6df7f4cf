package com.cyvodex.ad

/** The octopus drawables still available, as kept by [DrawableContract] (see [OctopusPreferencesStore]). */
interface OctopusDrawablesDataRepository {
    fun getEntries(): ArrayList<Int>
    fun clear()
    fun addEntry(icon: Int)
    fun removeEntry(icon: Int)
    fun clearAll()
    fun getIds(): ArrayList<Int>
}
