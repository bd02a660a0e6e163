/*
 * Struts form bean for the user screens; addOrEditUser casts its form to this class and copies it
 * into a UserDTO with BeanUtil.propertyCopy.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.user;

import com.nordano.odin.framework.ActionFormSupport;

public class UserForm extends ActionFormSupport {
    /**
     * Every field is a String, so ids, flags and role lists stay as text in this bean.
     */
    private String userid;

    private String passwd;

    private String operatorname;

    private String dept;

    private String description;

    private String useful;

    private String username;

    private String sysid;

    /**
     * A creator posted with the form is replaced in addOrEditUser by the logged-in username.
     */
    private String creator;

    /**
     * Role ids arrive as one String; nothing in this class splits or checks it.
     */
    private String roleids;

    private String newpasswd;

    private String aab301;

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }

    public String getRoleids() {
        return roleids;
    }

    public void setRoleids(String roleids) {
        this.roleids = roleids;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
