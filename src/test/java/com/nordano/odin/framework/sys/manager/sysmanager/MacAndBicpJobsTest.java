package com.nordano.odin.framework.sys.manager.sysmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.bicp.BicpService;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Binding, checking and deleting a user's MAC address (both MacManager copies;
 * the login's MacAuthExtend calls the commform one) and the menu/user sync with BICP, whose address
 * (BICP_PATH) is pointed at a loopback server here.
 */
public class MacAndBicpJobsTest {

	private static Object value(String sql) {
		try {
			return HBUtil.getHBSession().createSQLQuery(sql).uniqueResult();
		} finally {
			HBUtil.closeHBSession();
		}
	}

	@Test
	public void sysuserMacIsBoundOnFirstLoginAndCheckedAfter() throws Exception {
		Map<String, Boolean> first = com.nordano.odin.framework.comm.commform.MacManager.validateMacByUserName("admin",
				"00-11-22-33-44-55");
		HBUtil.closeHBSession();
		assertTrue(first.get("result") && first.get("isFirst"));
		assertEquals("00-11-22-33-44-55", value("select macaddr from sysuser where username='admin'"));

		Map<String, Boolean> same = com.nordano.odin.framework.comm.commform.MacManager.validateMacByUserName("admin",
				"00-11-22-33-44-55");
		Map<String, Boolean> other = com.nordano.odin.framework.comm.commform.MacManager.validateMacByUserName("admin",
				"66-77-88-99-AA-BB");
		Map<String, Boolean> nobody = com.nordano.odin.framework.comm.commform.MacManager.validateMacByUserName("nobody",
				"00-11-22-33-44-55");
		// a part of the bound address is another address
		Map<String, Boolean> part = com.nordano.odin.framework.comm.commform.MacManager.validateMacByUserName("admin",
				"00-11-22-33-44");
		HBUtil.closeHBSession();
		assertTrue(same.get("result") && !same.get("isFirst"));
		assertFalse(other.get("result"));
		assertFalse(part.get("result"));
		assertFalse(nobody.get("result"));
	}

	@Test
	public void smtUserMacIsBoundThenDeletedForTheCurrentUser() throws Exception {
		// the caller's transaction carries the update
		Map<String, Boolean> first = (Map<String, Boolean>) TransactionManager.trans(new ICommand() {
			public Object execute() throws AppException {
				try {
					return com.nordano.odin.framework.comm.MacManager.validateMacByUserName("admin", "10.0.0.7");
				} catch (Exception e) {
					throw new AppException(e.getMessage());
				}
			}
		});
		HBUtil.closeHBSession();
		assertTrue(first.get("result") && first.get("isFirst"));
		assertEquals("10.0.0.7", value("select macaddr from smt_user where loginname='admin'"));
		assertFalse(com.nordano.odin.framework.comm.MacManager.validateMacByUserName("admin", "10.0.0.8").get("result"));
		assertFalse(com.nordano.odin.framework.comm.MacManager.validateMacByUserName("admin", "10.0.0").get("result"));
		HBUtil.closeHBSession();

		UserVO vo = (UserVO) com.nordano.odin.framework.privilege.PrivilegeManager.getInstance().getIUserControl()
				.queryByName("admin", true).get(0);
		HBUtil.closeHBSession();
		CurrentUser user = new CurrentUser();
		user.setUserVO(vo);
		SysUtil.setCacheCurrentUser(user);
		try {
			Map<String, Boolean> deleted = (Map<String, Boolean>) TransactionManager.trans(new ICommand() {
				public Object execute() {
					return com.nordano.odin.framework.comm.MacManager.deleteMacByUserName("admin");
				}
			});
			HBUtil.closeHBSession();
			assertTrue(deleted.get("result"));
		} finally {
			SysUtil.setCacheCurrentUser(null);
		}
		assertNull(value("select macaddr from smt_user where loginname='admin'"));
	}

	@Test
	public void bicpMenuIsLoadedAndUserSyncErrorsAreReported() throws Exception {
		HttpServer bicp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final List<String> asked = new ArrayList<String>();
		bicp.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			String answer = exchange.getRequestURI().toString().contains("m=menu")
					? "{\"error\":\"1\",\"data\":[{\"functionid\":\"B01\",\"title\":\"bicp\",\"location\":\"/b.jsp\"}]}"
					: "{\"error\":\"0\",\"msg\":\"exists\"}";
			byte[] body = answer.getBytes("GBK");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		bicp.start();
		String saved = GlobalNames.sysConfig.get("BICP_PATH");
		GlobalNames.sysConfig.put("BICP_PATH", "http://127.0.0.1:" + bicp.getAddress().getPort());
		try {
			List funs = new ArrayList();
			assertEquals("", BicpService.loadOtherUserFunctions("admin", "T1", funs));
			assertEquals("B01", ((FunctionVO) funs.get(0)).getFunctionid());

			UserVO vo = new UserVO();
			vo.setId("U9");
			vo.setLoginname("u9");
			try {
				BicpService.userAdd(vo);
				fail();
			} catch (RadowException e) {
				assertEquals("BICP系统用户新增同步出错:exists", e.getMessage());
			}
			assertEquals("/odin/test?m=menu", asked.get(0));
			assertEquals("/odin?m=createuser", asked.get(1));
		} finally {
			if (saved == null) {
				GlobalNames.sysConfig.remove("BICP_PATH");
			} else {
				GlobalNames.sysConfig.put("BICP_PATH", saved);
			}
			bicp.stop(0);
		}
	}
}
