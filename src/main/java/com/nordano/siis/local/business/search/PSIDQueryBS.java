package com.nordano.siis.local.business.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.commform.local.sys.SafeManager;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;
import com.nordano.odin.framework.util.commform.SpellUtil;
import com.nordano.odin.framework.util.commform.StringUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.BusinessBSSupport;
import com.nordano.siis.local.comm.CommParams;

public class PSIDQueryBS extends BusinessBSSupport implements ISiCommForm {
    private static final int MIN_LENGTH_OTHER = 6; // 非中文且非拼音的最低输入位数
    private static final int MIN_LENGTH_SHORT = 2; // 中文或拼音的最低输入位数
    private static final String SQL_TEMPLATE = "select aaz030,aac001,aae135,aac003,aac004,eac001," +
            "aac009,to_char(aac006,'yyyy-MM-dd') aac006,"
            + SQLUtil.rowsToColsArraySqlStr("aac008", "aae140", "sbdv_ac20 where aac001=0[?a.aac001?]")
            + " from sbdv_ac01 a where 1=1 /*1*/ order by aae135,aac003";

    public void buildForm() throws AppException {}

    @Override
    public void initForm() throws AppException {
        // Index 0 must exist. An empty key is rejected just below, and index 2 is read only for
        // the unit role.
        final String key = commParams.getInitParams()[0]; // 查询字符，可能是人员编码、身份证号、个人编码或拼音缩写
        if (key.length() == 0) {
            pm.getExecuteSG().addExecuteCode("doQueryException('未输入搜索字符！')");
            return;// 未输入查询字符
        }
        // Chinese wins, so the three length checks never overlap. For example, "ab12" is neither
        // Chinese nor all letters, so it needs at least 6 characters.
        boolean isCH = SpellUtil.existsChinese(key);
        boolean isPY = SpellUtil.isAllLetter(key);
        if (isCH && key.length() < MIN_LENGTH_SHORT) {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（中文）不能少于2位！')");
            return;// 搜索字符串（中文）不能少于2位
        }
        if (!isCH && isPY && key.length() < MIN_LENGTH_SHORT) {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（拼音）不能少于2位！')");
            return;// 搜索字符串（拼音）不能少于2位
        }
        if (!isCH && !isPY && key.length() < MIN_LENGTH_OTHER) {
            pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（非中文或拼音）不能少于2位！')");
            return;// 搜索字符串（非中文或拼音）不能少于6位
        }
        // The personal role limits results to the logged-in user's own aac001. For the unit role,
        // a non-Chinese key must have exactly 8, 15 or 18 characters: "1234567" passes the
        // 6-character check above but is rejected here.
        if (ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_GEREN)) {
            this.div_1.set("aac001_a", LoginManager.getCurrentSysuser().getLong("aac001"));
        } else if (ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_DANWEI)) {
            if (!isCH && key.length() != 8 && key.length() != 15 && key.length() != 18) {
                pm.getExecuteSG().addExecuteCode("doQueryException('搜索字符串（非中文）必须为个人编码（8位）或身份证号码（15位或18位）！')");
                return;// 搜索字符串（非中文）必须为个人编码（8位）或身份证号码（15位或18位）
            }
            // 若当前身份为“单位”、“自动”，则添加人员范围限定
            final String currentDivName = this.commParams.getInitParams()[2];
            if (ObjectUtil.equals(currentDivName, SafeManager.RATE_AUTO)
                    || ObjectUtil.equals(currentDivName, SafeManager.RATE_DANWEI)) {
                this.div_1.set("aaz001_a", LoginManager.getCurrentAaz001());
            }
        }
        // Only a key that passes every check reaches this line and triggers the grid query.
        pm.setNextEventName("div_2.dogridquery");
    }

    /**
     * 根据查询码判断出是身份证号，并对15位身份证号的年份进行修正（如果是）
     */
    public static String upAae135(String aae135) {
        // Inserts "19" at index 6 when the length is 8 to 16 and characters 6–7 are not already
        // "19". For example, "110105491231002" has "49" there and becomes "11010519491231002". The
        // substring is in range because the length is at least 8, and any other key is only
        // uppercased.
        if (aae135.length() >= 8 && aae135.length() <= 16
                && !ObjectUtil.equals(aae135.substring(6, 8), "19")) {
            aae135 = aae135.substring(0, 6) + "19" + aae135.substring(6);
        }
        return aae135.toUpperCase();
    }

    // 转义单引号，防止SQL注入
    private static String escapeSql(String value) {
        // Doubles each quote so the value stays inside its quoted literal, e.g. O'Neil becomes
        // O''Neil.
        return value.replace("'", "''");
    }

    public static HList queryFromAae135OrEac001(String queryCode) throws AppException {
        String method;
        // The length picks the column: 15 or 18 uses aae135, with a 15-character code widened
        // first; 8 uses eac001; 9 or 10 uses aaz502. Any other length throws before any SQL is
        // built.
        if (queryCode.length() == 18 || queryCode.length() == 15) {
            method = "aae135";
            if (queryCode.length() == 15) {// 如果是15位身份证号码则修正
                queryCode = upAae135(queryCode);
            }
        } else if (queryCode.length() == 8) {
            method = "eac001";
        } else if (queryCode.length() == 9 || queryCode.length() == 10) {
            method = "aaz502";
        } else {
            throw new AppException("人员查询码必须为8位个人编码9/10位医保卡号或15/18位的身份证号码！");
        }
        // Equality match, not a prefix. The result must hold exactly one row, and zero rows or
        // several rows throw with the code in the message.
        String sql = SQL_TEMPLATE.replace("/*1*/", "and " + method + "='" + escapeSql(queryCode) + "' /*1*/ ");
        HList hl = new HList(sql);
        if (hl.getRowCount() == 0) {
            throw new AppException("无此（" + queryCode + "）对应的人员！");
        } else if (hl.getRowCount() > 1) {
            throw new AppException("此（" + queryCode + "）对应的人员多于一个！");
        }
        return hl;
    }

    public static void queryFromAae135OrEac001(CommForm form) throws AppException {
        CommParams params = form.getCommParams();
        // String.valueOf turns a null value into "null", whose length of 4 makes the lookup throw.
        String queryCode = String.valueOf(params.getCurrentValue());
        HList hl = queryFromAae135OrEac001(queryCode);
        HList myDiv = form.getDiv(params.getCurrentDiv());
        String[] columns = hl.getColumnsArray();
        // The current column receives the matched aae135, so a 15-character ID entered there is
        // replaced by its widened form.
        myDiv.set(params.getCurrentColumn(), hl.getString("aae135"));
        for (int i = 0; i < columns.length; i++) {
            // An empty name means the div has no column starting with this result column, so that
            // column is skipped.
            String columnName = myDiv.getColumnStartWith(columns[i]);// 仅在找到对应列时赋值
            if (!ObjectUtil.equals(columnName, "")) {
                myDiv.set(columnName, hl.getString(columns[i]));
            }
        }
    }

    public void dogridquery(PageModel pageModel, int start, int limit)
            throws AppException, RadowException {
        final String key = commParams.getInitParams()[0]; // 查询字符，可能是人员编码、身份证号、个人编码或拼音缩写
        String sql = SQL_TEMPLATE;
        boolean isCH = SpellUtil.existsChinese(key);
        boolean isPY = SpellUtil.isAllLetter(key);
        String aab001 = commParams.getInitParams().length > 1 ? commParams.getInitParams()[1] : "1";
        String sql2;
        // "@" is tested first, so "@张" searches aac001 by the prefix "张" rather than by name.
        if (key.startsWith("@")) {//对于"@",则判断为aac001，且去掉"@"
            sql2 = sql.replace("/*1*/", " and a.aac001 like '" + escapeSql(key.substring(1)) + "%' /*1*/");
        } else if (isCH) {// 查询字符中含中文，说明是姓名，所以添加姓名查询条件
            sql2 = sql.replace("/*1*/", " and a.aac003 like '" + escapeSql(key) + "%' /*1*/");
        } else { // 查询字符不含中文，可能是人员编码、身份证号、个人编码或拼音缩写
            int ifjmrzgl = 0;
            // Under rate "9", a non-Chinese key must have an exact code length.
            if (ObjectUtil.equals(LoginManager.getCurrentRate(), "9")) {
                ifjmrzgl = 1;
            }
            if (ifjmrzgl == 1) {
                if (!StringUtil.in(String.valueOf(key.length()), "8,9,10,15,18")) {
                    pm.getExecuteSG().addExecuteCode(
                            "doQueryException('人员查询码必须为8位个人编码或9/10位的卡号或15/18位的身份证号码!')");
                    return;// 该身份只能按个人编码、卡号或身份证号码查询
                }
            }
            // Lengths up to 8 go to pinyin or eac001, 9–10 to aaz501 and longer keys to aae135.
            // For example, "zhs" becomes eac213 like 'ZHS%'.
            if (key.length() <= 8) {
                if (isPY) {// 拼音
                    sql2 = sql.replace("/*1*/", " and a.eac213 like '" + escapeSql(key.toUpperCase()) + "%' /*1*/");
                } else {// 人员编码
                    sql2 = sql.replace("/*1*/", " and a.eac001 like '" + escapeSql(key) + "%' /*1*/");
                }
            } else if (key.length() <= 10) {
                sql2 = sql.replace("/*1*/", " and a.aaz501 like '" + escapeSql(key) + "%' /*1*/");// 卡号匹配
            } else {
                // Upload types 92 and 22 first check with rownum=1 whether any eac001 starts with
                // the key, and fall back to the raw key on aae135. Other types widen the key with
                // upAae135.
                if (StringUtil.in(mdParams.getUptype(), "92,22")) {
                    hl.retrieve("select count(*) cn from sbdv_ac01 where eac001 like '" + escapeSql(key) + "%' and rownum=1");
                    if (hl.getInt("cn") > 0) {
                        sql2 = sql.replace("/*1*/", " and a.eac001 like '" + escapeSql(key) + "%' /*1*/");
                    } else {
                        sql2 = sql.replace("/*1*/", " and a.aae135 like '" + escapeSql(key) + "%' /*1*/");
                    }
                } else {
                    sql2 = sql.replace("/*1*/", " and a.aae135 like '" + escapeSql(upAae135(key)) + "%' /*1*/");// 身份证号码或个人编码匹配
                }
            }
        }
        // start and limit are passed to pageQuery, which runs the assembled SQL.
        pageModel.pageQuery(sql2, "SQL", start, limit);
    }

}
