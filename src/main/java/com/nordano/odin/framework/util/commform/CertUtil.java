/*
 * Decides whether digital signing applies and checks signatures. isNeedSign is true only when the
 * server setting requires signing and the current user's rate equals SafeManager.RATE_DANWEI. Each
 * validate overload asks CertManager to verify a signature against a certificate and turns a
 * failure into an AppException; the one-argument form uses the current login's certificate id.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.commform.local.sys.SafeManager;
import com.nordano.odin.framework.sys.auth.cert.CertManager;

public class CertUtil {

	
	public static boolean isNeedSign(){
		//当系统需要签名并且用户为单位角色时，才需要进行签名数据校验和生成
		if(SysConst.getServerISNeedSign() && ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_DANWEI)){
			return true;
		}
		return false;
	}
	
	/**
	 * 根据证书id校验签名是否合法
	 * @param signtrue -- 签名
	 * @param certid -- 证书ID
	 * @throws AppException
	 */
	public static void validate(String signtrue, long certid) throws AppException{
		// CertManager.validate takes the certificate id first and the signature second, the
		// reverse of this method's parameter order.
		if (!CertManager.getInstance().validate(certid, signtrue)) {
			throw new AppException("数字签名校验失败！");
		}
	}
	
	/**
	 * 根据当前登录用户获得的证书ID校验签名是否合法
	 * @param signtrue -- 签名
	 * @throws AppException
	 */
	public static void validate(String signtrue) throws AppException{
		validate(signtrue, LoginManager.getCurrentCertid());
	}
	
	public static void main(String[] args) {
	}
}
