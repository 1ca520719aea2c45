/*
 * Checks user and verification token queries: finders by name, email and partial name, bulk
 * balance updates and sums, disabling, the non-sensitive user copy, and cleanup of expired tokens.
 * Both tables are emptied before every test, inside the rolled-back transaction.
 */
package com.rk.app.persistence.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.rk.app.persistence.entity.User;
import com.rk.app.persistence.entity.VerificationToken;
import com.rk.app.persistence.entity.projection.UserUtility;

import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UserRepositoryTest extends RepositoryTest {

	@Autowired
	UserRepository users;
	@Autowired
	VerificationTokenRepository tokens;

	@BeforeEach
	void clearUsers() {
		// Tokens refer to users through user_id, so they are deleted before the users.
		tokens.deleteAllInBatch();
		users.deleteAllInBatch();
	}

	/**
	 * Builds an unsaved user with role ROLE_USER and a null id for the database to assign.
	 */
	static User user(String username, double balance, boolean enabled, String email) {
		User user = new User();
		user.setUsername(username);
		user.setBalance(balance);
		user.setEnabled(enabled);
		user.setEmail(email);
		user.setRole("ROLE_USER");
		return user;
	}

	@Test
	void findsUsersByNameAndEmail() {
		users.saveAll(List.of(user("Alice", 10, true, "alice@example.com"), user("malice", 30, true, null),
				user("bob", 20, true, null)));

		// Exact matching misses "Alice" while the IgnoreCase finder finds it, and an unknown email
		// gives null rather than an empty Optional.
		assertThat(users.findByUsername("alice")).isEmpty();
		assertThat(users.findByUsernameIgnoreCase("alice")).map(User::getUsername).contains("Alice");
		assertThat(users.findUserByEmail("alice@example.com").getUsername()).isEqualTo("Alice");
		assertThat(users.findUserByEmail("nobody@example.com")).isNull();
		assertThat(users.findAllByOrderByBalanceDesc()).extracting(User::getUsername)
				.containsExactly("malice", "bob", "Alice");
		// "ALI" matches Alice and malice but not bob, ordered by balance: 30, then 10.
		assertThat(users.findFirst10ByUsernameContainingIgnoreCaseOrderByBalanceDesc("ALI").orElseThrow())
				.extracting(User::getUsername).containsExactly("malice", "Alice");
	}

	/**
	 * alice goes from 10 to 10 + 50 - 20 = 40, and updates on an unknown name change 0 rows. The
	 * total is 40 + 5 = 45, and the active sum leaves out disabled bob, giving 40.
	 */
	@Test
	void addsDeductsAndSumsBalances() {
		users.saveAll(List.of(user("alice", 10, true, null), user("bob", 5, false, null)));

		assertThat(users.addBalance(50, "alice")).isEqualTo(1);
		assertThat(users.deductBalance(20, "alice")).isEqualTo(1);
		assertThat(users.addBalance(50, "nobody")).isZero();
		assertThat(users.deductBalance(50, "nobody")).isZero();
		assertThat(users.findByUsername("alice").orElseThrow().getBalance()).isEqualTo(40);
		assertThat(users.findTotalBalance()).contains(45.0);
		assertThat(users.findActiveUsersBalance()).contains(40.0);
	}

	@Test
	void disablesUser() {
		users.save(user("alice", 10, true, null));

		users.disableUser("alice");

		assertThat(users.findByUsername("alice").orElseThrow().getEnabled()).isFalse();
		// With no enabled user left, the active sum is an empty Optional rather than 0.
		assertThat(users.findActiveUsersBalance()).isEmpty();
	}

	/**
	 * The copy drops the ROLE_ prefix and keeps every other field, and a null user gives null.
	 */
	@Test
	void hidesRolePrefixFromNonSensitiveCopy() {
		User user = user("alice", 10, true, "alice@example.com");
		user.setRole("ROLE_ADMIN");

		User copy = UserUtility.getUserWithNonSensitiveData(user);

		assertThat(copy.getRole()).isEqualTo("ADMIN");
		assertThat(copy).usingRecursiveComparison().ignoringFields("role").isEqualTo(user);
		assertThat(UserUtility.getUserWithNonSensitiveData(null)).isNull();
	}

	/**
	 * Tokens expire a minute ago, exactly now and a minute ahead. The strict less-than queries
	 * take only the first, and deleteAllExpiredSince also removes the one that expires exactly at
	 * the cutoff.
	 */
	@Test
	void findsAndDeletesExpiredTokens() {
		User alice = users.save(user("alice", 0, true, null));
		Date now = new Date();
		tokens.saveAll(List.of(new VerificationToken(null, "expired", alice, new Date(now.getTime() - 60000)),
				new VerificationToken(null, "expiring", null, now),
				new VerificationToken(null, "valid", null, new Date(now.getTime() + 60000))));

		assertThat(tokens.findByToken("valid").getExpiryDate()).isAfter(now);
		assertThat(tokens.findByToken("none")).isNull();
		assertThat(tokens.findByUser(alice).getToken()).isEqualTo("expired");
		// Try-with-resources closes the returned stream, since Spring Data streams hold an open
		// query result.
		try (Stream<VerificationToken> expired = tokens.findAllByExpiryDateLessThan(now)) {
			assertThat(expired).extracting(VerificationToken::getToken).containsExactly("expired");
		}

		tokens.deleteByExpiryDateLessThan(now);
		assertThat(tokens.findAll()).extracting(VerificationToken::getToken).containsExactlyInAnyOrder("expiring", "valid");
		tokens.deleteAllExpiredSince(now);
		assertThat(tokens.findAll()).extracting(VerificationToken::getToken).containsExactly("valid");
	}
}
