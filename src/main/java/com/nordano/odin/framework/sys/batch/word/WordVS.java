/*
 * Abstract base that opens a binary Word (.doc) file with Apache POI HWPF and hands it to a
 * subclass's businessProcess. openWordFile opens a FileInputStream, parses it into an HWPFDocument
 * and caches its whole-document Range, which most accessors then read, returning null, 0 or an
 * empty string when nothing is loaded. parseProcess(path) opens, runs businessProcess and closes
 * the stream in a finally block, while parseProcess() expects a file opened earlier through the
 * path constructor or openWordFile. writeWordFile stores a string as a stream in a new POIFS file.
 */
package com.nordano.odin.framework.sys.batch.word;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.ListTables;
import org.apache.poi.hwpf.model.PicturesTable;
import org.apache.poi.hwpf.model.SectionTable;
import org.apache.poi.hwpf.model.TextPieceTable;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * <p>
 * Title: Word解析类
 * </p>
 * Description: 提供Word(doc)文件解析基础方法，其子类需要实现基类中定义的businessProcess方法<br>
 * 提供 parseProcess(String filePath)执行方法，其中filePath为Word文件路径（包括文件名) <br>
 */
public abstract class WordVS extends VSSupport {
	private static final Logger logger = Logger.getLogger(WordVS.class);

	/**
	 * Set before the stream is opened, so it holds the new path even when opening or parsing
	 * fails.
	 */
	private String cueWordFilePath = "";// word文件全名称
	private FileInputStream inputStream = null;
	private HWPFDocument doc = null;
	/**
	 * The count, paragraph, section, table and text accessors read only this cached field, so
	 * after setDoc they still use the earlier range until getRange is called.
	 */
	private Range range = null;

	/**
	 * Refreshes the cached range from the current doc; with no doc it returns whatever range is
	 * cached, possibly null.
	 */
	public Range getRange() {
		if (this.doc != null){
			range = doc.getRange();
		}
		return range;
	}

	public ListTables getListTables() {
		if (this.doc != null){
			return doc.getListTables();
		}
		return null;
	}

	public SectionTable getSectionTable() {
		if (this.doc != null){
			return doc.getSectionTable();
		}
		return null;
	}

	public TextPieceTable getTextTable() {
		if (this.doc != null){
			return doc.getTextTable();
		}
		return null;
	}

	public PicturesTable getPicturesTable() {
		if (this.doc != null){
			return doc.getPicturesTable();
		}
		return null;
	}

	public int getNumCharacterRuns() {
		if (this.range != null){
			return range.numCharacterRuns();
		}
		return 0;
	}

	public Paragraph getParagraph(int i) {
		if (this.range != null){
			return range.getParagraph(i);
		}
		return null;
	}

	public Table getTable(Paragraph paragraph) {
		if (this.range != null){
			return range.getTable(paragraph);
		}
		return null;
	}

	public Section getSection(int i) {
		if (this.range != null){
			return range.getSection(i);
		}
		return null;
	}

	public int getNumParagraphs() {
		if (this.range != null){
			return range.numParagraphs();
		}
		return 0;
	}

	public int getNumSections() {
		if (this.range != null){
			return range.numSections();
		}
		return 0;
	}
	public String getText() {
		if (this.range != null){
			return range.text();
		}
		return "";
	}
	
	public String getCueWordFilePath() {
		return cueWordFilePath;
	}

	public void setCueWordFilePath(String cueWordFilePath) {
		this.cueWordFilePath = cueWordFilePath;
	}
	
	
	/**
     * <p>
     * 接口描述:写word文件
     * </p>
     * 
     * @param toPath
     *            : word文件的路径
     * @param contentStr
     *            :要在word中写的内容
     * @return 固定返回false
     * @throws AppException
     */
    public boolean writeWordFile(String toPath, String contentStr)
            throws AppException {
    	boolean flag = false;
        try {
            // getBytes uses the platform default charset, so the bytes written depend on the JVM's
            // encoding.
            byte b[] = contentStr.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            POIFSFileSystem poifs = new POIFSFileSystem();
            DirectoryEntry directory = poifs.getRoot();
            // The bytes become a stream named WordDocument in the root directory of a new POIFS
            // container holding nothing else.
            directory.createDocument("WordDocument", bais);
            FileOutputStream ostream = new FileOutputStream(toPath);
            // The inner finally closes the file stream even if writing fails; bais is closed only
            // on success.
            try {
                poifs.writeFilesystem(ostream);
                bais.close();
            } finally {
                ostream.close();
            }
        } catch (IOException e) {
            throw new AppException("io异常！", e);
        }
        // flag is never changed, so a normal return is false; failure shows only as an
        // AppException.
        return flag;
    }

	/**
	 * <p>
	 * 接口描述:业务实现方法
	 * </p>
	 * 
	 * @throws AppException
	 */
	protected abstract boolean businessProcess() throws AppException;

	/**
	 * 构造方法
	 */
	public WordVS() {
	}

	/**
	 * 构造方法
	 * 
	 * @param cueWordFilePath
	 *            word文件全名称（包括路径）
	 * @throws AppException
	 */
	public WordVS(String cueWordFilePath) throws AppException {
		openWordFile(cueWordFilePath);
	}

	/**
	 * 打开word
	 * 
	 * @param cueWordFilePath
	 *            word文件全名称（包括路径）
	 * @throws AppException
	 */
	public void openWordFile(String cueWordFilePath) throws AppException {
		try {
			this.cueWordFilePath = cueWordFilePath;
			inputStream = new FileInputStream(cueWordFilePath);
    		// parsed records whether HWPFDocument construction succeeded; on failure the stream is
    		// closed here before the exception propagates, on success it stays open until
    		// closeWordFile.
    		boolean parsed = false;
    		try {
    			doc = new HWPFDocument(inputStream);
    			parsed = true;
    		} finally {
    			if (!parsed) {
    				inputStream.close();
    			}
    		}
			range = doc.getRange();
			 
		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before its parent IOException so it gets its own
			// message; both keep the cause.
			throw new AppException("文件不存在！", e);
		} catch (IOException e) {
			throw new AppException("io异常！", e);
		}
	}

	/**
	 * 关闭word
	 * 
	 * @throws AppException
	 */
	public void closeWordFile() throws AppException {
		try {
			// Only the input stream is closed; doc and range stay set, so the accessors still
			// answer afterwards.
			inputStream.close();
		} catch (IOException e) {
			throw new AppException("io异常！", e);
		}
	}

	/**
	 * <p>
	 * 接口描述:解析方法
	 * </p>
	 * 
	 * @return businessProcess的返回值
	 * @throws AppException
	 */
	public boolean parseProcess() throws AppException {
		try {
			// The finally closes the stream whether businessProcess returns or throws; if closing
			// throws, that exception replaces one from businessProcess.
			return businessProcess();
		} finally {
			closeWordFile();
		}
	}

	/**
	 * <p>
	 * 接口描述:解析方法
	 * </p>
	 * 
	 * @return businessProcess的返回值
	 * @throws AppException
	 */
	public boolean parseProcess(String cueWordFilePath) throws AppException {
		// Opening sits outside the try, so when it fails closeWordFile is not called.
		openWordFile(cueWordFilePath);
		try {
			return businessProcess();
		} finally {
			closeWordFile();
		}
	}

	public HWPFDocument getDoc() {
		return doc;
	}

	public void setDoc(HWPFDocument doc) {
		this.doc = doc;
	}
}
