/*
 * Stores BadgeEntity rows in the Badges table through Room and reads them back, either alone or
 * paired with their BadgesProgress rows as BadgeWithProgress2 values. Each write opens a
 * transaction and hands the entity to one of three adapters built in the constructor, committing
 * only if the adapter returns normally. Reads map each cursor row to a BadgeEntity, using the
 * shared converters to turn stored strings back into points and trigger objects. Reads with
 * progress walk their cursor twice. The first pass gathers badge ids into a LongSparseArray, which
 * loadProgressForBadges fills, and the second builds results from the filled lists.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.Unit;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.cyvodex.domain.model.BadgePoints;
import com.cyvodex.domain.model.BadgeProgress;
import com.cyvodex.domain.model.Trigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one adapter per write kind and one reusable delete statement, all bound to the same
 * database, plus converter instances that reads and writes share.
 */
public final class BadgeDaoImpl implements BadgeDao {
  /**
   * Every transaction, query and change-tracked Flowable in this class runs against this database.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<BadgeEntity> insertAdapter;

  /**
   * Converts BadgePoints to and from the string stored in the pointsToAcquire column, on both the
   * bind path and the read path.
   */
  public final BadgePointsConverter badgePointsConverter = new BadgePointsConverter();

  /**
   * Converts Trigger to and from the string kept in the trigger column.
   */
  public final TriggerConverter triggerConverter = new TriggerConverter();

  /**
   * Used only while loading progress, to turn the nullable lastCheck number into a
   * GregorianCalendar.
   */
  public final CalendarConverter calendarConverter = new CalendarConverter();

  /**
   * Deletes match on localId alone, so the other fields of the passed entity play no part.
   */
  public final EntityDeletionOrUpdateAdapter<BadgeEntity> deleteAdapter;

  /**
   * Rewrites every column of the row whose localId equals the entity's localId.
   */
  public final EntityDeletionOrUpdateAdapter<BadgeEntity> updateAdapter;

