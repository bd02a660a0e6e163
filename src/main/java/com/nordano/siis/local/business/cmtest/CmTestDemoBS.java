/*
 * Test form handler over the cmtest table and a fee-summary query, working through the div_1 and
 * div_2 data islands. doAudit inserts the div_1 row under the next free id. queryForm and
 * dogridquery load cmtest rows into grids. clickForm dispatches on the clicked value to start or
 * monitor job pjob3s, or to run a date-filtered fee summary into div_2. Helpers list local IP
 * addresses and test whether a string consists only of Chinese characters.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.radow.bean.SQLInfo;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.commform.DateUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

public class CmTestDemoBS extends SsBusinessBSSupport {

	HList hlCache;

	public CmTestDemoBS() {

	}

	/**
	 * Collects the host address of every address on every network interface into a list returned
	 * as Object. Any exception is rethrown as SysSafeException with a fixed message and no cause.
	 */
	public Object getIp() throws SysSafeException {
		ArrayList<String> ipAddressList = new ArrayList<String>();
		try {
			String ip = InetAddress.getLocalHost().getHostAddress();
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress = inetAddresses.nextElement();
					ipAddressList.add(inetAddress.getHostAddress());
				}
			}
			return ipAddressList;
		} catch (Exception e) {
			throw new SysSafeException("获取IP异常");
		}
	}

	public static void main(String[] args) throws SysSafeException {
		// The assert throws AssertionError only when assertions are enabled with -ea; otherwise
		// "aaa" is printed.
		assert 1 == 0;
		System.out.print("aaa");
	}

	/**
	 * Returns true only if every char is U+E863 or in U+4E00–U+9FA5, so "中a" fails at 'a' and an
	 * empty string returns true. Checking one char at a time splits surrogate pairs, so
	 * supplementary characters return false, and null throws NullPointerException.
	 */
	public boolean checkChinese(String content) {
		for (int i = 0; i < content.length(); i++) {
			if (content.substring(i, i + 1).equals("\ue863") || content.substring(i, i + 1).matches("[\u4e00-\u9fa5]+")) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void doCheck() throws AppException {
		this.commParams.getCurrentOriginalValue().toString();
		this.div_1.getString("print2");
		// div_2's last query is looked up in the session under "<functionid>@div_2". When present,
		// it is rebuilt with the order and filter settings from the current request.
		String sysFunctionId = SysfunctionManager.getCurrentSysfunction().getFunctionid();
		SQLInfo sql = (SQLInfo) pm.request.getSession().getAttribute(sysFunctionId + "@" + "div_2");
		String newSql = "";
		if (sql != null) {
			newSql = SQLManager.getNewQuerySqlByOrdOrFilterStr(sql.getSql(), sql.getSqlType(),
					this.pm.getRequestParamer());
		}
	}

	@Override
	public void doSave() throws AppException {
		this.div_1.getString("print222");
		this.div_1.getString("aaa");
		// Logs the save under a fixed numeric argument instead of null.
		BusinessLog.save(this.form, null, 6732011532L);
	}

	@Override
	public void doAudit() throws AppException {
		String currentOpseno = form.getDiv("commParams").getString("currentOpseno");
		this.div_1.set("name", "9999");
		form.confirm("是否测试");
		String name = this.div_1.getString("name");
		this.div_1.set("name", "8877665");
		this.div_1.getString("print2");
		System.out.println(name);
		// nvl turns an empty table's max into 0, so the first id is 1. If the max id is 41, the
		// new row gets 42.
		hl.setSql("select nvl(max(t.id),0) id from cmtest t");
		hl.retrieve();
		int id = hl.getInt("id")+1;
		// Mode "I" inserts div_1 as a new CMTEST row using the id computed above.
		this.div_1.save("CMTEST", "id="+id+";name;description;money", "id","I");
	}

	@Override
	public void queryForm() throws AppException {
		// The rows are sorted in the inner query and rownum is applied afterwards, so the 69,999
		// rows with the highest ids are kept.
		div_2.retrieve("select moneyee from (select money moneyee   from cmtest a order by id desc) where rownum<70000");

	}

	@Override
	public void initForm() throws AppException {

		// The returned function is discarded.
		SysfunctionManager.getCurrentSysfunction();
	}

	//查询方法
	public void dogridquery(PageModel pg, int start, int limit) throws AppException, RadowException {
		//获取当前表格或者数据岛的ID
		String evtId = commParams.getCurrentColumn();
		System.out.println("表格ID：" + evtId);
		// Pages newest rows first.
		String sql = "select * from cmtest order by id desc ";
		pg.pageQuery(sql, "SQL", start, limit);
	}

	@Override
	public void doAfterAudit() throws AppException {
	}

	@Override
	public void printForm() throws AppException {

	}

	@Override
	public void clickForm() throws AppException {
		if (ObjectUtil.equals(this.commParams.getCurrentValue(), "jies")) {
			// Starts job pjob3s in the browser with two comma-separated arguments.
			this.form.setOpPage("odin.startPJob('pjob3s',\"jin123,admin\")");
		}
		Integer currRefno = this.commParams.getCurrentRow();
		// Runs for every click, inserting an empty row into div_2 at the clicked row index. A null
		// current row throws NullPointerException.
		div_2.add(new HList(), currRefno.intValue());
		if (ObjectUtil.equals(this.commParams.getCurrentValue(), "jiank")) {
			this.form.setOpPage("odin.monitorPJob('pjob3s')");
		}
		if (ObjectUtil.equals(this.commParams.getCurrentValue(), "chaxun")) {
			// Clears the grid and hides its view element before the new query fills it.
			div_2.reset();
			this.div_2.setOpPage("document.getElementById('forView_div_2').style.display=\"none\"");
			Date begin = this.div_1.getDate("begin");
			Date end = this.div_1.getDate("end");
			Long beginStr = null;
			Long endStr = null;
			newSb();
			// Each nullable fee column is wrapped in decode(...,null,0.0,...) so one null does not
			// null the sum. gsbf equals bfhj minus ylbf, and in subquery d ylbf is the 414071
			// amount less the sum of aae018. The (+) outer joins keep b rows that have no matching
			// d, e, f or h row.
			sb.append("select c.aab004,a.aac003,b.ala040,to_char(h.aae036,'yyyy-MM-dd') aae002, (decode(e.ycxscbzf,null,0.0,e.ycxscbzf)+decode(e.ycxgwbzj,null,0.0,e.ycxgwbzj)+ "
					+ "decode(e.gyqsfxj,null,0.0,e.gyqsfxj)+decode(e.swszf,null,0.0,e.swszf)+ "
					+ "decode(d.kfqbxf,null,0.0,d.kfqbxf)+decode(d.zyhsf,null,0.0,d.zyhsf)+ "
					+ "decode(e.ldjdf,null,0.0,e.ldjdf)+decode(d.ylbf,null,0.0,d.ylbf)+decode(f.elc072,null,0.0,f.elc072)) bfhj, decode(d.ylsbfy,null,0.0,d.ylsbfy) ylsbfy,decode(d.ykhj,null,0.0,d.ykhj) ykhj,"
					+ " decode(d.ylbf,null,0.0,d.ylbf) ylbf,decode(e.ycxscbzf,null,0.0,e.ycxscbzf) ycxscbzf,0 gwszbzj, decode(e.ycxgwbzj,null,0.0,e.ycxgwbzj) ycxgwbzj,"
					+ "decode(e.gyqsfxj,null,0.0,e.gyqsfxj) gyqsfxj, decode(e.swszf,null,0.0,e.swszf) swszf,decode(e.ldjdf,null,0.0,e.ldjdf) ldjdf, decode(d.kfqbxf,null,0.0,d.kfqbxf) kfqbxf,"
					+ " (decode(e.ycxscbzf,null,0.0,e.ycxscbzf)+decode(e.ycxgwbzj,null,0.0,e.ycxgwbzj)+ decode(e.gyqsfxj,null,0.0,e.gyqsfxj)+decode(e.swszf,null,0.0,e.swszf)+ "
					+ "decode(d.kfqbxf,null,0.0,d.kfqbxf)+decode(d.zyhsf,null,0.0,d.zyhsf)+ decode(e.ldjdf,null,0.0,e.ldjdf)+decode(f.elc072,null,0.0,f.elc072)) gsbf,"
					+ " decode(d.zyhsf,null,0.0,d.zyhsf) zyhsf,decode(f.elc072,null,0.0,f.elc072) ylycxbz "
					+ " from ac01 a,lc31 b,ab01 c,"
					+ " (select a.aaz127,a.elc007,nvl(max(decode(b.aaa036,'414071',b.aae017,0.0)),0.0) ylsbfy,"
					+ " nvl(sum(nvl(b.aae018,0.0)),0.0) ykhj,(nvl(max(decode(b.aaa036,'414071',b.aae017,0.0)),0.0)-nvl(sum(nvl(b.aae018,0.0)),0.0)) ylbf,"
					+ " nvl(max(decode(b.aaa036,'414070',b.aae019,0.0)),0.0) kfqbxf,nvl(max(decode(b.aaa036,'414073',b.aae019,0.0)),0.0) zyhsf "
					+ " from lc12 a,lc13 b where a.aaz308=b.aaz308 and a.elc007>0 group by a.aaz127,a.elc007) d,"
					+ " (select c.aaz127,c.eac046,nvl(max(decode(b.aaa036,'414010',b.aae019,0.0)),0.0) ycxscbzf,"
					+ " nvl(max(decode(b.aaa036,'414011',b.aae019,0.0)),0.0) ycxgwbzj,nvl(max(decode(b.aaa036,'414005',b.aae019,0.0)),0.0) swszf,"
					+ " nvl(max(decode(b.aaa036,'414090',b.aae019,0.0)),0.0) ldjdf,nvl(max(decode(b.aaa036,'411702',b.aae019,0.0)),0.0) gyqsfxj "
					+ " from acd1 a,acd2 b,lc04 c "
					+ " where a.aaz308=b.aaz308 and a.eae003 in ('41') and c.eac046>0 and a.aaz308=c.aaz308  "
					+ " group by c.aaz127,c.eac046) e,lca4 f,"
					+ " (select a.aae036,b.aaz127 from sbds_userlog a,lc04 b where functionid='2c94e522416776490141682a96d90003' "
					+ " and a.opseno=b.aaz002 group by b.aaz127,a.aae036) h "
					+ " where a.aac001=b.aac001 and b.aaz001=c.aaz001 and b.aaz127=d.aaz127(+)"
					+ " and b.aaz127=e.aaz127(+) " + " and b.aaz127=f.aaz127(+) and b.aaz127=h.aaz127(+) ");
			if (begin != null) {
				// A date becomes an eight-digit number year*10000+month*100+day, so numeric
				// comparison follows calendar order.
				beginStr = Long.valueOf(DateUtil.toString(begin, "yyyyMMdd"));
				sb.append(" and to_number(to_char(h.aae036,'yyyyMMdd'))>=:begin");
			}
			if (end != null) {
				endStr = Long.valueOf(DateUtil.toString(end, "yyyyMMdd"));
				sb.append(" and to_number(to_char(h.aae036,'yyyyMMdd'))<=:end");
			}
			// ORDER BY is appended only after any date conditions so they stay inside the WHERE
			// clause.
			sb.append(" order by h.aae036 desc,c.aab004 ");
			// Each parameter is bound only when its clause was appended, so the bindings match the
			// placeholders in the SQL.
			if (begin != null) {
				this.div_2.setSqlParam("begin", beginStr);
			}
			if (end != null) {
				this.div_2.setSqlParam("end", endStr);
			}
			div_2.setSql(sb.toString());
			div_2.retrieve();
		}
	}

	@Override
	public void rowClickForm() throws AppException 
	{
		Integer currRefno = this.commParams.getCurrentRow();
		// Scrolls div_2 to the row that was clicked.
		this.div_2.setScrollToRow(currRefno);
	}

	@Override
	public void rowDbClickForm() throws AppException 
	{
		String s = "";
	}
}
