/*
 * Persists DriverDataInfo records in the driverinfo table through Room. The constructor builds two
 * statement adapters over the shared database: one inserts or replaces all seven columns, the
 * other deletes by id. Each write method wraps its adapter call in a transaction, so a list is
 * applied entirely or rolled back. Each read method binds its arguments and maps every cursor row
 * into a new DriverDataInfo field by field. It then closes the cursor and releases the query in
 * finally.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.DriverDataInfo;

import java.util.ArrayList;
import java.util.List;

public final class DriverDao_Impl implements DriverDao {
  /**
   * Shared by both adapters and all queries, so adapter writes take part in the transactions that
   * the write methods open on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfDriverDataInfo;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDriverDataInfo;

  public DriverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverDataInfo = new EntityInsertionAdapter<DriverDataInfo>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 7 follow the column list order id, status, mobile, lincense_c, username,
        // allStatus, opt. A row colliding on a unique or primary key is replaced rather than
        // rejected.
        return "INSERT OR REPLACE INTO `driverinfo`(`id`,`status`,`mobile`,`lincense_c`,`username`,`allStatus`,`opt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverDataInfo value) {
        // Each string field binds SQL NULL when it is null, so that column holds NULL instead of
        // text.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.status == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.status);
        }
        if (value.mobile == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mobile);
        }
        if (value.lincense_c == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lincense_c);
        }
        if (value.username == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.username);
        }
        if (value.allStatus == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.allStatus);
        }
        final int _tmp;
        // opt is stored as integer 1 or 0, since SQLite has no boolean column type; the readers
        // map any nonzero value back to true.
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfDriverDataInfo = new EntityDeletionOrUpdateAdapter<DriverDataInfo>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so the other fields of the passed object do not affect which row goes.
        // A null id matches nothing.
        return "DELETE FROM `driverinfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverDataInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public long[] install(List<DriverDataInfo> dirvers) {
    __db.beginTransaction();
    try {
      // Returns one row id per element, in the same order as the list. An exception before
      // setTransactionSuccessful rolls back the whole batch.
      long[] _result = __insertionAdapterOfDriverDataInfo.insertAndReturnIdsArray(dirvers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<DriverDataInfo> dirvers) {
    __db.beginTransaction();
    try {
      // Deletes every element inside the single transaction; the count returned by handleMultiple
      // is not used.
      __deletionAdapterOfDriverDataInfo.handleMultiple(dirvers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DriverDataInfo> GetAllDirver() {
    final String _sql = "select * from `driverinfo`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved once by column name. If a named column is absent from the result,
      // getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfLincenseC = _cursor.getColumnIndexOrThrow("lincense_c");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfAllStatus = _cursor.getColumnIndexOrThrow("allStatus");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      // Presized from getCount; when there are no rows the method returns an empty list.
      final List<DriverDataInfo> _result = new ArrayList<DriverDataInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverDataInfo _item;
        _item = new DriverDataInfo();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.lincense_c = _cursor.getString(_cursorIndexOfLincenseC);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.allStatus = _cursor.getString(_cursorIndexOfAllStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        // Nonzero becomes true, zero becomes false.
        _item.opt = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverDataInfo> getDriverList(int page, int limt) {
    // LIMIT x, y in SQLite means skip x rows, then return up to y. page therefore counts skipped
    // rows: with limt=15, page values 0, 15 and 30 give successive blocks of 15, while page=1
    // would only skip one row.
    final String _sql = "select * from driverinfo limit (?),(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfLincenseC = _cursor.getColumnIndexOrThrow("lincense_c");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfAllStatus = _cursor.getColumnIndexOrThrow("allStatus");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final List<DriverDataInfo> _result = new ArrayList<DriverDataInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverDataInfo _item;
        _item = new DriverDataInfo();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.lincense_c = _cursor.getString(_cursorIndexOfLincenseC);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.allStatus = _cursor.getString(_cursorIndexOfAllStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs on success and on failure, so the cursor never stays open and the
      // query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
