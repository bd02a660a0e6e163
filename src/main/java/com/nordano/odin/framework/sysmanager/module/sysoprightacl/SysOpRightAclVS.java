/*
 * Service layer for giving operation rights to users, built on SysOpRightAclBS. The user search
 * and the own-rights lookup pack their arguments into a DTO and forward it. save parses the page's
 * JSON list, keeps only the checked rows as SysOpRightAclDTO entries, gives them and the target
 * user to one BS instance, then calls its save.
 */
package com.nordano.odin.framework.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.sysmanager.business.sysopright.SysOpRightDTO;
import com.nordano.odin.framework.sysmanager.business.sysoprightacl.SysOpRightAclBS;
import com.nordano.odin.framework.sysmanager.business.sysoprightacl.SysOpRightAclDTO;
import com.nordano.odin.framework.sysmanager.business.sysoprightacl.SysSearchDTO;
import com.nordano.odin.framework.sysmanager.business.sysoprightacl.SysUserDTO;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 业务控制
 * 
 */
public class SysOpRightAclVS extends VSSupport {

	public SysOpRightAclVS() {
	}
	
	public PageQueryData intelligentSearchUserInfo(String username,
			String name, int start, int limit) throws AppException {
		SysSearchDTO dto = new SysSearchDTO();
		dto.setUsername(username);
		dto.setName(name);
		dto.setStart(start);
		dto.setLimit(limit);
		// start and limit are forwarded as given, with no range check here.
		return new SysOpRightAclBS().intelligentSearchUserInfo(dto);
	}

	public List<SysOpRightDTO> loadOwnRights(String username)
			throws AppException {
		SysOpRightAclDTO dto = new SysOpRightAclDTO();
		dto.setUsername(username);
		return new SysOpRightAclBS().loadOwnRights(dto);
	}

	public void save(SysOpRightAclFormDTO dto) throws AppException {
		// Raw list that is filled only with SysOpRightAclDTO objects below.
		List selected_check = new ArrayList();
		JSONArray jsonarray = JSONArray.fromObject(dto.getListData());
		SysUserDTO user = new SysUserDTO();
		user.setUsername(dto.getUsername());
		SysOpRightAclBS bs = new SysOpRightAclBS();
		// The user and the selection are set on this same instance before the argument-less
		// bs.save(), so both setters must run first.
		bs.setCur_sysUserDTO(user);

		for (int i = 0; i < jsonarray.size(); i++) {
			JSONObject jsonobj = jsonarray.getJSONObject(i);
			// A row is selected when its trimmed "check" value equals "true" or "1", ignoring
			// case; for example " TRUE " and "1" select, while "false", "0" and "yes" do not.
			// getString throws if the key is missing.
			if (jsonobj.getString("check").trim().equalsIgnoreCase("true")
					|| jsonobj.getString("check").trim().equalsIgnoreCase("1")) {
				SysOpRightAclDTO rightacl = new SysOpRightAclDTO();
				rightacl.setOprightcode(jsonobj.getString("oprightcode"));
				rightacl.setUsername(dto.getUsername());
				selected_check.add(rightacl);
			}
		}
		// Unchecked rows are left out, so an all-unchecked list passes an empty selection to save.
		bs.setSelected_items(selected_check);
		bs.save();
	}
}
