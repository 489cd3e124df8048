/*
 * Declares the storage contract for number plate records that NumberPlateDao_Impl fulfils against
 * the numberplate table: inserts that overwrite on conflict, deletes matched by license, a full
 * listing, and filtered lookups by company, license pattern or exact license, the last two capped
 * at five rows.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.NumberPlateEntity;

import java.util.List;

public interface NumberPlateDao {

    /**
     * The single-row insert returns nothing, unlike the list form which returns one row ID per
     * element.
     */
    void install(NumberPlateEntity numberPlateEntity);

    /**
     * 安装到数据库
     * @param numberPlateEntity 车牌实体列表
     */
    public long[] install(List<NumberPlateEntity> numberPlateEntity);
    /**
     * 获取全部信息
     */
    public List<NumberPlateEntity> GetAllNumberPlate();


    /**
     * 按公司ID获取saveType为1的车辆信息
     */
    public List<NumberPlateEntity> GetAllNumberPlate2(String cid);

    /**
     * 删除车牌信息
     * @param numberPlateEntity
     */
    public void delete(NumberPlateEntity... numberPlateEntity);
    /**
     * 删除车牌信息
     * @param numberPlateEntities
     */
    public void delete(List<NumberPlateEntity> numberPlateEntities);
    /**
     * 按车牌模糊查询车辆信息，最多5条
     */
    public List<NumberPlateEntity> getNumberPlateList(String license);

    /**
     * 按车牌查询saveType为1的车辆信息，最多5条
     */
    public List<NumberPlateEntity> getNumberPlateListByLicenceAndSaveType(String license);
}
