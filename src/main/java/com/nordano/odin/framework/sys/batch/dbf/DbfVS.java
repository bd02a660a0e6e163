/*
 * Base class for DBF work: subclasses supply businessProcess and expDbfFile, while the shared code
 * exports query results to a GBK-encoded DBF file. simpleExpDbfFile creates the target folder,
 * replaces any file of the same name, runs the SQL on the Hibernate session's connection, turns
 * the column metadata into DBF fields, adds each row, then writes the file in its finally block.
 * parseProcess is the import path: it records the file path, calls businessProcess and keeps the
 * result for getBusinessData. The fields hold per-instance state.
 */
package com.nordano.odin.framework.sys.batch.dbf;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.PrintUtil;
import com.nordano.odin.framework.util.commform.SysConst;
import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Dbf操作基类，业务逻辑处理<br>
 * 业务类若是要继承此抽象类首先得实现其抽象方法。
 */
public abstract class DbfVS extends VSSupport {
	/** Logger */
	private static final Logger LOG = Logger.getLogger(DbfVS.class);

	/** Dbf文件路径(包含文件名) */
	private String dbfFilePath = null;

	/** Dbf文件名（不含路径） */
	private String dbfName = null;

	/** 请求参数 */
	private Map<String, String> requestParam = null;

	/** 返回数据组(按行进行存储) */
	private List<List<String>> dbfFileListData = null;

	/** 业务数据 */
	private Object businessData = null;

	/**
	 * 读取业务数据内容
	 * 
	 * @return Object 返回object对象，通过类型转换，其实就就是返回业务数据
	 */
	public Object getBusinessData() {
		return businessData;
	}

	/**
	 * 设置业务数据内容
	 * 
	 * @param businessData
	 *            Object
	 */
	public void setBusinessData(Object businessData) {
		this.businessData = businessData;
	}

	/**
	 * 获得dbf路径
	 * 
	 * @return String dbfFilePath
	 */
	public String getDbfFilePath() {
		return dbfFilePath;
	}

	/**
	 * 设置dbfFilePath
	 * 
	 * @param dbfFilePath
	 *            String
	 */
	public void setDbfFilePath(String dbfFilePath) {
		this.dbfFilePath = dbfFilePath;
	}

	/**
	 * 业务处理(逻辑,保存等)
	 * 
	 * @return Object 返回object对象，通过类型转换，其实就就是返回业务数据
	 * @throws AppException
	 *             自定义异常
	 */
	protected abstract Object businessProcess() throws AppException;

	/**
	 * 将查询到的数据写入dbf文件
	 * 
	 * @return boolean
	 * @throws AppException
	 *             自定义异常
	 */
	public abstract boolean expDbfFile() throws AppException;

	/**
	 * 解析文件
	 * 
	 * @param filePath
	 *            Dbf文件路径
	 * @return boolean
	 * @throws AppException
	 *             自定义异常
	 */
	public boolean parseProcess(String filePath) throws AppException {
		// The path is stored before businessProcess runs so the subclass can read it through
		// getDbfFilePath; businessData stays null until this method has run.
		setDbfFilePath(filePath);
		Object result = businessProcess();
		setBusinessData(result);
		return true;
	}

	/** 返回文件内容List区域getter方法 */
	public List<List<String>> getDbfFileListData() {
		return dbfFileListData;
	}

	/** 返回文件内容List区域setter方法 */
	public void setDbfFileListData(List<List<String>> dbfFileListData) {
		this.dbfFileListData = dbfFileListData;
	}

	/** 返回dbf文件名（不含路径）区域getter方法 */
	public String getDbfName() {
		return dbfName;
	}

	/** 返回dbf文件名（不含路径）区域setter方法 */
	public void setDbfName(String dbfName) {
		this.dbfName = dbfName;
	}

	/** 返回请求参数区域getter方法 */
	public Map<String, String> getRequestParam() {
		return requestParam;
	}

	/** 返回请求参数区域setter方法 */
	public void setRequestParam(Map<String, String> requestParam) {
		this.requestParam = requestParam;
	}

