/*
 * Default OverallPlanArea handler that passes the bean's area code to a stored procedure for both
 * set and cancel. The group-to-area lookup is inherited from AbsOverallArea.
 */
package com.nordano.siis.local.comm.planarea;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.CallableStatement;

/**
 * 统筹区设置为和取消的默认实现类
 *
 */
public class DefaultOverallPlanAreaImp extends AbsOverallArea{
	public boolean setAreaAsOverall(OverallAreaBean overallAreaBean) {
		//默认实现类目前使用存储过程来实现
		HBSession session = HBUtil.getHBSession();
		CallableStatement c = null;
		try {
			// The procedure runs on the JDBC connection taken from the current HBSession, with the
			// area code as its one parameter.
			c = session.connection().prepareCall("{ call sbp_overallplanarea.P_SetAreaAsOverall(?)}");
			c.setString(1, overallAreaBean.getAreaCode());
			c.execute();
			if (c != null)
				c.close();
			return true;
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
			return false;
		} finally {
			// The finally block closes the statement on every path, and any error from that close
			// is swallowed.
			if (c != null)
				try { c.close(); } catch (Exception ignore) {}
		}
	}

	public boolean cancelAreaAsOverall(OverallAreaBean overallAreaBean) {
		//默认实现类目前使用存储过程来实现
		HBSession session = HBUtil.getHBSession();
		CallableStatement c = null;
		try {
			// Same pattern as setAreaAsOverall, but calling the cancel procedure.
			c = session.connection().prepareCall("{ call sbp_overallplanarea.P_CancelAreaAsOverall(?)}");
			c.setString(1, overallAreaBean.getAreaCode());
			c.execute();
			if (c != null)
				c.close();
			return true;
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
			return false;
		} finally {
			if (c != null)
				try { c.close(); } catch (Exception ignore) {}
		}
	}
}
