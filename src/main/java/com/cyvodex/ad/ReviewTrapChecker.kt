package com.cyvodex.ad

/** Starts watching the counts the review trap's triggers are made of. */
interface ReviewTrapChecker {
    fun start()
}
