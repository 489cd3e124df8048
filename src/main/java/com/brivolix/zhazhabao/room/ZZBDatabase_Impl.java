/*
 * Provides the concrete Room database for ZZBDatabase. It defines seventeen SQLite tables, checks
 * their shape after an upgrade, deletes all their rows on request and hands out seventeen lazily
 * built DAOs. RoomDatabase first obtains the tracker from createInvalidationTracker and then the
 * helper from createOpenHelper. That helper's RoomOpenHelper delegate creates the tables in a new
 * file and validates them after migrations. On every open it stores the live database in mDatabase
 * before starting the tracker and user callbacks. Each of the seventeen table names appears in the
 * tracker list, createAllTables, dropAllTables, validateMigration and clearAllTables. DAO
 * instances are cached in volatile fields, and each is created at most once under this object's
 * monitor.
 */
package com.brivolix.zhazhabao.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete form of ZZBDatabase. Its own state is the seventeen cached DAO references below. It
 * also relies on state RoomDatabase holds, such as mDatabase and mCallbacks, which the open
 * delegate reads and writes.
 */
@SuppressWarnings("unchecked")
public final class ZZBDatabase_Impl extends ZZBDatabase {
  /**
   * Null until getReleaseDao first runs. It is volatile so the getter's unlocked read sees either
   * null or a fully constructed instance, which the double-checked creation there depends on. The
   * sixteen fields below follow the same rule, each with its own getter.
   */
  public volatile ReleaseDao _releaseDao;

  public volatile SaveLogoDao _saveLogoDao;

  public volatile CarNumberTimeDayDao _carNumberTimeDayDao;

  public volatile NumberPlateDao _numberPlateDao;

  public volatile PrintConfigDao _printConfigDao;

  public volatile ScheduleDao _scheduleDao;

  public volatile ReleaseEntityDao _releaseEntityDao;

  public volatile ConstructDao _constructDao;

  public volatile BLPrintDao _bLPrintDao;

  public volatile DriverDao _driverDao;

  public volatile MotorcadeDao _motorcadeDao;

  public volatile DregsDao _dregsDao;

  public volatile ConstructionAllTimesDao _constructionAllTimesDao;

  /**
   * Filled only by getExitOrderImage, the one getter whose name lacks the Dao suffix the others
   * carry.
   */
  public volatile ExitOrderImageDao _exitOrderImageDao;

  public volatile XiaonachangDao _xiaonachangDao;

  public volatile LastPrintDao _lastPrintDao;

  public volatile PrintConfig2Dao _printConfig2Dao;

