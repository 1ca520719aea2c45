/*
 * Gives repository tests a shared entity manager and helpers for Kolkata-time timestamps and for
 * forcing reads from the database; subclasses inherit the Spring context and the per-test
 * transaction.
 */
package com.rk.app.persistence.repository;

import jakarta.persistence.EntityManager;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs each test against the application's PostgreSQL database inside a transaction that is rolled
 * back at its end.
 */
@SpringBootTest
@Transactional
abstract class RepositoryTest {

	@Autowired
	EntityManager entityManager;

	/**
	 * Asia/Kolkata wall-clock time, as the entities' defaults write it and the native queries read it.
	 */
	static Timestamp kolkataMinutesAgo(long minutes) {
		// Timestamp.valueOf keeps the Kolkata wall-clock fields unchanged, whatever the JVM's own
		// time zone is.
		return Timestamp.valueOf(LocalDateTime.now(ZoneId.of("Asia/Kolkata")).minusMinutes(minutes));
	}

	/**
	 * Writes pending changes and forgets loaded entities, so that the next read comes from the database.
	 */
	void flushAndClear() {
		// Flushing must come before clearing, or the unsaved changes would be discarded.
		entityManager.flush();
		entityManager.clear();
	}
}
