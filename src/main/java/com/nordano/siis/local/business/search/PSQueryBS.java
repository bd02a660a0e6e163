/*
 * Person search that adds a shared ("cp") mode on top of the same key checks and prefix search. A
 * long init parameter is decrypted into div_1, and a fourth parameter sets iscpflag there. The
 * first call in cp mode stores the key as div_1.flag and reloads the page with div_1 encrypted
 * instead of searching. Later calls take flag as the key. dogridquery uses SQL_TEMPLATE over
 * sbdv_acg8 in cp mode and a sbdv_ac01 query otherwise; when commParams is in cp mode it also
 * limits eab014 by the prefix in init parameter 1.
 */
package com.nordano.siis.local.business.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.commform.local.sys.SafeManager;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;
import com.nordano.odin.framework.util.commform.SpellUtil;
import com.nordano.odin.framework.util.commform.StringUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.CommParams;

public class PSQueryBS extends SsBusinessBSSupport implements ISiCommForm
{
    private static final int MIN_LENGTH_OTHER = 6;// 非中文且非拼音的最低输入位数
    private static final int MIN_LENGTH_SHORT = 2;// 中文或拼音的最低输入位数
    /**
     * Unlike a plain ac01 query, the aac031 column here is keyed on both aac001 and aaz001, and
     * aab001 appears twice, once under the alias cpquery.
     */
    private static final String SQL_TEMPLATE = "select aaz030,aaz020,aaz001,aae135,aac003,aac004,eac001,aac009,"
        + "eac157,eac158,aic020,to_char(aac006,'yyyy-MM-dd') aac006,aab004,aab001,aab001 cpquery,aac001,"
        + "aab301,aab023,eab014,aaf015,eab219,"
        + SQLUtil.rowsToColsArraySqlStr("aac031", "aae140", "sbdv_ac20 where aac001=0[?a.aac001?] and aaz001=0[?a.aaz001?]")
        + " from sbdv_acg8 a where 1=1 /*1*/ order by aae135,aac003";

    public void buildForm() throws AppException
    {
        
    }

