package com.nordano.odin.framework.onlineview.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.util.List;
import java.util.Vector;

import org.hibernate.Session;

/**
 * 在线查看的数据库工具，用当前线程的Hibernate会话。
 */
public class CommUtil {

	/**
	 * SQL查询的全部行，每行为Map（键为小写列名，值为字符串，空值为""）
	 */
	public static Vector commSqlQuery(String sql) {
		try {
			return new Vector((List) new CommQueryBS().query(sql, "SQL", -1, 0).getData());
		} catch (AppException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static Session getSession() {
		return HBUtil.getHBSession().getSession();
	}

	/**
	 * 序列seqName的下一个值
	 */
	public static Long getSequence(String seqName) {
		try {
			return Long.valueOf(HBUtil.getSequence(seqName));
		} catch (AppException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
