/*
 * Role administration over Hibernate: deletes roles with their rows in smt_act and smt_acl,
 * inserts or updates roles copied from RoleDTO, reads the function table as child lists or as a
 * hierarchy, lists a role's granted resources and marks CA functions. Caller values placed into
 * query text pass through escape first. The tree queries use Oracle's START WITH / CONNECT BY and
 * DECODE.
 */
package com.nordano.odin.framework.sysmanager.business.role;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtAcl;
import com.nordano.odin.framework.privilege.entity.SmtFunction;
import com.nordano.odin.framework.privilege.entity.SmtRole;
import com.nordano.odin.framework.util.BeanUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.SQLQuery;

public class RoleBS extends BSSupport {
	public static Logger log = Logger.getLogger(RoleBS.class);
	public boolean deleteRole(String roleid) throws AppException{
		boolean result = true;
		HBSession sess = HBUtil.getHBSession();
		// roleid is a comma-separated list, so "R1,R2" runs the loop twice; a null roleid throws
		// NullPointerException here.
		String ids[] = roleid.split(",");
		if(ids!=null)
			for(int i=0;i<ids.length;i++ ){
				// Rows that refer to the role through sysrole.roleid are deleted before the role
				// itself.
				delete("from smt_act t where t.sysrole.roleid = '"+escape(ids[i])+"' ");
				delete("from smt_acl t where t.sysrole.roleid= '"+ escape(ids[i])+"' ");
				SmtRole sysRole = new SmtRole();
				// An SmtRole carrying only the id identifies the row for sess.delete; flushing per
				// id sends each deletion at once.
				sysRole.setId(ids[i]);
				sess.delete(sysRole);
				sess.flush();
			}
		return result;
	}
	
	/**
	 * 增加或修改角色
	 * @param role 角色数据
	 * @return String 角色ID
	 */
	public String addOrEditRole(RoleDTO role) throws AppException{
            SmtRole sysRole = new SmtRole();
            BeanUtil.propertyCopy(role, sysRole);
            HBSession sess = HBUtil.getHBSession();
            // A non-empty id updates the existing role; a null or empty id inserts a new row.
            if(sysRole.getId()!=null && !sysRole.getId().equals("")){
                sess.update(sysRole);
            }else{
            	sess.save(sysRole);
            }
			    
            return sysRole.getId();
	}
	
	
	public List<?> getChildFuncById(String sysId,String functionId) {
		HBSession sess = HBUtil.getHBSession();
		String hql = " from smt_function t where t.functionid is not null ";
		// The id "0" selects functions with no parent; a null functionId throws
		// NullPointerException here.
		if (functionId.equals("0")) {
			hql+=" and t.parent is null ";
		}else{
			hql+=" and t.parent = '"+escape(functionId)+"' ";
		}
		// A missing system id limits the result to functions without a sysid; e.g. ("S1","F01")
		// adds parent = 'F01' and sysid = 'S1'.
		if(sysId!=null && !sysId.equals("")){
			hql+=" and t.sysid = '"+escape(sysId)+"' ";
		}else{
			hql+=" and t.sysid is null ";
		}
		return sess.createQuery(hql).list();
	}
	/**
	 * 根据系统ID获取功能树
	 * @param sysId 系统ID
	 * @return 功能列表
	 */
	public List<?> getFuncTree(String sysId) {
		HBSession sess = HBUtil.getHBSession();
		// The title gets a prefix from functioncode: a 4-character code adds characters 3–4, an
		// 8-character code adds 3–4, a hyphen and 5–8 (01020304 with title X gives 02-0304X), the
		// all-zero code adds nothing, and any other length adds the whole code.
		String sql = "select functionid, location,                " +
				"decode(length(functioncode),4,substr(functioncode,3,2), "+
                 "                  "+
                 "                8, decode(functioncode, '00000000', '', substr(functioncode, 3, 2) || '-' || substr(functioncode, 5, 4)),   "+
                 "functioncode)||title title, "+ 
				 "																		        parent, orderno, type,                                   "+
				" description, log, developer, active, functiondesc, auflag, rpflag, uptype, publicflag, prsource, rbflag, param1, param2,        "+
				" vsclass, sysid, firstopen, focanclose, reauflag, createdate, owner, resourceid, appid, isproxy, ywlx, cprate, opctrl, zyxx,    "+ 
				 "																		        proc, functioncode, bdyy, param3, param4, draftflag                      "+
				 "  from smt_function t   "+
				 " start with t.parent is null  "+(sysId!=null && !sysId.equals("")?" and t.sysid = :sysid":" and t.sysid is null")+
				 " connect by prior t.functionid = t.parent ";
		
		// Appended after CONNECT BY, this clause joins that condition, so children are followed
		// only within the same system; ORDER SIBLINGS BY sorts each level without breaking the
		// hierarchy.
		if(sysId!=null && !sysId.equals("")){
			sql+=" and t.sysid = '"+escape(sysId)+"' order siblings by parent,orderno,functionid";
		}else{
			sql+=" and t.sysid is null order siblings by parent,orderno,functionid";
		}
		SQLQuery q = sess.createSQLQuery(sql);
		if(sysId!=null && !sysId.equals(""))
			q.setString("sysid", sysId);
		return q.addEntity("", SmtFunction.class).list();
	}
	
