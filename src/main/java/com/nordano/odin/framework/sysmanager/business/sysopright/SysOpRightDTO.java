/*
 * Carries one operation right to and from the page: its code, its description, and aaaa, a display
 * value whose meaning depends on which method filled it.
 */
package com.nordano.odin.framework.sysmanager.business.sysopright;

public class SysOpRightDTO
{

    private String oprightcode;
    private String oprightdesc;
    /**
     * SysOpRightBS.loadAllRights sets this to an HTML link fragment, and
     * SysOpRightAclBS.loadOwnRights sets it to "1" (held) or "0" (not held).
     */
    private String aaaa;

    public SysOpRightDTO()
    {
    }

    public String getAaaa()
    {
        return aaaa;
    }

    public void setAaaa(String aaaa)
    {
        this.aaaa = aaaa;
    }

    public String getOprightcode()
    {
        return oprightcode;
    }

    public void setOprightcode(String oprightcode)
    {
        this.oprightcode = oprightcode;
    }

    public String getOprightdesc()
    {
        return oprightdesc;
    }

    public void setOprightdesc(String oprightdesc)
    {
        this.oprightdesc = oprightdesc;
    }
}
