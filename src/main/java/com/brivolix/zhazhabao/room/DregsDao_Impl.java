/*
 * Stores DregsType records in the dregstype table through Room, with an insert-or-replace adapter,
 * an id-keyed delete adapter and two read queries all sharing one database. Each write runs inside
 * its own transaction, so a list is written or removed as a whole. Reads copy every cursor row
 * into a new DregsType and turn the opt column's integer back into a boolean. They close the
 * cursor and release the query afterwards, even on failure.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.DregsType;

import java.util.ArrayList;
import java.util.List;

public final class DregsDao_Impl implements DregsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfDregsType;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfDregsType;

  public DregsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDregsType = new EntityInsertionAdapter<DregsType>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 3 follow the column order id, dregsName, opt. A row colliding on a
        // unique or primary key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `dregstype`(`id`,`dregsName`,`opt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DregsType value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.dregsName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dregsName);
        }
        final int _tmp;
        // SQLite has no boolean type, so opt is stored as 1 for true and 0 for false.
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfDregsType = new EntityDeletionOrUpdateAdapter<DregsType>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. An object with a null id binds NULL and deletes nothing.
        return "DELETE FROM `dregstype` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DregsType value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public long[] install(List<DregsType> dregsTypes) {
    __db.beginTransaction();
    try {
      // One row id comes back per element, in list order. If any insert throws, the transaction
      // rolls back all of them.
      long[] _result = __insertionAdapterOfDregsType.insertAndReturnIdsArray(dregsTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<DregsType> dregsTypes) {
    __db.beginTransaction();
    try {
      // Each element is deleted in turn within the transaction; the affected-row count is
      // discarded.
      __deletionAdapterOfDregsType.handleMultiple(dregsTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DregsType> GetAllDrgesList() {
    final String _sql = "select * from `dregstype`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDregsName = _cursor.getColumnIndexOrThrow("dregsName");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      // An empty table yields an empty list, not null.
      final List<DregsType> _result = new ArrayList<DregsType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DregsType _item;
        _item = new DregsType();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.dregsName = _cursor.getString(_cursorIndexOfDregsName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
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
  public List<DregsType> GetDrgesList(int page, int limt) {
    // SQLite reads LIMIT x, y as offset x followed by count y, so page is the number of rows
    // skipped, not a page index. For example, page=20, limt=10 returns at most 10 rows, starting
    // with the 21st. A negative limt removes the upper bound.
    final String _sql = "select * from dregstype limit (?),(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDregsName = _cursor.getColumnIndexOrThrow("dregsName");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final List<DregsType> _result = new ArrayList<DregsType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DregsType _item;
        _item = new DregsType();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.dregsName = _cursor.getString(_cursorIndexOfDregsName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