    @Override
    public void initForm() throws AppException
    {
        String key = commParams.getInitParams()[0]; // 查询字符，可能是人员编码、身份证号、个人编码或拼音缩写
        String[] params = commParams.getInitParams();
        // A parameter longer than 30 characters is treated as encrypted div content. key still
        // holds the raw string until a non-empty flag replaces it below.
        if (!ObjectUtil.equals(params[0], "") && params[0].length()>30)
        {
            // 参数长度超过30时视为加密串，解密后放入div_1
            div_1.fromStringEncrypt(params[0]);
        }
        // The flag is copied only when exactly four init parameters arrive.
        if (commParams.getInitParams().length == 4)
        {
            div_1.set("iscpflag",commParams.getInitParams()[3]);
        }
        // Either source of the cp flag enters this block. An empty flag means this is the first
        // pass: the key is saved, isCpflag is marked in hl and the page reloads with the encrypted
        // div_1, skipping validation. A call that finds flag set goes on.
        if (ObjectUtil.equals(div_1.getString("iscpflag"),"true") ||ObjectUtil.equals(commParams.getIsCpflag(), "true"))
        {
            if (ObjectUtil.equals(div_1.getString("flag"),""))
            {
                div_1.set("flag", key);
                hl.set("isCpflag",  "true");
                String jsonPkg = div_1.toStringEncrypt();
                this.form.setDoReloadThis(hl, jsonPkg);
                return;
            }
        }

        // A stored flag overrides init parameter 0, so validation and the grid query check the
        // same key.
        if(!ObjectUtil.equals(div_1.getString("flag"),""))
        {
            key = div_1.getString("flag");
        }
        if (key.length()==0)
        {
            pm.getExecuteSG().addExecuteCode("doQueryException('未输入搜索字符！')");
            return;// 未输入查询字符
        }
        boolean isCH = SpellUtil.existsChinese(key);
        boolean isPY = SpellUtil.isAllLetter(key);
        if (isCH && key.length() < MIN_LENGTH_SHORT)
        {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（中文）不能少于2位！')");
            return;// 搜索字符串（中文）不能少于2位
        }
        
        if (!isCH && isPY && key.length() < MIN_LENGTH_SHORT)
        {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（拼音）不能少于2位！')");
            return;// 搜索字符串（拼音）不能少于2位
        }
        
        if (!isCH && !isPY && key.length() < MIN_LENGTH_OTHER)
        {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（非中文或拼音）不能少于2位！')");
            return;// 搜索字符串（非中文或拼音）不能少于6位
        }

        if (ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_GEREN))
        {
            this.div_1.set("aac001_a", LoginManager.getCurrentSysuser().getLong("aac001"));
        }
        else if (ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_DANWEI))
        {
            // For the unit role, Chinese names pass at any length of 2 or more, while codes must
            // have exactly 8, 15 or 18 characters before the aaz001 scope is added.
            if (!isCH && key.length()!=8 && key.length()!=15 && key.length()!=18)
            {
                pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（非中文）必须为个人编码（8位）或身份证号码（15位或18位）！')");
                return;// 搜索字符串（非中文）必须为个人编码（8位）或身份证号码（15位或18位）
            }
            else
            {
                // 若当前身份为“单位”、“自动”，则添加人员范围限定
                String currentDivName = this.commParams.getInitParams()[2];
                if (ObjectUtil.equals(currentDivName, SafeManager.RATE_AUTO)
                    || ObjectUtil.equals(currentDivName, SafeManager.RATE_DANWEI))
                {
                    this.div_1.set("aaz001_a", LoginManager.getCurrentAaz001());
                }
            }
        }
        pm.setNextEventName("div_2.dogridquery");
    }

    /**
     * 根据查询码判断出是身份证号，并对15位身份证号的年份进行修正（如果是）
     */
    public static String upAae135(String aae135){
        if (aae135.length()>=8 && aae135.length()<=16 && !ObjectUtil.equals(aae135.substring(6,8),"19")){
            aae135 = aae135.substring(0,6)+"19"+aae135.substring(6);
        }
        return aae135.toUpperCase();
    }

    // 转义单引号，防止SQL注入
    private static String escapeSql(String value)
    {
        return value.replace("'", "''");
    }
    
    public static HList queryFromAae135OrEac001(String queryCode) throws AppException
    {
        String method;
        if(queryCode.length()==18 || queryCode.length()==15){
            method = "aae135";
            if (queryCode.length()==15){//如果是15位身份证号码则修正
                queryCode = upAae135(queryCode);
            }
        }else if(queryCode.length()==8){
            method = "eac001";
        }else if(queryCode.length()==9 || queryCode.length()==10){
        	method = "aaz502";
        }else{
            throw new AppException("人员查询码必须为8位个人编码9/10位医保卡号或15/18位的身份证号码！");
        }
        String sql = SQL_TEMPLATE.replace("/*1*/", "and " + method + "='" + escapeSql(queryCode) + "' /*1*/ ");
        HList hl = new HList(sql);
        if (hl.getRowCount() == 0){
            throw new AppException("无此（" + queryCode + "）对应的人员！");
        }else if (hl.getRowCount() > 1){
            throw new AppException("此（" + queryCode + "）对应的人员多于一个！");
        }
        return hl;
    }
    
    public static void queryFromAae135OrEac001(CommForm form) throws AppException
    {
        CommParams params = form.getCommParams();
        String queryCode= String.valueOf(params.getCurrentValue());
        HList hl = queryFromAae135OrEac001(queryCode);
        HList myDiv = form.getDiv(params.getCurrentDiv());
        String[] columns = hl.getColumnsArray();
        myDiv.set(params.getCurrentColumn(), hl.getString("aae135"));
        for (int i = 0; i < columns.length; i++)
        {
            String columnName = myDiv.getColumnStartWith(columns[i]);//仅在找到对应列时赋值
            if(!ObjectUtil.equals(columnName, ""))
                myDiv.set(columnName, hl.getString(columns[i]));
        }
    }

    @Override
    public void dogridquery(PageModel pageModel, int start, int limit) throws AppException, RadowException
    {
        // 1、 获取初始化里的查询key
        String key = commParams.getInitParams()[0];
        // The same override as in initForm, so the searched key matches the validated one.
        if (!ObjectUtil.equals(div_1.getString("flag"),""))
        {
            key = div_1.getString("flag");
        }
        
        String sql =SQL_TEMPLATE;
        // Outside cp mode, the query switches to sbdv_ac01 with aac031 and aab004 gathered per
        // person. Cp mode keeps SQL_TEMPLATE, which carries the eab014 column that the cp filter
        // below uses.
        if(!ObjectUtil.equals(div_1.getString("iscpflag"),"true") && !ObjectUtil.equals(commParams.getIsCpflag(), "true"))
        {        	
            sql= "select a.aaz030,a.aae135,a.aac003,a.aac004,eac001,to_char(a.aac006, 'yyyy-MM-dd') aac006,a.aac001," +
        		"a.aac058,a.aac147,a.aac009,a.aac005,a.eac213," +
            		SQLUtil.rowsToColsArraySqlStr("aac031", "aae140", "sbdv_ac20 where aac001=0[?a.aac001?]") +","+
            		SQLUtil.rowsToColSqlStr("select aab004 from  sbdv_acg8 where aac001=0[?a.aac001?]") +
            		" from sbdv_ac01 a where 1=1 /*1*/ order by aae135,aac003";
        }
        
        boolean isCH = SpellUtil.existsChinese(key);
        boolean isPY = SpellUtil.isAllLetter(key);
        
        // Defaults to "1" when only the key was passed.
        String currentWorker = (commParams.getInitParams().length > 1)?commParams.getInitParams()[1]:"1";
        // 2、 根据查询key特征，添加查询条件
        String sql2 = "";
        if (key.startsWith("@"))
        {//对于"@",则判断为aac001，且去掉"@"
            // "@" takes precedence over the Chinese and length rules.
            sql2 = sql.replace("/*1*/", " and a.aac001 like '" + escapeSql(key.substring(1)) + "%' /*1*/");
        }
        else if (isCH)// 查询字符中含中文，说明是姓名，所以添加姓名查询条件
        {
            sql2 = sql.replace("/*1*/", " and a.aac003 like '" + escapeSql(key) + "%' /*1*/");
        }
        else // 查询字符不含中文，可能是人员编码、身份证号、个人编码或拼音缩写
        {
            int ifjmrzgl = 0;
            if (ObjectUtil.equals(LoginManager.getCurrentRate(), "9")){
                ifjmrzgl = 1;
            }
            if (ifjmrzgl == 1)
            {
                // Rate "9" accepts only 8, 9, 10, 15 or 18 characters. Any other length returns
                // without running a query.
                if (!StringUtil.in(String.valueOf(key.length()), "8,9,10,15,18"))
                {
                    pm.getExecuteSG().addExecuteCode("doQueryException('人员查询码必须为8位个人编码或9/10位的卡号或15/18位的身份证号码!')");
                    return;// 该身份只能按个人编码、卡号或身份证号码查询
                }
            }
            // Tiers: up to 8 characters for pinyin or eac001, 9–10 for aaz501, longer for aae135.
            // For example, "12345678" becomes eac001 like '12345678%'.
            if (key.length() <= 8)
            {
                if (isPY)// 拼音
                {
                    sql2 = sql.replace("/*1*/", " and a.eac213 like '"
                        + escapeSql(key.toUpperCase()) + "%' /*1*/");
                }
                else
                // 人员编码
                {
                    sql2 = sql.replace("/*1*/", " and a.eac001 like '" + escapeSql(key) + "%' /*1*/");
                }
            }
            else if(key.length() <=10)
            {
            	sql2 = sql.replace("/*1*/", " and a.aaz501 like '" + escapeSql(key) + "%' /*1*/");//卡号匹配
            }
            else
            {
            	if(StringUtil.in(this.mdParams.getUptype(), "92,22")) {
            		// This probe reads sbdv_ac20, and rownum=1 stops it at the first match. A
            		// count above 0 searches eac001; otherwise the unwidened key is matched on
            		// aae135.
            		hl.retrieve("select count(*) cn from sbdv_ac20 where eac001 like '" + escapeSql(key) + "%' and rownum=1");
            		if (hl.getInt("cn")>0) {
            			sql2 = sql.replace("/*1*/", " and a.eac001 like '" + escapeSql(key) + "%' /*1*/");
            		}else {
                        sql2 = sql.replace("/*1*/", " and a.aae135 like '" + escapeSql(key) + "%' /*1*/");         			
            		}
            	}else {
            		// For other upload types the key is widened first, e.g. a 15-digit ID gains
            		// "19" at index 6.
            		sql2 = sql.replace("/*1*/", " and a.aae135 like '" + escapeSql(upAae135(key)) + "%' /*1*/");//身份证号码或个人编码匹配
            	}
            }
        }
        // 共享查询时按eab014前缀限定范围
        if(ObjectUtil.equals(commParams.getIsCpflag(), "true"))
        {	
            sql2 = sql2.replace("/*1*/", "and a.eab014 like '" + escapeSql(currentWorker) + "%' /*1*/");
        }

        if(!ObjectUtil.equals(div_1.getString("iscpflag"),"true") && !ObjectUtil.equals(commParams.getIsCpflag(), "true"))
        {
        }
        // On the rate-9 early return, this line is never reached.
        pageModel.pageQuery(sql2, "SQL", start, limit);
    }

    
}
