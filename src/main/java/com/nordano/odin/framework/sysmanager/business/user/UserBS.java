/*
 * Maintains system users and their links: Sysact rows tie a user to Sysrole roles, and Sysudp rows
 * tie a user to popedomid values. addOrEditUser saves a new Sysuser or updates an existing one,
 * deleting both link sets on edit, then adds the links listed in the DTO's comma-separated roleids
 * and dataroleids. deleteUser removes each listed user's links before the user row. getUserAA12
 * joins sysudp through sysdppdommap to aa12 and returns the user's aaa021 values joined by commas.
 */
package com.nordano.odin.framework.sysmanager.business.user;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysact;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysrole;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysuser;
import com.nordano.odin.framework.util.BeanUtil;
import com.lbs.cp.sysmanager.entity.Sysudp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserBS extends BSSupport
{
    public UserBS()
    {
    }

    /**
     * 取用户的AA12的所有权限范围
     */
    public String getUserAA12(String userId) throws AppException{
    	String AA12Str = "";
    	
    	// The userid is inlined with single quotes doubled; String.valueOf turns a null userId
    	// into the text "null".
    	String sql = "select a.aaa021 from sysudp u , sysdppdommap m ,aa12 a " +
    			"where u.userid='"+String.valueOf(userId).replace("'", "''")+"' and u.popedomid = m.popedomid and m.aaa020 = a.aaa020";
    	CommQueryBS cQueryBS = new CommQueryBS();
    	PageQueryData pData = cQueryBS.query(sql, "SQL", -1, 10);
    	List list = (List)pData.getData();
    	AA12Str = "";
    	for(Iterator it=list.iterator();it.hasNext();){
    		// Each result row is read as a HashMap keyed by the lower-case column name aaa021.
    		HashMap map = (HashMap)it.next();
    		// An empty accumulator marks the first value, and later values get a leading comma, so
    		// rows X, Y and Z give "X,Y,Z" and no rows give "".
    		if(AA12Str.equals("")){
    			AA12Str = (String)map.get("aaa021");
    		}else{
    			AA12Str = AA12Str+","+(String)map.get("aaa021");    			
    		}
    	}
    	return AA12Str;
    }
    
    public boolean deleteUser(String userids) throws AppException{
    	boolean isSuccessful = true;
    	// One Sysuser instance is reused for every id; only its userid changes before each delete.
    	Sysuser tSysuser = new Sysuser();
    	HBSession hbSession = HBUtil.getHBSession();
    	
    	// split never returns null; "5,8," gives ["5","8"], while "" gives one empty id.
    	String[] ids = userids.split(",");
    	if(ids != null){
    		for(int i=0;i<ids.length;i++){
    			tSysuser.setUserid(ids[i]);
    			// The links are removed first, so no Sysact or Sysudp row is left naming the
    			// deleted user.
    			this.deleteRoleUser(ids[i]);
    			this.deleteDataRoleUser(ids[i]);
    			hbSession.delete(tSysuser);
    			hbSession.flush();
    		}
    	}
    	// Always true; a failure surfaces as an exception instead.
    	return isSuccessful;
    }
    
    public void deleteRoleUser(String userid) throws AppException{
    	// Passes the inherited delete an HQL selection of every Sysact row for this userid, with
    	// quotes doubled.
    	this.delete("from Sysact t where t.sysuser.userid='"+String.valueOf(userid).replace("'", "''")+"'");
    }
    
    public void deleteDataRoleUser(String userid) throws AppException{
    	this.delete("from Sysudp t where t.userid='"+String.valueOf(userid).replace("'", "''")+"'");
    }
    
    public boolean addOrEditUser(UserDTO userDTO) throws AppException{
    	boolean isSuccessful = true;
    	Sysuser tSysuser = new Sysuser();
    	BeanUtil.propertyCopy(userDTO, tSysuser);
    	HBSession hbSession = HBUtil.getHBSession();
    	// A null or empty userid marks a new user; any other value is treated as an existing row.
    	if(tSysuser.getUserid() == null || tSysuser.getUserid().equals("")){
    		// a new user takes the next number, as the self-registration numbers SYSUSER
    		tSysuser.setUserid(String.valueOf(((Number) hbSession.createSQLQuery("select nvl(max(to_number(userid)),0)+1 from sysuser").uniqueResult()).longValue()));
    		hbSession.save(tSysuser);
    	}else{
    		// On edit both link sets are cleared and rebuilt only from the DTO, so an empty
    		// roleids leaves the user with no roles.
    		hbSession.update(tSysuser);
    		this.deleteRoleUser(tSysuser.getUserid());
    		this.deleteDataRoleUser(tSysuser.getUserid());
    	}
    	
    	//保存角色
    	if(userDTO.getRoleids() != null && !userDTO.getRoleids().equals("")){
    		// For example, roleids "3,7" yields two Sysact rows for this user.
    		this.saveRoleUser(tSysuser.getUserid(), userDTO.getRoleids().split(","));
    	}
    	//保存数据角色
    	if(userDTO.getDataroleids() != null && !userDTO.getDataroleids().equals("")){
    		this.saveDataRoleUser(tSysuser.getUserid(), userDTO.getDataroleids().split(","));
    	}
    	return isSuccessful;
    }
    
    public void saveRoleUser(String userid,String[] roleids) throws AppException{
    	HBSession hbSession = HBUtil.getHBSession();
    	for(int i=0;i<roleids.length;i++){
    		// The user and role objects carry only their ids and serve as references for the
    		// Sysact row.
    		Sysact tSysact = new Sysact();
    		Sysuser tSysuser = new Sysuser();
    		tSysuser.setUserid(userid);
    		tSysact.setSysuser(tSysuser);
    		Sysrole tSysrole = new Sysrole();
    		tSysrole.setRoleid(roleids[i]);
    		tSysact.setSysrole(tSysrole);
    		hbSession.save(tSysact);
    		hbSession.flush();
    	}
    }
    
    public void saveDataRoleUser(String userid,String[] dataroleids) throws AppException{
    	HBSession hbSession = HBUtil.getHBSession();
    	for(int i=0;i<dataroleids.length;i++){
    		// Each split element is stored verbatim as the popedomid of one Sysudp row, flushed
    		// one by one.
    		Sysudp tSysudp = new Sysudp();
    		tSysudp.setUserid(userid);
    		tSysudp.setPopedomid(dataroleids[i]);
    		hbSession.save(tSysudp);
    		hbSession.flush();
    	}
    }
}
