/*
 * Implements the default rollback steps that RollBackManager hands out. checkRollBackStatus and
 * checkRollBackAudit vet a user-log row held in an HList and throw AppException with a user-facing
 * message at the first rule the row breaks. doBeforeRollBack runs the linked operations listed in
 * the row, and dbrol passes the actual rollback to GLog. spedbrol restores the declaration status
 * a record had before it was audited. The checks combine the row's fields with the current login's
 * rate and name, the current accounting month and audit tables read through Hibernate sessions.
 */
package com.nordano.odin.framework.sys.oplog;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.commform.local.sys.CalendarManager;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.commform.local.sys.SafeManager;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditAction;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditWork;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.commform.GLog;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.List;

/**
 * @apiNote 数据回退业务定义
 */
public class DefaultOriRollbackImp implements IRollback {

    /**
     * Must stay public and argument-free because RollBackManager creates the implementation with
     * Class.forName(...).newInstance().
     */
    public DefaultOriRollbackImp() {}

    /**
     * 判断此条数据是否可以回退
     * @param hl
     * @throws AppException
     */
    public void checkRollBackStatus(HList hl) throws AppException {
        if (hl.getRowCount() == 0) {
            throw new AppException("无可回退信息：" + hl.getLong("opseno"));
        }

        // 已回退或已删除
        if (!ObjectUtil.equals(hl.getString("eae024"), "0")) {
            // Rejected whenever eae024 is anything other than exactly "0".
            throw new AppException("此数据已回退或已删除，请重新查询数据！");
        }

        // 不是当月的
        if (!ObjectUtil.equals(hl.getLong("aae002"), CalendarManager.getCurrentAcym()) && !ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_BUJI)) {
            throw new AppException("只允许回退当月数据！");
        }

        // 不允许常规回退
        if (ObjectUtil.equals(hl.getString("rbflag"), "0") && !ObjectUtil.equals(LoginManager.getCurrentRate(), SafeManager.RATE_BUJI)) {
            throw new AppException("此数据不允许常规回退！如一定要回退，请联系管理员进行特殊回退！");
        }

        // 非“已申报”、“终审通过”状态，禁止回退
        if (!ObjectUtil.equals(hl.getString("sbzt"), "11") && !ObjectUtil.equals(hl.getString("sbzt"), "41")) {
            throw new AppException("只有申报状态为“已申报”或“终审通过”的业务才允许回退！");
        }

        // 非本人做的业务，禁止回退
        if (!ObjectUtil.equals(hl.getString("aae011"), LoginManager.getCurrentLoginName()) && Long.valueOf(LoginManager.getCurrentRate()).longValue() > 2L) {
            throw new AppException("只允许回退本人做的业务！");
        }

        // 审核标志不为1或8且不是“已申报”状态的，说明已做审核，禁止回退
        if (!ObjectUtil.equals(hl.getString("auflag"), "1") && !ObjectUtil.equals(hl.getString("auflag"), "8") && !ObjectUtil.equals(hl.getString("sbzt"), "11")) {
            throw new AppException("此笔业务已做审核，要回退请先通知审核人员进行审核业务的回退！");
        }
        // 智能审核判断
        String querySql = "from OpauditWork where auflag<>0 and opseno=" + hl.getLong("opseno");
        List<OpauditWork> alOpauditWork = HUtil.getHSession().createQuery(querySql).list();
        boolean isCrea = false;
        Long auopseno = null;
        // Zero rows leaves isCrea false, one row marks the record as intelligently audited and
        // keeps its auopseno for the message, and more than one row is treated as inconsistent
        // data.
        if (alOpauditWork.size() > 1) {
            throw new AppException("出现多条数据，请联系管理员处理，opseno=" + hl.getLong("opseno"));
        }
        if (alOpauditWork.size() == 1) {
            isCrea = true;
            auopseno = (alOpauditWork.get(0)).getAuopseno();
        }

