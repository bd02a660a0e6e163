package com.nordano.odin.framework.sys.batch.excel.bigData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * 大数据量导出（由commform.ExcelVS的调用写出）：逐行写入一个文件，xls用HSSF，
 * 其余用SXSSF（内存中只留200行，同excel.ExcelVS.createWorkbook）。
 * NUMERIC列的值写成数字（不是数字的文本照原样写），CHAR列写成文本，空值留空。
 */
public class MakeupExcelHelper {
	public enum CELLTYPE {
		NUMERIC, CHAR
	}

	private final File file;
	private final Workbook workbook;
	private final Sheet sheet;
	private int rowIndex = 0;

	private MakeupExcelHelper(File file) {
		this.file = file;
		this.workbook = file.getName().endsWith("xls") ? new HSSFWorkbook() : new SXSSFWorkbook(200);
		this.sheet = workbook.createSheet();
	}

	public static MakeupExcelHelper CreationHelper(File file) {
		return new MakeupExcelHelper(file);
	}

	public void setSheetName(int index, String name) {
		workbook.setSheetName(index, name);
	}

	public void addHeadCells(String[] names) {
		Row row = sheet.createRow(rowIndex++);
		for (int i = 0; i < names.length; i++) {
			row.createCell(i).setCellValue(names[i]);
		}
	}

	public void addRowCells(Object[] values, CELLTYPE[] types) {
		Row row = sheet.createRow(rowIndex++);
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null || "".equals(values[i])) {
				continue;
			}
			Cell cell = row.createCell(i);
			if (types[i] == CELLTYPE.NUMERIC) {
				try {
					cell.setCellValue(values[i] instanceof Number ? ((Number) values[i]).doubleValue()
							: Double.parseDouble(values[i].toString()));
					continue;
				} catch (NumberFormatException e) {
					// 不是数字：按文本写
				}
			}
			cell.setCellValue(values[i].toString());
		}
	}

	public void write() throws IOException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			workbook.write(out);
		} finally {
			if (out != null) {
				out.close();
			}
			workbook.close();
			if (workbook instanceof SXSSFWorkbook) {
				((SXSSFWorkbook) workbook).dispose();
			}
		}
	}
}
