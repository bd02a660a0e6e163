/*
 * Lists, saves and deletes operation rights (Sysopright rows) for an admin page, moving data
 * between the entity and SysOpRightDTO with BeanUtil.propertyCopy. loadAllRights returns every
 * right in code order, and each DTO carries the same HTML link fragment in aaaa. deleteRight
 * removes the right's Sysoprightacl grant rows before the right itself, so no grant is left naming
 * a deleted code, and flushes both deletes at the end.
 */
package com.nordano.odin.framework.sysmanager.business.sysopright;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysopright;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysoprightacl;
import com.nordano.odin.framework.util.BeanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class SysOpRightBS extends BSSupport
{

    public SysOpRightBS()
    {
    }

    public List<SysOpRightDTO> loadAllRights()
        throws AppException
    {
        // Ordering by oprightcode fixes the row order shown on the page; an empty table yields an
        // empty list.
        Query query = HBUtil.getHBSession().createQuery("from Sysopright s order by s.oprightcode");
        List<Sysopright> datas = query.list();
        List<SysOpRightDTO> list = new ArrayList<SysOpRightDTO>();
        SysOpRightDTO dto;
        // dto is added in the for-update, after the body has filled it, so each entity gives
        // exactly one DTO in query order.
        for(Iterator<Sysopright> iterator = datas.iterator(); iterator.hasNext(); list.add(dto))
        {
            Sysopright right = iterator.next();
            dto = new SysOpRightDTO();
            BeanUtil.propertyCopy(right, dto);
            // Every row gets the same fragment, with links that call doModify() and doDelete() on
            // the page.
            dto.setAaaa("<a href=javascript:doModify();>修改</a> / <a href=javascript:doDelete();>删除</a>");
        }

        return list;
    }

    public void saveOrUpdateRight(SysOpRightDTO dto)
        throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        Sysopright right = new Sysopright();
        // A new entity is filled from the DTO rather than loaded, and saveOrUpdate lets Hibernate
        // choose between insert and update.
        BeanUtil.propertyCopy(dto, right);
        session.saveOrUpdate(right);
        session.flush();
    }

    public void deleteRight(SysOpRightDTO dto)
        throws AppException
    {
        HBSession session = HBUtil.getHBSession();
        Query query = session.createQuery("from Sysoprightacl s where s.id.oprightcode=:oprightcode");
        query.setString("oprightcode", dto.getOprightcode());
        Sysoprightacl acl;
        // session.delete runs in the loop update, after acl is read, so each matching ACL row is
        // deleted once.
        for(Iterator<Sysoprightacl> iterator = query.list().iterator(); iterator.hasNext(); session.delete(acl))
            acl = iterator.next();

        Sysopright right = new Sysopright();
        BeanUtil.propertyCopy(dto, right);
        session.delete(right);
        session.flush();
    }
}
