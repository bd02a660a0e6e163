/*
 * Abstract base class that reads spreadsheets into nested lists of cell maps and writes query
 * results out as new workbook files with Apache POI. On the reading side, openExcelFile loads the
 * workbook into the shared wb field, and parseProcess calls the subclass's businessProcess, keeps
 * its result as businessData and closes the input stream. The reading helpers such as getExcelData
 * need an open workbook. On the writing side, the export methods reuse wb if it is set and
 * otherwise create one from the file extension. currentRow is shared between the title and header
 * rows written by expExcelFile and the body rows added by generatorExcelDataBoby. Document title,
 * author and subject come from a POIFS event listener that fills the si field as a side effect.
 */
package com.nordano.odin.framework.sys.batch.excel;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.GlobalNames;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.usermodel.HSSFSheet;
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
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/*
 * 此 类主要用户自动化加载Excel文件
 * 并读取Excel文件的标题信息、作者信息、Excel文件名称
 * 并获取Excel文件中的数据表信息，
 * 按照要求挨个读取Excel中的信息。
 * 每一列的数据放到一个map中，
 * 一行的数据放到一个HashMap List中
 * Excel 读取后的数据结构如下表：
 * Map(命名：行索引Key，列索引Key，)
 * List<HashMap>(命名：一行数据HashList)
 * List<List> (命名：Sheet页数据SheetList)
 * List<List<Hash>> List (命名：所有Excel数据ExcelList)
 */

public abstract class ExcelVS extends VSSupport{
	
	private static final Logger logger = Logger.getLogger(ExcelVS.class);
	
	private SummaryInformation cachedSummaryInfo = null;
	
	//业务需要的request参数
	private Map<String,String> requestParam = null;
	
	
	//excelFilePath 文件路劲
	private String excelFilePath = ""; //Excel full file path
	
	//业务需要的数据，
	//从子类的businessProcess方法得到
	private Object businessData = null; 

	//读取excel文件的java 输入流
	private InputStream inputStream = null;
	
	//POI 操作excel对象
	private Workbook wb = null; //POI操作文件对象
	/**
	 * Scratch state that getExcelData overwrites on every call, so these hold only the last sheet,
	 * row and cell it touched.
	 */
	private Sheet sheet = null; //POI 操作Sheet页对象
	private Row row = null;   //POI  操作行对象
	private Cell cell = null; //POI 操作列对象

	//poi操作中使用到的一些变量值
	private int sheetCount = 0;
	/**
	 * Next row index to write during export; title, header and body rows all take it with a
	 * post-increment, and nothing in this class sets it back to zero.
	 */
	private int currentRow = 0;
	
	//标题props 
	private SummaryInformation si = null;

	//get or set poi object
	public Workbook getWb() {
		return wb;
	}

	public void setWb(Workbook wb) {
		this.wb = wb;
	}

	
	/**
	 * Re-reads the property stream on every call, unlike the title and author getters; the result
	 * stays null when no file path is set.
	 */
	public SummaryInformation getCueSumInfo()throws AppException{
		try {
			getSummaryInformation();
		} catch (AppException e) {
			throw new AppException("获取属性信息发生异常！",e );
		}
		return si;
	}

	// 创建一个的CellStyle实例
	public CellStyle getNewCellStyle() {
		// Returns null until a workbook exists, that is before openExcelFile or one of the
		// workbook-creating export methods has run.
		if (wb != null)
			return wb.createCellStyle();
		return null;
	}

	// 创建一个HSSFFont实例
	public Font getNewHSSFFont() {
		if (wb != null)
			return wb.createFont();
		return null;
	}

	
	/**
	 * The result is false both when the file does not exist and when deletion fails.
	 */
	public boolean deleteExcelFile( String filePath){
		File f = new File( filePath );
		if( f.exists() ) return f.delete();
		return false ;
	}
	
