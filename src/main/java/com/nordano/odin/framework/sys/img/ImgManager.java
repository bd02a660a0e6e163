/*
 * Saves, loads and deletes image records through the session from HBUtil. Saving reads the file at
 * the given path into a blob, stamps it with the current time and the cached current user's login
 * name, then commits. Loading and deleting look records up by id and do not begin or commit a
 * transaction themselves.
 */
package com.nordano.odin.framework.sys.img;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.util.FileUtil;
import com.nordano.odin.framework.sys.entity.SbdsTempimg;
import com.nordano.odin.framework.util.SysUtil;

import java.util.Date;

import org.hibernate.Hibernate;
import org.hibernate.Transaction;

public class ImgManager {
	private ImgManager(){}
	public static String saveImgDataToTab (String imgName, String imgPath) throws AppException {
		String id = "";
		SbdsTempimg tImg = new SbdsTempimg();
		tImg.setFilename(imgName);
		tImg.setImptime(new Date());
		tImg.setLoginname(SysUtil.getCacheCurrentUser().getLoginname());
		HBSession session;
		try {
	    	session = HBUtil.getHBSession();
	    	Transaction tran = session.getSession().getTransaction(); 
			// Reuses the session's active transaction when there is one, otherwise begins one so
			// the commit below always has a transaction.
			if(tran == null
					|| !tran.isActive()) {
				tran = session.getSession().beginTransaction();
			}
			tImg.setImg(Hibernate.createBlob(FileUtil.read(imgPath)));
			session.save(tImg);
			// The id is read only after save, once the record has been given its identifier.
			id = tImg.getId();
			tran.commit();
		} catch (SysSafeException e1) {
			throw new AppException("读取照片文件数据时发生异常！", e1);
		}
		return id;
	}
	
	public static SbdsTempimg queryImgInfoById (String id) {
		HBSession session = HBUtil.getHBSession();
		return (SbdsTempimg)session.load(SbdsTempimg.class, id);
	}
	
	public static boolean deleteImgById (String id) {
		HBSession session = HBUtil.getHBSession();
		SbdsTempimg tImg = (SbdsTempimg)session.load(SbdsTempimg.class, id);
		session.delete(tImg);
		// Always returns true; failures surface only as exceptions.
		return true;
	}
}
