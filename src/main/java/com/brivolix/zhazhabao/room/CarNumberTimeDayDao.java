/*
 * Declares storage operations for CarNumberTimeDayData rows: single inserts, list deletes, a full
 * listing, and three time-window queries, each narrowed by one string field.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.CarNumberTimeDayData;

import java.util.List;

public interface CarNumberTimeDayDao {
    void install(CarNumberTimeDayData carNumberTimeDayData);


    public abstract List<CarNumberTimeDayData> getAllList();

    void delete(List<CarNumberTimeDayData> carNumberTimeDayDataList);


    List<CarNumberTimeDayData> getCarNumberDayList(long startTime, long endTime, String getDriverNumber);

    List<CarNumberTimeDayData> getMotorcadenameDayList(long startTime, long endTime, String motorcadename);

    List<CarNumberTimeDayData> getAllTimeList(long startTime, long endTime, String motorcadeid);
}
