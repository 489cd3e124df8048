/*
 * Maps BTPrintData objects to and from rows of the btprintdata table through a RoomDatabase,
 * implementing BLPrintDao. The constructor builds four reusable statement holders on the one
 * shared database: an insert-or-replace adapter, a delete adapter and an update adapter that both
 * find rows by exitOrderNo, and a statement that empties the table. Each write method wraps its
 * work in a transaction that commits only if the call returns normally, so a batch either fully
 * applies or rolls back. The two read methods run a parameterised select, look up every column
 * position once, and then copy each row's 36 columns into a new BTPrintData through its setters.
 * Column order is shared by the insert SQL, the update SQL, both bind methods and both readers, so
 * a column change has to touch all of them together.
 */
package com.brivolix.zhazhabao.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is assigned once in the constructor and reused on every call, so one instance serves
 * all calls against the same database. The column list appears in the insert SQL, the update SQL,
 * both bind methods and both readers, and the five copies must stay aligned by position.
 */
public final class BLPrintDao_Impl implements BLPrintDao {
    /**
     * The database every adapter, shared statement and query runs against; its transaction calls
     * bracket each write so that several statements commit or roll back as one unit.
     */
    public final RoomDatabase __db;

    /**
     * Writes one object as one row. Its SQL uses INSERT OR REPLACE, so when the new row breaks a
     * uniqueness constraint SQLite removes the conflicting row and inserts this one instead of
     * raising an error.
     */
    public final EntityInsertionAdapter<BTPrintData> __insertionAdapterOfBTPrintData;

    /**
     * Removes rows whose exitOrderNo equals that of each object passed in; no other field takes
     * part in the match, so two objects with the same exitOrderNo target the same rows.
     */
    public final EntityDeletionOrUpdateAdapter<BTPrintData> __deletionAdapterOfBTPrintData;

    /**
     * Rewrites all 36 columns of the row whose exitOrderNo equals the object's exitOrderNo; the
     * object must already have a row, because this adapter never adds one.
     */
    public final EntityDeletionOrUpdateAdapter<BTPrintData> __updateAdapterOfBTPrintData;

