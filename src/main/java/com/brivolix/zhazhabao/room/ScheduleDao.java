/*
 * Declares reading all ScheduleBean records, batch insert returning row ids, and batch delete.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.ScheduleBean;

import java.util.List;

public interface ScheduleDao {
    public List<ScheduleBean> GetAllSchedule();

    public long[] install(List<ScheduleBean> schedule);

    public void delete(List<ScheduleBean> schedule);
}
