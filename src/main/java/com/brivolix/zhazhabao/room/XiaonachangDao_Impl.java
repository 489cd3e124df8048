/*
 * Maps rows of the SQLite table `xiaonachang` to XiaonachangEnerty objects and back, through
 * Room's statement adapters and raw cursors, all on the single RoomDatabase passed to the
 * constructor. Writes go through three prepared adapters: an insert that replaces on conflict, an
 * insert that skips conflicting rows, and a delete keyed on `id`. Each batch write runs inside its
 * own transaction, so a list is stored or removed as a whole. The three read methods share one
 * cursor-to-object mapping, differing only in their WHERE clause and bound arguments. Every read
 * closes its cursor and releases its pooled query in a finally block.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method is self-contained and opens its own transaction or query, so callers need no
 * setup call beyond the constructor. The 24 columns are listed in one fixed order, and that order
 * is repeated in both insert SQL strings, both bind methods and all three cursor mappings; adding
 * or moving a column means editing all of them together.
 */
public final class XiaonachangDao_Impl implements XiaonachangDao {
  /**
   * Shared by every method here: the adapters are built against it, and the reads and transactions
   * are issued on it.
   */
  public final RoomDatabase __db;

  /**
   * Backs install(); its SQL uses INSERT OR REPLACE, so on a constraint conflict SQLite deletes
   * the existing row and writes the new one in its place.
   */
  public final EntityInsertionAdapter __insertionAdapterOfXiaonachangEnerty;

  /**
   * Backs installIgnore(); it binds exactly the same values as the adapter above and differs only
   * in using INSERT OR IGNORE, which leaves the existing row untouched on a conflict.
   */
  public final EntityInsertionAdapter __insertionAdapterOfXiaonachangEnerty_1;

  /**
   * Backs delete(); it binds only the entity's `id`, so every other field of the passed objects is
   * ignored when choosing which row to remove.
   */
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfXiaonachangEnerty;

