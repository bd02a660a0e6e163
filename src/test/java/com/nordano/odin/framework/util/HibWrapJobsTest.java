/*
 * Checks that sessions opened through WrapSessionFactoryImpl report HQL, SQL, JDBC statements and
 * get-by-id lookups to DiagnoseHelper when diagnosis is on, and record nothing when it is off. The
 * recording test sets diagnosis, page id and request id and initialises the data before opening
 * the session. It then reads the entries from the page, request, pageModel and bs objects of
 * getFxData. clear resets DiagnoseHelper after each test so no state carries over.
 */
package com.nordano.odin.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.hibwrap.WrapSessionFactoryImpl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.sf.json.JSONArray;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Test;

/**
 * 分析诊断用的Hibernate包装：程序的SessionFactory包装后，HQL、SQL、JDBC语句和按主键取实体都把语句记入DiagnoseHelper。
 */
public class HibWrapJobsTest {

	@After
	public void clear() {
		// Diagnosis flags and collected data are reset so the closed-diagnosis test starts from
		// none.
		DiagnoseHelper.clearAll();
	}

	private JSONArray queries() {
		// Throws if any level of the path is absent, which would mean nothing was recorded for
		// page p1 and request r1.
		return DiagnoseHelper.getFxData().getJSONObject("p1").getJSONObject("r1")
				.getJSONObject("pageModel").getJSONObject("bs").getJSONArray("query");
	}

	@Test
	public void wrappedSessionReportsEachStatement() throws Exception {
		// Diagnosis is set up before the session is opened, so every statement below is captured
		// under p1/r1.
		DiagnoseHelper.setFxOpen(Boolean.TRUE);
		DiagnoseHelper.setFxPageId("p1");
		DiagnoseHelper.setFxReqId("r1");
		DiagnoseHelper.initFxDataFromFilter("/test.do");

		Session session = new WrapSessionFactoryImpl(HBUtil.getSessionFactory()).openSession();
		try {
			assertEquals(1, session.createQuery("from Aa01 where aaa001 = :k")
					.setString("k", "AREA_ID").list().size());
			assertEquals(1, session.createSQLQuery("select aaa005 from aa01 where aaa001 = ?")
					.setString(0, "PRINT_MAX").list().size());
			// A statement prepared directly on the session's JDBC connection is expected to be
			// recorded as well.
			PreparedStatement ps = session.connection().prepareStatement("select count(*) from aa01");
			ResultSet rs = ps.executeQuery();
			rs.close();
			ps.close();
			// A lookup by id is recorded under the entity's class name instead of a query string.
			session.get(com.nordano.siis.local.business.entity.Aa01.class, Long.valueOf(1));
		} finally {
			session.close();
		}
		JSONArray q = queries();
		// Four entries are expected, in call order: HQL, SQL, JDBC, then the get.
		assertEquals(4, q.size());
		assertEquals("from Aa01 where aaa001 = :k", q.getJSONObject(0).getString("querySQL"));
		assertEquals("select aaa005 from aa01 where aaa001 = ?", q.getJSONObject(1).getString("querySQL"));
		assertEquals("select count(*) from aa01", q.getJSONObject(2).getString("querySQL"));
		assertEquals("com.nordano.siis.local.business.entity.Aa01", q.getJSONObject(3).getString("querySQL"));
		assertTrue(q.getJSONObject(0).getLong("queryTotalTime") >= 0);
	}

	/** 诊断未打开时会话仍被包装，但不记录（也不需要诊断数据） */
	@Test
	public void closedDiagnosisRecordsNothing() throws Exception {
		Session session = new WrapSessionFactoryImpl(HBUtil.getSessionFactory()).openSession();
		try {
			assertEquals(1, session.createQuery("from Aa01 where aaa001 = 'AREA_ID'").list().size());
		} finally {
			session.close();
		}
		// With diagnosis never opened, getFxData stays null after the query.
		assertEquals(null, DiagnoseHelper.getFxData());
	}
}
