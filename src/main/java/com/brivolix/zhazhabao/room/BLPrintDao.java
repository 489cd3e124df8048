/*
 * Declares the storage operations for BTPrintData records: insert, lookup by order number, updates
 * and deletes for one or several records, and listing by address.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.ui.bluetooth.BTPrintData;

import java.util.List;

public interface BLPrintDao {
    void install(BTPrintData btPrintData);


    BTPrintData getBTPrintDataByexitOrderNo(String orderNo);

    void update(BTPrintData btPrintData);

    void delete(BTPrintData... btPrintData);


    List<BTPrintData> getAllBLPrintList(String address);

    void delete(List<BTPrintData> btPrintDataList);

    void update(List<BTPrintData> btPrintDataList);

    public abstract void delete();
}
