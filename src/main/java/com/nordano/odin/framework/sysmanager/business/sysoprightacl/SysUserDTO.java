/*
 * Identifies the user whose grants SysOpRightAclBS.save replaces; only username is read there, and
 * operatorname is not used by that class.
 */
package com.nordano.odin.framework.sysmanager.business.sysoprightacl;

public class SysUserDTO
{

    private String username;
    private String operatorname;

    public SysUserDTO()
    {
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getOperatorname()
    {
        return operatorname;
    }

    public void setOperatorname(String operatorname)
    {
        this.operatorname = operatorname;
    }
}
