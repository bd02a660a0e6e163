package com.nordano.odin.framework.sys.auth.cert;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtUser;
import com.nordano.odin.framework.sys.auth.AuthAbstract;
import com.nordano.odin.framework.sys.auth.AuthParamConfig;
import com.nordano.odin.framework.sys.auth.CABindingBS;
import com.nordano.odin.framework.sys.auth.cert.entity.Certdata;
import com.nordano.odin.framework.sys.auth.cert.entity.Usercertref;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * CA证书（USB key）登录认证：验证请求中的PKCS#7签名（pkcs7），签名者证书须与证书ID（caid）下登记的证书一致，
 * 再由用户证书绑定关系找到登录用户。验证通过后由getResUsername、getPasswd取得登录所需的用户名和密码。
 */
public class QifubaoAuthExtend extends AuthAbstract {

	/** 证书绑定的用户登录名 */
	private String resUsername;

	@Override
	public boolean validate(AuthParamConfig paramConfig) throws Exception {
		HttpServletRequest request = paramConfig.getRequest();
		String pkcs7 = (String) request.getAttribute("pkcs7");
		String caid = (String) request.getAttribute("caid");

		Certdata signer = new CABindingBS().convertPKSC7ToCertData(pkcs7);
		if (signer.getUsercertificate() == null) {
			throw new AppException("证书签名验证失败！");
		}
		HBSession sess = HBUtil.getHBSession();
		Certdata cert = (Certdata) sess.get(Certdata.class, Long.valueOf(caid));
		if (cert == null || !signer.getUsercertificate().equals(cert.getUsercertificate())) {
			throw new AppException("证书未登记或与登记的证书不符！");
		}
		List refs = sess.createQuery("from Usercertref ref where ref.certid=:cid and ref.status=:stu")
				.setLong("cid", cert.getCertid().longValue()).setString("stu", "1").list();
		if (refs.isEmpty()) {
			throw new AppException("证书未绑定用户！");
		}
		SmtUser user = (SmtUser) sess.get(SmtUser.class, ((Usercertref) refs.get(0)).getUserid());
		if (user == null) {
			throw new AppException("证书绑定的用户不存在！");
		}
		resUsername = user.getLoginname();
		return true;
	}

	public String getResUsername() {
		return resUsername;
	}

	/** 用户的登录密码（库中所存） */
	public String getPasswd(String username) {
		List list = HBUtil.getHBSession().createQuery("select u.passwd from SmtUser u where u.loginname=:name")
				.setString("name", username).list();
		return list.isEmpty() ? null : (String) list.get(0);
	}
}
