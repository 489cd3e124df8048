/*
 * Holds one page of the exit order list: list has the rows, which FactoryManagementActivity
 * appends to its shared list and shows. Besides the server fields, each Data row carries two
 * selection flags, cancel and cancellation, that the activity toggles and reads when it submits a
 * batch.
 */
package com.brivolix.zhazhabao.ui.factorymanagement;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Description 出场单数据
 */
@Keep
public class ExitData {

    /**
     * 列表数据
     */
    public List<Data> list;

    @Keep
    public class Data implements Serializable {

        public String cName;
        public String releaseTime;
        public String transportationTimes;
        public String driverNumber;
        public String cId;
        public String exitOrderNo;
        public String driverName;
        /**
         * The activity compares this with "2" to refuse selecting an already voided order in void
         * mode.
         */
        public String status;
        public String remark;
        public String id;
        public String dregsName;
        /**
         * 车队
         */
        public String motorcadeName;

        public String statusV2;

        /**
         * 是否取消
         */
        public boolean cancel;

        /**
         * 是否核销状态
         */
        public boolean cancellation;

        public String holder;
    }


}
