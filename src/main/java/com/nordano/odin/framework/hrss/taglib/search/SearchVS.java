/*
 * Checks the raw query and chooses the column to search from its content and the current user's
 * aab301 value, then passes a SearchDTO to SearchBS. Text that is too short returns null without
 * querying.
 */
package com.nordano.odin.framework.hrss.taglib.search;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.VSSupport;
import com.nordano.odin.framework.comm.commform.query.PageQueryData;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.util.commform.SpellUtil;

/**
 * 人员聚合查询值判断类
 */
public class SearchVS extends VSSupport {
	
	/**
	 * 查询最小长度
	 */
	protected static final int MIN_SEARCH_LEN = 2;

	/**
	 * 查询人员
	 * @param query 查询字符串
	 * @param start 第一条记录
	 * @param limit 每页记录数
	 * @return
	 * @throws AppException
	 */
	public PageQueryData searchPerson(String query, int start, int limit) throws AppException {
		SearchDTO dto = new SearchDTO();
		dto.setSearchText(query == null ? "" : query.trim());
		dto.setStart(start);
		dto.setLimit(limit);
		
		//查询计算最小查询长度
		if (query == null || query.trim().getBytes().length < MIN_SEARCH_LEN) {
			return null;
		}
		
		// For example, Chinese text searches aac003. With aab301 "81", "A123" searches eac001,
		// "8112345" searches aaz501 and "123456789012" searches aae135. Otherwise "12345678"
		// searches eac001 and "123456789" searches aae135.
		if (SpellUtil.existsChinese(query)) {
			dto.setSearchColumn("aac003");
		} else if (LoginManager.getCurrentAab301().equals("81")) {
			// 输入为八位以下且首字符为字母，查询eac001。
			// 输入为81开头，且为10位以下，查aaz501（凭证编号），否则，查aae135（公民编号）
			if (query.length() <= 8 && SpellUtil.existsLetter(query.substring(0, 1))) {
				dto.setSearchColumn("eac001");
			} else if (query.length() <= 10 && query.substring(0, 2).equals("81")) {
				dto.setSearchColumn("aaz501");
			} else {
				dto.setSearchColumn("aae135");
			}
		} else {
			// 输入为8位以下，查eac001，其他查aae135
			if (query.length() <= 8) {
				dto.setSearchColumn("eac001");
			} else {
				dto.setSearchColumn("aae135");
			}
		}
		
		
		return new SearchBS().searchPerson(dto);
	}
	
	/**
	 * 查询人员
	 * @param aaz157 人员标识
	 * @return
	 * @throws AppException
	 */
	public PageQueryData getPersonByAaz157(Long aaz157) throws AppException {
		SearchDTO dto = new SearchDTO();
		// A null id searches the text "0". The paging values are set, but getPerson does not read
		// them.
		dto.setSearchText(aaz157 == null ? "0" : aaz157.toString());
		dto.setStart(0);
		dto.setLimit(1);
		
		dto.setSearchColumn("aaz157");
		
		
		return new SearchBS().getPerson(dto);
	}
}
