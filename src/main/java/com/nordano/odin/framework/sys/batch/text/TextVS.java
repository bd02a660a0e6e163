/*
 * Base class for text and CSV batch jobs. It parses a delimited file into rows of tokens, runs a
 * subclass's businessProcess through parseProcess and keeps that result, and exports a SQL query
 * as a delimited or CSV file. parseProcess stores the file path first, so getTextData called from
 * businessProcess reads that file.
 */
package com.nordano.odin.framework.sys.batch.text;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.PrintUtil;
import com.nordano.odin.framework.util.commform.SysConst;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public abstract class TextVS extends VSSupport {
	private static final Logger logger = Logger.getLogger(TextVS.class);
	//------业务参数部分---------------------------------------------
	//Text或csv文件物理路径
	private String textFilePath =null;
	//Text或csv文件名
	private String textName = null;
	/**
	 * Holds the upload request parameters, so a subclass can read its own options from them.
	 */
	private Map<String,String> requestParam = null;
	//Text或csv文件读取出来封装List集合数据
	private List<List<String>> textFileListData = null;
	//业务处理结果数据
	private Object businessData = null;
	//------封装方法-------------------------------------------------
	public Object getBusinessData() {
		return businessData;
	}
	public void setBusinessData(Object businessData) {
		this.businessData = businessData;
	}
	public String getTextFilePath() {
		return textFilePath;
	}
	public void setTextFilePath(String textFilePath) {
		this.textFilePath = textFilePath;
	}
	//------业务处理功能定义-----------------------------------------
	protected abstract Object businessProcess()throws AppException;
	public abstract boolean expTextFile()throws AppException;
	/**
	 * Reads the file at textFilePath with the platform default charset, one list per line. If the
	 * file does not exist, it returns an empty list and leaves textFileListData unchanged.
	 */
	public List<List<String>> getTextData(String separator) throws AppException{
		List<List<String>> helperList = new ArrayList<List<String>>();
		File txtFile = new File(this.getTextFilePath());
		if (txtFile.exists()) {
			try {
				FileReader reader = new FileReader(txtFile);
				BufferedReader br = new BufferedReader(reader);
				String line = "";
				while ((line = br.readLine()) != null) {
					// StringTokenizer treats every character of the separator as a delimiter and
					// drops empty tokens. For example, "a,,b" with "," gives [a, b], so empty
					// fields do not keep their column position.
					StringTokenizer sp = new StringTokenizer(line,separator);// separator-分隔符
					List<String> listData = new ArrayList<String>();
					while (sp.hasMoreTokens()) {
						listData.add(sp.nextToken());
					}
					helperList.add(listData);
				}
				br.close();
				reader.close();
				this.setTextFileListData(helperList);
			} catch (FileNotFoundException e) {
				throw new AppException("找不到对应的text文件！",e);
			} catch (IOException e) {
				throw new AppException("解析对应的text文件！",e);
			} 
		}
		
		return helperList;
	}
	/**
	 * 结构性解析Text文件
	 * 可能修改，建议（暂时）重写getTextData()方法
	 */
	public boolean parseProcess(String textFilePath) throws AppException{
		// The path is set before businessProcess so that the subclass can read it. This method
		// always returns true, and failures surface only as AppException.
		this.setTextFilePath(textFilePath);
		//将业务处理结果设置到businessData
		this.setBusinessData(this.businessProcess());
		return true;
	}
	public List<List<String>> getTextFileListData() {
		return textFileListData;
	}
	public void setTextFileListData(List<List<String>> textFileListData) {
		this.textFileListData = textFileListData;
	}
	public String getTextName() {
		return textName;
	}
	public void setTextName(String textName) {
		this.textName = textName;
	}
	public Map<String,String> getRequestParam() {
		return requestParam;
	}
	public void setRequestParam(Map<String,String> requestParam) {
		this.requestParam = requestParam;
	}
	/**
	 * Runs querySql, builds the whole output in memory, and writes it in GBK to path+filename,
	 * creating the directories if needed. The header row is emitted inside the first row of the
	 * loop, so an empty result produces an empty file with no header.
	 */
	public boolean simpleExpTextFile(String filename,String querySql,String path,String sep,String headNames,boolean withoutHead) throws AppException {
		boolean result = true;
		try {
			StringBuffer sb = new StringBuffer();
			// The statement is scrollable because rs.isLast() is optional for forward-only result
			// sets in JDBC.
			Statement stat = HBUtil.getHBSession().connection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			if (SysConst.getServerShowSql()) {
				PrintUtil.sysprint(querySql);
			}
			boolean isCSV = false;
			// The name is treated as CSV when it is longer than 4 characters and ends in csv,
			// ignoring case. For example, "out.csv" counts as CSV, but ".csv" does not.
			if (!ObjectUtil.equals(filename, "")&&filename.length()>4) {
				String suffix = filename.substring(filename.length() - 3);
				if (suffix.equalsIgnoreCase("csv")) {
					isCSV = true;
				}
			}
			ResultSet rs = stat.executeQuery(querySql);
			ResultSetMetaData rmd = rs.getMetaData();
			int colCount = rmd.getColumnCount();
			// rowCount only tells the first row apart. It starts at -1 and becomes 0 on the first
			// row.
			int rowCount=-1;
			String[] head=null;
			if(headNames!=null && !headNames.equals("")){
				head=headNames.split(",");
			}
			String[] types=null;
			if (isCSV) {
				types = new String[colCount];
				// Column types are looked up only for CSV, where they decide which values get
				// quoted.
				for (int i = 1; i <= colCount; i++) {
					types[i - 1] = ObjectUtil.getTypeFromClassName(rmd.getColumnClassName(i));
				}
			}
			while ( rs.next()) { 
				String tmp1="";
				rowCount++;
				if(rowCount==0&&!withoutHead){
					for(int i=1;i<=colCount;i++){
						String tmp;
						// Header names come from headNames in order. Columns past the list fall
						// back to their lower-case column name. For example, "ID,Name" over 3
						// columns gives ID, Name, then the third column's name.
						if(head!=null && head.length>=i){
							tmp = head[i-1];
						}else{
							tmp = rmd.getColumnName(i).toLowerCase();
						}
						if (isCSV) {
							tmp = "\"" + tmp + "\"";
						}
						if(i==1){
							sb.append(tmp);
						}else{
							sb.append(sep).append(tmp);
						}
					}
					sb.append("\r\n");		
					rowCount++;
				}
				for (int i = 1; i <= colCount; i++) {
					tmp1 = rs.getString(i);
					if (isCSV) {
						// Non-numeric CSV values are wrapped in quotes with a tab before the
						// closing quote. Numbers are written bare.
						if (!ObjectUtil.equals(types[i - 1], "Number")) {
							tmp1 = "\"" +tmp1+"\t"+"\"";
						}
					}
					if(i==1){
						sb.append(tmp1);
					}else{
						sb.append(sep).append(tmp1);
					}
				}
				// Rows are joined with CRLF, with no line break after the last row.
				if(!rs.isLast()){
					sb.append("\r\n");	
				}						
			}
			File px = null;
			px = new File(path);
			if(!px.exists()){
				px.mkdirs();
			}
			// The output is written in GBK whatever the database encoding is. An existing file at
			// this path is overwritten.
			OutputStreamWriter myWriter = new OutputStreamWriter(new FileOutputStream(path+filename),"GBK");
			BufferedWriter bWriter = new BufferedWriter(myWriter);
			bWriter.write(sb.toString());
			bWriter.close();
			myWriter.close();
			rs.close();
			stat.close();
		}catch(IOException e){
			result = false;
			throw new AppException("文件异常！", e);
		} catch (SQLException e) {
			result = false;
			throw new AppException("sql异常！", e);
		}
		return result;
	}

}