  /**
   * RoomDatabase calls this while it is being constructed. The tracker returned here is attached
   * to a real connection later, when onOpen calls internalInitInvalidationTracker.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Uses the SQL table names, not the entity class names, in the same seventeen-name set that
    // createAllTables builds. The tracker knows only the tables named here, so a table added below
    // must also be added to this list to take part in change notifications.
    return new InvalidationTracker(this, "release","savelogo","drivertimes","numberplate","printconfig","schedule","releasedata","construction","btprintdata","driverinfo","motorcadeinfo","dregstype","construction_times","exitorderimage","xiaonachang","lastprintdata","print_config2");
  }

  /**
   * Builds the SupportSQLiteOpenHelper that RoomDatabase uses for every connection. The anonymous
   * delegate supplies the schema steps, and RoomOpenHelper decides which of them to run when the
   * file is created, upgraded or opened. The factory from the configuration then turns all this
   * into the actual helper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _cnf) {
    // Delegate(8) declares schema version 8. The first string literal after the delegate is the
    // identity hash that createAllTables writes into room_master_table. RoomOpenHelper compares
    // the stored value with this one on open and throws on a mismatch, so the two literals must
    // stay identical.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_cnf, new RoomOpenHelper.Delegate(8) {
      // Runs on a file that has no tables yet, and after dropAllTables during a destructive
      // upgrade. IF NOT EXISTS keeps each statement harmless when its table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table name is backtick-quoted, and this one needs it because RELEASE is an SQLite
        // keyword. The key is the text column remark, so two rows cannot share a remark, while
        // number is a required integer that is not part of the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `release` (`number` INTEGER NOT NULL, `remark` TEXT NOT NULL, `isShow` TEXT, `isRequired` TEXT, PRIMARY KEY(`remark`))");
        // Keyed by id. base64 is nullable, so a row may hold only its id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `savelogo` (`id` TEXT NOT NULL, `base64` TEXT, PRIMARY KEY(`id`))");
        // The key id sits third in the column list, which works because the PRIMARY KEY clause
        // names it explicitly. time is the only other NOT NULL column; the rest are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drivertimes` (`driverNumber` TEXT, `time` INTEGER NOT NULL, `id` TEXT NOT NULL, `motorcadename` TEXT, `cnameid` TEXT, `motorcadeid` TEXT, `data` TEXT, PRIMARY KEY(`id`))");
        // Rows are keyed by the license text. updateTime is the only other NOT NULL column, so any
        // insert must give it a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `numberplate` (`license` TEXT NOT NULL, `type` TEXT, `photo` TEXT, `isFly` TEXT, `riverName` TEXT, `volume` TEXT, `driveId` TEXT, `driverMobile` TEXT, `motorcadeName` TEXT, `motorcadeMobile` TEXT, `teamid` TEXT, `isOwnCar` TEXT, `updateTime` INTEGER NOT NULL, `saveType` TEXT, `cId` TEXT, PRIMARY KEY(`license`))");
        // Thirty-one columns: the id key, lastupdatatime and twenty-nine nullable TEXT columns.
        // The short column names must stay exactly as written because validateMigration looks them
        // up by these same strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `printconfig` (`id` TEXT NOT NULL, `lastupdatatime` TEXT, `dysjmc` TEXT, `dyxnc` TEXT, `dyccdh` TEXT, `dydysjdyr` TEXT, `dsanl` TEXT, `dysjqm` TEXT, `dyyf` TEXT, `dyjlys` TEXT, `dyfxsjfxr` TEXT, `derl` TEXT, `dysscd` TEXT, `dydrzts` TEXT, `cph` TEXT, `dyglyqm` TEXT, `dsil` TEXT, `dyztlx` TEXT, `dydycs` TEXT, `dygs` TEXT, `dyfl` TEXT, `dyl` TEXT, `dygdmc` TEXT, `dycedrjs` TEXT, `dygsmc` TEXT, `sfdyffbs` TEXT, `sfdyblbs` TEXT, `sfdybz` TEXT, `sfdyssrq` TEXT, `sfdybc` TEXT, `zycbj` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` TEXT NOT NULL, `groupName` TEXT, `scheduleNum` TEXT, `createTime` TEXT, `createUserName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `releasedata` (`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        // opt is a required integer here, as it is in driverinfo, dregstype and xiaonachang. cId
        // is an ordinary nullable column, separate from the id key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `construction` (`id` TEXT NOT NULL, `province` TEXT, `district` TEXT, `detailed` TEXT, `detailedAddress` TEXT, `city` TEXT, `cName` TEXT, `price` TEXT, `opt` INTEGER NOT NULL, `cId` TEXT, PRIMARY KEY(`id`))");
        // The widest table, with 36 columns, keyed by exitOrderNo, which is declared deep inside
        // the list. Apart from the key, only isPaint and isUpdata are NOT NULL. lat and lng are
        // TEXT here, unlike the REAL coordinates in xiaonachang.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `btprintdata` (`administratorSignature` TEXT, `cName` TEXT, `cNameId` TEXT, `disposalName` TEXT, `disposalNameId` TEXT, `dregsName` TEXT, `dregsNameId` TEXT, `driverName` TEXT, `driverNumber` TEXT, `driverSignature` TEXT, `isFly` TEXT, `isRemedy` TEXT, `jointNumber` TEXT, `lat` TEXT, `lng` TEXT, `location` TEXT, `motorcadeName` TEXT, `releasePhotos` TEXT, `releaseTime` TEXT, `remark` TEXT, `totalMoney` TEXT, `volume` TEXT, `exitOrderNo` TEXT NOT NULL, `driverMobile` TEXT, `transportationTimes` TEXT, `motorcadeMobile` TEXT, `isPaint` INTEGER NOT NULL, `isUpdata` INTEGER NOT NULL, `motorcadetime` TEXT, `userId` TEXT, `alltime` TEXT, `releasePhotoLocation` TEXT, `scheduleName` TEXT, `scheduleId` TEXT, `realReleaseTime` TEXT, `printingTimes` TEXT, PRIMARY KEY(`exitOrderNo`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `driverinfo` (`id` TEXT NOT NULL, `status` TEXT, `mobile` TEXT, `lincense_c` TEXT, `username` TEXT, `allStatus` TEXT, `opt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike every other table, id here is nullable and not the key. Rows are identified by
        // the last column, user_id, so two rows may share an id value but never a user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `motorcadeinfo` (`id` TEXT, `name` TEXT, `teamName` TEXT, `mobile` TEXT, `createTime` TEXT, `remark` TEXT, `app_user_id` TEXT, `id_card` TEXT, `credit_code` TEXT, `opt` INTEGER NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dregstype` (`id` TEXT NOT NULL, `dregsName` TEXT, `opt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // constId is a plain nullable text column, not a foreign key, so SQLite never checks it
        // against construction. Each row is keyed by id and must carry a non-null integer times.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `construction_times` (`times` INTEGER NOT NULL, `realReleaseTime` TEXT, `constId` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Uses the same key column name, exitOrderNo, as btprintdata and lastprintdata. No foreign
        // key links the three tables, so deleting a row in one leaves the others untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exitorderimage` (`exitOrderNo` TEXT NOT NULL, `imageBase64` TEXT, `imageUrl` TEXT, `imagePath` TEXT, `userId` TEXT, PRIMARY KEY(`exitOrderNo`))");
        // lng and lat are REAL NOT NULL, so both coordinates must be given. opt and isMySelf are
        // the other required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `xiaonachang` (`id` TEXT NOT NULL, `createTime` TEXT, `lastUpdateTime` TEXT, `disposalName` TEXT, `province` TEXT, `provinceCode` TEXT, `city` TEXT, `cityCode` TEXT, `district` TEXT, `districtCode` TEXT, `detailed` TEXT, `lng` REAL NOT NULL, `contacts` TEXT, `lat` REAL NOT NULL, `contactPhone` TEXT, `ranges` TEXT, `addedBy` TEXT, `companyName` TEXT, `startTime` TEXT, `endTime` TEXT, `cId` TEXT, `distance` TEXT, `opt` INTEGER NOT NULL, `isMySelf` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Sixteen columns keyed by exitOrderNo. No other column is NOT NULL, so a row needs only
        // its key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lastprintdata` (`disposalName` TEXT, `disposalNameId` TEXT, `dregsName` TEXT, `dregsNameId` TEXT, `isFly` TEXT, `isRemedy` TEXT, `remark` TEXT, `totalMoney` TEXT, `volume` TEXT, `exitOrderNo` TEXT NOT NULL, `releaseTime` TEXT, `constructionId` TEXT, `constructionName` TEXT, `scheduleName` TEXT, `scheduleId` TEXT, `realReleaseTime` TEXT, PRIMARY KEY(`exitOrderNo`))");
        // contetn is the column's exact spelling, and validateMigration expects the same spelling.
        // Changing it therefore needs a migration that renames the column in existing files.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `print_config2` (`id` TEXT NOT NULL, `contetn` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity. It is created alongside the user tables but
        // is left out of dropAllTables, clearAllTables and the tracker list, so its row survives
        // both kinds of wipe.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, even when this method runs again after a
        // destructive drop. The hash written here must equal the identity hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c2f392db99d69f4a9eadde7aa5970265\")");
      }

      // Drops the seventeen user tables in the order they were created. No table declares a
      // foreign key, so the order has no effect. When RoomOpenHelper takes a destructive path it
      // follows this with createAllTables, leaving empty tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `release`");
        _db.execSQL("DROP TABLE IF EXISTS `savelogo`");
        _db.execSQL("DROP TABLE IF EXISTS `drivertimes`");
        _db.execSQL("DROP TABLE IF EXISTS `numberplate`");
        _db.execSQL("DROP TABLE IF EXISTS `printconfig`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `releasedata`");
        _db.execSQL("DROP TABLE IF EXISTS `construction`");
        _db.execSQL("DROP TABLE IF EXISTS `btprintdata`");
        _db.execSQL("DROP TABLE IF EXISTS `driverinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `motorcadeinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `dregstype`");
        _db.execSQL("DROP TABLE IF EXISTS `construction_times`");
        _db.execSQL("DROP TABLE IF EXISTS `exitorderimage`");
        _db.execSQL("DROP TABLE IF EXISTS `xiaonachang`");
        _db.execSQL("DROP TABLE IF EXISTS `lastprintdata`");
        _db.execSQL("DROP TABLE IF EXISTS `print_config2`");
      }

      // Runs once, when the database file is first created and after createAllTables. It forwards
      // to each callback registered on the builder; the null check covers a database built without
      // any.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once, and callbacks are called in the order they were registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration steps for this connection have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before anything else. RoomDatabase reads it to report whether the
        // database is open, and the tracker set up next works against it.
        mDatabase = _db;
        // Attaches the tracker created by createInvalidationTracker to this connection before user
        // callbacks run. Any callback therefore finds the tracker ready.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations have run during an upgrade. It rebuilds the expected shape of each
      // table and compares it with what SQLite reports. It throws on the first table that differs,
      // so the open stops instead of continuing with a schema the entities do not match, and the
      // tables after that one are not checked.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes a name, an SQL type, a NOT NULL flag and a position in the
        // primary key, where 0 means not part of it. Here remark has position 1, the sole key
        // column, matching PRIMARY KEY(`remark`). The map's initial capacity equals the column
        // count, 4.
        final HashMap<String, TableInfo.Column> _columnsRelease = new HashMap<String, TableInfo.Column>(4);
        _columnsRelease.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsRelease.put("remark", new TableInfo.Column("remark", "TEXT", true, 1));
        _columnsRelease.put("isShow", new TableInfo.Column("isShow", "TEXT", false, 0));
        _columnsRelease.put("isRequired", new TableInfo.Column("isRequired", "TEXT", false, 0));
        // An empty set means the table must have no foreign keys. TableInfo.equals compares these
        // sets, so a foreign key added by a migration makes the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelease = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelease = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelease = new TableInfo("release", _columnsRelease, _foreignKeysRelease, _indicesRelease);
        final TableInfo _existingRelease = TableInfo.read(_db, "release");
        // The message prints both TableInfo values side by side. For example, number read as
        // nullable shows a migration that created it without NOT NULL.
        if (! _infoRelease.equals(_existingRelease)) {
          throw new IllegalStateException("Migration didn't properly handle release(com.brivolix.zhazhabao.room.entry.Data).\n"
                  + " Expected:\n" + _infoRelease + "\n"
                  + " Found:\n" + _existingRelease);
        }
        // savelogo expects id at key position 1 and a nullable base64, exactly the two columns
        // that createAllTables declares.
        final HashMap<String, TableInfo.Column> _columnsSavelogo = new HashMap<String, TableInfo.Column>(2);
        _columnsSavelogo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSavelogo.put("base64", new TableInfo.Column("base64", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavelogo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavelogo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavelogo = new TableInfo("savelogo", _columnsSavelogo, _foreignKeysSavelogo, _indicesSavelogo);
        final TableInfo _existingSavelogo = TableInfo.read(_db, "savelogo");
        if (! _infoSavelogo.equals(_existingSavelogo)) {
          throw new IllegalStateException("Migration didn't properly handle savelogo(com.brivolix.zhazhabao.room.entry.SaveLogoData).\n"
                  + " Expected:\n" + _infoSavelogo + "\n"
                  + " Found:\n" + _existingSavelogo);
        }
        // Seven columns, with id at key position 1. time is checked as a NOT NULL INTEGER,
        // matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDrivertimes = new HashMap<String, TableInfo.Column>(7);
        _columnsDrivertimes.put("driverNumber", new TableInfo.Column("driverNumber", "TEXT", false, 0));
        _columnsDrivertimes.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsDrivertimes.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDrivertimes.put("motorcadename", new TableInfo.Column("motorcadename", "TEXT", false, 0));
        _columnsDrivertimes.put("cnameid", new TableInfo.Column("cnameid", "TEXT", false, 0));
        _columnsDrivertimes.put("motorcadeid", new TableInfo.Column("motorcadeid", "TEXT", false, 0));
        _columnsDrivertimes.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrivertimes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrivertimes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrivertimes = new TableInfo("drivertimes", _columnsDrivertimes, _foreignKeysDrivertimes, _indicesDrivertimes);
        final TableInfo _existingDrivertimes = TableInfo.read(_db, "drivertimes");
        if (! _infoDrivertimes.equals(_existingDrivertimes)) {
          throw new IllegalStateException("Migration didn't properly handle drivertimes(com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData).\n"
                  + " Expected:\n" + _infoDrivertimes + "\n"
                  + " Found:\n" + _existingDrivertimes);
        }
        // Fifteen columns. license is key position 1 and updateTime is the only other NOT NULL
        // entry, so a migration must declare both in exactly that way.
        final HashMap<String, TableInfo.Column> _columnsNumberplate = new HashMap<String, TableInfo.Column>(15);
        _columnsNumberplate.put("license", new TableInfo.Column("license", "TEXT", true, 1));
        _columnsNumberplate.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsNumberplate.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsNumberplate.put("isFly", new TableInfo.Column("isFly", "TEXT", false, 0));
        _columnsNumberplate.put("riverName", new TableInfo.Column("riverName", "TEXT", false, 0));
        _columnsNumberplate.put("volume", new TableInfo.Column("volume", "TEXT", false, 0));
        _columnsNumberplate.put("driveId", new TableInfo.Column("driveId", "TEXT", false, 0));
        _columnsNumberplate.put("driverMobile", new TableInfo.Column("driverMobile", "TEXT", false, 0));
        _columnsNumberplate.put("motorcadeName", new TableInfo.Column("motorcadeName", "TEXT", false, 0));
        _columnsNumberplate.put("motorcadeMobile", new TableInfo.Column("motorcadeMobile", "TEXT", false, 0));
        _columnsNumberplate.put("teamid", new TableInfo.Column("teamid", "TEXT", false, 0));
        _columnsNumberplate.put("isOwnCar", new TableInfo.Column("isOwnCar", "TEXT", false, 0));
        _columnsNumberplate.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
        _columnsNumberplate.put("saveType", new TableInfo.Column("saveType", "TEXT", false, 0));
        _columnsNumberplate.put("cId", new TableInfo.Column("cId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNumberplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNumberplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNumberplate = new TableInfo("numberplate", _columnsNumberplate, _foreignKeysNumberplate, _indicesNumberplate);
        final TableInfo _existingNumberplate = TableInfo.read(_db, "numberplate");
        if (! _infoNumberplate.equals(_existingNumberplate)) {
          throw new IllegalStateException("Migration didn't properly handle numberplate(com.brivolix.zhazhabao.room.entry.NumberPlateEntity).\n"
                  + " Expected:\n" + _infoNumberplate + "\n"
                  + " Found:\n" + _existingNumberplate);
        }
        // Thirty-one entries, one for each column created above, with only id marked NOT NULL.
        // Adding a column to printconfig means updating createAllTables and this map together, or
        // every upgraded file fails here.
        final HashMap<String, TableInfo.Column> _columnsPrintconfig = new HashMap<String, TableInfo.Column>(31);
        _columnsPrintconfig.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPrintconfig.put("lastupdatatime", new TableInfo.Column("lastupdatatime", "TEXT", false, 0));
        _columnsPrintconfig.put("dysjmc", new TableInfo.Column("dysjmc", "TEXT", false, 0));
        _columnsPrintconfig.put("dyxnc", new TableInfo.Column("dyxnc", "TEXT", false, 0));
        _columnsPrintconfig.put("dyccdh", new TableInfo.Column("dyccdh", "TEXT", false, 0));
        _columnsPrintconfig.put("dydysjdyr", new TableInfo.Column("dydysjdyr", "TEXT", false, 0));
        _columnsPrintconfig.put("dsanl", new TableInfo.Column("dsanl", "TEXT", false, 0));
        _columnsPrintconfig.put("dysjqm", new TableInfo.Column("dysjqm", "TEXT", false, 0));
        _columnsPrintconfig.put("dyyf", new TableInfo.Column("dyyf", "TEXT", false, 0));
        _columnsPrintconfig.put("dyjlys", new TableInfo.Column("dyjlys", "TEXT", false, 0));
        _columnsPrintconfig.put("dyfxsjfxr", new TableInfo.Column("dyfxsjfxr", "TEXT", false, 0));
        _columnsPrintconfig.put("derl", new TableInfo.Column("derl", "TEXT", false, 0));
        _columnsPrintconfig.put("dysscd", new TableInfo.Column("dysscd", "TEXT", false, 0));
        _columnsPrintconfig.put("dydrzts", new TableInfo.Column("dydrzts", "TEXT", false, 0));
        _columnsPrintconfig.put("cph", new TableInfo.Column("cph", "TEXT", false, 0));
        _columnsPrintconfig.put("dyglyqm", new TableInfo.Column("dyglyqm", "TEXT", false, 0));
        _columnsPrintconfig.put("dsil", new TableInfo.Column("dsil", "TEXT", false, 0));
        _columnsPrintconfig.put("dyztlx", new TableInfo.Column("dyztlx", "TEXT", false, 0));
        _columnsPrintconfig.put("dydycs", new TableInfo.Column("dydycs", "TEXT", false, 0));
        _columnsPrintconfig.put("dygs", new TableInfo.Column("dygs", "TEXT", false, 0));
        _columnsPrintconfig.put("dyfl", new TableInfo.Column("dyfl", "TEXT", false, 0));
        _columnsPrintconfig.put("dyl", new TableInfo.Column("dyl", "TEXT", false, 0));
        _columnsPrintconfig.put("dygdmc", new TableInfo.Column("dygdmc", "TEXT", false, 0));
        _columnsPrintconfig.put("dycedrjs", new TableInfo.Column("dycedrjs", "TEXT", false, 0));
        _columnsPrintconfig.put("dygsmc", new TableInfo.Column("dygsmc", "TEXT", false, 0));
        _columnsPrintconfig.put("sfdyffbs", new TableInfo.Column("sfdyffbs", "TEXT", false, 0));
        _columnsPrintconfig.put("sfdyblbs", new TableInfo.Column("sfdyblbs", "TEXT", false, 0));
        _columnsPrintconfig.put("sfdybz", new TableInfo.Column("sfdybz", "TEXT", false, 0));
        _columnsPrintconfig.put("sfdyssrq", new TableInfo.Column("sfdyssrq", "TEXT", false, 0));
        _columnsPrintconfig.put("sfdybc", new TableInfo.Column("sfdybc", "TEXT", false, 0));
        _columnsPrintconfig.put("zycbj", new TableInfo.Column("zycbj", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintconfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintconfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintconfig = new TableInfo("printconfig", _columnsPrintconfig, _foreignKeysPrintconfig, _indicesPrintconfig);
        final TableInfo _existingPrintconfig = TableInfo.read(_db, "printconfig");
        if (! _infoPrintconfig.equals(_existingPrintconfig)) {
          throw new IllegalStateException("Migration didn't properly handle printconfig(com.brivolix.zhazhabao.room.entry.PrintConfigEntity).\n"
                  + " Expected:\n" + _infoPrintconfig + "\n"
                  + " Found:\n" + _existingPrintconfig);
        }
        // Five TEXT columns, of which only id is required and keyed.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(5);
        _columnsSchedule.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSchedule.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsSchedule.put("scheduleNum", new TableInfo.Column("scheduleNum", "TEXT", false, 0));
        _columnsSchedule.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsSchedule.put("createUserName", new TableInfo.Column("createUserName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        if (! _infoSchedule.equals(_existingSchedule)) {
          throw new IllegalStateException("Migration didn't properly handle schedule(com.brivolix.zhazhabao.room.entry.ScheduleBean).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        // Two columns: id as the key and a nullable data column.
        final HashMap<String, TableInfo.Column> _columnsReleasedata = new HashMap<String, TableInfo.Column>(2);
        _columnsReleasedata.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsReleasedata.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReleasedata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReleasedata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReleasedata = new TableInfo("releasedata", _columnsReleasedata, _foreignKeysReleasedata, _indicesReleasedata);
        final TableInfo _existingReleasedata = TableInfo.read(_db, "releasedata");
        if (! _infoReleasedata.equals(_existingReleasedata)) {
          throw new IllegalStateException("Migration didn't properly handle releasedata(com.brivolix.zhazhabao.room.entry.ReleaseEntity).\n"
                  + " Expected:\n" + _infoReleasedata + "\n"
                  + " Found:\n" + _existingReleasedata);
        }
        // opt is checked as NOT NULL. If a migration added opt as a nullable column, the read flag
        // would be false and this check would throw.
        final HashMap<String, TableInfo.Column> _columnsConstruction = new HashMap<String, TableInfo.Column>(10);
        _columnsConstruction.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsConstruction.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsConstruction.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsConstruction.put("detailed", new TableInfo.Column("detailed", "TEXT", false, 0));
        _columnsConstruction.put("detailedAddress", new TableInfo.Column("detailedAddress", "TEXT", false, 0));
        _columnsConstruction.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsConstruction.put("cName", new TableInfo.Column("cName", "TEXT", false, 0));
        _columnsConstruction.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsConstruction.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0));
        _columnsConstruction.put("cId", new TableInfo.Column("cId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstruction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConstruction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConstruction = new TableInfo("construction", _columnsConstruction, _foreignKeysConstruction, _indicesConstruction);
        final TableInfo _existingConstruction = TableInfo.read(_db, "construction");
        if (! _infoConstruction.equals(_existingConstruction)) {
          throw new IllegalStateException("Migration didn't properly handle construction(com.brivolix.zhazhabao.room.entry.ConstructData).\n"
                  + " Expected:\n" + _infoConstruction + "\n"
                  + " Found:\n" + _existingConstruction);
        }
        // 36 entries. exitOrderNo has key position 1 even though it is the 23rd column, because
        // the position counts within the primary key, not within the table.
        final HashMap<String, TableInfo.Column> _columnsBtprintdata = new HashMap<String, TableInfo.Column>(36);
        _columnsBtprintdata.put("administratorSignature", new TableInfo.Column("administratorSignature", "TEXT", false, 0));
        _columnsBtprintdata.put("cName", new TableInfo.Column("cName", "TEXT", false, 0));
        _columnsBtprintdata.put("cNameId", new TableInfo.Column("cNameId", "TEXT", false, 0));
        _columnsBtprintdata.put("disposalName", new TableInfo.Column("disposalName", "TEXT", false, 0));
        _columnsBtprintdata.put("disposalNameId", new TableInfo.Column("disposalNameId", "TEXT", false, 0));
        _columnsBtprintdata.put("dregsName", new TableInfo.Column("dregsName", "TEXT", false, 0));
        _columnsBtprintdata.put("dregsNameId", new TableInfo.Column("dregsNameId", "TEXT", false, 0));
        _columnsBtprintdata.put("driverName", new TableInfo.Column("driverName", "TEXT", false, 0));
        _columnsBtprintdata.put("driverNumber", new TableInfo.Column("driverNumber", "TEXT", false, 0));
        _columnsBtprintdata.put("driverSignature", new TableInfo.Column("driverSignature", "TEXT", false, 0));
        _columnsBtprintdata.put("isFly", new TableInfo.Column("isFly", "TEXT", false, 0));
        _columnsBtprintdata.put("isRemedy", new TableInfo.Column("isRemedy", "TEXT", false, 0));
        _columnsBtprintdata.put("jointNumber", new TableInfo.Column("jointNumber", "TEXT", false, 0));
        _columnsBtprintdata.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsBtprintdata.put("lng", new TableInfo.Column("lng", "TEXT", false, 0));
        _columnsBtprintdata.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsBtprintdata.put("motorcadeName", new TableInfo.Column("motorcadeName", "TEXT", false, 0));
        _columnsBtprintdata.put("releasePhotos", new TableInfo.Column("releasePhotos", "TEXT", false, 0));
        _columnsBtprintdata.put("releaseTime", new TableInfo.Column("releaseTime", "TEXT", false, 0));
        _columnsBtprintdata.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsBtprintdata.put("totalMoney", new TableInfo.Column("totalMoney", "TEXT", false, 0));
        _columnsBtprintdata.put("volume", new TableInfo.Column("volume", "TEXT", false, 0));
        _columnsBtprintdata.put("exitOrderNo", new TableInfo.Column("exitOrderNo", "TEXT", true, 1));
        _columnsBtprintdata.put("driverMobile", new TableInfo.Column("driverMobile", "TEXT", false, 0));
        _columnsBtprintdata.put("transportationTimes", new TableInfo.Column("transportationTimes", "TEXT", false, 0));
        _columnsBtprintdata.put("motorcadeMobile", new TableInfo.Column("motorcadeMobile", "TEXT", false, 0));
        _columnsBtprintdata.put("isPaint", new TableInfo.Column("isPaint", "INTEGER", true, 0));
        _columnsBtprintdata.put("isUpdata", new TableInfo.Column("isUpdata", "INTEGER", true, 0));
        _columnsBtprintdata.put("motorcadetime", new TableInfo.Column("motorcadetime", "TEXT", false, 0));
        _columnsBtprintdata.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsBtprintdata.put("alltime", new TableInfo.Column("alltime", "TEXT", false, 0));
        _columnsBtprintdata.put("releasePhotoLocation", new TableInfo.Column("releasePhotoLocation", "TEXT", false, 0));
        _columnsBtprintdata.put("scheduleName", new TableInfo.Column("scheduleName", "TEXT", false, 0));
        _columnsBtprintdata.put("scheduleId", new TableInfo.Column("scheduleId", "TEXT", false, 0));
        _columnsBtprintdata.put("realReleaseTime", new TableInfo.Column("realReleaseTime", "TEXT", false, 0));
        _columnsBtprintdata.put("printingTimes", new TableInfo.Column("printingTimes", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBtprintdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBtprintdata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBtprintdata = new TableInfo("btprintdata", _columnsBtprintdata, _foreignKeysBtprintdata, _indicesBtprintdata);
        final TableInfo _existingBtprintdata = TableInfo.read(_db, "btprintdata");
        if (! _infoBtprintdata.equals(_existingBtprintdata)) {
          throw new IllegalStateException("Migration didn't properly handle btprintdata(com.brivolix.zhazhabao.ui.bluetooth.BTPrintData).\n"
                  + " Expected:\n" + _infoBtprintdata + "\n"
                  + " Found:\n" + _existingBtprintdata);
        }
        // Seven columns, keyed by id. opt is the one required integer, and lincense_c is checked
        // under that exact spelling.
        final HashMap<String, TableInfo.Column> _columnsDriverinfo = new HashMap<String, TableInfo.Column>(7);
        _columnsDriverinfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDriverinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsDriverinfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsDriverinfo.put("lincense_c", new TableInfo.Column("lincense_c", "TEXT", false, 0));
        _columnsDriverinfo.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsDriverinfo.put("allStatus", new TableInfo.Column("allStatus", "TEXT", false, 0));
        _columnsDriverinfo.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverinfo = new TableInfo("driverinfo", _columnsDriverinfo, _foreignKeysDriverinfo, _indicesDriverinfo);
        final TableInfo _existingDriverinfo = TableInfo.read(_db, "driverinfo");
        if (! _infoDriverinfo.equals(_existingDriverinfo)) {
          throw new IllegalStateException("Migration didn't properly handle driverinfo(com.brivolix.zhazhabao.room.entry.DriverDataInfo).\n"
                  + " Expected:\n" + _infoDriverinfo + "\n"
                  + " Found:\n" + _existingDriverinfo);
        }
        // id is nullable with key position 0, while user_id has position 1, mirroring PRIMARY
        // KEY(`user_id`). A migration that made id the key would fail this check.
        final HashMap<String, TableInfo.Column> _columnsMotorcadeinfo = new HashMap<String, TableInfo.Column>(11);
        _columnsMotorcadeinfo.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("app_user_id", new TableInfo.Column("app_user_id", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("id_card", new TableInfo.Column("id_card", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("credit_code", new TableInfo.Column("credit_code", "TEXT", false, 0));
        _columnsMotorcadeinfo.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0));
        _columnsMotorcadeinfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMotorcadeinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMotorcadeinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMotorcadeinfo = new TableInfo("motorcadeinfo", _columnsMotorcadeinfo, _foreignKeysMotorcadeinfo, _indicesMotorcadeinfo);
        final TableInfo _existingMotorcadeinfo = TableInfo.read(_db, "motorcadeinfo");
        if (! _infoMotorcadeinfo.equals(_existingMotorcadeinfo)) {
          throw new IllegalStateException("Migration didn't properly handle motorcadeinfo(com.brivolix.zhazhabao.room.entry.MotorcadeInfo).\n"
                  + " Expected:\n" + _infoMotorcadeinfo + "\n"
                  + " Found:\n" + _existingMotorcadeinfo);
        }
        // Three columns: the id key, a nullable dregsName and a required opt.
        final HashMap<String, TableInfo.Column> _columnsDregstype = new HashMap<String, TableInfo.Column>(3);
        _columnsDregstype.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDregstype.put("dregsName", new TableInfo.Column("dregsName", "TEXT", false, 0));
        _columnsDregstype.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDregstype = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDregstype = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDregstype = new TableInfo("dregstype", _columnsDregstype, _foreignKeysDregstype, _indicesDregstype);
        final TableInfo _existingDregstype = TableInfo.read(_db, "dregstype");
        if (! _infoDregstype.equals(_existingDregstype)) {
          throw new IllegalStateException("Migration didn't properly handle dregstype(com.brivolix.zhazhabao.room.entry.DregsType).\n"
                  + " Expected:\n" + _infoDregstype + "\n"
                  + " Found:\n" + _existingDregstype);
        }
        // Checks the table construction_times. Its last column, id, is the key, and times must be
        // a non-null integer.
        final HashMap<String, TableInfo.Column> _columnsConstructionTimes = new HashMap<String, TableInfo.Column>(4);
        _columnsConstructionTimes.put("times", new TableInfo.Column("times", "INTEGER", true, 0));
        _columnsConstructionTimes.put("realReleaseTime", new TableInfo.Column("realReleaseTime", "TEXT", false, 0));
        _columnsConstructionTimes.put("constId", new TableInfo.Column("constId", "TEXT", false, 0));
        _columnsConstructionTimes.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstructionTimes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConstructionTimes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConstructionTimes = new TableInfo("construction_times", _columnsConstructionTimes, _foreignKeysConstructionTimes, _indicesConstructionTimes);
        final TableInfo _existingConstructionTimes = TableInfo.read(_db, "construction_times");
        if (! _infoConstructionTimes.equals(_existingConstructionTimes)) {
          throw new IllegalStateException("Migration didn't properly handle construction_times(com.brivolix.zhazhabao.room.entry.ConstructionAllTimes).\n"
                  + " Expected:\n" + _infoConstructionTimes + "\n"
                  + " Found:\n" + _existingConstructionTimes);
        }
        // Five columns keyed by exitOrderNo. The three image columns and userId are all nullable.
        final HashMap<String, TableInfo.Column> _columnsExitorderimage = new HashMap<String, TableInfo.Column>(5);
        _columnsExitorderimage.put("exitOrderNo", new TableInfo.Column("exitOrderNo", "TEXT", true, 1));
        _columnsExitorderimage.put("imageBase64", new TableInfo.Column("imageBase64", "TEXT", false, 0));
        _columnsExitorderimage.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsExitorderimage.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0));
        _columnsExitorderimage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExitorderimage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExitorderimage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExitorderimage = new TableInfo("exitorderimage", _columnsExitorderimage, _foreignKeysExitorderimage, _indicesExitorderimage);
        final TableInfo _existingExitorderimage = TableInfo.read(_db, "exitorderimage");
        if (! _infoExitorderimage.equals(_existingExitorderimage)) {
          throw new IllegalStateException("Migration didn't properly handle exitorderimage(com.brivolix.zhazhabao.room.entry.ExitOrderImage).\n"
                  + " Expected:\n" + _infoExitorderimage + "\n"
                  + " Found:\n" + _existingExitorderimage);
        }
        // lng and lat are checked as REAL. A migration that created them as TEXT, as btprintdata
        // stores its coordinates, would fail here even though SQLite would still accept values in
        // them.
        final HashMap<String, TableInfo.Column> _columnsXiaonachang = new HashMap<String, TableInfo.Column>(24);
        _columnsXiaonachang.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsXiaonachang.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsXiaonachang.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0));
        _columnsXiaonachang.put("disposalName", new TableInfo.Column("disposalName", "TEXT", false, 0));
        _columnsXiaonachang.put("province", new TableInfo.Column("province", "TEXT", false, 0));
        _columnsXiaonachang.put("provinceCode", new TableInfo.Column("provinceCode", "TEXT", false, 0));
        _columnsXiaonachang.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsXiaonachang.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0));
        _columnsXiaonachang.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsXiaonachang.put("districtCode", new TableInfo.Column("districtCode", "TEXT", false, 0));
        _columnsXiaonachang.put("detailed", new TableInfo.Column("detailed", "TEXT", false, 0));
        _columnsXiaonachang.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        _columnsXiaonachang.put("contacts", new TableInfo.Column("contacts", "TEXT", false, 0));
        _columnsXiaonachang.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsXiaonachang.put("contactPhone", new TableInfo.Column("contactPhone", "TEXT", false, 0));
        _columnsXiaonachang.put("ranges", new TableInfo.Column("ranges", "TEXT", false, 0));
        _columnsXiaonachang.put("addedBy", new TableInfo.Column("addedBy", "TEXT", false, 0));
        _columnsXiaonachang.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsXiaonachang.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsXiaonachang.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsXiaonachang.put("cId", new TableInfo.Column("cId", "TEXT", false, 0));
        _columnsXiaonachang.put("distance", new TableInfo.Column("distance", "TEXT", false, 0));
        _columnsXiaonachang.put("opt", new TableInfo.Column("opt", "INTEGER", true, 0));
        _columnsXiaonachang.put("isMySelf", new TableInfo.Column("isMySelf", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXiaonachang = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXiaonachang = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXiaonachang = new TableInfo("xiaonachang", _columnsXiaonachang, _foreignKeysXiaonachang, _indicesXiaonachang);
        final TableInfo _existingXiaonachang = TableInfo.read(_db, "xiaonachang");
        if (! _infoXiaonachang.equals(_existingXiaonachang)) {
          throw new IllegalStateException("Migration didn't properly handle xiaonachang(com.brivolix.zhazhabao.room.entry.XiaonachangEnerty).\n"
                  + " Expected:\n" + _infoXiaonachang + "\n"
                  + " Found:\n" + _existingXiaonachang);
        }
        // Sixteen columns, each nullable except the exitOrderNo key.
        final HashMap<String, TableInfo.Column> _columnsLastprintdata = new HashMap<String, TableInfo.Column>(16);
        _columnsLastprintdata.put("disposalName", new TableInfo.Column("disposalName", "TEXT", false, 0));
        _columnsLastprintdata.put("disposalNameId", new TableInfo.Column("disposalNameId", "TEXT", false, 0));
        _columnsLastprintdata.put("dregsName", new TableInfo.Column("dregsName", "TEXT", false, 0));
        _columnsLastprintdata.put("dregsNameId", new TableInfo.Column("dregsNameId", "TEXT", false, 0));
        _columnsLastprintdata.put("isFly", new TableInfo.Column("isFly", "TEXT", false, 0));
        _columnsLastprintdata.put("isRemedy", new TableInfo.Column("isRemedy", "TEXT", false, 0));
        _columnsLastprintdata.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsLastprintdata.put("totalMoney", new TableInfo.Column("totalMoney", "TEXT", false, 0));
        _columnsLastprintdata.put("volume", new TableInfo.Column("volume", "TEXT", false, 0));
        _columnsLastprintdata.put("exitOrderNo", new TableInfo.Column("exitOrderNo", "TEXT", true, 1));
        _columnsLastprintdata.put("releaseTime", new TableInfo.Column("releaseTime", "TEXT", false, 0));
        _columnsLastprintdata.put("constructionId", new TableInfo.Column("constructionId", "TEXT", false, 0));
        _columnsLastprintdata.put("constructionName", new TableInfo.Column("constructionName", "TEXT", false, 0));
        _columnsLastprintdata.put("scheduleName", new TableInfo.Column("scheduleName", "TEXT", false, 0));
        _columnsLastprintdata.put("scheduleId", new TableInfo.Column("scheduleId", "TEXT", false, 0));
        _columnsLastprintdata.put("realReleaseTime", new TableInfo.Column("realReleaseTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastprintdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastprintdata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastprintdata = new TableInfo("lastprintdata", _columnsLastprintdata, _foreignKeysLastprintdata, _indicesLastprintdata);
        final TableInfo _existingLastprintdata = TableInfo.read(_db, "lastprintdata");
        if (! _infoLastprintdata.equals(_existingLastprintdata)) {
          throw new IllegalStateException("Migration didn't properly handle lastprintdata(com.brivolix.zhazhabao.room.entry.LastPrintData).\n"
                  + " Expected:\n" + _infoLastprintdata + "\n"
                  + " Found:\n" + _existingLastprintdata);
        }
        // The last table checked. Returning normally from validateMigration lets RoomOpenHelper
        // finish the upgrade and record the new identity hash.
        final HashMap<String, TableInfo.Column> _columnsPrintConfig2 = new HashMap<String, TableInfo.Column>(2);
        _columnsPrintConfig2.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPrintConfig2.put("contetn", new TableInfo.Column("contetn", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintConfig2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintConfig2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintConfig2 = new TableInfo("print_config2", _columnsPrintConfig2, _foreignKeysPrintConfig2, _indicesPrintConfig2);
        final TableInfo _existingPrintConfig2 = TableInfo.read(_db, "print_config2");
        if (! _infoPrintConfig2.equals(_existingPrintConfig2)) {
          throw new IllegalStateException("Migration didn't properly handle print_config2(com.brivolix.zhazhabao.room.entry.PrintConfigV2Data).\n"
                  + " Expected:\n" + _infoPrintConfig2 + "\n"
                  + " Found:\n" + _existingPrintConfig2);
        }
      }
    }, "c2f392db99d69f4a9eadde7aa5970265", "681ade23533919ea1a234459661d2b43");
    // The configuration carries the file name from the builder. Passing RoomOpenHelper as the
    // callback routes the SQLite open, create and upgrade events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_cnf.context)
        .name(_cnf.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so this class does not depend on a
    // particular SQLite implementation. The helper is returned unopened; the file is opened on its
    // first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = _cnf.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row of the seventeen user tables in one transaction, then compacts the file. The
   * table definitions and room_master_table are kept.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM may take a long time.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs createAllTables or
    // migrations first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than _db's directly, so Room's own
      // transaction handling applies. If any DELETE throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every delete, leaving all tables as they were.
      super.beginTransaction();
      // DELETE without WHERE removes all rows. No table has a foreign key, so the order of the
      // seventeen statements does not matter.
      _db.execSQL("DELETE FROM `release`");
      _db.execSQL("DELETE FROM `savelogo`");
      _db.execSQL("DELETE FROM `drivertimes`");
      _db.execSQL("DELETE FROM `numberplate`");
      _db.execSQL("DELETE FROM `printconfig`");
      _db.execSQL("DELETE FROM `schedule`");
      _db.execSQL("DELETE FROM `releasedata`");
      _db.execSQL("DELETE FROM `construction`");
      _db.execSQL("DELETE FROM `btprintdata`");
      _db.execSQL("DELETE FROM `driverinfo`");
      _db.execSQL("DELETE FROM `motorcadeinfo`");
      _db.execSQL("DELETE FROM `dregstype`");
      _db.execSQL("DELETE FROM `construction_times`");
      _db.execSQL("DELETE FROM `exitorderimage`");
      _db.execSQL("DELETE FROM `xiaonachang`");
      _db.execSQL("DELETE FROM `lastprintdata`");
      _db.execSQL("DELETE FROM `print_config2`");
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, whether committed or rolled back,
      // even when a DELETE throws.
      super.endTransaction();
      // A FULL checkpoint moves changes held in the write-ahead log into the main database file
      // before the VACUUM below. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in an outer
      // transaction that is still open, the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. Once the DAO exists, the unlocked read returns it at once.
   * Otherwise the thread locks this database, checks again because another thread may have created
   * the DAO while it waited, and creates it only if the field is still null. So at most one
   * ReleaseDao_Impl exists per database instance.
   */
  @Override
  public ReleaseDao getReleaseDao() {
    if (_releaseDao != null) {
      return _releaseDao;
    } else {
      synchronized(this) {
        // This second null check stops two threads that both saw null from each building their own
        // instance.
        if(_releaseDao == null) {
          _releaseDao = new ReleaseDao_Impl(this);
        }
        // Returning inside the lock gives either the instance just written or the one another
        // thread wrote before this thread entered.
        return _releaseDao;
      }
    }
  }

