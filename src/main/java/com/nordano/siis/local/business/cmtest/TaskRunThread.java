/*
 * Thread whose run calls the stored procedure olk_local.test with the fixed argument test on the
 * current Hibernate session's connection, closes the statement in finally, and prints the message
 * of any exception.
 */
package com.nordano.siis.local.business.cmtest;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.CallableStatement;

public class TaskRunThread extends Thread {
	private String param;

	public void run() {
		HBSession sess = HBUtil.getHBSession();
		try {
			CallableStatement proc = sess.connection().prepareCall("{call olk_local.test(?)}");
			try {
				proc.setString(1, "test");
				proc.execute();
			} finally {
				proc.close();
			}
		} catch (Exception e) {
			System.out.print("执行过程出错：" + e.getMessage());
		}

	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
