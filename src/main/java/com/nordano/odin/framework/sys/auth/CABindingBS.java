/*
 * Binds CA certificates to users. convertPKSC7ToCertData decodes a Base64 PKCS#7 signed message,
 * verifies the first signer and copies that signer's certificate fields into a Certdata.
 * saveSysCert then inserts or updates the sbds_certdata row for a certificate id, logging a
 * CertOpRecord on insert. bindingUKToUser finds or creates the active user-to-certificate link
 * that supplies that id, and getCertdataByUser reads the bound certificate back by login name.
 */
package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.BSSupport;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.auth.cert.entity.CertOpRecord;
import com.nordano.odin.framework.sys.auth.cert.entity.Certdata;
import com.nordano.odin.framework.sys.auth.cert.entity.Usercertref;
import com.nordano.odin.framework.util.BASE64Encoder;
import com.nordano.odin.framework.util.Base64;
import com.nordano.odin.framework.util.commform.DateUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs7.ContentInfo;
import iaik.pkcs.pkcs7.SignedData;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.util.List;

import org.hibernate.Query;

public class CABindingBS extends BSSupport {

	public Certdata convertPKSC7ToCertData(String pkcs7) throws AppException {
		Certdata certdata = new Certdata();

		// success becomes 1 only when verify returns without a SignatureException; a bad signature
		// leaves it 0, so an empty Certdata is returned instead of an exception being thrown.
		int success = 0;
		// Decode the base64 signature first.
		Base64 base64 = new Base64();
		byte[] decodedSignature = base64.decode(pkcs7.getBytes());
		X509Certificate cert = null;
		try {
			ASN1 asn1 = new ASN1(decodedSignature);
			ASN1Object obj = asn1.toASN1Object();
			ContentInfo contentInfo = new ContentInfo(obj);

			SignedData signedData = (SignedData) contentInfo.getContent();
			try {
				// verify(0) checks only signer index 0 and returns that signer's certificate.
				cert = signedData.verify(0);
				System.out.println("Signature OK from signer: "
						+ cert.getSubjectDN());
				success = 1;
			} catch (SignatureException ex) {
				System.out.println("Signature ERROR from signer! ");
			}
		} catch (CodingException ex) {
			// Malformed ASN.1 or PKCS#7 structure aborts with AppException, unlike a failed
			// signature, which only skips the field copying.
			throw new AppException("Coding Exception...");
		} catch (PKCSParsingException ex) {
			throw new AppException("PKCS#7格式解析异常!");
		}

		if (success != 0) {
			byte[] publickeybytes = null;
			String publickey = null;
			try {
				// The public key is stored as Base64 of its Java serialization form written by
				// ObjectOutputStream, not of its encoded key bytes, so anything reading it back
				// has to deserialize it the same way.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(cert.getPublicKey());
				oos.close();
				publickeybytes = bos.toByteArray();
				bos.close();
				publickey = new BASE64Encoder().encode(publickeybytes);
			} catch (IOException ioe) {
				throw new AppException("公钥编码为base64时异常");
			}
			certdata.setPublickey(publickey);
			// 4.颁发者CA系统名称
			certdata.setIssuers(cert.getIssuerDN().toString());
			// 5.证书签名算法
			certdata.setAlgorithm(cert.getSigAlgName());
			// 6.证书序列号
			certdata.setSerialnumber(cert.getSerialNumber() + "");
			// 7.证书客户端持有人
			certdata.setSubjectname(cert.getSubjectDN().toString());
			// 8.证书可用日期定义(起始日期)
			certdata.setValidfromdate(cert.getNotBefore());
			// 10.证书可用日期定义(结束日期)
			certdata.setValidtodate(cert.getNotAfter());
			// 14.证书版本号
			certdata.setVersion(cert.getVersion() + "");
			// 15.证书签名算法
			certdata.setSignaalgorithm(cert.getSignatureAlgorithm().toString());
			// 16.Signature value签名验证唯一字串
			certdata.setSignaturevalue(new BASE64Encoder().encode(cert
					.getSignature()));
			// 17.证书
			try {
				// getEncoded yields the DER form of the whole certificate, which is stored
				// Base64-encoded.
				certdata.setUsercertificate(new BASE64Encoder().encode(cert
						.getEncoded()));
			} catch (CertificateEncodingException ex) {
				throw new AppException("存储证书时编码异常");
			}
		}
		return certdata;
	}

