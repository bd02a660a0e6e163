/*
 * Looks up Sysfunction records through the session from HBUtil, either by request location or by
 * id. A per-thread slot holds the current request's location, and the no-argument lookups read it,
 * so setCurrentRequestFunctionCache must run earlier on the same thread. Module lookups climb the
 * parent chain until they reach a record whose type is "0".
 */
package com.nordano.odin.framework.safe;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.entity.Sysfunction;
import com.lbs.leaf.util.LeafHttpUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class SysfunctionManager {

	static Logger logger = Logger.getLogger(SysfunctionManager.class);

	/**
	 * Holds one location per thread, and a value stays on that thread until another set call
	 * replaces it.
	 */
	private static final ThreadLocal currentFunction = new ThreadLocal();

	public static String getCurrentRequestFunctionCache() {
		return (String) currentFunction.get();
	}

	public static void setCurrentRequestFunctionCache(String function) {
		currentFunction.set(function);
	}

	public static Sysfunction getCurrentSysfunction() {
		// A null location here is still passed to the query, which then compares against null.
		String functionName = getCurrentRequestFunctionCache();
		return getSysfunction(functionName);
	}

	public static Sysfunction getCurrentSysfunction(HttpServletRequest request) {
		String functionName = LeafHttpUtil.calcReqFunction(request);
		return getSysfunction(functionName);
	}

	public static Sysfunction getSysfunction(String functionName) {
		HBSession hbm = HBUtil.getHBSession();

		List list = hbm.createQuery("from Sysfunction a where a.location=?")
				.setString(0, functionName).list();
		logger.info(new StringBuilder().append("request url:").append(
				functionName).append("----size:").append(list.size())
				.toString());
		// When several records share a location, the first row returned wins, and no match gives
		// null.
		if (list.size() > 0) {
			return (Sysfunction) list.get(0);
		}
		return null;
	}

	public static Sysfunction getModuleSysfunction(String fn) {
		if (fn == null)
			return null;
		HBSession hbm = HBUtil.getHBSession();
		String t = fn;
		Sysfunction sf;
		// Walks upward by id: for example, A (type "1", parent B) leads to B (type "0"), so B is
		// returned. An id with no record, or a null parent, ends the walk with null.
		while (t != null) {
			sf = (Sysfunction) hbm.get(Sysfunction.class, t);
			if (sf == null) {
				return null;
			}
			if (sf.getType().equals("0")) {
				return sf;
			}
			t = sf.getParent();
		}
		return null;
	}

	public static Sysfunction getModuleSysfunction(HttpServletRequest request) {
		Sysfunction sf1 = getCurrentSysfunction(request);
		if (sf1 == null)
			return null;
		if (sf1.getType().equals("0")) {
			return sf1;
		}
		// Passes the record's own id, so the walk reads that record again before moving to its
		// parent.
		return getModuleSysfunction(sf1.getFunctionid());
	}

	public static Sysfunction getModuleSysfunction() {
		Sysfunction sf1 = getCurrentSysfunction();
		if (sf1 == null)
			return null;
		if (sf1.getType().equals("0")) {
			return sf1;
		}
		return getModuleSysfunction(sf1.getFunctionid());
	}

	/** 返回publicflag为1的功能 */
	public static List getPublicSysfunction() {
		HBSession hbm = HBUtil.getHBSession();
		List sysFunctionList = hbm.createQuery(
				"from Sysfunction a where a.publicflag='1'").list();
		return sysFunctionList;
	}
}
