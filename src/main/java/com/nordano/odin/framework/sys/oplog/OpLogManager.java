package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.util.StringCompress;

import java.sql.Blob;
import java.util.Date;

import net.sf.json.JSONObject;

/**
 * 操作日志管理：每个线程持有请求带来的日志信息（userlog）与当前操作流水号（opseno）
 */
public class OpLogManager {
	private static final ThreadLocal<String> userlogHolder = new ThreadLocal<String>();
	private static final ThreadLocal<Long> opsenoHolder = new ThreadLocal<Long>();
	private static OplogHelp oplogHelp;

	public static String getUserlog() {
		return userlogHolder.get();
	}

	public static void setUserlog(String userlog) {
		userlogHolder.set(userlog);
	}

	public static OplogHelp getOplogHelp() {
		return oplogHelp;
	}

	public static void setOplogHelp(OplogHelp help) {
		oplogHelp = help;
	}

	/**
	 * 当前操作流水号，没有业务日志时为0
	 */
	public static Long getOpseno() {
		Long opseno = opsenoHolder.get();
		return opseno == null ? Long.valueOf(0) : opseno;
	}

	/**
	 * 取新的操作流水号作为当前流水号
	 */
	public static void cutab() throws AppException {
		opsenoHolder.set(Long.valueOf(HBUtil.getSequence("sb_opseno")));
	}

	/**
	 * 当前流水号置0
	 */
	public static void dutab() {
		opsenoHolder.set(Long.valueOf(0));
	}

	/**
	 * 以当前流水号保存userlog中的业务日志
	 */
	public static void saveOpLog() throws AppException {
		JSONObject json = JSONObject.fromObject(getUserlog());
		json.remove("orisource");
		SbdsUserlog log = (SbdsUserlog) JSONObject.toBean(json, SbdsUserlog.class);
		log.setOpseno(getOpseno());
		log.setAae036(new Date());
		HBUtil.getHBSession().save(log);
	}

	/**
	 * 取压缩保存的原始业务数据
	 */
	public static String getOriSource(Blob blob) throws AppException {
		if (blob == null) {
			return null;
		}
		try {
			return StringCompress.decompress(blob.getBytes(1, (int) blob.length()));
		} catch (Exception e) {
			throw new AppException("读取业务原始数据出错！", e);
		}
	}
}
