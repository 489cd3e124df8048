/*
 * Implements NumberPlateDao over a Room database. The constructor builds one insert adapter and
 * one delete adapter for the numberplate table, and each write method runs its adapter inside its
 * own transaction, so an exception part way through a batch rolls the whole batch back. The four
 * read methods each acquire a pooled RoomSQLiteQuery, bind at most one argument, run it, and copy
 * every cursor row into a new NumberPlateEntity after looking up all fifteen column indexes by
 * name. Every read closes its cursor and releases its statement in a finally block, so calls share
 * no state beyond the database.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NumberPlateDao_Impl implements NumberPlateDao {
  /**
   * Database handle shared by both adapters and all queries; every transaction begins and ends on
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Binds the fifteen entity fields into the INSERT statement by position, following the column
   * order in its createQuery().
   */
  public final EntityInsertionAdapter __insertionAdapterOfNumberPlateEntity;

  /**
   * Deletes one row set per entity, matched only on license, so the other fields of a passed
   * entity are ignored.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfNumberPlateEntity;

  public NumberPlateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNumberPlateEntity = new EntityInsertionAdapter<NumberPlateEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row on a unique or primary
        // key removes that row and writes this one, so re-installing a plate overwrites instead of
        // throwing. The column order here fixes bind positions 1 to 15 used in bind().
        return "INSERT OR REPLACE INTO `numberplate`(`license`,`type`,`photo`,`isFly`,`riverName`,`volume`,`driveId`,`driverMobile`,`motorcadeName`,`motorcadeMobile`,`teamid`,`isOwnCar`,`updateTime`,`saveType`,`cId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NumberPlateEntity value) {
        // Each nullable string field binds SQL NULL when null, because bindString is not given
        // null; the positions must stay in step with the column list above.
        if (value.license == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.license);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.photo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.photo);
        }
        if (value.isFly == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isFly);
        }
        if (value.riverName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.riverName);
        }
        if (value.volume == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.volume);
        }
        if (value.driveId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.driveId);
        }
        if (value.driverMobile == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.driverMobile);
        }
        if (value.motorcadeName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.motorcadeName);
        }
        if (value.motorcadeMobile == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.motorcadeMobile);
        }
        if (value.teamid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.teamid);
        }
        if (value.isOwnCar == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.isOwnCar);
        }
        // updateTime is the only field bound with no null branch; it is written as a 64-bit
        // integer and read back with getLong in every query.
        stmt.bindLong(13, value.updateTime);
        if (value.saveType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.saveType);
        }
        // The companyId field is stored in the column named cId, which is the column
        // GetAllNumberPlate2 filters on.
        if (value.companyId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.companyId);
        }
      }
    };
    this.__deletionAdapterOfNumberPlateEntity = new EntityDeletionOrUpdateAdapter<NumberPlateEntity>(__db) {
      @Override
      public String createQuery() {
        // Matching is by license alone, so deleting an entity removes every row with that license,
        // whatever its other fields hold.
        return "DELETE FROM `numberplate` WHERE `license` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NumberPlateEntity value) {
        // A null license binds NULL, and license = NULL is never true in SQL, so such an entity
        // deletes nothing.
        if (value.license == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.license);
        }
      }
    };
  }

  /**
   * Inserts one entity in its own transaction; the new row ID is discarded.
   */
  @Override
  public void install(final NumberPlateEntity numberPlateEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNumberPlateEntity.insert(numberPlateEntity);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] install(final List<NumberPlateEntity> numberPlateEntity) {
    __db.beginTransaction();
    try {
      // Returns one row ID per list element, in list order; since all inserts share this
      // transaction, a failure on any element also undoes the earlier ones. An empty list gives an
      // empty array.
      long[] _result = __insertionAdapterOfNumberPlateEntity.insertAndReturnIdsArray(numberPlateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NumberPlateEntity... numberPlateEntity) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity inside this transaction, so all deletions
      // commit together or none do.
      __deletionAdapterOfNumberPlateEntity.handleMultiple(numberPlateEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs form but takes a List; both use the same adapter and the same transaction
   * handling.
   */
  @Override
  public void delete(final List<NumberPlateEntity> numberPlateEntities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNumberPlateEntity.handleMultiple(numberPlateEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row with no filter or ordering, so list order is whatever SQLite yields; an
   * empty table gives an empty list, never null.
   */
  @Override
  public List<NumberPlateEntity> GetAllNumberPlate() {
    final String _sql = "select * from `numberplate`";
    // The second argument is the number of bind parameters, zero here. The statement comes from a
    // shared pool and must not be used after release, which the finally block performs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once, before the loop; getColumnIndexOrThrow throws if a
      // column is absent, so a table lacking any of these fifteen columns fails the whole call.
      final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
      final int _cursorIndexOfRiverName = _cursor.getColumnIndexOrThrow("riverName");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfDriveId = _cursor.getColumnIndexOrThrow("driveId");
      final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
      final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
      final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
      final int _cursorIndexOfTeamid = _cursor.getColumnIndexOrThrow("teamid");
      final int _cursorIndexOfIsOwnCar = _cursor.getColumnIndexOrThrow("isOwnCar");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSaveType = _cursor.getColumnIndexOrThrow("saveType");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cId");
      // Presizing to the cursor's row count avoids list growth while copying.
      final List<NumberPlateEntity> _result = new ArrayList<NumberPlateEntity>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and exits at
      // once on an empty result.
      while(_cursor.moveToNext()) {
        final NumberPlateEntity _item;
        _item = new NumberPlateEntity();
        _item.license = _cursor.getString(_cursorIndexOfLicense);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.photo = _cursor.getString(_cursorIndexOfPhoto);
        _item.isFly = _cursor.getString(_cursorIndexOfIsFly);
        _item.riverName = _cursor.getString(_cursorIndexOfRiverName);
        _item.volume = _cursor.getString(_cursorIndexOfVolume);
        _item.driveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.driverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
        _item.motorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
        _item.motorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
        _item.teamid = _cursor.getString(_cursorIndexOfTeamid);
        _item.isOwnCar = _cursor.getString(_cursorIndexOfIsOwnCar);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.saveType = _cursor.getString(_cursorIndexOfSaveType);
        _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled statement runs even if a column lookup
      // throws, so a failed call still returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose saveType equals the string '1' exactly and whose cId equals cid; any other
   * saveType value is excluded.
   */
  @Override
  public List<NumberPlateEntity> GetAllNumberPlate2(final String cid) {
    final String _sql = "select * from `numberplate` where saveType == '1' and cId == (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cid binds NULL, and cId == NULL is never true, so the result is then an empty list
    // rather than the rows that have no company.
    if (cid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cid);
    }
    // The cursor-to-entity copy below repeats the one in GetAllNumberPlate; a column change must
    // be mirrored in all four query methods and in the insert binding.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
      final int _cursorIndexOfRiverName = _cursor.getColumnIndexOrThrow("riverName");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfDriveId = _cursor.getColumnIndexOrThrow("driveId");
      final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
      final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
      final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
      final int _cursorIndexOfTeamid = _cursor.getColumnIndexOrThrow("teamid");
      final int _cursorIndexOfIsOwnCar = _cursor.getColumnIndexOrThrow("isOwnCar");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSaveType = _cursor.getColumnIndexOrThrow("saveType");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cId");
      final List<NumberPlateEntity> _result = new ArrayList<NumberPlateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberPlateEntity _item;
        _item = new NumberPlateEntity();
        _item.license = _cursor.getString(_cursorIndexOfLicense);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.photo = _cursor.getString(_cursorIndexOfPhoto);
        _item.isFly = _cursor.getString(_cursorIndexOfIsFly);
        _item.riverName = _cursor.getString(_cursorIndexOfRiverName);
        _item.volume = _cursor.getString(_cursorIndexOfVolume);
        _item.driveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.driverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
        _item.motorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
        _item.motorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
        _item.teamid = _cursor.getString(_cursorIndexOfTeamid);
        _item.isOwnCar = _cursor.getString(_cursorIndexOfIsOwnCar);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.saveType = _cursor.getString(_cursorIndexOfSaveType);
        _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NumberPlateEntity> getNumberPlateList(final String license) {
    // LIKE receives the argument as passed and no % is added here, so callers wanting a partial
    // match must include wildcards themselves: 'AB%' matches 'AB123', while 'AB' alone matches
    // only 'AB', ignoring ASCII case under SQLite's default LIKE. LIMIT 0,5 means offset 0 and at
    // most 5 rows, and with no ORDER BY which five come back is unspecified.
    final String _sql = "select * from numberplate where license like (?) limit 0,5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null license binds NULL, which LIKE never matches, so the result is an empty list.
    if (license == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, license);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
      final int _cursorIndexOfRiverName = _cursor.getColumnIndexOrThrow("riverName");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfDriveId = _cursor.getColumnIndexOrThrow("driveId");
      final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
      final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
      final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
      final int _cursorIndexOfTeamid = _cursor.getColumnIndexOrThrow("teamid");
      final int _cursorIndexOfIsOwnCar = _cursor.getColumnIndexOrThrow("isOwnCar");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSaveType = _cursor.getColumnIndexOrThrow("saveType");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cId");
      final List<NumberPlateEntity> _result = new ArrayList<NumberPlateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberPlateEntity _item;
        _item = new NumberPlateEntity();
        _item.license = _cursor.getString(_cursorIndexOfLicense);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.photo = _cursor.getString(_cursorIndexOfPhoto);
        _item.isFly = _cursor.getString(_cursorIndexOfIsFly);
        _item.riverName = _cursor.getString(_cursorIndexOfRiverName);
        _item.volume = _cursor.getString(_cursorIndexOfVolume);
        _item.driveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.driverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
        _item.motorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
        _item.motorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
        _item.teamid = _cursor.getString(_cursorIndexOfTeamid);
        _item.isOwnCar = _cursor.getString(_cursorIndexOfIsOwnCar);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.saveType = _cursor.getString(_cursorIndexOfSaveType);
        _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NumberPlateEntity> getNumberPlateListByLicenceAndSaveType(final String license) {
    // Exact match on license, unlike getNumberPlateList, plus saveType '1'; the limit of five only
    // matters when several rows share one license.
    final String _sql = "select * from numberplate where license == (?) and saveType=='1' limit 0,5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (license == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, license);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLicense = _cursor.getColumnIndexOrThrow("license");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
      final int _cursorIndexOfRiverName = _cursor.getColumnIndexOrThrow("riverName");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
      final int _cursorIndexOfDriveId = _cursor.getColumnIndexOrThrow("driveId");
      final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
      final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
      final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
      final int _cursorIndexOfTeamid = _cursor.getColumnIndexOrThrow("teamid");
      final int _cursorIndexOfIsOwnCar = _cursor.getColumnIndexOrThrow("isOwnCar");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final int _cursorIndexOfSaveType = _cursor.getColumnIndexOrThrow("saveType");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("cId");
      final List<NumberPlateEntity> _result = new ArrayList<NumberPlateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NumberPlateEntity _item;
        _item = new NumberPlateEntity();
        _item.license = _cursor.getString(_cursorIndexOfLicense);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.photo = _cursor.getString(_cursorIndexOfPhoto);
        _item.isFly = _cursor.getString(_cursorIndexOfIsFly);
        _item.riverName = _cursor.getString(_cursorIndexOfRiverName);
        _item.volume = _cursor.getString(_cursorIndexOfVolume);
        _item.driveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.driverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
        _item.motorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
        _item.motorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
        _item.teamid = _cursor.getString(_cursorIndexOfTeamid);
        _item.isOwnCar = _cursor.getString(_cursorIndexOfIsOwnCar);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.saveType = _cursor.getString(_cursorIndexOfSaveType);
        _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        _result.add(_item);
      }
      // An empty list means the plate is absent or none of its rows has saveType '1'.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
