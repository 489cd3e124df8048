/*
 * Stores ScheduleBean records in the schedule table as five text columns, deleted by id, using the
 * Room database handle given to the constructor. The constructor prepares an insert-or-replace
 * adapter and a delete-by-id adapter; install and delete wrap them in a transaction.
 * GetAllSchedule reads every row back through a cursor, copying each column into a new
 * ScheduleBean. The database handle is the only shared state.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.ScheduleBean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleDao_Impl implements ScheduleDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ScheduleBean> __insertionAdapterOfScheduleBean;

  public final EntityDeletionOrUpdateAdapter<ScheduleBean> __deletionAdapterOfScheduleBean;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleBean = new EntityInsertionAdapter<ScheduleBean>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes bind indices 1 through 5 in bind, so reordering either side
        // swaps stored values; OR REPLACE replaces a row that conflicts on a unique key instead of
        // failing.
        return "INSERT OR REPLACE INTO `schedule`(`id`,`groupName`,`scheduleNum`,`createTime`,`createUserName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleBean value) {
        // Each getter is checked so a null field is stored as SQL NULL rather than passed to
        // bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupName());
        }
        if (value.getScheduleNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScheduleNum());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTime());
        }
        if (value.getCreateUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateUserName());
        }
      }
    };
    this.__deletionAdapterOfScheduleBean = new EntityDeletionOrUpdateAdapter<ScheduleBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `schedule` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleBean value) {
        // A null id binds NULL, which matches no row under id = ?, so that bean deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public long[] install(List<ScheduleBean> schedule) {
    __db.beginTransaction();
    try {
      // The array holds one row id per bean in list order, so three beans give three ids.
      long[] _result = __insertionAdapterOfScheduleBean.insertAndReturnIdsArray(schedule);
      // Success is marked only after every bean is inserted; an exception partway skips this, and
      // endTransaction then rolls back the whole batch.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<ScheduleBean> schedule) {
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so a failure on any bean undoes the deletes already
      // done for the list.
      __deletionAdapterOfScheduleBean.handleMultiple(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScheduleBean> GetAllSchedule() {
    final String _sql = "select * from `schedule`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
      // result, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("groupName");
      final int _cursorIndexOfScheduleNum = _cursor.getColumnIndexOrThrow("scheduleNum");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfCreateUserName = _cursor.getColumnIndexOrThrow("createUserName");
      // Presized to the row count; an empty table gives an empty list rather than null.
      final List<ScheduleBean> _result = new ArrayList<ScheduleBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleBean _item;
        _item = new ScheduleBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpScheduleNum;
        _tmpScheduleNum = _cursor.getString(_cursorIndexOfScheduleNum);
        _item.setScheduleNum(_tmpScheduleNum);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCreateUserName;
        _tmpCreateUserName = _cursor.getString(_cursorIndexOfCreateUserName);
        _item.setCreateUserName(_tmpCreateUserName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so the cursor is always closed and the pooled query
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