  /**
   * Same pattern as getReleaseDao. All seventeen getters lock the same monitor, this, so
   * first-time creation of different DAOs is serialized, while later calls take the unlocked path
   * and never block.
   */
  @Override
  public SaveLogoDao getSaveLogoDao() {
    if (_saveLogoDao != null) {
      return _saveLogoDao;
    } else {
      synchronized(this) {
        if(_saveLogoDao == null) {
          _saveLogoDao = new SaveLogoDao_Impl(this);
        }
        return _saveLogoDao;
      }
    }
  }

  @Override
  public CarNumberTimeDayDao getCarNumberTimeDayDao() {
    if (_carNumberTimeDayDao != null) {
      return _carNumberTimeDayDao;
    } else {
      synchronized(this) {
        if(_carNumberTimeDayDao == null) {
          _carNumberTimeDayDao = new CarNumberTimeDayDao_Impl(this);
        }
        return _carNumberTimeDayDao;
      }
    }
  }

  @Override
  public NumberPlateDao getNumberPlateDao() {
    if (_numberPlateDao != null) {
      return _numberPlateDao;
    } else {
      synchronized(this) {
        if(_numberPlateDao == null) {
          _numberPlateDao = new NumberPlateDao_Impl(this);
        }
        return _numberPlateDao;
      }
    }
  }

