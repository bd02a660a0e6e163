/*
 * Builds a version 1 registration code. buildValues checks the bean's fields, adds today's date as
 * yyMMdd, a random number and a check value, and returns seven integers. generateRegCode then
 * packs these into 12 bytes and Base32-encodes them. The random part makes repeated calls with the
 * same bean give different codes.
 */
package com.nordano.odin.framework.his.register;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.OrganInfoBean;
import com.nordano.odin.framework.his.VBitUtil;
import com.nordano.odin.framework.safe.util.Base32;
import com.nordano.odin.framework.safe.util.ByteUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;

public class FixLenGenRegCode implements IGenRegCode {

	private static Logger logger = Logger.getLogger(FixLenGenRegCode.class);

	/**
	 * 版本号ver(1B)+有效天数validate(2B)+区划代码diviCode(2B)+机构类别groupType(1B)+
	 * 有效时间validTime(3B)+随机码random(2B)+验证位validateSum(1B)
	 * 
	 */
	@Override
	public String generateRegCode(OrganInfoBean organInfoBean)
			throws AppException {
		byte[] dest = new byte[12];// 按上述各段共12字节，再采用base32编码

		int[] codes = this.buildValues(organInfoBean);

		// Each field keeps only as many of the four int2bytes bytes as the layout comment gives
		// it. The ranges checked in buildValues must therefore fit those widths, and this byte
		// order defines the code format.
		dest[0] = ByteUtil.int2bytes(codes[0])[3];
		byte[] tmp = ByteUtil.int2bytes(codes[1]);
		dest[1] = tmp[2];
		dest[2] = tmp[3];

		tmp = ByteUtil.int2bytes(codes[2]);
		dest[3] = tmp[2];
		dest[4] = tmp[3];

		dest[5] = ByteUtil.int2bytes(codes[3])[3];

		tmp = ByteUtil.int2bytes(codes[4]);
		// The date takes three bytes; the largest yyMMdd value, 991231, is below 2^24 = 16777216,
		// so it fits.
		dest[6] = tmp[1];
		dest[7] = tmp[2];
		dest[8] = tmp[3];

		tmp = ByteUtil.int2bytes(codes[5]);

		dest[9] = tmp[2];
		dest[10] = tmp[3];

		dest[11] = ByteUtil.int2bytes(codes[6])[3];

		String regCode = Base32.encode(dest);
		logger.info(regCode);
		return regCode;
	}

	private int[] buildValues(OrganInfoBean organInfoBean) throws AppException {
		int index = 0;
		int[] codes = new int[7];

		String str = organInfoBean.getVersion();

		// parseInt throws NumberFormatException for a non-numeric version, and this exception is
		// not wrapped in AppException.
		int intVal = Integer.parseInt(str);

		// 构造版本号
		if (!(intVal >= 1 && intVal <= 255)) {
			throw new AppException("版本号信息不对，必须是1到255。目前是" + intVal);
		}
		codes[index++] = intVal;

		// 构造有效天数，以天为单位。
		intVal = organInfoBean.getDayCount();

		// 这里的最长时间设定为17800天，约50年。
		if (!(intVal >= 1 && intVal <= 17800)) {
			throw new AppException("有效天数不对，必须为1天到17800天【约合50年】。");
		}
		codes[index++] = intVal;

		str = organInfoBean.getAreaCode();

		intVal = Integer.parseInt(str);

		// 区划代码，暂只采用2B。
		if (!(intVal >= 1 && intVal < 65536)) {
			throw new AppException("区域编码范围不对，必须在1到65536范围内。");
		}
		codes[index++] = intVal;

		str = organInfoBean.getRoleName();

		intVal = Integer.parseInt(str);
		// 机构类别，采用1B。
		if (!(intVal >= 10 && intVal <= 99)) {
			throw new AppException("角色编码不对，必须为10到99。");
		}
		codes[index++] = intVal;

		// 构造6位生成日期，类似121018
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		String today = sdf.format(Calendar.getInstance().getTime());
		int day = Integer.parseInt(today);
		codes[index++] = day;

		// 2B
		int randomVal = (int) (Math.random() * 65536);
		codes[index++] = randomVal;
		logger.info(randomVal);
		// 构造验证位，作为前面各位的初步校验。
		int bitValue = VBitUtil.getBitValue(codes);// 1B
		codes[index++] = bitValue;
		logger.info(JSONArray.fromObject(codes));
		return codes;
	}

}
