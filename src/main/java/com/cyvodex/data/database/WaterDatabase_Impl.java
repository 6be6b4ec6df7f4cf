package com.cyvodex.data.database;

import com.cyvodex.ad.BadgeDao;
import com.cyvodex.ad.BadgeDaoImpl;
import com.cyvodex.ad.BadgeProgressDao;
import com.cyvodex.ad.BadgeProgressDaoImpl;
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
import com.cyvodex.ad.Ep;
import com.cyvodex.ad.LU3;
import com.cyvodex.ad.MU3;
import com.cyvodex.ad.ManualNotificationDao;
import com.cyvodex.ad.ManualNotificationDaoImpl;
import com.cyvodex.ad.dZ3;
import com.cyvodex.ad.fh2;
import com.cyvodex.ad.ne0;
import com.cyvodex.ad.os2;
import com.cyvodex.ad.se3;
import com.cyvodex.ad.ue3;
import com.cyvodex.ad.vh0;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database over the Drink, DrinkType, DrinkHistory, ManualNotification, DailyTargetHistory,
 * Badges, BadgesProgress and Challenge tables. It builds one DAO of each kind on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterDatabase_Impl extends WaterDatabase {
  // volatile is what lets the double-checked accessors below work: a thread that reads a non-null
  // field also sees the fully built DAO.
  public volatile DrinkTypeDao drinkTypeDao;

  public volatile DrinkHistoryDao drinkHistoryDao;

  public volatile DrinkDao drinkDao;

  public volatile ManualNotificationDao manualNotificationDao;

  public volatile DailyTargetHistoryDao dailyTargetHistoryDao;

  public volatile BadgeDao badgeDao;

  public volatile BadgeProgressDao badgeProgressDao;

  public volatile ChallengeDao challengeDao;

  // Returns what config.c builds from config.a, config.b and the open callback below, which
  // creates, drops and checks the eight tables.
  @Override
  @os2
  public MU3 j(@os2 final vh0 config) {
    // The first hash passed at the end of this constructor equals the one a stores in
    // room_master_table. A schema change has to update the CREATE statements, the expected tables
    // in g and this hash together.
    final ue3 _openCallback = new ue3(config, new ue3.b(5) {
      // Creates all tables and indices and stores the schema identity hash
      @Override
      public void a(@os2 final LU3 db) {
        // SQLite accepts a foreign key to a table that does not exist yet, so Drink can be created
        // before DrinkType. The reference is only checked when rows change.
        db.N1("CREATE TABLE IF NOT EXISTS `Drink` (`icon` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sizeML` INTEGER NOT NULL, `sizeOZ` REAL NOT NULL, `isCustom` INTEGER NOT NULL, `lastDrinkingDate` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`type`) REFERENCES `DrinkType`(`typeId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.N1("CREATE INDEX IF NOT EXISTS `index_Drink_type` ON `Drink` (`type`)");
        db.N1("CREATE TABLE IF NOT EXISTS `DrinkType` (`typeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT, `color` TEXT NOT NULL, `hydration` REAL NOT NULL, `custom` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This unique index is required, not just faster. SQLite needs the parent column of a
        // foreign key to be a primary key or uniquely indexed, otherwise statements on Drink fail
        // with a foreign key mismatch.
        db.N1("CREATE UNIQUE INDEX IF NOT EXISTS `index_DrinkType_typeId` ON `DrinkType` (`typeId`)");
        // DrinkHistory has no foreign key and copies name, color and hydration, with a nullable
        // typeId. Its rows are therefore left untouched when a DrinkType or Drink is deleted or
        // edited.
        db.N1("CREATE TABLE IF NOT EXISTS `DrinkHistory` (`size` REAL NOT NULL, `hydration` REAL NOT NULL, `icon` INTEGER NOT NULL, `color` TEXT NOT NULL, `date` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `typeId` INTEGER, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.N1("CREATE TABLE IF NOT EXISTS `ManualNotification` (`minutesInMillis` INTEGER NOT NULL, `isOn` INTEGER NOT NULL, `isMonday` INTEGER NOT NULL, `isTuesday` INTEGER NOT NULL, `isWednesday` INTEGER NOT NULL, `isThursday` INTEGER NOT NULL, `isFriday` INTEGER NOT NULL, `isSaturday` INTEGER NOT NULL, `isSunday` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.N1("CREATE TABLE IF NOT EXISTS `DailyTargetHistory` (`dailyTarget` REAL NOT NULL, `userMeasurementSystem` INTEGER NOT NULL, `date` INTEGER NOT NULL, `daysSinceEpoch` INTEGER NOT NULL, `weatherType` INTEGER NOT NULL, `lifestyleType` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // At most one row can exist per daysSinceEpoch value; a second insert for the same day
        // conflicts with this index.
        db.N1("CREATE UNIQUE INDEX IF NOT EXISTS `index_DailyTargetHistory_daysSinceEpoch` ON `DailyTargetHistory` (`daysSinceEpoch`)");
        db.N1("CREATE TABLE IF NOT EXISTS `Badges` (`badgeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, `pointsToAcquire` TEXT NOT NULL, `isSingleProgress` INTEGER NOT NULL, `trigger` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // As with DrinkType.typeId, badgeId must stay uniquely indexed because
        // BadgesProgress.relatedBadgeId references it.
        db.N1("CREATE UNIQUE INDEX IF NOT EXISTS `index_Badges_badgeId` ON `Badges` (`badgeId`)");
        // relatedBadgeId is nullable, and SQLite does not check a NULL child value, so a progress
        // row may have no badge. With NO ACTION, deleting or changing a badgeId that progress rows
        // still use fails once foreign keys are on.
        db.N1("CREATE TABLE IF NOT EXISTS `BadgesProgress` (`relatedBadgeId` INTEGER, `currentPoints` INTEGER NOT NULL, `previousPoints` INTEGER NOT NULL, `lastCheck` INTEGER NOT NULL, `isAcquired` INTEGER NOT NULL, `wasShown` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`relatedBadgeId`) REFERENCES `Badges`(`badgeId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.N1("CREATE INDEX IF NOT EXISTS `index_BadgesProgress_relatedBadgeId` ON `BadgesProgress` (`relatedBadgeId`)");
        db.N1("CREATE TABLE IF NOT EXISTS `Challenge` (`challengeId` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `resourceKey` TEXT NOT NULL, `daysToAcquire` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `wasShown` INTEGER NOT NULL, `state` TEXT NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.N1("CREATE UNIQUE INDEX IF NOT EXISTS `index_Challenge_challengeId` ON `Challenge` (`challengeId`)");
        db.N1("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps room_master_table at a single row, which OR REPLACE overwrites each
        // time the tables are created.
        db.N1("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '898ffb72f4ed04d4cf486ef7d86625d6')");
      }

      // Drops all tables and notifies the registered database callbacks
      @Override
      public void b(@os2 final LU3 db) {
        db.N1("DROP TABLE IF EXISTS `Drink`");
        db.N1("DROP TABLE IF EXISTS `DrinkType`");
        db.N1("DROP TABLE IF EXISTS `DrinkHistory`");
        db.N1("DROP TABLE IF EXISTS `ManualNotification`");
        db.N1("DROP TABLE IF EXISTS `DailyTargetHistory`");
        db.N1("DROP TABLE IF EXISTS `Badges`");
        db.N1("DROP TABLE IF EXISTS `BadgesProgress`");
        db.N1("DROP TABLE IF EXISTS `Challenge`");
        // A null callback list is skipped, so dropping tables works with no callbacks registered.
        List<? extends se3.b> _callbacks = WaterDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (se3.b _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void c(@os2 final LU3 db) {
        // Only forwards to the registered callbacks; a null list is skipped and nothing happens.
        List<? extends se3.b> _callbacks = WaterDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (se3.b _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      // Keeps the opened database, enables foreign keys and initialises change tracking
      @Override
      public void d(@os2 final LU3 db) {
        // The opened db is stored before D runs and before any callback fires, so both already see
        // it as the current database.
        WaterDatabase_Impl.this.a = db;
        // SQLite leaves foreign key enforcement off by default and the setting belongs to each
        // connection, so it is issued on every open. Without it, the CASCADE on Drink and the NO
        // ACTION on BadgesProgress are not applied.
        db.N1("PRAGMA foreign_keys = ON");
        WaterDatabase_Impl.this.D(db);
        List<? extends se3.b> _callbacks = WaterDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (se3.b _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(@os2 final LU3 db) {
      }

      @Override
      public void f(@os2 final LU3 db) {
        ne0.b(db);
      }

      // Compares the schema found on disk with the one the entities expect
      @Override
      @os2
      public ue3.c g(@os2 final LU3 db) {
        // Each expected table must mirror its CREATE statement in a, column by column. The third
        // argument is false exactly where NOT NULL is absent, and the fourth is 1 only on the
        // primary key. Foreign keys and indices must match as well.
        final HashMap<String, dZ3.a> _columnsDrink = new HashMap<String, dZ3.a>(7);
        _columnsDrink.put("icon", new dZ3.a("icon", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("type", new dZ3.a("type", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("sizeML", new dZ3.a("sizeML", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("sizeOZ", new dZ3.a("sizeOZ", "REAL", true, 0, null, 1));
        _columnsDrink.put("isCustom", new dZ3.a("isCustom", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("lastDrinkingDate", new dZ3.a("lastDrinkingDate", "INTEGER", true, 0, null, 1));
        _columnsDrink.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysDrink = new HashSet<dZ3.d>(1);
        _foreignKeysDrink.add(new dZ3.d("DrinkType", "CASCADE", "CASCADE", Arrays.asList("type"), Arrays.asList("typeId")));
        final HashSet<dZ3.f> _indicesDrink = new HashSet<dZ3.f>(1);
        _indicesDrink.add(new dZ3.f("index_Drink_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
        final dZ3 _infoDrink = new dZ3("Drink", _columnsDrink, _foreignKeysDrink, _indicesDrink);
        final dZ3 _existingDrink = dZ3.a(db, "Drink");
        // Checking stops at the first mismatch, so the message names one table only and the tables
        // after it are not compared.
        if (!_infoDrink.equals(_existingDrink)) {
          return new ue3.c(false, "Drink(com.cyvodex.data.database.entity.DrinkEntity).\n"
                  + " Expected:\n" + _infoDrink + "\n"
                  + " Found:\n" + _existingDrink);
        }
        final HashMap<String, dZ3.a> _columnsDrinkType = new HashMap<String, dZ3.a>(7);
        _columnsDrinkType.put("typeId", new dZ3.a("typeId", "INTEGER", true, 0, null, 1));
        _columnsDrinkType.put("originalName", new dZ3.a("originalName", "TEXT", true, 0, null, 1));
        _columnsDrinkType.put("resourceKey", new dZ3.a("resourceKey", "TEXT", false, 0, null, 1));
        _columnsDrinkType.put("color", new dZ3.a("color", "TEXT", true, 0, null, 1));
        _columnsDrinkType.put("hydration", new dZ3.a("hydration", "REAL", true, 0, null, 1));
        _columnsDrinkType.put("custom", new dZ3.a("custom", "INTEGER", true, 0, null, 1));
        _columnsDrinkType.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysDrinkType = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesDrinkType = new HashSet<dZ3.f>(1);
        _indicesDrinkType.add(new dZ3.f("index_DrinkType_typeId", true, Arrays.asList("typeId"), Arrays.asList("ASC")));
        final dZ3 _infoDrinkType = new dZ3("DrinkType", _columnsDrinkType, _foreignKeysDrinkType, _indicesDrinkType);
        final dZ3 _existingDrinkType = dZ3.a(db, "DrinkType");
        if (!_infoDrinkType.equals(_existingDrinkType)) {
          return new ue3.c(false, "DrinkType(com.cyvodex.data.database.entity.DrinkTypeEntity).\n"
                  + " Expected:\n" + _infoDrinkType + "\n"
                  + " Found:\n" + _existingDrinkType);
        }
        final HashMap<String, dZ3.a> _columnsDrinkHistory = new HashMap<String, dZ3.a>(8);
        _columnsDrinkHistory.put("size", new dZ3.a("size", "REAL", true, 0, null, 1));
        _columnsDrinkHistory.put("hydration", new dZ3.a("hydration", "REAL", true, 0, null, 1));
        _columnsDrinkHistory.put("icon", new dZ3.a("icon", "INTEGER", true, 0, null, 1));
        _columnsDrinkHistory.put("color", new dZ3.a("color", "TEXT", true, 0, null, 1));
        _columnsDrinkHistory.put("date", new dZ3.a("date", "INTEGER", true, 0, null, 1));
        _columnsDrinkHistory.put("typeName", new dZ3.a("typeName", "TEXT", true, 0, null, 1));
        _columnsDrinkHistory.put("typeId", new dZ3.a("typeId", "INTEGER", false, 0, null, 1));
        _columnsDrinkHistory.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysDrinkHistory = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesDrinkHistory = new HashSet<dZ3.f>(0);
        final dZ3 _infoDrinkHistory = new dZ3("DrinkHistory", _columnsDrinkHistory, _foreignKeysDrinkHistory, _indicesDrinkHistory);
        final dZ3 _existingDrinkHistory = dZ3.a(db, "DrinkHistory");
        if (!_infoDrinkHistory.equals(_existingDrinkHistory)) {
          return new ue3.c(false, "DrinkHistory(com.cyvodex.data.database.entity.DrinkHistoryEntity).\n"
                  + " Expected:\n" + _infoDrinkHistory + "\n"
                  + " Found:\n" + _existingDrinkHistory);
        }
        final HashMap<String, dZ3.a> _columnsManualNotification = new HashMap<String, dZ3.a>(10);
        _columnsManualNotification.put("minutesInMillis", new dZ3.a("minutesInMillis", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isOn", new dZ3.a("isOn", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isMonday", new dZ3.a("isMonday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isTuesday", new dZ3.a("isTuesday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isWednesday", new dZ3.a("isWednesday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isThursday", new dZ3.a("isThursday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isFriday", new dZ3.a("isFriday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isSaturday", new dZ3.a("isSaturday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("isSunday", new dZ3.a("isSunday", "INTEGER", true, 0, null, 1));
        _columnsManualNotification.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysManualNotification = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesManualNotification = new HashSet<dZ3.f>(0);
        final dZ3 _infoManualNotification = new dZ3("ManualNotification", _columnsManualNotification, _foreignKeysManualNotification, _indicesManualNotification);
        final dZ3 _existingManualNotification = dZ3.a(db, "ManualNotification");
        if (!_infoManualNotification.equals(_existingManualNotification)) {
          return new ue3.c(false, "ManualNotification(com.cyvodex.data.database.entity.ManualNotificationEntity).\n"
                  + " Expected:\n" + _infoManualNotification + "\n"
                  + " Found:\n" + _existingManualNotification);
        }
        final HashMap<String, dZ3.a> _columnsDailyTargetHistory = new HashMap<String, dZ3.a>(7);
        _columnsDailyTargetHistory.put("dailyTarget", new dZ3.a("dailyTarget", "REAL", true, 0, null, 1));
        _columnsDailyTargetHistory.put("userMeasurementSystem", new dZ3.a("userMeasurementSystem", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("date", new dZ3.a("date", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("daysSinceEpoch", new dZ3.a("daysSinceEpoch", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("weatherType", new dZ3.a("weatherType", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("lifestyleType", new dZ3.a("lifestyleType", "INTEGER", true, 0, null, 1));
        _columnsDailyTargetHistory.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysDailyTargetHistory = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesDailyTargetHistory = new HashSet<dZ3.f>(1);
        _indicesDailyTargetHistory.add(new dZ3.f("index_DailyTargetHistory_daysSinceEpoch", true, Arrays.asList("daysSinceEpoch"), Arrays.asList("ASC")));
        final dZ3 _infoDailyTargetHistory = new dZ3("DailyTargetHistory", _columnsDailyTargetHistory, _foreignKeysDailyTargetHistory, _indicesDailyTargetHistory);
        final dZ3 _existingDailyTargetHistory = dZ3.a(db, "DailyTargetHistory");
        if (!_infoDailyTargetHistory.equals(_existingDailyTargetHistory)) {
          return new ue3.c(false, "DailyTargetHistory(com.cyvodex.data.database.entity.DailyTargetHistoryEntity).\n"
                  + " Expected:\n" + _infoDailyTargetHistory + "\n"
                  + " Found:\n" + _existingDailyTargetHistory);
        }
        final HashMap<String, dZ3.a> _columnsBadges = new HashMap<String, dZ3.a>(7);
        _columnsBadges.put("badgeId", new dZ3.a("badgeId", "INTEGER", true, 0, null, 1));
        _columnsBadges.put("originalName", new dZ3.a("originalName", "TEXT", true, 0, null, 1));
        _columnsBadges.put("resourceKey", new dZ3.a("resourceKey", "TEXT", true, 0, null, 1));
        _columnsBadges.put("pointsToAcquire", new dZ3.a("pointsToAcquire", "TEXT", true, 0, null, 1));
        _columnsBadges.put("isSingleProgress", new dZ3.a("isSingleProgress", "INTEGER", true, 0, null, 1));
        _columnsBadges.put("trigger", new dZ3.a("trigger", "TEXT", true, 0, null, 1));
        _columnsBadges.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysBadges = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesBadges = new HashSet<dZ3.f>(1);
        _indicesBadges.add(new dZ3.f("index_Badges_badgeId", true, Arrays.asList("badgeId"), Arrays.asList("ASC")));
        final dZ3 _infoBadges = new dZ3("Badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
        final dZ3 _existingBadges = dZ3.a(db, "Badges");
        if (!_infoBadges.equals(_existingBadges)) {
          return new ue3.c(false, "Badges(com.cyvodex.data.database.entity.BadgeEntity).\n"
                  + " Expected:\n" + _infoBadges + "\n"
                  + " Found:\n" + _existingBadges);
        }
        final HashMap<String, dZ3.a> _columnsBadgesProgress = new HashMap<String, dZ3.a>(7);
        _columnsBadgesProgress.put("relatedBadgeId", new dZ3.a("relatedBadgeId", "INTEGER", false, 0, null, 1));
        _columnsBadgesProgress.put("currentPoints", new dZ3.a("currentPoints", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("previousPoints", new dZ3.a("previousPoints", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("lastCheck", new dZ3.a("lastCheck", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("isAcquired", new dZ3.a("isAcquired", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("wasShown", new dZ3.a("wasShown", "INTEGER", true, 0, null, 1));
        _columnsBadgesProgress.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysBadgesProgress = new HashSet<dZ3.d>(1);
        _foreignKeysBadgesProgress.add(new dZ3.d("Badges", "NO ACTION", "NO ACTION", Arrays.asList("relatedBadgeId"), Arrays.asList("badgeId")));
        final HashSet<dZ3.f> _indicesBadgesProgress = new HashSet<dZ3.f>(1);
        _indicesBadgesProgress.add(new dZ3.f("index_BadgesProgress_relatedBadgeId", false, Arrays.asList("relatedBadgeId"), Arrays.asList("ASC")));
        final dZ3 _infoBadgesProgress = new dZ3("BadgesProgress", _columnsBadgesProgress, _foreignKeysBadgesProgress, _indicesBadgesProgress);
        final dZ3 _existingBadgesProgress = dZ3.a(db, "BadgesProgress");
        if (!_infoBadgesProgress.equals(_existingBadgesProgress)) {
          return new ue3.c(false, "BadgesProgress(com.cyvodex.data.database.entity.BadgeProgressEntity).\n"
                  + " Expected:\n" + _infoBadgesProgress + "\n"
                  + " Found:\n" + _existingBadgesProgress);
        }
        final HashMap<String, dZ3.a> _columnsChallenge = new HashMap<String, dZ3.a>(8);
        _columnsChallenge.put("challengeId", new dZ3.a("challengeId", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("originalName", new dZ3.a("originalName", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("resourceKey", new dZ3.a("resourceKey", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("daysToAcquire", new dZ3.a("daysToAcquire", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("startDate", new dZ3.a("startDate", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("wasShown", new dZ3.a("wasShown", "INTEGER", true, 0, null, 1));
        _columnsChallenge.put("state", new dZ3.a("state", "TEXT", true, 0, null, 1));
        _columnsChallenge.put("localId", new dZ3.a("localId", "INTEGER", true, 1, null, 1));
        final HashSet<dZ3.d> _foreignKeysChallenge = new HashSet<dZ3.d>(0);
        final HashSet<dZ3.f> _indicesChallenge = new HashSet<dZ3.f>(1);
        _indicesChallenge.add(new dZ3.f("index_Challenge_challengeId", true, Arrays.asList("challengeId"), Arrays.asList("ASC")));
        final dZ3 _infoChallenge = new dZ3("Challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
        final dZ3 _existingChallenge = dZ3.a(db, "Challenge");
        if (!_infoChallenge.equals(_existingChallenge)) {
          return new ue3.c(false, "Challenge(com.cyvodex.data.database.entity.ChallengeEntity).\n"
                  + " Expected:\n" + _infoChallenge + "\n"
                  + " Found:\n" + _existingChallenge);
        }
        // Reached only when all eight tables match their expected form.
        return new ue3.c(true, null);
      }
    }, "898ffb72f4ed04d4cf486ef7d86625d6", "48133ff4d7d7cb01c0fcd14e047a15b1");
    final MU3.b _sqliteConfigBuilder = MU3.b.a(config.a).d(config.b).c(_openCallback).b();
    final MU3 _helper = config.c.a(_sqliteConfigBuilder);
    return _helper;
  }

  @Override
  @os2
  public InvalidationTracker i() {
    // There are no shadow tables or views, so both maps are empty. The eight names must cover
    // every table created in a.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Drink","DrinkType","DrinkHistory","ManualNotification","DailyTargetHistory","Badges","BadgesProgress","Challenge");
  }

  // Deletes the content of every table, then checkpoints and vacuums the database
  @Override
  public void f() {
    super.c();
    final LU3 _db = super.s().getWritableDatabase();
    try {
      super.e();
      // SQLite clears defer_foreign_keys when the transaction ends, so it is set again on every
      // clear. With checks deferred to commit, a delete that briefly leaves progress rows pointing
      // at missing badges does not fail mid-way.
      _db.N1("PRAGMA defer_foreign_keys = TRUE");
      _db.N1("DELETE FROM `Drink`");
      _db.N1("DELETE FROM `DrinkType`");
      _db.N1("DELETE FROM `DrinkHistory`");
      _db.N1("DELETE FROM `ManualNotification`");
      _db.N1("DELETE FROM `DailyTargetHistory`");
      // BadgesProgress is emptied before Badges, and Drink before DrinkType, so each child table
      // is emptied ahead of the table it references.
      _db.N1("DELETE FROM `BadgesProgress`");
      _db.N1("DELETE FROM `Badges`");
      _db.N1("DELETE FROM `Challenge`");
      super.Q();
    } finally {
      super.k();
      _db.f3("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction. Here VACUUM runs only when r3 returns
      // false.
      if (!_db.r3()) {
        _db.N1("VACUUM");
      }
    }
  }

  @Override
  @os2
  public List<fh2> m(@os2 final Map<Class<? extends Ep>, Ep> autoMigrationSpecsMap) {
    // Always a new empty list; the spec map is not read.
    return new ArrayList<fh2>();
  }

  @Override
  @os2
  public Set<Class<? extends Ep>> u() {
    // Always a new empty set, so no spec classes are declared.
    final HashSet<Class<? extends Ep>> _autoMigrationSpecsSet = new HashSet<Class<? extends Ep>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @os2
  public Map<Class<?>, List<Class<?>>> v() {
    // Each of the eight DAO interfaces maps to the converter classes its implementation lists.
    final HashMap<Class<?>, List<Class<?>>> _result = new HashMap<Class<?>, List<Class<?>>>();
    _result.put(DrinkTypeDao.class, DrinkTypeDao_Impl.getRequiredConverters());
    _result.put(DrinkHistoryDao.class, DrinkHistoryDaoImpl.getRequiredConverters());
    _result.put(DrinkDao.class, DrinkDaoImpl.getRequiredConverters());
    _result.put(ManualNotificationDao.class, ManualNotificationDaoImpl.getRequiredConverters());
    _result.put(DailyTargetHistoryDao.class, DailyTargetHistoryDaoImpl.getRequiredConverters());
    _result.put(BadgeDao.class, BadgeDaoImpl.getRequiredConverters());
    _result.put(BadgeProgressDao.class, BadgeProgressDaoImpl.getRequiredConverters());
    _result.put(ChallengeDao.class, ChallengeDaoImpl.getRequiredConverters());
    return _result;
  }

  @Override
  public DrinkTypeDao drinkTypeDao() {
    if (drinkTypeDao != null) {
      return drinkTypeDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from building
      // two instances. Each accessor hands out one DAO per database object.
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
          manualNotificationDao = new ManualNotificationDaoImpl(this);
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
          badgeProgressDao = new BadgeProgressDaoImpl(this);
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
          challengeDao = new ChallengeDaoImpl(this);
        }
        return challengeDao;
      }
    }
  }
}
