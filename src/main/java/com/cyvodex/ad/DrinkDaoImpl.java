/*
 * Maps Drink rows of a Room database to and from entities and domain objects. Writes go through
 * three reusable statement adapters and one shared delete statement, and each call runs in its own
 * transaction. Reads run a SELECT and turn each cursor row into a Drink. The variants that pair
 * drinks with types first collect the distinct type values and hand them to loadDrinkTypes, which
 * fills one list of DrinkType rows per type before any result is built. The observe variants wrap
 * the same reads in Flowables that run again when the watched tables change.
 */
package com.cyvodex.ad;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import kotlin.Unit;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.cyvodex.domain.model.Drink;
import com.cyvodex.domain.model.DrinkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DrinkDaoImpl implements DrinkDao {
    /**
     * Database that every statement runs against; it also owns the transactions each write opens
     * and ends.
     */
    public final RoomDatabase database;
    /**
     * Insert statement shared by insert, insertItems and insertAll; a row that conflicts on a key
     * is replaced instead of the insert failing.
     */
    public final EntityInsertionAdapter<DrinkEntity> insertAdapter;
    /**
     * Delete statement keyed on localId; fields of the entity other than localId do not affect
     * which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<DrinkEntity> deleteAdapter;
    /**
     * Update statement keyed on localId, shared by update, updateItems and updateAll.
     */
    public final EntityDeletionOrUpdateAdapter<DrinkEntity> updateAdapter;
    /**
     * Reusable delete statement for deleteByType; it must be acquired before binding and released
     * afterwards.
     */
    public final SharedSQLiteStatement deleteByTypeStatement;

    /**
     * Builds all four statements against the same database; no SQL runs here.
     */
    public DrinkDaoImpl(@NonNull RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DrinkEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns a localId of 0 into NULL, so an entity whose localId is 0 is
                // inserted with a NULL key instead of 0; OR REPLACE overwrites a row that
                // conflicts rather than failing.
                return "INSERT OR REPLACE INTO `Drink` (`icon`,`type`,`sizeML`,`sizeOZ`,`isCustom`,`lastDrinkingDate`,`localId`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DrinkEntity entity) {
                // Bind indexes 1 to 7 follow the column order of the INSERT text; changing one
                // order without the other writes values into the wrong columns.
                statement.bindLong(1, entity.getIcon());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getSizeML());
                statement.bindDouble(4, entity.getSizeOZ());
                // isCustom is stored as 1 or 0; the readers turn any non-zero value back into
                // true.
                int _tmp = entity.isCustom() ? 1 : 0;
                statement.bindLong(5, _tmp);
                statement.bindLong(6, entity.getLastDrinkingDate());
                statement.bindLong(7, entity.getLocalId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DrinkEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `Drink` WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DrinkEntity entity) {
                // Only the key is bound, e.g. an entity with localId 7 deletes the row whose
                // localId is 7, whatever its other fields hold.
                statement.bindLong(1, entity.getLocalId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DrinkEntity>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // localId appears in both SET and WHERE, so the row is found by the entity's own
                // key and that key is written back unchanged; OR REPLACE lets the update overwrite
                // another row it would conflict with.
                return "UPDATE OR REPLACE `Drink` SET `icon` = ?,`type` = ?,`sizeML` = ?,`sizeOZ` = ?,`isCustom` = ?,`lastDrinkingDate` = ?,`localId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DrinkEntity entity) {
                statement.bindLong(1, entity.getIcon());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getSizeML());
                statement.bindDouble(4, entity.getSizeOZ());
                int _tmp = entity.isCustom() ? 1 : 0;
                statement.bindLong(5, _tmp);
                statement.bindLong(6, entity.getLastDrinkingDate());
                // Index 7 sets the key column and index 8 selects the row; both get the same
                // value, e.g. localId 4 updates row 4 and leaves its key as 4.
                statement.bindLong(7, entity.getLocalId());
                statement.bindLong(8, entity.getLocalId());
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes only the drinks of the given type whose isCustom is 0; rows of that type
                // with isCustom 1 stay.
                return "DELETE FROM Drink WHERE type = ? and isCustom = 0";
            }
        };
    }

    @Override
    public long insert(final DrinkEntity item) {
        // Room check that this blocking call is not made from inside a suspending transaction;
        // every method here runs it before touching the database.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the insert did not throw, so on failure
            // endTransaction rolls the work back and nothing is kept.
            final long _result = this.insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertItems(final DrinkEntity... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All items are written in one transaction, so if one insert throws none of the rows
            // are kept.
            final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List<? extends DrinkEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same as insertItems but takes a List; an empty list still opens and commits a
            // transaction.
            final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(items);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final DrinkEntity item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An entity whose localId matches no row deletes nothing, and no error is raised.
            this.deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItems(final DrinkEntity... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each item is deleted by its own localId inside the single transaction opened above,
            // so a failure midway leaves none of them deleted.
            this.deleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<? extends DrinkEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // List form of deleteItems with the same all-or-nothing transaction.
            this.deleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final DrinkEntity item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Overwrites every column of the row with the entity's current values; a localId with
            // no matching row changes nothing.
            this.updateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateItems(final DrinkEntity... items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Array form of update; all rows change in one transaction or none do.
            this.updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends DrinkEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // List form of updateItems with the same all-or-nothing transaction.
            this.updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByType(final long typeId) {
        database.assertNotSuspendingTransaction();
        // The shared statement is taken before binding and returned in the outer finally, so it is
        // released even when the delete or the transaction fails.
        final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
        int _argIndex = 1;
        // Only the type is bound; the isCustom = 0 filter is fixed in the SQL text.
        _stmt.bindLong(_argIndex, typeId);
        try {
            database.beginTransaction();
            try {
                // For typeId 3, rows of type 3 with isCustom 0 are removed and custom rows of type
                // 3 are kept.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByTypeStatement.release(_stmt);
        }
    }

    @Override
    public List<DrinkWithTypes> getAllDrinksWithTypes() {
        // Every Drink row, with no filter and no ORDER BY, so the row order is whatever SQLite
        // returns.
        final String _sql = "\n           SELECT *\n           FROM Drink\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The cursor is walked twice below, once to collect type keys and once to build results,
        // so it must be able to rewind.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            // Each column position is looked up by name once; a missing column throws here instead
            // of producing wrong data.
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
            final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
            final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
            final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            // One entry per distinct type value; the lists start empty and are filled by
            // loadDrinkTypes.
            final LongSparseArray<ArrayList<DrinkType>> _collectionDrinkTypes = new LongSparseArray<ArrayList<DrinkType>>();
            // First pass: rows with types 2, 2 and 5 leave keys 2 and 5, each mapped to one empty
            // list.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfType);
                if (!_collectionDrinkTypes.containsKey(_tmpKey)) {
                    _collectionDrinkTypes.put(_tmpKey, new ArrayList<DrinkType>());
                }
            }
            // Rewinds to before the first row so the second loop sees every row again; without
            // this the loop would end at once and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the lists for all collected keys before any result is built.
            loadDrinkTypes(_collectionDrinkTypes);
            final List<DrinkWithTypes> _result = new ArrayList<DrinkWithTypes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Drink _item;
                final int _tmpIcon;
                _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                final long _tmpType;
                _tmpType = _cursor.getLong(_cursorIndexOfType);
                final int _tmpSizeML;
                _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                final double _tmpSizeOZ;
                _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                final boolean _tmpIsCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                _tmpIsCustom = _tmp != 0;
                final long _tmpLastDrinkingDate;
                _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                // Drink takes localId first, which differs from the column order of the table.
                _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
                // Never null here, because the first pass put every type into the map; drinks that
                // share a type also share the same list instance, so changing one drink's list
                // changes the others.
                final ArrayList<DrinkType> _tmpDrinkTypesCollection = _collectionDrinkTypes.get(_cursor.getLong(_cursorIndexOfType));
                _result.add(new DrinkWithTypes(_item,_tmpDrinkTypesCollection));
            }
            return _result;
        } finally {
            // Cursor and query are both freed even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Drink> getAllDrinks() {
        final String _sql = "\n           SELECT *\n           FROM Drink\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // No relation is loaded, so the cursor is read only once.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
            final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
            final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
            final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<Drink> _result = new ArrayList<Drink>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Drink _item;
                final int _tmpIcon;
                _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                final long _tmpType;
                _tmpType = _cursor.getLong(_cursorIndexOfType);
                final int _tmpSizeML;
                _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                final double _tmpSizeOZ;
                _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                final boolean _tmpIsCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                _tmpIsCustom = _tmp != 0;
                final long _tmpLastDrinkingDate;
                _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DrinkWithTypes> getRecentDrinksWithTypes() {
        // At most three drinks whose lastDrinkingDate is above 0, newest first; rows with a date
        // of 0 or less are left out.
        final String _sql = "SELECT * FROM Drink WHERE lastDrinkingDate > 0 ORDER BY lastDrinkingDate DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
            final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
            final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
            final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final LongSparseArray<ArrayList<DrinkType>> _collectionDrinkTypes = new LongSparseArray<ArrayList<DrinkType>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfType);
                if (!_collectionDrinkTypes.containsKey(_tmpKey)) {
                    _collectionDrinkTypes.put(_tmpKey, new ArrayList<DrinkType>());
                }
            }
            _cursor.moveToPosition(-1);
            // The map holds at most three keys here, so loadDrinkTypes binds at most three
            // placeholders.
            loadDrinkTypes(_collectionDrinkTypes);
            final List<DrinkWithTypes> _result = new ArrayList<DrinkWithTypes>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Drink _item;
                final int _tmpIcon;
                _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                final long _tmpType;
                _tmpType = _cursor.getLong(_cursorIndexOfType);
                final int _tmpSizeML;
                _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                final double _tmpSizeOZ;
                _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                final boolean _tmpIsCustom;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                _tmpIsCustom = _tmp != 0;
                final long _tmpLastDrinkingDate;
                _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
                final ArrayList<DrinkType> _tmpDrinkTypesCollection = _collectionDrinkTypes.get(_cursor.getLong(_cursorIndexOfType));
                _result.add(new DrinkWithTypes(_item,_tmpDrinkTypesCollection));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<List<DrinkWithTypes>> observeAllDrinksWithTypes() {
        final String _sql = "\n           SELECT *\n           FROM Drink\n        ";
        // Acquired once when the Flowable is built and reused by every run of call, so it is
        // released in finalize rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs again whenever Drink or DrinkType changes, because the types list depends
        // on both tables; false means a run is not wrapped in a transaction.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DrinkType","Drink"}, new Callable<List<DrinkWithTypes>>() {
            @Override
            @NonNull
            public List<DrinkWithTypes> call() throws Exception {
                // Each emission opens a fresh cursor on the shared statement and repeats the
                // two-pass read.
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
                    final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
                    final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                    final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final LongSparseArray<ArrayList<DrinkType>> _collectionDrinkTypes = new LongSparseArray<ArrayList<DrinkType>>();
                    while (_cursor.moveToNext()) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfType);
                        if (!_collectionDrinkTypes.containsKey(_tmpKey)) {
                            _collectionDrinkTypes.put(_tmpKey, new ArrayList<DrinkType>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadDrinkTypes(_collectionDrinkTypes);
                    final List<DrinkWithTypes> _result = new ArrayList<DrinkWithTypes>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Drink _item;
                        final int _tmpIcon;
                        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                        final long _tmpType;
                        _tmpType = _cursor.getLong(_cursorIndexOfType);
                        final int _tmpSizeML;
                        _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                        final double _tmpSizeOZ;
                        _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                        final boolean _tmpIsCustom;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                        _tmpIsCustom = _tmp != 0;
                        final long _tmpLastDrinkingDate;
                        _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
                        final ArrayList<DrinkType> _tmpDrinkTypesCollection = _collectionDrinkTypes.get(_cursor.getLong(_cursorIndexOfType));
                        _result.add(new DrinkWithTypes(_item,_tmpDrinkTypesCollection));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement must outlive each run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Release of the statement is tied to the callable being garbage collected, after
                // which no further run can use it.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Drink>> observeAllDrinks() {
        final String _sql = "\n           SELECT *\n           FROM Drink\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only Drink, so a change to DrinkType alone does not produce a new list here.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"Drink"}, new Callable<List<Drink>>() {
            @Override
            @NonNull
            public List<Drink> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
                    final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
                    final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                    final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final List<Drink> _result = new ArrayList<Drink>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Drink _item;
                        final int _tmpIcon;
                        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                        final long _tmpType;
                        _tmpType = _cursor.getLong(_cursorIndexOfType);
                        final int _tmpSizeML;
                        _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                        final double _tmpSizeOZ;
                        _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                        final boolean _tmpIsCustom;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                        _tmpIsCustom = _tmp != 0;
                        final long _tmpLastDrinkingDate;
                        _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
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

    @Override
    public Flowable<List<DrinkWithTypes>> observeRecentDrinksWithTypes() {
        // Same top-three query as getRecentDrinksWithTypes; each emission holds at most three
        // items.
        final String _sql = "SELECT * FROM Drink WHERE lastDrinkingDate > 0 ORDER BY lastDrinkingDate DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches both tables, since the attached types come from DrinkType.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"DrinkType","Drink"}, new Callable<List<DrinkWithTypes>>() {
            @Override
            @NonNull
            public List<DrinkWithTypes> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSizeML = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeML");
                    final int _cursorIndexOfSizeOZ = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeOZ");
                    final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "isCustom");
                    final int _cursorIndexOfLastDrinkingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDrinkingDate");
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    final LongSparseArray<ArrayList<DrinkType>> _collectionDrinkTypes = new LongSparseArray<ArrayList<DrinkType>>();
                    while (_cursor.moveToNext()) {
                        final long _tmpKey = _cursor.getLong(_cursorIndexOfType);
                        if (!_collectionDrinkTypes.containsKey(_tmpKey)) {
                            _collectionDrinkTypes.put(_tmpKey, new ArrayList<DrinkType>());
                        }
                    }
                    _cursor.moveToPosition(-1);
                    loadDrinkTypes(_collectionDrinkTypes);
                    final List<DrinkWithTypes> _result = new ArrayList<DrinkWithTypes>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Drink _item;
                        final int _tmpIcon;
                        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
                        final long _tmpType;
                        _tmpType = _cursor.getLong(_cursorIndexOfType);
                        final int _tmpSizeML;
                        _tmpSizeML = _cursor.getInt(_cursorIndexOfSizeML);
                        final double _tmpSizeOZ;
                        _tmpSizeOZ = _cursor.getDouble(_cursorIndexOfSizeOZ);
                        final boolean _tmpIsCustom;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsCustom);
                        _tmpIsCustom = _tmp != 0;
                        final long _tmpLastDrinkingDate;
                        _tmpLastDrinkingDate = _cursor.getLong(_cursorIndexOfLastDrinkingDate);
                        final long _tmpLocalId;
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                        _item = new Drink(_tmpLocalId, _tmpIcon, _tmpType, _tmpSizeML, _tmpSizeOZ, _tmpIsCustom, _tmpLastDrinkingDate);
                        final ArrayList<DrinkType> _tmpDrinkTypesCollection = _collectionDrinkTypes.get(_cursor.getLong(_cursorIndexOfType));
                        _result.add(new DrinkWithTypes(_item,_tmpDrinkTypesCollection));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement is freed in finalize.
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
     * Fills each list in the map with the DrinkType rows whose typeId equals that list's key,
     * adding to the caller's own lists and returning nothing; keys with no matching rows keep an
     * empty list.
     */
    public final void loadDrinkTypes(@NonNull final LongSparseArray<ArrayList<DrinkType>> _map) {
        // An empty map would produce an empty IN () clause, so the method returns before building
        // any SQL.
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are fetched in chunks to stay under the SQLite variable limit
        if (_map.size() > 999) {
            // Each chunk is handled by calling this method again, and the filled lists end up in
            // the original map.
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
                loadDrinkTypes(map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `localId`,`typeId`,`originalName`,`resourceKey`,`color`,`hydration`,`custom` FROM `DrinkType` WHERE `typeId` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key, e.g. keys 2 and 5 give IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in the map's ascending key order at indexes 1 to n, matching the placeholders
        // one to one.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If the result has no typeId column the method returns and every list stays empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "typeId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions follow the order of the SELECT list above; editing that list
            // requires updating these indexes.
            final int _cursorIndexOfLocalId = 0;
            final int _cursorIndexOfTypeId = 1;
            final int _cursorIndexOfOriginalName = 2;
            final int _cursorIndexOfResourceKey = 3;
            final int _cursorIndexOfColor = 4;
            final int _cursorIndexOfHydration = 5;
            final int _cursorIndexOfCustom = 6;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // A row whose typeId is not a key in the map is skipped.
                final ArrayList<DrinkType> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final DrinkType _item_1;
                    final long _tmpLocalId;
                    _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                    final Long _tmpTypeId;
                    // typeId, originalName, resourceKey and color may be NULL and are passed on as
                    // null; localId and hydration are read as primitives.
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
                    // custom is read as an int, and any non-zero value becomes true.
                    _tmp = _cursor.getInt(_cursorIndexOfCustom);
                    _tmpCustom = _tmp != 0;
                    _item_1 = new DrinkType(_tmpLocalId,_tmpTypeId,_tmpOriginalName,_tmpResourceKey,_tmpColor,_tmpHydration,_tmpCustom);
                    // Adding to the map's list is how the result reaches the caller; several rows
                    // with the same typeId all go into one list.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because no column here needs a type converter; isCustom is converted to 1 or 0 by
        // hand.
        return Collections.emptyList();
    }
}
