/*
 * Implements PrintConfig2Dao over the print_config2 table, storing each PrintConfigV2Data as an id
 * and a contetn string: the insert adapter overwrites a conflicting row, the delete adapter
 * removes rows by id, and getPrintById maps at most one row back into an entity. Each write runs
 * in its own transaction, and the read releases its cursor and pooled statement in a finally
 * block.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PrintConfig2Dao_Impl implements PrintConfig2Dao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfPrintConfigV2Data;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrintConfigV2Data;

  public PrintConfig2Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintConfigV2Data = new EntityInsertionAdapter<PrintConfigV2Data>(__db) {
      @Override
      public String createQuery() {
        // Both values come from the entity's getters, and a null getter result binds SQL NULL; OR
        // REPLACE replaces an existing row on a key conflict rather than failing.
        return "INSERT OR REPLACE INTO `print_config2`(`id`,`contetn`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintConfigV2Data value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContetn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContetn());
        }
      }
    };
    this.__deletionAdapterOfPrintConfigV2Data = new EntityDeletionOrUpdateAdapter<PrintConfigV2Data>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so delete removes whatever row has that id regardless of the
        // passed contetn; a null id deletes nothing.
        return "DELETE FROM `print_config2` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintConfigV2Data value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void install(final PrintConfigV2Data message) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrintConfigV2Data.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PrintConfigV2Data printConfigEntity) {
    __db.beginTransaction();
    try {
      // handle deletes a single entity; the transaction commits only if it returns without
      // throwing.
      __deletionAdapterOfPrintConfigV2Data.handle(printConfigEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PrintConfigV2Data getPrintById(final String id) {
    final String _sql = "select * from `print_config2` where id ==(?)";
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
      final int _cursorIndexOfContetn = _cursor.getColumnIndexOrThrow("contetn");
      final PrintConfigV2Data _result;
      // Only the first row is read; if no row has this id, or id is null, the method returns null
      // rather than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new PrintConfigV2Data();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setContetn(_cursor.getString(_cursorIndexOfContetn));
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
