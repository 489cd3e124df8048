/*
 * Implements CarNumberTimeDayDao over Room for the drivertimes table. The constructor builds two
 * statement adapters on the shared database: one inserts or replaces all seven columns, and one
 * deletes by id. The write methods run these adapters inside a transaction. The four readers
 * differ only in their SQL and bound arguments. Each one acquires a pooled RoomSQLiteQuery, walks
 * the cursor mapping columns by name into new CarNumberTimeDayData objects, and closes the cursor
 * and releases the query in finally. The three filtered readers share an exclusive time window
 * plus one string equality test.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CarNumberTimeDayDao_Impl implements CarNumberTimeDayDao {
  /**
   * Database that every adapter and query runs against; the write methods open and close their
   * transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * The fields are raw-typed; the typed anonymous instances assigned in the constructor fix them
   * to CarNumberTimeDayData.
   */
  public final EntityInsertionAdapter __insertionAdapterOfCarNumberTimeDayData;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCarNumberTimeDayData;

  /**
   * Both adapters are created here, once per instance, and tied to the given database.
   */
  public CarNumberTimeDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarNumberTimeDayData = new EntityInsertionAdapter<CarNumberTimeDayData>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indexes below: 1 driverNumber, 2 time, 3 id, 4
        // motorcadename, 5 cnameid, 6 motorcadeid, 7 data. OR REPLACE means a row that clashes on
        // a unique or primary key overwrites the stored one.
        return "INSERT OR REPLACE INTO `drivertimes`(`driverNumber`,`time`,`id`,`motorcadename`,`cnameid`,`motorcadeid`,`data`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarNumberTimeDayData value) {
        // Each String field is checked for null and bound as SQL NULL, so all seven placeholders
        // are always set.
        if (value.getDriverNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDriverNumber());
        }
        // time is a primitive long, so it is bound without a null check; the readers compare this
        // value against their window bounds.
        stmt.bindLong(2, value.getTime());
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getMotorcadename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMotorcadename());
        }
        if (value.getCnameid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCnameid());
        }
        if (value.getMotorcadeid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMotorcadeid());
        }
        if (value.getData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getData());
        }
      }
    };
    this.__deletionAdapterOfCarNumberTimeDayData = new EntityDeletionOrUpdateAdapter<CarNumberTimeDayData>(__db) {
      @Override
      public String createQuery() {
        // Only id identifies the row to delete; a null id binds NULL, which matches no row.
        return "DELETE FROM `drivertimes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarNumberTimeDayData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void install(final CarNumberTimeDayData carNumberTimeDayData) {
    // The order is begin, mark successful, end in finally. If insert throws, the success mark is
    // never set and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarNumberTimeDayData.insert(carNumberTimeDayData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CarNumberTimeDayData> carNumberTimeDayDataList) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside this single transaction. Either all
      // listed rows go or, on an exception, none do; an empty list changes nothing.
      __deletionAdapterOfCarNumberTimeDayData.handleMultiple(carNumberTimeDayDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unfiltered read of every drivertimes row, in whatever order SQLite returns them.
   */
  @Override
  public List<CarNumberTimeDayData> getAllList() {
    final String _sql = "select * from drivertimes";
    // Takes zero arguments. The query comes from a shared pool and is returned by release in the
    // finally block, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name before the loop, so a renamed column fails at once
      // with IllegalArgumentException.
      final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMotorcadename = _cursor.getColumnIndexOrThrow("motorcadename");
      final int _cursorIndexOfCnameid = _cursor.getColumnIndexOrThrow("cnameid");
      final int _cursorIndexOfMotorcadeid = _cursor.getColumnIndexOrThrow("motorcadeid");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // The list is presized to the row count; an empty table returns an empty list.
      final List<CarNumberTimeDayData> _result = new ArrayList<CarNumberTimeDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarNumberTimeDayData _item;
        final String _tmpDriverNumber;
        _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMotorcadename;
        _tmpMotorcadename = _cursor.getString(_cursorIndexOfMotorcadename);
        final String _tmpCnameid;
        _tmpCnameid = _cursor.getString(_cursorIndexOfCnameid);
        final String _tmpMotorcadeid;
        _tmpMotorcadeid = _cursor.getString(_cursorIndexOfMotorcadeid);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        // Each row becomes a fresh object filled through setters, so later changes to returned
        // items do not touch the database.
        _item = new CarNumberTimeDayData();
        _item.setDriverNumber(_tmpDriverNumber);
        _item.setTime(_tmpTime);
        _item.setId(_tmpId);
        _item.setMotorcadename(_tmpMotorcadename);
        _item.setCnameid(_tmpCnameid);
        _item.setMotorcadeid(_tmpMotorcadeid);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query returns both resources even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CarNumberTimeDayData> getCarNumberDayList(final long startTime, final long endTime,
      final String getDriverNumber) {
    // Both time bounds are exclusive. With startTime 1000 and endTime 2000, a row at 1500 matches,
    // but rows at exactly 1000 or 2000 do not. When startTime is not below endTime, the result is
    // empty.
    final String _sql = "select * from drivertimes where (time <(?) and time >(?)) and driverNumber==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments are bound in placeholder order. endTime comes first because the SQL tests time < ?
    // before time > ?; swapping the two binds would invert the window.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // A null driver number binds NULL. driverNumber == NULL is never true in SQL, so the result is
    // then empty rather than the rows with no driver number.
    if (getDriverNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, getDriverNumber);
    }
    // The mapping below repeats getAllList column by column; only the SQL and its three arguments
    // differ.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMotorcadename = _cursor.getColumnIndexOrThrow("motorcadename");
      final int _cursorIndexOfCnameid = _cursor.getColumnIndexOrThrow("cnameid");
      final int _cursorIndexOfMotorcadeid = _cursor.getColumnIndexOrThrow("motorcadeid");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<CarNumberTimeDayData> _result = new ArrayList<CarNumberTimeDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarNumberTimeDayData _item;
        final String _tmpDriverNumber;
        _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMotorcadename;
        _tmpMotorcadename = _cursor.getString(_cursorIndexOfMotorcadename);
        final String _tmpCnameid;
        _tmpCnameid = _cursor.getString(_cursorIndexOfCnameid);
        final String _tmpMotorcadeid;
        _tmpMotorcadeid = _cursor.getString(_cursorIndexOfMotorcadeid);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new CarNumberTimeDayData();
        _item.setDriverNumber(_tmpDriverNumber);
        _item.setTime(_tmpTime);
        _item.setId(_tmpId);
        _item.setMotorcadename(_tmpMotorcadename);
        _item.setCnameid(_tmpCnameid);
        _item.setMotorcadeid(_tmpMotorcadeid);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same exclusive time window as getCarNumberDayList, narrowed by an exact motorcadename match
   * instead of the driver number.
   */
  @Override
  public List<CarNumberTimeDayData> getMotorcadenameDayList(final long startTime,
      final long endTime, final String motorcadename) {
    final String _sql = "select * from drivertimes where (time <(?) and time >(?)) and motorcadename==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // A null name binds NULL and yields an empty list.
    if (motorcadename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, motorcadename);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMotorcadename = _cursor.getColumnIndexOrThrow("motorcadename");
      final int _cursorIndexOfCnameid = _cursor.getColumnIndexOrThrow("cnameid");
      final int _cursorIndexOfMotorcadeid = _cursor.getColumnIndexOrThrow("motorcadeid");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<CarNumberTimeDayData> _result = new ArrayList<CarNumberTimeDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarNumberTimeDayData _item;
        final String _tmpDriverNumber;
        _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMotorcadename;
        _tmpMotorcadename = _cursor.getString(_cursorIndexOfMotorcadename);
        final String _tmpCnameid;
        _tmpCnameid = _cursor.getString(_cursorIndexOfCnameid);
        final String _tmpMotorcadeid;
        _tmpMotorcadeid = _cursor.getString(_cursorIndexOfMotorcadeid);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new CarNumberTimeDayData();
        _item.setDriverNumber(_tmpDriverNumber);
        _item.setTime(_tmpTime);
        _item.setId(_tmpId);
        _item.setMotorcadename(_tmpMotorcadename);
        _item.setCnameid(_tmpCnameid);
        _item.setMotorcadeid(_tmpMotorcadeid);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same window again, but the string argument, named motorcadeid here, is compared with the
   * cnameid column.
   */
  @Override
  public List<CarNumberTimeDayData> getAllTimeList(final long startTime, final long endTime,
      final String motorcadeid) {
    final String _sql = "select * from drivertimes where (time <(?) and time >(?)) and cnameid==(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // endTime goes to placeholder 1 and startTime to placeholder 2, matching time <(?) and time
    // >(?) in that order.
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // A null motorcadeid binds NULL, so no cnameid can equal it and the list is empty.
    if (motorcadeid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, motorcadeid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMotorcadename = _cursor.getColumnIndexOrThrow("motorcadename");
      final int _cursorIndexOfCnameid = _cursor.getColumnIndexOrThrow("cnameid");
      final int _cursorIndexOfMotorcadeid = _cursor.getColumnIndexOrThrow("motorcadeid");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<CarNumberTimeDayData> _result = new ArrayList<CarNumberTimeDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarNumberTimeDayData _item;
        final String _tmpDriverNumber;
        _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpMotorcadename;
        _tmpMotorcadename = _cursor.getString(_cursorIndexOfMotorcadename);
        final String _tmpCnameid;
        _tmpCnameid = _cursor.getString(_cursorIndexOfCnameid);
        final String _tmpMotorcadeid;
        _tmpMotorcadeid = _cursor.getString(_cursorIndexOfMotorcadeid);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new CarNumberTimeDayData();
        _item.setDriverNumber(_tmpDriverNumber);
        _item.setTime(_tmpTime);
        _item.setId(_tmpId);
        _item.setMotorcadename(_tmpMotorcadename);
        _item.setCnameid(_tmpCnameid);
        _item.setMotorcadeid(_tmpMotorcadeid);
        _item.setData(_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order matches the other readers: the cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
