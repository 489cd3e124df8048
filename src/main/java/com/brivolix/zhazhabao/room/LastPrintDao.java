/*
 * Declares storage operations for LastPrintData: single insert, keyed or full delete, and lookup
 * by exit order number.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.LastPrintData;

import java.util.List;

public interface LastPrintDao {

    void install(LastPrintData lastPrintData);

    void delete(List<LastPrintData> lastPrintData);

    void delete();

    List<LastPrintData> getLastPrintList(String exitOrderNo);

}
