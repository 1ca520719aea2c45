/*
 * Reads and prunes the balance audit log, where message marks entries ADDED or DEDUCTED and
 * by_user names who made the change. The native union computes each admin's totals for today's
 * India date. The remaining methods serve recharge history and cleanup of old non-recharge
 * entries.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.UserBalanceAudit;
import com.rk.app.persistence.entity.projection.AdminUserAmount;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface UserBalanceAuditRepository extends JpaRepository<UserBalanceAudit, Long> {

	/**
	 * Left-join half: every admin with additions today, with deductions defaulting to 0;
	 * deductions by SYSTEM are excluded. E.g. added 500 and deducted 120 gives effective 380.
	 */
	final String EFFECTIVE_ADDED_BALANCE_QUERY_1 = "SELECT a.by_user as admin, a.added as addition, " +
			"coalesce(d.deducted, 0) as deduction, (a.added - coalesce(d.deducted, 0)) as effective " +
			"FROM (SELECT by_user, sum(amount) as added FROM user_balance_audit where message = 'ADDED' " +
			"and date(archive_time) = date(to_char(timezone('Asia/Calcutta', now()), 'yyyy-mm-dd hh:00:00')) " +
			"GROUP BY by_user) a " +
			"LEFT JOIN " +
			"(SELECT by_user, sum(amount) as deducted FROM user_balance_audit where message = 'DEDUCTED' " +
			"and by_user != 'SYSTEM' " +
			"and date(archive_time) = date(to_char(timezone('Asia/Calcutta', now()), 'yyyy-mm-dd hh:00:00')) " +
			"GROUP BY by_user) d " +
			"ON a.by_user = d.by_user";

	final String UNION = " UNION ";

	/**
	 * Right-join half covers admins who only deducted today, with addition defaulting to 0; UNION
	 * drops the rows both halves produce, giving a full outer join of the two sums.
	 */
	final String EFFECTIVE_ADDED_BALANCE_QUERY_2 = "SELECT d.by_user as admin, " +
			"coalesce(a.added, 0) as addition, d.deducted as deduction, (coalesce(a.added, 0) - d.deducted) as effective " +
			"FROM (SELECT by_user, sum(amount) as added FROM user_balance_audit where message = 'ADDED' " +
			"and date(archive_time) = date(to_char(timezone('Asia/Calcutta', now()), 'yyyy-mm-dd hh:00:00')) " +
			"GROUP BY by_user) a " +
			"RIGHT JOIN " +
			"(SELECT by_user, sum(amount) as deducted FROM user_balance_audit where message = 'DEDUCTED' " +
			"and by_user != 'SYSTEM' " +
			"and date(archive_time) = date(to_char(timezone('Asia/Calcutta', now()), 'yyyy-mm-dd hh:00:00')) " +
			"GROUP BY by_user) d " +
			"ON a.by_user = d.by_user";

	@Query(value = EFFECTIVE_ADDED_BALANCE_QUERY_1 + UNION + EFFECTIVE_ADDED_BALANCE_QUERY_2, nativeQuery = true)
	Optional<List<AdminUserAmount>> findTodaysEffectivelyAddedBalance();

	@Query("SELECT u FROM UserBalanceAudit u WHERE u.message = 'ADDED' AND u.user = ?1 ORDER BY u.archiveTime DESC")
	Optional<List<UserBalanceAudit>> findRechargeHistory(String user);

	@Query("SELECT u FROM UserBalanceAudit u WHERE u.message = 'ADDED'")
    List<UserBalanceAudit> getRechargeHistory();

	/**
	 * Keeps every ADDED row and every entry dated today; other entries dated before today by the
	 * database clock are deleted, and the persistence context is cleared afterwards.
	 */
	@Transactional
	@Modifying(clearAutomatically = true)
	@Query("DELETE FROM UserBalanceAudit u WHERE u.message <> 'ADDED' AND date(u.archiveTime) < date(now())")
	void clearUserBalanceAudit();
}
