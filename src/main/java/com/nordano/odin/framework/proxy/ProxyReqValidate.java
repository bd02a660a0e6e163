/*
 * Checks a received transfer object in three steps. The local app must name the main app as its
 * parent, the hash must match, and the object must be at most 5000 ms old. It returns true only
 * when all three pass and otherwise throws AppException.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.privilege.vo.AppVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProxyReqValidate implements IProxyReqValidate {

	@Override
	public boolean valiateReq(ProxyTransObject obj) throws AppException,
			PrivilegeException {
		String hashcode = (String) obj.getOtherInfo().get("hashcode");
		boolean isvalidate = false;
		String lappid = null;
		String mainappid = null;
		HashMap map = new HashMap();
		map.put("pto", obj);
		// The result is scanned for the main app by name, which supplies the random code and id,
		// and for the local app, whose parent id must equal the main app id.
		List applist = PrivilegeManager.getInstance().getIAppControl()
				.query(obj.getMain_app_name(), map);
		AppVO lapp = null;
		AppVO mapp = null;
		for (int i = 0; i < applist.size(); i++) {
			AppVO app = (AppVO) applist.get(i);
			if (app.getAppName().equals(obj.getMain_app_name())) {
				//将主应用的随机码给设置了
				obj.setRandom(app.getReqrandom());
				mapp = app;
				mainappid = mapp.getAppid();
			} else if (app.getAppName().equals(obj.getLocal_app_name())) {
				lapp = app;
				lappid = lapp.getParent();
			}
		}
		if (!mainappid.equals(lappid)) {
			throw new AppException("本地应用和主应用不存在父子关系");
		}
		// The sender hashed while otherInfo was empty, so it is emptied here for the check and
		// then put back.
		HashMap tempotherinfomap = (HashMap) obj.getOtherInfo();
		//先清空自己的验证码
		obj.setOtherInfo(new HashMap());
		//验证码
		isvalidate = HashCodeUtil.validateHashCode(obj, hashcode);
		if (!isvalidate) {
			throw new AppException("hashCode验证失败");
		}
		//然后把验证码放回去
		obj.setOtherInfo(tempotherinfomap);

		// 取得时间差
		long beforeDate = obj.getCueDate();
		long currentDate = new Date().getTime();
		// 检测
		long diffi = currentDate - beforeDate;
		// For example, an object created at 1000 and checked at 4000 gives 3000 ms and is
		// accepted, while one checked at 7000 gives 6000 ms and is rejected. A negative gap, from
		// a sender clock ahead of this server, is also rejected.
		if ((diffi >= 0) && (diffi <= EFFECT_DATE_BALANCE)) {
			// 有效
			return isvalidate;
		} else {
			throw new AppException("请求链接非法");
		}
	}
}
