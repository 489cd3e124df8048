/*
 * Declares insert, delete and lookup by id for PrintConfigV2Data records, implemented by
 * PrintConfig2Dao_Impl.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.PrintConfigV2Data;

public interface PrintConfig2Dao {
    //将内容填充入数据库
    void install(PrintConfigV2Data message);


    void delete(PrintConfigV2Data printConfigEntity);

    PrintConfigV2Data getPrintById(String id);
}
