/*
 * Checks the code_number and code_number_archive queries, which filter on "Y"/"N" flags and on
 * Kolkata wall-clock age or day. Rows get explicit creation times so that each falls on a known
 * side of the 20-minute, 25-minute, today and 30-day cutoffs.
 */
package com.rk.app.persistence.repository;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.rk.app.persistence.entity.CodeNumber;
import com.rk.app.persistence.entity.CodeNumberArchive;
import com.rk.app.persistence.entity.projection.ProfitEntity;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CodeNumberRepositoryTest extends RepositoryTest {

	@Autowired
	CodeNumberRespository codeNumbers;
	@Autowired
	CodeNumberArchiveRespository archives;

	/**
	 * Passing the time explicitly replaces the entity's default creation time.
	 */
	static CodeNumber number(String id, String user, String isCancelled, String otpReceived, long minutesAgo) {
		return new CodeNumber(id, user, isCancelled, otpReceived, kolkataMinutesAgo(minutesAgo));
	}

	static CodeNumberArchive sale(String id, String server, double price, Double actualPrice, long minutesAgo) {
		return new CodeNumberArchive(id, server, price, actualPrice, kolkataMinutesAgo(minutesAgo));
	}

	@Test
	void listsAndDeletesBoughtNumbers() {
		codeNumbers.deleteAllInBatch();
		codeNumbers.saveAllAndFlush(List.of(number("n1", "alice", "N", "N", 1), number("n2", "alice", "Y", "N", 5),
				number("n3", "alice", "N", "Y", 3), number("n4", "bob", "Y", "Y", 2)));

		assertThat(codeNumbers.getAllByUser("alice").orElseThrow()).extracting(CodeNumber::getId)
				.containsExactlyInAnyOrder("n1", "n2", "n3");
		assertThat(codeNumbers.getAllByUserNotCancelled("alice").orElseThrow()).extracting(CodeNumber::getId)
				.containsExactly("n1", "n3");
		// Sorted by otpReceived with "N" before "Y", then newest first within each flag: n1 (1
		// minute old) before n2 (5), and n4 (2) before n3 (3).
		assertThat(codeNumbers.findAllByOrderByOtpReceivedCreatedTimeDesc()).extracting(CodeNumber::getId)
				.containsExactly("n1", "n2", "n4", "n3");
		// Not used means otpReceived is "N" (n1, n2); of those only n2 is cancelled, and n4 is the
		// only row that is both used and cancelled.
		assertThat(codeNumbers.getAllNotUsed().orElseThrow()).extracting(CodeNumber::getId).containsExactlyInAnyOrder("n1", "n2");
		assertThat(codeNumbers.getAllCancelledButNotUsed().orElseThrow()).extracting(CodeNumber::getId).containsExactly("n2");
		assertThat(codeNumbers.getUsedCancelled().orElseThrow()).extracting(CodeNumber::getId).containsExactly("n4");

		codeNumbers.deleteUsedCancelled();
		assertThat(codeNumbers.findAll()).extracting(CodeNumber::getId).containsExactlyInAnyOrder("n1", "n2", "n3");
	}

	/**
	 * Among unused rows, only unused22 is older than 20 minutes, since fresh is 5 minutes old and
	 * used22 has its OTP. Only used30 is older than 25 minutes, and it is also the only row
	 * deleted.
	 */
	@Test
	void findsAndDeletesNumbersPastTheirWindow() {
		codeNumbers.deleteAllInBatch();
		codeNumbers.saveAllAndFlush(List.of(number("fresh", "alice", "N", "N", 5), number("unused22", "alice", "N", "N", 22),
				number("used22", "alice", "N", "Y", 22), number("used30", "alice", "N", "Y", 30)));

		assertThat(codeNumbers.getAllAfter20MinNotUsed().orElseThrow()).extracting(CodeNumber::getId).containsExactly("unused22");
		assertThat(codeNumbers.getAllAfter25Min().orElseThrow()).extracting(CodeNumber::getId).containsExactly("used30");

		codeNumbers.deleteAllAfter25Min();
		assertThat(codeNumbers.findAll()).extracting(CodeNumber::getId).containsExactlyInAnyOrder("fresh", "unused22", "used22");
	}

	/**
	 * Today's figures skip a4, whose actual price is null, and the rows from yesterday and forty
	 * days ago: server6 sells 2 for 10 + 12 = 22, and server1 sells 1 for 5.
	 */
	@Test
	void reportsSalesPerServerAndDay() {
		archives.deleteAllInBatch();
		archives.saveAllAndFlush(List.of(sale("a1", "server6", 10, 1.5, 0), sale("a2", "server6", 12, 2.0, 0),
				sale("a3", "server1", 5, 2.4, 0), sale("a4", "server1", 7, null, 0),
				sale("a5", "server1", 6, 1.0, 24 * 60), sale("a6", "server1", 9, 1.0, 40 * 24 * 60)));

		assertThat(archives.findTodaysProfit().orElseThrow())
				.extracting(ProfitEntity::getServer, ProfitEntity::getSaleCount, ProfitEntity::getTotalSale, ProfitEntity::getActualCost)
				.containsExactlyInAnyOrder(tuple("server6", 2, 22.0, 70.0), tuple("server1", 1, 5.0, 2.0));
		// The 30-day report groups by server and day, so yesterday's server1 sale is a row of its
		// own and the forty-day-old sale is left out.
		List<ProfitEntity> last30Days = archives.findLast30DaysProfit().orElseThrow();
		assertThat(last30Days)
				.extracting(ProfitEntity::getServer, ProfitEntity::getSaleCount, ProfitEntity::getTotalSale, ProfitEntity::getActualCost)
				.containsExactlyInAnyOrder(tuple("server6", 2, 22.0, 70.0), tuple("server1", 1, 5.0, 2.0), tuple("server1", 1, 6.0, 1.0));
		// Expects yesterday's row to come third and its day to read as the yyyy-MM-dd text that
		// LocalDate.toString gives.
		assertThat(last30Days.get(2).getArchiveTime()).isEqualTo(kolkataMinutesAgo(24 * 60).toLocalDateTime().toLocalDate().toString());
	}
}
