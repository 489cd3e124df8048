/*
 * Declares batch insert, batch delete, full read and offset-limited read of DregsType records,
 * which DregsDao_Impl implements.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.DregsType;

import java.util.List;

public interface DregsDao {


    long[] install(List<DregsType> dregsTypes);


    void delete(List<DregsType> dregsTypes);

    /**
     * 查询数据
     */

    List<DregsType> GetAllDrgesList();


    List<DregsType> GetDrgesList(int page, int limt);

}
