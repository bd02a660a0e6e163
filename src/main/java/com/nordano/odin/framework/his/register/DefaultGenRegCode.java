/*
 * Produces a registration code by serializing the bean to JSON and encrypting the bytes with an
 * embedded RSA public key, instead of packing the fields into fixed byte positions.
 */
package com.nordano.odin.framework.his.register;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.OrganInfoBean;
import com.nordano.odin.framework.security.RSAUtil;

import net.sf.json.JSONObject;

public class DefaultGenRegCode implements IGenRegCode {

	/**
	 * The public key text that is passed to RSAUtil on every call.
	 */
	private String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgra9CkM8ILZOBVGnFWkS3eASucWnPwnPAqf6t3jBq2jRaGexRT1Tjy913y7nfLezt9vSYlD+gCU5+mdAebGgrqnxYUlJIAIeucupr2of7/iMcMxkQcNO0FmkmT3DPo/NjBy+yZNUxq4BMRxz7yZ9axI1ucKySEkJ2bPhbr9pFV9sho2hzlQHt8LNB81QvK1lWRmt8+VnmnjQ8iu3x25rAyq3eAPezt+d49hogmCUHjK92CsK4QVlrkzyuHd71F3+vwcuKohSw9W1RfUniWP7wfdTK6PQ+Uxd+6hHs/NZGeHJ9Q9G/1wQi+j2PjxETY+0AlY4KQcVMZy5eWWbhzB3IwIDAQAB";

	public DefaultGenRegCode() {
		super();
	}

	@Override
	public String generateRegCode(OrganInfoBean organInfoBean)
			throws AppException {

		// getBytes() without a charset uses the platform default, so non-ASCII field values can
		// encode differently on different machines.
		return RSAUtil.encryptByPublicKey(JSONObject.fromObject(organInfoBean)
				.toString().getBytes(), publicKey);
	}

}
