/*
 * Maps ConstructionAllTimes objects to rows of the construction_times table through Room, with
 * every write and read going through one shared database handle. Writes use two adapters built
 * once in the constructor: an insert-or-replace statement that binds four columns, and a delete
 * statement keyed on id. Each write call runs in its own transaction, so a batch either commits
 * whole or rolls back. Reads acquire a RoomSQLiteQuery, bind any argument, and copy each cursor
 * row into a new object column by column. They then close the cursor and release the query in a
 * finally block.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;

import java.util.ArrayList;
import java.util.List;

public final class ConstructionAllTimesDao_Impl implements ConstructionAllTimesDao {
  /**
   * Database that every statement here runs on; both adapters are built over this same instance,
   * so their writes join the transactions opened by the methods below.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfConstructionAllTimes;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfConstructionAllTimes;

  public ConstructionAllTimesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameters 1 to 4 follow the column list order times, realReleaseTime, constId, id. OR
    // REPLACE means a row that collides on a unique or primary key constraint is removed and the
    // new one written, instead of the insert failing.
    this.__insertionAdapterOfConstructionAllTimes = new EntityInsertionAdapter<ConstructionAllTimes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `construction_times`(`times`,`realReleaseTime`,`constId`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConstructionAllTimes value) {
        // times is a primitive long and is bound directly. Each string field below binds SQL NULL
        // when it is null, so the column holds NULL rather than text.
        stmt.bindLong(1, value.getTimes());
        if (value.getRealReleaseTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRealReleaseTime());
        }
        if (value.getConstId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConstId());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    // The delete matches on id alone, so the other fields of the passed object are ignored. An
    // object whose id is null binds NULL, which equals no row, so it deletes nothing.
    this.__deletionAdapterOfConstructionAllTimes = new EntityDeletionOrUpdateAdapter<ConstructionAllTimes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `construction_times` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConstructionAllTimes value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void install(ConstructionAllTimes construction_times) {
    // The insert commits only if setTransactionSuccessful is reached; an exception skips that
    // call, and endTransaction in finally then rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConstructionAllTimes.insert(construction_times);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] install(List<ConstructionAllTimes> construction_times) {
    __db.beginTransaction();
    try {
      // Returns one row id per input element in list order, so a 3-element list gives a long array
      // of length 3. The whole batch commits together or not at all.
      long[] _result = __insertionAdapterOfConstructionAllTimes.insertAndReturnIdsArray(construction_times);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ConstructionAllTimes> construction_times) {
    __db.beginTransaction();
    try {
      // Removes each element in turn inside one transaction; the count of deleted rows that
      // handleMultiple returns is dropped.
      __deletionAdapterOfConstructionAllTimes.handleMultiple(construction_times);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ConstructionAllTimes> getConstructionAllTimes() {
    final String _sql = "select * from `construction_times`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw instead of reading a wrong index.
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
      final int _cursorIndexOfConstId = _cursor.getColumnIndexOrThrow("constId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // getCount presizes the list; an empty table yields an empty list, never null.
      final List<ConstructionAllTimes> _result = new ArrayList<ConstructionAllTimes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConstructionAllTimes _item;
        _item = new ConstructionAllTimes();
        final long _tmpTimes;
        _tmpTimes = _cursor.getLong(_cursorIndexOfTimes);
        _item.setTimes(_tmpTimes);
        final String _tmpRealReleaseTime;
        _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
        _item.setRealReleaseTime(_tmpRealReleaseTime);
        final String _tmpConstId;
        _tmpConstId = _cursor.getString(_cursorIndexOfConstId);
        _item.setConstId(_tmpConstId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even when mapping throws, so neither
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConstructionAllTimes> getThreeDayBefor(String timeBefor) {
    // With a null argument the comparison is never true in SQL, so the returned list is empty.
    final String _sql = "select * from `construction_times` where realReleaseTime < (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timeBefor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeBefor);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
      final int _cursorIndexOfConstId = _cursor.getColumnIndexOrThrow("constId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<ConstructionAllTimes> _result = new ArrayList<ConstructionAllTimes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConstructionAllTimes _item;
        _item = new ConstructionAllTimes();
        final long _tmpTimes;
        _tmpTimes = _cursor.getLong(_cursorIndexOfTimes);
        _item.setTimes(_tmpTimes);
        final String _tmpRealReleaseTime;
        _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
        _item.setRealReleaseTime(_tmpRealReleaseTime);
        final String _tmpConstId;
        _tmpConstId = _cursor.getString(_cursorIndexOfConstId);
        _item.setConstId(_tmpConstId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ConstructionAllTimes getConstructionAllTimesById(String timeId) {
    // == is SQLite's equality operator. A null timeId matches nothing, and the method then returns
    // null.
    final String _sql = "select * from `construction_times` where id==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
      final int _cursorIndexOfConstId = _cursor.getColumnIndexOrThrow("constId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final ConstructionAllTimes _result;
      // Only the first row is read, so any further rows sharing the id are ignored; no row at all
      // gives null.
      if(_cursor.moveToFirst()) {
        _result = new ConstructionAllTimes();
        final long _tmpTimes;
        _tmpTimes = _cursor.getLong(_cursorIndexOfTimes);
        _result.setTimes(_tmpTimes);
        final String _tmpRealReleaseTime;
        _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
        _result.setRealReleaseTime(_tmpRealReleaseTime);
        final String _tmpConstId;
        _tmpConstId = _cursor.getString(_cursorIndexOfConstId);
        _result.setConstId(_tmpConstId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConstructionAllTimes> getConstructionAllTimesByIds(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM construction_times WHERE id IN (");
    // ids must not be null because size() is called on it. An empty list produces IN (), which
    // SQLite accepts and which matches no rows.
    final int _inputSize = ids.size();
    // Example: 3 ids build SELECT * FROM construction_times WHERE id IN (?,?,?), and the query is
    // acquired with 3 bind slots.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at slot 1 and advances once per element in list order, so slot k holds the
    // k-th id. A null element binds NULL and matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTimes = _cursor.getColumnIndexOrThrow("times");
      final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
      final int _cursorIndexOfConstId = _cursor.getColumnIndexOrThrow("constId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<ConstructionAllTimes> _result = new ArrayList<ConstructionAllTimes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConstructionAllTimes _item_1;
        _item_1 = new ConstructionAllTimes();
        final long _tmpTimes;
        _tmpTimes = _cursor.getLong(_cursorIndexOfTimes);
        _item_1.setTimes(_tmpTimes);
        final String _tmpRealReleaseTime;
        _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
        _item_1.setRealReleaseTime(_tmpRealReleaseTime);
        final String _tmpConstId;
        _tmpConstId = _cursor.getString(_cursorIndexOfConstId);
        _item_1.setConstId(_tmpConstId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
