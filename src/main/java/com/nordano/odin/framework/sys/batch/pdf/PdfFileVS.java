/*
 * Base class for PDF-writing jobs. writeProcess creates the document and binds a PdfWriter to the
 * output file, lets the subclass set properties before opening, then write content, then closes.
 * The document and writer stay in fields so they can be read back afterwards through the getters.
 */
package com.nordano.odin.framework.sys.batch.pdf;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PdfFileVS extends VSSupport {
	//-----------------------------------------
	private String cuePDFFilePath =null;
	private Document document = null;
	private PdfWriter pdfwriter=null;
	//中文显示字体
	private Font chineseFont =null;
	//-----------------------------------------
	protected abstract boolean businessProcess() throws AppException;
	/**
	 * Subclasses add content here; the document is already open when this runs.
	 */
	protected abstract boolean businessWriteProcess(Document document) throws AppException;
	/**
	 * Subclasses set page size and metadata here, before the document is opened.
	 */
	protected abstract boolean businessPropertyProcess(Document document) throws AppException;
	/**
	 * 默认业务处理
	 */
	public boolean parseProcess() throws AppException {
		return this.businessProcess();
	}
	/**
	 * 解析PDF（cuePDFFilePath）文件
	 * 可能修改，建议（暂时）重写parseProcess()方法
	 */
	public boolean parseProcess(String cuePDFFilePath) throws AppException{
		// The path argument is ignored; both overloads simply delegate to businessProcess.
		return this.businessProcess();
	}
	/**
	 * 生成Pdf（cuePDFFilePath）文件
	 * 设置关于pdf文件的主要操作接口
	 */
	public boolean writeProcess(String cuePDFFilePath) throws AppException {
		// The writer must be bound before open(), and properties must be set before open() too, so
		// this order of steps matters. The subclass's boolean result is returned unchanged.
		FileOutputStream fos = null;
		try {
			//创建文档对象
			document = new Document();
			//创建文档的底层对象的类实例
			fos = new FileOutputStream(cuePDFFilePath);
			pdfwriter=PdfWriter.getInstance(document,fos);
			//处理生成pdf文件的相关属性
			this.businessPropertyProcess(document);
			//打开文档对象
			document.open();
			//处理生成pdf文件的业务
			boolean result = this.businessWriteProcess(document);
			//关闭文档对象
			document.close();
			return result;
		} catch (FileNotFoundException e) {
			throw new AppException("生成pdf文件出错！",e);
		} catch (DocumentException e) {
			throw new AppException("生成pdf文件出错！",e);
		} finally {
			// If businessWriteProcess threw, the document is still open and is closed here so the
			// writer flushes. Errors while closing, and while closing the stream, are swallowed so
			// that the original exception propagates.
			if (document.isOpen()) {
				try {
					document.close();
				} catch (RuntimeException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	//-----------------------------------------
	//底层writer对象获取方法
	public PdfWriter getPdfwriter(){
		return pdfwriter;
	}
	//获取生成Pdf文件的文件地址
	public String getCuePDFFilePath() {
		return cuePDFFilePath;
	}
	//设置生成Pdf文件的文件地址
	public void setCuePDFFilePath(String cuePDFFilePath) {
		this.cuePDFFilePath = cuePDFFilePath;
	}
	//获取文档对象
	public Document getDocument(){
		return document;
	}
	//中文显示字体
	public Font getChineseFont() throws AppException{
		BaseFont baseFontChinese;
		try {
			// Builds a fresh, non-embedded CJK base font on each call, so callers may change the
			// returned Font freely. Its default size is 12 and its style is normal.
			baseFontChinese = BaseFont.createFont("STSong-Light","UniGB-UCS2-H",BaseFont.NOT_EMBEDDED);
			return new Font(baseFontChinese, 12, Font.NORMAL);
		} catch (DocumentException e) {
			throw new AppException("生成pdf文件出错！",e);
		} catch (IOException e) {
			throw new AppException("生成pdf文件出错！",e);
		}
	}
}