  /**
   * As in the other getters, the new implementation receives this database instance as its only
   * argument.
   */
  @Override
  public PrintConfigDao getPrintConfigDao() {
    if (_printConfigDao != null) {
      return _printConfigDao;
    } else {
      synchronized(this) {
        if(_printConfigDao == null) {
          _printConfigDao = new PrintConfigDao_Impl(this);
        }
        return _printConfigDao;
      }
    }
  }

  @Override
  public ScheduleDao getScheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public ReleaseEntityDao getReleaseEntityDao() {
    if (_releaseEntityDao != null) {
      return _releaseEntityDao;
    } else {
      synchronized(this) {
        if(_releaseEntityDao == null) {
          _releaseEntityDao = new ReleaseEntityDao_Impl(this);
        }
        return _releaseEntityDao;
      }
    }
  }

  @Override
  public ConstructDao getConstructDao() {
    if (_constructDao != null) {
      return _constructDao;
    } else {
      synchronized(this) {
        if(_constructDao == null) {
          _constructDao = new ConstructDao_Impl(this);
        }
        return _constructDao;
      }
    }
  }

  /**
   * The field and getter keep the BLPrintDao capitalization; creation follows the same
   * double-checked steps.
   */
  @Override
  public BLPrintDao getBLPrintDao() {
    if (_bLPrintDao != null) {
      return _bLPrintDao;
    } else {
      synchronized(this) {
        if(_bLPrintDao == null) {
          _bLPrintDao = new BLPrintDao_Impl(this);
        }
        return _bLPrintDao;
      }
    }
  }

