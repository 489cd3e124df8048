/*
 * Maps Data objects to the release table with four operations: bulk insert-or-replace, deletion by
 * remark for a given list, deletion of every row, and reading all rows back. Each write runs
 * inside its own transaction, which commits only when the statement completes without throwing.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.Data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ReleaseDao_Impl implements ReleaseDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Data> __insertionAdapterOfData;

  public final EntityDeletionOrUpdateAdapter<Data> __deletionAdapterOfData;

  /**
   * Reusable statement that clears the whole table; delete() acquires it and releases it as a
   * pair.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public ReleaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData = new EntityInsertionAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column order number, remark, isShow, isRequired, which bind
        // fills as positions 1 to 4; a clash on a unique or primary key replaces the old row.
        return "INSERT OR REPLACE INTO `release`(`number`,`remark`,`isShow`,`isRequired`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        stmt.bindLong(1, value.number);
        if (value.remark == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remark);
        }
        if (value.isShow == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.isShow);
        }
        if (value.isRequired == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isRequired);
        }
      }
    };
    this.__deletionAdapterOfData = new EntityDeletionOrUpdateAdapter<Data>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by remark, not by number, so every row sharing the entity's remark is
        // removed; a null remark binds NULL and matches no row.
        return "DELETE FROM `release` WHERE `remark` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data value) {
        if (value.remark == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.remark);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from `release`";
        return _query;
      }
    };
  }

  @Override
  public long[] install(final List<Data> dataList) {
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order. The whole list is written in one
      // transaction, so a failure part way through leaves none of it stored.
      long[] _result = __insertionAdapterOfData.insertAndReturnIdsArray(dataList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<Data> dataList) {
    __db.beginTransaction();
    try {
      // Runs the remark delete once per list element, all inside one transaction.
      __deletionAdapterOfData.handleMultiple(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Data> getAllRelease() {
    final String _sql = "select * from `release`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfIsShow = _cursor.getColumnIndexOrThrow("isShow");
      final int _cursorIndexOfIsRequired = _cursor.getColumnIndexOrThrow("isRequired");
      // getCount presizes the list; an empty table gives an empty list rather than null.
      final List<Data> _result = new ArrayList<Data>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Data _item;
        _item = new Data();
        // number is read with getInt, so the stored value is taken as a 32-bit int.
        _item.number = _cursor.getInt(_cursorIndexOfNumber);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.isShow = _cursor.getString(_cursorIndexOfIsShow);
        _item.isRequired = _cursor.getString(_cursorIndexOfIsRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
