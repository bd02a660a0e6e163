package com.nordano.odin.framework.sys.batch.commform;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 合并分段导出的xls文件（由ExcelVS的调用写出）：第一个文件为底（保留其表头、样式和各Sheet），
 * 其后各文件第一个Sheet的行依次接在后面，一个Sheet满65536行时接到下一个Sheet（没有则新建）。
 * 合并后写入out，所有流都会关闭。
 */
public class XlsMergeUtil {
	public static void merge(InputStream[] parts, OutputStream out) throws IOException {
		try {
			HSSFWorkbook target = new HSSFWorkbook(parts[0]);
			int sheetIndex = 0;
			Sheet sheet = target.getSheetAt(0);
			int next = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
			for (int i = 1; i < parts.length; i++) {
				HSSFWorkbook part = new HSSFWorkbook(parts[i]);
				for (Row row : part.getSheetAt(0)) {
					while (next > SpreadsheetVersion.EXCEL97.getLastRowIndex()) {
						sheet = ++sheetIndex < target.getNumberOfSheets() ? target.getSheetAt(sheetIndex) : target.createSheet();
						next = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
					}
					Row copy = sheet.createRow(next++);
					for (Cell cell : row) {
						Cell to = copy.createCell(cell.getColumnIndex());
						switch (cell.getCellType()) {
						case Cell.CELL_TYPE_NUMERIC:
							to.setCellValue(cell.getNumericCellValue());
							break;
						case Cell.CELL_TYPE_BOOLEAN:
							to.setCellValue(cell.getBooleanCellValue());
							break;
						case Cell.CELL_TYPE_FORMULA:
							to.setCellFormula(cell.getCellFormula());
							break;
						case Cell.CELL_TYPE_STRING:
							to.setCellValue(cell.getStringCellValue());
							break;
						}
					}
				}
				part.close();
			}
			target.write(out);
			target.close();
		} finally {
			for (InputStream in : parts) {
				in.close();
			}
			out.close();
		}
	}
}