  @Override
  public DriverDao getDriverDao() {
    if (_driverDao != null) {
      return _driverDao;
    } else {
      synchronized(this) {
        if(_driverDao == null) {
          _driverDao = new DriverDao_Impl(this);
        }
        return _driverDao;
      }
    }
  }

  @Override
  public MotorcadeDao getMotorcadeDao() {
    if (_motorcadeDao != null) {
      return _motorcadeDao;
    } else {
      synchronized(this) {
        if(_motorcadeDao == null) {
          _motorcadeDao = new MotorcadeDao_Impl(this);
        }
        return _motorcadeDao;
      }
    }
  }

  @Override
  public DregsDao getDregsDao() {
    if (_dregsDao != null) {
      return _dregsDao;
    } else {
      synchronized(this) {
        if(_dregsDao == null) {
          _dregsDao = new DregsDao_Impl(this);
        }
        return _dregsDao;
      }
    }
  }

  @Override
  public ConstructionAllTimesDao getConstructionAllTimesDao() {
    if (_constructionAllTimesDao != null) {
      return _constructionAllTimesDao;
    } else {
      synchronized(this) {
        if(_constructionAllTimesDao == null) {
          _constructionAllTimesDao = new ConstructionAllTimesDao_Impl(this);
        }
        return _constructionAllTimesDao;
      }
    }
  }

