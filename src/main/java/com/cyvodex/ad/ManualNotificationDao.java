/*
 * Room data access implementation for the ManualNotification table. Four statement adapters, built
 * once in the constructor, handle insert, delete-by-id, update and delete-all. Every write runs in
 * its own transaction, which commits only when setTransactionSuccessful is reached. Reads map each
 * row's ten columns into ManualNotification objects, either once through findAll or repeatedly
 * through RxRoom observables that re-run the query whenever the table changes. Boolean columns are
 * stored as 1 or 0 and read back with a nonzero check.
 */
package com.cyvodex.ad;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Observable;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ManualNotificationDao implements ManualNotificationDaoApi {
  /**
   * Shared by all adapters and methods; every write goes through its beginTransaction and
   * endTransaction pair.
   */
  public final RoomDatabase database;

  /**
   * Builds the INSERT OR REPLACE statement used by the three insert methods.
   */
  public final EntityInsertionAdapter<ManualNotificationEntity> insertAdapter;

  /**
   * Used by deleteItem, deleteItems and deleteList; it binds only localId.
   */
  public final EntityDeletionOrUpdateAdapter<ManualNotificationEntity> deleteAdapter;

  /**
   * Used by the three update methods; it binds all ten columns, plus localId again for the WHERE
   * clause.
   */
  public final EntityDeletionOrUpdateAdapter<ManualNotificationEntity> updateAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public ManualNotificationDao(@NonNull final RoomDatabase database) {
    this.database = database;
    // Columns bind in SQL order 1 to 10 with localId last; booleans become integers because SQLite
    // has no boolean type.
    this.insertAdapter = new EntityInsertionAdapter<ManualNotificationEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) binds a localId of 0 as NULL, which an INTEGER PRIMARY KEY column replaces
        // with a new rowid. INSERT OR REPLACE makes a non-zero localId that already exists
        // overwrite that row.
        return "INSERT OR REPLACE INTO `ManualNotification` (`minutesInMillis`,`isOn`,`isMonday`,`isTuesday`,`isWednesday`,`isThursday`,`isFriday`,`isSaturday`,`isSunday`,`localId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ManualNotificationEntity entity) {
        statement.bindLong(1, entity.getMinutesInMillis());
        final int _tmp;
        // isOn and the seven weekday flags are stored as 1 or 0; for example, isOn true and
        // isMonday false bind 1 and 0 at positions 2 and 3.
        _tmp = entity.isOn() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMonday() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isTuesday() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isWednesday() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isThursday() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isFriday() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isSaturday() ? 1 : 0;
        statement.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isSunday() ? 1 : 0;
        statement.bindLong(9, _tmp_7);
        statement.bindLong(10, entity.getLocalId());
      }
    };
    // Deletes by localId alone; the other fields of the passed entity are ignored.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ManualNotificationEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ManualNotification` WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ManualNotificationEntity entity) {
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ManualNotificationEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR REPLACE deletes any other row that would conflict with the new values instead
        // of failing the update.
        return "UPDATE OR REPLACE `ManualNotification` SET `minutesInMillis` = ?,`isOn` = ?,`isMonday` = ?,`isTuesday` = ?,`isWednesday` = ?,`isThursday` = ?,`isFriday` = ?,`isSaturday` = ?,`isSunday` = ?,`localId` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ManualNotificationEntity entity) {
        statement.bindLong(1, entity.getMinutesInMillis());
        final int _tmp;
        _tmp = entity.isOn() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMonday() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isTuesday() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isWednesday() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isThursday() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isFriday() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isSaturday() ? 1 : 0;
        statement.bindLong(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isSunday() ? 1 : 0;
        statement.bindLong(9, _tmp_7);
        // localId is bound twice: once as the new value at placeholder 10 and once in the WHERE
        // clause at 11. The key itself therefore stays unchanged, and rows are matched by the
        // entity's localId.
        statement.bindLong(10, entity.getLocalId());
        statement.bindLong(11, entity.getLocalId());
      }
    };
    // Shared statement for clearing the table; acquire and release in deleteAllRows let Room reuse
    // one compiled statement.
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The surrounding newlines and spaces are kept inside the SQL text and do not change its
        // meaning.
        final String _query = "\n"
                + "           DELETE FROM ManualNotification\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public long insertItem(final ManualNotificationEntity item) {
    // Room check that rejects this blocking call while a suspending transaction is in progress.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId yields the inserted row id.
      final long _result = insertAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only when setTransactionSuccessful ran; if the insert threw, this rolls it back
      // before the exception propagates.
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertItems(final ManualNotificationEntity... items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All items go in one transaction, so a failure on any item rolls back the ones before it.
      // Ids come back in the same order as items.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final List<? extends ManualNotificationEntity> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same all-or-nothing behavior as insertItems, for a List instead of an array.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteItem(final ManualNotificationEntity item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of deleted rows returned by handle is discarded; deleting an id that does not
      // exist raises no error.
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteItems(final ManualNotificationEntity... items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each item is deleted by its localId inside the same transaction, so either every delete
      // commits or none does.
      deleteAdapter.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<? extends ManualNotificationEntity> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // List form of deleteItems, with the same single-transaction behavior.
      deleteAdapter.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateItem(final ManualNotificationEntity item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Matches the row by the entity's localId; if no row has that id, nothing changes and no
      // error is raised.
      updateAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateItems(final ManualNotificationEntity... items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All updates share one transaction; one failure rolls back the whole batch.
      updateAdapter.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateList(final List<? extends ManualNotificationEntity> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // List form of updateItems, also in one transaction.
      updateAdapter.handleMultiple(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Unlike the entity writes, this uses a SharedSQLiteStatement that must be acquired and released
   * around each use.
   */
  @Override
  public void deleteAllRows() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the shared pool even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
    try {
      database.beginTransaction();
      try {
        // The affected-row count returned here is ignored.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public Observable<ManualNotification> observeById(final long notificationId) {
    // The query is acquired once per call and bound with the id, then reused by every re-run of
    // the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "           WHERE localId = ?\n"
            + "        ", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationId);
    // RxRoom re-runs the callable each time Room reports a change to the ManualNotification table,
    // so subscribers see fresh results after writes. The false argument means the query is not
    // wrapped in a transaction.
    return androidx.room.RxRoom.createObservable(database, false, new String[]{"ManualNotification"}, new Callable<ManualNotification>() {
      @Override
      @NonNull
      public ManualNotification call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name, so the SELECT * column order does not matter;
          // a missing column throws.
          final int _cursorIndexOfMinutesInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "minutesInMillis");
          final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
          final int _cursorIndexOfIsMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonday");
          final int _cursorIndexOfIsTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isTuesday");
          final int _cursorIndexOfIsWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isWednesday");
          final int _cursorIndexOfIsThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "isThursday");
          final int _cursorIndexOfIsFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriday");
          final int _cursorIndexOfIsSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaturday");
          final int _cursorIndexOfIsSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSunday");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final ManualNotification _result;
          // Only the first row is read; when no row matches, the callable returns null.
          if (_cursor.moveToFirst()) {
            final long _tmpMinutesInMillis;
            _tmpMinutesInMillis = _cursor.getLong(_cursorIndexOfMinutesInMillis);
            final boolean _tmpIsOn;
            final int _tmp;
            // Any nonzero stored integer reads back as true, not only 1.
            _tmp = _cursor.getInt(_cursorIndexOfIsOn);
            _tmpIsOn = _tmp != 0;
            final boolean _tmpIsMonday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMonday);
            _tmpIsMonday = _tmp_1 != 0;
            final boolean _tmpIsTuesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTuesday);
            _tmpIsTuesday = _tmp_2 != 0;
            final boolean _tmpIsWednesday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWednesday);
            _tmpIsWednesday = _tmp_3 != 0;
            final boolean _tmpIsThursday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsThursday);
            _tmpIsThursday = _tmp_4 != 0;
            final boolean _tmpIsFriday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriday);
            _tmpIsFriday = _tmp_5 != 0;
            final boolean _tmpIsSaturday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSaturday);
            _tmpIsSaturday = _tmp_6 != 0;
            final boolean _tmpIsSunday;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSunday);
            _tmpIsSunday = _tmp_7 != 0;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            // The constructor takes localId first, unlike the column order used in the SQL.
            _result = new ManualNotification(_tmpLocalId,_tmpMinutesInMillis,_tmpIsOn,_tmpIsMonday,_tmpIsTuesday,_tmpIsWednesday,_tmpIsThursday,_tmpIsFriday,_tmpIsSaturday,_tmpIsSunday);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every re-run, but the statement stays acquired for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the shared query only when this callable is garbage-collected, because the
        // observable may re-run it at any time until then.
        _statement.release();
      }
    });
  }

  /**
   * Emits the full table as a list on subscription and again after each change to
   * ManualNotification.
   */
  @Override
  public Observable<List<ManualNotification>> observeAll(
      ) {
    // There are no arguments to bind, hence the argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "        ", 0);
    return androidx.room.RxRoom.createObservable(database, false, new String[]{"ManualNotification"}, new Callable<List<ManualNotification>>() {
      @Override
      @NonNull
      public List<ManualNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are resolved once per query run, before iterating rows, rather than
          // once per row.
          final int _cursorIndexOfMinutesInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "minutesInMillis");
          final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
          final int _cursorIndexOfIsMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonday");
          final int _cursorIndexOfIsTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isTuesday");
          final int _cursorIndexOfIsWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isWednesday");
          final int _cursorIndexOfIsThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "isThursday");
          final int _cursorIndexOfIsFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriday");
          final int _cursorIndexOfIsSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaturday");
          final int _cursorIndexOfIsSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSunday");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Presized to the row count; an empty table yields an empty list rather than null.
          final List<ManualNotification> _result = new ArrayList<ManualNotification>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once,
          // including the first.
          while (_cursor.moveToNext()) {
            final ManualNotification _item;
            final long _tmpMinutesInMillis;
            _tmpMinutesInMillis = _cursor.getLong(_cursorIndexOfMinutesInMillis);
            final boolean _tmpIsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOn);
            _tmpIsOn = _tmp != 0;
            final boolean _tmpIsMonday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMonday);
            _tmpIsMonday = _tmp_1 != 0;
            final boolean _tmpIsTuesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTuesday);
            _tmpIsTuesday = _tmp_2 != 0;
            final boolean _tmpIsWednesday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWednesday);
            _tmpIsWednesday = _tmp_3 != 0;
            final boolean _tmpIsThursday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsThursday);
            _tmpIsThursday = _tmp_4 != 0;
            final boolean _tmpIsFriday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriday);
            _tmpIsFriday = _tmp_5 != 0;
            final boolean _tmpIsSaturday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSaturday);
            _tmpIsSaturday = _tmp_6 != 0;
            final boolean _tmpIsSunday;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSunday);
            _tmpIsSunday = _tmp_7 != 0;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item = new ManualNotification(_tmpLocalId,_tmpMinutesInMillis,_tmpIsOn,_tmpIsMonday,_tmpIsTuesday,_tmpIsWednesday,_tmpIsThursday,_tmpIsFriday,_tmpIsSaturday,_tmpIsSunday);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same late release as in observeById, tied to the lifetime of this callable.
        _statement.release();
      }
    });
  }

  @Override
  public List<ManualNotification> findAll() {
    // Blocking one-shot read; unlike observeAll, it releases the query right after use.
    final String _sql = "\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs on the caller's thread and returns a snapshot; later table changes are not reflected.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMinutesInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "minutesInMillis");
      final int _cursorIndexOfIsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isOn");
      final int _cursorIndexOfIsMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonday");
      final int _cursorIndexOfIsTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isTuesday");
      final int _cursorIndexOfIsWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "isWednesday");
      final int _cursorIndexOfIsThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "isThursday");
      final int _cursorIndexOfIsFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriday");
      final int _cursorIndexOfIsSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaturday");
      final int _cursorIndexOfIsSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "isSunday");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final List<ManualNotification> _result = new ArrayList<ManualNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ManualNotification _item;
        final long _tmpMinutesInMillis;
        _tmpMinutesInMillis = _cursor.getLong(_cursorIndexOfMinutesInMillis);
        final boolean _tmpIsOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOn);
        _tmpIsOn = _tmp != 0;
        final boolean _tmpIsMonday;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMonday);
        _tmpIsMonday = _tmp_1 != 0;
        final boolean _tmpIsTuesday;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTuesday);
        _tmpIsTuesday = _tmp_2 != 0;
        final boolean _tmpIsWednesday;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsWednesday);
        _tmpIsWednesday = _tmp_3 != 0;
        final boolean _tmpIsThursday;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsThursday);
        _tmpIsThursday = _tmp_4 != 0;
        final boolean _tmpIsFriday;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriday);
        _tmpIsFriday = _tmp_5 != 0;
        final boolean _tmpIsSaturday;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsSaturday);
        _tmpIsSaturday = _tmp_6 != 0;
        final boolean _tmpIsSunday;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSunday);
        _tmpIsSunday = _tmp_7 != 0;
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        // The mapping matches observeAll, so both reads build identical objects for the same rows.
        _item = new ManualNotification(_tmpLocalId,_tmpMinutesInMillis,_tmpIsOn,_tmpIsMonday,_tmpIsTuesday,_tmpIsWednesday,_tmpIsThursday,_tmpIsFriday,_tmpIsSaturday,_tmpIsSunday);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both resources even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
