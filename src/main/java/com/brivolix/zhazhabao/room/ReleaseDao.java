/*
 * Declares a bulk insert that returns row ids, deletion of a list or of all rows, and a full read
 * of Data.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.Data;

import java.util.List;

public interface ReleaseDao {
    long[] install(List<Data> dataList);

    void delete(List<Data> dataList);

    void delete();

    List<Data> getAllRelease();
}
