/*
 * Checks whether a user holds an operation right by looking up the Sysoprightacl row for that
 * username and right code. The one-argument form takes the username of the cached current user
 * from SysUtil and passes it to the two-argument form, which runs the query.
 */
package com.nordano.odin.framework.sysmanager.business.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.lbs.leaf.cp.util.SysUtil;

import org.hibernate.Query;

public class SysOpRightCommonBS
{

    public SysOpRightCommonBS()
    {
    }

    public static boolean checkIsHoldTheRight(String oprightcode)
        throws AppException
    {
        return checkIsHoldTheRight(oprightcode, SysUtil.getCacheCurrentUser().getUser().getUsername());
    }

    public static boolean checkIsHoldTheRight(String oprightcode, String username)
        throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        Query query = session.createQuery("from Sysoprightacl s where s.id.username=:username and s.id.oprightcode=:oprightcode");
        query.setString("username", username);
        query.setString("oprightcode", oprightcode);
        // uniqueResult returns null when no row matches; both values are parts of the row's id, so
        // at most one row is expected, and any row found means the right is held.
        Sysoprightacl entity = (Sysoprightacl)query.uniqueResult();
        if(entity == null)
            return false;
        else
            return true;
    }
}
