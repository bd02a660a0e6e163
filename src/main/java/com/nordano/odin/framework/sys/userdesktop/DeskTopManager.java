/*
 * Stores and reads one desktop configuration string per user as a SmtUserselfcolumn row keyed by
 * the user id and the key "deskinfo". Saving deletes every matching row and then inserts a new
 * one. Reading returns the value of the first match. Both methods wrap any failure in an
 * AppException with a fixed message, so the original exception is not passed on.
 */
package com.nordano.odin.framework.sys.userdesktop;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.entity.SmtUserselfcolumn;
import com.nordano.odin.framework.privilege.entity.SmtUserselfcolumnId;

import java.util.List;

public class DeskTopManager {
	
	/**
	 * Both queries and the insert use this value as f.id.key, so they must agree on it.
	 */
	public static String DESKTOP_USER_SELFDEF_COL = "deskinfo";
	
	public boolean saveDeskconfig(String deskinfo,String userId) throws AppException
	{
		try{
			HBSession  hs = HBUtil.getHBSession();
			String hqlSelect = "from SmtUserselfcolumn f where f.id.userid=:userid and f.id.key=:key";
			List ls = hs.createQuery(hqlSelect).setParameter("userid",userId).setParameter("key",DESKTOP_USER_SELFDEF_COL).list();
			for(Object o : ls){
				hs.delete(o);
			}
			// The flush sends the deletes before a row with the same (userid, key) is saved again.
			hs.flush();
			// A null, empty or literal "null" deskinfo clears the configuration: rows are deleted,
			// none is inserted, and getSelfDeskconfig then returns null.
			if(deskinfo!=null&&!deskinfo.equals("")&&!deskinfo.equals("null")){
				SmtUserselfcolumn smtusc = new SmtUserselfcolumn();
				SmtUserselfcolumnId smuscid = new SmtUserselfcolumnId();
				smuscid.setUserid(userId);
				smuscid.setKey(DESKTOP_USER_SELFDEF_COL);
				smtusc.setId(smuscid);
				smtusc.setValue(deskinfo);
				hs.save(smtusc);
			}
			return true;
		}
		catch(Exception e){
			throw new AppException("保存您的桌面配置信息时发生了异常！");
		}
	}
	
	public String getSelfDeskconfig(String  userId) throws AppException
	{
		try{
			HBSession  hs = HBUtil.getHBSession();
			String hqlSelect = "from SmtUserselfcolumn f where f.id.userid=:userid and f.id.key=:key";
			List ls = hs.createQuery(hqlSelect).setParameter("userid",userId).setParameter("key",DESKTOP_USER_SELFDEF_COL).list();
			// If more than one row matches, only the first one's value is returned. With no row
			// the result is null.
			if(ls.size()>0){
				return ((SmtUserselfcolumn)ls.get(0)).getValue();
			}
			else
			{
				return null;
			}
		}
		catch(Exception e){
			throw new AppException("保存您的桌面配置信息时发生了异常！");
		}
	}

}
