package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * 页面模型表格的分页查询（与/common/pageQueryAction.do的分页查询流程相同）：
 * 先查总记录数，再按rownum取start起的limit行，结果为PageQueryData（totalCount、data）
 */
public class PmHListUtil {
	private static final Logger log = Logger.getLogger(PmHListUtil.class);

	private PmHListUtil() {
	}

	/**
	 * 分页查询
	 * @param pm 页面模型
	 * @param querySql 查询语句
	 * @param sqlType SQL或HQL
	 * @param start 起始行（从0开始）
	 * @param limit 每页行数
	 * @return PageQueryData，SQL查询时每行为 小写列名->字符串值 的Map
	 */
	public static PageQueryData pageQuery(PageModel pm, String querySql,
			String sqlType, int start, int limit) throws AppException {
		PageQueryData pageQueryData = new PageQueryData();
		if (sqlType == null || querySql == null) {
			pageQueryData.setTotalCount(0);
			pageQueryData.setData(new ArrayList());
			return pageQueryData;
		}
		HBSession hbsession = HBUtil.getHBSession();
		try {
			if (sqlType.equalsIgnoreCase("HQL")) {
				Query query = hbsession.createQuery("select count(*) " + removeSelect(removeOrderBy(querySql)));
				int totalCount = ((Number) query.uniqueResult()).intValue();

				query = hbsession.createQuery(querySql);
				query.setFirstResult(start);
				query.setMaxResults(limit);
				pageQueryData.setTotalCount(totalCount);
				pageQueryData.setData(query.list());
			} else if (sqlType.equalsIgnoreCase("SQL")) {
				log.info("本次查询sql为：" + querySql);
				pageQueryData.setTotalCount(count(hbsession, querySql));
				pageQueryData.setData(rows(hbsession, querySql, start, limit));
			} else {
				pageQueryData.setTotalCount(0);
				pageQueryData.setData(new ArrayList());
			}
		} catch (Exception e) {
			throw new AppException("分页查询失败:" + querySql, e);
		}
		return pageQueryData;
	}

	/**
	 * 计数时去掉语句最后的order by（其后没有括号时）
	 */
	private static String removeOrderBy(String querySql) {
		int orderIdx = querySql.toLowerCase().lastIndexOf("order by");
		if (orderIdx > 0 && querySql.indexOf(")", orderIdx) < 0) {
			return querySql.substring(0, orderIdx);
		}
		return querySql;
	}

	/**
	 * 计数时去掉语句开头的select子句
	 */
	private static String removeSelect(String querySql) {
		if (!querySql.trim().toLowerCase().startsWith("select")) {
			return querySql;
		}
		Matcher m = Pattern.compile("\\bfrom\\b", Pattern.CASE_INSENSITIVE).matcher(querySql);
		return m.find() ? querySql.substring(m.start()) : querySql;
	}

	/**
	 * 总记录数
	 */
	private static int count(HBSession hbsession, String querySql) throws Exception {
		PreparedStatement st = hbsession.connection().prepareStatement(
				"select count(*) from (" + removeOrderBy(querySql) + ")");
		try {
			ResultSet rs = st.executeQuery();
			rs.next();
			int totalCount = rs.getInt(1);
			rs.close();
			return totalCount;
		} finally {
			st.close();
		}
	}

	/**
	 * 取第start+1行到第start+limit行
	 */
	private static List rows(HBSession hbsession, String querySql, int start,
			int limit) throws Exception {
		List retList = new ArrayList();
		PreparedStatement st = hbsession.connection().prepareStatement(
				"select * from (select rownum as numrow,c.* from (" + querySql
						+ ") c) where numrow>=? and numrow<=?");
		try {
			st.setInt(1, start + 1);
			st.setInt(2, start + limit);
			ResultSet rs = st.executeQuery();
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			while (rs.next()) {
				Map rowData = new HashMap();
				for (int i = 1; i <= columnCount; i++) {
					String columnName = rsm.getColumnLabel(i);
					if (!columnName.equalsIgnoreCase("NUMROW")) {
						rowData.put(columnName.toLowerCase(), rs.getString(i));
					}
				}
				retList.add(rowData);
			}
			rs.close();
		} finally {
			st.close();
		}
		return retList;
	}
}
