/*
 * Maps DrinkHistory rows to and from Java objects through SQLite statements run on one
 * RoomDatabase. Writes take DrinkHistoryEntity values. They bind the entity's fields through three
 * entity adapters, or use one of two shared delete statements, and run each call inside its own
 * transaction. Reads build DrinkEntry values column by column from a cursor. Dates cross this
 * boundary through the single CalendarConverter held in a field, both when entity fields or query
 * bounds are bound and when columns are read back. Blocking get methods run their query at once
 * and release it before returning, while the observe methods and getById return RxJava sources
 * that run the query on subscription and, for the Flowable ones, again whenever the DrinkHistory
 * table changes.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DrinkHistoryDao against a single database. Every adapter and shared statement is
 * built once in the constructor and then reused by every call on this instance.
 */
@SuppressWarnings("unchecked")
public final class DrinkHistoryDaoImpl implements DrinkHistoryDao {
  /**
   * Database that every statement, transaction and query below runs on. It is also passed to each
   * adapter and shared statement so they prepare their SQL against it.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement shared by insertItem and both insertItems
   * overloads.
   */
  public final EntityInsertionAdapter<DrinkHistoryEntity> __insertionAdapterOfDrinkHistoryEntity;

  /**
   * Deletes by localId alone and is used by deleteItem and both deleteItems overloads, so every
   * other field of the entity is ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<DrinkHistoryEntity> __deletionAdapterOfDrinkHistoryEntity;

  /**
   * Rewrites every column of the row matched by the entity's localId and is used by updateItem and
   * both updateItems overloads.
   */
  public final EntityDeletionOrUpdateAdapter<DrinkHistoryEntity> __updateAdapterOfDrinkHistoryEntity;

  /**
   * Reusable statement that empties DrinkHistory. It is acquired and released around each
   * deleteAll call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with one localId placeholder, which deleteById binds anew on every call
   * before running it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * One converter shared by every bind and every read, so the Long a date is stored as and the
   * calendar rebuilt from it always go through the same instance.
   */
  public final CalendarConverter __calendarConverter = new CalendarConverter();

