package com.nordano.siis.local.comm.search;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.siis.local.business.entity.Aa26;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 行政区划（AA26）查询，供区划选择树及按关键字查找使用。
 * level为显示到的区划级次（没有上级区划的为第1级），为空时不限。
 */
public class CommAreaManager {

	/**
	 * 区划node的下级区划，返回树节点JSON：[{id:区划代码,text:名称,leaf:是否末级},...]
	 */
	public String query(String level, String node) {
		HBSession sess = HBUtil.getHBSession();
		List<Aa26> children = sess.createQuery("from Aa26 where aaa148=:node order by aaa147,aab301")
				.setString("node", node).list();
		int maxLevel = parseLevel(level);
		int childLevel = getLevel(sess, node) + 1;
		JSONArray nodes = new JSONArray();
		for (Aa26 area : children) {
			JSONObject jo = new JSONObject();
			jo.put("id", area.getAab301());
			jo.put("text", area.getAaa146());
			jo.put("leaf", (maxLevel > 0 && childLevel >= maxLevel) || !hasChildren(sess, area.getAab301()));
			nodes.add(jo);
		}
		return nodes.toString();
	}

	/**
	 * 名称或代码中含key的区划：[{aab301,aaa146,aaa148},...]
	 */
	public List<HashMap<String, String>> queryByKeywords(String level, String key) {
		HBSession sess = HBUtil.getHBSession();
		List<Aa26> areas = sess.createQuery("from Aa26 where aaa146 like :key or aab301 like :key order by aab301")
				.setString("key", "%" + key + "%").list();
		int maxLevel = parseLevel(level);
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		for (Aa26 area : areas) {
			if (maxLevel > 0 && getLevel(sess, area.getAab301()) > maxLevel) {
				continue;
			}
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("aab301", area.getAab301());
			row.put("aaa146", area.getAaa146());
			row.put("aaa148", area.getAaa148());
			result.add(row);
		}
		return result;
	}

	private static int parseLevel(String level) {
		if (level == null || level.trim().equals("")) {
			return 0;
		}
		return Integer.parseInt(level.trim());
	}

	/**
	 * 区划的级次：没有上级区划的为1，上级的级次加1；不存在的代码（如树的根节点）为0
	 */
	private static int getLevel(HBSession sess, String code) {
		int level = 0;
		Aa26 area = code == null ? null : (Aa26) sess.get(Aa26.class, code);
		while (area != null) {
			level++;
			area = area.getAaa148() == null ? null : (Aa26) sess.get(Aa26.class, area.getAaa148());
		}
		return level;
	}

	private static boolean hasChildren(HBSession sess, String code) {
		Number count = (Number) sess.createQuery("select count(*) from Aa26 where aaa148=:code")
				.setString("code", code).uniqueResult();
		return count.intValue() > 0;
	}
}
