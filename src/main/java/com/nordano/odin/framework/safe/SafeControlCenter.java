package com.nordano.odin.framework.safe;

import com.nordano.odin.framework.safe.util.SafeConst;
import com.nordano.odin.framework.safe.validate.AppserverValidate;
import com.nordano.odin.framework.safe.validate.CPUSValidate;
import com.nordano.odin.framework.safe.validate.DatabaseTableValidate;
import com.nordano.odin.framework.safe.validate.ExpirationValidate;
import com.nordano.odin.framework.safe.validate.IValidate;
import com.nordano.odin.framework.safe.validate.IpValidate;
import com.nordano.odin.framework.safe.validate.MacValidate;
import com.nordano.odin.framework.safe.validate.OpsystemValidate;
import com.nordano.odin.framework.safe.validate.ResourcesValidate;
import com.nordano.odin.framework.safe.validate.SessionsValidate;
import com.nordano.odin.framework.safe.validate.SignatureValidate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * 安全控制中心：按校验类型调用校验器，以当前环境的值对照许可证校验。
 * 校验失败时记录错误并启动失败处理：此后每个应答之前都延时（doDelay）。
 */
public class SafeControlCenter {
	private static Logger log = Logger.getLogger(SafeControlCenter.class);

	/** 校验失败后每个应答前的延时（毫秒） */
	private static final long FAIL_DELAY = 1000;

	private static SafeControlCenter instance = new SafeControlCenter();
	private static ServletContext servletContext;

	private String cueProduct = SafeConst.PDT_INSIIS;
	private IValidateContExecute validateContExecute = new ValidateContExecute();
	private Map<String, IValidate> validates = new HashMap<String, IValidate>();
	private volatile boolean validateFailed = false;

	private SafeControlCenter() {
		validates.put(SafeConst.VT_SIGNATURE, new SignatureValidate());
		validates.put(SafeConst.VT_EXPIRATION, new ExpirationValidate());
		validates.put(SafeConst.VT_APPSERVER, new AppserverValidate());
		validates.put(SafeConst.VT_IP, new IpValidate());
		validates.put(SafeConst.VT_CPUS, new CPUSValidate());
		validates.put(SafeConst.VT_RESOURCES, new ResourcesValidate());
		validates.put(SafeConst.VT_DATABASE, new DatabaseTableValidate());
		validates.put(SafeConst.VT_OPSYSTEM, new OpsystemValidate());
		validates.put(SafeConst.VT_MAC, new MacValidate());
		validates.put(SafeConst.VT_SESSIONS, new SessionsValidate());
	}

	public static SafeControlCenter getInstance() {
		return instance;
	}

	public static SafeControlCenter getInstance(String product) {
		instance.setCueProduct(product);
		return instance;
	}

	public static ServletContext getServletContext() {
		return servletContext;
	}

	public static void setServletContext(ServletContext context) {
		servletContext = context;
	}

	public void setCueProduct(String product) {
		this.cueProduct = product;
	}

	public String getCueProduct() {
		return cueProduct;
	}

	public IValidateContExecute getIValidateContExecute() {
		return validateContExecute;
	}

	public IValidate getIValidate(String validateType) {
		return validates.get(validateType);
	}

	/**
	 * 对组件做一项校验，失败时记录错误并启动失败处理
	 * @return 是否通过
	 */
	public boolean safeValidate(String validateType, String componentName) {
		try {
			if (getIValidate(validateType).validate(currentValue(validateType), componentName)) {
				return true;
			}
			error(new SysSafeException("组件" + componentName + "的" + validateType + "校验未通过！"
					+ validateType + " validate fail for " + componentName + "!"));
		} catch (SysSafeException e) {
			error(e);
		}
		doValidateFail();
		return false;
	}

	/** 校验类型对应的当前环境的值 */
	private Object currentValue(String validateType) throws SysSafeException {
		if (SafeConst.VT_EXPIRATION.equals(validateType)) {
			return new Date();
		} else if (SafeConst.VT_IP.equals(validateType)) {
			return validateContExecute.getIp();
		} else if (SafeConst.VT_MAC.equals(validateType)) {
			return validateContExecute.getMac();
		} else if (SafeConst.VT_OPSYSTEM.equals(validateType)) {
			return validateContExecute.getOpSystem();
		} else if (SafeConst.VT_APPSERVER.equals(validateType)) {
			return validateContExecute.getAppserver();
		} else if (SafeConst.VT_CPUS.equals(validateType)) {
			return validateContExecute.getCPUS();
		} else if (SafeConst.VT_SESSIONS.equals(validateType)) {
			return validateContExecute.getSessCount();
		}
		return null;
	}

	/**
	 * 记录校验错误
	 */
	public void error(SysSafeException e) {
		log.error("[" + cueProduct + "]安全校验失败：" + e.toString());
	}

	/**
	 * 校验失败的处理：此后每个应答之前都延时
	 */
	public void doValidateFail() {
		validateFailed = true;
	}

	public boolean isValidateFailed() {
		return validateFailed;
	}

	/**
	 * 应答之前调用：校验失败过则延时
	 */
	public void doDelay() {
		if (validateFailed) {
			try {
				Thread.sleep(FAIL_DELAY);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
