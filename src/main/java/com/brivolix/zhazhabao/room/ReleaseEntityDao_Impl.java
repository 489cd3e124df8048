/*
 * Keeps ReleaseEntity id and data strings in the releasedata table through a one-row
 * insert-or-replace, deletion of all rows, and a read of every row into new entities. Each write
 * is wrapped in its own transaction, so a statement that throws is rolled back.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.ReleaseEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ReleaseEntityDao_Impl implements ReleaseEntityDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReleaseEntity> __insertionAdapterOfReleaseEntity;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public ReleaseEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReleaseEntity = new EntityInsertionAdapter<ReleaseEntity>(__db) {
      @Override
      public String createQuery() {
        // bind fills placeholder 1 with id and placeholder 2 with data to match this column order;
        // a clash on a unique or primary key overwrites the existing row.
        return "INSERT OR REPLACE INTO `releasedata`(`id`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReleaseEntity value) {
        // Null fields become SQL NULL instead of reaching bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from `releasedata`";
        return _query;
      }
    };
  }

  @Override
  public void install(final ReleaseEntity releaseEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReleaseEntity.insert(releaseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table with one statement; the pooled statement is returned in finally even if
   * execution throws.
   */
  @Override
  public void delete() {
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

  /**
   * Reads every row with no filter or ordering, so the list order is whatever SQLite returns; an
   * empty table yields an empty list.
   */
  @Override
  public List<ReleaseEntity> getAllBLPrintList() {
    final String _sql = "select * from `releasedata`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws IllegalArgumentException if either column is absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<ReleaseEntity> _result = new ArrayList<ReleaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReleaseEntity _item;
        _item = new ReleaseEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
