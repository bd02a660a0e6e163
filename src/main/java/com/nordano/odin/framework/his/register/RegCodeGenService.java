/*
 * A lazily created shared instance picks a generator from the bean's version string ("1" for the
 * 12-byte format, "2" for the 15-byte one) and passes generation on to it.
 */
package com.nordano.odin.framework.his.register;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.OrganInfoBean;

public class RegCodeGenService {
	private static RegCodeGenService instance = null;

	private IGenRegCode generator = null;

	private RegCodeGenService() {
	}

	public static RegCodeGenService getInstance() {
		if (instance == null) {
			instance = new RegCodeGenService();
		}
		return instance;
	}

	public String generateRegCode(OrganInfoBean organInfoBean)
			throws AppException {
		String version = organInfoBean.getVersion();
		// The generator is stored on the instance and kept between calls; version "3" or any other
		// value sets nothing, so the generator chosen by an earlier call is used again.
		if (version.equals("2")) {
			instance.generator = new FixLenGenRegCode2();
		} else if (version.equals("1")) {
			instance.generator = new FixLenGenRegCode();
		} else if (version.equals("3")) {
			// 版本3暂无对应的生成器，沿用已有的生成器
		}
		return instance.generator.generateRegCode(organInfoBean);
	}

}
