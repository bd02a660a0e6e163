/*
 * Checks whether a MAC address is bound to a user in SYSUSER, and binds it on the user's first
 * check when none is stored. validateMacByUserName reads the row and updates MACADDR in one
 * transaction. It uses containsAddress, with isAddressChar, to match the address as a whole entry
 * of the stored list.
 */
package com.nordano.odin.framework.comm.commform;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * 用户MAC管理器（为用户绑定MAC地址提供方法）
 */
public class MacManager
{
    /**
     * 根据用户名Mac地址验证是否有效
     * @param userName 用户名
     * @param macAddr Mac地址
     * @return HashMap(Boolean result,Boolean isFirst)
     */
    public static HashMap<String, Boolean> validateMacByUserName(String userName, String macAddr)
    {
        HashMap map = new HashMap();
        Boolean result = true;
        Boolean isFirst = false;
        
        HBSession hbSession = HBUtil.getHBSession();
        Connection con = null;
        PreparedStatement ps = null;
        try
        {
            con = hbSession.connection();
            // Auto-commit is off so a first-time MACADDR update is committed at con.commit, or
            // rolled back when a SQLException occurs.
            con.setAutoCommit(false);
            //首先验证有没有该用户
            ps = con.prepareStatement("select * from SYSUSER u where u.USERNAME=? ");
            ps.setString(1, userName);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                //有该用户则继续
                String macAddrOld = rs.getString("MACADDR"); //读用户表中已有的mac地址
                //如果为空，则首次登录直接添加mac地址
                if (macAddrOld == null || macAddrOld.trim().equals(""))
                {
                    // A null or whitespace-only stored value counts as unbound, so the supplied
                    // address is stored and isFirst is reported.
                    PreparedStatement ups = con.prepareStatement("update sysuser t set t.macaddr = ? where t.username = ?");
                    try
                    {
                        ups.setString(1, macAddr);
                        ups.setString(2, userName);
                        ups.executeUpdate();
                    }
                    finally
                    {
                        ups.close();
                    }
                    isFirst = true;
                }
                else if (!containsAddress(macAddrOld, macAddr))
                {//否则看表中mac地址用户mac地址是否匹配
                    // The stored value may list several addresses, so containsAddress is used
                    // instead of equality.
                    result = false;
                }
            }
            else
            {
                result = false;
            }
            if(rs!=null){
            	rs.close();
            }
            con.commit();
        }
        catch (SQLException e)
        {
            result = false;
            if (con != null) {
            	try {
            		con.rollback();
            	} catch (SQLException e1) {
            		e1.printStackTrace();
            	}
            }
        }
        finally
        {
            if (ps != null) {
            	try {
            		ps.close();
            	} catch (SQLException e2) {
            		e2.printStackTrace();
            	}
            }
        }
        map.put("result", result);
        map.put("isFirst", isFirst);
        return map;
    }

    /**
     * Accepts an occurrence of addr only if the characters on both sides are not address
     * characters. Example: in "AA-BB,CC-DD", "CC-DD" is found at 6 after ',' and ends at the
     * list's end, giving true; "BB" is found at 3 after '-', is rejected, and no later match
     * exists, giving false.
     */
    public static boolean containsAddress(String list, String addr)
    {
        for (int i = list.indexOf(addr); i >= 0 && i < list.length(); i = list.indexOf(addr, i + 1))
        {
            int end = i + addr.length();
            if ((i == 0 || !isAddressChar(list.charAt(i - 1)))
                    && (end == list.length() || !isAddressChar(list.charAt(end))))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Anything else, such as a comma or space, separates entries.
     */
    private static boolean isAddressChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '.' || c == ':' || c == '-';
    }
}
