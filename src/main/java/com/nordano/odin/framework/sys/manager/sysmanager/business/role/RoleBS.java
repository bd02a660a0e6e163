/*
 * Role administration over the current Hibernate session. Roles are created, updated or deleted;
 * deleting a role also removes its Sysact and Sysacl rows. A role's function grants (Sysacl) or a
 * user's grants (the sysacu table) are replaced wholesale, by deleting them and then inserting
 * them again. Functions are read from the Sysfunction tree either one level at a time or in one
 * Oracle CONNECT BY query. Sets of function ids travel as comma-joined strings: getFuncIdsByRoleId
 * and getUserRoleFuncIds build them, and the save methods split them again.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.role;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.BSSupport;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysacl;
import com.nordano.odin.framework.sys.entity.Sysfunction;
import com.nordano.odin.framework.sys.manager.sysmanager.comm.entity.Sysrole;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;

public class RoleBS extends BSSupport{
	/**
	 * multiId is a comma-separated list of role ids. Every id is processed and the method always
	 * returns true; failures surface only as exceptions.
	 */
	public boolean deleteRole(String multiId) throws AppException {
		boolean flag = true;
		HBSession s = HBUtil.getHBSession();	 
		// Input "3,7" gives the ids 3 and 7. An empty string yields one empty id, and that id is
		// still processed.
		String[] ids = multiId.split(",");
		if(ids!=null){
			for(int i=0;i<ids.length;i++){
				// The dependent Sysact and Sysacl rows are removed before the role itself, so none
				// of them still points at the role when it is deleted.
				this.delete("from Sysact t where t.sysrole.roleid = '"+quoteLiteral(ids[i])+"' ");
				this.delete("from Sysacl t where t.sysrole.roleid= '"+quoteLiteral(ids[i])+"' ");
				
				// A fresh Sysrole that carries only the id lets Hibernate delete by key. Flushing
				// per id sends each delete at once.
				Sysrole deleterole = new Sysrole();
				deleterole.setRoleid(ids[i]);
				s.delete(deleterole);				
				s.flush();
			}					
		}
		return flag;
	}
	public String addOrEditRole(RoleDTO role) throws AppException {
		Sysrole sysrole = new Sysrole();
		com.nordano.odin.framework.util.BeanUtil.propertyCopy(role, sysrole);
		HBSession s = HBUtil.getHBSession();
		// A non-empty roleid marks an existing role, which is updated from the copied fields. A
		// null or empty roleid means insert.
		if(sysrole.getRoleid()!=null&&!sysrole.getRoleid().equals("")){
			s.update(sysrole);
		}else{						
			// The new id is the current maximum plus one, and nvl gives 0 on an empty table. So
			// the first role gets 1, and after 41 comes 42.
			String seqsql = "select nvl(max(roleid),0)+1 roleid from sysrole";
			Query q = s.createSQLQuery(seqsql);
			List<Object> list = q.list();
			sysrole.setRoleid(list.get(0).toString());
			s.save(sysrole);
		}
		return sysrole.getRoleid();
	}

	/**
	 * An id of "0" selects top-level functions, those with a null parent. A non-empty sys_id adds
	 * that system's functions to the shared ones whose sysid is null. id must not be null.
	 */
	public List<?> getChildFuncById(String sys_id,String id) {
		List<?> retList = new ArrayList();
		HBSession s = HBUtil.getHBSession();
		String hql = " from Sysfunction t where t.functionid is not null ";
		if(id.equals("0")){
			hql +=" and t.parent is null ";
		}else{
			hql += " and t.parent = :parent ";
		}
		if(sys_id!=null&&!sys_id.equals("")){
			hql += " and (t.sysid is null or t.sysid = :sysid) ";
		}else{
			hql += " and t.sysid is null ";
		}

		hql += " order by parent,orderno,functionid";
		
		Query q = s.createQuery(hql);
		// Each parameter is bound under exactly the condition that added it to the query. The two
		// checks must stay in step, or Hibernate rejects the query.
		if(!id.equals("0")){
			q.setString("parent", id);
		}
		if(sys_id!=null&&!sys_id.equals("")){
			q.setString("sysid", sys_id);
		}
		retList = q.list(); 				
		return retList;
	}
	
	
	public List<?> getFuncTree(String sys_id){
		List<?> retList = new ArrayList();
		HBSession s = HBUtil.getHBSession();
		// This is an Oracle hierarchical query. It starts at functions with no parent and walks
		// down through the parent links. Rows come back depth-first, with siblings sorted by
		// parent, orderno and functionid.
		String hql = "select {t.*} from sysfunction t start with t.parent is null"+(sys_id!=null&&!sys_id.equals("")?" and (t.sysid is null or t.sysid = :sysid)":" and t.sysid is null")+" connect by prior t.functionid = t.parent ";
		if(sys_id!=null&&!sys_id.equals("")){
			// Appended after CONNECT BY, this becomes part of that condition, as it is of START WITH:
			// roots and the children followed are the system's own or shared ones.
			hql += " and (t.sysid is null or t.sysid = :sysid) ";
		}else{
			hql += " and t.sysid is null ";
		}

		hql += "order siblings by parent,orderno,functionid";
		
		// addEntity maps the t columns back onto Sysfunction objects.
		Query q = s.createSQLQuery(hql).addEntity("t",Sysfunction.class);
		if(sys_id!=null&&!sys_id.equals("")){
			q.setString("sysid", sys_id);
		}
		retList = q.list();
		return retList;
	}
	
	/**
	 * Loads every direct child only to test whether one exists, and returns true when the list is
	 * non-empty.
	 */
	public boolean isHaveChildFunc(String id){
		boolean flag = false;
		HBSession s = HBUtil.getHBSession();
		String hql = "from Sysfunction t where t.parent = :parent ";
		List list = new ArrayList();
		list = s.createQuery(hql).setString("parent", id).list();
		if(list.size()>0){
			flag = true;
		}		
		return flag;
		
	}
	
	public String getFuncIdsByRoleId(String roleId){
		StringBuffer funcids = new StringBuffer();
		HBSession s = HBUtil.getHBSession();
		String hql = "from Sysacl t where t.sysrole.roleid=:roleid";
		List list = new ArrayList();
		list = s.createQuery(hql).setString("roleid", roleId).list();		
		if(list.size()>0){
			Iterator it = list.iterator();
			while(it.hasNext()){
				Sysacl acl = (Sysacl) it.next();
				// A comma goes in front of every id but the first, so functions 10 and 12 give
				// "10,12". With no grants the result is an empty string.
				if(funcids.toString().equals("")){
					funcids.append(acl.getSysfunction().getFunctionid());
				}else{
					funcids.append(","+acl.getSysfunction().getFunctionid());
				}
			}	
		}
		return funcids.toString();		
			
	}
	
	public String getUserRoleFuncIds(String roleId,String userId) throws AppException{
		StringBuffer funcids = new StringBuffer();
		// UNION ALL followed by DISTINCT merges role and user grants without repeats. Role {1,2}
		// and user {2,5} give 1, 2 and 5, in no set order.
		String sql = "select distinct functionid from (select functionid from sysacl  where roleid='"+quoteLiteral(roleId)+"'"
				+ " union all select functionid from sysacu where userid='"+quoteLiteral(userId)+"')";
		HList list = new HList(sql);

		for (int i = 0; i < list.getRowCount(); i++) {
			if (funcids.toString().equals("")) {
				funcids.append(list.getString("functionid", i));
			} else {
				funcids.append(","+ list.getString("functionid", i));
			}
		}
		return funcids.toString();		
			
	}
	public boolean saveRoleFuncs(String roleId,String funcs){
		boolean flag = true;
		// An empty funcs returns before the delete, so the role's existing grants are left as they
		// are.
		if(funcs==null||funcs.equals("")){
			return flag;
		}
		String funcArray[] = funcs.split(",");
		HBSession s = HBUtil.getHBSession();
		Sysacl acl = null;
		Sysrole role = null;
		Sysfunction func = null;
		// The existing grants are deleted, then one Sysacl with checktype "1" is saved per array
		// entry. A repeated id is saved twice.
		String hql = "from Sysacl t where t.sysrole.roleid= '"+quoteLiteral(roleId)+"' ";
		this.delete(hql);
		for(int i=0;i<funcArray.length;i++){
			acl = new Sysacl();
			acl.setChecktype("1");
			role = new Sysrole();
			// The role and the function are referenced by id only; nothing is loaded from the
			// database here.
			func = new Sysfunction();
			
			role.setRoleid(roleId);
			acl.setSysrole(role);
			func.setFunctionid(funcArray[i]);
			acl.setSysfunction(func);
			s.save(acl);
		}
		
		return flag;
	}
	
	public boolean saveUserRoleFuncs(String roleId,String funcs,String userId) throws AppException{
		boolean flag = true;
		if(funcs==null||funcs.equals("")||ObjectUtil.equals(userId, "")){
			return flag;
		}
		String funcArray[] = funcs.split(",");

		// The user's sysacu rows are cleared first. Each function is then inserted with an acuid
		// generated by the database's sys_guid().
		String hql = "delete from sysacu t where t.userid= '"+quoteLiteral(userId)+"' ";
		SQLUtil.execute(hql);
		HList hbList = new HList("select 1 from dual");
		for(int i=0;i<funcArray.length;i++){
			hbList.save("sysacu", "acuid=sys_guid();userid='" + quoteLiteral(userId) + "';functionid='"
					+ quoteLiteral(funcArray[i]) + "'",(String)null,"I");
		}
		
		return flag;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil. null stays null and concatenates as the text null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
