/*
 * Declares batch insert, batch delete, full read and offset-limited read of DriverDataInfo
 * records, which DriverDao_Impl implements.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.DriverDataInfo;

import java.util.List;

public interface DriverDao {



    long[] install(List<DriverDataInfo> dirvers);


    void delete(List<DriverDataInfo> dirvers);


    List<DriverDataInfo> GetAllDirver();

    /**
     * 查询数据
     */

    List<DriverDataInfo> getDriverList(int page,int limt);

}
