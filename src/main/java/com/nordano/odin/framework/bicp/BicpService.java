/*
 * Keeps an external system in step with this one: it loads extra menu functions for a user and
 * pushes user adds, edits and deletes to it. Every method first reads the BICP_PATH entry of
 * GlobalNames.sysConfig and does nothing if it is null or empty. Otherwise it posts form
 * parameters in GBK through HttpConnection, reads the GBK reply and parses it as a JSON object. An
 * "error" field equal to "1" counts as success. The menu loader reports failure as a returned
 * message, while the user methods throw RadowException.
 */
package com.nordano.odin.framework.bicp;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.connection.HttpConnection;
import com.nordano.odin.framework.util.GlobalNames;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 与BICP系统整合：加载菜单及同步用户信息<br>
 */
public class BicpService {

	/**
	 * Returns an empty string both when no path is configured and on success, and a prefixed error
	 * message otherwise; on success the parsed functions are appended to the caller's funs list.
	 */
	public static String loadOtherUserFunctions(String loginname, String tokenid, List funs) throws AppException{
		String bicpPath = GlobalNames.sysConfig.get("BICP_PATH");
		if(bicpPath==null || bicpPath.equals("")){
			return "";
		}else{
			String url = bicpPath+"/odin/test?m=menu";
			Map params = new HashMap();
			params.put("account", loginname);
			params.put("tokenid", tokenid);
			HttpConnection http = new HttpConnection();
			try {
				http.doPost(url, params, "GBK");
				String responseText = http.getResponseText("GBK");
				// Every double quote in the reply becomes a single quote before parsing, including
				// quotes inside string values.
				responseText = responseText.replace("\"", "'");
				JSONObject json = JSONObject.fromObject(responseText);
				if (json.getString("error").equals("1")) {
					// Each element of the "data" array is converted into a FunctionVO bean by
					// JSON-lib and added to funs.
					funs.addAll(JSONArray.toCollection(json.getJSONArray("data"), FunctionVO.class));
					return "";
				} else {
					return "BICP系统菜单加载出错:"+json.getString("msg");
				}
			} catch (Exception e) {
				// Connection, parse and missing-key failures all end here, so this method reports
				// them as text instead of throwing.
				return "BICP系统菜单加载出错:"+e.getMessage();
			}
		}
	}
	
	/**
	 * 用户新增时，同步到BICP系统
	 * @param vo
	 * @throws RadowException
	 */
	public static void userAdd(UserVO vo) throws RadowException {
		String bicpPath = GlobalNames.sysConfig.get("BICP_PATH");
		if(bicpPath==null || bicpPath.equals("")){
		}else{
			String url = bicpPath+"/odin?m=createuser";
			Map params = new HashMap();
			params.put("account", vo.getLoginname());
			// The password is sent exactly as held in the UserVO.
			params.put("passwd", vo.getPasswd());
			params.put("username", vo.getName());
			params.put("userid", vo.getId());
			HttpConnection http = new HttpConnection();
			try {
				http.doPost(url, params, "GBK");
				String responseText = http.getResponseText("GBK");
				responseText = responseText.replace("\"", "'");
				JSONObject json = JSONObject.fromObject(responseText);
				if (json.getString("error").equals("1")) {

				} else {
					throw new RadowException(json.getString("msg"));
				}
			} catch (Exception e) {
				// Any failure in the post, the parse or the "error" lookup is rethrown with the
				// add-sync prefix.
				throw new RadowException("BICP系统用户新增同步出错:"+e.getMessage());
			}
		}
	}
	
	/**
	 * 用户修改时，同步到BICP系统
	 * @param vo
	 * @throws RadowException
	 */
	public static void userModify(UserVO vo) throws RadowException {
		String bicpPath = GlobalNames.sysConfig.get("BICP_PATH");
		if(bicpPath==null || bicpPath.equals("")){
		}else{
			String url = bicpPath+"/odin?m=edituser";
			Map params = new HashMap();
			params.put("account", vo.getLoginname());
			params.put("passwd", vo.getPasswd());
			params.put("username", vo.getName());
			params.put("userid", vo.getId());
			HttpConnection http = new HttpConnection();
			try {
				http.doPost(url, params, "GBK");
				String responseText = http.getResponseText("GBK");
				responseText = responseText.replace("\"", "'");
				JSONObject json = JSONObject.fromObject(responseText);
				if (json.getString("error").equals("1")) {
					
				} else {
					throw new RadowException(json.getString("msg"));
				}
			} catch (Exception e) {
				throw new RadowException("BICP系统用户修改同步出错:"+e.getMessage());
			}
		}
	}
	
	/**
	 * 用户删除时，同步到BICP系统
	 * @param vo
	 * @throws RadowException
	 */
	public static void userDelete(UserVO vo) throws RadowException {
		String bicpPath = GlobalNames.sysConfig.get("BICP_PATH");
		if(bicpPath==null || bicpPath.equals("")){
		}else{
			String url = bicpPath+"/odin?m=deluser";
			Map params = new HashMap();
			// Deletion identifies the user by id alone.
			params.put("userid", vo.getId());
			HttpConnection http = new HttpConnection();
			try {
				http.doPost(url, params, "GBK");
				String responseText = http.getResponseText("GBK");
				responseText = responseText.replace("\"", "'");
				JSONObject json = JSONObject.fromObject(responseText);
				if (json.getString("error").equals("1")) {
					
				} else {
					throw new RadowException(json.getString("msg"));
				}
			} catch (Exception e) {
				throw new RadowException("BICP系统用户删除同步出错:"+e.getMessage());
			}
		}
	}
}
