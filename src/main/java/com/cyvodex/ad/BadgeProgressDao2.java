/*
 * Writes BadgeProgress2 entities to the BadgesProgress table through Room; it has no read queries.
 * The constructor builds one insert adapter, one delete adapter, one update adapter and five
 * shared single-column UPDATE statements, all bound to the given database. Each public method
 * first asserts it is off the main thread. It then does its work in one transaction, marks it
 * successful only if nothing threw, and ends it in finally, so a failure rolls the work back. The
 * single-column updaters borrow a shared statement with acquire and hand it back with release,
 * even when execution fails.
 */
package com.cyvodex.ad;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public final class BadgeProgressDao2 implements BadgeProgressDao {
    /**
     * Turns a GregorianCalendar into the Long stored in lastCheck. It is used by both entity
     * binders and by updateLastCheck, and a null result is bound as SQL NULL.
     */
    public final CalendarConverter __dateConverter = new CalendarConverter();
    /**
     * Every adapter and statement is compiled against this database, which also supplies the
     * thread check and the transactions used by each method.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<BadgeProgress2> __insertionAdapterOfBadgeProgress;
    public final EntityDeletionOrUpdateAdapter<BadgeProgress2> __deletionAdapterOfBadgeProgress;
    public final EntityDeletionOrUpdateAdapter<BadgeProgress2> __updateAdapterOfBadgeProgress;
    /**
     * Each shared statement is compiled once and reused across calls, so every acquire must be
     * paired with a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdatePreviousPoints;
    public final SharedSQLiteStatement __preparedStmtOfUpdateWasShown;
    public final SharedSQLiteStatement __preparedStmtOfUpdateAcquired;
    public final SharedSQLiteStatement __preparedStmtOfUpdateCurrentPoints;
    public final SharedSQLiteStatement __preparedStmtOfUpdateLastCheck;

    public BadgeProgressDao2(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBadgeProgress = new EntityInsertionAdapter<BadgeProgress2>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes a key clash delete the existing row and write the new one,
                // rather than fail. nullif(?, 0) passes NULL instead of a localId of 0, so an
                // entity whose localId is still 0 does not write the value 0 into the key.
                return "INSERT OR REPLACE INTO `BadgesProgress` (`relatedBadgeId`,`currentPoints`,`previousPoints`,`lastCheck`,`isAcquired`,`wasShown`,`localId`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BadgeProgress2 value) {
                // relatedBadgeId is a boxed Long, so null is bound explicitly; passing null to
                // bindLong would throw a NullPointerException when it is unboxed.
                if (value.getRelatedBadgeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRelatedBadgeId());
                }
                stmt.bindLong(2, value.getCurrentPoints());
                stmt.bindLong(3, value.getPreviousPoints());
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getLastCheck());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final int _tmp_1;
                // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
                _tmp_1 = value.isAcquired() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isWasShown() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                // The raw localId is bound here; the nullif in the query handles the 0 case.
                stmt.bindLong(7, value.getLocalId());
            }
        };
        this.__deletionAdapterOfBadgeProgress = new EntityDeletionOrUpdateAdapter<BadgeProgress2>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Rows are matched only by localId, so the other fields of the passed entity play
                // no part in a delete.
                return "DELETE FROM `BadgesProgress` WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BadgeProgress2 value) {
                stmt.bindLong(1, value.getLocalId());
            }
        };
        this.__updateAdapterOfBadgeProgress = new EntityDeletionOrUpdateAdapter<BadgeProgress2>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means that if writing the row breaks a unique constraint, the
                // conflicting row is removed instead of the statement failing.
                return "UPDATE OR REPLACE `BadgesProgress` SET `relatedBadgeId` = ?,`currentPoints` = ?,`previousPoints` = ?,`lastCheck` = ?,`isAcquired` = ?,`wasShown` = ?,`localId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final BadgeProgress2 value) {
                if (value.getRelatedBadgeId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getRelatedBadgeId());
                }
                stmt.bindLong(2, value.getCurrentPoints());
                stmt.bindLong(3, value.getPreviousPoints());
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getLastCheck());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.isAcquired() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isWasShown() ? 1 : 0;
                stmt.bindLong(6, _tmp_2);
                // localId is bound twice: position 7 sets the column and position 8 picks the row
                // to update. Both come from the same getter, so the key of an updated row never
                // changes.
                stmt.bindLong(7, value.getLocalId());
                stmt.bindLong(8, value.getLocalId());
            }
        };
        this.__preparedStmtOfUpdatePreviousPoints = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // This and the other four shared statements match on relatedBadgeId rather than
                // localId. Every row linked to that badge is changed, and an id with no rows
                // changes nothing and raises no error.
                final String _query = "UPDATE BadgesProgress SET previousPoints = ? WHERE relatedBadgeId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateWasShown = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE BadgesProgress SET wasShown = ? WHERE relatedBadgeId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAcquired = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE BadgesProgress SET isAcquired = ? WHERE relatedBadgeId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCurrentPoints = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE BadgesProgress SET currentPoints = ? WHERE relatedBadgeId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLastCheck = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE BadgesProgress SET lastCheck = ? WHERE relatedBadgeId = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters need to be supplied from outside; the CalendarConverter is created
     * directly in a field.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertAndGetId(final BadgeProgress2 item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfBadgeProgress.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAllAndGetIds(final BadgeProgress2... list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfBadgeProgress.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertListAndGetIds(final List<? extends BadgeProgress2> list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfBadgeProgress.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final BadgeProgress2 item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBadgeProgress.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteList(final List<? extends BadgeProgress2> list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBadgeProgress.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteItems(final BadgeProgress2... list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBadgeProgress.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final BadgeProgress2 item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __updateAdapterOfBadgeProgress.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateList(final List<? extends BadgeProgress2> list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __updateAdapterOfBadgeProgress.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateItems(final BadgeProgress2... list) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __updateAdapterOfBadgeProgress.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePreviousPoints(final long relatedBadgeId, final int previousPoints) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePreviousPoints.acquire();
        int _argIndex = 1;
        // The int previousPoints widens to long for bindLong; for example 42 is stored as 42.
        _stmt.bindLong(_argIndex, previousPoints);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedBadgeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdatePreviousPoints.release(_stmt);
        }
    }

    @Override
    public void updateWasShown(final long relatedBadgeId, final boolean wasShown) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWasShown.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = wasShown ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedBadgeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateWasShown.release(_stmt);
        }
    }

    @Override
    public void updateAcquired(final long relatedBadgeId, final boolean value) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAcquired.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = value ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedBadgeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateAcquired.release(_stmt);
        }
    }

    @Override
    public void updateCurrentPoints(final long relatedBadgeId, final int currentPoints) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentPoints.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentPoints);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedBadgeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateCurrentPoints.release(_stmt);
        }
    }

    @Override
    public void updateLastCheck(final long relatedBadgeId, final GregorianCalendar value) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastCheck.acquire();
        int _argIndex = 1;
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, relatedBadgeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateLastCheck.release(_stmt);
        }
    }
}
