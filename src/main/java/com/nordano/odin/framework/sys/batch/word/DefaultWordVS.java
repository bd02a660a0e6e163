/*
 * Subclass of WordVS whose businessProcess prints each paragraph's text from the opened document,
 * builds a WordExtractor over the same HWPFDocument, prints the character-run and paragraph
 * counts, and then calls writeWordFile with a fixed path and string; main runs it through
 * parseProcess, which opens the file, runs this method and closes the stream.
 */
package com.nordano.odin.framework.sys.batch.word;

import com.nordano.odin.framework.AppException;

import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.hwpf.usermodel.Paragraph;

/**
 * Word解析示例实现：输出各段落文本及统计信息，并写出一个测试文件
 */
public class DefaultWordVS extends WordVS{
 
	/**
     * <p>
     * 接口描述:业务实现方法
     * </p>
     * 
     * @throws AppException
     */
	@Override
	protected boolean businessProcess() throws AppException {
		// Paragraph indexes run from 0 to numParagraphs minus 1; with no cached range the count is
		// 0, so the loop does nothing.
		for (int i = 0; i < this.getNumParagraphs(); i++) {
			Paragraph p = this.getParagraph(i);
			String text = p.text();
			System.out.println("当前为第" + i + "个段落，其文本为：\n" + text);
		}
		try {
			WordExtractor myExt = new WordExtractor(this.getDoc());
			String[] paragraphs = myExt.getParagraphText();
			for (int i = 0; i < paragraphs.length; i++) {
			}
		} catch (Exception e) {
		}

		System.out.println("总共字符数：" + this.getNumCharacterRuns());
		System.out.println("总共段落数：" + this.getNumParagraphs());
		writeWordFile("D:/测试.doc","我要写word！");
		return true;
	}
	
	
	public static void main(String[] args) {
		DefaultWordVS word = new DefaultWordVS();
		try {
			String url = "D:/EPProductDev/网上申报企业应用系统/03需求文档/01用户需求/绍兴县网上申报需求.doc";
			word.parseProcess(url);
			
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
 

}
