/*
 * Implements DrinkTypeDao on a Room database by mapping DrinkTypeEntity objects to rows of the
 * DrinkType table and mapping rows back into DrinkType models. The constructor builds four
 * statement helpers: insert-or-replace, delete by localId, update by localId, and delete by
 * typeId. Each write method begins a transaction, marks it successful only after the statement has
 * run, and ends it in a finally block, so an exception rolls the write back. Reads turn cursor
 * rows into lists, and the observe methods return Rx streams that run their query again whenever
 * Room reports a change to the DrinkType table.
 */
package com.cyvodex.ad;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.cyvodex.domain.model.DrinkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DrinkTypeDao_Impl implements DrinkTypeDao {
    /**
     * The database shared by every adapter, query and transaction in this DAO.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<DrinkTypeEntity> __insertionAdapterOfDrinkTypeEntity;
    public final EntityDeletionOrUpdateAdapter<DrinkTypeEntity> __deletionAdapterOfDrinkTypeEntity;
    public final EntityDeletionOrUpdateAdapter<DrinkTypeEntity> __updateAdapterOfDrinkTypeEntity;
    /**
     * A single compiled DELETE statement that is reused; each caller must acquire it and release
     * it after use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByTypeId;

    public DrinkTypeDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDrinkTypeEntity = new EntityInsertionAdapter<DrinkTypeEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif turns a bound localId of 0 into NULL, so an entity whose localId is still
                // 0 is written without that value, and any nonzero localId is written as given. OR
                // REPLACE means a row that conflicts on a unique or primary key constraint is
                // replaced instead of the insert failing.
                return "INSERT OR REPLACE INTO `DrinkType` (`typeId`,`originalName`,`resourceKey`,`color`,`hydration`,`custom`,`localId`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DrinkTypeEntity entity) {
                // Indices 1 to 7 must follow the column order in the INSERT text above; a change
                // to either side without the other shifts values into the wrong columns.
                statement.bindLong(1, entity.getTypeId());
                // originalName, resourceKey and color may be null and are then stored as SQL NULL;
                // typeId, hydration and localId are always bound as numbers.
                if (entity.getOriginalName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOriginalName());
                }
                if (entity.getResourceKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getResourceKey());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getColor());
                }
                statement.bindDouble(5, entity.getHydration());
                // SQLite has no boolean type, so custom is stored as 1 for true and 0 for false;
                // the readers below treat any nonzero value as true.
                final int _tmp = entity.isCustom() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getLocalId());
            }
        };
        this.__deletionAdapterOfDrinkTypeEntity = new EntityDeletionOrUpdateAdapter<DrinkTypeEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletion matches only on localId, so the other fields of the passed entity are
                // ignored.
                return "DELETE FROM `DrinkType` WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DrinkTypeEntity entity) {
                statement.bindLong(1, entity.getLocalId());
            }
        };
        this.__updateAdapterOfDrinkTypeEntity = new EntityDeletionOrUpdateAdapter<DrinkTypeEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // UPDATE OR REPLACE removes any other row whose unique key would clash with the
                // updated values instead of failing the update.
                return "UPDATE OR REPLACE `DrinkType` SET `typeId` = ?,`originalName` = ?,`resourceKey` = ?,`color` = ?,`hydration` = ?,`custom` = ?,`localId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final DrinkTypeEntity entity) {
                statement.bindLong(1, entity.getTypeId());
                if (entity.getOriginalName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getOriginalName());
                }
                if (entity.getResourceKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getResourceKey());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getColor());
                }
                statement.bindDouble(5, entity.getHydration());
                final int _tmp = entity.isCustom() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getLocalId());
                // localId is bound twice: index 7 sets the column to the value it already has, and
                // index 8 selects the row in the WHERE clause, so the row is found by its current
                // localId.
                statement.bindLong(8, entity.getLocalId());
            }
        };
        this.__preparedStmtOfDeleteByTypeId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Unlike the adapters above, this removes every row with the given typeId, which
                // can be more than one row.
                final String _query = "DELETE FROM DrinkType WHERE typeId = ?";
                return _query;
            }
        };
    }

    /**
     * Runs the interface's default insertDrinkType logic on this DAO inside one transaction, so
     * any DAO calls made there commit or roll back together.
     */
    @Override
    public long insertDrinkType(final DrinkTypeEntity drinkType) {
        __db.beginTransaction();
        try {
            final long _result = DrinkTypeDao.DefaultImpls.insertDrinkType(DrinkTypeDao_Impl.this, drinkType);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row whose localId matches item; the transaction keeps the delete atomic.
     */
    @Override
    public void deleteItem(final DrinkTypeEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDrinkTypeEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes every column of item to the row that has the same localId.
     */
    @Override
    public void updateItem(final DrinkTypeEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDrinkTypeEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByTypeId(final long typeId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction starts, and the outer finally
        // releases it even when the delete throws, so later callers can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, typeId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByTypeId.release(_stmt);
        }
    }

    /**
     * Loads every DrinkType row in a single query on the calling thread; an empty table gives an
     * empty list.
     */
    @Override
    public List<DrinkType> getAll() {
        final String _sql = "\n           SELECT *\n           FROM DrinkType\n        ";
        // Zero arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, but a
            // renamed or dropped column makes this throw.
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
            final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
            final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            // The cursor's row count is used only to size the list before the loop fills it.
            final List<DrinkType> _result = new ArrayList<DrinkType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DrinkType _item;
                final Long _tmpTypeId;
                // typeId is read into a nullable Long, so a NULL typeId reaches the model as null
                // rather than 0.
                if (_cursor.isNull(_cursorIndexOfTypeId)) {
                    _tmpTypeId = null;
                } else {
                    _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                }
                final String _tmpOriginalName;
                if (_cursor.isNull(_cursorIndexOfOriginalName)) {
                    _tmpOriginalName = null;
                } else {
                    _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                }
                final String _tmpResourceKey;
                if (_cursor.isNull(_cursorIndexOfResourceKey)) {
                    _tmpResourceKey = null;
                } else {
                    _tmpResourceKey = _cursor.getString(_cursorIndexOfResourceKey);
                }
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                final double _tmpHydration;
                _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
                final boolean _tmpCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCustom);
                _tmpCustom = _tmp != 0;
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                // DrinkType takes localId first, which is not the column order, so the arguments
                // have to stay in this order.
                _item = new DrinkType(_tmpLocalId,_tmpTypeId,_tmpOriginalName,_tmpResourceKey,_tmpColor,_tmpHydration,_tmpCustom);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query object are both released in finally, even when
            // mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the smallest typeId in the table.
     */
    @Override
    public long getMinTypeId() {
        final String _sql = "\n           SELECT MIN(typeId)\n           FROM DrinkType\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // Reads the first column of the first row; if the cursor has no row the result is 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the row id reported by the insert; the insert rules are the ones described on the
     * adapter's query.
     */
    @Override
    public long insertSingle(final DrinkTypeEntity item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDrinkTypeEntity.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts all items in one transaction and returns their row ids in input order, so a failure
     * on any item rolls back the whole batch.
     */
    @Override
    public List<Long> insertItems(final DrinkTypeEntity... item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfDrinkTypeEntity.insertAndReturnIdsList(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each item by its localId; all updates commit together or none do.
     */
    @Override
    public void updateItems(final DrinkTypeEntity... item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDrinkTypeEntity.handleMultiple(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each item by its localId in one transaction.
     */
    @Override
    public void deleteItems(final DrinkTypeEntity... item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDrinkTypeEntity.handleMultiple(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Emits the rows with the given typeId, and emits them again each time the DrinkType table
     * changes.
     */
    @Override
    public Flowable<List<DrinkType>> observeByTypeId(final long typeId) {
        final String _sql = "SELECT * FROM DrinkType WHERE typeId = ?";
        // The query object is acquired and bound once here and reused on every re-run; it is not
        // released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, typeId);
        // The table-name array tells Room which table's changes make the Callable run again.
        return androidx.room.RxRoom.createFlowable(__db, false, new String[] {"DrinkType"}, new Callable<List<DrinkType>>() {
            @Override
            @NonNull
            public List<DrinkType> call() throws Exception {
                // Each run opens a new cursor on the already bound statement and maps it the same
                // way as getAll.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
                    final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
                    final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final List<DrinkType> _result = new ArrayList<DrinkType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DrinkType _item;
                        final Long _tmpTypeId;
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _tmpTypeId = null;
                        } else {
                            _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                        }
                        final String _tmpOriginalName;
                        if (_cursor.isNull(_cursorIndexOfOriginalName)) {
                            _tmpOriginalName = null;
                        } else {
                            _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                        }
                        final String _tmpResourceKey;
                        if (_cursor.isNull(_cursorIndexOfResourceKey)) {
                            _tmpResourceKey = null;
                        } else {
                            _tmpResourceKey = _cursor.getString(_cursorIndexOfResourceKey);
                        }
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        final double _tmpHydration;
                        _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
                        final boolean _tmpCustom;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCustom);
                        _tmpCustom = _tmp != 0;
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new DrinkType(_tmpLocalId,_tmpTypeId,_tmpOriginalName,_tmpResourceKey,_tmpColor,_tmpHydration,_tmpCustom);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement must remain usable for
                    // the next run.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this Callable object is finalized by the
            // garbage collector.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same mapping and re-run rule as observeByTypeId, but over every row and exposed as an
     * Observable.
     */
    @Override
    public Observable<List<DrinkType>> observeAll() {
        final String _sql = "\n           SELECT *\n           FROM DrinkType\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The statement has no bindings, so every run repeats exactly the same query.
        return androidx.room.RxRoom.createObservable(__db, false, new String[] {"DrinkType"}, new Callable<List<DrinkType>>() {
            @Override
            @NonNull
            public List<DrinkType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
                    final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
                    final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final List<DrinkType> _result = new ArrayList<DrinkType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DrinkType _item;
                        final Long _tmpTypeId;
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _tmpTypeId = null;
                        } else {
                            _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
                        }
                        final String _tmpOriginalName;
                        if (_cursor.isNull(_cursorIndexOfOriginalName)) {
                            _tmpOriginalName = null;
                        } else {
                            _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                        }
                        final String _tmpResourceKey;
                        if (_cursor.isNull(_cursorIndexOfResourceKey)) {
                            _tmpResourceKey = null;
                        } else {
                            _tmpResourceKey = _cursor.getString(_cursorIndexOfResourceKey);
                        }
                        final String _tmpColor;
                        if (_cursor.isNull(_cursorIndexOfColor)) {
                            _tmpColor = null;
                        } else {
                            _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        }
                        final double _tmpHydration;
                        _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
                        final boolean _tmpCustom;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCustom);
                        _tmpCustom = _tmp != 0;
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new DrinkType(_tmpLocalId,_tmpTypeId,_tmpOriginalName,_tmpResourceKey,_tmpColor,_tmpHydration,_tmpCustom);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * List form of insertItems; returns one row id per element in list order, inside one
     * transaction.
     */
    @Override
    public List<Long> insertList(final List<? extends DrinkTypeEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfDrinkTypeEntity.insertAndReturnIdsList(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of updateItems, applied in one transaction.
     */
    @Override
    public void updateList(final List<? extends DrinkTypeEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDrinkTypeEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of deleteItems, applied in one transaction.
     */
    @Override
    public void deleteList(final List<? extends DrinkTypeEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDrinkTypeEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns an empty list because every column is mapped directly to a number, boolean or
     * String, so no type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
