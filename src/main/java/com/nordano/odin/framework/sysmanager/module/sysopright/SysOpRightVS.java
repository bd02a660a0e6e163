/*
 * Pass-through layer between the rights action and SysOpRightBS. Each method makes a new
 * SysOpRightBS, forwards its argument or result unchanged and lets AppException reach the caller.
 */
package com.nordano.odin.framework.sysmanager.module.sysopright;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.sysmanager.business.sysopright.SysOpRightBS;
import com.nordano.odin.framework.sysmanager.business.sysopright.SysOpRightDTO;

import java.util.List;

public class SysOpRightVS extends VSSupport {

	public SysOpRightVS() {
	}

	public List<SysOpRightDTO> loadAllRights() throws AppException {
		// No BS instance is kept between calls, so this class holds no state shared across
		// requests.
		SysOpRightBS bs = new SysOpRightBS();
		return bs.loadAllRights();
	}

	public void saveOrUpdateRight(SysOpRightDTO dto) throws AppException {
		SysOpRightBS bs = new SysOpRightBS();
		bs.saveOrUpdateRight(dto);
	}

	public void deleteRight(SysOpRightDTO dto) throws AppException {
		SysOpRightBS bs = new SysOpRightBS();
		bs.deleteRight(dto);
	}

}
