/*
 * Base classes for the Robolectric tests that share database and settings setup.
 * InMemoryDatabaseFixture gives a throwaway Room database, with io work made synchronous for each
 * test. StatisticsFixture and CupScreensFixture open the database under the app's own name, so the
 * screens they start use the same data. Their polling helpers idle the main looper between checks
 * until a value appears or a deadline passes.
 */
package com.cyvodex.waterdrinking

import android.app.Application
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.DailyTargetHistoryMapper
import com.cyvodex.ad.DailyTargetHistoryRepository
import com.cyvodex.ad.DrinkHistoryMapper
import com.cyvodex.ad.DrinkHistoryRepository
import com.cyvodex.ad.PreferenceStore
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UserSettingsRepository
import com.cyvodex.data.database.WaterDatabase
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Set-up shared by tests over an in-memory database and the user's settings (stored under [prefsName]). */
abstract class InMemoryDatabaseFixture(prefsName: String) {
    protected val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries lets the tests query this database directly from the test thread.
     */
    protected val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()
    protected val prefs: PreferenceStore =
        UserSettingsRepository(RxSharedPreferences.create(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)))
    protected val history = DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper())

    /**
     * Each io subscription then runs straight away on the calling thread, so a write is finished
     * when the call that started it returns.
     */
    @Before
    fun writeAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun close() {
        // Restores the default schedulers, so later tests get real io threads again.
        RxJavaPlugins.reset()
        db.close()
    }
}

/** Set-up shared by the statistics screens' tests: the app's database, its drinks and targets. */
abstract class StatisticsFixture {
    protected val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This database does not allow main-thread queries, so tests write to it through onIo.
     */
    protected val db = Room.databaseBuilder(context, WaterDatabase::class.java, WaterDatabase.DATABASE_NAME).build()
    protected val history = DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper())
    protected val targets = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())

    @After
    fun close() = db.close()

    /**
     * Runs write on a fresh thread and blocks until it completes, so the data is stored before the
     * screen is started.
     */
    protected fun onIo(write: () -> Unit) = Completable.fromAction(write).subscribeOn(Schedulers.newThread()).blockingAwait()

    /** Lets the screen's io work and its main-thread updates run until [what] holds. */
    protected fun <T> awaitShown(what: () -> T, expected: T) {
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms and runs the paused main looper in between, for up to 10 s.
        while (what() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If the deadline passes, this assertion fails and shows the last value that was seen.
        assertEquals(expected, what())
    }
}

/** Set-up shared by the cup screens' tests: an imperial user, the default cups loaded. */
abstract class CupScreensFixture {
    protected val app = ApplicationProvider.getApplicationContext<WaterApplication>()
    protected val db = Room.databaseBuilder(app, WaterDatabase::class.java, WaterDatabase.DATABASE_NAME).allowMainThreadQueries().build()

    @Before
    fun setUp() {
        // Imperial units are set before the default data is loaded.
        UserSettingsRepository(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(app)))
            .setMeasurementSystem(UnitSystem.IMPERIAL)
        // Loads the default data off the main thread, and join() waits for it to finish before any
        // test runs.
        Thread { app.loadDefaultCsvData() }.apply { start() }.join()
    }

    @After
    fun tearDown() = db.close()

    /** Database work runs on io threads: the main looper is run until it has answered. */
    protected fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first non-null value. Past the deadline the final !! throws when the
            // value is still null.
            value()?.let { return it }
            Thread.sleep(10)
        }
        return value()!!
    }

    /**
     * The lambda returns Unit, which is never null, so this sleeps 50 ms, idles once and returns.
     */
    protected fun idle() = waitFor<Unit> { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * !! throws if the row at that position is not laid out yet.
     */
    protected fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
}