	public List<?> getFuncTree(){
		HBSession sess = HBUtil.getHBSession();
		String sql = "select {t.*} from smt_function t "+
		 "	start with t.parent is null  "+
		 " connect by prior t.functionid = t.parent ";
		return sess.createSQLQuery(sql).addEntity("t", SmtFunction.class).list();
	}
	
	public boolean isHaveChildFunc(String functionId) {
		boolean flag = false;
		HBSession sess = HBUtil.getHBSession();
		String hql = "from smt_function t where t.parent = '"+escape(functionId)+"' ";
		List list = new ArrayList();
		list = sess.createQuery(hql).list();
		if (list.size()>0) {
			flag =true;
		}
		return flag;
	}
	public String getFuncIdsByRoleId(String roleId) {
		StringBuffer funcIds = new StringBuffer();
		List list = new ArrayList();
		HBSession sess = HBUtil.getHBSession();
		String hql= "from SmtAcl t where t.roleid='"+escape(roleId)+"'";
		list = sess.createQuery(hql).list();
		for (Iterator<SmtAcl> iter = list.iterator(); iter.hasNext();) {
			SmtAcl acl = iter.next();
			
			// A comma goes before every id except the first: resources R1 and R2 give "R1,R2", and
			// no rows give no ids.
			if (funcIds.toString().equals("")) {
				funcIds.append(acl.getResourceid());
			}else{
				funcIds.append(","+acl.getResourceid());				
			}
		}
		return funcIds.toString();
	}
	
	 public boolean saveRoleFuncs(String roleid, String functionIds) {
    	return true;	
    }
	/**
	 * 勾选的功能为CA功能
	 * @param functionIds 功能代码,以逗号分隔
	 * @return boolean 操作是否成功
	 */
	public boolean saveCAFuncs(String functionIds) throws AppException{
		boolean result =true;
		try{
			if(functionIds!=null && !functionIds.equals("")){
				String[] ids = functionIds.split(",");
				StringBuffer inList = new StringBuffer();
				for(int i=0;i<ids.length;i++){
					if(i>0){
						inList.append(",");
					}
					// Quotes each escaped id, so "F1,F2" becomes 'F1','F2' for the IN lists below.
					inList.append("'").append(escape(ids[i])).append("'");
				}
				functionIds=inList.toString();
				log.info(""+functionIds);
				// The two updates cover disjoint sets, so together they leave the listed functions
				// at '1' and the other functions at '0'; null or empty input skips both.
				HBUtil.executeUpdate("update sysfunction f set f.isca='0' where f.functionid not in("+functionIds+") ");
				HBUtil.executeUpdate("update sysfunction f set f.isca='1' where f.functionid in("+functionIds+") ");
			}
		}catch(Exception e){
			throw new AppException("");
		}
		return result;
	}

	private static String escape(String value) {
		// Doubles each single quote so a value stays inside its quoted literal, e.g. a'b becomes
		// a''b; null stays null, which concatenation writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
