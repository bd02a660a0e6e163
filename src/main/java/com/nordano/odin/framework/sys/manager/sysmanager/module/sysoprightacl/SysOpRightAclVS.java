/*
 * Service methods for assigning operation rights to users: a paged user search, loading the rights
 * one user owns, and saving a user's selection. The first two pack their plain arguments into the
 * DTO that SysOpRightAclBS expects and return its result. Saving parses the form's JSON array,
 * keeps only entries whose "check" is "true" or "1", and sets the user and the resulting list on
 * one business object before calling its argument-less save, so those setters must run first.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.module.sysoprightacl;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright.SysOpRightDTO;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl.SysOpRightAclBS;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl.SysOpRightAclDTO;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl.SysSearchDTO;
import com.nordano.odin.framework.sys.manager.sysmanager.business.sysoprightacl.SysUserDTO;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SysOpRightAclVS extends VSSupport {
    /**
     * 智能查询用户信息，支持分页
     *
     * @param username 用户名
     * @param name     姓名
     * @param start    起始记录
     * @param limit    每页记录数
     * @return PageQueryData
     * @throws AppException 向上抛出AppException
     */
    public PageQueryData intelligentSearchUserInfo(String username, String name, int start, int limit) throws AppException {
        // Start and limit are copied through unchanged, so paging offsets and page size are
        // whatever the caller supplies.
        SysSearchDTO sysSearchDTO = new SysSearchDTO();
        sysSearchDTO.setUsername(username);
        sysSearchDTO.setName(name);
        sysSearchDTO.setStart(start);
        sysSearchDTO.setLimit(limit);
        SysOpRightAclBS bs = new SysOpRightAclBS();
        return bs.intelligentSearchUserInfo(sysSearchDTO);
    }

    /**
     * 加载用户所拥有的权限
     * @param username 用户名
     * @return List --用户所拥有的权限列表
     * @throws AppException 向上抛出AppException
     */
    public List<SysOpRightDTO> loadOwnRights(String username) throws AppException {
        // Only the username is set on the query DTO; no other criteria are applied here.
        SysOpRightAclDTO sysOpRightAclDTO = new SysOpRightAclDTO();
        sysOpRightAclDTO.setUsername(username);
        SysOpRightAclBS bs = new SysOpRightAclBS();
        return bs.loadOwnRights(sysOpRightAclDTO);
    }

    /**
     * 保存用户权限
     *
     * @param sysOpRightAclFormDTO 数据传输对象
     * @throws AppException 向上抛出AppException
     */
    public void save(SysOpRightAclFormDTO sysOpRightAclFormDTO) throws AppException {
        List<SysOpRightAclDTO> list = new ArrayList<SysOpRightAclDTO>();
        // Each element is expected to be an object carrying "check" and "oprightcode" keys.
        JSONArray jsonArray = JSONArray.fromObject(sysOpRightAclFormDTO.getListData());
        SysUserDTO sysUserDTO = new SysUserDTO();
        sysUserDTO.setUsername(sysOpRightAclFormDTO.getUsername());
        SysOpRightAclBS bs = new SysOpRightAclBS();
        // save() takes no arguments, so the user set here and the list set below are its only
        // inputs from this method.
        bs.setCur_sysUserDTO(sysUserDTO);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // json-lib's getString throws when "check" is missing; the value is trimmed and
            // compared ignoring case, so " TRUE " and "1" select an entry while "false", "0" or
            // "yes" skip it.
            if (jsonObject.getString("check").trim().equalsIgnoreCase("true") ||
                    jsonObject.getString("check").trim().equalsIgnoreCase("1")) {
                SysOpRightAclDTO sysOpRightAclDTO = new SysOpRightAclDTO();
                sysOpRightAclDTO.setOprightcode(jsonObject.getString("oprightcode"));
                // Every selected entry gets the form's username, not a value from the JSON
                // element.
                sysOpRightAclDTO.setUsername(sysOpRightAclFormDTO.getUsername());
                list.add(sysOpRightAclDTO);
            }
        }
        // With no checked entries the list is empty, and save still runs with it.
        bs.setSelected_items(list);
        bs.save();
    }
}
