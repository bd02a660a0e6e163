/*
 * Carries one audit item: the actions build it from a JSON object with JSONObject.toBean. It holds
 * the function ID, the audit sequence (opseno) parsed as a Long by both actions, and the
 * multilevel fields level, totalLevel, status and desc. MulAuditPolicy parses level as an int.
 */
package com.nordano.odin.framework.sys.audit;

import com.nordano.odin.framework.radow.PageModel;
import com.nordano.siis.comm.CommForm;

import java.util.HashMap;
import java.util.Map;

public class AuditBean
{

	private String functionid;
   /**
    * Kept as a string and parsed with Long.parseLong by the callers, so a non-numeric value fails
    * there.
    */
   private String opseno;
   private String seno;
   private CommForm form;
   private int rowcount;
   private String totalLevel;//总审核级别
   private String level;//审核级别
   /**
    * Only "1" counts as passed; MultilevelAuditAction treats any other value as not passed.
    */
   private String status;//审核状态：1通过
   private String desc;//描述


   /**
    * Starts as an empty map, so getOtherInfo never returns null. Entries are added through
    * putValueToOtherInfo.
    */
   private Map<String,Object> otherInfo = new HashMap<String,Object>();

   private PageModel pm;
	public int getRowcount() {
		return rowcount;
	}
	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}
	public CommForm getForm() {
		return form;
	}
	public void setForm(CommForm form) {
		this.form = form;
	}
	public PageModel getPm() {
		return pm;
	}
	public void setPm(PageModel pm) {
		this.pm = pm;
	}
	
	public void putValueToOtherInfo(String key, Object value)
   {
       this.otherInfo.put(key, value);
   }
   
   public Map<String,Object> getOtherInfo()
   {
       return this.otherInfo;
   }
   public String getFunctionid()
   {
       return functionid;
   }
   public void setFunctionid(String functionid)
   {
       this.functionid = functionid;
   }
   public String getOpseno()
   {
       return opseno;
   }
   public void setOpseno(String opseno)
   {
       this.opseno = opseno;
   }
public String getLevel() {
	return level;
}
public void setLevel(String level) {
	this.level = level;
}
public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}
public String getDesc() {
	return desc;
}
public void setDesc(String desc) {
	this.desc = desc;
}
public String getSeno() {
	return seno;
}
public void setSeno(String seno) {
	this.seno = seno;
}
public String getTotalLevel() {
	return totalLevel;
}
public void setTotalLevel(String totalLevel) {
	this.totalLevel = totalLevel;
}

}
