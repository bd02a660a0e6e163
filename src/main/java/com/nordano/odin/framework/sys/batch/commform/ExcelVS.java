/*
 * Reads Excel workbooks for processing by subclasses and exports SQL query results or JSON text as
 * Excel files with Apache POI. For import, openExcelFile loads a workbook into the shared workbook
 * field and leaves its stream open. A subclass implements businessProcess to read it through
 * helpers such as getExcelData and getCellValue, and parseProcess runs that step and then closes
 * the stream. For export, the simpleExp methods write a header row and data rows, either with POI
 * directly or through MakeupExcelHelper, and track the longest value in each column to set its
 * width; simpleExpExcelFile and simpleExpGZIPExclFile cut xls output into 1000-row part files that
 * XlsMergeUtil joins afterwards, and the GZIP variant also writes one file per ORDER BY value and
 * zips them. setJsonType must be called before an export for its number markings to apply, and
 * several export methods add their sheet to a workbook that is already set rather than starting a
 * new one.
 */
package com.nordano.odin.framework.sys.batch.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.CodeTypeConvert;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.batch.excel.ExcelBean;
import com.nordano.odin.framework.sys.batch.excel.ExcelHeaderBean;
import com.nordano.odin.framework.sys.batch.excel.bigData.MakeupExcelHelper;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.GZipUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.PrintUtil;
import com.nordano.odin.framework.util.commform.StringUtil;
import com.nordano.odin.framework.util.commform.SysConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.eventfilesystem.POIFSReader;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderEvent;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderListener;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class ExcelVS extends VSSupport {

	private static final Logger LOG = Logger.getLogger(ExcelVS.class);
	private SummaryInformation unusedSummaryInformation = null;
	/**
	 * Path of the workbook last opened by openExcelFile; the summary-property getters read this
	 * file again rather than the open workbook, and they skip reading while it is empty.
	 */
	private String filePath = "";
	/**
	 * Stream the open workbook was read from; it stays open after openExcelFile and is closed only
	 * by closeInputStream, which parseProcess calls after businessProcess.
	 */
	private InputStream 	inputStream = null;
	/**
	 * Shared by import and export: openExcelFile and createWorkbook replace it, while several
	 * export methods create a new one only when it is null and otherwise add their sheet to the
	 * workbook already here.
	 */
	private Workbook 		workbook = null;
	/**
	 * Scratch references overwritten by getExcelData on every call; they hold the last sheet, row
	 * and cell read.
	 */
	private Sheet 			sheet = null;
	private Row 			row = null;
	private Cell 			cell = null;
	/**
	 * Cached by getSheetCount, which keeps its last value (zero at first) while no workbook is
	 * loaded.
	 */
	private int 			sheetCount = 0;
	/**
	 * Filled as a side effect of getSummaryInformation through MyPOIFSReaderListener;
	 * openExcelFile resets it to null so that the next metadata getter rereads the new file.
	 */
	private SummaryInformation summaryInformation = null;
	
	public String getJsonType() {
		return jsonType;
	}

	/**
	 * Keeps the raw text and, when it is not blank, parses it into jsonTypes, for example
	 * {"amount":"number"}; blank text leaves the previously parsed map unchanged.
	 */
	public void setJsonType(String jsonType) {
		this.jsonType = jsonType;
		if(jsonType!=null && !jsonType.trim().equals("")){
			jsonTypes = JSONObject.fromObject(jsonType);
		}
	}

	private String jsonType = null;
	/**
	 * Field-name-to-type map read by isNumberType; only entries whose value is the string number
	 * make a column numeric.
	 */
	private JSONObject jsonTypes = new JSONObject();
	/**
	 * Header label of the running-number column; the GZIP export puts a serial number into any
	 * unmapped column whose header equals this text.
	 */
	private static final String SERIAL_HEADER = "序号";
	
	/**
	 * Loads the workbook at once, so a subclass built this way can call parseProcess() without a
	 * path.
	 */
	public ExcelVS(String filePath) throws AppException{
		openExcelFile(filePath);
	}
	
	public ExcelVS() {
		
	}
	
	public Workbook getWb(){
		return workbook;
	}
	
	/**
	 * Unlike the title, author and subject getters, which reuse a cached result, this always
	 * rereads the property stream; it returns the field as it stands after the read, and it only
	 * reads when filePath is set.
	 */
	public SummaryInformation getCueSumInfo() throws AppException {
		try {
			getSummaryInformation();
		}catch (AppException e) {
			throw new AppException("获取属性信息发生异常！",e);
		}
		return summaryInformation;
	}
	
	/**
	 * Returns null until a workbook has been opened or created; a style can only be used in the
	 * workbook that created it.
	 */
	public CellStyle getNewCellStyle(){
		CellStyle result=null;
		if(workbook==null){
			return result;
		}
		result = workbook.createCellStyle();
		return result;
	}
	
	public Font getNewHSSFFont(){
		Font result=null;
		if(workbook==null){
			return result;
		}
		result = workbook.createFont();
		return result;
	}
	
	
	/**
	 * Returns false both when the file is missing and when the deletion fails.
	 */
	public boolean deleteExcelFile(String filePath){
		File file=new File(filePath);
		if(file.exists()){
			return file.delete();
		}
		return false;
	}
	
	/**
	 * Loads the summary properties only on first use and caches them; it returns an empty string
	 * when no file path is set.
	 */
	public String getCueExcelTitle() throws AppException {
		String title = "";
		if(filePath != null && filePath.length() > 0) {
			if (summaryInformation == null) {
				try {
					getSummaryInformation();
				}catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e);
				}
			}
			if (summaryInformation != null)
				title = summaryInformation.getTitle();
		}
		return title;
	}
	/**
	 * Registers a listener for the summary property stream and then streams the whole file through
	 * the reader; the listener sets summaryInformation when it meets that stream, so the field is
	 * filled once read returns. The input is closed in finally even when reading fails.
	 */
	public void getSummaryInformation() throws AppException{
		try{
			if(filePath != null && filePath.length() > 0) {
				POIFSReader r = new POIFSReader();
		        r.registerListener(new MyPOIFSReaderListener(),"\005SummaryInformation");
		        FileInputStream fin = new FileInputStream(filePath);
		        try {
		        	r.read(fin);
		        } finally {
		        	fin.close();
		        }
			}
		}
		catch(FileNotFoundException fne)  {
			throw new AppException("文件不存在！",fne);
		}
		catch(IOException ie){
			throw new AppException("文件IO异常！",ie);
		}
	}
	
	/**
	 * Same lazy, cached pattern as getCueExcelTitle, returning the author property.
	 */
	public String getCueExcelAuther() throws AppException {
		String auther = "";
		if(filePath != null && filePath.length() > 0) {
			if (summaryInformation == null) {
				try {
					getSummaryInformation();
				}catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e);
				}
			}
			if (summaryInformation != null)
				auther = summaryInformation.getAuthor();
		}
		return auther;
	}
	
	/**
	 * Same lazy pattern again, returning the subject property.
	 */
	public String getCueExcelTopic() throws AppException {
		String topic = "";
		if(filePath != null && filePath.length() > 0) {
			if (summaryInformation == null) {
				try {
					getSummaryInformation();
				}catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e);
				}
			}
			if (summaryInformation != null)
				topic = summaryInformation.getSubject();
		}
		return topic;
	}
	
	public int getSheetCount() {
		if(workbook!=null)
			sheetCount = workbook.getNumberOfSheets();
		return sheetCount;
	}
	
	/**
	 * Returns 0 when no workbook is loaded, which cannot be told apart from the first sheet; with
	 * a workbook loaded, POI reports an unknown name as -1.
	 */
	public int getSheetIndex(String sheetName) {
		int sheetIndex=0;
		if(workbook!=null)
			sheetIndex = workbook.getSheetIndex(sheetName);
		return sheetIndex;
	}
	
	public String getSheetName(int index) {
		String name=null;
		if(workbook!=null)
			name = workbook.getSheetName(index);
		return name;
	}
	
	
	/**
	 * Returns the number of physically present rows minus one, so a sheet with five stored rows
	 * gives 4 and an empty sheet gives -1; rows POI never created are not counted, so on a sparse
	 * sheet this differs from the last row index.
	 */
	public int getSheetRowNumer(Sheet tsheet) {
		int rowCount = -1 ;
		@SuppressWarnings("rawtypes")
		Iterator rowIterator = tsheet.rowIterator();
		while(rowIterator.hasNext()) {
			rowCount++;
			rowIterator.next();
		}
		
		return rowCount;
	}
	
	
	/**
	 * Same count for the sheet at sheetNo of the loaded workbook; the workbook is dereferenced
	 * without a check, so one must be loaded.
	 */
	public int getSheetRowNumer(int sheetNo) {
		int rowCount = -1 ;
		@SuppressWarnings("rawtypes")
		Iterator rowIterator = workbook.getSheetAt(sheetNo).rowIterator();
		while(rowIterator.hasNext()) {
			rowCount++;
			rowIterator.next();
		}
		
		return rowCount;
	}
	
	
	
	/**
	 * Counts the cells of the rowNo-th row in iteration order, not by row index, and returns that
	 * count minus one; it gives -1 when fewer rows exist. The loop keeps going past the matching
	 * row, so the whole sheet is always walked.
	 */
	@SuppressWarnings({ "rawtypes" })
	public int getSheetColNumer(Sheet tsheet, int rowNo) {
		
		int colNum = -1;
		Iterator rowIterator = tsheet.rowIterator();
		int rowCount = -1;
		
		while(rowIterator.hasNext()) {
			Row tRow = (Row) rowIterator.next();
			rowCount++;
			if(rowCount == rowNo) {
				Iterator colIterator = tRow.cellIterator();
				while(colIterator.hasNext()) {
					colNum++;
					colIterator.next();
				}
			}
		}
		return colNum ;
		
	}
	
	
	/**
	 * Same cell count for the sheet at sheetNo of the loaded workbook.
	 */
	@SuppressWarnings({ "rawtypes" })
	public int getSheetColNumer(int sheetNo, int rowNo) {
		
		int colNum = -1;
		Iterator rowIterator = workbook.getSheetAt(sheetNo).rowIterator();
		int rowCount = -1;
		
		while(rowIterator.hasNext()) {
			Row tRow = (Row) rowIterator.next();
			rowCount++;
			if(rowCount == rowNo) {
				Iterator colIterator = tRow.cellIterator();
				while(colIterator.hasNext()) {
					colNum++;
					colIterator.next();
				}
			}
		}
		return colNum ;
		
	}
	
	/**
	 * Chooses the binary HSSF format only for an xls or XLS suffix; every other name, mixed-case
	 * suffixes included, is opened as XSSF. The path is recorded and the cached summary cleared
	 * first so that the metadata getters follow the new file, and the stream is left open.
	 */
	public void openExcelFile(String filePath) throws AppException {
		try {
			this.filePath = filePath;
			summaryInformation = null;
			inputStream = new FileInputStream(filePath);
			if(filePath.endsWith("xls")||filePath.endsWith("XLS")){
				workbook = new HSSFWorkbook(inputStream);
			}else{
				workbook=new XSSFWorkbook(inputStream);
			}
		} 
		catch(FileNotFoundException fne) {
			throw new AppException("文件不存在！",fne);
		}
		catch(IOException  ie) {
			throw new AppException("io异常！",ie);
		}
	}
	
	/**
	 * Reads rowCount consecutive rows by physical index from beginRowNo and flattens them into one
	 * map per cell holding rowIndex, colIndex and value. colIndex counts present cells in
	 * iteration order, so a row whose cells sit in columns 0 and 3 yields colIndex 0 and 1. Every
	 * row index in the range must exist in the sheet.
	 */
	public List<HashMap<String, Object>> getExcelData(int sheetNo, int beginRowNo, int rowCount) {
		List<HashMap<String, Object>> rowdata = new ArrayList<HashMap<String, Object>>();
		sheet = workbook.getSheetAt(sheetNo);
		
		for(int j=0; j<rowCount; j++) {
			row = sheet.getRow(beginRowNo);
			@SuppressWarnings("rawtypes")
			Iterator cellIterator = row.cellIterator();
			int colIndex = -1;
			while(cellIterator.hasNext()) {
				colIndex++;
				HashMap<String,Object> cellMap = new HashMap<String,Object>();
				cellMap.put("rowIndex", new Integer(beginRowNo));
				cell = (Cell) cellIterator.next();
				cellMap.put("value", getCellValue(cell));
				cellMap.put("colIndex", new Integer(colIndex));
				rowdata.add(cellMap);
			}
			beginRowNo++;
		}
		
		return rowdata;
	}
	
	public List<HashMap<String, Object>> getExcelData(int sheetNo, int beginRowNo) {
		List<HashMap<String, Object>> rowdata = new ArrayList<HashMap<String, Object>>();
		sheet = workbook.getSheetAt(sheetNo);
		int rowCount = 0;
		// getSheetRowNumer returns present rows minus one, so with five rows and beginRowNo 1 this
		// reads 4+1-1 = 4 rows, indexes 1 to 4.
		rowCount = this.getSheetRowNumer(sheet) + 1 - beginRowNo;
		return getExcelData(sheetNo,beginRowNo, rowCount);
	}

	
	/**
	 * Formula cells return the formula text, not the computed result; numeric cells formatted as
	 * dates come back as Date and other numbers as Double, error cells as the Byte error code, and
	 * blank or unknown types as an empty string.
	 */
	public Object getCellValue(Cell cell) {
		Object reObj = null;
		int nType = cell.getCellType();
		if(nType == Cell.CELL_TYPE_BOOLEAN) {
			reObj = new Boolean(cell.getBooleanCellValue());
		}
		else if(nType == Cell.CELL_TYPE_NUMERIC) {
			if(DateUtil.isCellDateFormatted(cell))
				reObj = cell.getDateCellValue();
			else
				reObj = new Double(cell.getNumericCellValue());
		}
		else if(nType == Cell.CELL_TYPE_STRING) {
			reObj = cell.getStringCellValue();
		}
		else if(nType == Cell.CELL_TYPE_BLANK){
			reObj = "";
		}
		else if(nType == Cell.CELL_TYPE_ERROR){
			reObj = new Byte(cell.getErrorCellValue());
		}
		else if(nType == Cell.CELL_TYPE_FORMULA){
			reObj = cell.getCellFormula();
		}
		else {
			reObj = "";
		}
		return reObj;
	}

	
	private void closeInputStream() throws AppException {
		try {
			inputStream.close();
		}
		catch(IOException ie) {
			throw new AppException("io异常！",ie);
		}
	}
	protected abstract boolean businessProcess() throws AppException ;
	

	/**
	 * Expects the workbook to be open already, through the path constructor or openExcelFile; the
	 * stream is closed only if businessProcess returns normally.
	 */
	public boolean parseProcess() throws AppException {
		boolean flag;
		flag = this.businessProcess() ;
		this.closeInputStream() ;
		return flag;
	}
	
	/**
	 * Opens the file, runs businessProcess and always closes the input, even when businessProcess
	 * throws.
	 */
	public boolean parseProcess(String filePath) throws AppException {
		boolean flag;
		this.openExcelFile(filePath);
		try {
			flag = this.businessProcess() ;
		} finally {
			this.closeInputStream() ;
		}
		return flag;
	}

	public void createWorkbook(){
		this.workbook=new HSSFWorkbook();
	}
	
	/**
	 * Unlike openExcelFile, only a lowercase xls suffix selects HSSF here.
	 */
	public void createWorkbook(String fileName){
		if(fileName.endsWith("xls")){
			this.workbook=new HSSFWorkbook();
		}else{
			this.workbook=new XSSFWorkbook();
		}
	}
	
	
	/**
	 * Exports one query into a zip: rows are grouped by the first ORDER BY column, each group
	 * becomes its own workbook inside a directory named after the zip, and that directory is
	 * zipped into exportpath. File and sheet names come from CustomMsgFormat patterns filled from
	 * the group's first row. It returns false only for a null query; every other failure is
	 * wrapped in AppException.
	 */
	@SuppressWarnings({ "unchecked", "resource", "deprecation" })
	public boolean simpleExpGZIPExclFile(String excelName, String querySql, String exportpath,
			String scolumns, String outsheetname, String controlsize) throws AppException
	{
		boolean flag=true;
		
		if(querySql==null){
			return false;
		}
			
		File filePath = new File(exportpath);

		File zipPath = null;
		
		String baseName = null;
		int index = -1;
		// An existing .zip or .rar suffix is removed to form the working directory name; otherwise
		// .zip is appended to the archive name, so report gives directory report and archive
		// report.zip.
		if((index = excelName.lastIndexOf(".zip")) > -1 || (index = excelName.lastIndexOf(".rar")) > -1) {
			baseName = excelName.substring(0, index);
		}
		else {
			baseName = excelName;
			excelName += ".zip";
		}
		zipPath = new File(filePath,baseName);
		// The working directory is emptied every time so that files from an earlier export do not
		// end up in the new archive.
		if(!zipPath.exists()){
			zipPath.mkdirs();
		}else{
			GZipUtil.deleteAllFile(zipPath);
			zipPath.mkdirs();
		}
		String orderColumn = null;
		int pos = -1;
		// Takes the last ORDER BY clause and keeps only its first column, without direction or
		// alias: order by t.dept_code desc, id becomes t.dept_code desc, id, then t.dept_code
		// desc, then t.dept_code, then dept_code. Both spellings have the same length, so the
		// substring offset fits either.
		if((pos=querySql.lastIndexOf("order by"))>0||(pos=querySql.lastIndexOf("ORDER BY"))>0){
			orderColumn = querySql.substring(pos+"order by".length()).trim();
			if (orderColumn != null){
				int c = orderColumn.indexOf(',');
				if (c > 0){
					orderColumn = orderColumn.substring(0, c);
				}
				int i = orderColumn.indexOf(' ');
				if (i > 0){
					orderColumn = orderColumn.substring(0, i);
				}				
			}
			if((pos = orderColumn.indexOf('.'))>=0){
				orderColumn = orderColumn.substring(pos+1);
			}
		}
		// controlsize is the file name pattern, outsheetname the sheet name pattern
		if(controlsize==null){
			controlsize = baseName;
		}
		if(outsheetname==null){
			outsheetname = controlsize;
		}
		// A file pattern ending in .xls switches to HSSF parts of at most 1000 rows that are
		// merged per group at the end; any other pattern writes one XSSF file per group.
		boolean flagSize = false;
		if(controlsize.endsWith(".xls"))
			flagSize = true;
		// Both patterns are formatted with the row map built below, which holds every column under
		// its lowercase name.
		CustomMsgFormat outFile =new CustomMsgFormat(controlsize);
		CustomMsgFormat outSheetName = new CustomMsgFormat(outsheetname);
		Map<String, Object> map = new HashMap<String,Object>();
		String excelKey = null;
		String excelDir = null;
		FileOutputStream fos = null;
		Sheet sheet = null;
		String[] excludeCols = null;
		String[] columnNames = null;
		String[] colString = null;
		String orderValue = null;
		String lastOrderValue = null;
		BigDecimal amount = null;
		int datacount = 0;
		int firstFlag  = 1;
		int rowNum = 0;
		ResultSet rs = null;
		Statement stmt = null;
		// Uses the JDBC connection of the current Hibernate session; only the statement and result
		// set are closed here.
		Connection conn = HBUtil.getHBSession().connection();
		
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(querySql);
			
			ResultSetMetaData ad = rs.getMetaData(); 
			List<Integer> columnIndex = new ArrayList<Integer>(ad.getColumnCount());
			List<String> columnList = new ArrayList<String>(ad.getColumnCount());

			String[] includeCols = null;
			colString = new String[ad.getColumnCount()];
			String[] typeString = new String[ad.getColumnCount()];
			columnNames = new String[ad.getColumnCount()];

			// A leading minus makes scolumns an exclusion list. Otherwise it is an ordered
			// inclusion list, and columnIndex is first filled with one null per entry so that
			// set(j, i) can place each query column at the position the caller listed.
			if (scolumns != null && scolumns.length() > 0) {

				if (scolumns.startsWith("-")) {
					excludeCols = scolumns.substring(1).split(",");
				} else {
					includeCols = scolumns.split(",");
					for(int i = 0; i < includeCols.length; i ++) {
						columnIndex.add(null);
					}
				}

			}

			for (int i = 1; i <= ad.getColumnCount(); i++) {
				typeString[i - 1] = ObjectUtil.getTypeFromClassName(ad
						.getColumnClassName(i));
				columnNames[i - 1] = ad.getColumnName(i);
				if (scolumns != null && scolumns.length() > 0) {
					boolean skip = false;
					if (excludeCols != null) {
						for (int j = 0; j < excludeCols.length; j++) {
							if (columnNames[i - 1]
									.equalsIgnoreCase(excludeCols[j])) {
								skip = true;
								break;
							}
						}
						if (!skip) {
							columnIndex.add(i);
							columnList.add(columnNames[i - 1]);
						}
					}
					else {
						// An included name that matches no query column keeps its null slot and is
						// written empty, unless its text equals SERIAL_HEADER.
						for(int j = 0; j < includeCols.length; j ++) {
							if (columnNames[i - 1].equalsIgnoreCase(includeCols[j])) {
								columnIndex.set(j, i);
								break;
							}
						}
					}
				}
				else {
					// With no scolumns every column is kept and its header is the lowercase column
					// name; with an exclusion list the header keeps the spelling the database
					// reports.
					columnIndex.add(i);
					columnList.add(columnNames[i - 1].toLowerCase());
				}
				
			}
			
			String[] colConts = null;
			// An inclusion list supplies its own header texts and gets no automatic serial column;
			// in the other cases SERIAL_HEADER is put first with a null index and removed again if
			// the exclusion list names it.
			if(includeCols!=null){
				colConts = includeCols;
			} else {
				columnList.add(0,SERIAL_HEADER);
				columnIndex.add(0,null);
				if(excludeCols!=null){
					for(int i=0;i<excludeCols.length;i++){
						if(SERIAL_HEADER.equalsIgnoreCase(excludeCols[i])){
							columnList.remove(0);
							columnIndex.remove(0);
							break;
						}
					}
				}
				colConts = columnList.toArray(colString);
			}
			
			// Longest text seen in each output column, in bytes of the platform encoding; when a
			// file is closed each column width is set to 300 units per byte.
			int[] bytesLengths = new int[colConts.length];
			
			// A row is appended to the current sheet when a file is already open, the order value
			// is unchanged or unavailable, and an xls part has fewer than 1000 rows; in every
			// other case the current file is finished and a new file or part starts with this row.
			while (rs.next()) {
				if(orderColumn!=null)
					try{
						// A failed lookup, for example when the ORDER BY column is not in the
						// select list, counts as no value, so the row stays in the current file.
						orderValue = rs.getString(orderColumn);
					}catch(Exception e){
						orderValue = null;
						e.printStackTrace();
					}
				// same file as long as the order value does not change (and the xls part is not full)
				if (rowNum != 0 && ((orderValue==null||orderValue.equals(lastOrderValue))&&!(flagSize&&rowNum==1000))) {
					Row row = sheet.createRow(rowNum++);
					// A null index marks a column with no source; only the serial column gets a
					// value, taken from firstFlag, which is reset only when an xls group is
					// merged.
					for(int j=0; j < columnIndex.size(); j++){
						Integer columnNo = columnIndex.get(j);
						if (columnNo == null) {
							if(SERIAL_HEADER.equals(colConts[j]))
							{
								Cell cell = row.createCell((short) j);
								cell.setCellType(Cell.CELL_TYPE_NUMERIC);
								cell.setCellValue(firstFlag++);
							}
						}
						else {
							Cell cell = row.createCell((short) j);

							// Columns reported as Number are read as BigDecimal and stored as
							// doubles, and the rest are written as text; a null value leaves the
							// cell created but empty.
							if(ObjectUtil.equals(typeString[columnNo-1], "Number"))
							{	
								amount = rs.getBigDecimal(columnNo);
								if (amount != null) {
									int len = amount.toString().getBytes().length;
									if (bytesLengths[j] < len) {
										bytesLengths[j] = len;
									}
									cell.setCellType(Cell.CELL_TYPE_NUMERIC);
									cell.setCellValue(amount.doubleValue());
								}
							}else
							{
								String strValue = rs.getString(columnNo);
								if (strValue != null) {
									int len = strValue.getBytes().length;
									if (bytesLengths[j] < len)
										bytesLengths[j] = len;
									cell.setCellValue(strValue);
								}
							}
						}
					}
				} else {
					// Row numbering restarts for the new file; the previous workbook gets its
					// column widths and is written out before its stream is replaced.
					rowNum = 0;
					if(fos!=null) {
						for(short i = 0; i < columnIndex.size(); i++) {
							sheet.setColumnWidth(i,(short) (300*bytesLengths[i]));
						}
						workbook.write(fos);
						fos.flush();
						fos.close();
						// When the group changes in xls mode, parts 0 to datacount-1 of the
						// finished group are merged into one file named after the group and then
						// deleted, and the serial number and part counter start again.
						if(flagSize && (orderValue!=null&&!orderValue.equals(lastOrderValue))){
							FileInputStream[] fis = new FileInputStream[datacount];
							File[] tfilePath = new File[datacount];
							for (int i = 0; i < datacount; i++){
								tfilePath[i] = new File(zipPath,excelDir + i + excelKey);
								fis[i] = new FileInputStream(tfilePath[i]);
							}
							firstFlag = 1;
							datacount = 0;
							fos = new FileOutputStream(new File(zipPath,excelDir + excelKey));
							XlsMergeUtil.merge(fis, fos);
						    for(int i = 0; i < tfilePath.length; i++) 
							{
								tfilePath[i].delete();
							}	
						}
					}
					// Every column of the current row, stored under its lowercase name, feeds the
					// name patterns and the first data row of the new file.
					for (int j = 1; j <= ad.getColumnCount(); j++) {
						if(ObjectUtil.equals(typeString[j-1], "Number"))
							map.put(ad.getColumnName(j).toLowerCase(), rs.getBigDecimal(j));
						else 
							map.put(ad.getColumnName(j).toLowerCase(), rs.getString(j));

					}
						
					// The file key is recomputed only for the first row or a new group, so an xls
					// part rollover inside a group keeps the same names. A key such as dept01.xlsx
					// puts the file in subdirectory dept01 of the working directory.
					if(excelKey==null||(orderValue!=null&&!orderValue.equals(lastOrderValue))){
						excelKey = outFile.format(map);
						int posi = 0;
						if((posi=excelKey.lastIndexOf('.'))>0){
							excelDir = excelKey.substring(0,posi) + File.separator;
						}else {
							excelDir = excelKey + File.separator;
						}
					}
					File excelValue;
					// xls parts carry the part number as a prefix, for example dept01/0dept01.xls
					// and dept01/1dept01.xls; datacount counts the parts of the current group.
					if(flagSize){
						excelValue = new File(zipPath,excelDir + datacount + excelKey);
						workbook = new HSSFWorkbook();
						datacount++;
					}else{
						excelValue = new File(zipPath,excelDir + excelKey);
						workbook=new XSSFWorkbook();
					}	
					
					if(!excelValue.getParentFile().exists())
						excelValue.getParentFile().mkdir();
					fos = new FileOutputStream(excelValue);
					sheet = workbook.createSheet();
					String outSheet = outSheetName.format(map);
					
					// Sheet names are cut to 31 characters, the longest name Excel accepts.
					String tempsheetName = outSheet.length()>31?outSheet.substring(0, 31):outSheet;
					workbook.setSheetName(0, tempsheetName);
					CellStyle style = workbook.createCellStyle();
					Font font = workbook.createFont();
					font.setBold(true);
					style.setFont(font);
					
					// The header goes into every XSSF file but only into the first part of an xls
					// group, so the merged file holds it once.
					if(!flagSize||(flagSize&&datacount==1)){
						Row row = sheet.createRow(rowNum++);
						for (int k = 0; k < columnIndex.size(); k++) {
							// The header byte lengths restart the width tracking for the new file.
							bytesLengths[k] = colConts[k].getBytes().length;
							Cell cell = row.createCell((short) k);
							cell.setCellStyle(style);
							cell.setCellValue(colConts[k]);	
						}
					}
					Row row = sheet.createRow(rowNum++);
					for(int j=0; j<columnIndex.size(); j++){
						Integer columnNo = columnIndex.get(j);
						if (columnNo == null) {
							if(SERIAL_HEADER.equals(colConts[j])){
								Cell cell = row.createCell((short) j);
								cell.setCellType(Cell.CELL_TYPE_NUMERIC);
								cell.setCellValue(firstFlag++);
							}
						}
						else {
							Cell cell = row.createCell((short) j);
							// The first row of a file is written from the map rather than from the
							// result set, looked up by lowercase column name.
							Object value = map.get(columnNames[columnNo - 1].toLowerCase());
							if(ObjectUtil.equals(typeString[columnNo-1], "Number")){
								if(value!=null){
									int len = value.toString().getBytes().length;
									if (bytesLengths[j] < len)
										bytesLengths[j] = len;
									cell.setCellType(Cell.CELL_TYPE_NUMERIC);
									cell.setCellValue(((BigDecimal)value).doubleValue());
								}
							}else 
							{
								if (value != null){
									int len = value.toString().getBytes().length;
									if (bytesLengths[j] < len)
										bytesLengths[j] = len;
									cell.setCellValue(value.toString());
								}
							}
						}	
					}
					// Updated only when a file starts; rows appended later have the same value,
					// since a different one would have started a new file.
					lastOrderValue = orderValue;
				}
			}
			// After the last row the open file is finished the same way, and in xls mode its
			// group's parts are merged; with no rows nothing is written and the zip is built from
			// the still-empty directory.
			if(fos!=null){
			for(short i = 0; i < columnIndex.size(); i++) {
				sheet.setColumnWidth(i,(short) (300*bytesLengths[i]));
			}
			workbook.write(fos);
			fos.flush();
			fos.close();

			if(flagSize){	
			    FileInputStream[] fis = new FileInputStream[datacount];
				File[] tfilePath = new File[datacount];
				for (int i = 0; i < datacount; i++){
					tfilePath[i] = new File(zipPath,excelDir + i + excelKey);
					fis[i] = new FileInputStream(tfilePath[i]);
				}
				fos = new FileOutputStream(new File(zipPath,excelDir + excelKey));
			    XlsMergeUtil.merge(fis, fos);	
			    for(int i = 0; i < tfilePath.length; i++) 
				{
					tfilePath[i].delete();
				}	
			}
			
			}
			// The archive is written beside the working directory as exportpath/excelName.
			GZipUtil.createZip(zipPath, new File(exportpath,excelName));

		} catch (Exception ex) {
			throw new AppException("文件异常！",ex);
		} finally {
			if(rs!=null)
				try{rs.close();}catch(SQLException e){e.printStackTrace();}
			if(stmt!=null)
				try{stmt.close();}catch(SQLException e){e.printStackTrace();}
			if(fos!=null)
				try{fos.flush();fos.close();}catch(IOException e){e.printStackTrace();}	
		}
		return flag;
	
	}	
	
	
	/**
	 * Streams a query into one workbook through MakeupExcelHelper instead of building POI rows
	 * here; columnSpec selects and titles the columns, decodeStr and code types translate values,
	 * and the first object of jsArray adds a trailing row.
	 */
	@SuppressWarnings({ "unchecked", "resource" })
	public boolean simpleExpExcelFile_new(String excelName, String querySql, String exportpath,
			String outsheetname, String columnSpec, boolean flag, String decodeStr,JSONArray jsArray) throws AppException {
		boolean flagResult = true;
		File filePath = new File(exportpath);
		if(!filePath.exists()){
			filePath.mkdirs();
		}
		if(outsheetname==null || outsheetname.trim().equals("")){
			outsheetname = excelName;
		} 
		ResultSet rs = null;
		Statement stmt = null;
		try {
			CodeTypeConvert codeUtil=null;
			List<String> queryFields = null ;
			List<String> titles = new ArrayList<String>();
			List<Integer> colIndexList =  new ArrayList<Integer>(); ;
			MakeupExcelHelper helper=MakeupExcelHelper.CreationHelper(new File(filePath, excelName));
			helper.setSheetName(0, outsheetname);
			if(columnSpec==null||columnSpec.equals("")){
			}else{
				queryFields= new ArrayList<String>();
				titles= new ArrayList<String>();
				String[] arrayCol=null;
				// A JSON object maps field names to titles, and the part of each field name before
				// the first underscore is registered as an uppercase code type, so sex_code
				// registers SEX; plain text is a comma list used for both fields and titles.
				if(columnSpec.indexOf("{")!=-1){
					JSONObject  jsonObj= JSONObject.fromObject(columnSpec);
					codeUtil = new CodeTypeConvert();
					Iterator<String> fieldNames=jsonObj.keys();
					String codeStr=null;
					while(fieldNames.hasNext()){
						codeStr=fieldNames.next();
						queryFields.add(codeStr);
						titles.add(jsonObj.getString(codeStr));
						arrayCol=codeStr.split("_");
						if(arrayCol[0].length()!=0){
							codeUtil.addCodetype(arrayCol[0].toUpperCase());
						}
					}
				}else{
					arrayCol = columnSpec.split(",");
					for(int i=0;i<arrayCol.length;i++){
						queryFields.add(arrayCol[i]);
						titles.add(arrayCol[i]);
					}
				}
				
			}
			HList hList =null;
			// HList is built only when decodeStr is not the empty string; for each field it holds
			// a comma-separated decode list.
			if(!ObjectUtil.equals(decodeStr,"")){
				hList=new HList();
				hList.fromObject(decodeStr);
			}
			
			String[] queryFieldList=null;
			String[] colTypeString=null;
			Connection conn = HBUtil.getHBSession().connection();	
			if (SysConst.getServerShowSql()) {
				PrintUtil.sysprint(querySql);
			}
			// Text such as {? = call pkg.proc(?)} or call proc runs as a callable statement whose
			// first parameter returns an Oracle REF CURSOR; anything else runs as a plain query.
			if(querySql.trim().toLowerCase().matches("(?s)\\{?\\s*(\\?\\s*=\\s*)?call\\b.*")){
				CallableStatement cst = conn.prepareCall(querySql);
				cst.registerOutParameter(1, OracleTypes.CURSOR);
				cst.execute();
				rs = (ResultSet) cst.getObject(1);
			}else{
			  stmt = conn.createStatement();
			  rs = stmt.executeQuery(querySql);
			}
			
			ResultSetMetaData ad = rs.getMetaData(); 
			colTypeString = new String[ad.getColumnCount()];
			queryFieldList = new String[ad.getColumnCount()];
			for (int i = 0; i < ad.getColumnCount(); i++) {
				colTypeString[i] = ObjectUtil.getTypeFromClassName(ad.getColumnClassName(i+1));
				queryFieldList[i] = ad.getColumnName(i + 1).toLowerCase();
			}
			if(queryFields!=null){
				int findFlag=0;
				// Walks the requested fields backwards so that removing an unmatched one does not
				// shift those still to be checked; indexes are collected in reverse and flipped
				// afterwards. Matching compares exactly with lowercase column names: fields
				// id,name,foo against columns id,name leave id,name with indexes [0,1].
				for(int i=queryFields.size()-1;i>=0;i--){
					String field2check=queryFields.get(i);
					for(int j=0;j<queryFieldList.length;j++){
						if(queryFieldList[j].equals(field2check)){
							colIndexList.add(j);
							findFlag=1;
							break;
						}
					}
					if(findFlag==0){
						queryFields.remove(i);
						titles.remove(i);
					}
					findFlag=0;
				}
				Collections.reverse(colIndexList);
			}else{
				titles=new ArrayList<String>();
				queryFields=new ArrayList<String>();
				for(int i=0;i<queryFieldList.length;i++){
					titles.add(queryFieldList[i]);
					queryFields.add(queryFieldList[i]);
					colIndexList.add(i);
				}
			}
			
			// A column is numeric when JDBC reports a Number class or when setJsonType marks the
			// field as number; its value is then passed as a BigDecimal.
			MakeupExcelHelper.CELLTYPE[] cells = new MakeupExcelHelper.CELLTYPE[colIndexList.size()];
			Object[] cellValues = new Object[colIndexList.size()];
			for(int i=0;i<colIndexList.size();i++){
				if ("Number".equals(colTypeString[colIndexList.get(i)])){
					cells[i]=MakeupExcelHelper.CELLTYPE.NUMERIC;
				}else if(isNumberType(queryFields.get(i))){
					cells[i]=MakeupExcelHelper.CELLTYPE.NUMERIC;				   
				}else{
					cells[i]=MakeupExcelHelper.CELLTYPE.CHAR;
				}
			}
			helper.addHeadCells(StringUtil.objetArrayToStringArray(titles.toArray()));
			
			while (rs.next()) {
				for(int j=0; j<colIndexList.size(); j++){
					int index = colIndexList.get(j);
					switch (cells[j]){
					   case NUMERIC:
						   cellValues[j]=rs.getBigDecimal(index+1);
					       break;
					   default:
						   cellValues[j]=rs.getString(index+1);
						   // Text values are translated only when they are not null and a
						   // columnSpec was given; a registered code type takes precedence over
						   // the HList decode list.
						   if((cellValues[j]==null)||(columnSpec==null)){
							   break;
						   }
						   if ((codeUtil!=null)&&codeUtil.containsKey(queryFields.get(j).toUpperCase())) {
							   cellValues[j] = codeUtil.convertCodeValue(queryFields.get(j).toUpperCase(),(String)cellValues[j]);
						   }else if (hList != null) {
							   String tmp = hList.getString(queryFields.get(j));
								if (tmp != null && tmp.length() > 0) {
									cellValues[j] = StringUtil.decode(
											(String)cellValues[j], tmp.split(","));
								}	
						   }
					}
				}	
				helper.addRowCells(cellValues, cells);
			}
		// The trailing row reads each remaining field from the first jsArray object as a string.
		if(jsArray!=null){
			for(int j=0; j<colIndexList.size(); j++){
					cellValues[j]=jsArray.getJSONObject(0).getString(queryFields.get(j));							
			}
			helper.addRowCells(cellValues, cells);
		}
		helper.write();
		} catch (SQLException e) {
			throw new AppException("sql异常！",e);
		}catch (Exception e) {
			throw new AppException("导出异常！",e);
		}finally{			
			if(rs!=null)
				try {
					rs.close();
				} catch (SQLException esql) {}
			if(stmt!=null)
				try {
					stmt.close();
				} catch (SQLException esql) {}
		}
		return flagResult;
	}
	
	/**
	 * Builds the workbook directly with POI, cuts xls output into 1000-row parts and at the end
	 * merges them into exportpath+excelName. Names are appended straight onto exportpath, so it
	 * needs a trailing separator, and passing flag as true suppresses the header row.
	 */
	@SuppressWarnings({ "unchecked", "resource", "deprecation" })
	public boolean simpleExpExcelFile(String excelName, String querySql, String exportpath,
			String outsheetname, String columnSpec, boolean flag, String decodeStr,JSONArray jsArray) throws AppException {
		
		Date begDate = new Date();
		Date endDate ;
		System.out.print(excelName+"---导出数据查询组装开始\n");
		boolean flagResult = true;
		// An existing workbook field is reused, so sheets from earlier use stay in the output.
		if(workbook==null){
			if(excelName.endsWith("xls")){
				workbook = new HSSFWorkbook();
			} else {
				workbook = new XSSFWorkbook();
			}
		}
		File filePath = new File(exportpath);
		if(!filePath.exists()){
			filePath.mkdirs();
		}
		
		if(outsheetname==null || outsheetname.trim().equals("")){
			outsheetname = excelName;
		} 
		
		FileOutputStream fos = null;
		ResultSet rs = null;
		try {
			if(excelName.endsWith("xls")){
				// xls writes part files with the part number as a prefix, starting at 0.
				fos = new FileOutputStream(exportpath+0+excelName);
			}else{
				fos = new FileOutputStream(exportpath+excelName);
			}
			// The row count is read first to pre-create sheets: with integer division 70000 gives
			// 70000/65535 = 1 and so two sheets, the extra ones named like sheet_1; rows are
			// written only to the first sheet of each part.
			int count = new HList("select count(1) count from ("+querySql+") t").retrieve().getInt("count");
			int sheetCount = (int)Math.ceil(count/65535)+1;
			Sheet sheet = null;
			sheet = workbook.createSheet();
			workbook.setSheetName(0, outsheetname);
			if(excelName.endsWith("xls")){
				for(int i=0; i<sheetCount; i++){
					if(i!=0){
						workbook.createSheet();
						workbook.setSheetName(i, outsheetname+"_"+i);
					}
				}
			}
			CodeTypeConvert codeUtil=null;
			List<String> queryFields = null ;
			List<String> titles = null;
			String[] arrayCol=null;
			String fieldValue[] = null;
			// Same column specification rules as in simpleExpExcelFile_new.
			if(columnSpec==null||columnSpec.equals("")){	
			}else{
				queryFields=new ArrayList<String>();
				titles=new ArrayList<String>();
				String[] splitCol=null;
				if(columnSpec.indexOf("{")!=-1){
					JSONObject  jsonObj=JSONObject.fromObject(columnSpec);
					codeUtil = new CodeTypeConvert();
					Iterator<String> fieldNames=jsonObj.keys();
					String codeStr=null;
					while(fieldNames.hasNext()){
						codeStr=fieldNames.next();
						queryFields.add(codeStr);
						titles.add(jsonObj.getString(codeStr));
						splitCol=codeStr.split("_");
						if(splitCol[0].length()!=0){
							codeUtil.addCodetype(splitCol[0].toUpperCase());
						}
					}
				}else{
					splitCol = columnSpec.split(",");
					for(int i=0;i<splitCol.length;i++){
						queryFields.add(splitCol[i]);
						titles.add(splitCol[i]);
					}
				}
			
			}
			
			Statement st = null;
			CallableStatement csta = null;
			ResultSetMetaData ad = null;
			Connection conn = HBUtil.getHBSession().connection();
			if (SysConst.getServerShowSql()) {
				PrintUtil.sysprint(querySql);
			}
			endDate=new Date();
			java.lang.Long lSeconds=endDate.getTime()-begDate.getTime();
			System.out.print(excelName+"即将进行查询，当前所用秒数："+lSeconds/1000+"\n");
			// Same callable-statement rule as in simpleExpExcelFile_new.
			if(querySql.trim().toLowerCase().matches("(?s)\\{?\\s*(\\?\\s*=\\s*)?call\\b.*")){
				  csta = conn.prepareCall(querySql);
				  csta.registerOutParameter(1, OracleTypes.CURSOR);
				  csta.execute();
				  rs = (ResultSet) csta.getObject(1);
			}else{
			  st = conn.createStatement();
			  rs = st.executeQuery(querySql);	
			}
			endDate=new Date();
			lSeconds=endDate.getTime()-begDate.getTime();
			System.out.print(excelName+"数据查询完成，当前秒数："+lSeconds/1000+"\n");
			ad = rs.getMetaData(); 
			
			
			int columnCount=ad.getColumnCount();
			int rowCount=-1;
			int excelNum = 0;
			String[] colTypeString=null;
			
			colTypeString = new String[columnCount];
			// Byte lengths per column for the widths; when a column specification is used, the
			// indexes follow the resolved field list instead of the result columns.
			int bytesLengths[] = new int[columnCount];
			for (int i = 1; i <= columnCount; i++){
				colTypeString[i - 1] = ObjectUtil.getTypeFromClassName(ad.getColumnClassName(i));
			}
			
		
			 CellStyle style =workbook.createCellStyle();
			 Font font = workbook.createFont();
			 font.setBold(true);
			 style.setFont(font);
			
			 HList hList =null;
				if(!ObjectUtil.equals(decodeStr,"")){
					hList=new HList();
					hList.fromObject(decodeStr);
				}
			
			java.math.BigDecimal value2_BigDecimal = null;
			

			Object objValue;
			
			endDate=new Date();
			lSeconds=endDate.getTime()-begDate.getTime();
			System.out.print(excelName+"即将进入数据循环处理，当前秒数："+lSeconds/1000+"\n");
			
			// rowCount starts at -1 and is incremented before the check; in the first part the
			// header takes row 0 and data takes rows 1 to 999, so at the 1000th increment the part
			// holds 1000 rows and the next record begins row 0 of a new part.
			while (rs.next()) {
				if (++rowCount == 1000&&excelName.endsWith("xls")) { 
					rowCount=0;
					excelNum++;

					 for(short i = 0; i < columnCount; i++) {
					       sheet.setColumnWidth(i,(short) (300*bytesLengths[i]));
				     }
					workbook.write(fos);
					fos.flush();
					fos.close();
					// Each new part gets a fresh workbook and a sheet named with its number in
					// parentheses; bytesLengths is not reset, so widths from earlier parts carry
					// over.
					fos = new FileOutputStream(exportpath+excelNum+excelName);
					if(excelName.endsWith("xls")){
						workbook = new HSSFWorkbook();
					} else {
						workbook = new XSSFWorkbook();
					}
					sheet = workbook.createSheet();
					workbook.setSheetName(0, outsheetname+"("+(excelNum+1)+")");
				}
				// Resolved once, on the first record: fields the result set cannot return are
				// dropped, and j steps back so that the field moved into slot j is checked as
				// well.
				if(queryFields!=null&&arrayCol==null){
						for (int j = 0; j < queryFields.size(); j++) {
							try{
								rs.getObject(queryFields.get(j));
							}catch(Exception efield){
								queryFields.remove(j);
								titles.remove(j);
								j --;
							}
						}
						arrayCol=StringUtil.objetArrayToStringArray(queryFields.toArray());
						fieldValue=StringUtil.objetArrayToStringArray(titles.toArray());
				}
				// The header is written into the first part only, and only when flag is false;
				// rowCount then moves past it.
				if(rowCount==0&&!flag&&excelNum==0){
					Row row = sheet.createRow(0);
					if(arrayCol!=null){
						for (int j = 0; j < arrayCol.length; j++) {
							 Cell cell = row.createCell((short)j);
							 cell.setCellStyle(style);
							String tmp=fieldValue[j];
							if (tmp != null) {
								int len = tmp.getBytes().length;			
								if (bytesLengths[j] < len)
									bytesLengths[j] = len;
								cell.setCellValue(tmp);
							}
						}
					}else{
					for (int j = 1; j <= columnCount; j++) {
						 Cell cell = row.createCell((short)(j-1));
						 cell.setCellStyle(style);
						String tmp=ad.getColumnName(j).toLowerCase();
						if (tmp != null) {
							int len = tmp.getBytes().length;			
							if (bytesLengths[j-1] < len)
								bytesLengths[j-1] = len;
							cell.setCellValue(tmp);
						}
					}}
					rowCount++;
				}
				Row row = sheet.createRow(rowCount);
				Cell cell = null ;
				if(arrayCol!=null){
					
					for (int j = 0; j < arrayCol.length; j++) {
						cell = row.createCell((short)j);
						objValue=rs.getObject(arrayCol[j]);
						// With a column specification a column is numeric by the runtime type of
						// its value or by setJsonType, so the choice can differ from row to row;
						// in the plain branch below it follows the column metadata.
						if((ObjectUtil.equals(ObjectUtil.getType(objValue), "Number")||isNumberType(arrayCol[j]))){
					    	   value2_BigDecimal = rs.getBigDecimal(arrayCol[j]);
								if(value2_BigDecimal!=null){
									int len = value2_BigDecimal.toString().getBytes().length; 
									if (bytesLengths[j] < len)
										bytesLengths[j] = len;
									cell.setCellType(Cell.CELL_TYPE_NUMERIC);
									cell.setCellValue(value2_BigDecimal.doubleValue());       
								}  
						}else{
							String strTmp=rs.getString(arrayCol[j]);
							if(strTmp!=null){
								// A registered code type takes precedence over the HList decode
								// list, as in simpleExpExcelFile_new.
								if ((codeUtil!=null)&&codeUtil.containsKey(arrayCol[j].toUpperCase())) {
									strTmp = codeUtil.convertCodeValue(arrayCol[j].toUpperCase(),strTmp);
							     }else if (hList != null) {
								   String tmp = hList.getString(arrayCol[j]);
									if (tmp != null && tmp.length() > 0) {
										strTmp = StringUtil.decode(
												strTmp, tmp.split(","));
									}	
							     }
								int len = strTmp.getBytes().length; 
								      if (bytesLengths[j] < len)
									   bytesLengths[j] = len;
								cell.setCellValue(strTmp);
							}
						}
					}
			}else{
				for (int j = 1; j <= columnCount; j++) {
					cell = row.createCell((short)(j-1));
					if(ObjectUtil.equals(colTypeString[j-1], "Number")){
				    	    value2_BigDecimal = rs.getBigDecimal(j);
							if(value2_BigDecimal!=null){
								int len = value2_BigDecimal.toString().getBytes().length; 
								if (bytesLengths[j-1] < len)
									bytesLengths[j-1] = len;
								cell.setCellType(Cell.CELL_TYPE_NUMERIC);
								cell.setCellValue(value2_BigDecimal.doubleValue());       
							}  
					}else{
						String value = rs.getString(j);
						if(value!=null){
							int len = value.getBytes().length; 
							if (bytesLengths[j-1] < len)
								bytesLengths[j-1] = len;
							cell.setCellValue(value);
						}
					}
				}
			}
		}
			endDate=new Date();
			lSeconds=endDate.getTime()-begDate.getTime();
			System.out.print(excelName+"数据循环处理完成，当前秒数："+lSeconds/1000+"\n");
			
			// The trailing row sits right after the last data row and is filled only when a column
			// specification was used; each value is written as a number when it parses and as text
			// otherwise.
			if(jsArray!=null){
				Row row = sheet.createRow(rowCount + 1);
				if(arrayCol!=null){						
					for (int j = 0; j < arrayCol.length; j++) {
						Cell cell = row.createCell((short)j);
						String strTmp = "";
						try{
							strTmp = jsArray.getJSONObject(0).getString(arrayCol[j]);
						}catch(Exception e){
							strTmp = "";
						}
						if(strTmp!=null && !strTmp.equals("")){
							int len = strTmp.getBytes().length; 
							if (bytesLengths[j] < len)
							bytesLengths[j] = len;
							cell.setCellType(Cell.CELL_TYPE_NUMERIC);
							try{
								cell.setCellValue(Double.parseDouble(strTmp));
							}catch(NumberFormatException e){
								e.printStackTrace();
								cell.setCellValue(strTmp);
							}
						}
					}
				}
				
			}
			  for(short i = 0; i < columnCount; i++) {
			       sheet.setColumnWidth(i,(short) (300*bytesLengths[i]));
		        }
	  
			  // The cursor and statements are closed before the workbook is written.
			  if(rs!=null){
				  rs.close();
			  }
			  if(st!=null){
				  st.close();
			  }
			  if(csta!=null){
				  csta.close();
			  }
			  
			 workbook.write(fos);
			 
			// Parts 0 to excelNum are read back and merged into exportpath+excelName.
			if(excelName.endsWith("xls")){
				endDate=new Date();
				lSeconds=endDate.getTime()-begDate.getTime();
				System.out.print(excelName+"即将进入数据合并处理，当前秒数："+lSeconds/1000+"\n");
				fos.close();
			    FileInputStream[] fis = new FileInputStream[excelNum+1];
			    for (int i = 0; i <= excelNum; i++){
			    	fis[i] = new FileInputStream(exportpath+i+excelName);
			    }
			    fos = new FileOutputStream(exportpath+excelName);
			    XlsMergeUtil.merge(fis, fos);
			}
			endDate=new Date();
			lSeconds=endDate.getTime()-begDate.getTime();
			System.out.print(excelName+"数据合并处理完成，当前秒数："+lSeconds/1000+"\n");
			
		} catch (FileNotFoundException ex) {
			throw new AppException("文件异常！",ex);
		} catch (IOException ex) {
			throw new AppException("文件异常！",ex);
		} catch (SQLException esql) {
			throw new AppException("sql异常！",esql);
		}finally{
			if(rs!=null)
				try{rs.close();}catch(SQLException e){e.printStackTrace();}
			if(fos!=null)
				try{fos.flush();fos.close();}catch(IOException e){e.printStackTrace();}	
		}

		return flagResult;
	}
	
	/**
	 * Exports JSON text passed in querySql, an array of objects, through MakeupExcelHelper; the
	 * keys of the first object fix the columns and their order, and columnSpec only renames the
	 * headers, matched by position.
	 */
	public boolean simpleExpExcelFileFromJsonData_new(String excelName, String querySql, String exportpath,
			String outsheetname, String columnSpec,boolean noHeader,JSONArray jsArray) throws AppException {
		boolean flagResult = true;
		File filePath = new File(exportpath);
		if(!filePath.exists()){
			filePath.mkdirs();
		}
		if(outsheetname==null || outsheetname.trim().equals("")){
			outsheetname = excelName;
		} 
		try {
			
	          MakeupExcelHelper helper=MakeupExcelHelper.CreationHelper(new File(filePath, excelName));
	          helper.setSheetName(0, outsheetname);
			JSONArray ja = JSONArray.fromObject(querySql);
			Object [] allKeys = ( ja.getJSONObject(0).keySet()).toArray();
			String[] colsString  = new String[allKeys.length];
	          String cellValue = null;
			MakeupExcelHelper.CELLTYPE[] excelDataTypes = new MakeupExcelHelper.CELLTYPE[allKeys.length];
	          Object[] cellValues = new Object[allKeys.length];
	          
			if (!noHeader) {
				if(columnSpec==null||columnSpec.equals(""))
				{
					for (int i=0; i<allKeys.length; ++i) {
						colsString[i] =(String) allKeys[i];
					}		 
				}else
				{
					colsString = columnSpec.split(",");
				}
				helper.addHeadCells(colsString);
			}
	
	        // Cell types come from setJsonType alone, since JSON values carry no column metadata.
	        for (int i=0; i<allKeys.length; ++i) {
	        	if (isNumberType((String)allKeys[i])) {
	        		excelDataTypes[i]=MakeupExcelHelper.CELLTYPE.NUMERIC;
	        	}else{
	        		excelDataTypes[i]=MakeupExcelHelper.CELLTYPE.CHAR;
	        	}
	        }
	        
			for(int i=0;i<ja.size();i++){
				for (int j = 0; j < allKeys.length; j++) {
						cellValue=ja.getJSONObject(i).getString((String) allKeys[j]);
						// Thousands separators are removed from numeric fields, so 1,234.50 is
						// passed on as 1234.50.
						if (isNumberType((String) allKeys[j]))
							cellValue = cellValue.replaceAll(",", "");
					cellValues[j]=cellValue;
				}
				helper.addRowCells(cellValues, excelDataTypes);
			}
	
			// A key whose lookup in the first jsArray object fails gives an empty value.
			if(jsArray!=null){
				 
					for (int j = 0; j < allKeys.length; j++) {
						String strTmp = "";
						try{
							strTmp = jsArray.getJSONObject(0).getString((String) allKeys[j]);
						}catch(Exception e){
							strTmp = "";
						}
						cellValues[j]=strTmp;
				}
				helper.addRowCells(cellValues, excelDataTypes);
			}
			helper.write();
		} catch (Exception e) {
			throw new AppException("文件异常！",e);
		}
		 
		return flagResult;
	}

	/**
	 * POI-based form of the JSON export, writing a shared or new workbook to exportpath+excelName.
	 */
	@SuppressWarnings({ "deprecation", "resource" })
	public boolean simpleExpExcelFileFromJsonData(String excelName, String querySql, String exportpath,
			String outsheetname, String columnSpec,boolean noHeader,JSONArray jsArray) throws AppException {
		boolean flag = true;
		
		if(workbook==null){
			if(excelName.endsWith("xls")){
				workbook = new HSSFWorkbook();
			} else {
				workbook = new XSSFWorkbook();
			}
		}
		
		File ff = new File(exportpath);
		if(!ff.exists()){
			ff.mkdirs();
		}
		
		
		if(outsheetname==null || outsheetname.trim().equals("")){
			outsheetname = excelName;
		} 
	
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(exportpath+excelName);
			Sheet sheet = null;
			sheet = workbook.createSheet();
			workbook.setSheetName(0, outsheetname);
			CellStyle style =workbook.createCellStyle();
			Font font = workbook.createFont();
			font.setBold(true);
			style.setFont(font);
			
			JSONArray ja = JSONArray.fromObject(querySql);
			Object [] allKeys = ( ja.getJSONObject(0).keySet()).toArray();
	
	        String dataValue = null;
	        
	        int bytesLengths[] = new int[allKeys.length];
	        Arrays.fill(bytesLengths, 0);
	        
	        if (!noHeader){	        
				Row titleRow = sheet.createRow(0);
					if ( columnSpec == null  || columnSpec.equals("")) {
						for (int i=0; i<allKeys.length; ++i) {
							Cell cell = titleRow.createCell((short)i);
							cell.setCellStyle(style);			
							dataValue= (String) allKeys[i];
							
							int length=dataValue.getBytes().length;
							if (bytesLengths[i]<length)
								bytesLengths[i]=length ;
							cell.setCellValue((String)allKeys[i]);
						}		 
					} else {
						String[] colsString = columnSpec.split(",");
						for (int i=0; i<colsString.length; ++i) {
							Cell cell = titleRow.createCell((short)i);
							cell.setCellStyle(style);	
							dataValue=colsString[i];	
							int nLength=dataValue.getBytes().length;
							if (bytesLengths[i]<nLength)
								bytesLengths[i]=nLength ;
							cell.setCellValue(dataValue);
						}
					}
	        }
	        	
	        // data rows always start at row 1, the header row stays reserved
	        int rowCount;
			// After the loop rowCount equals ja.size()+1, which is where the trailing row goes:
			// three records fill rows 1 to 3 and the trailing row lands in row 4.
			for(rowCount=1;rowCount<=ja.size();rowCount++){
				Row row = sheet.createRow(rowCount);
				for (int j = 0; j < allKeys.length; j++) {
					Cell cell = row.createCell((short)j);
						dataValue=ja.getJSONObject(rowCount-1).getString((String) allKeys[j]);
						if (isNumberType((String) allKeys[j]))
							dataValue = dataValue.replaceAll(",", "");
					int len = dataValue.getBytes().length;
					if (bytesLengths[j] < len)
						bytesLengths[j] = len;
					// A numeric field whose text does not parse falls back to a text cell.
					if (isNumberType((String) allKeys[j])){
							cell.setCellType(Cell.CELL_TYPE_NUMERIC);
							try{
							cell.setCellValue(Double.parseDouble(dataValue));
							}catch(NumberFormatException e){
								e.printStackTrace();
								cell.setCellValue(dataValue);
							}
						
					}else {
						cell.setCellValue(dataValue);
					}	
				}
			}
			
			if(jsArray!=null){
				Row row = sheet.createRow(rowCount);
				for (int j = 0; j < allKeys.length; j++) {
					
					Cell cell = row.createCell((short)j);
					String strTmp = "";
					try{
						strTmp = jsArray.getJSONObject(0).getString((String) allKeys[j]);
					}catch(Exception e){
						strTmp = "";
					}
					if(strTmp!=null && !strTmp.equals("")){
					
				   
					int len = strTmp.getBytes().length; 
					if (bytesLengths[j] < len)
					bytesLengths[j] = len;
						cell.setCellType(Cell.CELL_TYPE_NUMERIC);
						try{
							cell.setCellValue(Double.parseDouble(strTmp));
						}catch(NumberFormatException e){
							e.printStackTrace();
							cell.setCellValue(strTmp);
						}
					}
				}
			}
			  // Each width is 300 units per byte of the longest value or header in that column.
			  for(short i = 0; i < allKeys.length; i++) {
			       sheet.setColumnWidth(i,(short) (300*bytesLengths[i]));
		        }
	  
			 workbook.write(fos);
		} catch (FileNotFoundException ex) {
			throw new AppException("文件异常！",ex);
		} catch (IOException ex) {
			throw new AppException("文件异常！",ex);
		}finally{
			if(fos!=null)
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		return flag;
	}
	
	/**
	 * A missing key and any value other than the string number both give false.
	 */
	private boolean isNumberType(String key){
		if("number".equals(jsonTypes.get(key))){
			return true;
		}else{
			return false;
		}
	}

	
	/**
	 * Writes the bean's header list into row 0 when isHavaHead is set, and the data rows below it,
	 * into a file under excelPath plus the upload folder plus year/month; the bean's name and path
	 * are updated so the caller can find the file.
	 */
	@SuppressWarnings("unchecked")
	public boolean expExcelFile(ExcelBean excelBean) throws AppException {
		boolean flag = true;
		if(workbook == null) {
			workbook = new HSSFWorkbook();
		}
		
		String excelPath2 = excelBean.getExcelPath() + GlobalNames.UPLOAD_FILE_PATH;
		Calendar uploadDate = Calendar.getInstance();
		int year = uploadDate.get(Calendar.YEAR);
		// Calendar months are zero-based, so March becomes directory 3.
		int month = uploadDate.get(Calendar.MONTH) + 1;
		String exportpath = excelPath2 + year + System.getProperty("file.separator");
		exportpath += month + System.getProperty("file.separator");
		File ff = new File(exportpath);
		if(!ff.exists()) {
			ff.mkdirs();
		}
		String excelName = excelBean.getExcelName();
		// A name that already contains .xls, .xlsx included, is kept as it is; any other name gets
		// .xls appended.
		if(excelName.indexOf(".xls") < 0){
			excelName += ".xls";
		}
		excelBean.setExcelName(excelName);
		excelBean.setExcelPath(exportpath + excelName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(exportpath+excelName);
			Sheet sheet = workbook.createSheet();
			workbook.setSheetName(0, excelBean.getSheetName());
			if(excelBean.isHavaHead()){
				Row titleRow = sheet.createRow(0);
				List<ExcelHeaderBean> headers = excelBean.getHeadersList();
				int headerIndex = -1;
				short headerHeight;
				for(ExcelHeaderBean header : headers) {
					headerIndex++ ;
					if(header.getHeadStyle()==null){
						header.setHeadStyle(this.getNewCellStyle());
					}
					headerHeight= (short) header.getHeaderHeight();
					// Every header sets the height of the same row, so the last header's height
					// wins.
					titleRow.setHeight(headerHeight);
					Cell cell = titleRow.createCell((short)headerIndex);
					cell.setCellValue(header.getHeaderName());
					sheet.setColumnWidth((short) headerIndex, (short) header.getWidth());
					cell.setCellStyle(header.getHeadStyle());
				}
			}
			generatorExcelDataBoby(excelBean.getSqlType(),excelBean.getQuerySql(), excelBean, sheet, excelBean.getPageSize());
			workbook.write(fos);
			fos.close();
			fos.close();
			return flag;
		} catch (FileNotFoundException fe) {
			throw new AppException("文件异常！", fe);
		} catch (IOException ioe) {
			throw new AppException("文件异常！", ioe);
		} finally {
			if(fos!=null)
				try{fos.close();}catch(IOException e){e.printStackTrace();}
		}
	}
	
	/**
	 * Queries everything in one call or page by page and writes each record below the header;
	 * ExcelHeaderBean entries, matched to columns by position, supply style, width, height and
	 * data type.
	 */
	@SuppressWarnings("unchecked")
	public boolean generatorExcelDataBoby(String sqlType,String querySql,ExcelBean excelBean,Sheet sheet,int pageSize) throws AppException{
		boolean flag = true ;
		CommQueryBS comm = new CommQueryBS();
		try {
			PageQueryData tempPage = null;
			if(SysConst.getServerShowSql())
				PrintUtil.sysprint(querySql);
			// With paging, a first query is run to read getTotalCount.
			if(pageSize<=0){
				tempPage = comm.query(querySql,sqlType,-1,1);
			}else{
				tempPage = comm.query(querySql,sqlType,0,1);
			}
			int rownum;
			
			if (pageSize<=0){
				rownum=1;
			}else{
				// The page count rounds up: 25 rows with pageSize 10 give 2 pages with 5 rows left
				// over, so 3 pages at offsets 0, 10 and 20.
				if (tempPage.getTotalCount()%pageSize==0) {
					rownum = tempPage.getTotalCount() / pageSize;
				}else{
					rownum = tempPage.getTotalCount() / pageSize + 1;
				}
			}
			int excelRowNum =-1;
			Row titleRow = null ;
			for(int i=0;i<rownum;i++){
				PageQueryData PageData;
				if(pageSize<=0){
					PageData = comm.queryForExpExcel(querySql,sqlType, -1, 1);
				}else{
					PageData = comm.queryForExpExcel(querySql,sqlType,i*pageSize,pageSize);
				}
				Iterator<List<String>> tempData = ((List<List<String>>)PageData.getData()).iterator();
				while(tempData.hasNext()) {
					// The row index runs on across pages and is shifted down by one when a header
					// occupies row 0.
					excelRowNum++;
					if(excelBean.isHavaHead()){
						titleRow = sheet.createRow(excelRowNum+1);
					}else{
						titleRow = sheet.createRow(excelRowNum);
					}
					List<String> tempList = tempData.next();
					Iterator<ExcelHeaderBean> iterator = excelBean.getHeadersList().iterator();
					int columnNum = -1;
					for(String tempStr : tempList){
						columnNum++;
						ExcelHeaderBean header = new ExcelHeaderBean();
						// Columns beyond the header list get a fresh ExcelHeaderBean with its
						// default settings.
						if(iterator.hasNext()){
							header = iterator.next() ;
						}
						if(header.getColumnStyle()==null){
							header.setColumnStyle(this.getNewCellStyle());
						}
						titleRow.setHeight((short) header.getColumnHeight());
						Cell cell = titleRow.createCell((short) columnNum);
						sheet.setColumnWidth((short) columnNum, (short) header.getWidth());
						cell.setCellStyle(header.getColumnStyle());
						String dataType = header.getColumnDataType();
						// Date values are cut to the length of the format pattern before parsing,
						// so yyyy-MM-dd uses the first 10 characters; a data type other than these
						// four leaves the cell empty.
						if(dataType.equals("String")){
							cell.setCellValue(tempStr);
						}else if(dataType.equals("Double")){
							cell.setCellValue(Double.parseDouble(tempStr));
						}else if(dataType.equals("Date")){
							SimpleDateFormat sdf = new SimpleDateFormat(header.getFormat());
							cell.setCellValue(sdf.parse(tempStr.substring(0, header.getFormat().length()))) ;
						}else if(dataType.equals("Integer")){
							cell.setCellValue(Integer.parseInt(tempStr));
						}
					}
					
				}
			}
		} catch (AppException e) {
			throw new AppException("查询数据异常！",e);
		} catch (ParseException e) {
			throw new AppException("格式化成时间时发生异常！",e);
		}
			return flag ;
	}
	
	/**
	 * POIFSReader calls this during read for the registered summary stream; it stores the parsed
	 * properties in the outer instance's field, and a parse failure is rethrown as a
	 * RuntimeException naming the stream's path and name.
	 */
	class MyPOIFSReaderListener implements POIFSReaderListener {
		public void processPOIFSReaderEvent(POIFSReaderEvent event) {
			try {
				summaryInformation =
					(SummaryInformation) PropertySetFactory.create(event.getStream());
			} catch(Exception ex) {
				throw new RuntimeException(
						"属性集流\""
						+ event.getPath()
						+ event.getName()
						+ "\": "
						+ ex);
			}
		}
	}
	
	public String getCueExcelFilePath() {
		return filePath;
	}
}
