/*
 * A sample PDF job that fills an A4 document with metadata, a centred title, two five-column
 * tables, an image and an ordered list, split over two pages. The base class's writeProcess drives
 * the work: it calls businessPropertyProcess before the document opens and businessWriteProcess
 * after. main runs one such write to a fixed path.
 */
package com.nordano.odin.framework.sys.batch.pdf;

import com.nordano.odin.framework.AppException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.List;
import com.lowagie.text.ListItem;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;

public class DefaultPdfFileVS extends PdfFileVS {
	/**
	 * No parsing step is defined for this sample, so parseProcess on it just returns false.
	 */
	protected boolean businessProcess() throws AppException {
		
		return false;
	}

	/**
	 * Runs before document.open() in writeProcess, which is where page size and metadata still
	 * take effect.
	 */
	@Override
	protected boolean businessPropertyProcess(Document document) throws AppException {
		//定义页面的长、宽
		document.setPageSize(PageSize.A4);
		//定义标题和头部等
		document.addTitle("关于生成pdf文档");
		document.addAuthor("张三");
		document.addSubject("生成pdf");
		document.addKeywords("11  pdf");
		return true;
	}

	/**
	 * Writes all content in order onto the already open document. Any DocumentException or
	 * IOException, including a missing image file, is rethrown as AppException, and the base class
	 * then closes the document.
	 */
	@Override
	protected boolean businessWriteProcess(Document document) throws AppException {
		try {
			boolean result=true;
			//----------------------
			Font font = this.getChineseFont();
			// getChineseFont returns a new Font on every call, so changing the size, colour and
			// style here affects only the title paragraph.
			font.setSize(20);
			Color mycolor = new Color(155,255,200);
			font.setColor(mycolor);
			font.setStyle(Font.BOLD);
			font.setStyle(Font.UNDERLINE);
			//----------------------
			Paragraph pg = new Paragraph("我的第一个java生成的pdf文件。", font);
			pg.setAlignment(1);//设置对齐方式1:中间队列2:右对齐
			document.add(pg);
			//----------------------
			// 加入内容
			document.add(new Paragraph("  ", this.getChineseFont()));
			//----------------------
			//表格---开始 -------------
			//表头定义区域
			PdfPTable table = new PdfPTable(5);
			Paragraph tablepagn=new Paragraph("我的pdf表格头。", this.getChineseFont());
			tablepagn.setAlignment(1);
			PdfPCell tablecell = new PdfPCell(tablepagn);//表格合并的单元格参数要使用PdfPTable,默认值是Cell
			tablecell.setColspan(5);
			// With a colspan of 5, the header cell fills the first row by itself. The ten plain
			// cells that follow wrap into two rows of five, because the table has 5 columns.
			table.addCell(tablecell);
			//表格体定义区域
			table.addCell("1-1");
			table.addCell("1-2");
			table.addCell("1-3");
			table.addCell("1-4");
			table.addCell("1-5");
			table.addCell("2-1");
			table.addCell("2-2");
			table.addCell("2-3");
			table.addCell("2-4");
			table.addCell("2-5");
			document.add(table);
			//----------------------
			//表格---结束 -------------
			//----------------------
			// 添加图象
			Image img = Image.getInstance("WebContent/images/login.jpg");
			// The image path is relative, so it resolves against the process working directory.
			img.setAlignment(1);
			img.scaleToFit(400, 300);// 控制图片显示的大小
			document.add(img);
			//----------------------
			// 加入内容
			document.add(new Paragraph("  ", this.getChineseFont()));
			//----------------------
			List location = new List(List.ORDERED, 20);
			// ORDERED numbers the items automatically, and 20 is the indent for the number. Only
			// this item uses the Chinese font; the two Latin items use the default font.
			location.add(new ListItem("第一行。。。", this.getChineseFont()));
			location.add(new ListItem("The second line is longer to see what happens once the end of the line is reached. Will it start on a new line?"));
			location.add(new ListItem("Third line"));
			document.add(location);
			//----------------------
			// 分页
			document.newPage();
			//----------------------
			// 这是中文
			document.add(new Paragraph("我的第一个java生成的pdf文件。--第二页", this.getChineseFont()));
			//----------------------
			// 加入内容
			document.add(new Paragraph("  ", this.getChineseFont()));
			//表格---开始 -------------
			//表头定义区域
			table = new PdfPTable(5);
			// The table variable is reused for a second, identical table on the new page.
			Paragraph tablepage=new Paragraph("我的pdf表格头。", this.getChineseFont());
			tablepage.setAlignment(1);
			PdfPCell cell = new PdfPCell(tablepage);//表格合并的单元格参数要使用PdfPTable,默认值是Cell
			cell.setColspan(5);
			table.addCell(cell);
			//表格体定义区域
			table.addCell("1-1");
			table.addCell("1-2");
			table.addCell("1-3");
			table.addCell("1-4");
			table.addCell("1-5");
			table.addCell("2-1");
			table.addCell("2-2");
			table.addCell("2-3");
			table.addCell("2-4");
			table.addCell("2-5");
			document.add(table);
			//表格---结束 -------------
			
			return result;
		} catch (DocumentException e) {
			throw new AppException("生成pdf文件出错！",e);
		} catch (MalformedURLException e) {
			throw new AppException("生成pdf文件出错！",e);
		} catch (IOException e) {
			throw new AppException("生成pdf文件出错！",e);
		}
	}
	
	/**
	 * Writes one sample file. Any failure is only printed, not rethrown.
	 */
	public static void main(String[] args){
		DefaultPdfFileVS vs = new DefaultPdfFileVS();
		String filename = "D:/测试_张三.pdf";
		try {
			vs.writeProcess(filename);
		} catch (AppException e) {
			e.printStackTrace();
			
		}
	}
}
