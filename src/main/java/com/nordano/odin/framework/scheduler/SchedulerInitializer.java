/*
 * Starts Quartz from the servlet container only on permitted hosts. init reads the job-start-ips
 * init parameter; when it is missing or blank, Quartz is initialized as usual. Otherwise the local
 * IP list from SafeControlCenter's validate component is searched, and super.init runs only when a
 * local address appears in the configured value.
 */
package com.nordano.odin.framework.scheduler;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.SysSafeException;

import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.quartz.ee.servlet.QuartzInitializerServlet;

/**
 * 定时任务初始化类
 * 
 *         重写quartz提供的QuartzInitializerServlet类，只在允许的IP上启动定时任务。
 */
public class SchedulerInitializer extends QuartzInitializerServlet {
	/**
	 * Quartz提供的QuartzInitializerServlet有序列化接口 因此这里也加上。
	 */
	private static final long serialVersionUID = 7245060028053786715L;

	/**
	 * 重写该方法，看本机的IP地址是否在允许的范围内。
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		String serverIps = config.getInitParameter("job-start-ips");
		// A SysSafeException from SafeControlCenter is printed and swallowed, so the servlet still
		// starts but Quartz stays uninitialized.
		try {
			if (serverIps == null || serverIps.trim().equals("")) {
				super.init(config);
			} else {
				System.out.println("定时任务启动IP配置为：" + serverIps);
				// 取得安全控制中心实例
				SafeControlCenter safeControlCenter = SafeControlCenter
						.getInstance();

				boolean rightServer = false;// 当前服务器是否在允许的IP区域内
				// 取得本地的所有ip
				List<String> listIps = (List<String>) safeControlCenter
						.getIValidateContExecute().getIp();
				// The configured value is searched for each local IP as a whole address. The first
				// hit allows startup.
				for (String ip : listIps) {
					// 如果本地IP在允许的ip集合内，则设置rightServer为true
					if (Pattern.compile("(?<![\\w.:])" + Pattern.quote(ip) + "(?![\\w.:])")
							.matcher(serverIps).find()) {
						rightServer = true;
						break;
					}
				}
				if (rightServer) {// 如果当前的服务器是允许的，那么就加载初始化定时任务
					super.init(config);
				} else {
					// On a host not listed, super.init is skipped and only a console message
					// records it.
					System.out.println("本机IP不在允许启动的范围内，定时任务未能启动。");
				}
			}
		} catch (SysSafeException e) {
			e.printStackTrace();
		}
	}
}
