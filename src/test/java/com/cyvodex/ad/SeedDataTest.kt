/*
 * Seeds an in-memory WaterDatabase from the CSV files in assets using the app's own seeding use
 * cases. It checks the row counts of drink types, drinks, badges and challenges, then one sample
 * badge and one sample challenge, and finally that seeding a second time adds nothing. The I/O
 * scheduler is replaced with trampoline, so the use cases' Rx writes run on the calling thread
 * before the assertions read.
 */
package com.cyvodex.ad

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.model.DrinkTrigger
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeedDataTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()

    @Before
    fun writeAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun close() {
        // Resetting restores the default schedulers, so the override does not reach other test
        // classes in the same process.
        RxJavaPlugins.reset()
        db.close()
    }

    private fun seed() {
        InsertDefaultDataFromCSVUseCase(db.drinkTypeDao(), db.drinkDao())
            .execute(context.assets.open("drinkTypes.csv"), context.assets.open("drinks.csv"))
        InsertDefaultBadgesDataFromCSVUseCase(db.badgeDao(), db.badgeProgressDao()).execute(context.assets.open("badges.csv"))
        InsertDefaultChallengesDataFromCSVUseCase(db.challengeDao()).execute(context.assets.open("challenges.csv"))
    }

    /**
     * The order is drink types, drinks, badges, challenges, matching the expected lists below.
     */
    private fun counts() = listOf(
        db.drinkTypeDao().getAll().size,
        db.drinkDao().getAllDrinks().size,
        db.badgeDao().getAllBadgesWithProgress().blockingFirst().size,
        db.challengeDao().observeAll().blockingFirst().size
    )

    @Test
    fun seedingFromTheShippedFilesFillsTheTablesOnce() {
        seed()
        assertEquals(listOf("WATER", "TEA", "SPRITE", "COFFEE", "ALCOHOL"), db.drinkTypeDao().getAll().map { it.originalName })
        // Five drink types, six drinks, twelve badges and three challenges.
        assertEquals(listOf(5, 6, 12, 3), counts())
        // Badge 4 must be triggered by drink type 2, and seeding gives it exactly one progress
        // row.
        val tea = db.badgeDao().getBadgeWithProgress(4)!!
        assertEquals(2, (tea.badge.trigger as DrinkTrigger).drinkType)
        assertEquals(1, tea.badgeProgress.size)
        assertEquals(ChallengeStatus.NOT_STARTED, db.challengeDao().observeById(2).blockingFirst().single().state)

        // A second seed must leave every count unchanged.
        seed()
        assertEquals(listOf(5, 6, 12, 3), counts())
    }
}
