/*
 * Declares insert, delete and string-id lookup operations for PrintConfigEntity records in the
 * database.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.PrintConfigEntity;

public interface PrintConfigDao {
    //将内容填充入数据库
    void install(PrintConfigEntity message);


    void delete(PrintConfigEntity printConfigEntity);

    PrintConfigEntity getPrintById(String id);
}
