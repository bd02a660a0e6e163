/*
 * Reads and writes spreadsheet workbooks through an ExcelVS delegate, created as a DefaultExcelVS,
 * while remembering one "current" sheet that the sheet-less read methods use. Opening a file loads
 * the workbook into the delegate and then selects a sheet by index or name. The sheet setters,
 * getValue, getData and getRowCount need a workbook to be loaded or created first. Read methods
 * come in families that take a Sheet, a sheet index, a sheet name or nothing for the current
 * sheet, and each family funnels into its Sheet-taking version, which turns cells into objects
 * through the delegate. Export, document properties, style and font creation are passed straight
 * to the delegate, and two static helpers delete or move files.
 */
package com.nordano.odin.framework.util.commform;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.batch.commform.DefaultExcelVS;
import com.nordano.odin.framework.sys.batch.excel.ExcelBean;
import com.nordano.odin.framework.sys.batch.commform.ExcelVS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelUtil {
	/**
	 * Delegate that holds the workbook; every workbook access below goes through it, so one
	 * ExcelUtil works on one workbook at a time.
	 */
	private ExcelVS excelVS = new DefaultExcelVS();
	/**
	 * Sheet used by getValue, getData, getRowCount and getColCount; it stays null until a file is
	 * opened or a setter is called.
	 */
	private Sheet currentSheet = null;

	public ExcelUtil() {
	}

	public ExcelUtil(String path) throws AppException {
		// Opens the file and selects its first sheet.
		openExcelFile(path);
	}

	public ExcelUtil(String path, int index) throws AppException {
		openExcelFile(path, index);
	}

	public ExcelUtil(String path, String name) throws AppException {
		openExcelFile(path, name);
	}

	public Sheet getCurrentSheet() {
		return currentSheet;
	}

	public void setCurrentSheet(Sheet currentSheet) {
		this.currentSheet = currentSheet;
	}

	public void setCurrentSheet(int index) {
		// Precondition: a workbook is loaded or created, because the sheet is looked up in the
		// delegate's workbook.
		this.currentSheet = this.getWorkbook().getSheetAt(index);
	}

	public void setCurrentSheet(String name) {
		// POI's getSheet gives null for an unknown name, and that null then becomes the current
		// sheet.
		this.currentSheet = this.getWorkbook().getSheet(name);
	}

	public void openExcelFile(String path) throws AppException {
		// Loading replaces the delegate's workbook, so the sheet is chosen only after the load;
		// index 0 is the first sheet.
		this.excelVS.openExcelFile(path);
		this.setCurrentSheet(0);
	}

	public void openExcelFile(String path, int index) throws AppException {
		this.excelVS.openExcelFile(path);
		this.setCurrentSheet(index);
	}

	public void openExcelFile(String path, String name) throws AppException {
		this.excelVS.openExcelFile(path);
		this.setCurrentSheet(name);
	}

	public Workbook getWorkbook() {
		return excelVS.getWb();
	}

	public void createWorkbook() {
		excelVS.createWorkbook();
	}

	public SummaryInformation getSummaryInformation() throws AppException {
		return excelVS.getCueSumInfo();
	}

	public CellStyle createCellStyle() {
		return this.excelVS.getNewCellStyle();
	}

	public Font createFont() {
		return this.excelVS.getNewHSSFFont();
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Returns false both when the file is absent and when the delete fails.
		if (file.exists())
			return file.delete();
		return false;
	}

	public String getTitle() throws AppException {
		return this.excelVS.getCueExcelTitle();
	}

	public String getAuther() throws AppException {
		return this.excelVS.getCueExcelAuther();
	}

	public String getTopic() throws AppException {
		return this.excelVS.getCueExcelTopic();
	}

	public int getSheetCount() {
		return this.excelVS.getSheetCount();
	}

	public int getSheetIndex(String sheetName) {
		return this.excelVS.getSheetIndex(sheetName);
	}

	public String getSheetName(int pageNumer) {
		return excelVS.getSheetName(pageNumer);
	}

	public int getSheetRowCount(Sheet sheet) {
		return this.excelVS.getSheetRowNumer(sheet);
	}

	public int getSheetRowCount(int pageNumer) {
		return this.excelVS.getSheetRowNumer(pageNumer);
	}

	public int getSheetColCount(Sheet sheet, int pageNumer) {
		return this.excelVS.getSheetColNumer(sheet, pageNumer);
	}

	public int getRowCount() {
		// getLastRowNum is the zero-based index of the last row, so a sheet with rows 0 to 9 gives
		// 10.
		return this.getCurrentSheet().getLastRowNum() + 1;
	}

	public int getColCount(int pageNumer) {
		return this.excelVS.getSheetColNumer(this.getCurrentSheet(), pageNumer);
	}

	public int getColCount() {
        return this.getColCount(0);
    }

	public Object getSheetCellValue(Sheet sheet, int rowNumer, int colNumer) {
		// The row must exist, because POI's getRow gives null for a row that was never created and
		// the result is used directly.
		Cell cell = sheet.getRow(rowNumer).getCell(colNumer);
		return this.excelVS.getCellValue(cell);
	}

	public Object getSheetCellValue(int pageNumer, int rowNumer, int colNumer) {
		Sheet sheet = this.excelVS.getWb().getSheetAt(pageNumer);
		return this.getSheetCellValue(sheet, rowNumer, colNumer);
	}

	public Object getSheetCellValue(String pageName, int rowNumer, int colNumer) {
		Sheet sheet = this.excelVS.getWb().getSheet(pageName);
		return this.getSheetCellValue(sheet, rowNumer, colNumer);
	}

	public Object getValue(int rowNumer, int colNumer) {
		// Same lookup as getSheetCellValue but on the current sheet, so the row must exist here
		// too.
		Cell cell = this.getCurrentSheet().getRow(rowNumer).getCell(colNumer);
		return this.excelVS.getCellValue(cell);
	}

	/**
	 * Builds one list per row in iteration order. POI's row and cell iterators skip rows and cells
	 * that were never created, so list positions follow the stored cells rather than the column
	 * letters, and a gap in a row shortens it.
	 */
	public List<List<Object>> getSheetData(Sheet sheet) {
		List<List<Object>> lp = new ArrayList<List<Object>>();
		// 搜索
		Iterator<Row> itr = sheet.rowIterator();
		Row row = null;
		Cell cell = null;
		while (itr.hasNext()) {
			row = itr.next();
			List<Object> lrow = new ArrayList<Object>();
			Iterator<Cell> cellItr = row.cellIterator();
			while (cellItr.hasNext()) {
				cell = cellItr.next();
				lrow.add(this.excelVS.getCellValue(cell));
			}
			lp.add(lrow);
		}
		return lp;
	}

	public List<List<Object>> getSheetData(int pageNumer) {
		Sheet sheet = this.getWorkbook().getSheetAt(pageNumer);
		return this.getSheetData(sheet);
	}

	public List<List<Object>> getSheetData(String pageName) {
		Sheet sheet = this.getWorkbook().getSheet(pageName);
		return this.getSheetData(sheet);
	}

	public List<List<Object>> getData() {
		Sheet sheet = this.getCurrentSheet();
		return this.getSheetData(sheet);
	}

	/**
	 * Maps each row to named columns: colName is split on commas, and the name at a cell's real
	 * column index becomes its key. startRow and endRow count rows as the iterator returns them,
	 * from 0, and both bounds are inclusive. Example with "id,,name" and startRow 1: the first
	 * returned row is skipped, column 0 goes under "id", column 1 is dropped because its name is
	 * empty, column 2 goes under "name", and the first cell at column 3 or beyond ends that row.
	 */
	public List<HashMap<String, Object>> getSheetData(Sheet sheet, String colName, int startRow, int endRow) {
		List<HashMap<String, Object>> lp = new ArrayList<HashMap<String, Object>>();
		// 搜索
		Iterator<Row> itr = sheet.rowIterator();
		Row row = null;
		Cell cell = null;
		// Starts at -1 so the first returned row gets index 0; rows the iterator skips do not
		// advance it.
		int currRowIndex = -1;
		String[] colNames = colName.split(",");
		while (itr.hasNext()) {
			row = itr.next();
			currRowIndex++;
			// Rows before startRow are passed over; once a row is past endRow the loop stops,
			// since later rows only have higher indexes.
			if(startRow > currRowIndex)
				continue;
			if(endRow < currRowIndex)
				break;
			HashMap<String, Object> map = new HashMap<String, Object>();
			Iterator<Cell> cellItr = row.cellIterator();
			int currColIndex = -1;
			while (cellItr.hasNext()) {
				cell = cellItr.next();
				currColIndex = cell.getColumnIndex();
				// Cells arrive in rising column order, so the first cell beyond the named columns
				// means no later cell has a name either.
				if(currColIndex >= colNames.length)
					break;
				if(colNames[currColIndex].equals(""))
					continue;
				Object value = this.excelVS.getCellValue(cell);
				map.put(colNames[currColIndex], value);
			}
			// A row is added even when no cell was stored, which gives an empty map.
			lp.add(map);
		}		
		return lp;
    }
    public List<HashMap<String, Object>> getSheetData(Sheet sheet, String colName, int startRow) {
        // Uses the delegate's row count for the sheet as the inclusive end row.
        return this.getSheetData(sheet, colName, startRow, this.getSheetRowCount(sheet));
    }
	public List<HashMap<String, Object>> getSheetData(Sheet sheet, String colName) {
		// Start row 1 skips the first returned row, which usually holds the headers.
		return this.getSheetData(sheet, colName, 1);
    }
    
	public List<HashMap<String, Object>> getSheetData(int pageNumer, String colName, int startRow, int endRow) {
		Sheet sheet = this.getWorkbook().getSheetAt(pageNumer);
		return this.getSheetData(sheet, colName, startRow, endRow);
    }
    public List<HashMap<String, Object>> getSheetData(int pageNumer, String colName, int startRow) {
		Sheet sheet = this.getWorkbook().getSheetAt(pageNumer);
		return this.getSheetData(sheet, colName, startRow);
    }
    public List<HashMap<String, Object>> getSheetData(int pageNumer, String colName) {
		return this.getSheetData(pageNumer, colName, 1);
    }

	public List<HashMap<String, Object>> getSheetData(String pageName, String colName, int startRow, int endRow) {
		Sheet sheet = this.getWorkbook().getSheet(pageName);
		return this.getSheetData(sheet, colName, startRow, endRow);
    }
    public List<HashMap<String, Object>> getSheetData(String pageName, String colName, int startRow) {
		Sheet sheet = this.getWorkbook().getSheet(pageName);
		return this.getSheetData(sheet, colName, startRow);
	}
	
	public List<HashMap<String, Object>> getSheetData(String pageName, String colName) {
		return this.getSheetData(pageName, colName, 1);
    }
    
	public List<HashMap<String, Object>> getData(String colName, int startRow, int endRow) {
		Sheet sheet = this.getCurrentSheet();
		return this.getSheetData(sheet, colName, startRow, endRow);
    }
    public List<HashMap<String, Object>> getData(String colName, int startRow) {
		Sheet sheet = this.getCurrentSheet();
		return this.getSheetData(sheet, colName, startRow);
    }
    public List<HashMap<String, Object>> getData(String colName) {
        return this.getData(colName, 1);
    }

    /**
    * 简单的导出Excel文件
    * @param path Excel文件路径
    * @param title Excel文件标题
    * @param cueTextLine Excel文件提示语句 (简单提示文本行)
    * @param headerLine Excel文件列标头
    * @param dataLines Excel文件数据列表
    */
    public boolean simpleExpExcelFile(String path, String title, String cueTextLine, String headerLine, String dataLines,
            boolean multipleLine) throws AppException {
    	// Passes null for the lock password and for the last delegate argument.
    	return this.excelVS.simpleExpExcelFile(path, title, cueTextLine, headerLine, dataLines, multipleLine, null, null);
    }
    
    public boolean simpleExpExcelFile(String path, String title, String cueTextLine, String headerLine, String dataLines,
            boolean multipleLine, String lockPwd) throws AppException {
        return this.excelVS.simpleExpExcelFile(path, title, cueTextLine, headerLine, dataLines,
        		multipleLine, lockPwd, null);
    }

    public boolean simpleExpExcelFile (String path, String title, String cueTextLine, String headerLine, String dataLines) 
    throws AppException {
        // multipleLine defaults to false.
        return simpleExpExcelFile(path, title, cueTextLine, headerLine, dataLines, false);
    }

    public boolean simpleExpExcelFile (String path, String title, String cueTextLine, String headerLine) 
    throws AppException {
        // Passes null for dataLines.
        return simpleExpExcelFile(path, title, cueTextLine, headerLine, null);
    }
	/**
     * 多表头、多标题、多提示语句的导出Excel文件
     * @param containerBean Excel样式bean
     */
    public boolean expExcelFile(ExcelBean containerBean) throws AppException {
        return this.excelVS.expExcelFile(containerBean);
    }

	/**
     * 移动文件
     * @param oldPath - 旧的路径
     * @param newPath - 新的路径
     */
    public static void renameTo(String oldPath, String newPath) {    
        File oldFile = new File(oldPath);   
        // A missing source file is ignored without any signal to the caller.
        if (!oldFile.exists()){
            return;
        }

        String tempNewPath = newPath;
        // When newPath contains no separator, the directory to create is taken from oldPath
        // instead.
        if (newPath.lastIndexOf(System.getProperty("file.separator")) == -1) {
            tempNewPath = oldPath;
        }
        // Takes the directory part of the path, so "/data/out/a.xls" gives "/data/out", and
        // creates it with any missing parents so the target folder exists before the move.
        File newFile = new File(tempNewPath.substring(0, tempNewPath.lastIndexOf(System.getProperty("file.separator"))));
        if (!newFile.exists()) {
        	newFile.mkdirs();
        }
        oldFile.renameTo(new File(newPath));    

    }

	public static void main(String[] args) {

	}
}
