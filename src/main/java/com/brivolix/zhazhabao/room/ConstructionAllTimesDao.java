/*
 * Declares storage operations for ConstructionAllTimes records: single and batch inserts, a batch
 * delete, a full listing, and lookups keyed by one CnameId string or a list of them.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.ConstructionAllTimes;

import java.util.List;

public interface ConstructionAllTimesDao {

    void install(ConstructionAllTimes constructionAllTimes);

    long[] install(List<ConstructionAllTimes> constructionAllTimes);

    //无条件查询
    public abstract List<ConstructionAllTimes> getConstructionAllTimes();

    //带ID查询
    public abstract ConstructionAllTimes getConstructionAllTimesById(String CnameId);

    //带IDs查询
    public abstract List<ConstructionAllTimes>  getConstructionAllTimesByIds(List<String> CnameId);

    public abstract List<ConstructionAllTimes>  getThreeDayBefor(String CnameId);

    void delete(List<ConstructionAllTimes> constructionAllTimes);
}
