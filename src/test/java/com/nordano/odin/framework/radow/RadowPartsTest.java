package com.nordano.odin.framework.radow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.annotation.DataStore;
import com.nordano.odin.framework.radow.data.DefaultDataStore;
import com.nordano.odin.framework.radow.element.Combo;
import com.nordano.odin.framework.radow.element.Grid;
import com.nordano.odin.framework.radow.element.Tab;
import com.nordano.odin.framework.radow.element.Text;
import com.nordano.odin.framework.radow.element.Unknown;
import com.nordano.odin.framework.radow.event.EventRepository;
import com.nordano.odin.framework.radow.sample.SimplePageModel;
import com.nordano.siis.local.pagemodel.intelligent.usertreePageModel;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;

/**
 * The parts PageModelEngine joins for each request: the class annotations that choose
 * them, the event repository, the parser of the page content rc and the element proxies whose
 * setters write the answer's script.
 */
public class RadowPartsTest {

	@com.nordano.odin.framework.radow.annotation.PageModelParser("com.nordano.odin.framework.radow.PageModelParser")
	@DataStore("com.nordano.odin.framework.radow.data.NoSuchStore")
	public static class AnnotatedPageModel extends PageModel {
	}

	/** a page model wired as PageModelEngine wires one, with the page content rc */
	static PageModel wired(PageModel pm, String rc) throws RadowException {
		pm.setExecuteSG(RadowAnnotationParser.parserPESG(pm));
		IPageModelParser parser = RadowAnnotationParser.parserPMP(pm);
		pm.setPageModelParser(parser);
		parser.setPageModel(pm);
		pm.setReqJSONContent(rc);
		return pm;
	}

	@After
	public void closeSession() {
		HBUtil.closeHBSession();
	}

	@Test
	public void annotationsChooseTheEnginesParts() throws Exception {
		SimplePageModel simple = new SimplePageModel();
		// @PageExecuteSeqGenarator names the generator; without @PageModelParser/@DataStore the defaults
		assertEquals(ExecuteSeqGenerator.class, RadowAnnotationParser.parserPESG(simple).getClass());
		assertEquals(PageModelParser.class, RadowAnnotationParser.parserPMP(simple).getClass());
		assertEquals(DefaultDataStore.class, RadowAnnotationParser.parserDataStore(simple).getClass());

		AnnotatedPageModel annotated = new AnnotatedPageModel();
		assertEquals(PageModelParser.class, RadowAnnotationParser.parserPMP(annotated).getClass());
		try {
			RadowAnnotationParser.parserDataStore(annotated);
			fail();
		} catch (RadowException e) {
			assertEquals("解析PageModel的数据存储和处理器标注异常！", e.getMessage());
		}

		assertTrue(RadowAnnotationParser.parserTransaction(usertreePageModel.class.getMethod("save", String.class)));
		assertFalse(RadowAnnotationParser.parserTransaction(usertreePageModel.class.getMethod("search_role")));
	}

	@Test
	public void eventRepositoryRegistersPageEventsByClassAndName() throws Exception {
		EventRepository repository = EventRepository.getInstance();
		// SimplePageModel's doInit is registered under its event name, which is not plain doinit
		assertEquals(1, repository.registerEvent(new SimplePageModel()).size());
		assertEquals("doInit", repository.lookupEvent(SimplePageModel.class.getName() + ".pages.peopleadd.doinit").getMethod().getName());

		repository.registerEvent(new usertreePageModel());
		String pm = usertreePageModel.class.getName();
		assertEquals("save", repository.lookupEvent(pm + ".dogrant").getMethod().getName());
		assertEquals("grid1quey", repository.lookupEvent(pm + ".grid1.dogridquery").getMethod().getName());

		// the first registration of a name wins
		Method other = SimplePageModel.class.getMethod("doInit");
		repository.addEvent(pm + ".dogrant", other, null);
		assertEquals("save", repository.lookupEvent(pm + ".dogrant").getMethod().getName());
	}

	@Test
	public void parserBuildsTheElementTreeFromThePageContent() throws Exception {
		PageModel pm = wired(new SimplePageModel(), "{'aab001':{'type':'textfield','data':'x'},"
				+ "'grid1':{'type':'grid','data':[{'userid':'U001','logchecked':'1'}]},"
				+ "'div_1':{'type':{},'aac001':{'type':'combo','data':'2'}}}");
		assertEquals(Text.class, pm.getPageElement("aab001").getClass());
		assertEquals("x", pm.getPageElement("aab001").getValue());
		Grid grid = (Grid) pm.getPageElement("grid1");
		assertEquals("U001", grid.getStringValueList().get(0).get("userid"));
		assertEquals(Unknown.class, pm.getPageElement("div_1").getClass());
		assertEquals(Combo.class, pm.getPageElement("div_1.aac001").getClass());
		assertEquals("2", pm.getPageElement("div_1.aac001").getValue());
		assertNull(pm.getPageElement("nosuch"));
	}

	@Test
	public void elementSettersWriteTheAnswersScript() throws Exception {
		PageModel pm = wired(new SimplePageModel(), "{'aab001':{'type':'textfield'},'aac004':{'type':'combo'},"
				+ "'tab':{'type':'tab'},'grid1':{'type':'grid'}}");
		pm.getPageElement("aab001").setValue("it's");
		Combo combo = (Combo) pm.getPageElement("aac004");
		combo.setSql("select aaa102, aaa103 from v_aa10 where aaa100='AAC004' order by aaa102");
		combo.setDataToSelect("aaa102", "aaa103");
		((Tab) pm.getPageElement("tab")).activateTab("tab3");
		((Grid) pm.getPageElement("grid1")).selectRow(2);
		assertEquals("radow.setValue('aab001','textfield','it\\'s');"
				+ "odin.reSetSelectData('aac004',odin.ext.decode(\"[{'key':'1','value':'男'},{'key':'2','value':'女'}]\"));"
				+ "odin.ext.getCmp('tab').activate(odin.ext.getCmp('tab').getItem('tab3'));"
				+ "odin.ext.getCmp('grid1').getSelectionModel().selectRow(2);", pm.getExecuteSG().getExecuteSeq());
	}

	@Test
	public void defaultDataStoreFillsTheElementsFromTheFirstRow() throws Exception {
		PageModel pm = wired(new SimplePageModel(), "{'aaa001':{'type':'textfield'},'aaa005':{'type':'textfield'}}");
		DefaultDataStore store = new DefaultDataStore();
		assertTrue(store.autoFill(pm, "select aaa001, aaa005 from aa01 where aaa001='PRINT_MAX'", "SQL"));
		assertEquals("1000", pm.getPageElement("aaa005").getValue());
		assertTrue(pm.getExecuteSG().getExecuteSeq().contains("radow.setValue('aaa005','textfield','1000');"));
		assertFalse(store.autoFill(pm, "select aaa001, aaa005 from aa01 where aaa001='NO_SUCH'", "SQL"));
	}
}
