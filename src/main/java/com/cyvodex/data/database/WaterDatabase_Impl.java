/*
 * Defines the SQLite schema for eight tables (drinks, drink types, drink history, notification
 * schedules, daily targets, badges, badge progress and challenges), checks that schema on open,
 * and hands out eight lazily created DAOs. createOpenHelper wraps a RoomOpenHelper delegate whose
 * callbacks create, drop, open and validate the tables; onOpen stores the connection and starts
 * invalidation tracking before any DAO query runs. createInvalidationTracker lists the same eight
 * tables, so writes through the DAOs can notify observers of those tables. The DAO getters share
 * this instance's monitor for their one-time creation. clearAllTables empties every table in a
 * single transaction.
 */
package com.cyvodex.data.database;

import com.cyvodex.ad.BadgeDao;
import com.cyvodex.ad.BadgeDaoImpl;
import com.cyvodex.ad.BadgeProgressDao;
import com.cyvodex.ad.BadgeProgressDao2;
import com.cyvodex.ad.ChallengeDao;
import com.cyvodex.ad.ChallengeDaoImpl;
import com.cyvodex.ad.DailyTargetHistoryDao;
import com.cyvodex.ad.DailyTargetHistoryDaoImpl;
import com.cyvodex.ad.DrinkDao;
import com.cyvodex.ad.DrinkDaoImpl;
import com.cyvodex.ad.DrinkHistoryDao;
import com.cyvodex.ad.DrinkHistoryDaoImpl;
import com.cyvodex.ad.DrinkTypeDao;
import com.cyvodex.ad.DrinkTypeDao_Impl;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.cyvodex.ad.ManualNotificationDao;
import androidx.room.util.TableInfo;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends WaterDatabase and implements the RoomDatabase hooks for schema setup, validation, change
 * tracking, clearing and DAO access; the annotation silences unchecked-cast and deprecated-API
 * warnings raised by these calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterDatabase_Impl extends WaterDatabase {
  // Cache for drinkTypeDao(); null until the first call. It is volatile so that a reference
  // written inside the synchronized block is seen by threads taking the unsynchronized fast path.
  public volatile DrinkTypeDao drinkTypeDao;

  public volatile DrinkHistoryDao drinkHistoryDao;

  public volatile DrinkDao drinkDao;

  // Filled by constructing ManualNotificationDao itself with this database, unlike the other
  // caches, which hold a separate implementation class.
  public volatile ManualNotificationDao manualNotificationDao;

  public volatile DailyTargetHistoryDao dailyTargetHistoryDao;

  public volatile BadgeDao badgeDao;

  // Filled with a BadgeProgressDao2 built on this database the first time badgeProgressDao() runs.
  public volatile BadgeProgressDao badgeProgressDao;

  public volatile ChallengeDao challengeDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 5. The first string after the delegate is the same one
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // against these strings on open. A schema change must therefore update both places together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Creates all tables and indices and stores the schema identity hash
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drink.type must match an existing DrinkType.typeId. CASCADE means deleting type 3
        // removes every Drink whose type is 3, and changing typeId 3 to 4 rewrites those Drink
        // rows to 4, once foreign keys are enabled in onOpen.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Drink` (`icon` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sizeML` INTEGER NOT NULL, `sizeOZ` REAL NOT NULL, `isCustom` INTEGER NOT NULL, `lastDrinkingDate` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`type`) REFERENCES `DrinkType`(`typeId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Index on the child key, so cascades triggered by a DrinkType change look up matching
        // Drink rows by index instead of scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Drink_type` ON `Drink` (`type`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DrinkType` (`typeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT, `color` TEXT NOT NULL, `hydration` REAL NOT NULL, `custom` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index on typeId is what lets Drink reference it as a foreign-key parent,
        // because SQLite requires the parent columns to be unique. A second DrinkType row with the
        // same typeId is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DrinkType_typeId` ON `DrinkType` (`typeId`)");
        // History rows copy size, hydration, icon, color and typeName, and keep a nullable typeId
        // with no foreign key. A logged drink therefore stays intact after its DrinkType is
        // deleted or changed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DrinkHistory` (`size` REAL NOT NULL, `hydration` REAL NOT NULL, `icon` INTEGER NOT NULL, `color` TEXT NOT NULL, `date` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `typeId` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per reminder: a time value plus an on switch and seven per-weekday flags, each
        // stored as an INTEGER 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ManualNotification` (`minutesInMillis` INTEGER NOT NULL, `isOn` INTEGER NOT NULL, `isMonday` INTEGER NOT NULL, `isTuesday` INTEGER NOT NULL, `isWednesday` INTEGER NOT NULL, `isThursday` INTEGER NOT NULL, `isFriday` INTEGER NOT NULL, `isSaturday` INTEGER NOT NULL, `isSunday` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DailyTargetHistory` (`dailyTarget` REAL NOT NULL, `userMeasurementSystem` INTEGER NOT NULL, `date` INTEGER NOT NULL, `daysSinceEpoch` INTEGER NOT NULL, `weatherType` INTEGER NOT NULL, `lifestyleType` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Allows at most one daily-target row per daysSinceEpoch value. Inserting a second row for
        // the same day violates this index, unless the DAO's conflict strategy replaces or ignores
        // it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DailyTargetHistory_daysSinceEpoch` ON `DailyTargetHistory` (`daysSinceEpoch`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Badges` (`badgeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, `pointsToAcquire` TEXT NOT NULL, `isSingleProgress` INTEGER NOT NULL, `trigger` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // badgeId must be unique, both to identify a badge and to serve as the foreign-key parent
        // for BadgesProgress.relatedBadgeId.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Badges_badgeId` ON `Badges` (`badgeId`)");
        // relatedBadgeId is nullable, and SQLite does not check a null child key. With NO ACTION,
        // while foreign keys are on, a Badges row still referenced here cannot be deleted, and its
        // badgeId cannot be changed, without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BadgesProgress` (`relatedBadgeId` INTEGER, `currentPoints` INTEGER NOT NULL, `previousPoints` INTEGER NOT NULL, `lastCheck` INTEGER NOT NULL, `isAcquired` INTEGER NOT NULL, `wasShown` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`relatedBadgeId`) REFERENCES `Badges`(`badgeId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_BadgesProgress_relatedBadgeId` ON `BadgesProgress` (`relatedBadgeId`)");
        // state is stored as TEXT and startDate as INTEGER. The unique index below rejects
        // duplicate challengeId values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Challenge` (`challengeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, `daysToAcquire` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `wasShown` INTEGER NOT NULL, `state` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Challenge_challengeId` ON `Challenge` (`challengeId`)");
        // The master table holds a single row under a fixed id. INSERT OR REPLACE keeps it at one
        // row if creation runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '898ffb72f4ed04d4cf486ef7d86625d6')");
      }

      // Drops all tables and notifies the registered database callbacks
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Drink`");
        db.execSQL("DROP TABLE IF EXISTS `DrinkType`");
        db.execSQL("DROP TABLE IF EXISTS `DrinkHistory`");
        db.execSQL("DROP TABLE IF EXISTS `ManualNotification`");
        db.execSQL("DROP TABLE IF EXISTS `DailyTargetHistory`");
        db.execSQL("DROP TABLE IF EXISTS `Badges`");
        db.execSQL("DROP TABLE IF EXISTS `BadgesProgress`");
        db.execSQL("DROP TABLE IF EXISTS `Challenge`");
        // Callbacks are told about the destructive migration only after all eight tables are gone.
        // A null callback list means none were registered, so the loop is skipped.
        List<? extends RoomDatabase.Callback> _callbacks = WaterDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Reached after the tables exist, so each registered callback's onCreate can already write
        // into the new schema.
        List<? extends RoomDatabase.Callback> _callbacks = WaterDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Keeps the opened database, enables foreign keys and initialises change tracking
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored first, so the invalidation tracker and the onOpen callbacks
        // below work with the database that was just opened.
        WaterDatabase_Impl.this.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking state for the tables listed in createInvalidationTracker, on this
        // connection.
        WaterDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = WaterDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // No work is needed before migrations for this schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers after a migration; the delegate recreates
        // any it needs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the schema found on disk with the one the entities expect
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Capacity 7 matches Drink's seven columns. Each Column gives name, affinity, not-null
        // flag, primary-key position (0 means not part of the key), default value (none) and a
        // source flag.
        final HashMap<String, TableInfo.Column> _columnsDrink = new HashMap<String, TableInfo.Column>(7);
        _columnsDrink.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("sizeML", new TableInfo.Column("sizeML", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("sizeOZ", new TableInfo.Column("sizeOZ", "REAL", true, 0, null, 1));
        _columnsDrink.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("lastDrinkingDate", new TableInfo.Column("lastDrinkingDate", "INTEGER", true, 0, null, 1));
        // localId is the only primary-key column, at position 1. This matches INTEGER PRIMARY KEY
        // AUTOINCREMENT in createAllTables.
        _columnsDrink.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrink = new HashSet<TableInfo.ForeignKey>(1);
        // Expected foreign key: table, ON DELETE and ON UPDATE actions, then child and parent
        // column lists. Changing either action in the DDL without changing it here makes
        // validation fail.
        _foreignKeysDrink.add(new TableInfo.ForeignKey("DrinkType", "CASCADE", "CASCADE", Arrays.asList("type"), Arrays.asList("typeId")));
        final HashSet<TableInfo.Index> _indicesDrink = new HashSet<TableInfo.Index>(1);
        _indicesDrink.add(new TableInfo.Index("index_Drink_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final TableInfo _infoDrink = new TableInfo("Drink", _columnsDrink, _foreignKeysDrink, _indicesDrink);
        // Reads the live table's columns, foreign keys and indices from the opened file. For a
        // missing table the result has no columns, so the equals check below fails.
        final TableInfo _existingDrink = TableInfo.read(db, "Drink");
        // Validation stops at the first mismatching table, so any tables listed later are not
        // checked on that open.
        if (!_infoDrink.equals(_existingDrink)) {
          // The failure message names the table and its entity class, then prints the expected and
          // the found description, so the differing column or index can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "Drink(com.cyvodex.data.database.entity.DrinkEntity).\n"
                  + " Expected:\n" + _infoDrink + "\n"
                  + " Found:\n" + _existingDrink);
        }
        final HashMap<String, TableInfo.Column> _columnsDrinkType = new HashMap<String, TableInfo.Column>(7);
        _columnsDrinkType.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, 1));
        _columnsDrinkType.put("originalName", new TableInfo.Column("originalName", "TEXT", true, 0, null, 1));
        // Not-null is false here, so resourceKey may be null for drink types, unlike Badges and
        // Challenge, where it is required.
        _columnsDrinkType.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", false, 0, null, 1));
        _columnsDrinkType.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsDrinkType.put("hydration", new TableInfo.Column("hydration", "REAL", true, 0, null, 1));
        _columnsDrinkType.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsDrinkType.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrinkType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrinkType = new HashSet<TableInfo.Index>(1);
        _indicesDrinkType.add(new TableInfo.Index("index_DrinkType_typeId", true, Arrays.asList("typeId"), Arrays.asList("ASC")));
        final TableInfo _infoDrinkType = new TableInfo("DrinkType", _columnsDrinkType, _foreignKeysDrinkType, _indicesDrinkType);
        final TableInfo _existingDrinkType = TableInfo.read(db, "DrinkType");
        if (!_infoDrinkType.equals(_existingDrinkType)) {
          return new RoomOpenHelper.ValidationResult(false, "DrinkType(com.cyvodex.data.database.entity.DrinkTypeEntity).\n"
                  + " Expected:\n" + _infoDrinkType + "\n"
                  + " Found:\n" + _existingDrinkType);
        }
        final HashMap<String, TableInfo.Column> _columnsDrinkHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsDrinkHistory.put("size", new TableInfo.Column("size", "REAL", true, 0, null, 1));
        _columnsDrinkHistory.put("hydration", new TableInfo.Column("hydration", "REAL", true, 0, null, 1));
        _columnsDrinkHistory.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, 1));
        _columnsDrinkHistory.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsDrinkHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsDrinkHistory.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
        // typeId is nullable and has no foreign key or index, mirroring the DrinkHistory DDL.
        _columnsDrinkHistory.put("typeId", new TableInfo.Column("typeId", "INTEGER", false, 0, null, 1));
        _columnsDrinkHistory.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrinkHistory = new HashSet<TableInfo.ForeignKey>(0);
        // DrinkHistory declares no indices, so an index added to the table without being added
        // here makes validation fail.
        final HashSet<TableInfo.Index> _indicesDrinkHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrinkHistory = new TableInfo("DrinkHistory", _columnsDrinkHistory, _foreignKeysDrinkHistory, _indicesDrinkHistory);
        final TableInfo _existingDrinkHistory = TableInfo.read(db, "DrinkHistory");
        if (!_infoDrinkHistory.equals(_existingDrinkHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "DrinkHistory(com.cyvodex.data.database.entity.DrinkHistoryEntity).\n"
                  + " Expected:\n" + _infoDrinkHistory + "\n"
                  + " Found:\n" + _existingDrinkHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsManualNotification = new HashMap<String, TableInfo.Column>(10);
        _columnsManualNotification.put("minutesInMillis", new TableInfo.Column("minutesInMillis", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isOn", new TableInfo.Column("isOn", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isMonday", new TableInfo.Column("isMonday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isTuesday", new TableInfo.Column("isTuesday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isWednesday", new TableInfo.Column("isWednesday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isThursday", new TableInfo.Column("isThursday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isFriday", new TableInfo.Column("isFriday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isSaturday", new TableInfo.Column("isSaturday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isSunday", new TableInfo.Column("isSunday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManualNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManualNotification = new TableInfo("ManualNotification", _columnsManualNotification, _foreignKeysManualNotification, _indicesManualNotification);
        final TableInfo _existingManualNotification = TableInfo.read(db, "ManualNotification");
        if (!_infoManualNotification.equals(_existingManualNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualNotification(com.cyvodex.data.database.entity.ManualNotificationEntity).\n"
                  + " Expected:\n" + _infoManualNotification + "\n"
                  + " Found:\n" + _existingManualNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsDailyTargetHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsDailyTargetHistory.put("dailyTarget", new TableInfo.Column("dailyTarget", "REAL", true, 0, null, 1));
        _columnsDailyTargetHistory.put("userMeasurementSystem", new TableInfo.Column("userMeasurementSystem", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("daysSinceEpoch", new TableInfo.Column("daysSinceEpoch", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("weatherType", new TableInfo.Column("weatherType", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("lifestyleType", new TableInfo.Column("lifestyleType", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyTargetHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyTargetHistory = new HashSet<TableInfo.Index>(1);
        // Expected unique index on daysSinceEpoch. The true flag must match the UNIQUE in the DDL,
        // or the comparison fails.
        _indicesDailyTargetHistory.add(new TableInfo.Index("index_DailyTargetHistory_daysSinceEpoch", true, Arrays.asList("daysSinceEpoch"), Arrays.asList("ASC")));
        final TableInfo _infoDailyTargetHistory = new TableInfo("DailyTargetHistory", _columnsDailyTargetHistory, _foreignKeysDailyTargetHistory, _indicesDailyTargetHistory);
        final TableInfo _existingDailyTargetHistory = TableInfo.read(db, "DailyTargetHistory");
        if (!_infoDailyTargetHistory.equals(_existingDailyTargetHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "DailyTargetHistory(com.cyvodex.data.database.entity.DailyTargetHistoryEntity).\n"
                  + " Expected:\n" + _infoDailyTargetHistory + "\n"
                  + " Found:\n" + _existingDailyTargetHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsBadges = new HashMap<String, TableInfo.Column>(7);
        _columnsBadges.put("badgeId", new TableInfo.Column("badgeId", "INTEGER", true, 0, null, 1));
        _columnsBadges.put("originalName", new TableInfo.Column("originalName", "TEXT", true, 0, null, 1));
        _columnsBadges.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, 1));
        _columnsBadges.put("pointsToAcquire", new TableInfo.Column("pointsToAcquire", "TEXT", true, 0, null, 1));
        _columnsBadges.put("isSingleProgress", new TableInfo.Column("isSingleProgress", "INTEGER", true, 0, null, 1));
        _columnsBadges.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 0, null, 1));
        _columnsBadges.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadges = new HashSet<TableInfo.Index>(1);
        _indicesBadges.add(new TableInfo.Index("index_Badges_badgeId", true, Arrays.asList("badgeId"), Arrays.asList("ASC")));
        final TableInfo _infoBadges = new TableInfo("Badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
        final TableInfo _existingBadges = TableInfo.read(db, "Badges");
        if (!_infoBadges.equals(_existingBadges)) {
          return new RoomOpenHelper.ValidationResult(false, "Badges(com.cyvodex.data.database.entity.BadgeEntity).\n"
                  + " Expected:\n" + _infoBadges + "\n"
                  + " Found:\n" + _existingBadges);
        }
        final HashMap<String, TableInfo.Column> _columnsBadgesProgress = new HashMap<String, TableInfo.Column>(7);
        // relatedBadgeId is the one nullable column of BadgesProgress, matching the INTEGER column
        // without NOT NULL.
        _columnsBadgesProgress.put("relatedBadgeId", new TableInfo.Column("relatedBadgeId", "INTEGER", false, 0, null, 1));
        _columnsBadgesProgress.put("currentPoints", new TableInfo.Column("currentPoints", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("previousPoints", new TableInfo.Column("previousPoints", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("lastCheck", new TableInfo.Column("lastCheck", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("isAcquired", new TableInfo.Column("isAcquired", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("wasShown", new TableInfo.Column("wasShown", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgesProgress = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION for both delete and update, matching the FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysBadgesProgress.add(new TableInfo.ForeignKey("Badges", "NO ACTION", "NO ACTION", Arrays.asList("relatedBadgeId"), Arrays.asList("badgeId")));
        final HashSet<TableInfo.Index> _indicesBadgesProgress = new HashSet<TableInfo.Index>(1);
        _indicesBadgesProgress.add(new TableInfo.Index("index_BadgesProgress_relatedBadgeId", false, Arrays.asList("relatedBadgeId"), Arrays.asList("ASC")));
        final TableInfo _infoBadgesProgress = new TableInfo("BadgesProgress", _columnsBadgesProgress, _foreignKeysBadgesProgress, _indicesBadgesProgress);
        final TableInfo _existingBadgesProgress = TableInfo.read(db, "BadgesProgress");
        if (!_infoBadgesProgress.equals(_existingBadgesProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "BadgesProgress(com.cyvodex.data.database.entity.BadgeProgressEntity).\n"
                  + " Expected:\n" + _infoBadgesProgress + "\n"
                  + " Found:\n" + _existingBadgesProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsChallenge = new HashMap<String, TableInfo.Column>(8);
        _columnsChallenge.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("originalName", new TableInfo.Column("originalName", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("resourceKey", new TableInfo.Column("resourceKey", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("daysToAcquire", new TableInfo.Column("daysToAcquire", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("wasShown", new TableInfo.Column("wasShown", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallenge = new HashSet<TableInfo.Index>(1);
        _indicesChallenge.add(new TableInfo.Index("index_Challenge_challengeId", true, Arrays.asList("challengeId"), Arrays.asList("ASC")));
        final TableInfo _infoChallenge = new TableInfo("Challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
        final TableInfo _existingChallenge = TableInfo.read(db, "Challenge");
        if (!_infoChallenge.equals(_existingChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "Challenge(com.cyvodex.data.database.entity.ChallengeEntity).\n"
                  + " Expected:\n" + _infoChallenge + "\n"
                  + " Found:\n" + _existingChallenge);
        }
        // Reached only when all eight tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "898ffb72f4ed04d4cf486ef7d86625d6", "48133ff4d7d7cb01c0fcd14e047a15b1");
    // The helper configuration takes the context, the database name and the RoomOpenHelper above
    // as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the helper it creates can be swapped
    // without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These eight names must cover every table a DAO writes, or writes to a missing table would
    // not notify its observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Drink","DrinkType","DrinkHistory","ManualNotification","DailyTargetHistory","Badges","BadgesProgress","Challenge");
  }

  // Deletes the content of every table, then checkpoints and vacuums the database
  @Override
  public void clearAllTables() {
    // Blocks calls made from the main thread, because the deletes and the VACUUM below do blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so a failure rolls every table back rather than
      // leaving some emptied.
      super.beginTransaction();
      // Defers foreign-key checks to commit, so the order of the deletes cannot trip the Drink or
      // BadgesProgress constraints partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // DELETE does not reset AUTOINCREMENT counters. If the last Drink had localId 10, the next
      // insert after clearing gets 11.
      _db.execSQL("DELETE FROM `Drink`");
      _db.execSQL("DELETE FROM `DrinkType`");
      _db.execSQL("DELETE FROM `DrinkHistory`");
      _db.execSQL("DELETE FROM `ManualNotification`");
      _db.execSQL("DELETE FROM `DailyTargetHistory`");
      _db.execSQL("DELETE FROM `BadgesProgress`");
      _db.execSQL("DELETE FROM `Badges`");
      _db.execSQL("DELETE FROM `Challenge`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception. Without setTransactionSuccessful it rolls back, and the
      // checkpoint and vacuum still run before the exception propagates.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so the list is empty.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports, so Room can
    // check that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(DrinkTypeDao.class, DrinkTypeDao_Impl.getRequiredConverters());
    _result.put(DrinkHistoryDao.class, DrinkHistoryDaoImpl.getRequiredConverters());
    _result.put(DrinkDao.class, DrinkDaoImpl.getRequiredConverters());
    // ManualNotificationDao supplies its own empty list instead of an implementation class's
    // converter list.
    _result.put(ManualNotificationDao.class, ManualNotificationDao.emptyClassList());
    _result.put(DailyTargetHistoryDao.class, DailyTargetHistoryDaoImpl.getRequiredConverters());
    _result.put(BadgeDao.class, BadgeDaoImpl.getRequiredConverters());
    // BadgeProgressDao's converters come from BadgeProgressDao2, the same class that
    // badgeProgressDao() instantiates.
    _result.put(BadgeProgressDao.class, BadgeProgressDao2.getRequiredConverters());
    _result.put(ChallengeDao.class, ChallengeDaoImpl.getRequiredConverters());
    return _result;
  }

  @Override
  public DrinkTypeDao drinkTypeDao() {
    // Fast path without locking; the volatile read returns the instance once any thread has
    // published it.
    if (drinkTypeDao != null) {
      return drinkTypeDao;
    } else {
      // Re-checks under the database monitor, so two threads racing here still create only one
      // DrinkTypeDao_Impl. Every DAO getter locks the same monitor.
      synchronized(this) {
        if(drinkTypeDao == null) {
          drinkTypeDao = new DrinkTypeDao_Impl(this);
        }
        return drinkTypeDao;
      }
    }
  }

  @Override
  public DrinkHistoryDao drinkHistoryDao() {
    if (drinkHistoryDao != null) {
      return drinkHistoryDao;
    } else {
      synchronized(this) {
        if(drinkHistoryDao == null) {
          // The implementation is built with this database, which it uses for its queries and
          // change tracking.
          drinkHistoryDao = new DrinkHistoryDaoImpl(this);
        }
        return drinkHistoryDao;
      }
    }
  }

  @Override
  public DrinkDao drinkDao() {
    if (drinkDao != null) {
      return drinkDao;
    } else {
      synchronized(this) {
        if(drinkDao == null) {
          drinkDao = new DrinkDaoImpl(this);
        }
        return drinkDao;
      }
    }
  }

  @Override
  public ManualNotificationDao manualNotificationDao() {
    if (manualNotificationDao != null) {
      return manualNotificationDao;
    } else {
      synchronized(this) {
        if(manualNotificationDao == null) {
          // Same double-checked pattern, but the DAO type is constructed directly with this
          // database.
          manualNotificationDao = new ManualNotificationDao(this);
        }
        return manualNotificationDao;
      }
    }
  }

  @Override
  public DailyTargetHistoryDao dailyTargetHistoryDao() {
    if (dailyTargetHistoryDao != null) {
      return dailyTargetHistoryDao;
    } else {
      synchronized(this) {
        if(dailyTargetHistoryDao == null) {
          // Created once; later calls return the same DailyTargetHistoryDaoImpl without taking the
          // lock.
          dailyTargetHistoryDao = new DailyTargetHistoryDaoImpl(this);
        }
        return dailyTargetHistoryDao;
      }
    }
  }

  @Override
  public BadgeDao badgeDao() {
    if (badgeDao != null) {
      return badgeDao;
    } else {
      synchronized(this) {
        if(badgeDao == null) {
          // First caller under the lock builds BadgeDaoImpl; later callers read the volatile
          // field.
          badgeDao = new BadgeDaoImpl(this);
        }
        return badgeDao;
      }
    }
  }

  @Override
  public BadgeProgressDao badgeProgressDao() {
    if (badgeProgressDao != null) {
      return badgeProgressDao;
    } else {
      synchronized(this) {
        if(badgeProgressDao == null) {
          // The BadgeProgressDao field is filled with a BadgeProgressDao2 bound to this database.
          badgeProgressDao = new BadgeProgressDao2(this);
        }
        return badgeProgressDao;
      }
    }
  }

  @Override
  public ChallengeDao challengeDao() {
    if (challengeDao != null) {
      return challengeDao;
    } else {
      synchronized(this) {
        if(challengeDao == null) {
          // Last of the eight lazy getters. The returned ChallengeDaoImpl lives as long as this
          // database instance.
          challengeDao = new ChallengeDaoImpl(this);
        }
        return challengeDao;
      }
    }
  }
}