  /**
   * Reusable statement for clearing the table; deleteAllBadges acquires it and releases it around
   * each use.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public BadgeDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BadgeEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key replace that row instead of
        // failing. nullif binds a localId of 0 as NULL, while a localId of 5 is bound as 5.
        return "INSERT OR REPLACE INTO `Badges` (`badgeId`,`originalName`,`resourceKey`,`pointsToAcquire`,`isSingleProgress`,`trigger`,`localId`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BadgeEntity entity) {
        // Parameters are bound 1 to 7 in the column order of the query above; changing either side
        // alone would store values in the wrong columns.
        statement.bindLong(1, entity.getBadgeId());
        // A null entity field becomes SQL NULL rather than a string.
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
        // The converter's string form is what gets stored, and a null from the converter becomes
        // SQL NULL.
        final String _tmp = badgePointsConverter.fromBadgePoints(entity.getPointsToAcquire());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp_1 = entity.isSingleProgress() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final String _tmp_2 = triggerConverter.fromTrigger(entity.getTrigger());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // Bound as a plain long; the nullif in the query is what turns 0 into NULL.
        statement.bindLong(7, entity.getLocalId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BadgeEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `Badges` WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BadgeEntity entity) {
        // Only localId is bound, which fills the single placeholder.
        statement.bindLong(1, entity.getLocalId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BadgeEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: if the new values clash with a uniqueness constraint held by a different
        // row, SQLite deletes that row so the update can succeed.
        return "UPDATE OR REPLACE `Badges` SET `badgeId` = ?,`originalName` = ?,`resourceKey` = ?,`pointsToAcquire` = ?,`isSingleProgress` = ?,`trigger` = ?,`localId` = ? WHERE `localId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BadgeEntity entity) {
        // Parameters 1 to 7 follow the same order as the insert, so both queries share one column
        // layout.
        statement.bindLong(1, entity.getBadgeId());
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
        final String _tmp = badgePointsConverter.fromBadgePoints(entity.getPointsToAcquire());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final int _tmp_1 = entity.isSingleProgress() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final String _tmp_2 = triggerConverter.fromTrigger(entity.getTrigger());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        statement.bindLong(7, entity.getLocalId());
        // localId is bound twice, as the value written at 7 and as the WHERE key at 8, so the row
        // keeps its own id.
        statement.bindLong(8, entity.getLocalId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in Badges is removed.
        final String _query = "\n"
            + "            DELETE FROM Badges\n"
            + "        ";
        return _query;
      }
    };
  }

  @Override
  public long insertAndReturnId(final BadgeEntity badge) {
    // Room check that throws if a blocking call is made from inside a suspending transaction; it
    // runs before any work starts.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row; with OR REPLACE this is the id of the
      // replacing row.
      final long _result = insertAdapter.insertAndReturnId(badge);
      // Marking success before endTransaction makes the transaction commit. If the insert throws,
      // this line is skipped and the finally block rolls the transaction back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertAndReturnIds(final List<? extends BadgeEntity> badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Yields one id per entity in list order. The whole list shares one transaction, so a
      // failure on any entity rolls back all of them.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(badges);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertArrayAndReturnIds(final BadgeEntity... badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Works like the list form but takes varargs; an empty array inserts nothing and returns an
      // empty list.
      final List<Long> _result = insertAdapter.insertAndReturnIdsList(badges);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final BadgeEntity badge) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is discarded here, so deleting an entity
      // that has no matching row is silent.
      deleteAdapter.handle(badge);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends BadgeEntity> badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity runs the same DELETE by localId in turn, all inside this one transaction.
      deleteAdapter.handleMultiple(badges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteArray(final BadgeEntity... badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(badges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final BadgeEntity badge) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Only the row with the entity's localId changes; a localId with no row updates nothing and
      // raises no error.
      updateAdapter.handle(badge);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends BadgeEntity> badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All updates share one transaction, so either all of them are committed or none are.
      updateAdapter.handleMultiple(badges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateArray(final BadgeEntity... badges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(badges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAllBadges() {
    database.assertNotSuspendingTransaction();
    // The statement comes from a shared pool; the outer finally returns it even when the
    // transaction fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The number of deleted rows is returned by this call and ignored.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<List<BadgeWithProgress2>> getAllBadgesWithProgress() {
    final String _sql = "\n"
        + "           SELECT * FROM Badges\n"
        + "        ";
    // Pooled query with no arguments; it stays acquired for the Flowable's life and is released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both tables, so a change to a badge or to any progress row re-runs call and emits a
    // fresh list. The false argument means the query is not wrapped in a transaction.
    return androidx.room.RxRoom.createFlowable(database, false, new String[] {"BadgesProgress","Badges"}, new Callable<List<BadgeWithProgress2>>() {
      @Override
      @NonNull
      public List<BadgeWithProgress2> call() throws Exception {
        // maybeCopy true lets Room copy the cursor into memory when it spans more than one window,
        // since this cursor is walked twice.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeId");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
          final int _cursorIndexOfPointsToAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToAcquire");
          final int _cursorIndexOfIsSingleProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleProgress");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Keyed by badgeId; each value starts empty and is filled in place by
          // loadProgressForBadges.
          final LongSparseArray<ArrayList<BadgeProgress>> _collectionBadgesProgress = new LongSparseArray<ArrayList<BadgeProgress>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBadgeId);
            // Duplicate badgeIds share one list, so every badge with that id later gets the same
            // list.
            if ( !_collectionBadgesProgress.containsKey(_tmpKey)) {
              _collectionBadgesProgress.put(_tmpKey, new ArrayList<BadgeProgress>());
            }
          }
          // Rewinds to before the first row; without this the second loop would see no rows.
          _cursor.moveToPosition(-1);
          // Must run before the second loop, which reads the filled lists.
          loadProgressForBadges(_collectionBadgesProgress);
          final List<BadgeWithProgress2> _result = new ArrayList<BadgeWithProgress2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpBadgeId;
            _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId);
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointsToAcquire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointsToAcquire);
            }
            final BadgePoints _tmpPointsToAcquire;
            // A null column value is passed to the converter as null.
            _tmpPointsToAcquire = badgePointsConverter.toBadgePoints(_tmp);
            final boolean _tmpIsSingleProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSingleProgress);
            // Any non-zero value reads as true.
            _tmpIsSingleProgress = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrigger);
            }
            final Trigger _tmpTrigger;
            _tmpTrigger = triggerConverter.toTrigger(_tmp_2);
            final BadgeEntity _item;
            // The constructor takes no localId, so it is set right after from its own column.
            _item = new BadgeEntity(_tmpBadgeId,_tmpOriginalName,_tmpResourceKey,_tmpPointsToAcquire,_tmpIsSingleProgress,_tmpTrigger);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
            final ArrayList<BadgeProgress> _tmpProgresses;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfBadgeId);
            // Always found, because the first loop added every badgeId of this cursor.
            _tmpProgresses = _collectionBadgesProgress.get(_tmpKey_1);
            final BadgeWithProgress2 _item_1;
            _item_1 = new BadgeWithProgress2(_item,_tmpProgresses);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is collected, because the Flowable may
      // call it again after each table change.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<BadgeEntity>> getAllBadges() {
    final String _sql = "\n"
        + "           SELECT * FROM Badges\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only Badges, so progress changes do not produce a new list.
    return androidx.room.RxRoom.createFlowable(database, false, new String[] {"Badges"}, new Callable<List<BadgeEntity>>() {
      @Override
      @NonNull
      public List<BadgeEntity> call() throws Exception {
        // maybeCopy is false because this cursor is read in a single pass.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeId");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
          final int _cursorIndexOfPointsToAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToAcquire");
          final int _cursorIndexOfIsSingleProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleProgress");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Sized to the row count; an empty table yields an empty list.
          final List<BadgeEntity> _result = new ArrayList<BadgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BadgeEntity _item;
            final long _tmpBadgeId;
            _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId);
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointsToAcquire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointsToAcquire);
            }
            final BadgePoints _tmpPointsToAcquire;
            _tmpPointsToAcquire = badgePointsConverter.toBadgePoints(_tmp);
            final boolean _tmpIsSingleProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSingleProgress);
            _tmpIsSingleProgress = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrigger);
            }
            final Trigger _tmpTrigger;
            _tmpTrigger = triggerConverter.toTrigger(_tmp_2);
            _item = new BadgeEntity(_tmpBadgeId,_tmpOriginalName,_tmpResourceKey,_tmpPointsToAcquire,_tmpIsSingleProgress,_tmpTrigger);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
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
  public BadgeWithProgress2 getBadgeWithProgress(final long badgeId) {
    final String _sql = "\n"
        + "           SELECT * FROM Badges WHERE badgeId = ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, badgeId);
    // Runs on the calling thread and blocks until both the query and the progress load finish.
    database.assertNotSuspendingTransaction();
    // maybeCopy true serves the same two-pass walk as in getAllBadgesWithProgress.
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeId");
      final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
      final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
      final int _cursorIndexOfPointsToAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToAcquire");
      final int _cursorIndexOfIsSingleProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleProgress");
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
      final LongSparseArray<ArrayList<BadgeProgress>> _collectionBadgesProgress = new LongSparseArray<ArrayList<BadgeProgress>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBadgeId);
        if ( !_collectionBadgesProgress.containsKey(_tmpKey)) {
          _collectionBadgesProgress.put(_tmpKey, new ArrayList<BadgeProgress>());
        }
      }
      _cursor.moveToPosition(-1);
      loadProgressForBadges(_collectionBadgesProgress);
      final BadgeWithProgress2 _result;
      // Only the first matching row becomes the result, and null is returned when no badge has
      // this id.
      if (_cursor.moveToFirst()) {
        final BadgeEntity _tmpBadge;
        final long _tmpBadgeId_1;
        _tmpBadgeId_1 = _cursor.getLong(_cursorIndexOfBadgeId);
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPointsToAcquire)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPointsToAcquire);
        }
        final BadgePoints _tmpPointsToAcquire;
        _tmpPointsToAcquire = badgePointsConverter.toBadgePoints(_tmp);
        final boolean _tmpIsSingleProgress;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSingleProgress);
        _tmpIsSingleProgress = _tmp_1 != 0;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTrigger)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTrigger);
        }
        final Trigger _tmpTrigger;
        _tmpTrigger = triggerConverter.toTrigger(_tmp_2);
        _tmpBadge = new BadgeEntity(_tmpBadgeId_1,_tmpOriginalName,_tmpResourceKey,_tmpPointsToAcquire,_tmpIsSingleProgress,_tmpTrigger);
        final long _tmpLocalId;
        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
        _tmpBadge.setLocalId(_tmpLocalId);
        final ArrayList<BadgeProgress> _tmpProgresses;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfBadgeId);
        _tmpProgresses = _collectionBadgesProgress.get(_tmpKey_1);
        _result = new BadgeWithProgress2(_tmpBadge,_tmpProgresses);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable queries, this one-shot query is released at once, together with the
      // cursor.
      _statement.release();
    }
  }

  @Override
  public Flowable<BadgeWithProgress2> observeBadgeWithProgress(final long badgeId) {
    final String _sql = "\n"
        + "           SELECT * FROM Badges WHERE badgeId = ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, badgeId);
    // RxRoom wraps call in a Maybe. When no badge matches and call returns null, that change
    // produces no emission rather than a null item.
    return androidx.room.RxRoom.createFlowable(database, false, new String[] {"BadgesProgress","Badges"}, new Callable<BadgeWithProgress2>() {
      @Override
      @NonNull
      public BadgeWithProgress2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeId");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
          final int _cursorIndexOfPointsToAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToAcquire");
          final int _cursorIndexOfIsSingleProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleProgress");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final LongSparseArray<ArrayList<BadgeProgress>> _collectionBadgesProgress = new LongSparseArray<ArrayList<BadgeProgress>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfBadgeId);
            if ( !_collectionBadgesProgress.containsKey(_tmpKey)) {
              _collectionBadgesProgress.put(_tmpKey, new ArrayList<BadgeProgress>());
            }
          }
          _cursor.moveToPosition(-1);
          loadProgressForBadges(_collectionBadgesProgress);
          final BadgeWithProgress2 _result;
          // Same first-row rule as getBadgeWithProgress.
          if (_cursor.moveToFirst()) {
            final BadgeEntity _tmpBadge;
            final long _tmpBadgeId;
            _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId);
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointsToAcquire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointsToAcquire);
            }
            final BadgePoints _tmpPointsToAcquire;
            _tmpPointsToAcquire = badgePointsConverter.toBadgePoints(_tmp);
            final boolean _tmpIsSingleProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSingleProgress);
            _tmpIsSingleProgress = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrigger);
            }
            final Trigger _tmpTrigger;
            _tmpTrigger = triggerConverter.toTrigger(_tmp_2);
            _tmpBadge = new BadgeEntity(_tmpBadgeId,_tmpOriginalName,_tmpResourceKey,_tmpPointsToAcquire,_tmpIsSingleProgress,_tmpTrigger);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _tmpBadge.setLocalId(_tmpLocalId);
            final ArrayList<BadgeProgress> _tmpProgresses;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfBadgeId);
            _tmpProgresses = _collectionBadgesProgress.get(_tmpKey_1);
            _result = new BadgeWithProgress2(_tmpBadge,_tmpProgresses);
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
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<BadgeEntity>> observeBadge(final long badgeId) {
    final String _sql = "\n"
        + "           SELECT * FROM Badges WHERE badgeId = ?\n"
        + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, badgeId);
    // createSingle runs the query once per subscription and does not watch the table, so later
    // changes are not delivered.
    return androidx.room.RxRoom.createSingle(new Callable<List<BadgeEntity>>() {
      @Override
      @Nullable
      public List<BadgeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeId");
          final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
          final int _cursorIndexOfResourceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceKey");
          final int _cursorIndexOfPointsToAcquire = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsToAcquire");
          final int _cursorIndexOfIsSingleProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleProgress");
          final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          // Holds every row with this badgeId, or is empty when there is none.
          final List<BadgeEntity> _result = new ArrayList<BadgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BadgeEntity _item;
            final long _tmpBadgeId;
            _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId);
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointsToAcquire)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointsToAcquire);
            }
            final BadgePoints _tmpPointsToAcquire;
            _tmpPointsToAcquire = badgePointsConverter.toBadgePoints(_tmp);
            final boolean _tmpIsSingleProgress;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSingleProgress);
            _tmpIsSingleProgress = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTrigger)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTrigger);
            }
            final Trigger _tmpTrigger;
            _tmpTrigger = triggerConverter.toTrigger(_tmp_2);
            _item = new BadgeEntity(_tmpBadgeId,_tmpOriginalName,_tmpResourceKey,_tmpPointsToAcquire,_tmpIsSingleProgress,_tmpTrigger);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            _item.setLocalId(_tmpLocalId);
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
   * Fills each list in the map with the BadgesProgress rows whose relatedBadgeId equals its key.
   * It adds to those lists in place and returns nothing.
   */
  public final void loadProgressForBadges(
      @NonNull final LongSparseArray<ArrayList<BadgeProgress>> map) {
    // An empty map runs no query, so an empty IN () list is never built.
    if (map.isEmpty()) {
      return;
    }
    // Too many keys for one query: load the progress in chunks.
    if (map.size() > 999) {
      final BadgeDaoImpl badgeDaoImpl = this;
      // RelationUtil splits the map into batches of up to 999 keys and calls this method for each
      // batch. The true flag keeps the batch values as the same list objects, so filling a batch
      // fills the caller's lists. For example, 2500 keys give queries of 999, 999 and 502 keys.
      RelationUtil.recursiveFetchLongSparseArray(map, true, (map_) -> {
        badgeDaoImpl.loadProgressForBadges(map_);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // This column order fixes the indexes 0 to 6 read below; reorder one and the other must
    // follow.
    _stringBuilder.append("SELECT `localId`,`relatedBadgeId`,`currentPoints`,`previousPoints`,`lastCheck`,`isAcquired`,`wasShown` FROM `BadgesProgress` WHERE `relatedBadgeId` IN (");
    final int _inputSize = map.size();
    // Adds one ? per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the map in ascending key order, and each key fills the next parameter starting
    // at 1.
    for (int i = 0; i < map.size(); i++) {
      final long _item = map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Single pass, so no cursor copy is requested.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _cursorIndexOfRelatedBadgeId = CursorUtil.getColumnIndex(_cursor, "relatedBadgeId");
      // Without a relatedBadgeId column nothing can be matched, so every list stays empty.
      if (_cursorIndexOfRelatedBadgeId == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_cursorIndexOfRelatedBadgeId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfRelatedBadgeId);
        }
        // Rows with a null relatedBadgeId belong to no badge and are skipped.
        if (_tmpKey != null) {
          final ArrayList<BadgeProgress> _tmpRelation = map.get(_tmpKey);
          // Only keys present in the map receive rows.
          if (_tmpRelation != null) {
            final BadgeProgress _item_1;
            final long _tmpLocalId;
            // Read by position, relying on the SELECT order above.
            _tmpLocalId = _cursor.getLong(0);
            final Long _tmpRelatedBadgeId;
            if (_cursor.isNull(1)) {
              _tmpRelatedBadgeId = null;
            } else {
              _tmpRelatedBadgeId = _cursor.getLong(1);
            }
            final int _tmpCurrentPoints;
            _tmpCurrentPoints = _cursor.getInt(2);
            final int _tmpPreviousPoints;
            _tmpPreviousPoints = _cursor.getInt(3);
            final Long _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(4);
            }
            final GregorianCalendar _tmpLastCheck;
            // A null lastCheck is passed on to the converter as null.
            _tmpLastCheck = calendarConverter.toCalendar(_tmp);
            final boolean _tmpIsAcquired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(5);
            _tmpIsAcquired = _tmp_1 != 0;
            final boolean _tmpWasShown;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(6);
            _tmpWasShown = _tmp_2 != 0;
            _item_1 = new BadgeProgress(_tmpLocalId,_tmpRelatedBadgeId,_tmpCurrentPoints,_tmpPreviousPoints,_tmpLastCheck,_tmpIsAcquired,_tmpWasShown);
            // Appends to the list held in the map, which is the list the caller's second pass
            // reads.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list, because the three converters are created as fields here and none has to
   * be supplied from outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
