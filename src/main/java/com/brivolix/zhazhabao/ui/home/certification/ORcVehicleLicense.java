package com.brivolix.zhazhabao.ui.home.certification;

import androidx.annotation.Keep;

/**
 * No field uses SerializedName, so each key must equal its field name exactly. Every value,
 * weights and dates included, is raw text and must be parsed before arithmetic.
 */
@Keep
public class ORcVehicleLicense {
    public String approved_load_capacity;	//核定载重	string
    public String approved_passengers_capacity;	//核定载人	string
    public String address;	//住址	string
    public String curb_weight;	//整车质量信息	string
    public String register_date;	//注册日期	string
    public String engine_no;	//发动机号	string
    public String inspection_record;	//检验记录	string
    public String use_character;	//使用性质	string
    public String total_mass;	//总质量	string
    public String vehicle_type;	//车辆类型	string
    public String fuel_type;	//燃料类型	string
    public String archives_no;	//档案编号	string
    public String traction_weight;	//准牵引总质量	string
    public String gabarite;	//外廓尺寸	string
    public String model;	//型号	string
    public String vin;	//车辆识别码	string
    public String length;	//车身长度	string
    public String remark;	//车辆备注	string
    public String weight;	//车辆吨位	string
    public String plate_no;	//车牌号码	string
    public String owner;	//所有人	string
    public String issue_date;
}
