package com.nordano.odin.framework.sys.manager.sysmanager.module.user;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sysmanager.business.user.UserBS;
import com.nordano.odin.framework.sysmanager.business.user.UserDTO;

/**
 * 处理用户VS类
 */
public class UserVS extends VSSupport {
    /**
     * 删除用户方法
     *
     * @param userId 用户id
     * @return 成功标志
     * @throws AppException 向上抛出AppException
     */
    public boolean delete(String userId) throws AppException {
        UserBS userBean = new UserBS();
        return userBean.deleteUser(userId);
    }

    /**
     * 添加或编辑用户信息方法
     *
     * @param userDTO 用户传输DTO
     * @return 添加或编辑用户信息成功标志
     * @throws AppException 向上抛出AppException
     */
    public boolean addOrEditUser(UserDTO userDTO) throws AppException {
        UserBS userBS = new UserBS();
        return userBS.addOrEditUser(userDTO);
    }
}