        // Catches what the previous rule lets through: auflag 1 looks unaudited, but a live
        // OpauditWork row shows otherwise unless the status is still 11.
        if (ObjectUtil.equals(hl.getString("auflag"), "1") && isCrea && !ObjectUtil.equals(hl.getString("sbzt"), "11")) {
            throw new AppException("此笔业务已做智能审核，要回退请先通知审核人员进行审核业务的回退！智能审核日志流水号：" + auopseno);
        }
    }

    /**
     * 判断审核记录审核状态
     * @param hl
     * @throws AppException
     */
    public void checkRollBackAudit(HList hl) throws AppException {
        // 查询最大流水号的待终审个人/单位的流水号
        Long aaz001 = hl.getLong("aaz001");
        Long aac001 = hl.getLong("aac001");
        Long shpch = hl.getLong("shpch");
        String sql = "";

        // A non-zero aaz001 with a zero aac001 is a unit record, any non-zero aac001 is a personal
        // record, and both zero skips the check entirely.
        if (!ObjectUtil.equals(aaz001, Long.valueOf(0L)) && ObjectUtil.equals(aac001, Long.valueOf(0L))) {
            // 代表是单位的某任务
            // 是否有后续的待终审的单位任务流水
            sql = "select max(shpch) maxshpch from sbds_userlog where aaz001=" + aaz001 + " and sbzt='41' and eae024='0'";
            // Finds the highest shpch among this unit's records that are at status 41 with eae024
            // "0".
            HList hlSend = new HList(sql);
            // A null maximum (no such records) becomes 0, and the round trip through String turns
            // whatever nvl returns into a Long.
            Long aaz001shpch = Long.valueOf(String.valueOf(ObjectUtil.nvl(hlSend.getLong("maxshpch"), Integer.valueOf(0))));
            // A later pending record blocks the rollback: e.g. this row's shpch 100 against a
            // maximum of 120 throws, naming the business of record 120; if this row is itself the
            // maximum, nothing happens.
            if (aaz001shpch > shpch) {
                sql = "select b.aab001,b.aab004," + "sbf_public(a.functionid,'FUNCTIONID','" + LoginManager.getCurrentAaa027() + "') title," + "sbf_public(a.czcode,'USER','" + LoginManager.getCurrentAaa027() + "') czname," + "czdate from sbds_userlog a,ab01 b where a.aaz001=b.aaz001 and " + "a.shpch="
                        + aaz001shpch;
                // Reuses hlSend with a join to ab01 to fetch the unit's name and code plus the
                // function title and operator name that sbf_public renders for the current aaa027.
                hlSend.retrieve(sql);
                String str = hlSend.getString("aab004") + "(" + hlSend.getString("aab001") + ") " + "已做“" + hlSend.getString("title") + "”业务!\n" + "操作人员：" + hlSend.getString("czname") + "\n" + "操作时间：" + hlSend.getString("czdate") + "\n" + "如要回退本业务请先回退该单位的“" + hlSend.getString("title") + "”业务!";
                throw new AppException(str);
            }

        } else if (!ObjectUtil.equals(aac001, Long.valueOf(0L))) {
            // 代表是个人的某任务
            // 是否有后续的待终审的个人任务流水
            sql = "select max(shpch) maxshpch from sbds_userlog where aac001=" + aac001 + " and sbzt='41' and eae024='0'";
            // Same scheme as the unit branch, keyed on aac001 and joined to sbdv_acg8 for the
            // person's aac003 and aae135.
            HList hlSend = new HList(sql);
            Long aac001shpch = Long.valueOf(String.valueOf(ObjectUtil.nvl(hlSend.getLong("maxshpch"), Integer.valueOf(0))));
            if (aac001shpch > shpch) {
                sql = "select b.aae135,b.aac003," + "sbf_public(a.functionid,'FUNCTIONID','" + LoginManager.getCurrentAaa027() + "') title," + "sbf_public(a.czcode,'USER','" + LoginManager.getCurrentAaa027() + "') czname," + "czdate from sbds_userlog a,sbdv_acg8 b where  a.aac001=b.aac001 and " + "a.shpch="
                        + aac001shpch;
                hlSend.retrieve(sql);
                String str = hlSend.getString("aac003") + "(" + hlSend.getString("aae135") + ") " + "已做“" + hlSend.getString("title") + "”业务!\n" + "操作人员：" + hlSend.getString("czname") + "\n" + "操作时间：" + hlSend.getString("czdate") + "\n" + "如要回退本业务请先回退该单位的“" + hlSend.getString("title") + "”业务!";
                throw new AppException(str);
            }
        }
    }

    /**
     * 自定义回退前的业务
     * @param hl
     * @throws AppException
     */
    public void doBeforeRollBack(HList hl) throws AppException {
        // 解析联动信息
        String ldseno = hl.getString("ldseno");
        // An empty ldseno means there are no linked operations; otherwise it becomes an HList
        // whose column names are system identifiers and whose values are the serials to pass on.
        if (!ObjectUtil.equals(ldseno, "")) {
            HList hlxt = new HList(ldseno);
            String[] xts = hlxt.getColumnsArray();
            for (int j = 0; j < xts.length; j++) {
                HList param = new HList();
                // 系统英文标识
                param.set("xt", xts[j]);
                // 流水号
                param.set("seno", hlxt.getLong(xts[j]));
                // Linked systems run one by one in column order; a retcode of -1 aborts with
                // retmsg, and any other retcode is accepted.
                HList hlbl = SQLUtil.execLD(param);
                if (hlbl.getInt("retcode").intValue() == -1) {
                    throw new AppException("联动发生错误：" + hlbl.getString("retmsg"));
                }
            }
        }

    }

    /**
     * 自定义回退后的业务
     * @param hl
     * @throws AppException
     */
    public void doAfterRollBack(HList hl) throws AppException {

    }

    /**
     * 数据回退
     * @param opseno
     * @throws AppException
     */
    public void dbrol(Long opseno) throws AppException {
        // All row-level rollback work goes to GLog.dbrol with the serial unchanged.
        GLog.dbrol(opseno);
    }

    /**
     * 特殊回退：按审核记录恢复上报表的申报状态
     * @param hl
     * @throws AppException
     */
    public void spedbrol(HList hl) throws AppException {
        // 三级流水号
        Long shpch = hl.getLong("shpch");

        // 非“已申报”状态的，恢复审核前的申报状态
        if (!ObjectUtil.equals(hl.getString("sbzt"), "11")) {
            // Records still at status 11 were never audited, so for them nothing is restored.
            HBSession sess = HBUtil.getHBSession();
            // The row's shpch is matched against auopseno, so the audit action looked up is the
            // one this record's serial identifies.
            List<OpauditAction> ls = sess.createQuery("from OpauditAction where auopseno=" + shpch).list();
            // Exactly one action restores the status, none leaves the record untouched, and
            // several throw.
            if (ls.size() == 1) {
                // 取审核前的申报状态
                OpauditAction opauditAction = ls.get(0);
                String bsbzt = opauditAction.getBsbzt();

                // 更新user_log表
                SbdsUserlog log = (SbdsUserlog) sess.createQuery("from SbdsUserlog where opseno=" + opauditAction.getOpseno()).uniqueResult();
                // The user log changed is the one named by the audit action's opseno, not one
                // looked up from hl, and it takes the pre-audit status bsbzt.
                log.setSbzt(bsbzt);
                if (bsbzt.equals("11")) {
                    // 回退到初次申报后，置审核人和审核时间为null
                    log.setCzcode(null);
                    log.setCzdate(null);
                }
                sess.update(log);
                // Flushing writes the update to the database at once rather than at the session's
                // later flush.
                sess.flush();

            } else if (ls.size() > 1) {
                throw new AppException("同一个流水号出现多条审核信息！");
            }
        }
    }

}
