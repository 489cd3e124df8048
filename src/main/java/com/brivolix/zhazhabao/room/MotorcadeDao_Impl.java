/*
 * Keeps MotorcadeInfo objects in the motorcadeinfo table, reading and writing their public fields
 * directly rather than through getters. The constructor prepares an insert-or-replace of all
 * eleven columns and a delete keyed on user_id. install and delete apply these to a whole list
 * inside one transaction, so an exception partway through rolls back the earlier writes for that
 * list. Two readers, one for every row and one for an offset-and-count window, map each cursor row
 * back to a new object and always close the cursor and release the pooled query.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;

import java.util.ArrayList;
import java.util.List;

public final class MotorcadeDao_Impl implements MotorcadeDao {
  /**
   * The insertion adapter, the deletion adapter and both read queries all run against this
   * database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MotorcadeInfo> __insertionAdapterOfMotorcadeInfo;

  public final EntityDeletionOrUpdateAdapter<MotorcadeInfo> __deletionAdapterOfMotorcadeInfo;

  public MotorcadeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMotorcadeInfo = new EntityInsertionAdapter<MotorcadeInfo>(__db) {
      @Override
      public String createQuery() {
        // The user_id column is filled from the userId field, and opt is stored as an integer. The
        // eleven parameters follow this column order.
        return "INSERT OR REPLACE INTO `motorcadeinfo`(`id`,`name`,`teamName`,`mobile`,`createTime`,`remark`,`app_user_id`,`id_card`,`credit_code`,`opt`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotorcadeInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.teamName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.teamName);
        }
        if (value.mobile == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.mobile);
        }
        if (value.createTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.createTime);
        }
        if (value.remark == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.remark);
        }
        if (value.app_user_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.app_user_id);
        }
        if (value.id_card == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id_card);
        }
        if (value.credit_code == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.credit_code);
        }
        final int _tmp;
        // opt is a primitive boolean, so it is never null and is written as 1 for true or 0 for
        // false.
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.userId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.userId);
        }
      }
    };
    this.__deletionAdapterOfMotorcadeInfo = new EntityDeletionOrUpdateAdapter<MotorcadeInfo>(__db) {
      @Override
      public String createQuery() {
        // Keyed on user_id, not id, so deleting one MotorcadeInfo removes every motorcade row of
        // that user. For example, if three rows have user_id u1, a list holding just one of them
        // removes all three.
        return "DELETE FROM `motorcadeinfo` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MotorcadeInfo value) {
        // A null userId binds NULL, which matches no row, so such an element deletes nothing.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
      }
    };
  }

  /**
   * insertAndReturnIdsArray gives one row id per list element, in list order, and an empty list
   * gives an empty array. A replaced row is deleted and reinserted, so its returned id can differ
   * from the one it had before.
   */
  @Override
  public long[] install(List<MotorcadeInfo> infoList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMotorcadeInfo.insertAndReturnIdsArray(infoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs one keyed delete per element inside a single transaction. Elements sharing a userId
   * delete once, and the later ones match nothing.
   */
  @Override
  public void delete(List<MotorcadeInfo> info) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMotorcadeInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MotorcadeInfo> GetAllMotorcadeList() {
    final String _sql = "select * from `motorcadeinfo`";
    // There are no bound arguments, yet the query is still taken from and returned to the shared
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfAppUserId = _cursor.getColumnIndexOrThrow("app_user_id");
      final int _cursorIndexOfIdCard = _cursor.getColumnIndexOrThrow("id_card");
      final int _cursorIndexOfCreditCode = _cursor.getColumnIndexOrThrow("credit_code");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<MotorcadeInfo> _result = new ArrayList<MotorcadeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotorcadeInfo _item;
        _item = new MotorcadeInfo();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.teamName = _cursor.getString(_cursorIndexOfTeamName);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.app_user_id = _cursor.getString(_cursorIndexOfAppUserId);
        _item.id_card = _cursor.getString(_cursorIndexOfIdCard);
        _item.credit_code = _cursor.getString(_cursorIndexOfCreditCode);
        final int _tmp;
        // Any nonzero stored value reads back as true, which matches bind writing opt as 1 or 0.
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MotorcadeInfo> GetMotorcadeList(int offset, int limit) {
    // SQLite reads LIMIT a,b as offset a and then count b, which is why offset binds to parameter
    // 1 and limit to parameter 2. For example, offset 20 and limit 10 skips 20 rows and returns at
    // most 10. A negative limit removes the upper bound.
    final String _sql = "select * from motorcadeinfo limit (?),(?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("teamName");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfAppUserId = _cursor.getColumnIndexOrThrow("app_user_id");
      final int _cursorIndexOfIdCard = _cursor.getColumnIndexOrThrow("id_card");
      final int _cursorIndexOfCreditCode = _cursor.getColumnIndexOrThrow("credit_code");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      // The list is presized to the page size. An offset past the last row gives an empty list,
      // not null.
      final List<MotorcadeInfo> _result = new ArrayList<MotorcadeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MotorcadeInfo _item;
        _item = new MotorcadeInfo();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.teamName = _cursor.getString(_cursorIndexOfTeamName);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.app_user_id = _cursor.getString(_cursorIndexOfAppUserId);
        _item.id_card = _cursor.getString(_cursorIndexOfIdCard);
        _item.credit_code = _cursor.getString(_cursorIndexOfCreditCode);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
