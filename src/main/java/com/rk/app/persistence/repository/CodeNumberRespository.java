/*
 * Queries and purges for issued code numbers, filtering on the owning user, on Y/N flags for
 * cancellation and OTP receipt, and on age measured against India wall-clock time.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.CodeNumber;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CodeNumberRespository extends JpaRepository<CodeNumber, String> {

	@Query("SELECT c FROM CodeNumber c WHERE c.user = ?1")
	Optional<List<CodeNumber>> getAllByUser(String user);
	
	@Query("SELECT c FROM CodeNumber c WHERE c.user = ?1 AND c.isCancelled = 'N' ORDER BY c.createdTime DESC")
	Optional<List<CodeNumber>> getAllByUserNotCancelled(String user);

	/**
	 * Sorts by otpReceived ascending, so N rows come before Y rows, then newest first within each
	 * flag.
	 */
	@Query("SELECT c FROM CodeNumber c ORDER BY c.otpReceived, c.createdTime DESC")
	List<CodeNumber> findAllByOrderByOtpReceivedCreatedTimeDesc();

	@Query("SELECT c FROM CodeNumber c WHERE c.otpReceived = 'N'")
	Optional<List<CodeNumber>> getAllNotUsed();

	/**
	 * Converts now() to Asia/Kolkata wall time before subtracting, so at 10:30 local time rows
	 * created before 10:05 match.
	 */
	@Query(value = "SELECT * FROM code_number c WHERE c.created_time < now() AT TIME ZONE 'Asia/Kolkata' - INTERVAL '25 MINUTES'", nativeQuery = true)
	Optional<List<CodeNumber>> getAllAfter25Min();

	/**
	 * Same as the 25-minute query but with a 20-minute cutoff and only rows whose OTP never
	 * arrived.
	 */
	@Query(value = "SELECT * FROM code_number c WHERE c.otp_received = 'N' AND  c.created_time < now() AT TIME ZONE 'Asia/Kolkata' - INTERVAL '20 MINUTES'", nativeQuery = true)
	Optional<List<CodeNumber>> getAllAfter20MinNotUsed();

	/**
	 * Deletes exactly the rows getAllAfter25Min would return, inside its own transaction.
	 */
	@Transactional
	@Modifying
	@Query(value = "DELETE FROM code_number c WHERE c.created_time < now() AT TIME ZONE 'Asia/Kolkata' - INTERVAL '25 MINUTES'", nativeQuery = true)
	void deleteAllAfter25Min();

	@Query("SELECT c FROM CodeNumber c WHERE c.isCancelled = 'Y' AND c.otpReceived = 'N'")
	Optional<List<CodeNumber>> getAllCancelledButNotUsed();

	@Query("SELECT c FROM CodeNumber c WHERE c.isCancelled = 'Y' AND c.otpReceived = 'Y'")
	Optional<List<CodeNumber>> getUsedCancelled();

	@Transactional
	@Modifying
	@Query("DELETE FROM CodeNumber c WHERE c.isCancelled = 'Y' AND c.otpReceived = 'Y'")
	void deleteUsedCancelled();
}
