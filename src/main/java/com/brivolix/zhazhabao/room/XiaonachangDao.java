/*
 * Declares access to XiaonachangEnerty records: two lookups by a content string, one also taking a
 * count, a full read, two batch inserts (one named for ignoring) returning row ids, and batch
 * delete.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.XiaonachangEnerty;

import java.util.List;

public interface XiaonachangDao {
    public List<XiaonachangEnerty> getXiaonachangList(String content);

    public List<XiaonachangEnerty> getXiaonachangList(String content, int count);

    public List<XiaonachangEnerty> GetAllXiaonachang();

    public long[] installIgnore(List<XiaonachangEnerty> xiaonachang);

    public long[] install(List<XiaonachangEnerty> xiaonachang);

    public void delete(List<XiaonachangEnerty> xiaonachang);
}