	/**
	 * 简单Dbf文件输出<br>
	 * 如通过调用该方法实现简单Dbf文件导出，那么需要注意dbf文件列名设置符合dbase iv编码规则(字符串代表的汉字不能超过5个字)
	 * 
	 * @param dbfFileName
	 *            导出文件名
	 * @param querySQL
	 *            查询导出数据sql
	 * @param dbfFilePath
	 *            导出dbf文件所在目录
	 * @param headNames
	 *            导出的列標題，分隔符為英文逗號
	 * @return boolean
	 * @throws AppException
	 *             自定义异常
	 */
	@SuppressWarnings("deprecation")
	public boolean simpleExpDbfFile(String dbfFileName, String querySQL, String dbfFilePath, String headNames) throws AppException {
		DBFWriter dbfWriter = null;
		boolean expResult = true;
		String[] expColStr = null;
		Statement stat = null;
		ResultSet rs = null;

		try {
			File dir = new File(dbfFilePath);
			// mkdirs creates every missing parent folder, so a nested year, month and user path
			// works on first use.
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File outputFile = new File(dir, dbfFileName);
			// An earlier export with the same name is removed so the new file starts empty.
			if (outputFile.exists()) {
				outputFile.delete();
			}
			// 定义dbf文件，开辟文件，一个DBFWriter对应一个dbf文件
			dbfWriter = new DBFWriter(outputFile, java.nio.charset.Charset.forName("GBK"));
			// 设置中文可写
			dbfWriter.setCharactersetName("GBK");
			// 获得数据库连接，创建一个statement对象，通过该对象执行sql获得结果集
			stat = HBUtil.getHBSession().connection().createStatement();
			// The SQL text is printed only when the server show-SQL setting is on.
			if (SysConst.getServerShowSql()) {
				PrintUtil.sysprint(querySQL);
			}
			rs = stat.executeQuery(querySQL);
			if (rs != null) {
				ResultSetMetaData rsMetaData = rs.getMetaData();
				int colCount = rsMetaData.getColumnCount();// 获得结果集的列总数

				// 设置dbf文件各行各列值存储数组
				DBFField[] dbfFields = new DBFField[colCount];
				Object[] rowValues = new Object[colCount];

				expColStr = null;// 存储标题用
				// Titles are comma separated and matched to columns by position; missing entries
				// fall back to the column name and extra ones are ignored, e.g. titles "A,B" over
				// three columns give A, B and the third column's own name.
				if (headNames != null && headNames.length() > 0) {
					// 获得导出列標題
					expColStr = headNames.split(",");
				}
				// 设置列名：标题
				for (int j = 0; j < colCount; j++) {
					dbfFields[j] = new DBFField();
					// 设置列标题
					if (expColStr != null) {
						dbfFields[j].setName(truncateToBytes(expColStr.length > j ? expColStr[j] : rsMetaData.getColumnName(j + 1)));
					} else {
						dbfFields[j].setName(truncateToBytes(rsMetaData.getColumnName(j + 1)));
					}

					// 字段类型：数字型N，日期与其他类型均按字符型C写入
					String colType = ObjectUtil.getTypeFromClassName(rsMetaData.getColumnClassName(j + 1));
					// Numeric columns use the display size as length and at least one decimal
					// place, so a scale-0 integer column still gets one decimal.
					if (ObjectUtil.equals(colType, "Number")) {
						dbfFields[j].setDataType((byte) 'N');
						dbfFields[j].setFieldLength(rsMetaData.getColumnDisplaySize(j + 1));
						dbfFields[j].setDecimalCount(Math.max(rsMetaData.getScale(j + 1), 1));
					} else if (ObjectUtil.equals(colType, "Date")) {
						dbfFields[j].setDataType((byte) 'C');
						// Dates are written as text in a fixed 25-character field.
						dbfFields[j].setFieldLength(25);
					} else {
						dbfFields[j].setDataType((byte) 'C');
						Integer clen = rsMetaData.getColumnDisplaySize(j + 1);
						// Text length is doubled since a GBK Chinese character takes two bytes;
						// any result outside 1 to 255 becomes 254, e.g. display size 100 gives
						// 200, while size 200 gives 400 and thus 254.
						clen = clen * 2;
						if (clen > 0 && clen <= 255) {

						} else {
							clen = 254;
						}
						dbfFields[j].setFieldLength(clen);
					}
				}

				dbfWriter.setFields(dbfFields);

				while (rs.next()) {
					// 处理每行信息，并存储到dbf文件中

					for (int j = 0; j < colCount; j++) {
						Object data = null;
						if (dbfFields[j].getDataType() == DBFField.FIELD_TYPE_N) {
							// Numbers are read as BigDecimal and passed on as Double, and a SQL
							// NULL stays null; all other columns, dates included, go as their
							// string form.
							data = rs.getBigDecimal(j + 1);
							if (data != null) {
								data = new Double(((java.math.BigDecimal) data).doubleValue());
							}
						} else {
							data = rs.getString(j + 1);
						}
						rowValues[j] = data;
					}
					dbfWriter.addRecord(rowValues);
				}
			}

		} catch (DBFException e) {
			e.printStackTrace();
			expResult = false;
			throw new AppException("文件异常！", e);
		} catch (SQLException se) {
			se.printStackTrace();
			expResult = false;
			throw new AppException("sql异常！", se);
		} catch (Exception e) {
			e.printStackTrace();
			expResult = false;
			throw new AppException("文件处理异常！", e);
		} finally {
			// Cleanup closes the result set and statement first, then writes the buffered records
			// and closes the writer even when an earlier step threw; a failure in write replaces
			// any exception already in flight.
			try {
				if (rs != null) {
					rs.close();
				}
				if (stat != null) {
					stat.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (dbfWriter != null) {
				try {
					dbfWriter.write(); // 将缓冲区的内容写入硬盘
				} catch (Exception e) {
					e.printStackTrace();
					expResult = false;
					throw new AppException("处理异常！", e);
				} finally {
					dbfWriter.close();
				}
			}
		}

		return expResult;
	}

	/**
	 * 将输入字符串转换为最大为10字节的字符串（此函数用于处理dbf文件列名设置符合dbase
	 * iv标准编码规则(字符串代表的汉字不能超过5个汉字)）
	 * 
	 * @param str
	 *            需要转换的字符串
	 * @return String
	 */
	private String truncateToBytes(String str) {
		byte[] data = null;
		String outStr = null;
		try {
			boolean ifContinue = true;// 暂时不截取结束标志
			// Each pass measures the current text, then drops its last character; the loop stops
			// once the measured length is 10 bytes or less, so data holds the longest prefix that
			// fits. Example: six Chinese characters are 12 bytes, the next pass measures five
			// characters at 10 bytes and stops.
			String newStr = str;
			while (ifContinue) {
				data = newStr.getBytes("GBK");
				newStr = newStr.substring(0, newStr.length() - 1);// 去掉尾部一个字符
				if (data.length <= 10) {
					// 当获取到的字节数小于或等于10时，停止截取
					ifContinue = false;
				}
			}
			outStr = new String(data, "GBK");
		} catch (Exception e) {
			// Empty or null input ends here, since substring on an empty string or getBytes on
			// null throws, and the name is returned unchanged.
			e.printStackTrace();
			outStr = str;
		}
		return outStr;
	}
}
