package com.nordano.siis.local.business.entity;

import java.io.Serializable;

/**
 * 行政区划（表AA26）：aab301区划代码，aaa146名称，aaa147本级序号，aaa148上级区划代码，
 * eae037是否统筹区（'1'是），prseno变更序号。
 */
public class Aa26 implements Serializable {

	private String aab301;
	private String aaa146;
	private String aaa147;
	private String aaa148;
	private String eae037;
	private Long prseno;

	public Aa26() {
	}

	public String getAab301() {
		return this.aab301;
	}

	public void setAab301(String aab301) {
		this.aab301 = aab301;
	}

	public String getAaa146() {
		return this.aaa146;
	}

	public void setAaa146(String aaa146) {
		this.aaa146 = aaa146;
	}

	public String getAaa147() {
		return this.aaa147;
	}

	public void setAaa147(String aaa147) {
		this.aaa147 = aaa147;
	}

	public String getAaa148() {
		return this.aaa148;
	}

	public void setAaa148(String aaa148) {
		this.aaa148 = aaa148;
	}

	public String getEae037() {
		return this.eae037;
	}

	public void setEae037(String eae037) {
		this.eae037 = eae037;
	}

	public Long getPrseno() {
		return this.prseno;
	}

	public void setPrseno(Long prseno) {
		this.prseno = prseno;
	}
}
