/*
 * Stores daily-target history rows in the Room table DailyTargetHistory and reads them back as
 * DailyTargetHistory or DailyTargetHistory2 objects. The constructor builds three entity adapters
 * (insert or replace, delete by localId, and update keyed by localId) and one shared DELETE
 * statement. Each write call runs them inside its own transaction, which commits only if the
 * statement completes without throwing. Reads pass their GregorianCalendar bounds through the same
 * converters the writers use, then map each cursor row back field by field. Blocking reads return
 * at once, while the Flowable reads give RxRoom a Callable that it reruns after each change to
 * DailyTargetHistory.
 */
package com.cyvodex.ad;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class DailyTargetHistoryDaoImpl implements DailyTargetHistoryDao {
    /**
     * The Room database that owns the connection, the transactions and the change tracking that
     * the Flowable queries depend on; each DAO method works through it.
     */
    public final RoomDatabase database;

    /**
     * Writes with INSERT OR REPLACE, so an entity whose key already exists overwrites the stored
     * row instead of failing.
     */
    public final EntityInsertionAdapter<DailyTargetHistory2> insertAdapter;

    /**
     * Deletes by localId alone; the other fields of the entity passed in play no part.
     */
    public final EntityDeletionOrUpdateAdapter<DailyTargetHistory2> deleteAdapter;

    /**
     * Rewrites every column of the row whose localId matches the entity.
     */
    public final EntityDeletionOrUpdateAdapter<DailyTargetHistory2> updateAdapter;

    /**
     * Reusable DELETE statement for deleteBefore. It is acquired and released on each call, so one
     * prepared statement serves repeated calls.
     */
    public final SharedSQLiteStatement deleteBeforeDateStatement;

    /**
     * The four converters translate between entity types and the values stored in the table.
     * Writers call toInt or toLong and readers call fromInt or fromLong, so both directions must
     * stay in step or stored rows will read back as different values.
     */
    public final MeasurementSystemConverter measurementSystemConverter = new MeasurementSystemConverter();

    /**
     * Turns the GregorianCalendar date into the long stored in the date column and back. The range
     * queries and deleteBefore bind their bounds through it too, so bounds and stored dates are
     * compared in the same form.
     */
    public final CalendarConverter dateConverter = new CalendarConverter();

    public final WeatherTypeConverter weatherTypeConverter = new WeatherTypeConverter();

    public final LifestyleTypeConverter lifestyleTypeConverter = new LifestyleTypeConverter();

    /**
     * Builds the adapters and the shared statement once. Each anonymous class supplies only its
     * SQL and its binding, and Room prepares and reuses the statement.
     */
    public DailyTargetHistoryDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DailyTargetHistory2>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholders follow the column list in order, and bind must fill them in that
                // same order. nullif(?, 0) writes a localId of 0 as NULL rather than 0. Any other
                // id is written as given, and OR REPLACE overwrites a row that already holds that
                // id.
                return "INSERT OR REPLACE INTO `DailyTargetHistory` (`dailyTarget`,`userMeasurementSystem`,`date`,`daysSinceEpoch`,`weatherType`,`lifestyleType`,`localId`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final DailyTargetHistory2 entity) {
                // Slot 1 receives dailyTarget as a double.
                statement.bindDouble(1, entity.getDailyTarget());
                // A null result from the measurement-system converter is stored as SQL NULL.
                // Readers check isNull on this column and pass null back to fromInt.
                final Integer _tmp = measurementSystemConverter.toInt(entity.getUserMeasurementSystem());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                // The date gets the same null handling. A NULL date never satisfies the BETWEEN or
                // < comparisons used by the date queries, so such a row is invisible to them.
                final Long _tmp_1 = dateConverter.toLong(entity.getDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                statement.bindLong(4, entity.getDaysSinceEpoch());
                // The weather and lifestyle values are bound without a null check, unlike the two
                // columns above.
                statement.bindLong(5, weatherTypeConverter.toInt(entity.getWeatherType()));
                statement.bindLong(6, lifestyleTypeConverter.toInt(entity.getLifestyleType()));
                // Slot 7 feeds nullif in the query, so 0 here is stored as NULL.
                statement.bindLong(7, entity.getLocalId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DailyTargetHistory2>(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `DailyTargetHistory` WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final DailyTargetHistory2 entity) {
                // Example: an entity with localId 12 removes only the row whose localId is 12; if
                // no such row exists, nothing is deleted.
                statement.bindLong(1, entity.getLocalId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DailyTargetHistory2>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // localId appears twice: slot 7 sets it and slot 8 selects the row. Both receive
                // the same value, so the id never changes. An entity whose localId matches no row
                // updates nothing, and no row is inserted.
                return "UPDATE OR REPLACE `DailyTargetHistory` SET `dailyTarget` = ?,`userMeasurementSystem` = ?,`date` = ?,`daysSinceEpoch` = ?,`weatherType` = ?,`lifestyleType` = ?,`localId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                             @NonNull final DailyTargetHistory2 entity) {
                statement.bindDouble(1, entity.getDailyTarget());
                final Integer _tmp = measurementSystemConverter.toInt(entity.getUserMeasurementSystem());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                final Long _tmp_1 = dateConverter.toLong(entity.getDate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                statement.bindLong(4, entity.getDaysSinceEpoch());
                statement.bindLong(5, weatherTypeConverter.toInt(entity.getWeatherType()));
                statement.bindLong(6, lifestyleTypeConverter.toInt(entity.getLifestyleType()));
                statement.bindLong(7, entity.getLocalId());
                // Slot 8 is the WHERE key; it must equal slot 7 for the update to leave the row's
                // id unchanged.
                statement.bindLong(8, entity.getLocalId());
            }
        };
        this.deleteBeforeDateStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Strict less-than: a row whose stored date equals the bound survives, and every
                // smaller value is deleted.
                final String _query = "\n"
                        + "            DELETE FROM DailyTargetHistory WHERE date < ?\n"
                        + "        ";
                return _query;
            }
        };
    }

    @Override
    public long insertItem(final DailyTargetHistory2 item) {
        // Room's guard against making this blocking call inside a suspending transaction. The
        // insert then runs in an explicit transaction. setTransactionSuccessful is reached only if
        // the insert returns, so an exception leaves it unset and endTransaction in finally rolls
        // the write back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the SQLite row id of the row that was written.
            final long _result = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertItems(final List<? extends DailyTargetHistory2> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole list, so if any insert throws, none of the rows are
            // kept. Ids come back in input order, and an empty list returns an empty list.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertItems(final DailyTargetHistory2... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Array overload with the same all-or-nothing transaction and in-order id list as the
            // List version.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItem(final DailyTargetHistory2 item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes the row whose localId matches. The transaction commits even when no row
            // matched.
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItems(final List<? extends DailyTargetHistory2> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All deletions share one transaction, so a failure part way through keeps every row.
            deleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItems(final DailyTargetHistory2... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Array overload of the List version, using the same single transaction.
            deleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateItem(final DailyTargetHistory2 item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the UPDATE OR REPLACE keyed by localId. A missing row is not an error, and
            // nothing is inserted.
            updateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateItems(final List<? extends DailyTargetHistory2> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity is updated by its own localId inside one transaction, so a failing
            // entity also rolls back the earlier ones from the same call.
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateItems(final DailyTargetHistory2... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same as the List overload, but takes an array.
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Blocking single-row lookup. BETWEEN includes both ends, so a row dated exactly at beginOfDay
     * or endOfDay matches. Only the first cursor row is mapped: further matches are dropped, and
     * no match returns null.
     */
    @Override
    public DailyTargetHistory getItemBetween(final GregorianCalendar beginOfDay,
                                  final GregorianCalendar endOfDay) {
        final String _sql = "\n"
                + "            SELECT * FROM DailyTargetHistory WHERE date BETWEEN ? AND ?\n"
                + "        ";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each bound goes through the date converter so that it compares against the stored long.
        // If the converter returns null, NULL is bound, BETWEEN matches nothing, and the method
        // returns null.
        final Long _tmp = dateConverter.toLong(beginOfDay);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Placeholder 2 is the upper bound. If the arguments are swapped so that the low bound
        // exceeds the high one, no row matches.
        _argIndex = 2;
        final Long _tmp_1 = dateConverter.toLong(endOfDay);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        database.assertNotSuspendingTransaction();
        final RoomDatabase db = database;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column indexes are looked up by name and throw if a column is missing.
            // daysSinceEpoch is not read here, because the DailyTargetHistory built below takes no
            // such value.
            final int _cursorIndexOfDailyTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTarget");
            final int _cursorIndexOfUserMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementSystem");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherType");
            final int _cursorIndexOfLifestyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "lifestyleType");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final DailyTargetHistory _result;
            if(_cursor.moveToFirst()) {
                final double _tmpDailyTarget;
                _tmpDailyTarget = _cursor.getDouble(_cursorIndexOfDailyTarget);
                final UnitSystem _tmpUserMeasurementSystem;
                final Integer _tmp_2;
                // The column may hold NULL, and getInt cannot return null, so isNull is checked
                // first to keep a stored NULL as null.
                if (_cursor.isNull(_cursorIndexOfUserMeasurementSystem)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfUserMeasurementSystem);
                }
                _tmpUserMeasurementSystem = measurementSystemConverter.fromInt(_tmp_2);
                final GregorianCalendar _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = dateConverter.fromLong(_tmp_3);
                final WeatherType _tmpWeatherType;
                final int _tmp_4;
                // weatherType and lifestyleType are read with getInt and no null check, matching
                // how they are written.
                _tmp_4 = _cursor.getInt(_cursorIndexOfWeatherType);
                _tmpWeatherType = weatherTypeConverter.fromInt(_tmp_4);
                final LifestyleType _tmpLifestyleType;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfLifestyleType);
                _tmpLifestyleType = lifestyleTypeConverter.fromInt(_tmp_5);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                // This constructor takes localId first, not in the column order of the insert.
                _result = new DailyTargetHistory(_tmpLocalId,_tmpDailyTarget,_tmpUserMeasurementSystem,_tmpDate,_tmpWeatherType,_tmpLifestyleType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit path. The cursor is closed and the query goes back to Room's
            // pool, so neither may be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes, in one transaction, every row whose date is earlier than beginOfDay.
     */
    @Override
    public void deleteBefore(final GregorianCalendar beginOfDay) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired here and must be released even if binding or execution
        // throws; the outer finally does that.
        final SupportSQLiteStatement _stmt = deleteBeforeDateStatement.acquire();
        int _argIndex = 1;
        final Long _tmp = dateConverter.toLong(beginOfDay);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        try {
            // beginTransaction sits inside the outer try, so a failure to start the transaction
            // still releases the statement.
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of deleted rows, which this method does
                // not pass on.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteBeforeDateStatement.release(_stmt);
        }
    }

    /**
     * Blocking read of the whole table as DailyTargetHistory2; it is the only read that also loads
     * daysSinceEpoch. No ORDER BY is given, so rows come in the order SQLite returns them. An
     * empty table yields an empty list.
     */
    @Override
    public List<DailyTargetHistory2> getAllWithDaysSinceEpoch() {
        final String _sql = "\n"
                + "           SELECT *\n"
                + "           FROM DailyTargetHistory\n"
                + "        ";
        // No arguments, so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfDailyTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTarget");
            final int _cursorIndexOfUserMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementSystem");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDaysSinceEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "daysSinceEpoch");
            final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherType");
            final int _cursorIndexOfLifestyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "lifestyleType");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            // getCount presizes the list to the row count so that it does not need to grow.
            final List<DailyTargetHistory2> _result = new ArrayList<DailyTargetHistory2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DailyTargetHistory2 _item;
                final double _tmpDailyTarget;
                _tmpDailyTarget = _cursor.getDouble(_cursorIndexOfDailyTarget);
                final UnitSystem _tmpUserMeasurementSystem;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfUserMeasurementSystem)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfUserMeasurementSystem);
                }
                _tmpUserMeasurementSystem = measurementSystemConverter.fromInt(_tmp);
                final GregorianCalendar _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = dateConverter.fromLong(_tmp_1);
                final int _tmpDaysSinceEpoch;
                _tmpDaysSinceEpoch = _cursor.getInt(_cursorIndexOfDaysSinceEpoch);
                final WeatherType _tmpWeatherType;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfWeatherType);
                _tmpWeatherType = weatherTypeConverter.fromInt(_tmp_2);
                final LifestyleType _tmpLifestyleType;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLifestyleType);
                _tmpLifestyleType = lifestyleTypeConverter.fromInt(_tmp_3);
                // The DailyTargetHistory2 constructor takes no localId, so the id is set right
                // after with setLocalId. A change to that constructor must keep this step.
                _item = new DailyTargetHistory2(_tmpDailyTarget,_tmpUserMeasurementSystem,_tmpDate,_tmpDaysSinceEpoch,_tmpWeatherType,_tmpLifestyleType);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item.setLocalId(_tmpLocalId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reactive read of the whole table as DailyTargetHistory. The statement is acquired once and
     * shared by every run of call. RxRoom repeats call on subscription and after each change to
     * DailyTargetHistory, so the statement cannot be released after a single run.
     */
    @Override
    public Flowable<List<DailyTargetHistory>> getAll() {
        final String _sql = "\n"
                + "           SELECT *\n"
                + "           FROM DailyTargetHistory\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names the table whose changes rerun the query; the false argument keeps
        // each run outside a transaction.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DailyTargetHistory"}, new Callable<List<DailyTargetHistory>>() {
            @Override
            @NonNull
            public List<DailyTargetHistory> call() throws Exception {
                // Each run opens a fresh cursor and closes it in finally, but keeps the statement,
                // because later runs still need it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfDailyTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTarget");
                    final int _cursorIndexOfUserMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementSystem");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherType");
                    final int _cursorIndexOfLifestyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "lifestyleType");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    // An empty table produces an empty list rather than no emission.
                    final List<DailyTargetHistory> _result = new ArrayList<DailyTargetHistory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyTargetHistory _item;
                        final double _tmpDailyTarget;
                        _tmpDailyTarget = _cursor.getDouble(_cursorIndexOfDailyTarget);
                        final UnitSystem _tmpUserMeasurementSystem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserMeasurementSystem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfUserMeasurementSystem);
                        }
                        _tmpUserMeasurementSystem = measurementSystemConverter.fromInt(_tmp);
                        final GregorianCalendar _tmpDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = dateConverter.fromLong(_tmp_1);
                        final WeatherType _tmpWeatherType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWeatherType);
                        _tmpWeatherType = weatherTypeConverter.fromInt(_tmp_2);
                        final LifestyleType _tmpLifestyleType;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfLifestyleType);
                        _tmpLifestyleType = lifestyleTypeConverter.fromInt(_tmp_3);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new DailyTargetHistory(_tmpLocalId,_tmpDailyTarget,_tmpUserMeasurementSystem,_tmpDate,_tmpWeatherType,_tmpLifestyleType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the shared statement only when the Callable is garbage collected, not
                // when a subscriber disposes.
                _statement.release();
            }
        });
    }

    /**
     * Emits the number of rows with a non-null dailyTarget, and emits again after each change to
     * the table.
     */
    @Override
    public Flowable<Integer> countDailyTargets() {
        // The count aggregate always yields one row, so an empty table gives 0; count of a column
        // skips NULL values in that column.
        final String _sql = "\n"
                + "            SELECT count(dailyTarget) FROM DailyTargetHistory\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DailyTargetHistory"}, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // Column 0 is the only column of the aggregate result.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the shared count query when the Callable is garbage collected.
                _statement.release();
            }
        });
    }

    /**
     * Emits a list holding at most one row because of LIMIT 1. No ORDER BY is given, so the row is
     * whichever one SQLite returns first; an empty table gives an empty list.
     */
    @Override
    public Flowable<List<DailyTargetHistory>> getLatest() {
        final String _sql = "\n"
                + "           SELECT *\n"
                + "           FROM DailyTargetHistory\n"
                + "           LIMIT 1\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DailyTargetHistory"}, new Callable<List<DailyTargetHistory>>() {
            @Override
            @NonNull
            public List<DailyTargetHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfDailyTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTarget");
                    final int _cursorIndexOfUserMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementSystem");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherType");
                    final int _cursorIndexOfLifestyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "lifestyleType");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final List<DailyTargetHistory> _result = new ArrayList<DailyTargetHistory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyTargetHistory _item;
                        final double _tmpDailyTarget;
                        _tmpDailyTarget = _cursor.getDouble(_cursorIndexOfDailyTarget);
                        final UnitSystem _tmpUserMeasurementSystem;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfUserMeasurementSystem)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfUserMeasurementSystem);
                        }
                        _tmpUserMeasurementSystem = measurementSystemConverter.fromInt(_tmp);
                        final GregorianCalendar _tmpDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = dateConverter.fromLong(_tmp_1);
                        final WeatherType _tmpWeatherType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfWeatherType);
                        _tmpWeatherType = weatherTypeConverter.fromInt(_tmp_2);
                        final LifestyleType _tmpLifestyleType;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfLifestyleType);
                        _tmpLifestyleType = lifestyleTypeConverter.fromInt(_tmp_3);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new DailyTargetHistory(_tmpLocalId,_tmpDailyTarget,_tmpUserMeasurementSystem,_tmpDate,_tmpWeatherType,_tmpLifestyleType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Same release-on-collection rule as the other Flowable queries.
                _statement.release();
            }
        });
    }

    /**
     * Reactive form of getItemBetween that returns every row dated from beginOfDay to endOfDay
     * inclusive. The bounds are converted and bound once, here, so later reruns keep the
     * calendars' values from call time; a different range needs a new call.
     */
    @Override
    public Flowable<List<DailyTargetHistory>> getHistoryBetween(final GregorianCalendar beginOfDay,
                                                     final GregorianCalendar endOfDay) {
        final String _sql = "\n"
                + "            SELECT * FROM DailyTargetHistory WHERE date BETWEEN ? AND ?\n"
                + "        ";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Same null handling as getItemBetween: a null converter result binds NULL and no row
        // matches.
        final Long _tmp = dateConverter.toLong(beginOfDay);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = dateConverter.toLong(endOfDay);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // Each table change reruns the query with the same bound arguments.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DailyTargetHistory"}, new Callable<List<DailyTargetHistory>>() {
            @Override
            @NonNull
            public List<DailyTargetHistory> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfDailyTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTarget");
                    final int _cursorIndexOfUserMeasurementSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementSystem");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfWeatherType = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherType");
                    final int _cursorIndexOfLifestyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "lifestyleType");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final List<DailyTargetHistory> _result = new ArrayList<DailyTargetHistory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DailyTargetHistory _item;
                        final double _tmpDailyTarget;
                        _tmpDailyTarget = _cursor.getDouble(_cursorIndexOfDailyTarget);
                        final UnitSystem _tmpUserMeasurementSystem;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfUserMeasurementSystem)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfUserMeasurementSystem);
                        }
                        _tmpUserMeasurementSystem = measurementSystemConverter.fromInt(_tmp_2);
                        final GregorianCalendar _tmpDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = dateConverter.fromLong(_tmp_3);
                        final WeatherType _tmpWeatherType;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfWeatherType);
                        _tmpWeatherType = weatherTypeConverter.fromInt(_tmp_4);
                        final LifestyleType _tmpLifestyleType;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfLifestyleType);
                        _tmpLifestyleType = lifestyleTypeConverter.fromInt(_tmp_5);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new DailyTargetHistory(_tmpLocalId,_tmpDailyTarget,_tmpUserMeasurementSystem,_tmpDate,_tmpWeatherType,_tmpLifestyleType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the bound range query when the Callable is garbage collected.
                _statement.release();
            }
        });
    }

    /**
     * Returns no classes; the converters this DAO needs are the four it creates in its own fields.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
