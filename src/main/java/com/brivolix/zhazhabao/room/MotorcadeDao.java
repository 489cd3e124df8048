/*
 * Declares storage operations for MotorcadeInfo: bulk insert returning row ids, full or paged
 * reads, and per-user deletion.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.MotorcadeInfo;

import java.util.List;

public interface MotorcadeDao {
    long[] install(List<MotorcadeInfo> infoList);

    List<MotorcadeInfo> GetAllMotorcadeList();

    List<MotorcadeInfo> GetMotorcadeList(int offset, int limit);

    void delete(List<MotorcadeInfo> info);
}
