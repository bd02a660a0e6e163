/*
 * Manages which operation rights each user holds, stored as Sysoprightacl rows keyed by username
 * and oprightcode. A page finds users with intelligentSearchUserInfo, then loadOwnRights lists
 * every right flagged by whether that user holds it. save() replaces a user's whole grant set, and
 * cur_sysUserDTO and selected_items must be set before it is called. It deletes all existing rows
 * for that username, flushing each delete, and then inserts one row per selected item.
 */
package com.nordano.odin.framework.sysmanager.business.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.sysmanager.business.sysopright.SysOpRightDTO;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysopright;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.SysoprightaclId;
import com.nordano.odin.framework.util.BeanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class SysOpRightAclBS extends BSSupport
{

    /**
     * Chooses whose existing grant rows save() deletes; it must be set before save() is called.
     */
    private SysUserDTO cur_sysUserDTO;
    /**
     * The grants save() writes: each item's username and oprightcode become one new row's key.
     */
    private List<SysOpRightAclDTO> selected_items;

    public SysUserDTO getCur_sysUserDTO()
    {
        return cur_sysUserDTO;
    }

    public void setCur_sysUserDTO(SysUserDTO cur_sysUserDTO)
    {
        this.cur_sysUserDTO = cur_sysUserDTO;
    }

    public List<SysOpRightAclDTO> getSelected_items()
    {
        return selected_items;
    }

    public void setSelected_items(List<SysOpRightAclDTO> selected_items)
    {
        this.selected_items = selected_items;
    }

    public SysOpRightAclBS()
    {
    }

    /**
     * Returns the entities directly, in code order; loadOwnRights uses this as the full list of
     * rights to flag.
     */
    public List<Sysopright> loadAllRights()
        throws AppException
    {
        return HBUtil.getHBSession().createQuery("from Sysopright s order by s.oprightcode").list();
    }

    public PageQueryData intelligentSearchUserInfo(SysSearchDTO dto)
        throws AppException
    {
        StringBuffer sql = new StringBuffer();
        // "where 1=1" lets each optional filter below be appended uniformly with " and ...".
        sql.append("select s.username,s.operatorname from Sysuser s where 1=1");
        // A null or blank username adds no filter; otherwise it matches as a substring, with
        // single quotes doubled so the value stays inside the SQL literal.
        if(dto.getUsername() != null && !dto.getUsername().trim().equals(""))
        {
            sql.append(" and s.username like '%");
            sql.append(dto.getUsername().replace("'", "''"));
            sql.append("%'");
        }
        // The same rule applies to the name, matched against operatorname.
        if(dto.getName() != null && !dto.getName().trim().equals(""))
        {
            sql.append(" and s.operatorname like '%");
            sql.append(dto.getName().replace("'", "''"));
            sql.append("%'");
        }
        sql.append(" order by s.username");
        // The paging window comes from dto's start and limit and is handed to CommQueryBS.query
        // together with the built SQL.
        return (new CommQueryBS()).query(sql.toString(), "SQL", Integer.valueOf(dto.getStart()) != null ? dto.getStart() : 0, dto.getLimit());
    }

    public List<SysOpRightDTO> loadOwnRights(SysOpRightAclDTO dto)
        throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        // The subquery picks the codes granted to this username; only two columns are selected, so
        // each result row comes back as an Object[].
        Query query = session.createQuery("select a.oprightcode, a.oprightdesc from Sysopright a where a.oprightcode in (select t.id.oprightcode from Sysoprightacl t where t.id.username=:username)");
        query.setString("username", dto.getUsername());
        List<Sysopright> owndatas = new ArrayList<Sysopright>();
        Sysopright ownedRight = null;
        // Each row is rebuilt into a transient Sysopright holding just the code and description,
        // for the comparison below.
        for(Iterator<Object[]> iterator = query.iterate(); iterator.hasNext();)
        {
            Object fields[] = iterator.next();
            ownedRight = new Sysopright();
            ownedRight.setOprightcode((String)fields[0]);
            ownedRight.setOprightdesc((String)fields[1]);
            owndatas.add(ownedRight);
        }

        List<SysOpRightDTO> list = new ArrayList<SysOpRightDTO>();
        SysOpRightDTO rightDto = null;
        // Every right is then walked in code order and matched against the owned codes by a nested
        // linear scan.
        List<Sysopright> alldatas = loadAllRights();
        boolean flag = false;
        Iterator<Sysopright> iterator1 = alldatas.iterator();
        do
        {
            if(!iterator1.hasNext())
                break;
            Sysopright right = iterator1.next();
            flag = false;
            Iterator<Sysopright> iterator2 = owndatas.iterator();
            do
            {
                if(!iterator2.hasNext())
                    break;
                Sysopright owned = iterator2.next();
                if(owned.getOprightcode().equals(right.getOprightcode()))
                {
                    flag = true;
                    break;
                }
            } while(true);
            // Example: with rights A, B and C and a user owning only B, the result is A "0", B
            // "1", C "0", still in code order.
            if(flag)
            {
                rightDto = new SysOpRightDTO();
                BeanUtil.propertyCopy(right, rightDto);
                rightDto.setAaaa("1");
                list.add(rightDto);
                continue;
            }
            rightDto = new SysOpRightDTO();
            BeanUtil.propertyCopy(right, rightDto);
            rightDto.setAaaa("0");
            list.add(rightDto);
        } while(true);
        return list;
    }

    public Object save()
        throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        // The user's old grants are removed first, so the stored set afterwards equals
        // selected_items exactly.
        Query query = session.createQuery("from Sysoprightacl s where s.id.username=:username");
        query.setString("username", cur_sysUserDTO.getUsername());
        Sysoprightacl oldAcl;
        // The flush in the for-update runs after each delete, so the old rows are gone from the
        // database before rows that may reuse the same keys are saved below.
        for(Iterator<Sysoprightacl> iterator1 = query.list().iterator(); iterator1.hasNext(); session.flush())
        {
            oldAcl = iterator1.next();
            session.delete(oldAcl);
        }

        Sysoprightacl acl;
        SysoprightaclId id;
        // acl is saved in the for-update after the body builds it, giving one insert per selected
        // item.
        for(Iterator<SysOpRightAclDTO> iterator2 = selected_items.iterator(); iterator2.hasNext(); session.save(acl))
        {
            SysOpRightAclDTO item = iterator2.next();
            acl = new Sysoprightacl();
            id = new SysoprightaclId();
            // The key is copied from the item itself; cur_sysUserDTO only selects which rows were
            // deleted above.
            BeanUtil.propertyCopy(item, id);
            acl.setId(id);
        }

        // Always returns null.
        return null;
    }
}
