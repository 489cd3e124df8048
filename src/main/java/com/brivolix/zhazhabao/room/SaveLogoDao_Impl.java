/*
 * Stores logo records in the savelogo table as id and base64 text pairs, through the Room database
 * handle passed to the constructor. The constructor builds an insert-or-replace adapter and a
 * delete-by-id adapter, which install and delete run inside a transaction. GetAllLogo and
 * getSaveLogoById read rows back through a cursor and copy each column into a new SaveLogoData.
 * The database handle is the only shared state.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.SaveLogoData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SaveLogoDao_Impl implements SaveLogoDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SaveLogoData> __insertionAdapterOfSaveLogoData;

  public final EntityDeletionOrUpdateAdapter<SaveLogoData> __deletionAdapterOfSaveLogoData;

  public SaveLogoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveLogoData = new EntityInsertionAdapter<SaveLogoData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key get replaced instead of failing
        // the insert; the placeholder order fixes bind indices 1 and 2 below.
        return "INSERT OR REPLACE INTO `savelogo`(`id`,`base64`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveLogoData value) {
        // Bind indices are one-based, and a null field is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getBase64() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBase64());
        }
      }
    };
    this.__deletionAdapterOfSaveLogoData = new EntityDeletionOrUpdateAdapter<SaveLogoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `savelogo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveLogoData value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void install(SaveLogoData saveLogoData) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveLogoData.insert(saveLogoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<SaveLogoData> saveLogoDataList) {
    __db.beginTransaction();
    try {
      // The delete statement runs once per entity in the list; sharing one transaction means a
      // failure undoes the deletes already done.
      __deletionAdapterOfSaveLogoData.handleMultiple(saveLogoDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SaveLogoData> GetAllLogo() {
    final String _sql = "select * from `savelogo`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBase64 = _cursor.getColumnIndexOrThrow("base64");
      // An empty table yields an empty list, never null.
      final List<SaveLogoData> _result = new ArrayList<SaveLogoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveLogoData _item;
        _item = new SaveLogoData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBase64;
        _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        _item.setBase64(_tmpBase64);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SaveLogoData getSaveLogoById(String id) {
    // In SQLite == equals =, so a null id matches nothing and the method returns null; if several
    // rows match, only the first is read.
    final String _sql = "select * from savelogo where id == (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBase64 = _cursor.getColumnIndexOrThrow("base64");
      final SaveLogoData _result;
      if(_cursor.moveToFirst()) {
        _result = new SaveLogoData();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBase64;
        _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        _result.setBase64(_tmpBase64);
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
