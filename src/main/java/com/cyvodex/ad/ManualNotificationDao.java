package com.cyvodex.ad;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes rows of the ManualNotification table. Every write method follows the same
 * shape: d(), then e(), then the adapter call, then Q() only after the adapter returns normally.
 * k() sits in finally, so it runs even when the adapter throws.
 */
public final class ManualNotificationDao implements ManualNotificationDaoApi {
  public final se3 database;

  public final tJ0<ManualNotificationEntity> insertAdapter;

  public final qJ0<ManualNotificationEntity> deleteAdapter;

  public final qJ0<ManualNotificationEntity> updateAdapter;

  public final sC3 deleteAllAdapter;

  public ManualNotificationDao(@os2 final se3 database) {
    this.database = database;
    this.insertAdapter = new tJ0<ManualNotificationEntity>(database) {
      @Override
      @os2
      public String e() {
        // nullif(?, 0) binds a localId of 0 as NULL, so an entity whose localId is 0 never writes
        // the literal key 0.
        return "INSERT OR REPLACE INTO `ManualNotification` (`minutesInMillis`,`isOn`,`isMonday`,`isTuesday`,`isWednesday`,`isThursday`,`isFriday`,`isSaturday`,`isSunday`,`localId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Bind indices follow the column list in the INSERT text, so reordering columns there means
      // renumbering here.
      @Override
      public void i(@os2 final QU3 statement,
          @os2 final ManualNotificationEntity entity) {
        statement.Y0(1, entity.getMinutesInMillis());
        final int _tmp;
        // Booleans are stored as 1 or 0.
        _tmp = entity.isOn() ? 1 : 0;
        statement.Y0(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMonday() ? 1 : 0;
        statement.Y0(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isTuesday() ? 1 : 0;
        statement.Y0(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isWednesday() ? 1 : 0;
        statement.Y0(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isThursday() ? 1 : 0;
        statement.Y0(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isFriday() ? 1 : 0;
        statement.Y0(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isSaturday() ? 1 : 0;
        statement.Y0(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isSunday() ? 1 : 0;
        statement.Y0(9, _tmp_7);
        // localId is parameter 10, the one wrapped in nullif.
        statement.Y0(10, entity.getLocalId());
      }
    };
    this.deleteAdapter = new qJ0<ManualNotificationEntity>(database) {
      @Override
      @os2
      public String e() {
        // Only localId is compared; the other fields of the entity are ignored when deleting.
        return "DELETE FROM `ManualNotification` WHERE `localId` = ?";
      }

      @Override
      public void i(@os2 final QU3 statement,
          @os2 final ManualNotificationEntity entity) {
        statement.Y0(1, entity.getLocalId());
      }
    };
    this.updateAdapter = new qJ0<ManualNotificationEntity>(database) {
      @Override
      @os2
      public String e() {
        // With OR REPLACE, if the new values collide with a uniqueness constraint on another row,
        // SQLite deletes that other row instead of failing.
        return "UPDATE OR REPLACE `ManualNotification` SET `minutesInMillis` = ?,`isOn` = ?,`isMonday` = ?,`isTuesday` = ?,`isWednesday` = ?,`isThursday` = ?,`isFriday` = ?,`isSaturday` = ?,`isSunday` = ?,`localId` = ? WHERE `localId` = ?";
      }

      @Override
      public void i(@os2 final QU3 statement,
          @os2 final ManualNotificationEntity entity) {
        statement.Y0(1, entity.getMinutesInMillis());
        final int _tmp;
        _tmp = entity.isOn() ? 1 : 0;
        statement.Y0(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isMonday() ? 1 : 0;
        statement.Y0(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isTuesday() ? 1 : 0;
        statement.Y0(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isWednesday() ? 1 : 0;
        statement.Y0(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isThursday() ? 1 : 0;
        statement.Y0(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isFriday() ? 1 : 0;
        statement.Y0(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.isSaturday() ? 1 : 0;
        statement.Y0(8, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isSunday() ? 1 : 0;
        statement.Y0(9, _tmp_7);
        // Parameters 10 and 11 both take the same localId, so the key is rewritten with its own
        // value. An entity whose localId matches no row changes nothing.
        statement.Y0(10, entity.getLocalId());
        statement.Y0(11, entity.getLocalId());
      }
    };
    this.deleteAllAdapter = new sC3(database) {
      @Override
      @os2
      public String e() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "\n"
                + "           DELETE FROM ManualNotification\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public long insertItem(final ManualNotificationEntity item) {
    database.d();
    database.e();
    try {
      final long _result = insertAdapter.m(item);
      database.Q();
      return _result;
    } finally {
      database.k();
    }
  }

  @Override
  public List<Long> insertItems(final ManualNotificationEntity... items) {
    database.d();
    database.e();
    try {
      final List<Long> _result = insertAdapter.s(items);
      database.Q();
      return _result;
    } finally {
      database.k();
    }
  }

  @Override
  public List<Long> insertList(final List<? extends ManualNotificationEntity> items) {
    database.d();
    database.e();
    try {
      final List<Long> _result = insertAdapter.r(items);
      database.Q();
      return _result;
    } finally {
      database.k();
    }
  }

  @Override
  public void deleteItem(final ManualNotificationEntity item) {
    database.d();
    database.e();
    try {
      deleteAdapter.j(item);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void deleteItems(final ManualNotificationEntity... items) {
    database.d();
    database.e();
    try {
      deleteAdapter.l(items);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void deleteList(final List<? extends ManualNotificationEntity> items) {
    database.d();
    database.e();
    try {
      deleteAdapter.k(items);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void updateItem(final ManualNotificationEntity item) {
    database.d();
    database.e();
    try {
      updateAdapter.j(item);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void updateItems(final ManualNotificationEntity... items) {
    database.d();
    database.e();
    try {
      updateAdapter.l(items);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void updateList(final List<? extends ManualNotificationEntity> items) {
    database.d();
    database.e();
    try {
      updateAdapter.k(items);
      database.Q();
    } finally {
      database.k();
    }
  }

  @Override
  public void deleteAllRows() {
    database.d();
    // The statement is taken before e() and handed back through h() in the outer finally. It is
    // returned even if e() or O() throws.
    final QU3 _stmt = deleteAllAdapter.b();
    try {
      database.e();
      try {
        _stmt.O();
        database.Q();
      } finally {
        database.k();
      }
    } finally {
      deleteAllAdapter.h(_stmt);
    }
  }

  @Override
  public rv2<ManualNotification> observeById(final long notificationId) {
    final ve3 _statement = ve3.e("\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "           WHERE localId = ?\n"
            + "        ", 1);
    // The single placeholder is localId, bound at index 1.
    int _argIndex = 1;
    _statement.Y0(_argIndex, notificationId);
    // The array names the one table this query reads and must stay in step with the FROM clause.
    return androidx.room.h.d(database, false, new String[]{"ManualNotification"}, new Callable<ManualNotification>() {
      @Override
      @os2
      public ManualNotification call() throws Exception {
        final Cursor _cursor = ne0.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfMinutesInMillis = rc0.e(_cursor, "minutesInMillis");
          final int _cursorIndexOfIsOn = rc0.e(_cursor, "isOn");
          final int _cursorIndexOfIsMonday = rc0.e(_cursor, "isMonday");
          final int _cursorIndexOfIsTuesday = rc0.e(_cursor, "isTuesday");
          final int _cursorIndexOfIsWednesday = rc0.e(_cursor, "isWednesday");
          final int _cursorIndexOfIsThursday = rc0.e(_cursor, "isThursday");
          final int _cursorIndexOfIsFriday = rc0.e(_cursor, "isFriday");
          final int _cursorIndexOfIsSaturday = rc0.e(_cursor, "isSaturday");
          final int _cursorIndexOfIsSunday = rc0.e(_cursor, "isSunday");
          final int _cursorIndexOfLocalId = rc0.e(_cursor, "localId");
          final ManualNotification _result;
          // Only the first row is read. When no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpMinutesInMillis;
            _tmpMinutesInMillis = _cursor.getLong(_cursorIndexOfMinutesInMillis);
            final boolean _tmpIsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOn);
            // Any non-zero stored value reads back as true, not just 1.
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
            // The constructor takes localId first, which differs from the column order used in the
            // INSERT and UPDATE text.
            _result = new ManualNotification(_tmpLocalId,_tmpMinutesInMillis,_tmpIsOn,_tmpIsMonday,_tmpIsTuesday,_tmpIsWednesday,_tmpIsThursday,_tmpIsFriday,_tmpIsSaturday,_tmpIsSunday);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same statement is reused on every call(), so it is released only here and not after
      // each query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public rv2<List<ManualNotification>> observeAll(
      ) {
    final ve3 _statement = ve3.e("\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "        ", 0);
    return androidx.room.h.d(database, false, new String[]{"ManualNotification"}, new Callable<List<ManualNotification>>() {
      @Override
      @os2
      public List<ManualNotification> call() throws Exception {
        final Cursor _cursor = ne0.f(database, _statement, false, null);
        try {
          final int _cursorIndexOfMinutesInMillis = rc0.e(_cursor, "minutesInMillis");
          final int _cursorIndexOfIsOn = rc0.e(_cursor, "isOn");
          final int _cursorIndexOfIsMonday = rc0.e(_cursor, "isMonday");
          final int _cursorIndexOfIsTuesday = rc0.e(_cursor, "isTuesday");
          final int _cursorIndexOfIsWednesday = rc0.e(_cursor, "isWednesday");
          final int _cursorIndexOfIsThursday = rc0.e(_cursor, "isThursday");
          final int _cursorIndexOfIsFriday = rc0.e(_cursor, "isFriday");
          final int _cursorIndexOfIsSaturday = rc0.e(_cursor, "isSaturday");
          final int _cursorIndexOfIsSunday = rc0.e(_cursor, "isSunday");
          final int _cursorIndexOfLocalId = rc0.e(_cursor, "localId");
          // The capacity comes from the row count. An empty table yields an empty list, never
          // null.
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
        _statement.release();
      }
    });
  }

  /**
   * This runs on the calling thread. The statement is released in finally right after the cursor
   * closes, so it serves exactly one query.
   */
  @Override
  public List<ManualNotification> findAll() {
    final String _sql = "\n"
            + "           SELECT *\n"
            + "           FROM ManualNotification\n"
            + "        ";
    final ve3 _statement = ve3.e(_sql, 0);
    database.d();
    final Cursor _cursor = ne0.f(database, _statement, false, null);
    try {
      final int _cursorIndexOfMinutesInMillis = rc0.e(_cursor, "minutesInMillis");
      final int _cursorIndexOfIsOn = rc0.e(_cursor, "isOn");
      final int _cursorIndexOfIsMonday = rc0.e(_cursor, "isMonday");
      final int _cursorIndexOfIsTuesday = rc0.e(_cursor, "isTuesday");
      final int _cursorIndexOfIsWednesday = rc0.e(_cursor, "isWednesday");
      final int _cursorIndexOfIsThursday = rc0.e(_cursor, "isThursday");
      final int _cursorIndexOfIsFriday = rc0.e(_cursor, "isFriday");
      final int _cursorIndexOfIsSaturday = rc0.e(_cursor, "isSaturday");
      final int _cursorIndexOfIsSunday = rc0.e(_cursor, "isSunday");
      final int _cursorIndexOfLocalId = rc0.e(_cursor, "localId");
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
        _item = new ManualNotification(_tmpLocalId,_tmpMinutesInMillis,_tmpIsOn,_tmpIsMonday,_tmpIsTuesday,_tmpIsWednesday,_tmpIsThursday,_tmpIsFriday,_tmpIsSaturday,_tmpIsSunday);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collections.emptyList() is immutable, so adding to the returned list throws
   * UnsupportedOperationException.
   */
  @os2
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