	public void saveSysCert(Certdata certdata, String operator, Long certid)
			throws AppException {
		HBSession hbsess = HBUtil.getHBSession();
		// Reads the stored key and serial for certid to choose between inserting a new row and
		// updating the existing one.
		Query queryCert = hbsess
				.createSQLQuery("select PUBLICKEY,SERIALNUMBER from sbds_Certdata t where t.certid="
						+ certid + "");
		if (queryCert.list().size() == 0 && certid != null
				) {
			// Each insert draws a fresh surrogate key from the SB_PRSENO sequence, while certid
			// stays the id the caller passed in.
			String prseno = HBUtil.getSequence("SB_PRSENO");
			// 添加证书
			Certdata certdata0 = new Certdata();
			certdata0.setPrseno(Long.parseLong(prseno));
			certdata0.setVersion(certdata.getVersion());// 证书版本
			certdata0.setSerialnumber(certdata.getSerialnumber());// 证书序列号
			certdata0.setSignaalgorithm(certdata.getSignaalgorithm());// 签名算法
			certdata0.setIssuers(certdata.getIssuers());// 颁发者
			certdata0.setSubjectname(certdata.getSubjectname());// 证书客户端持有人
			certdata0.setAlgorithm(certdata.getAlgorithm());// 证书签名算法
			certdata0.setPublickey(certdata.getPublickey());//公钥
			certdata0.setSignaturevalue(certdata.getSignaturevalue());//签名验证串
			certdata0.setUsercertificate(certdata.getUsercertificate());//个人证书
			certdata0.setValidfromdate(certdata.getValidfromdate());// 证书可用日期定义(起始日期)
			certdata0.setValidtodate(certdata.getValidtodate());// 证书可用日期定义(结束日期)
			certdata0.setAlvidatecode(certdata.getAlvidatecode());// 证书有效标识
			certdata0.setCertfilename(certdata.getCertfilename());// 证书文件名称
			certdata0.setDownloadcount(certdata.getDownloadcount());// 证书下载次数
			certdata0.setCertid(certid);
			hbsess.save(certdata0);
			// 保存证书操作记录
			saveCertoprecord(certid, operator);
		} else {
			// Updates only when the stored public key (column 0) or serial number (column 1,
			// matching the select order) differs from the new values; an identical certificate
			// leaves the row untouched.
			if(!ObjectUtil.equals(certdata.getPublickey(), ((Object[])queryCert.list().get(0))[0]) || 
					!ObjectUtil.equals(certdata.getSerialnumber(), ((Object[])queryCert.list().get(0))[1])){
				String sfromdt = "";
				String stodt = "";
				// The update parses these strings with the 'YYYY-MM-DD hh24:mi:ss' mask, so the
				// text from DateUtil.toString has to follow that mask.
				if(!ObjectUtil.equals(certdata.getValidfromdate(), "")){
					sfromdt = DateUtil.toString(certdata.getValidfromdate());
				}
				if(!ObjectUtil.equals(certdata.getValidtodate(), "")){
					stodt = DateUtil.toString(certdata.getValidtodate());
				}
				Query updateCert = HUtil.getHSession().createSQLQuery("update sbds_certdata set " +
						"VERSION=?,SERIALNUMBER=?," +
						"SIGNAALGORITHM=?,ISSUERS=?," +
						"SUBJECTNAME=?,ALGORITHM=?,VALIDFROMDATE=to_date(?,'YYYY-MM-DD hh24:mi:ss'),"+
						"VALIDTODATE=to_date(?,'YYYY-MM-DD hh24:mi:ss'),ALVIDATECODE=?," +
						"CERTFILENAME=?,DOWNLOADCOUNT=?,"+
						"PUBLICKEY=?,SIGNATUREVALUE=?," +
						"USERCERTIFICATE=?"+
						" where certid="+certid+"");
				// Positional parameters 0 to 13 follow the column order of the SET clause.
				// String.valueOf turns a null field into the text "null", while parameters 8 and 9
				// keep a real null.
				updateCert.setString(0, String.valueOf(certdata.getVersion()));
				updateCert.setString(1, String.valueOf(certdata.getSerialnumber()));
				updateCert.setString(2, String.valueOf(certdata.getSignaalgorithm()));
				updateCert.setString(3, String.valueOf(certdata.getIssuers()));
				updateCert.setString(4, String.valueOf(certdata.getSubjectname()));
				updateCert.setString(5, String.valueOf(certdata.getAlgorithm()));
				updateCert.setString(6, sfromdt);
				updateCert.setString(7, stodt);
				updateCert.setString(8, certdata.getAlvidatecode() == null ? null : String.valueOf(certdata.getAlvidatecode()));
				updateCert.setString(9, certdata.getCertfilename() == null ? null : String.valueOf(certdata.getCertfilename()));
				// DOWNLOADCOUNT is bound with its own type, not as a string.
				updateCert.setParameter(10, certdata.getDownloadcount());
				updateCert.setString(11, String.valueOf(certdata.getPublickey()));
				updateCert.setString(12, String.valueOf(certdata.getSignaturevalue()));
				updateCert.setString(13, String.valueOf(certdata.getUsercertificate()));
				updateCert.executeUpdate();
			}
		}
	}

