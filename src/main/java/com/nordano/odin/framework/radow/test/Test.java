/*
 * Two ad-hoc tests: one registers the sample page model's events in the shared EventRepository and
 * logs any RadowException detail; the other logs the results of two path-mapping calls for a
 * sample model name.
 */
package com.nordano.odin.framework.radow.test;

import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.event.EventRepository;
import com.nordano.odin.framework.radow.sample.SimplePageModel;
import com.nordano.odin.framework.radow.util.PathMappingUtil;

import org.apache.log4j.Logger;
import org.junit.Ignore;

public class Test{
  	private static Logger logger = Logger.getLogger(Test.class);
  	
  	@Ignore
  	public void test(){
  		try {
			EventRepository eventRepository = EventRepository.getInstance();
			SimplePageModel pageModel =  new SimplePageModel();
			eventRepository.registerEvent(pageModel);	
		} catch (RadowException e) {
			logger.error(e.getDetailMessage());
		}
  	}
  	
  	@org.junit.Test
  	public void testPath(){
  		String pageModel = "pages.sample.SimpleTest";
  		// Results are only logged; nothing is asserted.
  		String imgM = PathMappingUtil.getJSPPathByModel(pageModel, 0, null);
  		logger.info(imgM);
  		
  		pageModel = "pages.sample.SimpleTest";
  		imgM = PathMappingUtil.getRealModelPath(pageModel, 0);
  		logger.info(imgM);
  	}
}
