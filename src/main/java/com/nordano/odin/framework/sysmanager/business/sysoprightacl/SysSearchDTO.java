/*
 * Search criteria for SysOpRightAclBS.intelligentSearchUserInfo: optional username and name
 * substrings, where null or blank means no filter, plus start and limit for the paged query.
 */
package com.nordano.odin.framework.sysmanager.business.sysoprightacl;

public class SysSearchDTO
{

    private String username;
    private String name;
    /**
     * These are ints, so an unset start or limit is 0 rather than null.
     */
    private int start;
    private int limit;

    public SysSearchDTO()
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }
}
