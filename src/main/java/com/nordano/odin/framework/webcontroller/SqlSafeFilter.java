/*
 * Rewrites the querySQL request parameter before the rest of the chain runs and stores the result
 * as a request attribute of the same name. Text between a prefix and a suffix is decrypted with a
 * DES helper built from the securitySeed init parameter. The default markers are "@_" and "_@",
 * and a UD_SQLSAFETY entry of the form "prefix,suffix" overrides them. A value starting with "ID="
 * is instead resolved through SQLManager. An AppException from any step is logged, and the chain
 * is then not continued.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.SQLManager;
import com.nordano.odin.framework.security.DESUtil;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 解密sql语句
 * @version 1.0
 */
public class SqlSafeFilter implements Filter {

	public static Logger log = Logger.getLogger(SqlSafeFilter.class);
	
	/**
	 * Static and created only by the first init call, so every instance of the filter uses the
	 * seed of whichever instance initialised first.
	 */
	public static DESUtil desutil = null;

	// 默认参数设置
	public static final String SECURITY_SEED = "securitySeed";
	protected String securitySeed = "CHANGEME";
	

	public SqlSafeFilter() {
	}

	/**
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		// A missing or blank parameter keeps the default seed.
		String securitySeedTemp = filterConfig.getInitParameter(SECURITY_SEED);
		if (securitySeedTemp != null && !securitySeedTemp.trim().equals("")) {
			this.securitySeed = securitySeedTemp;
		}
		if (desutil == null) {
			desutil = new DESUtil(this.securitySeed);
		}
	}

	/**
	 * 
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		this.securitySeed = null;

	}

	/** 
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		try {
			HttpServletRequest req = (HttpServletRequest) request;            
			String data = req.getParameter("querySQL");
           
			 String sqlsafety =GlobalNames.udSysConfig.get("UD_SQLSAFETY");
			 String sqlDecryptPrefix="@_";
			 String sqlDecryptPostfix="_@";
			if(sqlsafety!=null&&!sqlsafety.equals("")){
			 // The setting must contain a comma, or index 1 does not exist; for example "[[,]]"
			 // yields prefix "[[" and suffix "]]".
			 sqlDecryptPrefix= sqlsafety.split(",")[0];
			 sqlDecryptPostfix =sqlsafety.split(",")[1];
			}
			if (data != null && data.indexOf(sqlDecryptPrefix) >= 0) {
				// 逐段解密被前后缀包围的密文
				while(data.indexOf(sqlDecryptPrefix) >=0 && data.indexOf(sqlDecryptPostfix) > 0){
					String encryptedData = data.substring(data.indexOf(sqlDecryptPrefix)+sqlDecryptPrefix.length(), data.indexOf(sqlDecryptPostfix));
					// Turns each literal backslash-n pair in the ciphertext into a real newline
					// before decryption.
					encryptedData=encryptedData.replaceAll("\\\\n", "\n");
					String realData = desutil.decryptData(encryptedData);
					data = data.substring(0, data.indexOf(sqlDecryptPrefix)) + realData + data.substring(data.indexOf(sqlDecryptPostfix)+sqlDecryptPostfix.length());
				}
				req.setAttribute("querySQL", data);
			} else if (data != null && data.startsWith("ID=")) {
				// Reached only when querySQL has no prefix marker and starts with "ID="; the whole
				// value, including "ID=", is handed to getSQLInfo.
				SQLManager manager = new SQLManager();
				data = manager.getSQLInfo(data);
				req.setAttribute("querySQL", data);
			}
			// Reached only when nothing above threw AppException.
			chain.doFilter(request, response);
		} catch (AppException e) {
			log.error( e.getDetailMessage());
		}

	}

}
