package com.nordano.odin.framework.comm;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.comm.entity.SmtSqlinfo;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.security.DESUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.SysUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Generic and paged queries (through SqlSafeFilter), their commform copies, code lookups
 * and SQLManager, in the web application started from its real web.xml and struts-config.xml.
 */
public class QueryJobsTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		TestWebApp.configure(context);
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** GETs path + the given name/value pairs (URL-encoded) and returns the answer. */
	static String get(String path, int expectedStatus, String... params) throws Exception {
		StringBuilder url = new StringBuilder(base).append(path);
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		assertEquals(expectedStatus, conn.getResponseCode());
		InputStream in = expectedStatus < 400 ? conn.getInputStream() : conn.getErrorStream();
		byte[] out = in == null ? new byte[0] : IO.readBytes(in);
		return new String(out, "GBK").trim();
	}

	static JSONObject json(String path, String... params) throws Exception {
		return JSONObject.fromObject(get(path, 200, params));
	}

	@Test
	public void commQueryRunsHqlAndEncryptedSql() throws Exception {
		JSONObject data = json("/common/commQueryAction.do?method=query", "sqlType", "HQL", "querySQL",
				"from VAa10 a where a.id.aaa100='AAE140'").getJSONObject("data");
		assertEquals(5, data.getInt("totalCount"));

		// SqlSafeFilter decrypts the @_..._@ part with the default seed before the action runs
		String secret = new DESUtil().encryptData("'AAC004' order by aaa102 desc");
		JSONObject sql = json("/common/commQueryAction.do?method=query", "sqlType", "SQL", "querySQL",
				"select aaa102, aaa103 from v_aa10 where aaa100=@_" + secret + "_@").getJSONObject("data");
		assertEquals(2, sql.getInt("totalCount"));
		assertEquals("女", sql.getJSONArray("data").getJSONObject(0).getString("aaa103"));

		// no sqlType: the action answers an empty result instead of running the SQL
		JSONObject none = json("/common/commQueryAction.do?method=query", "querySQL", "select 1 from dual");
		assertEquals("0", none.getString("messageCode"));
		assertEquals(0, none.getJSONObject("data").getInt("totalCount"));
	}

	@Test
	public void pageQueryPagesSortsAndFiltersAnIdTemplate() throws Exception {
		String template = "ID=codeList@type=AAE140";
		JSONObject page = json("/common/pageQueryAction.do?method=query", "sqlType", "SQL", "querySQL", template,
				"start", "1", "limit", "2", "sortStr", "order by aaa102 desc");
		assertEquals(5, page.getInt("totalCount"));
		JSONArray rows = page.getJSONArray("data");
		assertEquals(2, rows.size());
		assertEquals("410", rows.getJSONObject(0).getString("aaa102"));
		assertEquals("310", rows.getJSONObject(1).getString("aaa102"));

		JSONObject filtered = json("/common/pageQueryAction.do?method=query", "sqlType", "SQL", "querySQL",
				template, "filterStr", " and aaa102 > '300'");
		assertEquals(3, filtered.getInt("totalCount"));

		// a template value with a quote stays inside its literal
		JSONObject quoted = json("/common/pageQueryAction.do?method=query", "sqlType", "SQL", "querySQL",
				"ID=sysParam@name=IT'S");
		assertEquals(0, quoted.getInt("totalCount"));

		// "order" in a column name, with no order clause
		JSONObject ordered = json("/common/pageQueryAction.do?method=query", "sqlType", "SQL", "querySQL",
				"select aaa102 orderno from v_aa10 where aaa100='AAE140'");
		assertEquals(5, ordered.getInt("totalCount"));

		// an unknown query type gives an empty page
		JSONObject other = json("/common/pageQueryAction.do?method=query", "sqlType", "XML", "querySQL", template);
		assertEquals(0, other.getInt("totalCount"));
	}

	@Test
	public void commformCopiesRunAtTheirUrls() throws Exception {
		JSONObject page = json("/common/commfromPageQueryAction.do?method=query", "sqlType", "HQL", "querySQL",
				"from VAa10 a where a.id.aaa100='AAB301'", "start", "0", "limit", "2");
		assertEquals(3, page.getInt("totalCount"));
		assertEquals(2, page.getJSONArray("data").size());

		JSONObject sql = json("/common/commfromCommQueryAction.do?method=query", "sqlType", "SQL", "querySQL",
				"ID=codeList@type=AAC004").getJSONObject("data");
		assertEquals(2, sql.getInt("totalCount"));

		// an unknown query type: the commform page query answers an empty page too
		JSONObject other = json("/common/commfromPageQueryAction.do?method=query", "sqlType", "XML", "querySQL",
				"from VAa10");
		assertEquals(0, other.getInt("totalCount"));
	}

	@Test
	public void commformPageQueryAnswersOdinErrorForBadSql() throws Exception {
		// the answer is written and closed before the action rethrows, so the client sees it with status 200
		String answer = get("/common/commfromPageQueryAction.do?method=query", 200, "sqlType", "SQL", "querySQL",
				"select nosuchcolumn from v_aa10");
		assertTrue(answer, answer.startsWith("odin.error(\"分页查询失败"));
	}

	@Test
	public void sysCodeActionLooksUpCodes() throws Exception {
		JSONObject byParent = json("/common/sysCodeAction.do?method=querySelectCodeValues", "aaa100", "aab301",
				"aaa105", "510000", "allAsItem", "true");
		JSONArray codes = byParent.getJSONArray("data");
		assertEquals(3, codes.size());
		assertEquals("all", codes.getJSONObject(0).getJSONObject("id").getString("aaa102"));
		assertEquals("510100", codes.getJSONObject(1).getJSONObject("id").getString("aaa102"));

		// aaa105 sent as the text "null" counts as no parent: all three areas
		JSONObject nullParent = json("/common/sysCodeAction.do?method=querySelectCodeValues", "aaa100", "AAB301",
				"aaa105", "null");
		assertEquals(3, nullParent.getJSONArray("data").size());

		JSONObject page = json("/common/sysCodeAction.do?method=querySelectCodeValuesByPage", "aaa100", "AAE140",
				"query", "医疗", "start", "0", "limit", "2");
		assertEquals(1, page.getInt("totalCount"));
		assertEquals("310", page.getJSONArray("data").getJSONObject(0).getString("key"));

		JSONObject batch = json("/common/sysCodeAction.do?method=querySelectCodeValuesBatch", "codeInfo",
				"[{id:'sex',aaa100:'AAC004',aaa105:'',filter:''},"
						+ "{id:'city',aaa100:'AAB301',aaa105:'510000',filter:\"a.id.aaa102='510300'\"}]");
		JSONObject map = batch.getJSONObject("data");
		assertEquals(2, map.getJSONArray("sex").size());
		assertEquals("zg", map.getJSONArray("city").getJSONObject(0).getString("eaa101"));
	}

	@Test
	public void sqlManagerKeepsTheLatestGridQueryPerUserAndFunction() throws Exception {
		CurrentUser user = new CurrentUser();
		user.setLoginname("admin");
		user.getUserOtherInfo().put("sessionid", "S1");
		SysUtil.setCacheCurrentUser(user);
		SysfunctionManager.setCurrentRequestFunctionCache("/pages/taglib/odin.jsp");
		try {
			PageModel pm = new PageModel();
			pm.setCueEventName("personGrid.dogridquery");
			SQLManager.saveQueryInfo("select * from aa01", "SQL", 0, 20, pm);
			SQLManager.saveQueryInfo("select * from aa01 order by aaa001", "SQL", 20, 20, pm);
			SmtSqlinfo info = SQLManager.getGridQuerySqlInfo("personGrid", "FT01");
			assertEquals("select * from aa01 order by aaa001", info.getQuerysql());
			assertEquals(Long.valueOf(20), info.getStartindex());
			assertEquals(1, HBUtil.getHBSession().createQuery("from SmtSqlinfo s where s.gridid='personGrid'")
					.list().size());
			HBUtil.closeHBSession();

			// an event without an element name has no grid: nothing is saved
			pm.setCueEventName("doInit");
			SQLManager.saveQueryInfo("select 1 from dual", "SQL", 0, 20, pm);
			HBUtil.closeHBSession();
			assertNull(SQLManager.getGridQuerySqlInfo("", "FT01"));
		} finally {
			HBUtil.closeHBSession();
			SysUtil.setCacheCurrentUser(null);
			SysfunctionManager.setCurrentRequestFunctionCache(null);
		}
	}

	@Test
	public void sortAndFilterRewriteFollowsTheMarkers() throws Exception {
		HashMap<String, String> sort = new HashMap<String, String>();
		sort.put("sortStr", "order by b");
		assertEquals("select a from t order by b",
				SQLManager.getNewQuerySqlByOrdOrFilterStr("select a from t /*ord*/", null, sort));
		assertEquals("select * from (select a from t) order by b",
				SQLManager.getNewQuerySqlByOrdOrFilterStr("select a from t", null, sort));

		HashMap<String, String> filter = new HashMap<String, String>();
		filter.put("filterStr", "where a>1");
		// the filter drops the marked default order before it goes in
		assertEquals("select a from t where a>1 ",
				SQLManager.getNewQuerySqlByOrdOrFilterStr("select a from t /*flt*/ /*ord-start*/order by a/*ord-end*/",
						null, filter));
	}
}
