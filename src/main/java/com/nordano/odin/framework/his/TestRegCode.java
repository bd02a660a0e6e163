/*
 * Runs code generation and validation from the command line. It builds a version 1 code, then
 * switches the same bean to version 2 and adds product, card and organization values, and prints
 * both codes in formatted form. It then passes the second code and a card/organization map to the
 * validation service and prints the returned bean as JSON.
 */
package com.nordano.odin.framework.his;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.register.RegCodeGenService;
import com.nordano.odin.framework.his.validate.RegCodeValidateService;
import com.nordano.odin.framework.safe.util.Base32;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class TestRegCode {

	public static void main(String[] args) throws AppException {
		OrganInfoBean organInfoBean = new OrganInfoBean();
		/* 这里区域码先全部写死1，只是定义这个字段，对应着区域代码 */
		organInfoBean.setAreaCode("1");
		// 有效时间，有效的天数
		organInfoBean.setDayCount(60);

		organInfoBean.setRoleName("30");
		organInfoBean.setVersion("1");

		String regcode = RegCodeGenService.getInstance().generateRegCode(
				organInfoBean);
		System.out.println("注册码：" + FormatRegCode.formatReg(regcode));

		// The bean is reused, so the version 2 code keeps area 1, 60 days and role 30 from the
		// first run.
		organInfoBean.setVersion("2");

		Map<String, Object> other = new HashMap<String, Object>();
		other.put("productCode", "1");
		other.put("cardNo", "40089890956");
		other.put("orgCode", "330431098765");
		organInfoBean.setOther(other);

		regcode = RegCodeGenService.getInstance()
				.generateRegCode(organInfoBean);
		System.out.println("注册码：" + FormatRegCode.formatReg(regcode));

		// Prints the Base32 form of sixteen bytes, each set to the first byte of "z".
		byte[] z = new byte[16];
		for (int i = 0; i < 16; i++) {
			z[i] = "z".getBytes()[0];
		}
		System.out.println(Base32.encode(z));

		Map<String, Object> validateMap = new HashMap<String, Object>();
		validateMap.put("cardNo", "40089890956");
		validateMap.put("orgCode", "330431098765");

		OrganInfoBean info = RegCodeValidateService.getInstance().validate(
				regcode, validateMap);

		System.out.println(JSONObject.fromObject(info));

		// A fixed code is then validated with no extra map.
		regcode = "AEADYAABDYA3A4WZ3GTA";

		info = RegCodeValidateService.getInstance().validate(regcode, null);
		System.out.println(JSONObject.fromObject(info));

	}

}
