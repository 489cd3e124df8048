/*
 * Declares saving one ReleaseEntity, reading all of them, and deleting them all.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.ReleaseEntity;

import java.util.List;

public interface ReleaseEntityDao {
    void install(ReleaseEntity releaseEntity);

    List<ReleaseEntity> getAllBLPrintList();

    void delete();
}
