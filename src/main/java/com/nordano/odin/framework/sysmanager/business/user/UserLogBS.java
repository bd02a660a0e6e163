package com.nordano.odin.framework.sysmanager.business.user;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.persistence.HBUtil;
import com.lbs.cp.sysmanager.entity.SystemLog;
import com.lbs.cp.sysmanager.user.bp.UserDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户密码修改日志：每次修改密码在系统日志（SYSSYSTEMLOG）记一条，不记密码本身。
 */
public class UserLogBS extends BSSupport {

	public void save(UserDTO userDTO) throws AppException {
		SystemLog log = new SystemLog();
		log.setUserid(userDTO.getUsername());
		log.setMessage("用户" + userDTO.getUsername() + "修改密码");
		log.setMsgdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		HBUtil.getHBSession().save(log);
	}
}
