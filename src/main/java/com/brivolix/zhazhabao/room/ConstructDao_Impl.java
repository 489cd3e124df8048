/*
 * Implements ConstructDao over Room for the construction table. Writes go through two adapters
 * built once in the constructor: an INSERT OR REPLACE adapter that binds all ten columns, and a
 * delete adapter keyed on id. Each write call is wrapped in its own transaction. Reads acquire a
 * pooled RoomSQLiteQuery and map every cursor row by column name into a new ConstructData. They
 * close the cursor and release the query in a finally block.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.ConstructData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConstructDao_Impl implements ConstructDao {
  /**
   * Database shared by both adapters and every query; all transactions are opened on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfConstructData;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfConstructData;

  public ConstructDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the INSERT must match bind indexes 1 to 10 below. Reordering one without
    // the other writes values into the wrong columns.
    this.__insertionAdapterOfConstructData = new EntityInsertionAdapter<ConstructData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a record that conflicts on a unique or primary key replaces the stored
        // row instead of failing the batch.
        return "INSERT OR REPLACE INTO `construction`(`id`,`province`,`district`,`detailed`,`detailedAddress`,`city`,`cName`,`price`,`opt`,`cId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConstructData value) {
        // Each nullable String is bound as SQL NULL rather than skipped, so every placeholder is
        // always filled.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.province == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.province);
        }
        if (value.district == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.district);
        }
        if (value.detailed == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.detailed);
        }
        if (value.detailedAddress == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.detailedAddress);
        }
        if (value.city == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.city);
        }
        if (value.cName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cName);
        }
        if (value.price == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.price);
        }
        final int _tmp;
        // The boolean opt is stored as 1 or 0, and the readers map any nonzero value back to true.
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.cId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cId);
        }
      }
    };
    this.__deletionAdapterOfConstructData = new EntityDeletionOrUpdateAdapter<ConstructData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only; the other fields of the passed object play no part. A null
        // id binds NULL, which equals nothing in SQL, so no row is removed.
        return "DELETE FROM `construction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConstructData value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public long[] install(final List<ConstructData> constructData) {
    // All inserts share one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the whole list back.
    __db.beginTransaction();
    try {
      // Returns one row id per element, in list order.
      long[] _result = __insertionAdapterOfConstructData.insertAndReturnIdsArray(constructData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ConstructData> constructionAllTimes) {
    // Deletes the whole list in one transaction, so a failure part way through leaves no rows
    // deleted.
    __db.beginTransaction();
    try {
      __deletionAdapterOfConstructData.handleMultiple(constructionAllTimes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ConstructData> GetAllConstruct() {
    final String _sql = "select * from `construction`";
    // Takes zero bind arguments. The query object comes from a shared pool and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name, so a missing column throws IllegalArgumentException instead
      // of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDetailed = _cursor.getColumnIndexOrThrow("detailed");
      final int _cursorIndexOfDetailedAddress = _cursor.getColumnIndexOrThrow("detailedAddress");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("cId");
      // Capacity is sized from the row count; an empty table yields an empty list, never null.
      final List<ConstructData> _result = new ArrayList<ConstructData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConstructData _item;
        _item = new ConstructData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.province = _cursor.getString(_cursorIndexOfProvince);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.detailed = _cursor.getString(_cursorIndexOfDetailed);
        _item.detailedAddress = _cursor.getString(_cursorIndexOfDetailedAddress);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.price = _cursor.getString(_cursorIndexOfPrice);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Paged search. The name is matched with LIKE, so the caller supplies any % or _ wildcards,
   * while cId must match exactly.
   */
  @Override
  public List<ConstructData> getConstructList(final int flag, final int limit, final String cName,
      final String cId) {
    // SQLite reads LIMIT a,b as offset a, then count b. So flag is the number of rows skipped and
    // limit is the page size: flag 20 and limit 10 return rows 21 to 30 of the match. No ORDER BY
    // is given, so the row order is whatever SQLite produces.
    final String _sql = "select * from construction where (cName like (?) and cId==(?)) limit (?),(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null cName or cId binds NULL, and since a NULL comparison is never true, the query then
    // returns an empty list.
    if (cName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cName);
    }
    _argIndex = 2;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, flag);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDetailed = _cursor.getColumnIndexOrThrow("detailed");
      final int _cursorIndexOfDetailedAddress = _cursor.getColumnIndexOrThrow("detailedAddress");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("cId");
      final List<ConstructData> _result = new ArrayList<ConstructData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConstructData _item;
        _item = new ConstructData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.province = _cursor.getString(_cursorIndexOfProvince);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.detailed = _cursor.getString(_cursorIndexOfDetailed);
        _item.detailedAddress = _cursor.getString(_cursorIndexOfDetailedAddress);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.cName = _cursor.getString(_cursorIndexOfCName);
        _item.price = _cursor.getString(_cursorIndexOfPrice);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
