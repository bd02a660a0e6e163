/*
 * Builds and runs HQL over SbdvSearchperson in two forms: a paged prefix search with a separate
 * count query, and an exact match whose count is the number of rows read. The column to search
 * comes from the DTO and is placed in the query text, while the value is bound as a parameter. For
 * column aae135, a 15-character value is first rewritten by the database function upaae135, so
 * both query forms compare against the converted number.
 */
package com.nordano.odin.framework.hrss.taglib.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.commform.query.PageQueryData;
import com.nordano.odin.framework.commform.BSSupport;
import com.nordano.odin.framework.commform.hibernate.HSession;
import com.nordano.odin.framework.commform.hibernate.HUtil;

import java.util.List;

import org.hibernate.Query;

/**
 * 人员聚合查询业务类
 */
public class SearchBS extends BSSupport {
	
	/**
	 * 最大返回记录数
	 */
	protected static final int MAX_RETURN_ROWS = Integer.MAX_VALUE;
	
	/**
	 * 查询人员
	 * @param dto 查询条件
	 * @return
	 * @throws AppException
	 */
	public PageQueryData searchPerson(SearchDTO dto) throws AppException {
		PageQueryData retData = new PageQueryData();
		HSession mgr = HUtil.getHSession();
		
		// 查询总条数
		StringBuffer countHql = new StringBuffer();
		countHql.append(" from SbdvSearchperson ");
		countHql.append(" where ");
		countHql.append(dto.getSearchColumn());
		countHql.append(" like :searchText");
		Query countQuery = mgr.createQuery("select count(*) " + countHql.toString());
		// The conversion happens before binding, so the count query and the data query both
		// receive the function result followed by the % wildcard.
		if (dto.getSearchColumn().equalsIgnoreCase("aae135") && 
				dto.getSearchText().length() == 15) {
			dto.setSearchText(upaae135(dto.getSearchText()));
		}
		countQuery.setString("searchText", dto.getSearchText() + "%");
		
		// 查询数据
		StringBuffer hql = new StringBuffer();
		hql.append(" from SbdvSearchperson ");
		hql.append(" where ");
		hql.append(dto.getSearchColumn());
		hql.append(" like :searchText");
		hql.append(" order by ");
		hql.append(dto.getSearchColumn());
		Query query = mgr.createQuery(hql.toString());
		query.setString("searchText", dto.getSearchText() + "%");
		
		int totalCount = ((Long) countQuery.uniqueResult()).intValue();
		int start = dto.getStart();
		int limit = dto.getLimit();
		// A negative start skips paging, so every matching row is read; the total still comes from
		// the count query.
		if (start >= 0) {
			query.setFirstResult(start);
			query.setMaxResults(limit);
		}

		List list = query.list();
		
		retData.setTotalCount(totalCount);
		retData.setData(list);
		return retData;
	}
	
	/**
	 * 查询人员
	 * @param dto 查询条件
	 * @return
	 * @throws AppException
	 */
	public PageQueryData getPerson(SearchDTO dto) throws AppException {
		PageQueryData retData = new PageQueryData();
		HSession mgr = HUtil.getHSession();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" from SbdvSearchperson ");
		hql.append(" where ");
		hql.append(dto.getSearchColumn());
		hql.append(" = :searchText");
		hql.append(" order by ");
		hql.append(dto.getSearchColumn());
		Query query = mgr.createQuery(hql.toString());
		if (dto.getSearchColumn().equalsIgnoreCase("aae135") && 
				dto.getSearchText().length() == 15) {
			dto.setSearchText(upaae135(dto.getSearchText()));
		}
		query.setString("searchText", dto.getSearchText());
		
		List list = query.list();
		// No paging is applied here, so the count equals the number of rows returned.
		int totalCount = list.size();
		
		retData.setTotalCount(totalCount);
		retData.setData(list);
		return retData;
	}
	
	/**
	 * 执行转换公民号码的oracle函数
	 * @param aae135 输入的15位公民号码
	 * @return String 转换后的公民号码
	 */
	public String upaae135(String aae135) {
		HSession session = HUtil.getHSession();
		Query query = session.createSQLQuery("select upaae135(:aae135) from dual");
		query.setString("aae135", aae135);
		// Takes the value from the first row of the single-row select and returns it as text.
		return query.list().get(0).toString();
	}

}
