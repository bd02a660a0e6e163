package com.nordano.odin.framework.sys.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * 通用查询：按SQL或HQL查询总件数及一页数据，返回PageQueryData。
 * <p/>
 * start为第一行的序号（从0开始），为-1时不分页、返回全部数据；limit为每页行数。
 * SQL查询的每行为HashMap（键为小写列名，值为字符串，空值为""），按Oracle的rownum分页；
 * HQL查询的每行为Hibernate返回的对象。其它类型返回0件。
 */
public class CommQueryBS {

	/**
	 * 通用分页查询
	 * 
	 * @param sql 查询语句
	 * @param sqlType SQL或HQL
	 * @param start 第一行的序号，从0开始，-1为全部
	 * @param limit 每页行数
	 */
	public PageQueryData query(String sql, String sqlType, int start, int limit) throws AppException {
		PageQueryData data = new PageQueryData();
		if ("SQL".equalsIgnoreCase(sqlType)) {
			data.setTotalCount(count(sql));
			data.setData(querySql(sql, start, limit));
		} else if ("HQL".equalsIgnoreCase(sqlType)) {
			data.setTotalCount(countHql(sql));
			data.setData(queryHql(sql, start, limit));
		} else {
			data.setTotalCount(0);
			data.setData(new ArrayList());
		}
		return data;
	}

	/**
	 * 按列名查询：每行只含headNames（以逗号分隔的列名）中的列，按headNames的顺序；
	 * headNames为空时含全部列
	 */
	public PageQueryData queryByHeadNames(String sql, String headNames, int start, int limit) throws AppException {
		PageQueryData data = new PageQueryData();
		data.setTotalCount(count(sql));
		List<Map<String, String>> rows = querySql(sql, start, limit);
		if (headNames == null || headNames.trim().equals("")) {
			data.setData(rows);
			return data;
		}
		String[] heads = headNames.split(",");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < rows.size(); i++) {
			Map<String, String> row = rows.get(i);
			Map<String, String> map = new LinkedHashMap<String, String>();
			for (int j = 0; j < heads.length; j++) {
				String head = heads[j].trim().toLowerCase();
				map.put(head, row.containsKey(head) ? row.get(head) : "");
			}
			list.add(map);
		}
		data.setData(list);
		return data;
	}

	/**
	 * 导出Excel用的查询：每行为各列值（字符串，空值为""）的List，按查询的列顺序
	 */
	public PageQueryData queryForExpExcel(String sql, String sqlType, int start, int limit) throws AppException {
		PageQueryData data = new PageQueryData();
		List<List<String>> list = new ArrayList<List<String>>();
		if ("HQL".equalsIgnoreCase(sqlType)) {
			data.setTotalCount(countHql(sql));
			List rows = queryHql(sql, start, limit);
			for (int i = 0; i < rows.size(); i++) {
				Object row = rows.get(i);
				List<String> values = new ArrayList<String>();
				if (row instanceof Object[]) {
					Object[] objs = (Object[]) row;
					for (int j = 0; j < objs.length; j++) {
						values.add(objs[j] == null ? "" : String.valueOf(objs[j]));
					}
				} else {
					values.add(row == null ? "" : String.valueOf(row));
				}
				list.add(values);
			}
		} else {
			data.setTotalCount(count(sql));
			List<Map<String, String>> rows = querySql(sql, start, limit);
			for (int i = 0; i < rows.size(); i++) {
				list.add(new ArrayList<String>(rows.get(i).values()));
			}
		}
		data.setData(list);
		return data;
	}

	/**
	 * SQL查询的总件数
	 */
	private int count(String sql) throws AppException {
		List<Map<String, String>> rows = querySql("select count(*) cnt from (" + sql + ")", -1, 0);
		return Integer.parseInt(rows.get(0).values().iterator().next());
	}

	/**
	 * SQL查询，每行为按列顺序的LinkedHashMap（即HashMap，键为小写列名，numrow除外）
	 */
	private List<Map<String, String>> querySql(String sql, int start, int limit) throws AppException {
		String theSql = sql;
		if (start >= 0) {
			theSql = "select * from (select rownum as numrow,c.* from (" + sql + ") c) where numrow>=? and numrow<=?";
		}
		HBSession session = HBUtil.getHBSession();
		PreparedStatement st = null;
		try {
			st = session.connection().prepareStatement(theSql);
			if (start >= 0) {
				st.setInt(1, start + 1);
				st.setInt(2, start + limit);
			}
			ResultSet rs = st.executeQuery();
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			while (rs.next()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 1; i <= columnCount; i++) {
					String name = rsm.getColumnLabel(i).toLowerCase();
					if (!name.equals("numrow")) {
						String value = rs.getString(i);
						row.put(name, value == null ? "" : value);
					}
				}
				list.add(row);
			}
			rs.close();
			return list;
		} catch (SQLException e) {
			throw new AppException("查询出错：" + sql, e);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * HQL查询的总件数：from开头的语句去掉最后的order by后查count(*)，其它语句查出全部后计数
	 */
	private int countHql(String hql) throws AppException {
		try {
			String lower = hql.trim().toLowerCase();
			if (lower.startsWith("from")) {
				String countHql = hql.trim();
				int order = lower.lastIndexOf("order by");
				if (order > 0 && lower.indexOf(")", order) == -1) {
					countHql = countHql.substring(0, order);
				}
				Iterator it = HBUtil.getHBSession().createQuery("select count(*) " + countHql).iterate();
				return ((Number) it.next()).intValue();
			}
			return HBUtil.getHBSession().createQuery(hql).list().size();
		} catch (HibernateException e) {
			throw new AppException("查询出错：" + hql, e);
		}
	}

	private List queryHql(String hql, int start, int limit) throws AppException {
		try {
			Query query = HBUtil.getHBSession().createQuery(hql);
			if (start >= 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			return query.list();
		} catch (HibernateException e) {
			throw new AppException("查询出错：" + hql, e);
		}
	}
}
