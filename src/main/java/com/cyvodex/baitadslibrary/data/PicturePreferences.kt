/*
 * Keeps two picture lists as Gson JSON strings in a private SharedPreferences file. getPictures
 * and savePictures use the PICTURES_DB key. getOldPictures reads the PICTURES key, and
 * saveDefaultPictures overwrites that key with an empty JSON array, so after it runs
 * getOldPictures returns an empty list.
 */
package com.cyvodex.baitadslibrary.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvodex.ad.PictureModel
import com.cyvodex.ad.PictureModelOld

class PicturePreferences(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PICTURES_KEY, Context.MODE_PRIVATE)

    fun saveDefaultPictures() {
        val pictures = emptyList<PictureModel>()
        val json = Gson().toJson(pictures)
        preferences.edit()
            .putString(PICTURES_KEY, json)
            .apply()
    }

    fun getOldPictures(): ArrayList<PictureModelOld> {
        // A key that was never written gives null here, and the method returns a new empty list in
        // place of null.
        val json = preferences.getString(OLD_PICTURES_KEY, null)

        if (json == null) {
            return arrayListOf()
        } else {
            val itemType = object : TypeToken<ArrayList<PictureModelOld>>() {}.type
            return Gson().fromJson<Any>(json, itemType) as ArrayList<PictureModelOld>
        }
    }

    fun getPictures(): ArrayList<PictureModel> {
        val json = preferences.getString(PICTURES_DB_KEY, null)

        return if (json == null) {
            arrayListOf()
        } else {
            val itemType = object : TypeToken<ArrayList<PictureModel>>() {}.type
            Gson().fromJson<Any>(json, itemType) as ArrayList<PictureModel>
        }
    }

    fun savePictures(picturesList: List<PictureModel>) {
        val json = Gson().toJson(picturesList)
        // apply() updates the in-memory map right away and writes to disk in the background, so a
        // following getPictures already sees this list.
        preferences.edit()
                .putString(PICTURES_DB_KEY, json)
                .apply()
    }

    companion object {
        const val PICTURES_KEY = "PICTURES"
        /**
         * This holds the same string as PICTURES_KEY, so old-format reads and saveDefaultPictures
         * share one stored entry.
         */
        const val OLD_PICTURES_KEY = "PICTURES"
        const val PICTURES_DB_KEY = "PICTURES_DB"
    }
}
