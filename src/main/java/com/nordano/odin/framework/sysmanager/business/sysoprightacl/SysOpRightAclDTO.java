/*
 * Holds one grant of an operation right to a user; SysOpRightAclBS.save copies both fields into a
 * SysoprightaclId key, and loadOwnRights reads the username from it.
 */
package com.nordano.odin.framework.sysmanager.business.sysoprightacl;

public class SysOpRightAclDTO
{

    private String username;
    private String oprightcode;

    public SysOpRightAclDTO()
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

    public String getOprightcode()
    {
        return oprightcode;
    }

    public void setOprightcode(String oprightcode)
    {
        this.oprightcode = oprightcode;
    }
}
