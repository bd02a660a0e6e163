package com.nordano.odin.framework.his.validate;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.FormatRegCode;
import com.nordano.odin.framework.his.OrganInfoBean;
import com.nordano.odin.framework.his.VBitUtil;
import com.nordano.odin.framework.safe.util.Base32;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册码验证：按FixLenGenRegCode（版本1，12字节）和FixLenGenRegCode2（版本2，15字节）的格式
 * 解出各段，核对验证位；版本1核对签发日期加有效天数是否已过，版本2核对读卡号+机构号的哈希。
 * 通过时返回注册码中的信息，不通过抛AppException。
 */
public class RegCodeValidateService {
	private static RegCodeValidateService instance = null;

	private RegCodeValidateService() {
	}

	public static RegCodeValidateService getInstance() {
		if (instance == null) {
			instance = new RegCodeValidateService();
		}
		return instance;
	}

	/**
	 * 验证注册码
	 * 
	 * @param regCode 注册码（可带分隔符）
	 * @param validateMap 版本2需要的cardNo、orgCode
	 * @return 注册码中的信息
	 * @throws AppException 注册码不合法、校验不对或已过期
	 */
	public OrganInfoBean validate(String regCode, Map<String, Object> validateMap)
			throws AppException {
		byte[] src;
		try {
			src = Base32.decode(FormatRegCode.parseRegCode(regCode));
		} catch (IllegalArgumentException e) {
			throw new AppException("注册码不合法：" + e.getMessage());
		}
		if (src.length == 0) {
			throw new AppException("注册码不合法。");
		}
		int ver = src[0] & 0xFF;
		int[] codes;
		if (ver == 1 && src.length == 12) {
			codes = new int[] { ver, toInt(src, 1, 2), toInt(src, 3, 2),
					toInt(src, 5, 1), toInt(src, 6, 3), toInt(src, 9, 2),
					toInt(src, 11, 1) };
		} else if (ver == 2 && src.length == 15) {
			codes = new int[] { ver, toInt(src, 1, 2), toInt(src, 3, 2),
					toInt(src, 5, 1), toInt(src, 6, 1), toInt(src, 7, 3),
					toInt(src, 10, 4), toInt(src, 14, 1) };
		} else {
			throw new AppException("注册码不合法：版本" + ver + "，长度" + src.length + "字节。");
		}
		if (VBitUtil.getBitValue(codes) != codes[codes.length - 1]) {
			throw new AppException("注册码验证位不对。");
		}

		OrganInfoBean info = new OrganInfoBean();
		info.setVersion(String.valueOf(ver));
		info.setDayCount(codes[1]);
		info.setAreaCode(String.valueOf(codes[2]));
		info.setRoleName(String.valueOf(codes[3]));

		if (ver == 1) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			sdf.setLenient(false);
			Date issued;
			try {
				issued = sdf.parse(String.format("%06d", codes[4]));
			} catch (ParseException e) {
				throw new AppException("注册码的生成日期不对：" + codes[4]);
			}
			Calendar expire = Calendar.getInstance();
			expire.setTime(issued);
			expire.add(Calendar.DATE, codes[1]);
			if (!Calendar.getInstance().before(expire)) {
				throw new AppException("注册码已过期，生成日期" + codes[4] + "，有效天数" + codes[1] + "。");
			}
		} else {
			if (validateMap == null
					|| VBitUtil.FNVHash1((String) validateMap.get("cardNo")
							+ (String) validateMap.get("orgCode")) != codes[6]) {
				throw new AppException("注册码与读卡号、机构编码不符。");
			}
			Map<String, Object> other = new HashMap<String, Object>();
			other.put("productCode", String.valueOf(codes[4]));
			other.put("cardNo", validateMap.get("cardNo"));
			other.put("orgCode", validateMap.get("orgCode"));
			info.setOther(other);
		}
		return info;
	}

	/**
	 * 按高位在前取len个字节组成整数
	 */
	private static int toInt(byte[] src, int offset, int len) {
		int val = 0;
		for (int i = offset; i < offset + len; i++) {
			val = (val << 8) | (src[i] & 0xFF);
		}
		return val;
	}
}
