/*
 * Business logic behind AutoTestAction for test scenes and units, built on the BSSupport save,
 * get, update and delete calls plus an HQL query from HBUtil's session. Creating either entity
 * stamps createdate with the current time before saving. The update methods load an entity by id,
 * change the one property named by field, and write it back. Deleting a scene first removes every
 * unit whose testsceneid matches it.
 */
package com.nordano.odin.framework.sys.autotest;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.BSSupport;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.autotest.entity.SmtTestscene;
import com.nordano.odin.framework.sys.autotest.entity.SmtTestunit;

import java.util.Calendar;
import java.util.List;

public class AutoTestManager extends BSSupport {
	/**
	 * 保存测试单元，先保存请求的一部分内容
	 * @param testunit
	 * @return
	 * @throws AppException
	 */
	public SmtTestunit saveTestUnit(SmtTestunit testunit) throws AppException{
		// Callers supply only reqcont, requrl and testsceneid; createdate is set here, from the
		// current time, before save.
		testunit.setCreatedate(Calendar.getInstance().getTime());
		this.save(testunit);
		return testunit;
	}
	
	/**
	 * 保存测试单元请求后返回的内容
	 * @param unitid
	 * @param reqresponse
	 * @return
	 * @throws AppException
	 */
	public boolean saveTestReqResponse(String unitid,String reqresponse) throws AppException{
		// Loads the unit by primary key, changes only reqresponse, and writes the entity back with
		// update.
		SmtTestunit testunit=(SmtTestunit) this.get(SmtTestunit.class, unitid);
		testunit.setReqresponse(reqresponse);
		this.update(testunit);
		return true;
	}
	
	/**
	 * 保存测试场景
	 * @param scenename
	 * @param functionid
	 * @return
	 * @throws AppException
	 */
	public SmtTestscene saveScene(String scenename,String functionid) throws AppException
	{
		SmtTestscene testscene=new SmtTestscene();
		testscene.setFunctionid(functionid);
		testscene.setScenename(scenename);
		// Stamped at creation; queryScene orders scenes on this date, newest first.
		testscene.setCreatedate(Calendar.getInstance().getTime());
		this.save(testscene);
		return testscene;
	}
	
	/**
	 * 删除测试场景，同时删除这个测试场景下的所有单元
	 * @param sceneid
	 * @return
	 */
	public boolean deleteScene(String sceneid)
	{
		//获得所有这个测试场景下的测试单元
		List list=HBUtil.getHBSession().createQuery("from SmtTestunit t where t.testsceneid =:testsceneid").setParameter("testsceneid", sceneid).list();
		//删除所有的测试单元
		for(int i=0;i<list.size();i++)
		{
			// Each matching unit is deleted one by one before the scene, so no unit keeps pointing
			// at a removed scene; an empty list goes straight to the scene.
			this.delete(list.get(i));
		}
		// The scene itself is loaded by id and deleted only after its units.
		this.delete(this.get(SmtTestscene.class, sceneid));
		return true;
	}
	
	/**
	 * 删除单元
	 * @param unitid
	 * @return
	 */
	public boolean deleteUnit(String unitid)
	{
		// Loads the unit by id and deletes it; its scene and sibling units are untouched.
		this.delete(this.get(SmtTestunit.class, unitid));
		return true;
	}
	
	/**
	 * 修改测试场景
	 * @param sceneid
	 * @param field
	 * @param value
	 * @return
	 * @throws AppException
	 */
	public boolean updateScene(String sceneid,String field,String value) throws AppException
	{
		SmtTestscene testscene=(SmtTestscene) this.get(SmtTestscene.class, sceneid);
		// Only scenename and scenedesc can change. Any other field leaves the scene as loaded, yet
		// update still runs and true is returned.
		if(field.equals("scenename"))
		{
			testscene.setScenename(value);
		}
		else if(field.equals("scenedesc"))
		{
			testscene.setScenedesc(value);
		}
		this.update(testscene);
		return true;
	}
	
	/**
	 * 修改测试单元
	 * @param unitid
	 * @param field
	 * @param value
	 * @return
	 * @throws AppException
	 */
	public boolean updateUnit(String unitid,String field,String value) throws AppException
	{
		SmtTestunit testunit=(SmtTestunit) this.get(SmtTestunit.class, unitid);
		// field is compared case-sensitively against seven property names; an unmatched name
		// changes nothing, but the update still runs.
		if(field.equals("unitname"))
		{
			testunit.setUnitname(value);
		}else if(field.equals("unitdesc"))
		{
			testunit.setUnitdesc(value);
		}else if(field.equals("reqcont"))
		{
			testunit.setReqcont(value);
		}else if(field.equals("reqresponse"))
		{
			testunit.setReqresponse(value);
		}else if(field.equals("matchtype"))
		{
			testunit.setMatchtype(value);
		}else if(field.equals("matchcont"))
		{
			testunit.setMatchcont(value);
		}else if(field.equals("matchfunction"))
		{
			testunit.setMatchfunction(value);
		}else if(field.equals("testresult"))
		{
			testunit.setTestresult(value);
			// Recording a testresult also records when it was set, so testdate follows the latest
			// result.
			testunit.setTestdate(Calendar.getInstance().getTime());
		}
		this.update(testunit);
		return true;
	}
}