  /**
   * Named getExitOrderImage, yet it returns and caches an ExitOrderImageDao exactly as the other
   * getters do.
   */
  @Override
  public ExitOrderImageDao getExitOrderImage() {
    if (_exitOrderImageDao != null) {
      return _exitOrderImageDao;
    } else {
      synchronized(this) {
        if(_exitOrderImageDao == null) {
          _exitOrderImageDao = new ExitOrderImageDao_Impl(this);
        }
        return _exitOrderImageDao;
      }
    }
  }

  @Override
  public XiaonachangDao getXiaonachangDao() {
    if (_xiaonachangDao != null) {
      return _xiaonachangDao;
    } else {
      synchronized(this) {
        if(_xiaonachangDao == null) {
          _xiaonachangDao = new XiaonachangDao_Impl(this);
        }
        return _xiaonachangDao;
      }
    }
  }

  @Override
  public LastPrintDao getLastPrintDao() {
    if (_lastPrintDao != null) {
      return _lastPrintDao;
    } else {
      synchronized(this) {
        if(_lastPrintDao == null) {
          _lastPrintDao = new LastPrintDao_Impl(this);
        }
        return _lastPrintDao;
      }
    }
  }

  /**
   * The last of the seventeen getters. A DAO added to ZZBDatabase needs its own volatile field and
   * a getter of this same shape.
   */
  @Override
  public PrintConfig2Dao getPrintConfig2Dao() {
    if (_printConfig2Dao != null) {
      return _printConfig2Dao;
    } else {
      synchronized(this) {
        if(_printConfig2Dao == null) {
          _printConfig2Dao = new PrintConfig2Dao_Impl(this);
        }
        return _printConfig2Dao;
      }
    }
  }
}
