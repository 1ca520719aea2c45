/*
 * Checks the balance-audit, OTP-history, mail-flag and settings repositories against rows inserted
 * inside each rolled-back test transaction. Every test empties its table first so that only its
 * own rows count. Audit times are Kolkata wall-clock minutes before now, placing each row inside
 * or outside the day that the native queries look at.
 */
package com.rk.app.persistence.repository;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.rk.app.persistence.entity.MailSentFlag;
import com.rk.app.persistence.entity.MetaData;
import com.rk.app.persistence.entity.UserBalanceAudit;
import com.rk.app.persistence.entity.UsersOtpHistory;
import com.rk.app.persistence.entity.projection.AdminUserAmount;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AuditAndSettingsRepositoryTest extends RepositoryTest {

	/**
	 * Two days in minutes, 2880, which puts a row before today whatever the current time is.
	 */
	static final long TWO_DAYS = 2 * 24 * 60;

	@Autowired
	UserBalanceAuditRepository audits;
	@Autowired
	UsersOtpHistoryRespository otpHistory;
	@Autowired
	MailSentFlagRepo mailFlags;
	@Autowired
	MetaDataRepo metaData;

	/**
	 * Builds an audit row stamped the given number of minutes ago in Kolkata wall-clock time.
	 */
	static UserBalanceAudit audit(String byUser, String user, double amount, String message, long minutesAgo) {
		return new UserBalanceAudit(byUser, user, amount, message, kolkataMinutesAgo(minutesAgo), null);
	}

	/**
	 * Today's sums per admin: admin1 adds 500 and deducts 200 for an effective 300, and admin2
	 * only deducts 150 for -150. The SYSTEM row and admin3's two-day-old row are left out, and the
	 * sums come back as strings such as "500.0".
	 */
	@Test
	void sumsTodaysEffectiveAddedBalancePerAdmin() {
		audits.deleteAllInBatch();
		audits.saveAllAndFlush(List.of(audit("admin1", "alice", 500, "ADDED", 0), audit("admin1", "alice", 200, "DEDUCTED", 0),
				audit("admin2", "bob", 150, "DEDUCTED", 0), audit("SYSTEM", "bob", 100, "DEDUCTED", 0),
				audit("admin3", "bob", 80, "ADDED", TWO_DAYS)));

		assertThat(audits.findTodaysEffectivelyAddedBalance().orElseThrow())
				.extracting(AdminUserAmount::getAdmin, AdminUserAmount::getAddition, AdminUserAmount::getDeduction,
						AdminUserAmount::getEffective)
				.containsExactlyInAnyOrder(tuple("admin1", "500.0", "200.0", "300.0"), tuple("admin2", "0.0", "150.0", "-150.0"));
	}

	/**
	 * Recharge history holds only ADDED rows, and alice's come newest first: 20 before the
	 * two-day-old 50. Clearing the audit deletes only the old DEDUCTED 10, keeping today's
	 * DEDUCTED 5 and every ADDED row.
	 */
	@Test
	void keepsRechargeHistoryWhenClearingTheAudit() {
		audits.deleteAllInBatch();
		audits.saveAllAndFlush(List.of(audit("admin1", "alice", 50, "ADDED", TWO_DAYS), audit("admin1", "alice", 20, "ADDED", 0),
				audit("admin1", "bob", 30, "ADDED", 0), audit("admin1", "alice", 10, "DEDUCTED", TWO_DAYS),
				audit("admin1", "alice", 5, "DEDUCTED", 0)));

		assertThat(audits.findRechargeHistory("alice").orElseThrow()).extracting(UserBalanceAudit::getAmount)
				.containsExactly(20.0, 50.0);
		assertThat(audits.getRechargeHistory()).extracting(UserBalanceAudit::getAmount).containsExactlyInAnyOrder(50.0, 20.0, 30.0);

		audits.clearUserBalanceAudit();
		assertThat(audits.findAll()).extracting(UserBalanceAudit::getAmount).containsExactlyInAnyOrder(50.0, 20.0, 30.0, 5.0);
	}

	/**
	 * Times here come from Instant.now rather than Kolkata time, with gaps of one and thirty hours
	 * between rows.
	 */
	@Test
	void listsAndClearsOtpHistory() {
		otpHistory.deleteAllInBatch();
		Instant now = Instant.now();
		otpHistory.saveAllAndFlush(List.of(new UsersOtpHistory("h1", "alice", "c1", "111", Timestamp.from(now.minus(Duration.ofHours(1)))),
				new UsersOtpHistory("h2", "alice", "c1", "111", Timestamp.from(now)),
				new UsersOtpHistory("h3", "alice", "c2", "222", Timestamp.from(now.minus(Duration.ofHours(30)))),
				new UsersOtpHistory("h4", "bob", "c3", "333", Timestamp.from(now))));

		// alice's history comes newest first: h2 now, h1 an hour ago, then h3 thirty hours ago.
		assertThat(otpHistory.findFirst100ByUsernameOrderByInsertTimeDesc("alice").orElseThrow())
				.extracting(UsersOtpHistory::getId).containsExactly("h2", "h1", "h3");
		assertThat(otpHistory.findByCode("c1").orElseThrow()).extracting(UsersOtpHistory::getId).containsExactlyInAnyOrder("h1", "h2");

		// Removes only the thirty-hour-old h3.
		otpHistory.clearOtpHistory();
		assertThat(otpHistory.findAll()).extracting(UsersOtpHistory::getId).containsExactlyInAnyOrder("h1", "h2", "h4");
		// h1 and h2 share both code and received OTP, and only one of them remains afterwards.
		otpHistory.clearDuplicateOtpHistory();
		assertThat(otpHistory.findAll()).extracting(UsersOtpHistory::getReceivedOtp).containsExactlyInAnyOrder("111", "333");
	}

	/**
	 * findByServerAndError gives an Optional that is empty when no row has the pair;
	 * deleteByServer returns how many rows it removed, here 2.
	 */
	@Test
	void findsAndDeletesMailFlagsByServer() {
		mailFlags.deleteAllInBatch();
		mailFlags.saveAll(List.of(new MailSentFlag(null, "server1", "low balance"), new MailSentFlag(null, "server1", "down"),
				new MailSentFlag(null, "server2", "down")));

		assertThat(mailFlags.findByServerAndError("server1", "down")).map(MailSentFlag::getServer).contains("server1");
		assertThat(mailFlags.findByServerAndError("server2", "low balance")).isEmpty();
		assertThat(mailFlags.findAllByServer("server1")).extracting(MailSentFlag::getError)
				.containsExactlyInAnyOrder("low balance", "down");

		assertThat(mailFlags.deleteByServer("server1")).isEqualTo(2);
		assertThat(mailFlags.findAll()).extracting(MailSentFlag::getServer).containsExactly("server2");
	}

	/**
	 * findValueByAttribute returns the raw string, or null for an unknown attribute, while
	 * findByAttribute returns whole rows.
	 */
	@Test
	void readsSettingsByAttribute() {
		metaData.deleteAllInBatch();
		metaData.saveAll(List.of(new MetaData(null, "min_balance", "10"), new MetaData(null, "notice", "on")));

		assertThat(metaData.findValueByAttribute("min_balance")).isEqualTo("10");
		assertThat(metaData.findValueByAttribute("none")).isNull();
		assertThat(metaData.findByAttribute("notice")).extracting(MetaData::getValue).containsExactly("on");
	}
}
