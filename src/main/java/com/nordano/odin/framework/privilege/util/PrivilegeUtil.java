package com.nordano.odin.framework.privilege.util;

import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.entity.SmtFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * 权限模型工具类
 */
public class PrivilegeUtil {

	private PrivilegeUtil() {
	}

	/**
	 * 把实体列表转成值对象列表：每个实体的属性复制到一个新的voClass对象
	 * 
	 * @param list 实体列表
	 * @param voClass 值对象类，须有公共无参构造函数
	 */
	public static List getVOList(List list, Class voClass) throws PrivilegeException {
		List voList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object vo;
			try {
				vo = voClass.newInstance();
			} catch (Exception e) {
				throw new PrivilegeException("创建" + voClass.getName() + "对象时发生异常！", e);
			}
			BeanUtil.propertyCopy(list.get(i), vo);
			voList.add(vo);
		}
		return voList;
	}

	/**
	 * 功能（SmtFunction）列表加上各功能的各级上级功能（菜单才能从根节点构造），按排序号、功能ID排列
	 */
	public static List withParents(List functions) {
		Session session = HBUtil.getHBSession().getSession();
		Map<String, SmtFunction> all = new LinkedHashMap<String, SmtFunction>();
		for (int i = 0; i < functions.size(); i++) {
			SmtFunction f = (SmtFunction) functions.get(i);
			all.put(f.getFunctionid(), f);
		}
		for (int i = 0; i < functions.size(); i++) {
			String parent = ((SmtFunction) functions.get(i)).getParent();
			while (parent != null && !all.containsKey(parent)) {
				SmtFunction p = (SmtFunction) session.get(SmtFunction.class, parent);
				if (p == null) {
					break;
				}
				all.put(p.getFunctionid(), p);
				parent = p.getParent();
			}
		}
		List list = new ArrayList(all.values());
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				SmtFunction f1 = (SmtFunction) o1;
				SmtFunction f2 = (SmtFunction) o2;
				int n1 = f1.getOrderno() == null ? 0 : f1.getOrderno().intValue();
				int n2 = f2.getOrderno() == null ? 0 : f2.getOrderno().intValue();
				return n1 != n2 ? n1 - n2 : f1.getFunctionid().compareTo(f2.getFunctionid());
			}
		});
		return list;
	}
}
