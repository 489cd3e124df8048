/*
 * Stores and reads ExitOrderImage objects in the exitorderimage table through one RoomDatabase.
 * The constructor builds three statements against that database: an insert-or-replace of all five
 * text columns, a delete keyed on exitOrderNo, and a delete of the whole table. Each write method
 * runs its statement inside a transaction that commits only if nothing throws before
 * setTransactionSuccessful. The two readers bind one argument, copy each cursor row column by
 * column into a new ExitOrderImage, and always close the cursor and return the query to its pool.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.ExitOrderImage;

import java.util.ArrayList;
import java.util.List;

public final class ExitOrderImageDao_Impl implements ExitOrderImageDao {
  /**
   * Every adapter and statement below is built on this same database, so writes and reads share
   * its transactions.
   */
  public final RoomDatabase __db;

  /**
   * OR REPLACE means a row that clashes with an existing key or unique constraint replaces that
   * row instead of making the insert fail.
   */
  public final EntityInsertionAdapter<ExitOrderImage> __insertionAdapterOfExitOrderImage;

  public final EntityDeletionOrUpdateAdapter<ExitOrderImage> __deletionAdapterOfExitOrderImage;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public ExitOrderImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExitOrderImage = new EntityInsertionAdapter<ExitOrderImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `exitorderimage`(`exitOrderNo`,`imageBase64`,`imageUrl`,`imagePath`,`userId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExitOrderImage value) {
        // Parameters 1 to 5 follow the column order in the INSERT text. Every index is set on each
        // call, and a null property becomes SQL NULL, so no value from an earlier binding carries
        // over.
        if (value.getExitOrderNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExitOrderNo());
        }
        if (value.getImageBase64() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageBase64());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagePath());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfExitOrderImage = new EntityDeletionOrUpdateAdapter<ExitOrderImage>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on exitOrderNo alone, so deleting one object removes every row with
        // that exitOrderNo, whatever its other columns hold.
        return "DELETE FROM `exitorderimage` WHERE `exitOrderNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExitOrderImage value) {
        // A null exitOrderNo binds NULL, and NULL = NULL is never true in SQL, so such an object
        // deletes no row.
        if (value.getExitOrderNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExitOrderNo());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears the rows of every user and every exit order.
        final String _query = "delete from `exitorderimage`";
        return _query;
      }
    };
  }

  /**
   * Inserts one image in its own transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back.
   */
  @Override
  public void install(ExitOrderImage exitOrderall) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfExitOrderImage.insert(exitOrderall);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the keyed delete once per argument inside one transaction, so either all the deletions
   * commit or none do. An empty array commits with no change, and the count of deleted rows is
   * discarded.
   */
  @Override
  public void delete(ExitOrderImage... exitOrderall) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfExitOrderImage.handleMultiple(exitOrderall);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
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
  public List<ExitOrderImage> getAllExitOrderImage(String userId) {
    // Comparing against a bound NULL matches no row, so a null userId gives an empty list rather
    // than the rows whose userId is null.
    final String _sql = "select * from `exitorderimage` where userId==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table has no such column, and
      // it fails before any row is read.
      final int _cursorIndexOfExitOrderNo = _cursor.getColumnIndexOrThrow("exitOrderNo");
      final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // The list is presized to the row count. No matching rows gives an empty list, never null.
      final List<ExitOrderImage> _result = new ArrayList<ExitOrderImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExitOrderImage _item;
        _item = new ExitOrderImage();
        final String _tmpExitOrderNo;
        _tmpExitOrderNo = _cursor.getString(_cursorIndexOfExitOrderNo);
        _item.setExitOrderNo(_tmpExitOrderNo);
        final String _tmpImageBase64;
        _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
        _item.setImageBase64(_tmpImageBase64);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, so the query is not reused while
      // its results are still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExitOrderImage getExitOrderImageByExitOrder(String exitOrder) {
    final String _sql = "select * from exitorderimage where exitOrderNo==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (exitOrder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exitOrder);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfExitOrderNo = _cursor.getColumnIndexOrThrow("exitOrderNo");
      final int _cursorIndexOfImageBase64 = _cursor.getColumnIndexOrThrow("imageBase64");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("imagePath");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final ExitOrderImage _result;
      // Only the first matching row is mapped, and any others with the same exitOrderNo are
      // ignored. No match, or a null argument, returns null.
      if(_cursor.moveToFirst()) {
        _result = new ExitOrderImage();
        final String _tmpExitOrderNo;
        _tmpExitOrderNo = _cursor.getString(_cursorIndexOfExitOrderNo);
        _result.setExitOrderNo(_tmpExitOrderNo);
        final String _tmpImageBase64;
        _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
        _result.setImageBase64(_tmpImageBase64);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.setImagePath(_tmpImagePath);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
