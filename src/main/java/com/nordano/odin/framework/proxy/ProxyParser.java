/*
 * Converts between parameter maps, JSON and ProxyTransObject. generatePTO fills an object from the
 * cached current user and the five app and URL values in the map, and stamps the current time.
 * parse works in the other direction from JSON and restores the main app's random code from the
 * database, since the sender removed it.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtApp;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 解析参数
 */
public class ProxyParser implements IProxyParser {

	@Override
	public ProxyTransObject generatePTO(Map<String, Object> map) throws AppException {
		// Each of the five map keys must be present with a non-null value, because toString is
		// called on each one. The creation time is stamped in milliseconds, and ProxyReqValidate
		// accepts the object only within 5000 ms of that time.
		ProxyTransObject pto = new ProxyTransObject();

		// 当前用户
		CurrentUser cuser = SysUtil.getCacheCurrentUser();
		// Requires a cached current user with an other-info map. The area code stays null when
		// there is no "userOverallArea" entry.
		OverallAreaBean overallAreaBean = (OverallAreaBean) cuser
				.getUserOtherInfo().get("userOverallArea");
		// 创建日期
		pto.setCueDate(new Date().getTime());
		// 客户端用户登录名称
		pto.setCueUserLoginName(cuser.getLoginname());
		// 统筹区编码
		if (overallAreaBean != null)
			pto.setCueOverareaCode(overallAreaBean.getAreaCode());
		// 客户端用户登录名称
		pto.setCueUserLoginName(cuser.getLoginname());
		// 请求的url地址
		pto.setCueUrl(map.get("cueUrl").toString());
		// 本地应用编码
		pto.setLocal_app_code(map.get("local_app_code").toString());
		// 本地应用名称
		pto.setLocal_app_name(map.get("local_app_name").toString());
		// 主应用编码
		pto.setMain_app_code(map.get("main_app_code").toString());
		// 主应用名称
		pto.setMain_app_name(map.get("main_app_name").toString());
		return pto;
	}

	@Override
	public ProxyTransObject parse(String ptojson) throws AppException {
		
		// getString throws a JSONException when a key is missing, so every field the sender wrote
		// must be in the JSON.
		JSONObject jsonobj = JSONObject.fromObject(ptojson);
		ProxyTransObject pto = new ProxyTransObject();
		pto.setCueOverareaCode(jsonobj.getString("cueOverareaCode"));
		pto.setCueUrl(jsonobj.getString("cueUrl"));
		pto.setCueUserLoginName(jsonobj.getString("cueUserLoginName"));
		pto.setLocal_app_code(jsonobj.getString("local_app_code"));
		pto.setLocal_app_name(jsonobj.getString("local_app_name"));
		pto.setMain_app_code(jsonobj.getString("main_app_code"));
		pto.setMain_app_name(jsonobj.getString("main_app_name"));
		// cueDate is read back through its string form; for example, 123456789 becomes "123456789"
		// and then the same long.
		pto.setCueDate(Long.parseLong(jsonobj.getString("cueDate")));
		// The main app is looked up by name through Hibernate, and the first match supplies the
		// random code needed to recompute the hash.
		List mainappList=HBUtil.getHBSession().createQuery("from SmtApp sa where sa.appName=:main_app_name").setString("main_app_name", pto.getMain_app_name()).list();
		if(mainappList.size()==0){
			throw new AppException("不存在这样的主应用");
		}
		SmtApp mainApp=(SmtApp)mainappList.get(0);
		//将主应用的随机码设置了
		pto.setRandom(mainApp.getReqrandom());
		
		// otherInfo, which carries the sender's hash, is copied key by key into a HashMap;
		// ProxyReqValidate later casts it back to HashMap.
		Map otherInfo = new HashMap();
		JSONObject objectInfo = jsonobj.getJSONObject("otherInfo");
		Iterator iterator = objectInfo.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			otherInfo.put(key, objectInfo.get(key));
		}
		pto.setOtherInfo(otherInfo);
		return pto;
	}
}
