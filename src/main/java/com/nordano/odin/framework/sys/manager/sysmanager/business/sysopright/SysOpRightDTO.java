/*
 * Carries one operation right's code and description. aaaa is a display column: SysOpRightBS sets
 * it to action-link HTML, and SysOpRightAclBS sets it to "1" or "0" as an ownership flag.
 */
package com.nordano.odin.framework.sys.manager.sysmanager.business.sysopright;

public class SysOpRightDTO {
	private String oprightcode;
	private String oprightdesc;
	private String aaaa;

	public String getAaaa() {
		return aaaa;
	}

	public void setAaaa(String aaaa) {
		this.aaaa = aaaa;
	}

	public String getOprightcode() {
		return oprightcode;
	}

	public void setOprightcode(String oprightcode) {
		this.oprightcode = oprightcode;
	}

	public String getOprightdesc() {
		return oprightdesc;
	}

	public void setOprightdesc(String oprightdesc) {
		this.oprightdesc = oprightdesc;
	}
}
