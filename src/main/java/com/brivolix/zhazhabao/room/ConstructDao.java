/*
 * Declares storage operations for ConstructData rows: a full listing, a batch insert that returns
 * row ids, a batch delete, and a paged search by name and id.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.ConstructData;

import java.util.List;

public interface ConstructDao {

    //无条件查询
    public abstract List<ConstructData> GetAllConstruct();

    public abstract long[] install(List<ConstructData> constructData);

    void delete(List<ConstructData> constructionAllTimes);



    List<ConstructData> getConstructList(int flag, int limit, String cName, String cId);
}
