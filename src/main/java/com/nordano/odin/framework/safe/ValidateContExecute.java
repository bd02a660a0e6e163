/*
 * Gathers host facts for validation checks: CPU count, every interface address, OS name and
 * version, servlet server info, MAC strings parsed from system command output, and the row count
 * of the logon history table. Each getter logs its result before returning it. The session count
 * is held in a static field, so all instances share one value.
 */
package com.nordano.odin.framework.safe;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class ValidateContExecute implements IValidateContExecute {
	/**
	 * Starts at zero and changes only through setSessCount, whichever instance calls it.
	 */
	private static int sessCount = 0;
	private static Logger logger = Logger.getLogger(ValidateContExecute.class);

	@Override
	public Integer getCPUS() {
		Integer result = new Integer(Runtime.getRuntime().availableProcessors());
		logger.info(result);
		return result;
	}

	@Override
	public Object getIp() throws SysSafeException {
		List ips = new ArrayList();
		try {
			Enumeration interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) interfaces
						.nextElement();
				Enumeration addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress ia = (InetAddress) addresses
							.nextElement();
					// Every address of every interface is collected, including loopback and IPv6
					// entries.
					ips.add(ia.getHostAddress());
				}
			}
		} catch (SocketException e) {
			throw new SysSafeException("获取IP异常");
		}
		logger.info(ips);
		return ips;
	}

	@Override
	public Object getOpSystem() {
		String osn = System.getProperty("os.name");
		String osv = System.getProperty("os.version");
		String result = new StringBuilder().append(osn).append(" ")
				.append(osv).toString();
		logger.info(result);
		return result;
	}

	@Override
	public Object getAppserver() {
		String si = null;
		// Server info needs SafeControlCenter to hold a context; without one this returns null.
		ServletContext sc = SafeControlCenter.getServletContext();
		if (sc != null) {
			si = sc.getServerInfo();
		}
		logger.info(si);
		return si;
	}

	@Override
	public Object getMac() {
		List macs = new ArrayList();
		String os = System.getProperty("os.name");

		String str = null;

		Object m = null;
		Object n = null;

		int k = -1;
		try {
			// The command depends on the OS name: Windows output is scanned for the English or
			// Chinese address label, other systems for the hwaddr token.
			if (os.toLowerCase().indexOf("windows") >= 0) {
				Process p = Runtime.getRuntime().exec("ipconfig /all");

				BufferedReader br = new BufferedReader(new InputStreamReader(
						p.getInputStream()));

				while ((str = br.readLine()) != null) {
					k = str.toLowerCase().indexOf("physical address");
					if (k == -1) {
						k = str.toLowerCase().indexOf("物理地址");
					}
					if (k >= 0) {
						// Keeps the text after the first colon, so "Physical Address. . . : AA-BB"
						// gives "AA-BB". A labelled line with no colon adds nothing.
						k = str.indexOf(":");
						if (k >= 0)
							macs.add(str.substring(k + 1).trim());
					}

				}

			} else {
				Process p = Runtime.getRuntime().exec("ifconfig");
				BufferedReader br = new BufferedReader(new InputStreamReader(
						p.getInputStream()));
				while ((str = br.readLine()) != null) {
					// Skips "hwaddr" plus one separator character, so "HWaddr aa:bb" yields
					// "aa:bb". Lines without the token add nothing.
					k = str.toLowerCase().indexOf("hwaddr");

					if (k >= 0)
						macs.add(str.substring(k + "hwaddr".length() + 1)
								.trim());
				}
			}

		} catch (IOException e) {
			// When the command fails, the list is returned empty or only partly filled, with no
			// exception raised.
			System.out.println("未能正常获取到MAC内容！");
		}
		logger.info(macs);
		return macs;
	}

	@Override
	public Integer getSessCount() {
		return new Integer(sessCount);
	}

	@Override
	public void setSessCount(int aSessCount) {
		sessCount = aSessCount;
	}

	@Override
	public Integer getLoginCount() throws SysSafeException {
		CommQueryBS dao = new CommQueryBS();
		int loginCount = 0;
		try {
			String sql = "select count(*) as incount from syslogonhistory ";
			List<Map<String, String>> list = (List<Map<String, String>>) dao
					.query(sql, "SQL", -1, 10).getData();
			// Reads the count from the first row's incount column, which holds a string that is
			// then parsed.
			Map<String, String> map = list.get(0);
			loginCount = Integer.parseInt(map.get("incount"));
		} catch (AppException e) {
			logger.info(e.getDetailMessage());
			logger.info(e.getMessage());
			// The AppException text is only logged and is not passed as the cause of the thrown
			// exception.
			throw new SysSafeException("进行登录总次数验证时获取登录次数发生了异常！");
		}
		return loginCount;
	}
}
