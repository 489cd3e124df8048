/*
 * Plain data holder for a user: a token string plus a nested TmsWLUser profile made entirely of
 * public String fields.
 */
package com.evtaro.comment;

import androidx.annotation.Keep;

@Keep
public class User {
    public String zzbAppToken;
    public TmsWLUser tmsWLUser;


    /**
     * This is a non-static inner class, so creating one directly needs an enclosing User instance.
     */
    @Keep
    public class TmsWLUser {
        public String id;
        /*    用户名*/
        public String userName;
        /*     真实姓名*/
        public String trueName;
        public String sex;
        /*        手机号*/
        public String mobile;
        public String cId;
        /*        logo头像*/
        public String userPhoto;
        /*        角色id*/
        public String roleId;
        public String registerType;
        /*        是否有效*/
        public String isValid;
        public String isSignFramework;
        /*      是否启用*/
        public String isEnable;

        /*         司机所属公司*/
        public String companyName;
        /*         注册角色名*/
        public String registerTypeName;
        public String agentName;

        public String pwd;
        public String isChangePwd;
        /**
         * 头像路径
         */
        public String logoImg;

    }

}
