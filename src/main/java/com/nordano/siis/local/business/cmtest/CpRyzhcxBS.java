/*
 * Drives a person query page with tabbed grids. initForm presets the div_4 filters and, when the
 * page is opened from a list link, locks the linked person into div_1. doCheck handles a changed
 * psquery by loading the person's row into div_2 and queueing dogridquery for six tabs. A changed
 * aae140 or eab204 requeues only div_5. dogridquery picks its SQL by the current div and filters
 * on keys read from div_1, so div_1 holds the state that every grid depends on.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;
import com.nordano.siis.comm.CommForm;

	public class CpRyzhcxBS extends SsBusinessBSSupport implements  ISiCommForm,IMultilevelAudit{
		HList div_10;
		public void setForm(CommForm form1)throws AppException{
			super.setForm(form1);
			div_10 = form1.getDiv("div_10");
		}
        public void buildForm()throws AppException{
        }
	
		public void initForm()throws AppException{
			try{
				// These are defaults for the filters that div_5's query reads; because eab204
				// starts at all, that query first returns rows of every eab204.
				pm.getPageElement("div_4.aae140").setValue("01");
				pm.getPageElement("div_4.eab204").setValue("all");
        	}catch(RadowException e){
        		// The exception is only printed, so initForm still reaches the link check below.
        		e.printStackTrace();
        	}
    		// This branch runs only when the first init parameter equals renderCommLink.
    		if(ObjectUtil.equals(commParams.getInitParams()[0], "renderCommLink")){
    			//第2个参数就是列表传过来的人员
    			div_1.set("psquery", commParams.getInitParams()[1]);
    			//这样，页面就不能选人，只能查询选项卡了
    			div_1.setOpItem("psquery", "disabled", "true");
    			form.setOpPage("fromCommLink=true");
    			div_1.setTriggerOnChange("psquery");
    		}
        }
		
		public void dogridquery(PageModel pageModel,int start,int limit)throws AppException,RadowException{
			// The current div's name selects one tab's query; a name not matched below runs no
			// query.
			String KeyValue = commParams.getCurrentDiv();
			Long aaz157 = div_1.getLong("aaz157");
			// This value is read for every tab, but only the div_10 query uses it.
			Long aac001 = div_1.getLong("aac001_nonem");
			if("div_3".equals(KeyValue)){
				StringBuffer buff = new StringBuffer();
				buff.append("select b.aae140,a.aae180,b.aaa042,b.aaa041,b.aaa048,b.aaa046,");
				buff.append("b.aaz289,b.aaa044, '' zhzt, a.aac049, ");
				buff.append(" a.aaz001, a.aac008, a.aab004, a.aab001 ");
				buff.append(" from sbdv_ac02 a,sbcc_aa05 b where a.aaz289=b.aaz289 and ");
				// For each a row, keeps the b row that shares aaz289 and aae140 and whose aae041
				// to aae042 range contains sbf_acym(a.aaa027); zhzt comes back as an empty literal
				// column.
				buff.append("a.aae140=b.aae140 and sbf_acym(a.aaa027) between b.aae041 and b.aae042 ");
				buff.append("and a.aaz157= ");
				buff.append(aaz157);
				pageModel.pageQuery(buff.toString(), "SQL", start, limit);
			}
			else if("div_5".equals(KeyValue)){
				// psn feeds the '1'=psn test. With eab204=all it is 1, giving ('1'='1' or ...), so
				// every eab204 is returned. With eab204=X it stays 0, giving ('1'='0' or
				// eab204='X'), so only X rows are kept.
				String psn = "0";
				if(ObjectUtil.equals(div_4.getString("eab204"), "all") || ObjectUtil.equals(div_4.getString("eab204"), "")){
					psn = "1";//选择的是所有
				}
				String aae140 = div_4.getString("aae140");
				String eab204 = div_4.getString("eab204");
				StringBuffer sb = new StringBuffer();
				sb.append("select a.aae140,a.eae323,a.eae324,a.aae079,a.aae002,a.eab205,a.eab206,");
				sb.append("a.aae180,a.aae058,a.aae020,a.aae022,a.aae026,a.aae024,a.eac003,");
				sb.append("a.aaz289,a.eac158,a.eac157,a.eab202,a.eab204,a.aab033,a.ead203,");
				sb.append("a.eab203,a.eae252,a.aae078,a.eae249,a.eaz247,b.aab004,b.aab001,b.eab213,");
				sb.append("0 gzhr,a.aae021,a.aae023,a.aae029,a.eaz265,a.eaz266");
				sb.append(" from ac43 a,ab01 b where a.aaz001=b.aaz001 and aaz157=");
				sb.append(aaz157);
				sb.append(" and aae140='");
				// Both text filters pass through escapeSql because they are placed inside quotes.
				sb.append(escapeSql(aae140));
				sb.append("' and ('1'='");
				sb.append(psn);
				sb.append("' or eab204='");
				sb.append(escapeSql(eab204));
				sb.append("')");
				pageModel.pageQuery(sb.toString(), "SQL", start, limit);
			}
			else if("div_7".equals(KeyValue)){
				StringBuffer sb = new StringBuffer();
				sb.append("select a.eae202,a.eae204,a.aae140,a.eae205,b.aab001,b.eab213,");
				sb.append("a.eae206,a.eae203,a.aae011,a.aae036,a.aae037,a.eae224");
				// Here the person key is matched against aaz010, and only rows with aaa028='1' are
				// kept.
				sb.append(" from sbdv_aef3 a,ab01 b where a.aaz001=b.aaz001 and aaa028='1' and aaz010=");
				sb.append(aaz157);
				pageModel.pageQuery(sb.toString(), "SQL", start, limit);
			}
			else if("div_8".equals(KeyValue)){
				StringBuffer sb = new StringBuffer();
				sb.append("select b.title,a.aae002,a.aae011,a.aae036,a.aae013,a.eae024,");
				sb.append("a.eae124,a.eae125,a.czcode,a.czdate,a.tbgyy,a.frontver,a.backver");
				sb.append(" from sbds_userlog a,smt_function b where a.functionid = b.functionid and aaz157=");
				sb.append(aaz157);
				pageModel.pageQuery(sb.toString(), "SQL", start, limit);
			}
			else if("div_9".equals(KeyValue)){
				StringBuffer sb = new StringBuffer();
				sb.append("select a.aac155,a.aac156,a.aae100, "); 
				// The extra columns come from SQLUtil.rowsToColsArraySqlStr over acf2, using a
				// fragment that refers to the outer row's a.aaz157.
				sb.append(SQLUtil.rowsToColsArraySqlStr("aac156", "aac155", "acf2 where aaz157=0[?a.aaz157?]"));
				sb.append(" from acf2 a where aaz157=");
				sb.append(aaz157);
				pageModel.pageQuery(sb.toString(), "SQL", start, limit);
			}
			else if("div_10".equals(KeyValue)){
				StringBuffer sb = new StringBuffer();
				sb.append("select a.eac202,a.eac203,a.aae100 ");
				sb.append(" from ac10 a where aac001=");
				sb.append(aac001);
				pageModel.pageQuery(sb.toString(), "SQL", start, limit);
			}
		}

		//转义单引号，使页面传入的值不能破坏SQL语句
		private static String escapeSql(String value){
			// For example, O'Brien becomes O''Brien; a null value is returned as null.
			return value == null ? null : value.replace("'", "''");
		}
		
		public void doCheck() throws AppException{
			// When the person has changed, div_2 is reloaded with the sbdv_ac20 row for div_1's
			// aaz157.
			if(form.paramsCheckWithoutSave("psquery")){
				StringBuffer sb = new StringBuffer();
				sb.append("select a.aac001,a.aae135,a.aac003,a.aab301,a.aaf015, a.aac005,a.aab001,a.aab004,");
				sb.append("a.aac004,a.aic020,a.aac009,a.aac006,a.eac066,a.eac238, a.eac001, ");
				sb.append("0 ybsjjfnx,0 ybstnx,a.eac158,a.eac157,a.aac007,a.eab217,a.eab213,a.eae363,a.aab030,");
				sb.append("a.aae006,a.aae004,a.aae005,a.aac010,a.aae010,a.aae008,a.aae013,a.eac101,");
				sb.append(" a.aab301, a.eac026 ");
				sb.append(" from sbdv_ac20 a where a.aaz157= ");
				String sql = sb.toString() + div_1.getLong("aaz157");
				div_2.retrieve(sql);

				// Each queued name reruns one tab's dogridquery after this call, so all six grids
				// follow the new person.
				pm.setNextEventName("div_3.dogridquery");
				pm.setNextEventName("div_5.dogridquery");
				pm.setNextEventName("div_7.dogridquery");
				pm.setNextEventName("div_8.dogridquery");
				pm.setNextEventName("div_9.dogridquery");
				pm.setNextEventName("div_10.dogridquery");
			}
			// This is tested apart from the psquery branch, so a change to the filters alone
			// reloads just div_5.
			if(form.paramsCheckWithoutSave("aae140") || form.paramsCheckWithoutSave("eab204")){
				pm.setNextEventName("div_5.dogridquery");
			}
		}

			public Long audit(AuditBean bean) throws AppException {
				return null;
			}

		
	}
