/*
 * Stores, removes and looks up PrintConfigEntity rows in the printconfig table of a Room database.
 * The constructor builds two reusable adapters. One writes all 31 entity fields with an
 * insert-or-replace, and the other deletes by id; install and delete each run one of them inside
 * its own transaction. getPrintById queries by id and copies each column of the first matching row
 * into a new entity through its setters, returning null when nothing matches. All values travel as
 * strings or SQL NULL, and no type conversion happens here.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import com.brivolix.zhazhabao.room.entry.PrintConfigEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements PrintConfigDao with three fields: the database and the two adapters, all set once in
 * the constructor.
 */
public final class PrintConfigDao_Impl implements PrintConfigDao {
  /**
   * Database that every statement and transaction here goes through; both adapters are bound to
   * this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole entity as one row; within this class it is used only by install.
   */
  public final EntityInsertionAdapter<PrintConfigEntity> __insertionAdapterOfPrintConfigEntity;

  /**
   * Deletes the row whose id matches the entity's id; within this class it is used only by delete.
   */
  public final EntityDeletionOrUpdateAdapter<PrintConfigEntity> __deletionAdapterOfPrintConfigEntity;

  public PrintConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintConfigEntity = new EntityInsertionAdapter<PrintConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders are listed in the same order, and bind must fill placeholder
        // positions 1 to 31 in that order, so adding or moving a column means changing both. OR
        // REPLACE makes an insert that clashes with an existing row on a unique or primary key
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `printconfig`(`id`,`lastupdatatime`,`dysjmc`,`dyxnc`,`dyccdh`,`dydysjdyr`,`dsanl`,`dysjqm`,`dyyf`,`dyjlys`,`dyfxsjfxr`,`derl`,`dysscd`,`dydrzts`,`cph`,`dyglyqm`,`dsil`,`dyztlx`,`dydycs`,`dygs`,`dyfl`,`dyl`,`dygdmc`,`dycedrjs`,`dygsmc`,`sfdyffbs`,`sfdyblbs`,`sfdybz`,`sfdyssrq`,`sfdybc`,`zycbj`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills one placeholder per field, counting from 1, with each getter matched to the column
      // at the same position in the query. A null field is written as SQL NULL rather than passed
      // to bindString, so every column can be stored empty.
      @Override
      public void bind(SupportSQLiteStatement stmt, PrintConfigEntity entity) {
        // The id goes first to match the first listed column; a null id is still bound, so whether
        // such a row is accepted depends on the table definition.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getLastupdatatime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLastupdatatime());
        }
        if (entity.getDysjmc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDysjmc());
        }
        if (entity.getDyxnc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDyxnc());
        }
        if (entity.getDyccdh() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDyccdh());
        }
        if (entity.getDydysjdyr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDydysjdyr());
        }
        if (entity.getDsanl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDsanl());
        }
        if (entity.getDysjqm() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDysjqm());
        }
        if (entity.getDyyf() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getDyyf());
        }
        if (entity.getDyjlys() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getDyjlys());
        }
        if (entity.getDyfxsjfxr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getDyfxsjfxr());
        }
        if (entity.getDerl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getDerl());
        }
        if (entity.getDysscd() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDysscd());
        }
        if (entity.getDydrzts() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getDydrzts());
        }
        if (entity.getCph() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getCph());
        }
        if (entity.getDyglyqm() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getDyglyqm());
        }
        if (entity.getDsil() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getDsil());
        }
        if (entity.getDyztlx() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getDyztlx());
        }
        if (entity.getDydycs() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getDydycs());
        }
        if (entity.getDygs() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getDygs());
        }
        if (entity.getDyfl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getDyfl());
        }
        if (entity.getDyl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getDyl());
        }
        if (entity.getDygdmc() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getDygdmc());
        }
        if (entity.getDycedrjs() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getDycedrjs());
        }
        if (entity.getDygsmc() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getDygsmc());
        }
        if (entity.getSfdyffbs() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getSfdyffbs());
        }
        if (entity.getSfdyblbs() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getSfdyblbs());
        }
        if (entity.getSfdybz() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getSfdybz());
        }
        if (entity.getSfdyssrq() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, entity.getSfdyssrq());
        }
        if (entity.getSfdybc() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getSfdybc());
        }
        // Position 31 is the last placeholder, since the query has exactly 31, so another field
        // needs a new column name, a new ? and a new bind step.
        if (entity.getZycbj() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getZycbj());
        }
      }
    };
    // Only the id is bound, so the other fields of the passed entity have no effect on which row
    // is removed.
    this.__deletionAdapterOfPrintConfigEntity = new EntityDeletionOrUpdateAdapter<PrintConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `printconfig` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintConfigEntity entity) {
        // With a null id the condition becomes `id` = NULL, which is never true in SQL, so no row
        // is deleted.
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one row inside a transaction. If insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the write back; on success endTransaction commits it.
   */
  @Override
  public void install(final PrintConfigEntity dataEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrintConfigEntity.insert(dataEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is closed whether the write succeeded or threw.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row matching the entity's id in its own transaction; if no row matches, nothing is
   * deleted and no error is raised.
   */
  @Override
  public void delete(final PrintConfigEntity dataEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPrintConfigEntity.handle(dataEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row whose id equals the argument, or null if none matches; if several match, only
   * the first one the cursor yields is used.
   */
  @Override
  public PrintConfigEntity getPrintById(final String id) {
    // In SQLite, == is the same equality test as =.
    final String _sql = "select * from `printconfig` where id ==(?)";
    // Takes a pooled query object sized for one argument; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and NULL == NULL is not true in SQL, so a null argument always
    // gives a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a listed column is absent, so a schema missing one of
      // these names fails here rather than returning partial data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLastupdatatime = _cursor.getColumnIndexOrThrow("lastupdatatime");
      final int _cursorIndexOfDysjmc = _cursor.getColumnIndexOrThrow("dysjmc");
      final int _cursorIndexOfDyxnc = _cursor.getColumnIndexOrThrow("dyxnc");
      final int _cursorIndexOfDyccdh = _cursor.getColumnIndexOrThrow("dyccdh");
      final int _cursorIndexOfDydysjdyr = _cursor.getColumnIndexOrThrow("dydysjdyr");
      final int _cursorIndexOfDsanl = _cursor.getColumnIndexOrThrow("dsanl");
      final int _cursorIndexOfDysjqm = _cursor.getColumnIndexOrThrow("dysjqm");
      final int _cursorIndexOfDyyf = _cursor.getColumnIndexOrThrow("dyyf");
      final int _cursorIndexOfDyjlys = _cursor.getColumnIndexOrThrow("dyjlys");
      final int _cursorIndexOfDyfxsjfxr = _cursor.getColumnIndexOrThrow("dyfxsjfxr");
      final int _cursorIndexOfDerl = _cursor.getColumnIndexOrThrow("derl");
      final int _cursorIndexOfDysscd = _cursor.getColumnIndexOrThrow("dysscd");
      final int _cursorIndexOfDydrzts = _cursor.getColumnIndexOrThrow("dydrzts");
      final int _cursorIndexOfCph = _cursor.getColumnIndexOrThrow("cph");
      final int _cursorIndexOfDyglyqm = _cursor.getColumnIndexOrThrow("dyglyqm");
      final int _cursorIndexOfDsil = _cursor.getColumnIndexOrThrow("dsil");
      final int _cursorIndexOfDyztlx = _cursor.getColumnIndexOrThrow("dyztlx");
      final int _cursorIndexOfDydycs = _cursor.getColumnIndexOrThrow("dydycs");
      final int _cursorIndexOfDygs = _cursor.getColumnIndexOrThrow("dygs");
      final int _cursorIndexOfDyfl = _cursor.getColumnIndexOrThrow("dyfl");
      final int _cursorIndexOfDyl = _cursor.getColumnIndexOrThrow("dyl");
      final int _cursorIndexOfDygdmc = _cursor.getColumnIndexOrThrow("dygdmc");
      final int _cursorIndexOfDycedrjs = _cursor.getColumnIndexOrThrow("dycedrjs");
      final int _cursorIndexOfDygsmc = _cursor.getColumnIndexOrThrow("dygsmc");
      final int _cursorIndexOfSfdyffbs = _cursor.getColumnIndexOrThrow("sfdyffbs");
      final int _cursorIndexOfSfdyblbs = _cursor.getColumnIndexOrThrow("sfdyblbs");
      final int _cursorIndexOfSfdybz = _cursor.getColumnIndexOrThrow("sfdybz");
      final int _cursorIndexOfSfdyssrq = _cursor.getColumnIndexOrThrow("sfdyssrq");
      final int _cursorIndexOfSfdybc = _cursor.getColumnIndexOrThrow("sfdybc");
      final int _cursorIndexOfZycbj = _cursor.getColumnIndexOrThrow("zycbj");
      final PrintConfigEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if (_cursor.moveToFirst()) {
        _result = new PrintConfigEntity();
        final String _tmpId;
        // getString gives null for a NULL column, so empty stored values come back as null fields,
        // matching how bind wrote them.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLastupdatatime;
        _tmpLastupdatatime = _cursor.getString(_cursorIndexOfLastupdatatime);
        _result.setLastupdatatime(_tmpLastupdatatime);
        final String _tmpDysjmc;
        _tmpDysjmc = _cursor.getString(_cursorIndexOfDysjmc);
        _result.setDysjmc(_tmpDysjmc);
        final String _tmpDyxnc;
        _tmpDyxnc = _cursor.getString(_cursorIndexOfDyxnc);
        _result.setDyxnc(_tmpDyxnc);
        final String _tmpDyccdh;
        _tmpDyccdh = _cursor.getString(_cursorIndexOfDyccdh);
        _result.setDyccdh(_tmpDyccdh);
        final String _tmpDydysjdyr;
        _tmpDydysjdyr = _cursor.getString(_cursorIndexOfDydysjdyr);
        _result.setDydysjdyr(_tmpDydysjdyr);
        final String _tmpDsanl;
        _tmpDsanl = _cursor.getString(_cursorIndexOfDsanl);
        _result.setDsanl(_tmpDsanl);
        final String _tmpDysjqm;
        _tmpDysjqm = _cursor.getString(_cursorIndexOfDysjqm);
        _result.setDysjqm(_tmpDysjqm);
        final String _tmpDyyf;
        _tmpDyyf = _cursor.getString(_cursorIndexOfDyyf);
        _result.setDyyf(_tmpDyyf);
        final String _tmpDyjlys;
        _tmpDyjlys = _cursor.getString(_cursorIndexOfDyjlys);
        _result.setDyjlys(_tmpDyjlys);
        final String _tmpDyfxsjfxr;
        _tmpDyfxsjfxr = _cursor.getString(_cursorIndexOfDyfxsjfxr);
        _result.setDyfxsjfxr(_tmpDyfxsjfxr);
        final String _tmpDerl;
        _tmpDerl = _cursor.getString(_cursorIndexOfDerl);
        _result.setDerl(_tmpDerl);
        final String _tmpDysscd;
        _tmpDysscd = _cursor.getString(_cursorIndexOfDysscd);
        _result.setDysscd(_tmpDysscd);
        final String _tmpDydrzts;
        _tmpDydrzts = _cursor.getString(_cursorIndexOfDydrzts);
        _result.setDydrzts(_tmpDydrzts);
        final String _tmpCph;
        _tmpCph = _cursor.getString(_cursorIndexOfCph);
        _result.setCph(_tmpCph);
        final String _tmpDyglyqm;
        _tmpDyglyqm = _cursor.getString(_cursorIndexOfDyglyqm);
        _result.setDyglyqm(_tmpDyglyqm);
        final String _tmpDsil;
        _tmpDsil = _cursor.getString(_cursorIndexOfDsil);
        _result.setDsil(_tmpDsil);
        final String _tmpDyztlx;
        _tmpDyztlx = _cursor.getString(_cursorIndexOfDyztlx);
        _result.setDyztlx(_tmpDyztlx);
        final String _tmpDydycs;
        _tmpDydycs = _cursor.getString(_cursorIndexOfDydycs);
        _result.setDydycs(_tmpDydycs);
        final String _tmpDygs;
        _tmpDygs = _cursor.getString(_cursorIndexOfDygs);
        _result.setDygs(_tmpDygs);
        final String _tmpDyfl;
        _tmpDyfl = _cursor.getString(_cursorIndexOfDyfl);
        _result.setDyfl(_tmpDyfl);
        final String _tmpDyl;
        _tmpDyl = _cursor.getString(_cursorIndexOfDyl);
        _result.setDyl(_tmpDyl);
        final String _tmpDygdmc;
        _tmpDygdmc = _cursor.getString(_cursorIndexOfDygdmc);
        _result.setDygdmc(_tmpDygdmc);
        final String _tmpDycedrjs;
        _tmpDycedrjs = _cursor.getString(_cursorIndexOfDycedrjs);
        _result.setDycedrjs(_tmpDycedrjs);
        final String _tmpDygsmc;
        _tmpDygsmc = _cursor.getString(_cursorIndexOfDygsmc);
        _result.setDygsmc(_tmpDygsmc);
        final String _tmpSfdyffbs;
        _tmpSfdyffbs = _cursor.getString(_cursorIndexOfSfdyffbs);
        _result.setSfdyffbs(_tmpSfdyffbs);
        final String _tmpSfdyblbs;
        _tmpSfdyblbs = _cursor.getString(_cursorIndexOfSfdyblbs);
        _result.setSfdyblbs(_tmpSfdyblbs);
        final String _tmpSfdybz;
        _tmpSfdybz = _cursor.getString(_cursorIndexOfSfdybz);
        _result.setSfdybz(_tmpSfdybz);
        final String _tmpSfdyssrq;
        _tmpSfdyssrq = _cursor.getString(_cursorIndexOfSfdyssrq);
        _result.setSfdyssrq(_tmpSfdyssrq);
        final String _tmpSfdybc;
        _tmpSfdybc = _cursor.getString(_cursorIndexOfSfdybc);
        _result.setSfdybc(_tmpSfdybc);
        final String _tmpZycbj;
        _tmpZycbj = _cursor.getString(_cursorIndexOfZycbj);
        _result.setZycbj(_tmpZycbj);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
