/*
 * Thin service layer over SysOpRightBS: each method creates a new business object and forwards its
 * argument or result unchanged, letting AppException propagate to callers such as
 * SysOpRightAction.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.sysopright;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightBS;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightDTO;

import java.util.List;

public class SysOpRightVS extends VSSupport
{
    /**
     * 装载所有权限数据
     *
     * @return List --所有权限数据
     * @throws AppException 向上抛出AppException
     */
    public List<SysOpRightDTO> loadAllRights() throws AppException
    {
        SysOpRightBS bs = new SysOpRightBS();
        return bs.loadAllRights();
    }

    /**
     * 保存或更新权限数据
     *
     * @param dto 权限数据传输对象
     * @throws AppException 向上抛出AppException
     */
    public void saveOrUpdateRight(SysOpRightDTO dto) throws AppException
    {
        SysOpRightBS bs = new SysOpRightBS();
        // The DTO is passed on exactly as the caller built it; no checks are made here before the
        // business call.
        bs.saveOrUpdateRight(dto);
    }

    /**
     * 删除权限数据
     *
     * @param dto 权限数据传输对象
     * @throws AppException 向上抛出AppException
     */
    public void deleteRight(SysOpRightDTO dto) throws AppException
    {
        SysOpRightBS bs = new SysOpRightBS();
        // Delete also hands over the full DTO rather than an extracted key.
        bs.deleteRight(dto);
    }
}
