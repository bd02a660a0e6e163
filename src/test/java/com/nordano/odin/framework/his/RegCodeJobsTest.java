/*
 * Checks registration codes end to end through the RegCodeGenService and RegCodeValidateService
 * singletons. It covers generating version 1 and 2 codes, grouping and ungrouping them with
 * FormatRegCode, and having validation refuse changed, expired and wrong-card codes. bean() builds
 * the same organisation data for every test, with only the version varying. card() gives the card
 * and organ pair that validation of a version 2 code is checked against.
 */
package com.nordano.odin.framework.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.his.register.DefaultGenRegCode;
import com.nordano.odin.framework.his.register.RegCodeGenService;
import com.nordano.odin.framework.his.validate.RegCodeValidateService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * 注册码：生成（版本1、2）、分组与还原、验证（接受新码，拒绝改动过的、过期的、读卡号不符的）。
 */
public class RegCodeJobsTest {

	/**
	 * The "other" map carries cardNo and orgCode, which a version 2 code is bound to, and
	 * productCode, which validation gives back.
	 */
	private OrganInfoBean bean(String version) {
		OrganInfoBean b = new OrganInfoBean();
		b.setAreaCode("1");
		b.setDayCount(60);
		b.setRoleName("30");
		b.setVersion(version);
		Map<String, Object> other = new HashMap<String, Object>();
		other.put("productCode", "1");
		other.put("cardNo", "40089890956");
		other.put("orgCode", "330431098765");
		b.setOther(other);
		return b;
	}

	private Map<String, Object> card(String cardNo) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("cardNo", cardNo);
		m.put("orgCode", "330431098765");
		return m;
	}

	@Test
	public void version1CodeIsGroupedParsedAndAccepted() throws Exception {
		String code = RegCodeGenService.getInstance().generateRegCode(bean("1"));
		// A version 1 code is 20 characters. It is grouped into five blocks of four uppercase
		// letters or digits 2–7 joined by '-', and parsing the grouped form gives back the same 20
		// characters.
		assertEquals(20, code.length());
		String shown = FormatRegCode.formatReg(code);
		assertTrue(shown, shown.matches("([A-Z2-7]{4}-){4}[A-Z2-7]{4}"));
		assertEquals(code, FormatRegCode.parseRegCode(shown));

		// Validation takes the grouped form directly, and for a version 1 code it takes a null
		// card map.
		OrganInfoBean info = RegCodeValidateService.getInstance().validate(shown, null);
		assertEquals("1", info.getVersion());
		assertEquals(60, info.getDayCount());
		assertEquals("1", info.getAreaCode());
		assertEquals("30", info.getRoleName());
	}

	@Test
	public void changedCodeIsRefused() throws Exception {
		String code = RegCodeGenService.getInstance().generateRegCode(bean("1"));
		// 第17个字符落在随机码的低字节上，改动后验证位必然对不上
		char c = code.charAt(16) == 'A' ? 'B' : 'A';
		String changed = code.substring(0, 16) + c + code.substring(17);
		try {
			RegCodeValidateService.getInstance().validate(changed, null);
			fail("changed code accepted");
		} catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("验证位"));
		}
	}

	@Test
	public void version2CodeIsBoundToCardAndOrgan() throws Exception {
		String code = RegCodeGenService.getInstance().generateRegCode(bean("2"));
		assertEquals(24, code.length());
		// A version 2 code is 24 characters long and is accepted only with the card number it was
		// made for.
		OrganInfoBean info = RegCodeValidateService.getInstance().validate(code, card("40089890956"));
		assertEquals("2", info.getVersion());
		assertEquals("1", info.getOther().get("productCode"));
		try {
			// This card number differs from the generated one only in its last digit.
			RegCodeValidateService.getInstance().validate(code, card("40089890957"));
			fail("other card accepted");
		} catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("不符"));
		}
	}

	@Test
	public void generatorRefusesOutOfRangeDays() {
		OrganInfoBean b = bean("1");
		// 17801 is refused when generating, while the 60 set by bean() is accepted.
		b.setDayCount(17801);
		try {
			RegCodeGenService.getInstance().generateRegCode(b);
			fail("17801 days accepted");
		} catch (AppException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("有效天数"));
		}
	}

	/** TestRegCode.main：新生成的码都通过，最后那个写死的2011年码已过期而被拒绝 */
	@Test
	public void testRegCodeMainEndsWithExpiredFixedCode() throws Exception {
		try {
			// main() is expected to end by throwing; the message names the code's generation date
			// and its day count.
			TestRegCode.main(new String[0]);
			fail("expired code accepted");
		} catch (AppException e) {
			assertEquals("注册码已过期，生成日期110706，有效天数60。", e.getMessage());
		}
	}

	@Test
	public void defaultGeneratorGivesRsaBlob() throws Exception {
		// Only the length is checked; the content of the blob is not decoded.
		String code = new DefaultGenRegCode().generateRegCode(bean("1"));
		assertTrue(code, code.length() > 300);
	}
}
