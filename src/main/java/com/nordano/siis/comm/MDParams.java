package com.nordano.siis.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.MDParam;
import com.nordano.odin.framework.sys.SysfunctionManager;

import java.util.ArrayList;

import net.sf.json.JSONArray;

/**
 * 当前功能模块参数：MDParam的各项加上经办环节proc。
 * 取自CommForm的"MDParams"数据岛（模块功能FunctionVO转成的一行HList）。
 */
public class MDParams extends MDParam {

	private String proc;

	/**
	 * 由模块功能数据岛（列名为FunctionVO的属性名）生成
	 */
	public MDParams(HList hl) throws AppException {
		setFunctionid(hl.getString("functionid"));
		setTitle(hl.getString("title"));
		setAuflag(hl.getString("auflag"));
		setRpflag(hl.getString("rpflag"));
		setUptype(hl.getString("uptype"));
		setPublicflag(hl.getString("publicflag"));
		setPrsource(hl.getString("prsource"));
		setRbflag(hl.getString("rbflag"));
		setParam1(hl.getString("param1"));
		setParam2(hl.getString("param2"));
		setLocation(hl.getString("location"));
		setLog(hl.getString("log"));
		setZyxx(hl.getString("zyxx"));
		setYwlx(hl.getString("ywlx"));
		setProc(hl.getString("proc"));
	}

	/**
	 * 当前请求所属模块的参数，找不到模块功能时返回null
	 */
	public static MDParams getCurrentMDParams() throws AppException {
		FunctionVO f = SysfunctionManager.getModuleSysfunction();
		if (f == null) {
			return null;
		}
		ArrayList funlist = new ArrayList();
		funlist.add(f);
		HList hl = new HList();
		hl.fromObject(JSONArray.fromObject(funlist));
		return new MDParams(hl);
	}

	/**
	 * 当前模块的经办环节是否在procs（逗号分隔，如"P0,P1"）之中
	 */
	public boolean inProc(String procs) {
		return proc != null && ("," + procs + ",").indexOf("," + proc + ",") >= 0;
	}

	public String getProc() {
		return proc;
	}

	public void setProc(String proc) {
		this.proc = proc;
	}
}
