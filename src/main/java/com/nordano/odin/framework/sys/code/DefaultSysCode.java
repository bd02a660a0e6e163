/*
 * Looks up VAa10 code entries by HQL, using the session from HBUtil, matching the upper-cased code
 * type aaa100 and ordering by aaa102.
 */
package com.nordano.odin.framework.sys.code;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.VAa10;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.util.List;

public class DefaultSysCode extends AbsSysCode {

	@SuppressWarnings("unchecked")
	public List getCodeList(String aaa100,String filter) {
		// A null or empty type returns null rather than an empty list.
		if(aaa100==null||aaa100.equals("")){
			return null;
		}
		
		// Quotes in the type are doubled and the filter is appended verbatim in parentheses, e.g.
		// type xb with filter aaa105='1' gives where a.id.aaa100='XB' and (aaa105='1') order by
		// a.id.aaa102.
		String hql ="from VAa10 a where a.id.aaa100='"+aaa100.toUpperCase().replace("'", "''")+"'";
		
		if(filter!=null&&!filter.equals("")){
			hql =hql+" and ("+filter+")";
		}
		
		hql+=" order by a.id.aaa102";
		
		HBSession hs = HBUtil.getHBSession();
		
		List polist = hs.createQuery(hql).list();
		
		hs.flush();
		
		return polist;
	}

	public String getValueByCode(String aaa100, String aaa102) {
		// A missing type or code, or a lookup with no match, returns the code unchanged, so the
		// caller gets the code back whenever no label is found.
		if(aaa100==null||aaa100.equals("")){
			return aaa102;
		}
		
		if(aaa102==null||aaa102.equals("")){
			return aaa102;
		}
		
		String hql ="from VAa10 a where a.id.aaa100='"+aaa100.toUpperCase()+"' and a.id.aaa102='"+aaa102+"'";
		
		HBSession hs = HBUtil.getHBSession();
		
		List list = hs.createQuery(hql).list();
		
		hs.flush();
		
		if(list!=null&&list.size()>0){
			VAa10 vaa10 = (VAa10)list.get(0);
			
			return vaa10.getId().getAaa103();
		}
		return aaa102;
	}


	/**
	 * @param aaa100   代码类型
	 * @param filter   过滤信息，如果不为空则spl语句为and（filter）
	 * @params start  limit
	 * @return   分页查询结果
	 */
	public PageQueryData getCodeList(String aaa100, String filter, int start,  int limit)throws AppException{
		if(aaa100==null||aaa100.equals("")){
			return null;
		}
		
		String spl ="from VAa10 a where a.id.aaa100='"+aaa100.toUpperCase()+"'";
		
		if(filter!=null&&!filter.equals("")){
			spl =spl+" and ("+filter+")";
		}
		
		spl+=" order by a.id.aaa102";
		
		// Builds the same query as the list version and hands it to CommQueryBS.query as HQL with
		// start and limit.
		return new CommQueryBS().query(spl, "HQL", start, limit);
	}

}