	/**
	 * saveSysCert calls this after inserting a new certificate row, to record who registered it.
	 */
	public void saveCertoprecord(Long certid, String operator)
			throws AppException {
		HBSession hbsess = HBUtil.getHBSession();
		String prseno = HBUtil.getSequence("SB_PRSENO");
		CertOpRecord certoprecord = new CertOpRecord();
		certoprecord.setPrseno(Long.parseLong(prseno));
		certoprecord.setCertId(certid);
		certoprecord.setRegOperator(operator);
		hbsess.save(certoprecord);
	}

	public Long bindingUKToUser(Certdata certdata, String userId)
			throws AppException {
		HBSession hbsess = HBUtil.getHBSession();
		// Only links with status "1" count as active bindings.
		String hql = "from Usercertref ref where ref.userid=:uid and ref.status=:stu";
		List list = hbsess.createQuery(hql).setString("uid", userId).setString(
				"stu", "1").list();
		if (list.isEmpty()) {
			// A new link uses one sequence value as both its prseno and its certid. For example,
			// if the sequence yields 1001, the link gets prseno 1001 and certid 1001, and 1001 is
			// returned so the caller can save the certificate under it.
			String prseno = HBUtil.getSequence("SB_PRSENO");
			Usercertref usercertref = new Usercertref();
			usercertref.setPrseno(Long.parseLong(prseno));
			usercertref.setUserid(userId);
			usercertref.setCertid(new Long(prseno));
			usercertref.setStatus("1");
			hbsess.save(usercertref);
			return new Long(prseno);
		} else {
			// When several active links exist, the first row the unordered query returns wins.
			Usercertref usercertref = (Usercertref) list.get(0);
			return usercertref.getCertid();
		}
	}

	public Certdata getCertdataByUser(String username) {
		HBSession hbsess = HBUtil.getHBSession();
		// Joins certificate, link and user, requiring an active link whose user's loginName equals
		// username. Returns null when no binding exists.
		String hql = "select c from Certdata c,Usercertref ref,SpUser u where ref.userid=u.id and ref.certid=c.id and ref.status=:stu and u.loginName=:loginname";
		List list = hbsess.createQuery(hql).setString("loginname", username)
				.setString("stu", "1").list();
		if (list.isEmpty()) {
			return null;
		} else {
			return (Certdata) list.get(0);
		}
	}
}
