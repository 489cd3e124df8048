/*
 * Declares persistence for SaveLogoData: saving one record, deleting a given list, reading all
 * records and finding one by string id.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.SaveLogoData;

import java.util.List;

public interface SaveLogoDao {

    /**
     * 保存
     */
    void install(SaveLogoData dataEntity);


    void delete(List<SaveLogoData> saveLogoDataList);


    List<SaveLogoData> GetAllLogo();

    /**
     * 通过id查询
     */
    SaveLogoData getSaveLogoById(String id);
}
