/*
 * Reads and writes Challenge rows through Room. Inserts and whole-row updates go through Room's
 * entity adapters, and both share bindEntity for the eight column parameters. Single-column
 * updates go through execute. Each of these writes runs in a transaction of its own. Reads are
 * Flowables from RxRoom that run the query again whenever the Challenge table changes, and
 * observeChallenges turns each result into Challenge objects. The start date is stored as a long
 * timestamp, and the state is stored as the enum constant's name.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvodex.domain.model.Challenge;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import io.reactivex.Flowable;

/**
 * DAO for the Challenge table, in the form of the other DAOs: every write runs in its own
 * transaction, every read maps the rows into Challenge, and the state is stored by name.
 */
public final class ChallengeDaoImpl implements ChallengeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChallengeEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<ChallengeEntity> updateAdapter;
    /**
     * Converts the start date between a calendar and the long stored in the column, for both
     * binding and reading.
     */
    public final CalendarConverter calendarConverter = new CalendarConverter();

    public ChallengeDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChallengeEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif binds NULL in place of a localId of 0, so the database chooses the key
                // for a new row. OR REPLACE overwrites a row that already has the same key instead
                // of failing.
                return "INSERT OR REPLACE INTO `Challenge` (`challengeId`,`originalName`,`resourceKey`,`daysToAcquire`,`startDate`,`wasShown`,`state`,`localId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull ChallengeEntity entity) {
                bindEntity(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChallengeEntity>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // The ninth parameter is the old localId in the WHERE clause, which selects the
                // row to change. Parameters one to eight set the new column values, localId among
                // them.
                return "UPDATE OR REPLACE `Challenge` SET `challengeId` = ?,`originalName` = ?,`resourceKey` = ?,`daysToAcquire` = ?,`startDate` = ?,`wasShown` = ?,`state` = ?,`localId` = ? WHERE `localId` = ?";
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull ChallengeEntity entity) {
                bindEntity(statement, entity);
                // bindEntity fills parameters 1 to 8, so the WHERE parameter is bound separately
                // as number 9.
                statement.bindLong(9, entity.getLocalId());
            }
        };
    }

    /**
     * The parameter numbers follow the column order of both SQL strings. The boolean wasShown is
     * stored as 1 or 0, and the state is stored as its enum name.
     */
    void bindEntity(SupportSQLiteStatement statement, ChallengeEntity entity) {
        statement.bindLong(1, entity.getChallengeId());
        statement.bindString(2, entity.getOriginalName());
        statement.bindString(3, entity.getResourceKey());
        statement.bindLong(4, entity.getDaysToAcquire());
        statement.bindLong(5, calendarConverter.toTimestamp(entity.getStartDate()));
        statement.bindLong(6, entity.getWasShown() ? 1 : 0);
        statement.bindString(7, entity.getState().name());
        statement.bindLong(8, entity.getLocalId());
    }

    @Override
    public long insert(ChallengeEntity challenge) {
        // Calling this from inside a suspending transaction throws here, before any work starts.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long result = insertAdapter.insertAndReturnId(challenge);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction rolls it back, and the exception propagates without an id.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(ChallengeEntity challenge) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A row is changed only when its localId is found. Otherwise nothing is changed, and
            // no error is raised.
            updateAdapter.handle(challenge);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<Challenge>> observeAll() {
        // Takes no arguments, so it is acquired with a count of 0.
        return observeChallenges(RoomSQLiteQuery.acquire("SELECT * FROM Challenge", 0));
    }

    @Override
    public Flowable<List<Challenge>> observeById(long challengeId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Challenge WHERE challengeId = ?", 1);
        statement.bindLong(1, challengeId);
        return observeChallenges(statement);
    }

    @Override
    public Flowable<Integer> countByStates(List<? extends ChallengeStatus> states) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT COUNT(*) FROM Challenge WHERE state IN (");
        StringUtil.appendPlaceholders(sql, states.size());
        sql.append(")");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), states.size());
        for (int i = 0; i < states.size(); i++) {
            statement.bindString(i + 1, states.get(i).name());
        }
        // Emits the count again each time the Challenge table changes. The cursor is closed after
        // each read, and a result with no row counts as 0.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"Challenge"}, () -> {
            try (Cursor cursor = DBUtil.query(database, statement, false, null)) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        });
    }

    @Override
    public void updateState(long challengeId, ChallengeStatus state) {
        execute("UPDATE Challenge SET state = ? WHERE challengeId = ?", state.name(), challengeId);
    }

    @Override
    public void updateStartDate(long challengeId, GregorianCalendar startDate) {
        // The calendar's epoch milliseconds are bound straight into startDate.
        execute("UPDATE Challenge SET startDate = ? WHERE challengeId = ?", startDate.getTimeInMillis(), challengeId);
    }

    /** The table keeps no flag for a cheated start: only the state and the start date are stored. */
    @Override
    public void updateStateAndStartDate(long challengeId, GregorianCalendar startDate, ChallengeStatus state, boolean cheated) {
        execute("UPDATE Challenge SET state = ?, startDate = ? WHERE challengeId = ?", state.name(), startDate.getTimeInMillis(), challengeId);
    }

    /** A cheated start is postponed; otherwise the challenge runs as started. */
    @Override
    public void updatePostponed(long challengeId, boolean cheated) {
        updateState(challengeId, cheated ? ChallengeStatus.START_POSTPONED : ChallengeStatus.STARTED);
    }

    /**
     * String arguments are bound as text, and every other argument must be a Number, which is
     * bound as a long. The parameters are numbered from 1 in the order of the arguments.
     */
    void execute(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        // The statement is compiled and bound before the transaction opens, and it is closed in
        // the finally block even when the update throws.
        final SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) {
                statement.bindString(i + 1, (String) args[i]);
            } else {
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        database.beginTransaction();
        try {
            // The count of changed rows is not used, so an id that matches no row passes silently.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            try {
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    Flowable<List<Challenge>> observeChallenges(final RoomSQLiteQuery statement) {
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"Challenge"}, () -> {
            try (Cursor cursor = DBUtil.query(database, statement, false, null)) {
                // Columns are looked up by name, so the order of the SELECT * columns does not
                // matter. A missing column makes getColumnIndexOrThrow throw.
                final int challengeId = CursorUtil.getColumnIndexOrThrow(cursor, "challengeId");
                final int originalName = CursorUtil.getColumnIndexOrThrow(cursor, "originalName");
                final int resourceKey = CursorUtil.getColumnIndexOrThrow(cursor, "resourceKey");
                final int daysToAcquire = CursorUtil.getColumnIndexOrThrow(cursor, "daysToAcquire");
                final int startDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
                final int wasShown = CursorUtil.getColumnIndexOrThrow(cursor, "wasShown");
                final int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                final int localId = CursorUtil.getColumnIndexOrThrow(cursor, "localId");
                final List<Challenge> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Challenge takes localId first, unlike the table's column order.
                    // ChallengeStatus.valueOf throws on a stored name that matches no constant, so
                    // renaming a constant breaks reading rows that were written under the old
                    // name.
                    result.add(new Challenge(cursor.getLong(localId), cursor.getLong(challengeId), cursor.getString(originalName),
                            cursor.getString(resourceKey), cursor.getInt(daysToAcquire), calendarConverter.toCalendar(cursor.getLong(startDate)),
                            cursor.getInt(wasShown) != 0, ChallengeStatus.valueOf(cursor.getString(state))));
                }
                return result;
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns an immutable empty list. The DAO creates its calendar converter itself.
        return Collections.emptyList();
    }
}