    /**
     * Compiled statement with no parameters that clears the whole table; each use has to pair
     * acquire with release so that later calls can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Only builds the statement holders and runs no SQL. Every holder keeps a reference to the
     * same database, so later calls share its connection and its transactions.
     */
    public BLPrintDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBTPrintData = new EntityInsertionAdapter<BTPrintData>(__db) {
            @Override
            public String createQuery() {
                // The 36 column names and 36 placeholders match bind indexes 1 to 36 one to one.
                // For example, the 23rd column, exitOrderNo, is filled by bindString(23, ...), and
                // the 27th, isPaint, by bindLong(27, ...).
                return "INSERT OR REPLACE INTO `btprintdata`(`administratorSignature`,`cName`,`cNameId`,`disposalName`,`disposalNameId`,`dregsName`,`dregsNameId`,`driverName`,`driverNumber`,`driverSignature`,`isFly`,`isRemedy`,`jointNumber`,`lat`,`lng`,`location`,`motorcadeName`,`releasePhotos`,`releaseTime`,`remark`,`totalMoney`,`volume`,`exitOrderNo`,`driverMobile`,`transportationTimes`,`motorcadeMobile`,`isPaint`,`isUpdata`,`motorcadetime`,`userId`,`alltime`,`releasePhotoLocation`,`scheduleName`,`scheduleId`,`realReleaseTime`,`printingTimes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the placeholders in column order. A string field that is null is bound as SQL
            // NULL, so a missing value is stored as NULL rather than as an empty string.
            @Override
            public void bind(SupportSQLiteStatement stmt, BTPrintData value) {
                // The null check comes first because bindString is only given a non-null value
                // here. Each of the string columns below follows the same two-way pattern.
                if (value.getAdministratorSignature() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAdministratorSignature());
                }
                if (value.getCName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCName());
                }
                if (value.getCNameId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCNameId());
                }
                if (value.getDisposalName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisposalName());
                }
                if (value.getDisposalNameId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisposalNameId());
                }
                if (value.getDregsName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDregsName());
                }
                if (value.getDregsNameId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDregsNameId());
                }
                if (value.getDriverName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDriverName());
                }
                if (value.getDriverNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDriverNumber());
                }
                if (value.getDriverSignature() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDriverSignature());
                }
                // isFly and isRemedy are strings on the object and are bound as text, unlike the
                // two primitive boolean flags at indexes 27 and 28, which are bound as integers.
                if (value.getIsFly() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getIsFly());
                }
                if (value.getIsRemedy() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIsRemedy());
                }
                if (value.getJointNumber() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getJointNumber());
                }
                // Latitude and longitude are carried as strings and bound with bindString, just
                // like the names, so the values go into the table exactly as they appear on the
                // object.
                if (value.getLat() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLat());
                }
                if (value.getLng() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLng());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLocation());
                }
                if (value.getMotorcadeName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMotorcadeName());
                }
                if (value.getReleasePhotos() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getReleasePhotos());
                }
                if (value.getReleaseTime() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getReleaseTime());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getRemark());
                }
                // totalMoney and volume are also strings here; no number is parsed or checked on
                // the way in.
                if (value.getTotalMoney() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getTotalMoney());
                }
                if (value.getVolume() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getVolume());
                }
                // exitOrderNo is the value the delete and update adapters later use to find this
                // row again. An object saved with a null here cannot be matched by them, because
                // in SQL a comparison with NULL is never true.
                if (value.getExitOrderNo() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getExitOrderNo());
                }
                if (value.getDriverMobile() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDriverMobile());
                }
                if (value.getTransportationTimes() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getTransportationTimes());
                }
                if (value.getMotorcadeMobile() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getMotorcadeMobile());
                }
                // The two primitive boolean flags can never be null, so they skip the null check.
                // They are stored as 1 for true and 0 for false, and the readers turn any nonzero
                // value back into true.
                final int _tmp;
                _tmp = value.isPaint() ? 1 : 0;
                stmt.bindLong(27, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isUpdata() ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                // After the two flags, the null-checked strings resume at index 29. Moving or
                // removing the flag lines would shift every later index away from its column.
                if (value.getMotorcadetime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getMotorcadetime());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getUserId());
                }
                if (value.getAlltime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getAlltime());
                }
                if (value.getReleasePhotoLocation() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getReleasePhotoLocation());
                }
                if (value.getScheduleName() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getScheduleName());
                }
                if (value.getScheduleId() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getScheduleId());
                }
                if (value.getRealReleaseTime() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getRealReleaseTime());
                }
                // printingTimes fills the 36th and last placeholder, matching the last name in the
                // column list of the insert SQL.
                if (value.getPrintingTimes() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getPrintingTimes());
                }
            }
        };
        this.__deletionAdapterOfBTPrintData = new EntityDeletionOrUpdateAdapter<BTPrintData>(__db) {
            @Override
            public String createQuery() {
                // Only exitOrderNo is bound. If it is null, the clause compares against NULL,
                // which matches no row, so that object's row stays in the table and no error is
                // raised.
                return "DELETE FROM `btprintdata` WHERE `exitOrderNo` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BTPrintData value) {
                if (value.getExitOrderNo() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExitOrderNo());
                }
            }
        };
        // Covers both update(BTPrintData) and update(List), one execution per object.
        this.__updateAdapterOfBTPrintData = new EntityDeletionOrUpdateAdapter<BTPrintData>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation throw, and the surrounding
                // transaction then rolls back. The SET list also includes exitOrderNo, which is
                // written back with the same value that is used to match the row.
                return "UPDATE OR ABORT `btprintdata` SET `administratorSignature` = ?,`cName` = ?,`cNameId` = ?,`disposalName` = ?,`disposalNameId` = ?,`dregsName` = ?,`dregsNameId` = ?,`driverName` = ?,`driverNumber` = ?,`driverSignature` = ?,`isFly` = ?,`isRemedy` = ?,`jointNumber` = ?,`lat` = ?,`lng` = ?,`location` = ?,`motorcadeName` = ?,`releasePhotos` = ?,`releaseTime` = ?,`remark` = ?,`totalMoney` = ?,`volume` = ?,`exitOrderNo` = ?,`driverMobile` = ?,`transportationTimes` = ?,`motorcadeMobile` = ?,`isPaint` = ?,`isUpdata` = ?,`motorcadetime` = ?,`userId` = ?,`alltime` = ?,`releasePhotoLocation` = ?,`scheduleName` = ?,`scheduleId` = ?,`realReleaseTime` = ?,`printingTimes` = ? WHERE `exitOrderNo` = ?";
            }

            // Binds indexes 1 to 36 in the same order as the insert adapter does, then binds index
            // 37 for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement stmt, BTPrintData value) {
                if (value.getAdministratorSignature() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAdministratorSignature());
                }
                if (value.getCName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCName());
                }
                if (value.getCNameId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCNameId());
                }
                if (value.getDisposalName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDisposalName());
                }
                if (value.getDisposalNameId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDisposalNameId());
                }
                if (value.getDregsName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDregsName());
                }
                if (value.getDregsNameId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDregsNameId());
                }
                if (value.getDriverName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDriverName());
                }
                if (value.getDriverNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDriverNumber());
                }
                if (value.getDriverSignature() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDriverSignature());
                }
                if (value.getIsFly() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getIsFly());
                }
                if (value.getIsRemedy() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getIsRemedy());
                }
                if (value.getJointNumber() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getJointNumber());
                }
                if (value.getLat() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLat());
                }
                if (value.getLng() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLng());
                }
                if (value.getLocation() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getLocation());
                }
                if (value.getMotorcadeName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMotorcadeName());
                }
                if (value.getReleasePhotos() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getReleasePhotos());
                }
                if (value.getReleaseTime() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getReleaseTime());
                }
                if (value.getRemark() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getRemark());
                }
                if (value.getTotalMoney() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getTotalMoney());
                }
                if (value.getVolume() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getVolume());
                }
                // Index 23 sets the exitOrderNo column in the SET list; index 37 below reads the
                // same getter, so the two values are always equal.
                if (value.getExitOrderNo() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getExitOrderNo());
                }
                if (value.getDriverMobile() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getDriverMobile());
                }
                if (value.getTransportationTimes() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getTransportationTimes());
                }
                if (value.getMotorcadeMobile() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getMotorcadeMobile());
                }
                // The flags are stored as 1 or 0, the same encoding the insert adapter uses, so an
                // updated row reads back like an inserted one.
                final int _tmp;
                _tmp = value.isPaint() ? 1 : 0;
                stmt.bindLong(27, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isUpdata() ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                if (value.getMotorcadetime() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getMotorcadetime());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getUserId());
                }
                if (value.getAlltime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getAlltime());
                }
                if (value.getReleasePhotoLocation() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getReleasePhotoLocation());
                }
                if (value.getScheduleName() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getScheduleName());
                }
                if (value.getScheduleId() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getScheduleId());
                }
                if (value.getRealReleaseTime() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.getRealReleaseTime());
                }
                if (value.getPrintingTimes() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getPrintingTimes());
                }
                // Index 37 feeds WHERE exitOrderNo = ?. Because it comes from the same getter as
                // index 23, an update never changes a row's exitOrderNo; it only rewrites the
                // row's other columns.
                if (value.getExitOrderNo() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getExitOrderNo());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, whatever its userId.
                final String _query = "delete from `btprintdata`";
                return _query;
            }
        };
    }

    /**
     * Deletes the row of each object passed in, all inside one transaction. If any deletion
     * throws, setTransactionSuccessful is skipped and endTransaction rolls back the deletions
     * already made. An empty array runs no statement and commits an empty transaction.
     */
    @Override
    public void delete(BTPrintData... data) {
        __db.beginTransaction();
        try {
            // Runs the delete SQL once per element, in array order, each time binding that
            // element's exitOrderNo.
            __deletionAdapterOfBTPrintData.handleMultiple(data);
            // Marks the work for commit only after every element was handled. Reaching
            // endTransaction without this call undoes everything done since beginTransaction.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction opened above is always closed,
            // whichever path the method takes.
            __db.endTransaction();
        }
    }

    /**
     * Returns every row whose userId equals the argument, in the order SQLite yields them, since
     * the query has no ORDER BY. A null userid binds NULL, and no row's userId equals NULL in SQL,
     * so the result is then an empty list. No match also gives an empty list, never null.
     */
    @Override
    public List<BTPrintData> getAllBLPrintList(String userid) {
        final String _sql = "select * from btprintdata where userId==(?)";
        // Takes a pooled query object with room for one argument. It is handed back with release
        // in the finally block, so the pool entry can be reused by later queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument gets bindNull because bindString is only given a non-null value here;
        // this is what makes the null case yield an empty list instead of an error.
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        // Runs synchronously on the caller's thread, and the cursor is read to the end before the
        // method returns.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before the loop, rather than once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so a
            // renamed column fails here before any object is built.
            final int _cursorIndexOfAdministratorSignature = _cursor.getColumnIndexOrThrow("administratorSignature");
            final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
            final int _cursorIndexOfCNameId = _cursor.getColumnIndexOrThrow("cNameId");
            final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
            final int _cursorIndexOfDisposalNameId = _cursor.getColumnIndexOrThrow("disposalNameId");
            final int _cursorIndexOfDregsName = _cursor.getColumnIndexOrThrow("dregsName");
            final int _cursorIndexOfDregsNameId = _cursor.getColumnIndexOrThrow("dregsNameId");
            final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driverName");
            final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
            final int _cursorIndexOfDriverSignature = _cursor.getColumnIndexOrThrow("driverSignature");
            final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
            final int _cursorIndexOfIsRemedy = _cursor.getColumnIndexOrThrow("isRemedy");
            final int _cursorIndexOfJointNumber = _cursor.getColumnIndexOrThrow("jointNumber");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
            final int _cursorIndexOfReleasePhotos = _cursor.getColumnIndexOrThrow("releasePhotos");
            final int _cursorIndexOfReleaseTime = _cursor.getColumnIndexOrThrow("releaseTime");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfTotalMoney = _cursor.getColumnIndexOrThrow("totalMoney");
            final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _cursorIndexOfExitOrderNo = _cursor.getColumnIndexOrThrow("exitOrderNo");
            final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
            final int _cursorIndexOfTransportationTimes = _cursor.getColumnIndexOrThrow("transportationTimes");
            final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
            final int _cursorIndexOfIsPaint = _cursor.getColumnIndexOrThrow("isPaint");
            final int _cursorIndexOfIsUpdata = _cursor.getColumnIndexOrThrow("isUpdata");
            final int _cursorIndexOfMotorcadetime = _cursor.getColumnIndexOrThrow("motorcadetime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAlltime = _cursor.getColumnIndexOrThrow("alltime");
            final int _cursorIndexOfReleasePhotoLocation = _cursor.getColumnIndexOrThrow("releasePhotoLocation");
            final int _cursorIndexOfScheduleName = _cursor.getColumnIndexOrThrow("scheduleName");
            final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("scheduleId");
            final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
            final int _cursorIndexOfPrintingTimes = _cursor.getColumnIndexOrThrow("printingTimes");
            // Sizes the list to the row count. For 3 matching rows, the loop below runs 3 times
            // and adds 3 new objects.
            final List<BTPrintData> _result = new ArrayList<BTPrintData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BTPrintData _item;
                // Each row gets a fresh object, filled only through setters, so BTPrintData must
                // offer a no-argument constructor and a setter for each of the 36 columns.
                _item = new BTPrintData();
                final String _tmpAdministratorSignature;
                _tmpAdministratorSignature = _cursor.getString(_cursorIndexOfAdministratorSignature);
                _item.setAdministratorSignature(_tmpAdministratorSignature);
                final String _tmpCName;
                _tmpCName = _cursor.getString(_cursorIndexOfCName);
                _item.setCName(_tmpCName);
                final String _tmpCNameId;
                _tmpCNameId = _cursor.getString(_cursorIndexOfCNameId);
                _item.setCNameId(_tmpCNameId);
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
                final String _tmpDriverName;
                _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
                _item.setDriverName(_tmpDriverName);
                final String _tmpDriverNumber;
                _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
                _item.setDriverNumber(_tmpDriverNumber);
                final String _tmpDriverSignature;
                _tmpDriverSignature = _cursor.getString(_cursorIndexOfDriverSignature);
                _item.setDriverSignature(_tmpDriverSignature);
                final String _tmpIsFly;
                _tmpIsFly = _cursor.getString(_cursorIndexOfIsFly);
                _item.setIsFly(_tmpIsFly);
                final String _tmpIsRemedy;
                _tmpIsRemedy = _cursor.getString(_cursorIndexOfIsRemedy);
                _item.setIsRemedy(_tmpIsRemedy);
                final String _tmpJointNumber;
                _tmpJointNumber = _cursor.getString(_cursorIndexOfJointNumber);
                _item.setJointNumber(_tmpJointNumber);
                final String _tmpLat;
                _tmpLat = _cursor.getString(_cursorIndexOfLat);
                _item.setLat(_tmpLat);
                final String _tmpLng;
                _tmpLng = _cursor.getString(_cursorIndexOfLng);
                _item.setLng(_tmpLng);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _item.setLocation(_tmpLocation);
                final String _tmpMotorcadeName;
                _tmpMotorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
                _item.setMotorcadeName(_tmpMotorcadeName);
                final String _tmpReleasePhotos;
                _tmpReleasePhotos = _cursor.getString(_cursorIndexOfReleasePhotos);
                _item.setReleasePhotos(_tmpReleasePhotos);
                final String _tmpReleaseTime;
                _tmpReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
                _item.setReleaseTime(_tmpReleaseTime);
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
                final String _tmpDriverMobile;
                _tmpDriverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
                _item.setDriverMobile(_tmpDriverMobile);
                final String _tmpTransportationTimes;
                _tmpTransportationTimes = _cursor.getString(_cursorIndexOfTransportationTimes);
                _item.setTransportationTimes(_tmpTransportationTimes);
                final String _tmpMotorcadeMobile;
                _tmpMotorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
                _item.setMotorcadeMobile(_tmpMotorcadeMobile);
                // isPaint is read as an int and turned into a boolean: 0 gives false, and any
                // other value, such as the 1 the adapters write, gives true.
                final boolean _tmpIsPaint;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPaint);
                _tmpIsPaint = _tmp != 0;
                _item.setPaint(_tmpIsPaint);
                // isUpdata uses the same int-to-boolean rule as isPaint, with its own temporary,
                // so that the two reads stay independent.
                final boolean _tmpIsUpdata;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdata);
                _tmpIsUpdata = _tmp_1 != 0;
                _item.setUpdata(_tmpIsUpdata);
                final String _tmpMotorcadetime;
                _tmpMotorcadetime = _cursor.getString(_cursorIndexOfMotorcadetime);
                _item.setMotorcadetime(_tmpMotorcadetime);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpAlltime;
                _tmpAlltime = _cursor.getString(_cursorIndexOfAlltime);
                _item.setAlltime(_tmpAlltime);
                final String _tmpReleasePhotoLocation;
                _tmpReleasePhotoLocation = _cursor.getString(_cursorIndexOfReleasePhotoLocation);
                _item.setReleasePhotoLocation(_tmpReleasePhotoLocation);
                final String _tmpScheduleName;
                _tmpScheduleName = _cursor.getString(_cursorIndexOfScheduleName);
                _item.setScheduleName(_tmpScheduleName);
                final String _tmpScheduleId;
                _tmpScheduleId = _cursor.getString(_cursorIndexOfScheduleId);
                _item.setScheduleId(_tmpScheduleId);
                final String _tmpRealReleaseTime;
                _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
                _item.setRealReleaseTime(_tmpRealReleaseTime);
                final String _tmpPrintingTimes;
                _tmpPrintingTimes = _cursor.getString(_cursorIndexOfPrintingTimes);
                _item.setPrintingTimes(_tmpPrintingTimes);
                _result.add(_item);
            }
            // Returned only after every row has been copied into plain objects, so the list does
            // not depend on the cursor, which is closed next.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when a column lookup
            // or a setter throws, so neither is left open on failure.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a single row by exitOrderNo. Returns null when nothing matches, including when the
     * argument is null, since no row's exitOrderNo equals NULL. If several rows share the value,
     * only the first one the cursor yields is returned.
     */
    @Override
    public BTPrintData getBTPrintDataByexitOrderNo(String exitOrderNo) {
        final String _sql = "select * from btprintdata where exitOrderNo==(?)";
        // Same pooled one-argument query as in the list lookup; the release in the finally block
        // below gives it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (exitOrderNo == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, exitOrderNo);
        }
        // The cursor holds every matching row, but at most one of them is read below.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Looked up before moveToFirst, so a missing column throws even when no row matches.
            final int _cursorIndexOfAdministratorSignature = _cursor.getColumnIndexOrThrow("administratorSignature");
            final int _cursorIndexOfCName = _cursor.getColumnIndexOrThrow("cName");
            final int _cursorIndexOfCNameId = _cursor.getColumnIndexOrThrow("cNameId");
            final int _cursorIndexOfDisposalName = _cursor.getColumnIndexOrThrow("disposalName");
            final int _cursorIndexOfDisposalNameId = _cursor.getColumnIndexOrThrow("disposalNameId");
            final int _cursorIndexOfDregsName = _cursor.getColumnIndexOrThrow("dregsName");
            final int _cursorIndexOfDregsNameId = _cursor.getColumnIndexOrThrow("dregsNameId");
            final int _cursorIndexOfDriverName = _cursor.getColumnIndexOrThrow("driverName");
            final int _cursorIndexOfDriverNumber = _cursor.getColumnIndexOrThrow("driverNumber");
            final int _cursorIndexOfDriverSignature = _cursor.getColumnIndexOrThrow("driverSignature");
            final int _cursorIndexOfIsFly = _cursor.getColumnIndexOrThrow("isFly");
            final int _cursorIndexOfIsRemedy = _cursor.getColumnIndexOrThrow("isRemedy");
            final int _cursorIndexOfJointNumber = _cursor.getColumnIndexOrThrow("jointNumber");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfMotorcadeName = _cursor.getColumnIndexOrThrow("motorcadeName");
            final int _cursorIndexOfReleasePhotos = _cursor.getColumnIndexOrThrow("releasePhotos");
            final int _cursorIndexOfReleaseTime = _cursor.getColumnIndexOrThrow("releaseTime");
            final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
            final int _cursorIndexOfTotalMoney = _cursor.getColumnIndexOrThrow("totalMoney");
            final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("volume");
            final int _cursorIndexOfExitOrderNo = _cursor.getColumnIndexOrThrow("exitOrderNo");
            final int _cursorIndexOfDriverMobile = _cursor.getColumnIndexOrThrow("driverMobile");
            final int _cursorIndexOfTransportationTimes = _cursor.getColumnIndexOrThrow("transportationTimes");
            final int _cursorIndexOfMotorcadeMobile = _cursor.getColumnIndexOrThrow("motorcadeMobile");
            final int _cursorIndexOfIsPaint = _cursor.getColumnIndexOrThrow("isPaint");
            final int _cursorIndexOfIsUpdata = _cursor.getColumnIndexOrThrow("isUpdata");
            final int _cursorIndexOfMotorcadetime = _cursor.getColumnIndexOrThrow("motorcadetime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfAlltime = _cursor.getColumnIndexOrThrow("alltime");
            final int _cursorIndexOfReleasePhotoLocation = _cursor.getColumnIndexOrThrow("releasePhotoLocation");
            final int _cursorIndexOfScheduleName = _cursor.getColumnIndexOrThrow("scheduleName");
            final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("scheduleId");
            final int _cursorIndexOfRealReleaseTime = _cursor.getColumnIndexOrThrow("realReleaseTime");
            final int _cursorIndexOfPrintingTimes = _cursor.getColumnIndexOrThrow("printingTimes");
            final BTPrintData _result;
            // moveToFirst returns false for an empty result, which selects the null branch below;
            // when it is true, only that first row is copied, even if more rows exist.
            if(_cursor.moveToFirst()) {
                _result = new BTPrintData();
                final String _tmpAdministratorSignature;
                _tmpAdministratorSignature = _cursor.getString(_cursorIndexOfAdministratorSignature);
                _result.setAdministratorSignature(_tmpAdministratorSignature);
                final String _tmpCName;
                _tmpCName = _cursor.getString(_cursorIndexOfCName);
                _result.setCName(_tmpCName);
                final String _tmpCNameId;
                _tmpCNameId = _cursor.getString(_cursorIndexOfCNameId);
                _result.setCNameId(_tmpCNameId);
                final String _tmpDisposalName;
                _tmpDisposalName = _cursor.getString(_cursorIndexOfDisposalName);
                _result.setDisposalName(_tmpDisposalName);
                final String _tmpDisposalNameId;
                _tmpDisposalNameId = _cursor.getString(_cursorIndexOfDisposalNameId);
                _result.setDisposalNameId(_tmpDisposalNameId);
                final String _tmpDregsName;
                _tmpDregsName = _cursor.getString(_cursorIndexOfDregsName);
                _result.setDregsName(_tmpDregsName);
                final String _tmpDregsNameId;
                _tmpDregsNameId = _cursor.getString(_cursorIndexOfDregsNameId);
                _result.setDregsNameId(_tmpDregsNameId);
                final String _tmpDriverName;
                _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
                _result.setDriverName(_tmpDriverName);
                final String _tmpDriverNumber;
                _tmpDriverNumber = _cursor.getString(_cursorIndexOfDriverNumber);
                _result.setDriverNumber(_tmpDriverNumber);
                final String _tmpDriverSignature;
                _tmpDriverSignature = _cursor.getString(_cursorIndexOfDriverSignature);
                _result.setDriverSignature(_tmpDriverSignature);
                final String _tmpIsFly;
                _tmpIsFly = _cursor.getString(_cursorIndexOfIsFly);
                _result.setIsFly(_tmpIsFly);
                final String _tmpIsRemedy;
                _tmpIsRemedy = _cursor.getString(_cursorIndexOfIsRemedy);
                _result.setIsRemedy(_tmpIsRemedy);
                final String _tmpJointNumber;
                _tmpJointNumber = _cursor.getString(_cursorIndexOfJointNumber);
                _result.setJointNumber(_tmpJointNumber);
                final String _tmpLat;
                _tmpLat = _cursor.getString(_cursorIndexOfLat);
                _result.setLat(_tmpLat);
                final String _tmpLng;
                _tmpLng = _cursor.getString(_cursorIndexOfLng);
                _result.setLng(_tmpLng);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _result.setLocation(_tmpLocation);
                final String _tmpMotorcadeName;
                _tmpMotorcadeName = _cursor.getString(_cursorIndexOfMotorcadeName);
                _result.setMotorcadeName(_tmpMotorcadeName);
                final String _tmpReleasePhotos;
                _tmpReleasePhotos = _cursor.getString(_cursorIndexOfReleasePhotos);
                _result.setReleasePhotos(_tmpReleasePhotos);
                final String _tmpReleaseTime;
                _tmpReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
                _result.setReleaseTime(_tmpReleaseTime);
                final String _tmpRemark;
                _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                _result.setRemark(_tmpRemark);
                final String _tmpTotalMoney;
                _tmpTotalMoney = _cursor.getString(_cursorIndexOfTotalMoney);
                _result.setTotalMoney(_tmpTotalMoney);
                final String _tmpVolume;
                _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                _result.setVolume(_tmpVolume);
                final String _tmpExitOrderNo;
                _tmpExitOrderNo = _cursor.getString(_cursorIndexOfExitOrderNo);
                _result.setExitOrderNo(_tmpExitOrderNo);
                final String _tmpDriverMobile;
                _tmpDriverMobile = _cursor.getString(_cursorIndexOfDriverMobile);
                _result.setDriverMobile(_tmpDriverMobile);
                final String _tmpTransportationTimes;
                _tmpTransportationTimes = _cursor.getString(_cursorIndexOfTransportationTimes);
                _result.setTransportationTimes(_tmpTransportationTimes);
                final String _tmpMotorcadeMobile;
                _tmpMotorcadeMobile = _cursor.getString(_cursorIndexOfMotorcadeMobile);
                _result.setMotorcadeMobile(_tmpMotorcadeMobile);
                // The flags use the same rule as in the list reader: 0 becomes false and anything
                // else becomes true.
                final boolean _tmpIsPaint;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPaint);
                _tmpIsPaint = _tmp != 0;
                _result.setPaint(_tmpIsPaint);
                final boolean _tmpIsUpdata;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsUpdata);
                _tmpIsUpdata = _tmp_1 != 0;
                _result.setUpdata(_tmpIsUpdata);
                final String _tmpMotorcadetime;
                _tmpMotorcadetime = _cursor.getString(_cursorIndexOfMotorcadetime);
                _result.setMotorcadetime(_tmpMotorcadetime);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final String _tmpAlltime;
                _tmpAlltime = _cursor.getString(_cursorIndexOfAlltime);
                _result.setAlltime(_tmpAlltime);
                final String _tmpReleasePhotoLocation;
                _tmpReleasePhotoLocation = _cursor.getString(_cursorIndexOfReleasePhotoLocation);
                _result.setReleasePhotoLocation(_tmpReleasePhotoLocation);
                final String _tmpScheduleName;
                _tmpScheduleName = _cursor.getString(_cursorIndexOfScheduleName);
                _result.setScheduleName(_tmpScheduleName);
                final String _tmpScheduleId;
                _tmpScheduleId = _cursor.getString(_cursorIndexOfScheduleId);
                _result.setScheduleId(_tmpScheduleId);
                final String _tmpRealReleaseTime;
                _tmpRealReleaseTime = _cursor.getString(_cursorIndexOfRealReleaseTime);
                _result.setRealReleaseTime(_tmpRealReleaseTime);
                final String _tmpPrintingTimes;
                _tmpPrintingTimes = _cursor.getString(_cursorIndexOfPrintingTimes);
                _result.setPrintingTimes(_tmpPrintingTimes);
            } else {
                // No match yields null rather than an empty object, so callers must test the
                // result before reading its fields.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run on every path, including the null
            // case and a failed column lookup.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one object through the insert adapter inside its own transaction. Because the SQL is
     * INSERT OR REPLACE, a uniqueness conflict replaces the existing row rather than raising an
     * error. This is the only method here that adds rows.
     */
    @Override
    public void install(BTPrintData data) {
        __db.beginTransaction();
        try {
            // Binds all 36 columns and executes the statement once; an exception here skips
            // setTransactionSuccessful, so nothing is written.
            __insertionAdapterOfBTPrintData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates the single row whose exitOrderNo matches the object. If no row matches, nothing
     * changes and no error is raised, so calling this for a new object stores nothing.
     */
    @Override
    public void update(BTPrintData data) {
        __db.beginTransaction();
        try {
            // Runs the update SQL once for this object; a constraint violation aborts the
            // statement and throws before the commit mark.
            __updateAdapterOfBTPrintData.handle(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Works like the array form, but for a list. Rows are matched one by one on exitOrderNo, and
     * all the deletions commit together or not at all.
     */
    @Override
    public void delete(List<BTPrintData> list) {
        __db.beginTransaction();
        try {
            // Each element's exitOrderNo is bound in turn; an element whose exitOrderNo is null
            // removes nothing.
            __deletionAdapterOfBTPrintData.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the update adapter to each element in list order within one transaction. If any
     * element aborts, the updates already made for earlier elements are rolled back as well.
     */
    @Override
    public void update(List<BTPrintData> list) {
        __db.beginTransaction();
        try {
            // Elements whose exitOrderNo matches no row are passed over silently, while the other
            // elements are still updated.
            __updateAdapterOfBTPrintData.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table for every user inside one transaction.
     */
    @Override
    public void delete() {
        // Borrows the compiled statement before the transaction opens and gives it back only after
        // the transaction ends, so it is held for the whole call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows, and that count is ignored
            // here.
            _stmt.executeUpdateDelete();
            // Commits the deletion only if the statement returned normally; otherwise
            // endTransaction restores the rows.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction returns the statement for the next call to this
            // method. If it were not released, a later acquire would have to compile a new
            // statement.
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
