/*
 * Reads the first sheet of an uploaded Excel workbook, maps the first twelve columns of each data
 * row to fixed keys, and inserts each row as a JSON NetBatchtemp record for the batch. Progress is
 * kept in a BatchBean stored in the HTTP session under the batch id. parseFileAndSaveDB sets the
 * record count and advances the read index while reading. saveToDatabase then advances the write
 * index and sets the success flag after commit. Writing starts only after the whole sheet is read,
 * so the polled progress moves through the read phase and then the save phase.
 */
package com.nordano.odin.framework.sys.batchaccess;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.NetBatchtemp;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Transaction;

public class BatchAddExcelParseFileImp implements BatchParseFile{

	/**
	 *  解析文件并将内容保存到临时数据表中
	 *  @return 保存成功返回 true；读取文件失败时抛出异常
	 */
	public boolean parseFileAndSaveDB(String path,Map<?,?> map,HttpServletRequest request) throws AppException {
		HttpSession session = request.getSession();
		// batchId keys both the session progress bean and every inserted record. aab001 is copied
		// unchanged onto each record.
		String batchid = (String) map.get("batchId");
		String aab001 = (String) map.get("aab001");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			Workbook book = null;
			// A path ending in "xls" is opened as the binary format. Any other suffix, including
			// "xlsx", goes to the XML-based workbook.
			if (path.endsWith("xls")) {
				book = new HSSFWorkbook(fis);
			} else{
				book = new XSSFWorkbook(fis);
			}
			Sheet sheet = book.getSheetAt(0);
			int fstRowNum = sheet.getFirstRowNum();
	        int lstRowNum = sheet.getLastRowNum();
	        log.info("First:" + fstRowNum + ";Last:" + lstRowNum);
	        
	        // The bean is normally the one getBatchId stored under this id. If the session has
	        // none, a fresh bean is used and stored so that the progress calls can still find it.
	        BatchBean batchBean = (BatchBean) session.getAttribute(batchid);
			if(batchBean == null) {
				log.info("batchBean为空！");
				batchBean = new BatchBean();
			}
			// lstRowNum is the zero-based index of the last row. With a header at row 0 and data
			// rows 1 to 200, the size is 200, which equals the number of data rows.
			batchBean.setTatch_records_size(lstRowNum);
			//默认已经读到了数据
			batchBean.setTatch_records_cueReadIndex(1);
			session.setAttribute(batchid, batchBean);
			
	        List<HashMap<String, Object>> list = new ArrayList();
	        DataFormatter formatter = new DataFormatter();
	        FormulaEvaluator evaluator = book.getCreationHelper().createFormulaEvaluator();
	        // Starting at fstRowNum+1 treats the first row as a header and never stores it.
	        for(int i=fstRowNum+1;i<=lstRowNum;i++){
	        	Row row = sheet.getRow(i);
	        	// Rows never written in the sheet come back null and are skipped. rsrownum still
	        	// records the sheet index of each kept row.
	        	if (row == null) {
	        		continue;
	        	}
	        	Iterator<Cell> celltor = row.cellIterator();
	        	HashMap<String, Object> map2 = new HashMap();
	        	map2.put("rsrownum",""+i);
	        	HashMap<String, Object> tmap = new HashMap();
	        	// The cell iterator visits only cells that exist, so an absent cell leaves its key
	        	// out of tmap. Columns past index 11 are ignored.
	        	while(celltor.hasNext()){
	        		Cell cell = celltor.next();
	        		int cellNum = cell.getColumnIndex();
	        		if(cellNum == 0){
	        			// DataFormatter with the evaluator yields the text Excel would display,
	        			// with formulas evaluated, rather than raw numeric values.
	        			String name = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac002", name);
	        		}else if(cellNum == 1){
	        			String spec = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac003", spec);
	        		}else if(cellNum == 2){
	        			String specid = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac039", specid);
	        		}else if(cellNum == 3){
	        			String province = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aae1401", province);
	        		}else if(cellNum == 4){
	        			String area = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aae1402", area);
	        		}
	        		else if(cellNum == 5){
	        			String dt = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac007", dt);
	        		}
	        		else if(cellNum == 6){
	        			String status = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac013", status);
	        		}
	        		else if(cellNum == 7){
	        			String sex = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac005", sex);
	        		}
	        		else if(cellNum == 8){
	        			String person = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aac009", person);
	        		}
	        		else if(cellNum == 9){
	        			String company = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aae160", company);
	        		}else if(cellNum == 10){
	        			String selfbz = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aae006", selfbz);
	        		}
	        		else if(cellNum == 11){
	        			String tel = formatter.formatCellValue(cell, evaluator);
	        			tmap.put("aae005", tel);
	        		}
	        	}
	        	map2.put("content", tmap);
	        	list.add(map2);
				// The read index follows the sheet row index. After the last row it equals the
				// record size, which switches getFCueProcessInfo to its save-phase formula.
				batchBean.setTatch_records_cueReadIndex(i);
				session.setAttribute(batchid, batchBean);
	        }
			batchBean.setTatch_records_cueReadIndex(lstRowNum);
			session.setAttribute(batchid, batchBean);
			// Records are inserted only after every row has been read into memory.
			saveToDatabase(list, session, aab001, batchid);
			fis.close();
		} catch (IOException e1) {
			// Only IOException is turned into an AppException. Other exceptions raised while
			// opening or reading the workbook propagate unchanged.
			throw new AppException("读取批量处理文件失败！");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}
	
	/**
	 * 我们把人员信息保存到临时批量数据表中
	 * @param list 保存在临时解析文件数据的 list
	 */
	private void saveToDatabase(List<HashMap<String, Object>> list,HttpSession session,String aab001,String bid) throws AppException{
		Iterator<HashMap<String, Object>> it = list.iterator();
		int i = 0;
		// Relies on parseFileAndSaveDB having stored the bean under bid just before this call.
		BatchBean batchBean = (BatchBean) session.getAttribute(bid);
		batchBean.setTatch_records_cueWriteDBIndex(1);
		session.setAttribute(bid, batchBean);
		// Every row is saved in one transaction that is committed once, after the loop.
		HBSession sess = HBUtil.getHBSession();
		Transaction tran = sess.getTransaction();
		tran.begin();
		while(it.hasNext()){
			i++;
			HashMap<String,Object> impItem = it.next();
			NetBatchtemp entityItm = new NetBatchtemp();
			entityItm.setAab001(aab001);
			entityItm.setBatchid(bid);
			// The column map is stored as a JSON string. BatchBasicVS.queryBatchTempTabInfo parses
			// it back into an object.
			entityItm.setContent(JSONObject.fromObject(impItem.get("content")).toString());
			// The BatchBasicBS queries select only rows with isuseful '1', so this flag makes the
			// records visible to validation and saving.
			entityItm.setIsuseful("1");
			entityItm.setUploaddate(new Date());
			sess.save(entityItm);
			// While the loop runs, the write index is kept below the record size.
			// getFCueProcessInfo reports 100 once the write index reaches the size, so 100 cannot
			// appear before the commit.
			if (i < batchBean.getTatch_records_size()) {
				batchBean.setTatch_records_cueWriteDBIndex(i);
				session.setAttribute(bid, batchBean);
			}
		}
		tran.commit();
		tran = null;
		// Only after the commit does the index take the full count and the success flag get set.
		batchBean.setTatch_records_cueWriteDBIndex(i);
		batchBean.setTatch_records_isSuccess(true);
		session.setAttribute(bid, batchBean);
	}

}
