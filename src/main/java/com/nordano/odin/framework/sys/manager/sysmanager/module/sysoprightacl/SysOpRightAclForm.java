/*
 * Struts form bean holding a JSON list string and a username from the request; its two fields
 * match SysOpRightAclFormDTO.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.ActionFormSupport;

public class SysOpRightAclForm extends ActionFormSupport {
    private static final long serialVersionUID = 1L;

    // 从client端传入的json串
    private String listData;

    // 用户名
    private String username;

    public String getListData() {
        return listData;
    }

    public void setListData(String listData) {
        this.listData = listData;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
