/*
 * Persists LastPrintData objects in the lastprintdata table, where all sixteen columns are stored
 * and read as text. The constructor prepares an insert-or-replace over all sixteen columns, a
 * delete keyed on exitOrderNo, and a delete of the whole table. install and the two delete
 * overloads run these inside a transaction that rolls back if anything throws before
 * setTransactionSuccessful. getLastPrintList selects the rows for one exit order number and
 * rebuilds each object field by field, then closes the cursor and releases the pooled query even
 * on failure.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.LastPrintData;

import java.util.ArrayList;
import java.util.List;

public final class LastPrintDao_Impl implements LastPrintDao {
  /**
   * The three prepared statements and the read query all run against this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LastPrintData> __insertionAdapterOfLastPrintData;

  /**
   * Binds only exitOrderNo, so its WHERE clause decides how many rows one object removes.
   */
  public final EntityDeletionOrUpdateAdapter<LastPrintData> __deletionAdapterOfLastPrintData;

  /**
   * Compiled once and reused. Each acquire must be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public LastPrintDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastPrintData = new EntityInsertionAdapter<LastPrintData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers in bind: disposalName is 1 and
        // realReleaseTime is 16. A new column must be added to this list, to bind, and to the read
        // loop in getLastPrintList together.
        return "INSERT OR REPLACE INTO `lastprintdata`(`disposalName`,`disposalNameId`,`dregsName`,`dregsNameId`,`isFly`,`isRemedy`,`remark`,`totalMoney`,`volume`,`exitOrderNo`,`releaseTime`,`constructionId`,`constructionName`,`scheduleName`,`scheduleId`,`realReleaseTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPrintData value) {
        // Every index from 1 to 16 is set on each call, with bindNull for a null getter, so
        // nothing from the previous object's binding carries over.
        if (value.getDisposalName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDisposalName());
        }
        if (value.getDisposalNameId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisposalNameId());
        }
        if (value.getDregsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDregsName());
        }
        if (value.getDregsNameId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDregsNameId());
        }
        // isFly and isRemedy are strings, so whatever text the object holds is stored unchanged,
        // with no boolean conversion.
        if (value.getIsFly() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsFly());
        }
        if (value.getIsRemedy() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIsRemedy());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        // totalMoney and volume are also bound as text, so no numeric parsing or rounding happens
        // on the way in.
        if (value.getTotalMoney() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotalMoney());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVolume());
        }
        if (value.getExitOrderNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExitOrderNo());
        }
        if (value.getReleaseTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseTime());
        }
        if (value.getConstructionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConstructionId());
        }
        if (value.getConstructionName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getConstructionName());
        }
        if (value.getScheduleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getScheduleName());
        }
        if (value.getScheduleId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getScheduleId());
        }
        if (value.getRealReleaseTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRealReleaseTime());
        }
      }
    };
    this.__deletionAdapterOfLastPrintData = new EntityDeletionOrUpdateAdapter<LastPrintData>(__db) {
      @Override
      public String createQuery() {
        // Keyed only on exitOrderNo, so removing one LastPrintData removes every row of that exit
        // order. That is the same set getLastPrintList returns for it.
        return "DELETE FROM `lastprintdata` WHERE `exitOrderNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastPrintData value) {
        // A null exitOrderNo binds NULL, which never equals anything in SQL, so the delete matches
        // nothing.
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
        // There is no WHERE clause, so every stored print record is removed.
        final String _query = "delete from `lastprintdata`";
        return _query;
      }
    };
  }

  /**
   * Inserts a single record in its own transaction, which rolls back if the insert throws.
   */
  @Override
  public void install(LastPrintData lastPrintData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastPrintData.insert(lastPrintData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each list element triggers one keyed delete inside a single transaction. For example, two
   * elements with the same exitOrderNo delete that order's rows once, and the second matches
   * nothing. An empty list commits with no change.
   */
  @Override
  public void delete(List<LastPrintData> lastPrintData) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLastPrintData.handleMultiple(lastPrintData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when executeUpdateDelete throws.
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
  public List<LastPrintData> getLastPrintList(String exitOrderNo) {
    // Returns every row for the exit order, not just one. With no ORDER BY, the list follows the
    // row order SQLite produces.
    final String _sql = "select * from lastprintdata where exitOrderNo==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (exitOrderNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exitOrderNo);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once per query and reused for each row. A missing column
      // throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
      final int _cursorIndexOfDisposalNameId = _cursor.getColumnIndexOrThrow("disposalNameId");
      final int _cursorIndexOfDregsName = _cursor.getColumnIndexOrThrow("dregsName");
      final int _cursorIndexOfDregsNameId = _cursor.getColumnIndexOrThrow("dregsNameId");
      final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
      final int _cursorIndexOfIsRemedy = _cursor.getColumnIndexOrThrow("isRemedy");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfTotalMoney = _cursor.getColumnIndexOrThrow("totalMoney");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfExitOrderNo = _cursor.getColumnIndexOrThrow("exitOrderNo");
      final int _cursorIndexOfReleaseTime = _cursor.getColumnIndexOrThrow("releaseTime");
      final int _cursorIndexOfConstructionId = _cursor.getColumnIndexOrThrow("constructionId");
      final int _cursorIndexOfConstructionName = _cursor.getColumnIndexOrThrow("constructionName");
      final int _cursorIndexOfScheduleName = _cursor.getColumnIndexOrThrow("scheduleName");
      final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("scheduleId");
      final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
      // The list is presized to the cursor's row count. Zero matches gives an empty list, never
      // null.
      final List<LastPrintData> _result = new ArrayList<LastPrintData>(_cursor.getCount());
      // Each row is mapped into a fresh object, so no two list entries share state.
      while(_cursor.moveToNext()) {
        final LastPrintData _item;
        _item = new LastPrintData();
        final String _tmpDisposalName;
        _tmpDisposalName = _cursor.getString(_cursorIndexOfDisposalName);
        _item.setDisposalName(_tmpDisposalName);
        final String _tmpDisposalNameId;
        _tmpDisposalNameId = _cursor.getString(_cursorIndexOfDisposalNameId);
        _item.setDisposalNameId(_tmpDisposalNameId);
        final String _tmpDregsName;
        _tmpDregsName = _cursor.getString(_cursorIndexOfDregsName);
        _item.setDregsName(_tmpDregsName);
        final String _tmpDregsNameId;
        _tmpDregsNameId = _cursor.getString(_cursorIndexOfDregsNameId);
        _item.setDregsNameId(_tmpDregsNameId);
        final String _tmpIsFly;
        _tmpIsFly = _cursor.getString(_cursorIndexOfIsFly);
        _item.setIsFly(_tmpIsFly);
        final String _tmpIsRemedy;
        _tmpIsRemedy = _cursor.getString(_cursorIndexOfIsRemedy);
        _item.setIsRemedy(_tmpIsRemedy);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpTotalMoney;
        _tmpTotalMoney = _cursor.getString(_cursorIndexOfTotalMoney);
        _item.setTotalMoney(_tmpTotalMoney);
        final String _tmpVolume;
        _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpExitOrderNo;
        _tmpExitOrderNo = _cursor.getString(_cursorIndexOfExitOrderNo);
        _item.setExitOrderNo(_tmpExitOrderNo);
        final String _tmpReleaseTime;
        _tmpReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
        _item.setReleaseTime(_tmpReleaseTime);
        final String _tmpConstructionId;
        _tmpConstructionId = _cursor.getString(_cursorIndexOfConstructionId);
        _item.setConstructionId(_tmpConstructionId);
        final String _tmpConstructionName;
        _tmpConstructionName = _cursor.getString(_cursorIndexOfConstructionName);
        _item.setConstructionName(_tmpConstructionName);
        final String _tmpScheduleName;
        _tmpScheduleName = _cursor.getString(_cursorIndexOfScheduleName);
        _item.setScheduleName(_tmpScheduleName);
        final String _tmpScheduleId;
        _tmpScheduleId = _cursor.getString(_cursorIndexOfScheduleId);
        _item.setScheduleId(_tmpScheduleId);
        final String _tmpRealReleaseTime;
        _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
        _item.setRealReleaseTime(_tmpRealReleaseTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released second, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