  /**
   * Builds the adapters once, and each adapter compiles its SQL from createQuery() when it is
   * used. Nothing is read or written here.
   */
  public XiaonachangDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXiaonachangEnerty = new EntityInsertionAdapter<XiaonachangEnerty>(__db) {
      @Override
      public String createQuery() {
        // The 24 `?` placeholders are 1-based and map positionally to the column list, so bind()
        // below must use index 1 for `id` through index 24 for `isMySelf`. The columns `lng` and
        // `lat` are not adjacent (12 and 14, with `contacts` at 13), and the indexes must follow
        // that order.
        return "INSERT OR REPLACE INTO `xiaonachang`(`id`,`createTime`,`lastUpdateTime`,`disposalName`,`province`,`provinceCode`,`city`,`cityCode`,`district`,`districtCode`,`detailed`,`lng`,`contacts`,`lat`,`contactPhone`,`ranges`,`addedBy`,`companyName`,`startTime`,`endTime`,`cId`,`distance`,`opt`,`isMySelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XiaonachangEnerty value) {
        // Each string field gets an explicit null branch because bindString would not carry a Java
        // null; bindNull stores SQL NULL, and the cursor mapping reads it back as a null String.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.createTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.createTime);
        }
        if (value.lastUpdateTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastUpdateTime);
        }
        if (value.disposalName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.disposalName);
        }
        if (value.province == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.province);
        }
        if (value.provinceCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provinceCode);
        }
        if (value.city == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.city);
        }
        if (value.cityCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cityCode);
        }
        if (value.district == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.district);
        }
        if (value.districtCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.districtCode);
        }
        if (value.detailed == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.detailed);
        }
        // Longitude is bound straight with bindDouble and has no null branch, unlike the string
        // columns; latitude at index 14 is handled the same way.
        stmt.bindDouble(12, value.lng);
        if (value.contacts == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.contacts);
        }
        stmt.bindDouble(14, value.lat);
        if (value.contactPhone == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contactPhone);
        }
        if (value.ranges == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ranges);
        }
        if (value.addedBy == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.addedBy);
        }
        if (value.companyName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.companyName);
        }
        if (value.startTime == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.endTime);
        }
        if (value.cId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.cId);
        }
        if (value.distance == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.distance);
        }
        // SQLite has no boolean type, so `opt` is stored as 1 for true and 0 for false; the read
        // path turns any non-zero value back into true.
        final int _tmp;
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(23, _tmp);
        // `isMySelf` is an integer column bound as a long; the second getXiaonachangList overload
        // filters on this exact value.
        stmt.bindLong(24, value.isMySelf);
      }
    };
    this.__insertionAdapterOfXiaonachangEnerty_1 = new EntityInsertionAdapter<XiaonachangEnerty>(__db) {
      @Override
      public String createQuery() {
        // Identical in shape to the REPLACE insert above, so any change to the column list or to
        // the bind order must be made in both adapters.
        return "INSERT OR IGNORE INTO `xiaonachang`(`id`,`createTime`,`lastUpdateTime`,`disposalName`,`province`,`provinceCode`,`city`,`cityCode`,`district`,`districtCode`,`detailed`,`lng`,`contacts`,`lat`,`contactPhone`,`ranges`,`addedBy`,`companyName`,`startTime`,`endTime`,`cId`,`distance`,`opt`,`isMySelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XiaonachangEnerty value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.createTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.createTime);
        }
        if (value.lastUpdateTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastUpdateTime);
        }
        if (value.disposalName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.disposalName);
        }
        if (value.province == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.province);
        }
        if (value.provinceCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provinceCode);
        }
        if (value.city == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.city);
        }
        if (value.cityCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cityCode);
        }
        if (value.district == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.district);
        }
        if (value.districtCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.districtCode);
        }
        if (value.detailed == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.detailed);
        }
        // Same numbering as the REPLACE adapter: longitude at 12, contacts at 13, latitude at 14.
        stmt.bindDouble(12, value.lng);
        if (value.contacts == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.contacts);
        }
        stmt.bindDouble(14, value.lat);
        if (value.contactPhone == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.contactPhone);
        }
        if (value.ranges == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ranges);
        }
        if (value.addedBy == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.addedBy);
        }
        if (value.companyName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.companyName);
        }
        if (value.startTime == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.endTime);
        }
        if (value.cId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.cId);
        }
        if (value.distance == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.distance);
        }
        final int _tmp;
        _tmp = value.opt ? 1 : 0;
        stmt.bindLong(23, _tmp);
        stmt.bindLong(24, value.isMySelf);
      }
    };
    this.__deletionAdapterOfXiaonachangEnerty = new EntityDeletionOrUpdateAdapter<XiaonachangEnerty>(__db) {
      @Override
      public String createQuery() {
        // One statement is run per entity in the list, each with its own `id` bound at index 1.
        return "DELETE FROM `xiaonachang` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XiaonachangEnerty value) {
        // An entity with a null `id` binds NULL, and `id` = NULL is never true in SQL, so such an
        // entity deletes nothing rather than failing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  @Override
  public List<XiaonachangEnerty> GetAllXiaonachang() {
    // No WHERE clause: every row in the table is returned, in whatever order SQLite yields them.
    final String _sql = "select * from `xiaonachang`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, rather than per row;
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of these
      // columns, which surfaces schema drift at the first read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
      final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfProvinceCode = _cursor.getColumnIndexOrThrow("provinceCode");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("cityCode");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDistrictCode = _cursor.getColumnIndexOrThrow("districtCode");
      final int _cursorIndexOfDetailed = _cursor.getColumnIndexOrThrow("detailed");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfContacts = _cursor.getColumnIndexOrThrow("contacts");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfContactPhone = _cursor.getColumnIndexOrThrow("contactPhone");
      final int _cursorIndexOfRanges = _cursor.getColumnIndexOrThrow("ranges");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("cId");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfIsMySelf = _cursor.getColumnIndexOrThrow("isMySelf");
      // The list is pre-sized from the row count; an empty table yields an empty list, never null.
      final List<XiaonachangEnerty> _result = new ArrayList<XiaonachangEnerty>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and ends
      // when it returns false.
      while(_cursor.moveToNext()) {
        final XiaonachangEnerty _item;
        _item = new XiaonachangEnerty();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.lastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
        _item.disposalName = _cursor.getString(_cursorIndexOfDisposalName);
        _item.province = _cursor.getString(_cursorIndexOfProvince);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.districtCode = _cursor.getString(_cursorIndexOfDistrictCode);
        _item.detailed = _cursor.getString(_cursorIndexOfDetailed);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.contacts = _cursor.getString(_cursorIndexOfContacts);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.contactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        _item.ranges = _cursor.getString(_cursorIndexOfRanges);
        _item.addedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _item.distance = _cursor.getString(_cursorIndexOfDistance);
        // Reverses the 1/0 encoding from insert: a stored 0 reads as false, and 1 or any other
        // non-zero value such as 2 reads as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.isMySelf = _cursor.getInt(_cursorIndexOfIsMySelf);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to Room's query pool, and both
      // steps run even if a column lookup throws, so no cursor is leaked on a schema mismatch.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes, by `id`, every listed entity in one transaction; the count of deleted rows that
   * handleMultiple reports is not passed back to the caller.
   */
  @Override
  public void delete(List<XiaonachangEnerty> xiaonachangEnertyList) {
    // The transaction makes the batch atomic: if any single delete throws, none of the list's
    // deletions are kept.
    __db.beginTransaction();
    try {
      __deletionAdapterOfXiaonachangEnerty.handleMultiple(xiaonachangEnertyList);
      // Must run before endTransaction and only after all deletes succeed; if it is skipped
      // because of an exception, endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back, so the database is never left
      // with an open transaction after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public List<XiaonachangEnerty> getXiaonachangList(String disposalName) {
    // The argument is bound as given, so LIKE matches the whole value unless the caller adds
    // wildcards; for example "abc" matches only disposalName "abc" (case-insensitive for ASCII in
    // SQLite's default LIKE), while "%abc%" matches any name containing it.
    final String _sql = "select * from xiaonachang where disposalName like (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and `disposalName LIKE NULL` evaluates to NULL, so the query returns
    // an empty list rather than all rows.
    if (disposalName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, disposalName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
      final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfProvinceCode = _cursor.getColumnIndexOrThrow("provinceCode");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("cityCode");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDistrictCode = _cursor.getColumnIndexOrThrow("districtCode");
      final int _cursorIndexOfDetailed = _cursor.getColumnIndexOrThrow("detailed");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfContacts = _cursor.getColumnIndexOrThrow("contacts");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfContactPhone = _cursor.getColumnIndexOrThrow("contactPhone");
      final int _cursorIndexOfRanges = _cursor.getColumnIndexOrThrow("ranges");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("cId");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfIsMySelf = _cursor.getColumnIndexOrThrow("isMySelf");
      // Same mapping as GetAllXiaonachang, duplicated here; a column change must be applied to all
      // three read methods.
      final List<XiaonachangEnerty> _result = new ArrayList<XiaonachangEnerty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XiaonachangEnerty _item;
        _item = new XiaonachangEnerty();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.lastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
        _item.disposalName = _cursor.getString(_cursorIndexOfDisposalName);
        _item.province = _cursor.getString(_cursorIndexOfProvince);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.districtCode = _cursor.getString(_cursorIndexOfDistrictCode);
        _item.detailed = _cursor.getString(_cursorIndexOfDetailed);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.contacts = _cursor.getString(_cursorIndexOfContacts);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.contactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        _item.ranges = _cursor.getString(_cursorIndexOfRanges);
        _item.addedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _item.distance = _cursor.getString(_cursorIndexOfDistance);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.isMySelf = _cursor.getInt(_cursorIndexOfIsMySelf);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row ID per list entry, in list order. With REPLACE, a conflicting entry overwrites
   * the stored row and still gets the ID of the newly written row.
   */
  @Override
  public long[] install(List<XiaonachangEnerty> xiaonachangEnertyList) {
    __db.beginTransaction();
    try {
      // The REPLACE adapter is used here, so incoming values always win over stored ones; the
      // transaction commits all rows together or none.
      long[] _result = __insertionAdapterOfXiaonachangEnerty.insertAndReturnIdsArray(xiaonachangEnertyList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same flow as install(), but conflicting entries are skipped and the stored row is kept.
   */
  @Override
  public long[] installIgnore(List<XiaonachangEnerty> xiaonachangEnertyList) {
    __db.beginTransaction();
    try {
      // The IGNORE adapter is used here; SQLite reports -1 for an entry that was skipped, so
      // callers can compare the returned array against the input list to see which entries were
      // new.
      long[] _result = __insertionAdapterOfXiaonachangEnerty_1.insertAndReturnIdsArray(xiaonachangEnertyList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<XiaonachangEnerty> getXiaonachangList(String disposalName, int isSelf) {
    // Both conditions must hold: the name filter works as in the one-argument overload, and `==`
    // is SQLite's equality, so isMySelf must match isSelf exactly; for example, isSelf 1 excludes
    // rows stored with 0 or 2.
    final String _sql = "select * from xiaonachang where (disposalName like (?) and isMySelf==(?))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (disposalName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, disposalName);
    }
    // The index is set explicitly to 2 because the second placeholder is the isMySelf value; the
    // numbering must follow the order of `?` in the SQL.
    _argIndex = 2;
    // A primitive int, so no null branch is needed, unlike the name argument; a null name still
    // yields an empty list whatever isSelf is.
    _statement.bindLong(_argIndex, isSelf);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
      final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfProvinceCode = _cursor.getColumnIndexOrThrow("provinceCode");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCityCode = _cursor.getColumnIndexOrThrow("cityCode");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfDistrictCode = _cursor.getColumnIndexOrThrow("districtCode");
      final int _cursorIndexOfDetailed = _cursor.getColumnIndexOrThrow("detailed");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfContacts = _cursor.getColumnIndexOrThrow("contacts");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfContactPhone = _cursor.getColumnIndexOrThrow("contactPhone");
      final int _cursorIndexOfRanges = _cursor.getColumnIndexOrThrow("ranges");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("cId");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfOpt = _cursor.getColumnIndexOrThrow("opt");
      final int _cursorIndexOfIsMySelf = _cursor.getColumnIndexOrThrow("isMySelf");
      // Same mapping and pre-sizing as the other reads; no matching rows gives an empty list.
      final List<XiaonachangEnerty> _result = new ArrayList<XiaonachangEnerty>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XiaonachangEnerty _item;
        _item = new XiaonachangEnerty();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.lastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
        _item.disposalName = _cursor.getString(_cursorIndexOfDisposalName);
        _item.province = _cursor.getString(_cursorIndexOfProvince);
        _item.provinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.cityCode = _cursor.getString(_cursorIndexOfCityCode);
        _item.district = _cursor.getString(_cursorIndexOfDistrict);
        _item.districtCode = _cursor.getString(_cursorIndexOfDistrictCode);
        _item.detailed = _cursor.getString(_cursorIndexOfDetailed);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.contacts = _cursor.getString(_cursorIndexOfContacts);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.contactPhone = _cursor.getString(_cursorIndexOfContactPhone);
        _item.ranges = _cursor.getString(_cursorIndexOfRanges);
        _item.addedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.cId = _cursor.getString(_cursorIndexOfCId);
        _item.distance = _cursor.getString(_cursorIndexOfDistance);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpt);
        _item.opt = _tmp != 0;
        _item.isMySelf = _cursor.getInt(_cursorIndexOfIsMySelf);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, as in the other queries, so the pooled statement returns to Room even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
