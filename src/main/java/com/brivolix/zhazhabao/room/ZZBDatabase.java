/*
 * Room database for the app, opened as one shared instance. getInstance builds that instance once
 * through create. create registers the schema migrations from 1→2 through 7→8, so Room can upgrade
 * an older file on disk by chaining them one version at a time. The abstract getters hand out one
 * DAO per table group, and Room generates their implementations.
 */
package com.brivolix.zhazhabao.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ZZBDatabase extends RoomDatabase {

    /**
     * File name of the database on the device. Changing it makes Room open a new, empty file
     * instead of the existing one.
     */
    public static final String DB_NAME = "ZZBDatabase.db";
    /**
     * Holds the shared instance. It is null until the first getInstance call and is set only
     * inside that synchronized method.
     */
    public static volatile ZZBDatabase instance;

    /**
     * Being synchronized makes the null check and the create call atomic, so two threads calling
     * first get the same database. Once the instance exists, later calls return it and never use
     * the context they pass.
     */
    public static synchronized ZZBDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    /**
     * Each call builds a new database object and caches nothing. Calling it directly instead of
     * through getInstance opens another connection to the same file.
     */
    public static ZZBDatabase create(final Context context) {
        RoomDatabase.Builder builder = Room.databaseBuilder(context, ZZBDatabase.class, DB_NAME);
        // Turns off Room's check that throws when a query runs on the main thread, so any DAO call
        // here may block the UI thread.
        builder.allowMainThreadQueries();
        // Room finds a path of registered migrations from the stored version to the target
        // version. If one step were missing, say 4→5, a device still on version 4 would have no
        // path, and Room would fail to open the database.
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        builder.addMigrations(MIGRATION_3_4);
        builder.addMigrations(MIGRATION_4_5);
        builder.addMigrations(MIGRATION_5_6);
        builder.addMigrations(MIGRATION_6_7);
        builder.addMigrations(MIGRATION_7_8);
        // The cast is needed because the builder is used as a raw type, so build() returns a plain
        // RoomDatabase.
        return (ZZBDatabase) builder.build();
    }

    /**
     * Room generates the body of each abstract accessor. Every DAO works on the single database
     * this object wraps.
     */
    public abstract BLPrintDao getBLPrintDao();

    public abstract DregsDao getDregsDao();

    public abstract ConstructDao getConstructDao();

    public abstract DriverDao getDriverDao();

    public abstract XiaonachangDao getXiaonachangDao();

    public abstract PrintConfigDao getPrintConfigDao();

    public abstract PrintConfig2Dao getPrintConfig2Dao();

    public abstract SaveLogoDao getSaveLogoDao();

    public abstract NumberPlateDao getNumberPlateDao();

    public abstract ReleaseDao getReleaseDao();

    public abstract ReleaseEntityDao getReleaseEntityDao();

    public abstract ScheduleDao getScheduleDao();

    public abstract LastPrintDao getLastPrintDao();

    public abstract ExitOrderImageDao getExitOrderImage();

    public abstract ConstructionAllTimesDao getConstructionAllTimesDao();

    public abstract MotorcadeDao getMotorcadeDao();

    public abstract CarNumberTimeDayDao getCarNumberTimeDayDao();

    //直接在后面加下一个迁移用的SQL语句。
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // The table is keyed by exitOrderNo, TEXT NOT NULL, which LastPrintData fills with
            // either "1" or a user id. IF NOT EXISTS keeps the step harmless if the table is
            // already there. Room checks the migrated schema against its entities, so the column
            // names and types must match the entity fields exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS `lastprintdata` (`exitOrderNo` TEXT  PRIMARY KEY  NOT NULL , `disposalName` TEXT , `disposalNameId` TEXT , `dregsName` TEXT , `dregsNameId` TEXT ," +
                    "`isFly` TEXT , `isRemedy` TEXT , `remark` TEXT , `totalMoney` TEXT , `volume` TEXT ,`releaseTime` TEXT,`constructionName` TEXT ,`constructionId` TEXT)");

            // Creates the image table keyed by order number. A userId column is added to it later,
            // in 5→6.
            database.execSQL("CREATE TABLE IF NOT EXISTS `exitorderimage` (`exitOrderNo` TEXT PRIMARY KEY NOT NULL, `imageBase64` TEXT,`imageUrl` TEXT,`imagePath` TEXT)");

            // SQLite's ALTER TABLE ADD COLUMN adds one column per statement, which is why there
            // are five calls. Rows already present get null in each new column.
            database.execSQL("alter table numberplate add column driveId TEXT");
            database.execSQL("alter table numberplate add column driverMobile TEXT");
            database.execSQL("alter table numberplate add column motorcadeName TEXT");
            database.execSQL("alter table numberplate add column teamid TEXT");
            database.execSQL("alter table numberplate add column motorcadeMobile TEXT");

        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds three nullable text columns to printconfig. Existing rows read null for each of
            // them.
            database.execSQL("alter table printconfig add column sfdyffbs TEXT");
            database.execSQL("alter table printconfig add column sfdyblbs TEXT");
            database.execSQL("alter table printconfig add column sfdybz TEXT");

        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` TEXT  PRIMARY KEY  NOT NULL , `groupName` TEXT , `scheduleNum` TEXT , `createTime` TEXT , `createUserName` TEXT)");
            // Empties lastprintdata before its new columns are added, so every saved last-print
            // row is lost when a database upgrades from version 3.
            database.execSQL("delete from lastprintdata");
            database.execSQL("alter table lastprintdata add column scheduleName TEXT");
            database.execSQL("alter table lastprintdata add column scheduleId TEXT");
            database.execSQL("alter table lastprintdata add column realReleaseTime TEXT");

            database.execSQL("alter table btprintdata add column scheduleName TEXT");
            database.execSQL("alter table btprintdata add column scheduleId TEXT");
            database.execSQL("alter table btprintdata add column realReleaseTime TEXT");

            database.execSQL("alter table numberplate add column isOwnCar TEXT");
            // SQLite will not add a NOT NULL column without a non-null default. DEFAULT 0 fills
            // existing rows with 0, which matches the primitive long updateTime in
            // NumberPlateEntity.
            database.execSQL("alter table numberplate add column updateTime INTEGER  NOT NULL DEFAULT 0");
            database.execSQL("alter table numberplate add column saveType TEXT");
            database.execSQL("alter table numberplate add column cId TEXT");

            database.execSQL("alter table printconfig add column sfdyssrq TEXT");
            database.execSQL("alter table printconfig add column sfdybc TEXT");
            database.execSQL("alter table printconfig add column zycbj TEXT");

        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("alter table drivertimes add column motorcadeid TEXT");
            database.execSQL("alter table drivertimes add column data TEXT");

            // The column names id, times, realReleaseTime and constId match the fields of
            // ConstructionAllTimes. times is NOT NULL DEFAULT 0, like that class's long times =
            // 0L.
            database.execSQL("CREATE TABLE IF NOT EXISTS `construction_times` (`id` TEXT  PRIMARY KEY  NOT NULL , `times` INTEGER  NOT NULL DEFAULT 0 , `realReleaseTime` TEXT , `constId` TEXT)");

        }
    };

    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Adds userId to the image table. Images saved before this step have a null userId.
            database.execSQL("alter table exitorderimage add column userId TEXT");

        }
    };

    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // NOT NULL needs the default, so every existing xiaonachang row gets isMySelf = 0.
            database.execSQL("alter table xiaonachang add column isMySelf INTEGER NOT NULL DEFAULT 0");
            database.execSQL("alter table btprintdata add column printingTimes TEXT ");

        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // The second column is spelled `contetn`. Whatever maps onto this table must use that
            // exact spelling, or Room's schema check fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS `print_config2` (`id` TEXT  PRIMARY KEY  NOT NULL ,  `contetn` TEXT)");

        }
    };

}
