/*
 * Static helpers over the audit-rule tables, each taking its session from HBUtil.getHBSession().
 * They cover lookups of rules, levels, conditions and actions; saves that draw new ids from
 * database sequences; and the assignment of auditors and groups to levels, with its designer rows.
 * audit moves an OpauditWork row up one level per call, records each decision as a new
 * OpauditAction and returns a status code. auditInvoke rebuilds the logged business form and calls
 * the business object's audit method, adding the common before/after handlers only on the final
 * approval. No method commits; the writers flush so that later queries in the same session see
 * their rows.
 */
package com.nordano.odin.framework.sys.audit.intelligent.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.util.PathMappingUtil;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.intelligent.dto.OpauditRuleDTO;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditAction;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditCondition;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditLevel;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditRule;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditWork;
import com.nordano.odin.framework.sys.audit.intelligent.entity.Opauditor;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.sys.oplog.commform.GLog;
import com.nordano.odin.framework.util.StringUtil;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.odin.framework.util.commform.InvokeUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.business.intelligent.CmAuditManager;
import com.nordano.siis.local.business.intelligent.ICmAudit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.BeanUtils;

@SuppressWarnings("unchecked")
public class OpauditUtil {
	/**
	 * 根据操作编码获取操作配置
	 * @param opseno
	 * @return OpauditAction
	 */
	public static OpauditAction getOpauditAction(Long opseno) {
		// Matches on auopseno, the operation number of the audit action itself, not on opseno;
		// uniqueResult gives null when no row matches and throws when several do.
		String getOpauditActionHql = "from OpauditAction where auopseno=:auopseno";
		return (OpauditAction)HBUtil.getHBSession().createQuery(getOpauditActionHql)
				.setLong("auopseno", opseno).uniqueResult();
	}
	/**
	 * 根据levelid删除审核级别
	 * @param levelid
	 */
	@SuppressWarnings("unchecked")
	public static void deleteOpauditLevel(Long levelid) {
		// A bulk HQL delete runs at once against the database, bypasses OpauditLevel objects
		// already loaded in the session and cascades to nothing, so auditors and conditions of the
		// level stay.
		String deleteOpauditLevelHql = "delete OpauditLevel t where  t.levelid=" + levelid;
		HBUtil.getHBSession().createQuery(deleteOpauditLevelHql).executeUpdate();
	}
	/**
	 * 根据ruleid获取规则
	 * @param ruleid
	 * @return OpauditRule
	 */
	public static OpauditRule getRule(Long ruleid){
		String hql="from OpauditRule where ruleid=:ruleid";
		return (OpauditRule)HBUtil.getHBSession().createQuery(hql).setLong("ruleid", ruleid).uniqueResult();
	}
	/**
	 * 根据ruleid获取审核级别
	 * @param ruleid
	 * @return LEVELCout 审核级别
	 */
	public static int getLevelCout(Long ruleid){
		String hql="from OpauditLevel where ruleid=:ruleid";
		// Loads every level of the rule and counts them, so a rule with no levels gives 0.
		return HBUtil.getHBSession().createQuery(hql).setLong("ruleid",ruleid ).list().size();
	}
	/**
	 * 根据condition获得内容
	 * @param conditionid
	 * @return conditon 内容
	 */
	public static OpauditCondition getCondition(Long conditionid){
		String hql="from OpauditCondition where conditionid=:conditionid";
		return (OpauditCondition)HBUtil.getHBSession().createQuery(hql).setLong("conditionid", conditionid).uniqueResult();
	}
	/**
	 * 根据levelid获取审核级别名称
	 * @param levelid
	 * @return level审核级别名称 
	 */
	public static OpauditLevel getLevel(Long levelid){
		String hql="from OpauditLevel where levelid=:levelid";
		return (OpauditLevel)HBUtil.getHBSession().createQuery(hql).setLong("levelid", levelid).uniqueResult();
	}
	public static OpauditLevel getLevel2(Long ruleid,Long aulevel){
		// Finds a level by its position within a rule, e.g. ruleid 7 and aulevel 2 gives the
		// second level of rule 7, or null if there is none.
		String hql="from OpauditLevel where ruleid=:ruleid and aulevel=:aulevel";
		return (OpauditLevel)HBUtil.getHBSession().createQuery(hql).setLong("ruleid", ruleid).setLong("aulevel", aulevel).uniqueResult();
	}
	/**
	 * 根据ruleid获得审核内容
	 * @param ruleid
	 * @return 审核内容
	 */
	public static List<Long> getConditionid(Long ruleid){
		String hql="select conditionid from OpauditCondition where ruleid=:ruleid";
		return HBUtil.getHBSession().createQuery(hql).setLong("ruleid", ruleid).list();
	}
	/**
	 * 判断是否更新审核内容
	 * @param condition
	 * @param fidleFlag
	 * @throws AppException
	 */
	public static void saveConditon(OpauditCondition condition,String fidleFlag) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// Only fidleFlag "1" updates a condition that already has an id; any other value, null
		// included, takes a fresh id from SB_CONDITIONID, overwriting any id already set, and
		// inserts.
		if("1".equals(fidleFlag)){
			sess.update(condition); 
		}else{
			condition.setConditionid(Long.parseLong(HBUtil.getSequence("SB_CONDITIONID")));
			
			sess.save(condition);
		}
		sess.flush();
	}
	/**
	 * 根据ruleid保存审核规则
	 * @param dto
	 * @param ruleid
	 * @throws AppException
	 */
	public static void saveOpRule(OpauditRuleDTO dto,String ruleid) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		OpauditRule rule = new OpauditRule();  
		try {
			// Copies the DTO properties with matching names; if the copy fails the trace is
			// printed and the method goes on with the fields set below.
			BeanUtils.copyProperties(rule,dto);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 
		// Takes the title of the first SmtFunction with the DTO's function id; when none matches,
		// get(0) throws IndexOutOfBoundsException before anything is saved.
		String funtitle=(String)sess.createQuery("select title from SmtFunction where functionid=:functionid").setString("functionid", dto.getFunctionid()).list().get(0);
		// The caller chooses the id, e.g. "12" gives ruleid 12, and text that is not a number
		// throws NumberFormatException. The rule is then marked valid, stamped with the database
		// time and given the current user's name as its configurator.
		rule.setRuleid(Long.parseLong(ruleid));
		rule.setValidflag("1");
		rule.setConfigutedate(HBUtil.getSysdate());
		rule.setConfigurtor(SysUtil.getCacheCurrentUser().getName());//获取配置人名称
		rule.setFuntitle(funtitle);
		// Only this overload sets atime explicitly; the sequence overload below keeps whatever
		// copyProperties put there.
		rule.setAtime(dto.getAtime());
		sess.save(rule);
		sess.flush();
	}

	public static void saveOpRule(OpauditRuleDTO dto) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// The sequence value is drawn before the copy and the function lookup, so it is used up
		// even if those steps throw.
		String ruleid=HBUtil.getSequence("SB_RULEID");
		OpauditRule rule = new OpauditRule();  
		try {
			BeanUtils.copyProperties(rule,dto);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 
		String funtitle=(String)sess.createQuery("select title from SmtFunction where functionid=:functionid").setString("functionid", dto.getFunctionid()).list().get(0);
		rule.setRuleid(Long.parseLong(ruleid));
		rule.setValidflag("1");
		rule.setConfigutedate(HBUtil.getSysdate());
		rule.setConfigurtor(SysUtil.getCacheCurrentUser().getName());//获取配置人名称
		rule.setFuntitle(funtitle);
		sess.save(rule);
		sess.flush();
	}
	/**
	 * 保存审核业务
	 * @param work
	 * @throws AppException
	 */
	public static void saveOpWork(OpauditWork work) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// Saved with the ids the caller put on the work row; no sequence is drawn here.
		sess.save(work);
		sess.flush();
	}
	/**
	 * 保存审核级别
	 * @param level
	 * @throws AppException
	 */
	public static void saveOpLevel(OpauditLevel level) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// A new id from SB_LEVEL replaces any id the level already carried.
		level.setLevelid(Long.parseLong(HBUtil.getSequence("SB_LEVEL")));
		sess.save(level);
		sess.flush();	
	}
	/**
	 * 保存审核级别
	 * @param level
	 * @param levelId
	 * @throws AppException
	 */
	public static void saveOpLevel(OpauditLevel level,String levelId) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// levelId must be numeric text; the caller is responsible for it being unused.
		level.setLevelid(Long.parseLong(levelId));
		sess.save(level);
		sess.flush();
		
	}
	/**
	 * 更新审核级别
	 * @param level
	 * @throws AppException
	 */
	public static void updateOpLevel(OpauditLevel level) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		// update reattaches a detached level, and flush writes it immediately.
		sess.update(level);
		sess.flush();
	}
	/**
	 * 根据规则编号更新审核规则
	 * @param rule
	 * @throws AppException
	 */
	public static void updateOpRule(OpauditRule rule) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		sess.update(rule);
		sess.flush();
	}
	/**
	 * 保存审核人员
	 * @param auditid ：审核人工号或组编号
	 * @param levelid ：审核级别编号
	 * @param leibie ：类别编号
	 * @param isdesign ：审核权限
	 * @throws AppException
	 */
	public static void saveOpAuditor(String auditid,String levelid,String leibie,String isdesign) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		
		// An auditor holds a level at most once, and this lookup by (auditid, levelid) enforces
		// that for both users and groups.
		List list=sess.createQuery("from Opauditor a where a.auditid=:auditid and a.levelid=:levelid")
		.setString("auditid", auditid).setLong("levelid", Long.parseLong(levelid)).list();

		// With no existing row a new one is inserted; when isdesign is "1" the current user's id
		// is stored as its designerid.
		if(list.size()==0){
			Opauditor opauditor = new Opauditor();
			opauditor.setLevelid(Long.parseLong(levelid));
			opauditor.setAuditid(auditid);
			opauditor.setLeibie(leibie);
			opauditor.setIsdesign(isdesign);
			if("1".equals(isdesign)){
				opauditor.setDesignerid(SysUtil.getCacheCurrentUser().getId());
			}
			sess.save(opauditor);
			sess.flush();	
		}else{
			// An existing row makes isdesign "1" and "0" throw with different messages; any other
			// isdesign value returns without changes.
			if("1".equals(isdesign))
				throw new AppException("\u5df2\u914d\u7f6e\u62e5\u6709\u6b64\u7ea7\u522b\u5ba1\u6838\u6743\u9650\uff0c\u65e0\u9700\u6307\u6d3e\uff01");
			else if("0".equals(isdesign))
				throw new AppException("\u5df2\u88ab\u5176\u4ed6\u7528\u6237\u6307\u6d3e\u6b64\u7ea7\u522b\u5ba1\u6838\u6743\u9650\uff0c\u65e0\u9700\u914d\u7f6e\uff01");
		}
	
	}

	/**
	 * 保存配置人权限
	 * @param flag   用户是否设为配置人
	 * @param auditid  设为配置人的用户ID
	 * @param levelid  审核级别
	 * @param leibie    类别（1 组，0 用户）
	 * @param isdesign   标识（2 ,配置人自动设置权限） 
	 * @throws AppException
	 */
	public static void saveOpAuditor_users(String flag,String auditid,String levelid,String leibie,String isdesign) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		List list=sess.createQuery("from Opauditor a where a.auditid=:auditid and a.levelid=:levelid")
					  .setString("auditid", auditid)
					  .setLong("levelid", Long.parseLong(levelid)).list();
		// flag "true" or "1" grants the right; any other value, null included, revokes it.
		if("true".equals(flag) || "1".equals(flag)){																			//当选为配置人时权限是否对配置人显示
			if(list.size()==1){
				Opauditor obj=(Opauditor) list.get(0);
				// Of a single existing row, only one auto-set for a designer (isdesign "2") takes
				// the new isdesign; a row whose isdesign is null throws NullPointerException here.
				if(obj.getIsdesign().equals("2")){																				//判断是否配置过该人拥有权限
					obj.setIsdesign(isdesign);
					sess.save(obj); 
				}
			}else if(list.size()==0){
				Opauditor opauditor = new Opauditor();
				opauditor.setLevelid(Long.parseLong(levelid));
				opauditor.setAuditid(auditid);
				opauditor.setLeibie(leibie);
				opauditor.setIsdesign(isdesign);
				// Designating with isdesign "1" also gives the current user a row on the level
				// with isdesign "2". For example, user U assigns auditor A to level 5: A gets (5,
				// A, leibie, "1", designer U), U's row for level 5 is created as a user row or
				// switched to "2", and a second U row makes it throw.
				if("1".equals(isdesign)){
					opauditor.setDesignerid(SysUtil.getCacheCurrentUser().getId());
					List list2=sess.createQuery("from Opauditor a where a.auditid=:auditid and a.levelid=:levelid")
					  .setString("auditid", SysUtil.getCacheCurrentUser().getId())
					  .setLong("levelid", Long.parseLong(levelid)).list();
					if(list2.size()==0){
						Opauditor designer=new Opauditor();
						designer.setLevelid(Long.parseLong(levelid));
						designer.setAuditid(SysUtil.getCacheCurrentUser().getId());
						designer.setLeibie("0");
						designer.setIsdesign("2");
						sess.save(designer);
					}else if(list2.size()==1){
						Opauditor obj= (Opauditor)list2.get(0);
						obj.setIsdesign("2");
						sess.update(obj);
					}else{
						throw new AppException("\u5f02\u5e38\uff1a\u7edf\u4e00levelid\uff0cuserid\u5728Opauditor\u4e2d\u51fa\u73b0\u591a\u6761\u8bb0\u5f55\uff1a" );
					}
				}
				sess.save(opauditor);
			}else{
				throw new AppException("\u5f02\u5e38\uff1a\u540c\u4e00levelid:" + levelid + "\uff0cuserid\uff1a" + auditid + "\u5728Opauditor\u4e2d\u51fa\u73b0\u591a\u6761\u8bb0\u5f55\uff1a" );
			}
		}else{
			if(list.size()==1){
				Opauditor  obj= (Opauditor)list.get(0);
				// Revoking deletes the single row unless it was auto-set for a designer ("2");
				// with no row nothing happens.
				if(!obj.getIsdesign().equals("2")){															//非配置人自动设置的权限则删除
					sess.delete(obj);
				} 
			}else if(list.size()>1){
				throw new AppException("\u5f02\u5e38\uff1a\u540c\u4e00levelid:" + levelid + "\uff0cuserid\uff1a" + auditid + "\u5728Opauditor\u4e2d\u51fa\u73b0\u591a\u6761\u8bb0\u5f55\uff1a" );
			}
		}
		sess.flush();
	}
	
	/**
	 * 根据levelid删除审核人员
	 * @param levelid
	 */
	public static void deleteOpAuditor(String levelid,String auditid) throws AppException{
		
	  HBSession sess=HBUtil.getHBSession();
	  // Removes every user auditor (leibie '0') of the level except rows auto-set for designers
	  // ('2'); group rows stay. A null levelid binds SQL NULL and matches no row.
	  sess.createQuery("delete from Opauditor a where a.leibie='0' and a.levelid=:levelid and a.isdesign<>'2'")
	  	.setParameter("levelid", levelid == null ? null : Long.valueOf(levelid)).executeUpdate();
	  sess.flush();
	}
	/**
	 * 根据组编号删除组
	 * @param auditid
	 * @param levelid
	 * @param isdesign
	 */
	public static void deleteOpGroup(String auditid,String levelid,String isdesign) throws AppException{
		HBSession sess=HBUtil.getHBSession();
		 // A bulk delete of the one group row that matches group id, level and isdesign; it runs
		 // at once against the database.
		 sess.createQuery("delete from Opauditor a where a.leibie='1' and a.isdesign=:isdesign and a.auditid=:auditid and a.levelid=:levelid")
		 	.setString("isdesign", isdesign).setString("auditid", auditid)
		 	.setParameter("levelid", levelid == null ? null : Long.valueOf(levelid)).executeUpdate();
	}
	/**
	 * 根据组编号和审核级别编号保存组
	 * @param auditid
	 * @param levelid
	 * @throws AppException
	 */
	public static void saveOpGruop(String auditid,String levelid,String leibie,String isdesign)
	    throws  AppException{
		// Groups go through the same duplicate check and designer handling as users; leibie is
		// what marks the row as a group.
		saveOpAuditor(auditid,levelid,leibie,isdesign);
	}
	/**
	 * 根据auditid获得审核level
	 * @param auditid
	 * @return
	 */
	public static List<OpauditLevel> getOpLevel( String auditid){
		HBSession sess=HBUtil.getHBSession();
		List<OpauditLevel> levels=new ArrayList<OpauditLevel>();
		// Finds each distinct level the auditor appears on and loads it with one query per id; an
		// id with no OpauditLevel row adds null to the list.
		List<Long> ids=sess.createQuery("select distinct(levelid) levelid from Opauditor where auditid=:auditid").setString("auditid", auditid).list();
			for(int i=0;i<ids.size();i++){
				levels.add(getLevel(ids.get(i)));
			}
		return levels;
	}
	 /**
		 * 审核方法
		 * @param beans
		 * @return
		 * @throws AppException 
		 */
	public static String audit(AuditBeans beans) throws AppException{
		String status="";
		HBSession sess=HBUtil.getHBSession();
		// A new operation number for this audit step itself, stored as auopseno on both the action
		// and the work row.
		Long id=GLog.getOpseno();
		// The business log of the audited operation must exist, since get(0) throws on an empty
		// list; its sbzt becomes the action's status before the audit.
		List<SbdsUserlog> userlogs=sess.createQuery("from SbdsUserlog where opseno=:opseno").setString("opseno", beans.getOpseno()).list();
		SbdsUserlog userlog=userlogs.get(0);
		// The work row for this opseno and ruleid must exist, or work.getAuflag() throws
		// NullPointerException; both values must be numeric text.
		OpauditWork work=(OpauditWork)sess.createQuery("from OpauditWork where opseno=:opseno and ruleid=:ruleid")
				.setLong("opseno", Long.parseLong(beans.getOpseno())).setLong("ruleid", Long.parseLong(beans.getRuleid())).uniqueResult();
		// Only a work row already approved (auflag "1") is refused here.
		if("1".equals(work.getAuflag()))
			throw new AppException("\u8be5\u4e1a\u52a1\u5df2\u5ba1\u6838\uff01");
		Date d=new Date();
		// Every call records one new action holding the auditor's login name, the remark, the time
		// and the level the work was on before this step.
		OpauditAction action=new OpauditAction();
		action.setAae011(SysUtil.getCacheCurrentUser().getLoginname());
		action.setAae013(beans.getDesc());
		action.setOpseno(Long.parseLong(beans.getOpseno()));
		action.setAae036(d);
		action.setAulevel(work.getAulevel());
		action.setRuleid(work.getRuleid());
		action.setAuflag("1");
		action.setBsbzt(userlog.getSbzt());
		
		if(beans.getSeno()!=null&&!"".equals(beans.getSeno())){
			action.setSeno(Long.parseLong(beans.getSeno()));
		}
		action.setAuopseno(id);
		// Approval moves up one level while levels remain. With levelcount 3 and aulevel 2, the
		// level becomes 3 and the status "31"; the next approval, at level 3, closes the work as
		// approved with status "41". If aulevel exceeds levelcount, neither branch runs and the
		// status stays "".
		if(!"-1".equals(beans.getAuFlag())){
			if(work.getAulevel()<work.getLevelcount()){
				work.setAulevel(work.getAulevel()+1);
				status="31";
			}else if(work.getAulevel().longValue()==work.getLevelcount().longValue()){
				work.setAuendflag("1");
				work.setAuflag("1");
				work.setAudesc(beans.getDesc());
				work.setAudate(d);
				status="41";
			}
			
		}
		// Rejection closes the work at any level without advancing it: the status is "32" before
		// the last level and "42" on it.
		if("-1".equals(beans.getAuFlag())){
			work.setAuflag("-1");
			work.setAuendflag("1");
			action.setAuflag("-1");
			work.setAudesc(beans.getDesc());
			work.setAudate(d);
			if(work.getAulevel()<work.getLevelcount()){
				status="32";
			}else if(work.getAulevel().longValue()==work.getLevelcount().longValue()){
				status="42";
			}
		}
		work.setAuopseno(id);
		// The status after this step is stored on the action and returned to the caller.
		action.setAsbzt(status);
		// The new action and the changed work row are written together by the single flush.
		sess.save(action);  
		sess.update(work); 
		sess.flush(); 
		return status;
	}
	/**
	 * 根据设计者ID获取审核人员、组及角色名称
	 * @param level_id-审核级别
	 * @param designer_id-设计者
	 * @return
	 */
	public static String getUserInfo(Long level_id,String designer_id){
		HBSession sess=HBUtil.getHBSession();
		String auditid = "";
		String name = "";
		String names = "";
		String sqlObject = "";
		// A non-empty designer_id lists the auditors that designer assigned; otherwise it lists
		// those with no designer, meaning null or "0".
		boolean byDesigner = designer_id != null && !"".equals(designer_id);
		if(byDesigner){
			 sqlObject = "from Opauditor where designerid=:designerid and levelid=:levelid order by leibie";
		}else{
			 sqlObject = "from Opauditor where (designerid is null or designerid='0') and levelid=:levelid order by leibie";
		}
		org.hibernate.Query usersQuery=sess.createQuery(sqlObject).setLong("levelid", level_id);
		if(byDesigner){
			// The designerid parameter is bound only for the query that names it, because
			// Hibernate rejects binding a parameter the query lacks.
			usersQuery.setString("designerid", designer_id);
		}
		List users=usersQuery.list();
		for(int i=0;i<users.size();i++){
			auditid=((Opauditor)users.get(i)).getAuditid();
			String  leibie=((Opauditor)users.get(i)).getLeibie();
			String sqlObject1="";
			// leibie "0" names a user, "1" a group and any other value a role, which is found by
			// roleid instead of id.
			if("0".equals(leibie)){
				 sqlObject1="select name from SmtUser where id=:userid";
			}else if("1".equals(leibie)){
				 sqlObject1="select name from SmtGroup where id=:userid";
			}else{
				 sqlObject1="select name from SmtRole where roleid=:userid";
			}
			List list=sess.createQuery(sqlObject1).setString("userid", auditid).list();
			// An auditor with no matching name is skipped, a null name counts as empty, and group
			// names get a fixed suffix. Names are joined by commas in leibie order, e.g. "A" then
			// "B" gives "A,B"; while names is still empty a name is added without a comma, so an
			// empty first name drops the separator.
			if(list.size()>0){
				name=(String)list.get(0);
				if(name==null)
					name="";
				else if("1".equals(leibie))
					name=name+"\u7ec4";
				if("".equals(names))
					names=names+name;
				else
					names=names+","+name;
			}
		}
		return names;
	}
	
	/**
	 * 调用业务Form里的audit方法
	 * @param opseno  操作编码 
	 * @param bean    审核参数 
	 * @throws AppException
	 */	
	public static void auditInvoke(String opseno, AuditBean bean) throws AppException {
		HBSession sess = HBUtil.getHBSession();
		// opseno must be numeric; the stored form of the logged operation is passed through
		// OpLogManager.getOriSource and parsed back into a CommForm.
		SbdsUserlog userlog = (SbdsUserlog)sess.get(SbdsUserlog.class, new Long(opseno));
		CommForm form = new CommForm();
		form.fromJSONString(OpLogManager.getOriSource(userlog.getForm()));
		HList commParams = form.getDiv("commParams");

		String location = form.getDiv("MDParams").getString("location");
		// Turns the form's location into a business-service name and cuts it at the first "-" past
		// index 0, e.g. "abc-2" becomes "abc", while a leading dash is kept.
		String target = StringUtil.getBSFromLocation(location);
		if(target.indexOf("-") > 0) 
			target = target.substring(0, target.indexOf("-"));
		
		Object bsObject = InvokeUtil.newInstance(PathMappingUtil.getRealBSPath(target));

		// 仅在最后一级审核通过时执行公共审核处理
		boolean commFlag = false;
		// Common handling applies only to the final approval: the level equals the total level and
		// the status is "1".
		if(bean.getTotalLevel().equals(bean.getLevel()) && "1".equals(bean.getStatus())) {
			commFlag = true;
		}

		// Marks the form as replayed for the audit of this operation before it is handed to the
		// business object.
		commParams.set("currentOpseno", opseno);
		commParams.set("currentEvent", "audit");

		// setForm and setPm run before audit so that the business object already holds the form
		// and the page model when its audit method runs.
		InvokeUtil.dynaCall(bsObject, "setForm", form);
		InvokeUtil.dynaCall(bsObject, "setPm", bean.getPm(), com.nordano.odin.framework.radow.PageModel.class);
		
		ICmAudit iCmAudit = CmAuditManager.getICmAuditClass();
		// The common handlers wrap the business audit, running before and after it, only on the
		// final approval.
		if (commFlag){
			iCmAudit.doCommBeforeAudit(form);
		}
		InvokeUtil.dynaCall(bsObject, "audit", bean, bean.getClass());
		if (commFlag){
			iCmAudit.doCommAfterAudit(form);
			JSONArray logArray = form.getDiv("opPage").getJSONArray();
			String strLog = "";
			// Each pass overwrites strLog, so only the last opPage entry reaches the bean's form,
			// and an empty array gives "".
			for(int i = 0;i < logArray.size();i++){
				strLog = logArray.get(i).toString();
			}
			bean.getForm().setOpPage(strLog);
		}
		sess.flush();
	}
	
	/**
	 * 查询是否还有未处理完毕的业务
	 * @param opseno  操作编码
	 * @param ruleid  规则编码
	 * @return        操作标识    判断是否还存在未处理完的业务流程
	 */
	public static String getOtherWork(String opseno, String ruleid) {
		HBSession sess = HBUtil.getHBSession();
		// Returns "1" while any work row for this operation and rule still has auendflag '0',
		// otherwise "0"; a null id binds SQL NULL, matches no row and gives "0".
		String sql = "from OpauditWork where auendflag='0' and opseno=:opseno and ruleid=:ruleid";
		List<OpauditWork> works = sess.createQuery(sql)
				.setParameter("opseno", opseno == null ? null : Long.valueOf(opseno))
				.setParameter("ruleid", ruleid == null ? null : Long.valueOf(ruleid)).list();
		if(works.size() > 0){
			return "1";
		}else{
			return "0";
		}
	}	
}
