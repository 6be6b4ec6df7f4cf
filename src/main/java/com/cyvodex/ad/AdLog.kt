package com.cyvodex.ad

import android.util.Log

/**
 * Ad companion log: lines go to every planted [Tree]; with none planted nothing is written.
 */
object AdLog {
    private val forest = ArrayList<Tree>()

    abstract class Tree {
        abstract fun log(tag: String, message: String)
    }

    /** Writes to the Android log. */
    class DebugTree : Tree() {
        override fun log(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    class Tagged internal constructor(private val tag: String) {
        fun log(message: String) {
            trees().forEach { it.log(tag, message) }
        }
    }

    fun tag(tag: String): Tagged = Tagged(tag)

    @Synchronized
    fun trees(): List<Tree> = ArrayList(forest)

    @Synchronized
    fun plant(tree: Tree) {
        forest.add(tree)
    }

    @Synchronized
    fun uprootAll() {
        forest.clear()
    }
}
