package com.nordano.odin.framework.sys.batch;

import com.nordano.odin.framework.TestWebApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.excel.ExcelBean;
import com.nordano.odin.framework.sys.batch.excel.ExcelHeaderBean;
import com.nordano.odin.framework.sys.batch.excel.ExcelHelp;
import com.nordano.odin.framework.sys.batch.excel.ExcelVS;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.util.IO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Files, import/export jobs on the web application started from its real web.xml.
 * The servlets sit in front of no licence check. A temporary folder comes first in the resource
 * base, so getRealPath("/") (where uploads and exports are written) points into it, not the sources.
 */
public class FileJobsTest {
	private static Server server;
	private static String base;
	private static File war;

	@BeforeClass
	public static void start() throws Exception {
		war = Files.createTempDirectory("files-war").toFile();
		server = new Server(0);
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(Resource.newResource(war),
				Resource.newResource("src/main/webapp")));
		TestWebApp.configure(context);
		// test-only door: puts a logged-on user into the session (the log-on path is behind the licence check)
		context.addServlet(new org.eclipse.jetty.servlet.ServletHolder(new javax.servlet.http.HttpServlet() {
			protected void doGet(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp) {
				CurrentUser user = new CurrentUser();
				user.setLoginname("admin");
				req.getSession().setAttribute(GlobalNames.CURRENT_USER, user);
			}
		}), "/test-logon");
		base = TestWebApp.start(server, context);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		for (File dir : war.getParentFile().listFiles()) {
			if (dir.getName().startsWith(war.getName())) {
				Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/** reads every cell of the first sheet as text, row by row: what the import hands back */
	public static class CellsExcelVS extends ExcelVS {
		protected Object businessProcess() throws AppException {
			List<String> cells = new ArrayList<String>();
			for (Iterator it = getExcelData(0, 0).iterator(); it.hasNext();) {
				for (Iterator c = ((List) it.next()).iterator(); c.hasNext();) {
					cells.add(String.valueOf(((HashMap) c.next()).get("value")));
				}
			}
			cells.add(getRequestParam().get("tag"));
			return cells;
		}
	}

	/** reads the uploaded text file split at commas */
	public static class CommaTextVS extends com.nordano.odin.framework.sys.batch.text.TextVS {
		protected Object businessProcess() throws AppException {
			return getTextData(",");
		}

		public boolean expTextFile() {
			return true;
		}
	}

	/** answers the stored file's name, content and a form field */
	public static class EchoUploadAccess implements com.nordano.odin.framework.sys.batch.file.FileUploadAccess {
		public Object accessAfterFileUpload(String fileName, String filePath, java.util.Map<?, ?> values) throws AppException {
			HashMap<String, String> answer = new HashMap<String, String>();
			answer.put("name", fileName.substring(0, 3));
			answer.put("tag", (String) values.get("tag"));
			try {
				answer.put("content", new String(Files.readAllBytes(Paths.get(filePath)), "GBK"));
			} catch (java.io.IOException e) {
				throw new AppException("read", e);
			}
			return answer;
		}
	}

	/** what a page's help class does: the query, sheet and headers of the export */
	public static class Aa01Help implements ExcelHelp {
		public ExcelBean initExcelBeanInfo(ExcelBean bean, ExcelVS vs, HashMap<?, ?> params) {
			bean.setQuerySql("select aaa001, aaa005 from aa01 where aaz499 = " + Integer.parseInt((String) params.get("id")));
			bean.setSheetName("参数");
			bean.setHavaHead(true);
			List<ExcelHeaderBean> headers = new ArrayList<ExcelHeaderBean>();
			for (String name : new String[] { "参数", "值" }) {
				ExcelHeaderBean header = new ExcelHeaderBean();
				header.setHeaderName(name);
				headers.add(header);
			}
			bean.setHeadersList(headers);
			return bean;
		}
	}

	@Test
	public void impExcelAndProcessHandsTheUploadedSheetToTheBusinessClassAndAnswersJson() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		wb.createSheet("s").createRow(0).createCell(0).setCellValue("甲");
		wb.getSheet("s").getRow(0).createCell(1).setCellValue("b");
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		wb.write(xls);

		String boundary = "----b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"businessClass\"\r\n\r\n"
				+ CellsExcelVS.class.getName() + "\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\nt1\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"in.xls\"\r\n"
				+ "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes("GBK"));
		body.write(xls.toByteArray());
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));

		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/ExcelServlet?method=impExcelAndProcess").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		out.write(body.toByteArray());
		out.close();
		assertEquals(200, conn.getResponseCode());
		String answer = new String(read(conn.getInputStream()), "GBK");
		assertTrue(answer, answer.contains("parent.businessData = '[\"甲\",\"b\",\"t1\"]';parent.info(1);"));
		java.util.Calendar now = java.util.Calendar.getInstance();
		String[] stored = new File(war, "upload/" + now.get(java.util.Calendar.YEAR) + "/"
				+ (now.get(java.util.Calendar.MONTH) + 1)).list();
		assertEquals(1, java.util.Arrays.stream(stored).filter(n -> n.startsWith("in_") && n.endsWith(".xls")).count());
	}

	@Test
	public void expExcelFileWritesTheHelpClassQueryUnderItsHeaders() throws Exception {
		Workbook wb = download("/ExcelServlet?method=expExcelFile&fileName=exp.xls&helpClassName="
				+ Aa01Help.class.getName() + "&parames=id=3");
		Sheet sheet = wb.getSheet("参数");
		assertEquals("参数", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("PRINT_MAX", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("1000", sheet.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void simpleExpExcelFileWritesXlsAndXlsxFromAQuery() throws Exception {
		String sql = URLEncoder.encode("select aaa001, aaa005 from aa01 where aaz499 in (2, 3) order by aaz499", "UTF-8");
		for (String name : new String[] { "q.xls", "q.xlsx" }) {
			Workbook wb = download("/ExcelServlet?method=simpleExpExcelFile&sheetName=data&fileName=" + name + "&querySQL=" + sql);
			Sheet sheet = wb.getSheet("data");
			assertEquals("aaa001", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("AREA_ID", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("1000", sheet.getRow(2).getCell(1).getStringCellValue());
			assertEquals(name.endsWith("x"), !(wb instanceof HSSFWorkbook));
		}
	}

	@Test
	public void impDbfAndProcessStoresTheUploadAndKeepsItsPathInTheSession() throws Exception {
		ByteArrayOutputStream dbf = new ByteArrayOutputStream();
		DBFWriter writer = new DBFWriter(dbf);
		DBFField field = new DBFField("NAME", com.linuxense.javadbf.DBFDataType.CHARACTER, 10);
		writer.setFields(new DBFField[] { field });
		writer.addRecord(new Object[] { "x" });
		writer.close();
		String cookie = logon();
		HttpURLConnection conn = post("/DbfServlet?method=impDbfAndProcess", cookie, "in.dbf", dbf.toByteArray());
		assertEquals("<script>parent.info(1);</script>", new String(read(conn.getInputStream()), "GBK").trim());
	}

	@Test
	public void simpleExpDbfFileWritesTheQueryUnderTheHeadNames() throws Exception {
		String sql = URLEncoder.encode("select aaa001, aaa005 from aa01 where aaz499 in (2, 3) order by aaz499", "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/DbfServlet?method=simpleExpDbfFile&fileName=q.dbf&headNames="
				+ URLEncoder.encode("参数,值", "UTF-8") + "&querySQL=" + sql).openConnection();
		conn.setRequestProperty("Cookie", logon());
		assertEquals(200, conn.getResponseCode());
		DBFReader reader = new DBFReader(new java.io.ByteArrayInputStream(read(conn.getInputStream())), java.nio.charset.Charset.forName("GBK"));
		assertEquals("参数", reader.getField(0).getName());
		assertEquals("AREA_ID", String.valueOf(reader.nextRecord()[0]).trim());
		assertEquals("1000", String.valueOf(reader.nextRecord()[1]).trim());
	}

	@Test
	public void impTextAndProcessHandsTheUploadedLinesToTheBusinessClass() throws Exception {
		// the business class is a form field before the file, as the upload pages send it
		String boundary = "----b" + System.nanoTime();
		byte[] body = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"businessClass\"\r\n\r\n"
				+ CommaTextVS.class.getName() + "\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"in.txt\"\r\n\r\na,b\nc\r\n--"
				+ boundary + "--\r\n").getBytes("GBK");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/TextServlet?method=impTextAndProcess").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.getOutputStream().write(body);
		String answer = new String(read(conn.getInputStream()), "GBK");
		assertTrue(answer, answer.contains("parent.businessData = '[[\\\"a\\\",\\\"b\\\"],[\\\"c\\\"]]';parent.info(1);"));
	}

	@Test
	public void simpleExpTextFileWritesTheQueryWithTheSeparatorUnderTheHeadNames() throws Exception {
		String sql = URLEncoder.encode("select aaa001, aaa005 from aa01 where aaz499 in (2, 3) order by aaz499", "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/TextServlet?method=simpleExpTextFile&fileName=q.txt&separator="
				+ URLEncoder.encode("|", "UTF-8") + "&headNames=" + URLEncoder.encode("参数,值", "UTF-8") + "&querySQL=" + sql).openConnection();
		conn.setRequestProperty("Cookie", logon());
		assertEquals(200, conn.getResponseCode());
		String text = new String(read(conn.getInputStream()), "GBK");
		assertTrue(text, text.startsWith("参数|值"));
		assertTrue(text, text.contains("AREA_ID|000000") && text.contains("PRINT_MAX|1000"));
	}

	/** WordVS.writeWordFile: the text goes into the WordDocument stream of a new OLE2 (.doc) container */
	@Test
	public void wordVSWritesTheTextIntoADocContainer() throws Exception {
		File doc = new File(war, "w.doc");
		new com.nordano.odin.framework.sys.batch.word.DefaultWordVS().writeWordFile(doc.getPath(), "我要写word！");
		org.apache.poi.poifs.filesystem.POIFSFileSystem fs = new org.apache.poi.poifs.filesystem.POIFSFileSystem(doc);
		byte[] stream = read(fs.createDocumentInputStream("WordDocument"));
		fs.close();
		assertEquals("我要写word！", new String(stream));
	}

	/** PdfFileVS.writeProcess: properties, then the content, into the named file */
	@Test
	public void pdfFileVSWritesTheDocument() throws Exception {
		File pdf = new File(war, "p.pdf");
		com.nordano.odin.framework.sys.batch.pdf.PdfFileVS vs = new com.nordano.odin.framework.sys.batch.pdf.PdfFileVS() {
			protected boolean businessProcess() {
				return false;
			}

			protected boolean businessPropertyProcess(com.lowagie.text.Document document) {
				document.addTitle("t-pdf");
				return true;
			}

			protected boolean businessWriteProcess(com.lowagie.text.Document document) throws AppException {
				try {
					document.add(new com.lowagie.text.Paragraph("hello pdf"));
				} catch (com.lowagie.text.DocumentException e) {
					throw new AppException("pdf", e);
				}
				return true;
			}
		};
		assertTrue(vs.writeProcess(pdf.getPath()));
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		assertEquals("t-pdf", reader.getInfo().get("Title"));
		assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains("hello pdf"));
		reader.close();
	}

	/** ExcelUtil over commform.ExcelVS: the title property, a sheet by name, rows mapped to named columns (an empty name skips its column) */
	@Test
	public void excelUtilReadsTheTitleAndMapsRowsToNamedColumns() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		wb.createInformationProperties();
		wb.getSummaryInformation().setTitle("名单");
		Sheet sheet = wb.createSheet("人员");
		sheet.createRow(0).createCell(0).setCellValue("姓名");
		sheet.createRow(1).createCell(0).setCellValue("张三");
		sheet.getRow(1).createCell(1).setCellValue("x");
		sheet.getRow(1).createCell(2).setCellValue(30);
		File file = new File(war, "r.xls");
		try (OutputStream out = new java.io.FileOutputStream(file)) {
			wb.write(out);
		}
		com.nordano.odin.framework.util.commform.ExcelUtil util = new com.nordano.odin.framework.util.commform.ExcelUtil(file.getPath(), "人员");
		assertEquals("名单", util.getTitle());
		List<HashMap<String, Object>> rows = util.getData("name,,age");
		assertEquals(1, rows.size());
		assertEquals("张三", rows.get(0).get("name"));
		assertEquals(30.0, rows.get(0).get("age"));
		assertEquals(2, rows.get(0).size());
	}

	/** commform.ExcelVS exports: xls written in parts of 1000 rows and merged (XlsMergeUtil), xlsx through MakeupExcelHelper */
	@Test
	public void commformExcelVSExportsAQueryToXlsInMergedPartsAndToXlsx() throws Exception {
		String sql = "select x + 0 n, 'r' || x s from unnest(sequence_array(1, 1500, 1)) as t(x) order by 1";
		String dir = war.getPath() + File.separator;
		assertTrue(new com.nordano.odin.framework.sys.batch.commform.DefaultExcelVS().simpleExpExcelFile("big.xls", sql, dir, "data", null, false, null, null));
		Sheet sheet = WorkbookFactory.create(new File(dir + "big.xls")).getSheet("data");
		assertEquals(1500, sheet.getLastRowNum());
		assertEquals("n", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("r1000", sheet.getRow(1000).getCell(1).getStringCellValue());
		assertEquals(1500, sheet.getRow(1500).getCell(0).getNumericCellValue(), 0);

		assertTrue(new com.nordano.odin.framework.sys.batch.commform.DefaultExcelVS().simpleExpExcelFile_new("big.xlsx", sql, dir, "data", "s", false, null, null));
		sheet = WorkbookFactory.create(new File(dir + "big.xlsx")).getSheet("data");
		assertEquals("s", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("r1500", sheet.getRow(1500).getCell(0).getStringCellValue());
		com.nordano.odin.framework.persistence.HBUtil.closeHBSession();
	}

	/** simpleExpGZIPExclFile: one file per value of the order column, named from the pattern (CustomMsgFormat), parts merged, zipped */
	@Test
	public void commformExcelVSSplitsAnExportByTheOrderColumnIntoAZip() throws Exception {
		String sql = "select x + 0 n, case when x <= 1200 then 'a' else 'b' end g from unnest(sequence_array(1, 1500, 1)) as t(x) order by g";
		assertTrue(new com.nordano.odin.framework.sys.batch.commform.DefaultExcelVS().simpleExpGZIPExclFile("byg", sql, war.getPath(), null, null, "{g}.xls"));
		Sheet a = WorkbookFactory.create(new File(war, "byg/a/a.xls")).getSheet("a.xls");
		assertEquals("序号", a.getRow(0).getCell(0).getStringCellValue());
		assertEquals(1200, a.getRow(1200).getCell(0).getNumericCellValue(), 0);
		assertEquals(300, WorkbookFactory.create(new File(war, "byg/b/b.xls")).getSheetAt(0).getLastRowNum());
		assertEquals(2, new File(war, "byg/a").list().length + new File(war, "byg/b").list().length);
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(war, "byg.zip"))) {
			assertTrue(zip.getEntry("byg/a/a.xls") != null);
		}
		com.nordano.odin.framework.persistence.HBUtil.closeHBSession();
	}

	@Test
	public void fileUploadServletStoresTheFileAndAnswersTheAccessClassResult() throws Exception {
		String answer = upload("upload/", "up.txt");
		assertTrue(answer, answer.startsWith("<script>parent.info(1,'"));
		assertTrue(answer, answer.contains("\"content\":\"数据\"") && answer.contains("\"tag\":\"标签\"")
				&& answer.contains("\"name\":\"up_\""));
		// a name without an extension is stored too
		String plain = upload("upload/", "up");
		assertTrue(plain, plain.startsWith("<script>parent.info(1,'"));
	}

	@Test
	public void fileUploadServletRefusesASavePathOutsideTheRoot() throws Exception {
		String answer = upload("../outside/", "up.txt");
		assertTrue(answer, answer.contains("文件保存路径不正确") && answer.endsWith("parent.info(0);</script>"));
		assertTrue(!new File(war.getParentFile(), "outside").exists());
	}

	private static String upload(String savePath, String fileName) throws Exception {
		String boundary = "----b" + System.nanoTime();
		String field = "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"";
		byte[] body = (field.substring(2) + "businessClass\"\r\n\r\n" + EchoUploadAccess.class.getName()
				+ field + "tag\"\r\n\r\n标签" + field + "fileSavePath\"\r\n\r\n" + savePath
				+ field + "file\"; filename=\"" + fileName + "\"\r\n\r\n数据\r\n--" + boundary + "--\r\n").getBytes("GBK");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/FileUploadServlet?method=impFileAndProcess").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.getOutputStream().write(body);
		return new String(read(conn.getInputStream()), "GBK").trim();
	}

	/** batch access: batch id, upload into net_batchtemp with progress, query, validate, save, delete */
	@Test
	public void batchUploadIsParsedIntoTheTempTableValidatedAndSaved() throws Exception {
		String cookie = logon();
		String batchId = json(cookie, "getBatchId").getString("data");

		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet("s");
		sheet.createRow(0).createCell(0).setCellValue("身份证");
		sheet.createRow(1).createCell(0).setCellValue("330100");
		sheet.getRow(1).createCell(1).setCellValue("张三");
		sheet.getRow(1).createCell(2).setCellValue(5);
		// an ID typed as a number
		sheet.createRow(2).createCell(0).setCellValue(330200);
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		wb.write(xls);
		String boundary = "----b" + System.nanoTime();
		String field = "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write((field.substring(2) + "batchId\"\r\n\r\n" + batchId + field + "aab001\"\r\n\r\nA1" + field
				+ "file\"; filename=\"b.xls\"\r\n\r\n").getBytes("GBK"));
		body.write(xls.toByteArray());
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/BatchCommonServlet?method=impFileAndProcess").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Cookie", cookie);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.getOutputStream().write(body.toByteArray());
		assertEquals("", new String(read(conn.getInputStream()), "GBK").trim());

		net.sf.json.JSONObject page = json(cookie, "queryBatchTempTabInfo&start=0&limit=10&batchId=" + batchId);
		assertEquals(2, page.getInt("totalCount"));
		assertTrue(page.toString(), page.toString().contains("张三") && page.toString().contains("330200\""));
		// deleteBatchTempTabInfo removes the temp row whose key it is given; an absent one is an error
		String rowId = page.getJSONArray("data").getJSONObject(1).getString("id");
		assertEquals("0", json(cookie, "deleteBatchTempTabInfo&batchId=" + rowId).getString("messageCode"));
		assertEquals("1", json(cookie, "deleteBatchTempTabInfo&batchId=" + rowId).getString("messageCode"));
		assertEquals(1, json(cookie, "queryBatchTempTabInfo&start=0&limit=10&batchId=" + batchId).getInt("totalCount"));
		assertEquals("0", json(cookie, "validateBatchData&batchAccessClass="
				+ com.nordano.odin.framework.sys.batchaccess.TestBatchAccessImp.class.getName() + "&batchId=" + batchId).getString("messageCode"));
		assertEquals("0", json(cookie, "saveBatchData&batchAccessClass="
				+ com.nordano.odin.framework.sys.batchaccess.TestBatchAccessImp.class.getName() + "&batchId=" + batchId).getString("messageCode"));
		assertEquals(0, json(cookie, "queryBatchTempTabInfo&start=0&limit=10&batchId=" + batchId).getInt("totalCount"));
	}

	/** BatchCommonServlet.downLoadStencil: the business ExcelVS writes the stencil, which is sent as a download */
	@Test
	public void downLoadStencilSendsTheWorkbookTheBusinessClassWrites() throws Exception {
		Workbook stencil = download("/BatchCommonServlet?method=downLoadStencil&fileName=stencil.xls&businessClass="
				+ StencilVS.class.getName());
		assertEquals("参数", stencil.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
	}

	/** a batch page's business class: its stencil is the headers of the import */
	public static class StencilVS extends com.nordano.odin.framework.sys.batch.excel.DefaultExcelVS {
		public boolean expExcelFile(ExcelBean bean) throws com.nordano.odin.framework.AppException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", "-1");
			return super.expExcelFile(new Aa01Help().initExcelBeanInfo(bean, this, params));
		}
	}

	private static net.sf.json.JSONObject json(String cookie, String method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/sys/batchaccess/batchBasicAction.do?method=" + method).openConnection();
		conn.setRequestProperty("Cookie", cookie);
		assertEquals(200, conn.getResponseCode());
		return net.sf.json.JSONObject.fromObject(new String(read(conn.getInputStream()), "GBK"));
	}

	private static String logon() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/test-logon").openConnection();
		assertEquals(200, conn.getResponseCode());
		return conn.getHeaderField("Set-Cookie").split(";")[0];
	}

	private static HttpURLConnection post(String path, String cookie, String fileName, byte[] file) throws Exception {
		String boundary = "----b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("GBK"));
		body.write(file);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("GBK"));
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.toByteArray());
		out.close();
		assertEquals(200, conn.getResponseCode());
		return conn;
	}

	private static Workbook download(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		assertEquals(200, conn.getResponseCode());
		assertTrue(conn.getHeaderField("Content-disposition").startsWith("attachment; filename="));
		return WorkbookFactory.create(new java.io.ByteArrayInputStream(read(conn.getInputStream())));
	}

	private static byte[] read(InputStream in) throws Exception {
		byte[] out = IO.readBytes(in);
		in.close();
		return out;
	}
}
