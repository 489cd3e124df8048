/*
 * Holds a flat set of snake-case string fields that mix person details, such as name, birthday and
 * gender, with vehicle details, such as plate_no and load capacity.
 */
package com.brivolix.zhazhabao.ui.home.certification;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ORc {
    /**
     * The JSON key is class, a Java keyword, so Gson maps it onto clas through this annotation.
     */
    @SerializedName("class")
    public String clas;
    public String id_number;
    public String approved_load_capacity;
    public String date_of_first_issue;
    public String id_card;
    public String address;
    public String issue_authority;
    public String owner;
    public String expire_date;
    public String name;
    public String valid_period;
    public String birthday;
    public String plate_no;
    public String gender;
    public String issue_date;
    public String nationality;
}