  /**
   * Builds every adapter and shared statement once against the given database. Each one returns
   * its SQL from createQuery, so changing a column means changing that text and the matching bind
   * indices together.
   */
  public DrinkHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 8 follow the column list order, so bind below must fill index 1 with size,
    // 5 with date and 8 with localId; a mismatch would write a value into the wrong column. OR
    // REPLACE means a row that clashes on a unique key is removed and the new one is stored in its
    // place, instead of the insert failing.
    this.__insertionAdapterOfDrinkHistoryEntity = new EntityInsertionAdapter<DrinkHistoryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) lets SQLite generate the id for entities that have none yet
        return "INSERT OR REPLACE INTO `DrinkHistory` (`size`,`hydration`,`icon`,`color`,`date`,`typeName`,`typeId`,`localId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills the eight placeholders from one entity. Nullable fields bind SQL NULL explicitly,
      // because bindLong takes a primitive and unboxing a null Long would throw.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DrinkHistoryEntity value) {
        // size and hydration bind as doubles and icon as an integer. Being primitives, they always
        // get a value and never bind NULL.
        stmt.bindDouble(1, value.getSize());
        stmt.bindDouble(2, value.getHydration());
        stmt.bindLong(3, value.getIcon());
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        // The calendar is turned into a Long first. A null result is stored as NULL rather than
        // unboxed for bindLong.
        final Long _tmp;
        _tmp = __calendarConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTypeId());
        }
        // localId is a primitive and is always bound. For example, localId 0 binds 0 and the
        // stored row gets an id chosen by SQLite, while localId 7 is written as 7.
        stmt.bindLong(8, value.getLocalId());
      }
    };
    this.__deletionAdapterOfDrinkHistoryEntity = new EntityDeletionOrUpdateAdapter<DrinkHistoryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the localId placeholder is bound, so an entity needs nothing else set to be
        // deleted. An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `DrinkHistory` WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DrinkHistoryEntity value) {
        stmt.bindLong(1, value.getLocalId());
      }
    };
    // Placeholders 1 to 8 set the columns in the same order as the insert, and placeholder 9
    // selects the row. OR REPLACE resolves a unique-key clash by dropping the clashing row.
    this.__updateAdapterOfDrinkHistoryEntity = new EntityDeletionOrUpdateAdapter<DrinkHistoryEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `DrinkHistory` SET `size` = ?,`hydration` = ?,`icon` = ?,`color` = ?,`date` = ?,`typeName` = ?,`typeId` = ?,`localId` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DrinkHistoryEntity value) {
        // Indices 1 to 8 use the same binding order as the insert adapter, so a column added to
        // one bind must be added to both.
        stmt.bindDouble(1, value.getSize());
        stmt.bindDouble(2, value.getHydration());
        stmt.bindLong(3, value.getIcon());
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        final Long _tmp;
        _tmp = __calendarConverter.toTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTypeName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTypeId());
        }
        // localId is bound twice: index 8 writes it back as the new value and index 9 finds the
        // row, so the key stays unchanged. For example, an entity with localId 7 updates the row
        // whose localId is 7; if there is none, nothing changes.
        stmt.bindLong(8, value.getLocalId());
        stmt.bindLong(9, value.getLocalId());
      }
    };
    // The query keeps its surrounding newlines and spaces, which SQLite ignores.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM DrinkHistory\n"
                + "        ";
        return _query;
      }
    };
    // The single placeholder takes the id and is bound in deleteById before execution.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DrinkHistory WHERE localId = ?";
        return _query;
      }
    };
  }

  /**
   * Static accessor for the shared converter of a given instance. It returns the same object that
   * every read and write in this class uses.
   */
  public static CalendarConverter getCalendarConverter(final DrinkHistoryDaoImpl dao) {
    return dao.__calendarConverter;
  }

  /**
   * Static accessor for the database a given instance was built with.
   */
  public static RoomDatabase getDatabase(final DrinkHistoryDaoImpl dao) {
    return dao.__db;
  }

  /**
   * Runs the insert in its own transaction and returns the row id SQLite reports for the stored
   * row. When localId is 0, that is the id SQLite picked.
   */
  @Override
  public long insertItem(final DrinkHistoryEntity drinkHistoryEntity) {
    // This check refuses to run a blocking call while a suspending transaction is active; every
    // blocking method here starts with it.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns. If the insert throws,
    // endTransaction in finally rolls back instead of committing.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDrinkHistoryEntity.insertAndReturnId(drinkHistoryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction and returns their row ids in argument order. If any
   * insert throws, none of them is kept.
   */
  @Override
  public List<Long> insertItems(final DrinkHistoryEntity... drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDrinkHistoryEntity.insertAndReturnIdsList(drinkHistoryEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the array overload but takes a list: one transaction, ids returned in list order, all
   * or nothing.
   */
  @Override
  public List<Long> insertItems(final List<? extends DrinkHistoryEntity> drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDrinkHistoryEntity.insertAndReturnIdsList(drinkHistoryEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's localId inside its own transaction.
   */
  @Override
  public void deleteItem(final DrinkHistoryEntity drinkHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows were affected, but this method discards that count, so
      // callers cannot tell whether a row matched.
      __deletionAdapterOfDrinkHistoryEntity.handle(drinkHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity's row by localId in one transaction, so a failure part way through leaves
   * every row in place.
   */
  @Override
  public void deleteItems(final DrinkHistoryEntity... drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple also returns a total row count, which is dropped here.
      __deletionAdapterOfDrinkHistoryEntity.handleMultiple(drinkHistoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch delete, with the same single transaction.
   */
  @Override
  public void deleteItems(final List<? extends DrinkHistoryEntity> drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDrinkHistoryEntity.handleMultiple(drinkHistoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row with the entity's localId. No row is inserted when none matches.
   */
  @Override
  public void updateItem(final DrinkHistoryEntity drinkHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a missing row goes unnoticed by the
      // caller.
      __updateAdapterOfDrinkHistoryEntity.handle(drinkHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every given entity in one transaction, and a failure on any of them rolls back all.
   */
  @Override
  public void updateItems(final DrinkHistoryEntity... drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDrinkHistoryEntity.handleMultiple(drinkHistoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch update, with the same all-or-nothing rule.
   */
  @Override
  public void updateItems(final List<? extends DrinkHistoryEntity> drinkHistoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDrinkHistoryEntity.handleMultiple(drinkHistoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and handed back in the outer finally, so it is released
    // whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but the count is not passed on.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes the row whose localId equals the argument. An id with no matching row deletes nothing.
   */
  @Override
  public void deleteById(final long drinkHistoryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound on the statement acquired for this call, and the next call's bind replaces
    // it.
    _stmt.bindLong(_argIndex, drinkHistoryId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Blocking read of the row with the smallest date, or null when the table is empty. SQLite sorts
   * NULL before every value in ascending order, so a row with a NULL date would be picked first.
   */
  @Override
  public DrinkEntry getEarliest() {
    final String _sql = "\n            SELECT * FROM DrinkHistory ORDER BY date asc LIMIT 1\n        ";
    // Acquires a pooled query with no arguments, which the finally block below returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. false takes the cursor as it is rather than a copied one, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once before reading. A missing column throws here rather
      // than leading to a read at a wrong index.
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final DrinkEntry _result;
      // moveToFirst is false only when the query found no row, which produces the null result.
      if(_cursor.moveToFirst()) {
        final double _tmpSize;
        _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
        final double _tmpHydration;
        _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        final String _tmpColor;
        // Nullable text and integer columns are checked with isNull first, because getLong on a
        // NULL column would give 0 rather than a Java null.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final GregorianCalendar _tmpDate;
        // The stored Long, or null, is turned back into a calendar by the same converter that
        // wrote it.
        _tmpDate = __calendarConverter.toCalendar(_tmp);
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        // DrinkEntry takes localId first and then the other fields in the order the insert lists
        // them, which differs from the column order.
        _result = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lazy form of getEarliest. The query runs only when the Maybe is subscribed, on the
   * subscriber's thread. A null result completes the Maybe without a value instead of emitting
   * null.
   */
  @Override
  public Maybe<DrinkEntry> observeEarliest() {
    final String _sql = "\n            SELECT * FROM DrinkHistory ORDER BY date asc LIMIT 1\n        ";
    // The statement is acquired once here and reused on every subscription, so it cannot be
    // released after a single run; the callable's finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<DrinkEntry>() {
      @Override
      @Nullable
      public DrinkEntry call() throws Exception {
        // Runs each time the Maybe is subscribed. Only the cursor is closed afterwards, and the
        // statement stays open for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final DrinkEntry _result;
          if(_cursor.moveToFirst()) {
            final double _tmpSize;
            _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final double _tmpHydration;
            _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final GregorianCalendar _tmpDate;
            _tmpDate = __calendarConverter.toCalendar(_tmp);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
            }
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _result = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement when the callable is garbage-collected, that is, once no
      // further subscription can run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams all rows whose date lies within the two bounds, both inclusive, and emits a fresh list
   * whenever the DrinkHistory table changes.
   */
  @Override
  public Flowable<List<DrinkEntry>> observeBetween(final GregorianCalendar from,
      final GregorianCalendar to) {
    final String _sql = "\n            SELECT * FROM DrinkHistory WHERE date BETWEEN ? AND ?\n        ";
    // Two arguments: index 1 holds the lower bound and index 2 the upper.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // Both bounds are converted and bound now, at call time, so later changes to the passed
    // calendars do not affect the stream. A null bound is bound as NULL, and BETWEEN against NULL
    // matches no row.
    _tmp = __calendarConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __calendarConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // createFlowable runs the callable on subscription and again after each write that touches
    // DrinkHistory. false marks the query as not needing a transaction.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"DrinkHistory"}, new Callable<List<DrinkEntry>>() {
      @Override
      @NonNull
      public List<DrinkEntry> call() throws Exception {
        // Each run reuses the statement with the bounds fixed above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // The list is presized to the row count. An empty range yields an empty list, which is
          // still emitted.
          final List<DrinkEntry> _result = new ArrayList<DrinkEntry>(_cursor.getCount());
          // moveToNext starts before the first row, so every row including the first is read. Rows
          // come in whatever order SQLite returns them, because the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final DrinkEntry _item;
            final double _tmpSize;
            _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final double _tmpHydration;
            _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            final GregorianCalendar _tmpDate;
            _tmpDate = __calendarConverter.toCalendar(_tmp_2);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
            }
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the bound statement once the callable is collected. Until then, every run reuses the
      // bounds bound above.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of observeBetween, with the same inclusive bounds and NULL rule, returning one
   * list right away.
   */
  @Override
  public List<DrinkEntry> getBetween(final GregorianCalendar from, final GregorianCalendar to) {
    final String _sql = "\n            SELECT * FROM DrinkHistory WHERE date BETWEEN ? AND ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __calendarConverter.toTimestamp(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      // For example, rows with stored date values 100, 200 and 300 and bounds 100 and 200 give a
      // list of two entries, because BETWEEN includes both ends.
      final List<DrinkEntry> _result = new ArrayList<DrinkEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DrinkEntry _item;
        final double _tmpSize;
        _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
        final double _tmpHydration;
        _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        final GregorianCalendar _tmpDate;
        _tmpDate = __calendarConverter.toCalendar(_tmp_2);
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams every row and re-emits the full list whenever DrinkHistory changes.
   */
  @Override
  public Flowable<List<DrinkEntry>> observeAll() {
    final String _sql = "\n"
            + "           SELECT *\n"
            + "           FROM DrinkHistory\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each emission rebuilds the whole list from scratch, so its cost grows with the size of the
    // table.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"DrinkHistory"}, new Callable<List<DrinkEntry>>() {
      @Override
      @NonNull
      public List<DrinkEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final List<DrinkEntry> _result = new ArrayList<DrinkEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DrinkEntry _item;
            final double _tmpSize;
            _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final double _tmpHydration;
            _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final GregorianCalendar _tmpDate;
            _tmpDate = __calendarConverter.toCalendar(_tmp);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
            }
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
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
   * Blocking read of every row. An empty table gives an empty list, never null.
   */
  @Override
  public List<DrinkEntry> getAll() {
    final String _sql = "\n"
            + "           SELECT *\n"
            + "           FROM DrinkHistory\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final List<DrinkEntry> _result = new ArrayList<DrinkEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DrinkEntry _item;
        final double _tmpSize;
        _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
        final double _tmpHydration;
        _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
        final int _tmpIcon;
        _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final GregorianCalendar _tmpDate;
        _tmpDate = __calendarConverter.toCalendar(_tmp);
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _item = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams the sum of size for rows dated within the inclusive bounds, refreshed whenever
   * DrinkHistory changes.
   */
  @Override
  public Flowable<TotalAmount> observeTotalAmount(final GregorianCalendar start,
      final GregorianCalendar end) {
    final String _sql = "\n"
            + "            SELECT sum(size) as amount FROM DrinkHistory WHERE date BETWEEN ? AND ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __calendarConverter.toTimestamp(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"DrinkHistory"}, new Callable<TotalAmount>() {
      @Override
      @NonNull
      public TotalAmount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final TotalAmount _result;
          // An aggregate without GROUP BY returns exactly one row even when nothing matches, so
          // the null branch is not reached in practice. With no match the sum is NULL, which
          // getDouble reads as 0.
          if(_cursor.moveToFirst()) {
            final double _tmpAmount;
            // Index 0 is the only column, amount. For example, matching sizes of 250 and 330 give
            // 580.0.
            _tmpAmount = _cursor.getDouble(0);
            _result = new TotalAmount(_tmpAmount);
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
        // Released when the callable is collected, because every run of the stream reuses the
        // bound statement.
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of observeTotalAmount, with the same bounds and sum rules.
   */
  @Override
  public TotalAmount getTotalAmount(final GregorianCalendar start, final GregorianCalendar end) {
    final String _sql = "\n"
            + "            SELECT sum(size) as amount FROM DrinkHistory WHERE date BETWEEN ? AND ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __calendarConverter.toTimestamp(start);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __calendarConverter.toTimestamp(end);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final TotalAmount _result;
      if(_cursor.moveToFirst()) {
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(0);
        _result = new TotalAmount(_tmpAmount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams a list holding at most one row. With no ORDER BY, SQL does not fix which row that is.
   */
  @Override
  public Flowable<List<DrinkEntry>> observeFirst() {
    final String _sql = "\n"
            + "           SELECT *\n"
            + "           FROM DrinkHistory\n"
            + "           LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"DrinkHistory"}, new Callable<List<DrinkEntry>>() {
      @Override
      @NonNull
      public List<DrinkEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final List<DrinkEntry> _result = new ArrayList<DrinkEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DrinkEntry _item;
            final double _tmpSize;
            _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final double _tmpHydration;
            _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final GregorianCalendar _tmpDate;
            _tmpDate = __calendarConverter.toCalendar(_tmp);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
            }
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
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
   * Streams the row with the given localId and queries it again on every DrinkHistory change. IN
   * with a single placeholder acts as an equality test.
   */
  @Override
  public Flowable<DrinkEntry> getById(final long localId) {
    final String _sql = "\n"
            + "            SELECT * FROM DrinkHistory WHERE localId IN (?)\n"
            + "        ";
    // One argument, the id, bound once at call time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"DrinkHistory"}, new Callable<DrinkEntry>() {
      @Override
      @NonNull
      public DrinkEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHydration = CursorUtil.getColumnIndexOrThrow(_cursor, "hydration");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final DrinkEntry _result;
          // When no row matches, the callable returns null. createFlowable drops a null result
          // rather than emitting it, so a deleted row makes the stream go quiet instead of sending
          // null.
          if(_cursor.moveToFirst()) {
            final double _tmpSize;
            _tmpSize = _cursor.getDouble(_cursorIndexOfSize);
            final double _tmpHydration;
            _tmpHydration = _cursor.getDouble(_cursorIndexOfHydration);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final GregorianCalendar _tmpDate;
            _tmpDate = __calendarConverter.toCalendar(_tmp);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            final Long _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
            }
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _result = new DrinkEntry(_tmpLocalId,_tmpSize,_tmpHydration,_tmpIcon,_tmpColor,_tmpDate,_tmpTypeName,_tmpTypeId);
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
        // Frees the statement holding the bound id once the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, because this class creates its calendar converter itself and none has
   * to be supplied from outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
