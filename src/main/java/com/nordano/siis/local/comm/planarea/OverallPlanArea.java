/*
 * Contract for the handler that OverallAreaManager creates by class name. AbsOverallArea supplies
 * the user lookup, and subclasses supply set and cancel.
 */
package com.nordano.siis.local.comm.planarea;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.CurrentUser;

import java.util.List;

public interface OverallPlanArea {
	public boolean setAreaAsOverall(OverallAreaBean overallAreaBean);
	public boolean cancelAreaAsOverall(OverallAreaBean overallAreaBean);
	public List<OverallAreaBean> getCueUserOverallArea(CurrentUser curUser) throws AppException;
}
