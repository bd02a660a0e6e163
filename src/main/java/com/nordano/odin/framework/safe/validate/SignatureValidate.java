/*
 * Verifies the signature stored in the license for componentName against a digest of the license
 * object itself. The SWAY entry in the global config picks the digest: absent means HashCodeUtil's
 * object hash, present means a lowercased SHA1 digest of license.toString() encoded as GBK.
 * Signature.verify decides the result; failure throws SysSafeException, and no license returns
 * false.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.Signature;
import com.nordano.odin.framework.security.SHA1;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * 功能：签名校验器
 */
public class SignatureValidate implements IValidate {

	private static Logger log = Logger.getLogger(SignatureValidate.class);
	
	public boolean validate(Object obj, String componentName) throws SysSafeException {
		
		boolean isValidate = false;

		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);

		if(null != license){
			// Any non-null SWAY value selects SHA1; the value itself is never compared.
			String sway = (String)GlobalNames.sysConfig.get("SWAY") ;
			
			String licenseSign = license.getSignature() ;
			
			//对license对象进行摘要
			String curSign = null;
			if(sway==null){
				//默认采用HASHCODE
				curSign = HashCodeUtil.getObjectHashCode(license) ;
			}else{
				//采用SHA1算法
				try {
					curSign = new SHA1().getDigestOfString(license.toString().getBytes("GBK"));
				} catch (UnsupportedEncodingException e) {
					throw new SysSafeException("字符集错误");
				}
				curSign = curSign.toLowerCase();
			}
			log.info(curSign);
			isValidate = Signature.verify(curSign, licenseSign);
			
			if(!isValidate){
				throw new SysSafeException("系统核心配置文件错误，其签名无效！" +
						"Core config file sign error,validate fail！");
			}else{
				// On success the signature read earlier is set back on the license unchanged.
				license.setSignature(licenseSign) ;
			}
		}
		return isValidate;
	}
}
