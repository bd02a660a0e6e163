/*
 * A JUnit check that gives a sample page model a request JSON of field types and values, then
 * calls parse on a new parser; exceptions are printed rather than failing the test, so it fails
 * only on an Error.
 */
package com.nordano.odin.framework.radow.test;

import com.nordano.odin.framework.radow.PageModelParser;
import com.nordano.odin.framework.radow.sample.SimplePageModel;

public class PageModelParserTest { 
	@org.junit.Test
	public void test() { 
		PageModelParser parser = new PageModelParser();
		SimplePageModel pageModel = new SimplePageModel();
		pageModel
			.setReqJSONContent("{'aab001':{'type':'textfield','data':''},'aab002':{'type':'numberfield','data':'333'},'aab003':{'type':'datefield','data':''},'aab004':{'type':'combo','data':''},'aab007':{'type':'textfield','data':''},'aab006':{'type':'radio','data':'0'},'aab008':{'type':'textfield','data':''},'aab005':{'type':'checkbox','data':'0'},'btn1':{'type':'button'}}");
		try {
			parser.parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