	/**
	 * Loads the properties only when si is still null, so the file is read once per
	 * openExcelFile(path), which resets si; gives "" when no path is set.
	 */
	public String getCueExcelTitle() throws AppException{
		String excelT = "";
		if( excelFilePath != null && excelFilePath.length() > 0 ){
			if( si == null ){
				try {
					getSummaryInformation();
				} catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e );
				}
			}
			if( si != null )
				excelT = si.getTitle();
		}
		return excelT;
	}
	
	/**
	 * Reads the OLE2 summary property stream from excelFilePath; the result is not returned but
	 * stored into si by MyPOIFSReaderListener, and nothing happens when the path is empty.
	 */
	public void getSummaryInformation() throws AppException{
		try{
			if(excelFilePath != null && excelFilePath.length() > 0){
				POIFSReader reader = new POIFSReader();
				reader.registerListener(new MyPOIFSReaderListener(),
						"\005SummaryInformation");
				// Closed in the finally block so the handle is released even if reading the stream
				// throws.
				FileInputStream fis = new FileInputStream(excelFilePath );
				try {
					reader.read(fis);
				} finally {
					fis.close();
				}
			}	
		}catch( FileNotFoundException fne ){
			throw new AppException("文件不存在！" , fne );
		}catch( IOException ie){
			throw new AppException("文件IO异常！" , ie);
		}
	}
	
	/**
	 * Same lazy loading as getCueExcelTitle, returning the author property instead.
	 */
	public String getCueExcelAuther() throws AppException{
		String excelA = "";
		if( excelFilePath != null && excelFilePath.length() > 0 ){
			if( si == null ){
				try {
					getSummaryInformation();
				} catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e );
				}
			}
			if( si != null )
				excelA = si.getAuthor();
		}
		return excelA;
	}
	
	/**
	 * Same lazy loading as getCueExcelTitle, returning the subject property instead.
	 */
	public String getCueExcelTopic() throws AppException{
		String excelT = "";
		if( excelFilePath != null && excelFilePath.length() > 0 ){
			if( si == null ){
				try {
					getSummaryInformation();
				} catch (AppException e) {
					throw new AppException("获取属性信息发生异常！",e );
				}
			}
			if( si != null )
				excelT = si.getSubject();
		}
		return excelT;
	}
	
	
	/**
	 * Without a workbook this returns the last cached count, which is 0 before any workbook has
	 * been loaded.
	 */
	public int getSheetCount(){
		if( wb != null)
			sheetCount = wb.getNumberOfSheets();
		return sheetCount;
	}
	
	//通过sheet页名称获得索引号
	public int getSheetIndex( String sheetName ){
		// With no workbook the result is 0; with one, POI returns -1 for a name it does not find.
		if (wb != null)
			return wb.getSheetIndex(sheetName); 
			return 0;
	}
	
	//通过索引获得sheet页名称
	public String getSheetName( int sheetIndex ){
		if (wb != null)
			return wb.getSheetName(sheetIndex);
		return null;
	}
	
	//获得当前的Sheet页对应行数量
	public int getSheetRowNumer(Sheet sheet){
		// Counts only rows that physically exist: a sheet whose only rows are 0, 1 and 5 gives 3,
		// not 6.
		int rowNum = 0;
		Iterator sheetRowIt = sheet.rowIterator();
		while(sheetRowIt.hasNext()){
			sheetRowIt.next();
			rowNum++;
		}
		return rowNum;
	}
	
	//通过索引获得行数量
	public int getSheetRowNumer(int sheetIndex){
		int rowNum = 0;
		Iterator sheetRowIt = wb.getSheetAt(sheetIndex).rowIterator();
		while(sheetRowIt.hasNext()){
			sheetRowIt.next();
			rowNum++;
		}
		return rowNum;
	}
	
	//获得指定行有多少列
	public int getSheetColNumer(HSSFSheet sheet,int row){
		// Walks physical rows, so row is a position among existing rows, not a POI row number; for
		// a matching row with 4 cells the result is 3 (count minus one), and it is -1 when the row
		// is absent or has no cells.
		int cellNum = -1;
		int rowNum=-1;
		Iterator sheetRowIt = sheet.rowIterator();
		while(sheetRowIt.hasNext()){
			Row r = (Row)sheetRowIt.next();
			rowNum++;
			if(rowNum == row){
				Iterator it = r.cellIterator();
				while(it.hasNext()){
					it.next();
					cellNum++;
				}
			}
		}
		return cellNum;
	}
	
	/**
	 * Same counting as the HSSFSheet overload, but on the workbook's sheet at sheetIndex; needs an
	 * open workbook.
	 */
	public int getSheetColNumer(int sheetIndex,int row){
		int cellNum = -1;
		int rowNum=-1;
		Iterator sheetRowIt = wb.getSheetAt(sheetIndex).rowIterator();
		while(sheetRowIt.hasNext()){
			Row r = (Row)sheetRowIt.next();
			rowNum++;
			if(rowNum == row){
				Iterator it = r.cellIterator();
				while(it.hasNext()){
					it.next();
					cellNum++;
				}
			}
		}
		return cellNum;
	}
	
	//Open Excel file
	public void openExcelFile( String filePath ) throws AppException{
		try{
			// Recording the path and clearing si makes the title, author and topic getters read
			// the new file's properties.
			excelFilePath = filePath;
			si = null;
			inputStream = new FileInputStream(filePath );
			boolean opened = false;
			try{
				// Names ending in "xls" open as HSSF; anything else, such as ".xlsx", is parsed as
				// XSSF.
				if( filePath.endsWith("xls"))
					wb = new HSSFWorkbook(inputStream);
				else{
					wb = new XSSFWorkbook(inputStream);
				}
				// The flag closes the stream only when parsing failed; on success it stays open
				// until closeInputStream runs from parseProcess.
				opened = true;
			}finally{
				if( !opened )
					closeQuietly( inputStream );
			}
		}catch( FileNotFoundException  fe){
			throw new AppException("文件不存在！" ,fe );
		}catch( IOException  ie ){
			throw new AppException("io异常！" , ie);
		}
	}
	
	/**
	 * Uses the caller's stream, and filePath only picks the format; excelFilePath and si are left
	 * untouched, so the property getters still refer to any earlier path.
	 */
	public void openExcelFile( String filePath  , InputStream is ) throws AppException{
		try{
			inputStream = is;
			if( filePath.endsWith("xls"))
				wb = new HSSFWorkbook(inputStream);
			else{
				wb = new XSSFWorkbook(inputStream);
			}

		}catch( FileNotFoundException  fe){
			throw new AppException("文件不存在！" , fe );
		}catch( IOException  ie ){
			throw new AppException("io异常！" , ie);
		}
	}
	
	//Get Excel table  data
	public List<List<HashMap<String,Object>>> getExcelData( int sheetIndex , int startRow , int rowNum ){
		// Reads up to rowNum consecutive POI row numbers from startRow and stops at the first row
		// that does not exist, so a gap ends the read; e.g. startRow 1 and rowNum 3 reads rows 1
		// to 3. Each cell map holds rowIndex, colIndex and value; cells absent from the row are
		// skipped, so a cell's position in rowList can differ from its colIndex.
		List<List<HashMap<String,Object>>> sheetList = new ArrayList<List<HashMap<String,Object>>>();	
			sheet =  wb.getSheetAt( sheetIndex );
			for(int i=0 ;i<rowNum; i++){
				try{
					row = sheet.getRow( startRow );
					if( row == null)
						break;
				}catch( Exception e){
					continue;
				}
				Iterator rowIt = row.cellIterator();     //把每一行放到一个行迭代器中
				int cellIndex = -1;
				List<HashMap<String,Object>> rowList = new ArrayList<HashMap<String,Object>>();
				while( rowIt.hasNext()){
					cellIndex ++ ;
		    		HashMap<String,Object> cellMap = new HashMap<String,Object>();
		    		// startRow is advanced after each row, so here it is the POI row number of the
		    		// row being read.
		    		cellMap.put("rowIndex" , new Integer( startRow ));
		    		cell = (Cell)rowIt.next();
					cellMap.put("value" , getCellValue( cell ));
					cellMap.put("colIndex" , new Integer( cell.getColumnIndex() ));
		    		rowList.add(cellMap);
				}
				sheetList.add(rowList);
				startRow++; //读下一行数据
			}
			return sheetList;	
	}
	
	
	//获得当前Sheet数据
	public List<List<HashMap<String,Object>>> getExcelData( int sheetIndex , int startRow ){
		 List<List<HashMap<String,Object>>> sheetList = new ArrayList<List<HashMap<String,Object>>>();	
		 sheet =  wb.getSheetAt( sheetIndex );
		 // The limit is the physical row count, and the gap check ends the read earlier: rows 0 to
		 // 9 with startRow 2 give a limit of 10, and reading stops after row 9 when row 10 is
		 // missing.
		 int rowNum = getSheetRowNumer( sheet );
		 sheetList = getExcelData( sheetIndex , startRow , rowNum );
		 return sheetList;
	}
	
	/**
	 * Maps a cell to a Java value: booleans become Boolean, date-formatted numbers become Date and
	 * other numbers Double, error cells give their byte code, and formulas give the formula text
	 * rather than the computed result; blank and unrecognised types give "".
	 */
	public Object getCellValue( Cell cell ){
		Object value = null;
		int cellType = cell.getCellType();
		if( cellType == Cell.CELL_TYPE_BOOLEAN  ){//判断返回值类型
			value = new Boolean( cell.getBooleanCellValue() );
		}else if( cellType == Cell.CELL_TYPE_NUMERIC ){
			if( DateUtil.isCellDateFormatted( cell )){
				value = cell.getDateCellValue();
			}else{
				value = new Double( cell.getNumericCellValue() );
			}
		}else if( cellType == Cell.CELL_TYPE_STRING ){
			value = cell.getStringCellValue();
		}else if( cellType == Cell.CELL_TYPE_BLANK ){
			value = "";
		}else if( cellType == Cell.CELL_TYPE_ERROR ){
			value = new Byte( cell.getErrorCellValue() );
		}else if( cellType == Cell.CELL_TYPE_FORMULA ){
			value = cell.getCellFormula();
		}else{
			value = "";
		}
		return value;
	}
	
	
	
	/**
	 * 功 能 : closeInputStream <br>
	 * @throws AppException 
	 */
	private void closeInputStream() throws AppException{
		// Expects inputStream to have been set by an openExcelFile call.
		try {
			inputStream.close();
		} catch (IOException e) {
			throw new AppException("io异常！", e);
		}
	}
	
	/**
	 * Close errors are swallowed so they cannot replace the exception already being thrown.
	 */
	private void closeQuietly( Closeable c ){
		if( c != null ){
			try {
				c.close();
			} catch (IOException e) {
				// released after another failure, nothing more to do
			}
		}
	}
	
	/**
	 * Opens and parses the file at construction, so the no-argument parseProcess can be called
	 * straight away.
	 */
	public ExcelVS( String excelFileName ) throws AppException{
		openExcelFile( excelFileName );
	}
	
	public ExcelVS(){}
	
	//读入Excel ， 并调用相对应的业务处理方法
	public boolean parseProcess() throws AppException{
			// Needs a workbook opened beforehand; the stream is closed only after businessProcess
			// returns normally.
			setBusinessData( businessProcess());
			closeInputStream();
		return true;
	}
	
	
	
	/**
	 * The finally block closes the stream even when businessProcess throws, and the exception
	 * still reaches the caller.
	 */
	public boolean parseProcess( String excelFileName ) throws AppException{
		openExcelFile( excelFileName );
		try{
			setBusinessData( businessProcess());
		}finally{
			closeInputStream();
		}
		return true;
	}
	
	 
	public void createWorkbook(){
		// Replaces any existing workbook with an empty HSSF one.
		wb = new  HSSFWorkbook();
	}
	
	/**
	 * Creates a workbook only when none exists; non-"xls" names get an SXSSF streaming workbook
	 * that keeps 200 rows in memory and flushes older ones to disk.
	 */
	public void createWorkbook( ExcelBean bean ){
		if( wb == null ){
			if( bean.getExcelName().endsWith("xls"))
				wb = new HSSFWorkbook();
			else{
				wb = new XSSFWorkbook();
				wb = new SXSSFWorkbook( (XSSFWorkbook)wb , 200 );
			}
		}
	}
	
	/**
	 * Writes the rows of sql into dir + excelName: row 0 holds the lower-cased column names and
	 * each record follows as text. dir is joined without a separator, so it must end with one, and
	 * sheetName defaults to excelName when blank.
	 */
	public boolean simpleExpExcelFile(String excelName,
			   String sql,
			   String dir,
			   String sheetName
			   ) throws AppException {
	  boolean result=true;
	  
	  if(wb==null){
	    
		  if(excelName.endsWith("xls"))
			wb = new HSSFWorkbook();
		else {
			wb = new XSSFWorkbook();
			wb = new SXSSFWorkbook((XSSFWorkbook) wb, 200);
		}
	    
		
	  }
		
	  
	  String path=dir;
	  
	  File file = new File(path);
	  if (!file.exists()) {
	   file.mkdirs();
	   
	  }

	  FileOutputStream out = null;
	  Statement stmt = null;
	  ResultSet rs = null;
	  String fileName = excelName;
	  
	  if(sheetName==null||sheetName.trim().equals("")){
		  
		sheetName = excelName;
	  }
	  
	  try {
	   
	   out = new FileOutputStream(path + fileName); // 生成文件输出流准备写入数据
	   Sheet  sheet_id = wb.createSheet(); // 建立新的sheet对象（excel的表单）
	   
	   // Names sheet index 0, which is the sheet just created only when the workbook had no sheets
	   // before.
	   wb.setSheetName(0, sheetName);// 设置sheet的名字

	   Row row_id = null;
	   Cell cell_id = null;
	   
	  
	   Connection conn = null;

	   // The connection comes from HBUtil's session; only the statement and result set are closed
	   // here.
	   conn = HBUtil.getHBSession().connection();
	   stmt = conn.createStatement();
	   
	   rs = stmt.executeQuery(sql);// 执行SQL语句，并返回一个ResultSet型的结果集rs。

	   ResultSetMetaData rsmd = rs.getMetaData();// 取数据表的列名
	   
	   int numberOfColumns = rsmd.getColumnCount(); // 取数据表的列数

	   // With 3 records, the first record writes the header to row 0 and moves rowNum to 1, so the
	   // data goes to rows 1 to 3; a query with no records writes no header at all.
	   int rowNum =-1;

	   while (rs.next()) { // 把数据表中的数据都导入到excel表中
		   
		rowNum++;
		if (rowNum == 0) {
			
		    //当为第一行时，插入列头
			row_id = sheet_id.createRow(0); // 生成第一（序号为0）行

			// 循环执行以下语句，将数据表中的列名写到excel表中
			for (int i = 1; i <= numberOfColumns; i++) {
				
				cell_id = row_id.createCell( (short) (i - 1) );
				
				cell_id.setCellValue(rsmd.getColumnName(i).toLowerCase());
			}
			rowNum++;
		}

		// 循环执行以下语句，将数据表中的数据写到excel表中
		row_id =  sheet_id.createRow(rowNum);
		for (int i = 1; i <= numberOfColumns; i++) {
			cell_id = row_id.createCell( (short)(i - 1));
			cell_id.setCellValue(rs.getString(i));
		}
		
	   }
	   
	   wb.write(out); // 根据上面的操作，将数据写到excel文件中
	   out.flush();
	   out.close(); // 关闭excel文件的输出流

	   if (rs != null){
		rs.close(); // 关闭ResultSet对象
	   }
	   if (stmt != null){
		stmt.close(); // 关闭Statement对象
	   }
	   

	  }catch (FileNotFoundException e) {
		  
		  result=false;
		  
		  throw new AppException("文件异常！", e);
		  
	
	  }catch (IOException e) {
		  
		  result=false;
		  
		  throw new AppException("文件异常！", e);
		  
	
	  } catch (SQLException e) {
		  
		  result=false;
		  
		throw new AppException("sql异常！", e);
	
	  } finally {
		  closeQuietly( out );
		  if (rs != null){
			  try { rs.close(); } catch (SQLException e) { }
		  }
		  if (stmt != null){
			  try { stmt.close(); } catch (SQLException e) { }
		  }
	  }

	  return result;
	  
	}
	
	
	/**
	 * Exports a titled, headed sheet into path + GlobalNames.UPLOAD_FILE_PATH + year/month/, then
	 * stores the final name and full path back into excelBean so the caller can locate the file.
	 */
	public boolean expExcelFile(ExcelBean excelBean) throws AppException{
		boolean result = true;
		
		if( wb == null ){
			if( excelBean.getExcelName().endsWith("xls"))
				wb = new HSSFWorkbook();
			else{
				wb = new XSSFWorkbook();
				wb = new SXSSFWorkbook( (XSSFWorkbook)wb , 200 );
			}
		}
		
		String path=excelBean.getExcelPath();
		String filePath = path + GlobalNames.UPLOAD_FILE_PATH;
		Calendar ca=Calendar.getInstance();
		int year=ca.get(Calendar.YEAR);//获取年份
		int month=ca.get(Calendar.MONTH);//获取月份
		
		filePath = filePath + year + System.getProperty("file.separator");
		// Calendar months count from 0, so March gives 2 and the folder is named 3.
		filePath = filePath + (month + 1) + System.getProperty("file.separator");
		
		File file = new File(filePath);
		if (!file.exists()) {
		   file.mkdirs();
		   
		}
		String fileName=excelBean.getExcelName();
		// Names without ".xls" get ".xlsx" appended; "report.xls" and "report.xlsx" both contain
		// ".xls" and stay as they are. The workbook type was already chosen from the name before
		// this suffix was added.
		int position=fileName.indexOf(".xls");
		String extType=".xlsx";
		if(position<0){
			
			fileName=fileName+extType;
		}
		excelBean.setExcelName(fileName);
		excelBean.setExcelPath(filePath+fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath + fileName); // 生成文件输出流准备写入数据
			Sheet  sheet_id = wb.createSheet(); // 建立新的sheet对象（excel的表单）
			   
			// Assumes the sheet just created is at index 0, as with a freshly created workbook.
			wb.setSheetName(0, excelBean.getSheetName());// 设置 Sheet的名字
			
			if(excelBean.getTitle()!=null&&!excelBean.getTitle().trim().equals("")){
				
				Row titleRow_id = sheet_id.createRow(currentRow++); // 生成标题行
				titleRow_id.setHeight((short)excelBean.getTitleHeight());
				Cell cell_id = titleRow_id.createCell((short)0,1); 								 														// 创建对应的单元格
				
				cell_id.setCellValue(excelBean.getTitle());
				if(excelBean.isTitleMulCols()){
					
					// Merges row 0 from column 0 to the last header column, e.g. columns 0 to 4
					// for five headers; this lines up with the title row only while currentRow
					// started at 0.
					sheet_id.addMergedRegion(new CellRangeAddress(0, 0,0,excelBean.getHeadersList().size()-1));// 参数为（起始行，结束行，起始列，结束列）
				}
				if(excelBean.getTitleStyle()!=null){
					
					cell_id.setCellStyle(excelBean.getTitleStyle());// 为单元格设置风格
				}
			}
			
			// A header with no style gets a new default style stored back into its bean, so the
			// body code and later exports reuse that same style.
			if(excelBean.isHavaHead()){
				
				Row headerRow_id = sheet_id.createRow(currentRow++); // 生成表头行
				List headersList=excelBean.getHeadersList();
				int  colHeader = -1;
				for(Iterator it = headersList.iterator(); it.hasNext();){
					
					colHeader ++ ;
					ExcelHeaderBean headBean=(ExcelHeaderBean)it.next();
					if(headBean.getHeadStyle()==null){
						
						headBean.setHeadStyle(wb.createCellStyle());// 未设置表头风格时使用默认风格
					}
					// Every header sets the height of the same row, so the last header's height is
					// the one that takes effect.
					headerRow_id.setHeight((short)headBean.getHeaderHeight());
					Cell cell_id = headerRow_id.createCell((short)colHeader);                // 创建对应的单元格
					cell_id.setCellValue(headBean.getHeaderName());
					sheet_id.setColumnWidth((short)colHeader, (short)headBean.getWidth());
					cell_id.setCellStyle(headBean.getHeadStyle());// 为单元格设置风格				
				}
				
			}
			
			// Body rows continue from currentRow, directly below the title and header rows.
			result = generatorExcelDataBoby(excelBean.getSqlType(),
											excelBean.getQuerySql(),
											excelBean,
											sheet_id,
											excelBean.getPageSize());
			wb.write(out); // 根据上面的操作，将数据写到excel文件中
			
			out.close(); 
			out.close(); 
			
		} catch (FileNotFoundException e) {
			result=false;
			throw new AppException("文件异常！", e);
		}
		catch (IOException e) {
			result=false;
			throw new AppException("文件异常！", e);
		}
		finally {
			closeQuietly( out );
		}
		
		return result;
	}
	 
	
	
	
	/**
	 * Writes query data into sheet_id from currentRow onward, page by page. When paging, the first
	 * query fetches one row only to read the total count: a total of 450 with pageSize 200 gives 3
	 * pages at offsets 0, 200 and 400. With pageSize <= 0 the first query's result is unused, and
	 * one page is fetched with the arguments -1 and 1.
	 */
	public boolean generatorExcelDataBoby(String sqlType,String sql,ExcelBean excelBean,Sheet sheet_id,int pageSize)throws AppException{
		
	    boolean result=true;
		
	    CommQueryBS querybs=new CommQueryBS();
		PageQueryData pageQuery=null;
		try {
			if(pageSize<=0)
				pageQuery=querybs.query(sql,sqlType,-1,1);
			else
				pageQuery=querybs.query(sql,sqlType,0,1);
			
			int totleCount=0;
			int pageCount=0;
			if(pageSize<=0)
				pageCount=1;
			else if(pageQuery.getTotalCount()%pageSize==0)
				pageCount=pageQuery.getTotalCount()/pageSize;
			else{
				pageCount=pageQuery.getTotalCount()/pageSize+1;
				
			}
			for(int i=0;i<pageCount;i++){
				if(pageSize<=0)
					pageQuery=querybs.queryForExpExcel(sql,sqlType,-1,1);
				else
					pageQuery=querybs.queryForExpExcel(sql,sqlType,i*pageSize,pageSize);
				Row row_id=null;
				// Each data row is a list of strings matched by position to headersList; columns
				// beyond the headers get a fresh ExcelHeaderBean.
				for(Iterator it = ((List)pageQuery.getData()).iterator(); it.hasNext();){
					row_id =  sheet_id.createRow(currentRow++);
					int  colbody = -1;
					List dataList=(List)it.next();
					Iterator beaniterator=excelBean.getHeadersList().iterator();
					for(Iterator itCol = dataList .iterator(); itCol.hasNext();){
						colbody ++ ;
						ExcelHeaderBean headerBean=new ExcelHeaderBean();
						if(beaniterator.hasNext())
							headerBean=(ExcelHeaderBean)beaniterator.next();
						
						// The default style is stored back into the header bean, so later rows
						// reuse it.
						if(headerBean.getColumnStyle()==null){
							headerBean.setColumnStyle(getNewCellStyle());// 未设置列风格时使用默认风格
						}
						String value = (String)itCol.next();
						row_id.setHeight((short)headerBean.getColumnHeight());
						Cell cell_id = row_id.createCell((short)colbody);
						sheet_id.setColumnWidth((short)colbody, (short)headerBean.getWidth());
						cell_id.setCellStyle(headerBean.getColumnStyle());// 为单元格设置风格
						String cellType=headerBean.getColumnDataType();
						// Converts by the header's data type: "String", "Double", "Date" or
						// "Integer". Any other type leaves the cell styled but empty, and a
						// malformed number throws NumberFormatException, which is not wrapped.
						if(cellType.equals("String")){
							cell_id.setCellValue(value);
						}else if(cellType.equals("Double")){
							cell_id.setCellValue(Double.parseDouble(value));
						}else if(cellType.equals("Date")){
							SimpleDateFormat formatter=new SimpleDateFormat(headerBean.getFormat());
							// The value is cut to the format's length before parsing; with format
							// "yyyy-MM-dd" only the first 10 characters are parsed, dropping any
							// time part.
							cell_id.setCellValue(formatter.parse(value.substring(0, headerBean.getFormat().length())));
						}else if(cellType.equals("Integer")){
							cell_id.setCellValue(Integer.parseInt(value));
						}
						
					}
				}	
			}
			
		} catch (AppException e) {
			
			result=false;
			
			throw new AppException("查询数据异常！", e);
			
		}catch (ParseException e) {
			
			result=false;
			
			throw new AppException("格式化成时间时发生异常！", e);
			
		}
		return result;
	}
	
	/**
	 * Called by parseProcess once the workbook is open; whatever it returns is kept as
	 * businessData.
	 */
	protected abstract Object businessProcess() throws AppException;

	
	public String getCueExcelFilePath() {
		return excelFilePath;
	}
	
	
	public Map<String,String> getRequestParam(){
		return requestParam;
	}
	
	public void setRequestParam( Map<String,String> _requestParam ){
		requestParam = _requestParam;
	}

	public Object getBusinessData() {
		return businessData;
	}

	public void setBusinessData(Object businessData) {
		this.businessData = businessData;
	}
	
	
	

	/**
	 * POIFSReader calls this for the registered summary stream, and it sets the outer si. A parse
	 * failure becomes a RuntimeException naming the stream, which getSummaryInformation does not
	 * catch because it only handles IO exceptions.
	 */
	class MyPOIFSReaderListener implements POIFSReaderListener {

		public void processPOIFSReaderEvent(POIFSReaderEvent event) {
			try {
				si = (SummaryInformation) PropertySetFactory.create(event.getStream());
			} catch (Exception ex) {
				throw new RuntimeException("属性集流\""
						+ event.getPath() + event.getName() + "\": " + ex);
			}
		}
	}


	
}
