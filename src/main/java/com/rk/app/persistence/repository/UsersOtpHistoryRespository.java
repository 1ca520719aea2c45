/*
 * Stores received OTP history per user, with cleanup queries for old and repeated entries.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.UsersOtpHistory;

import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface UsersOtpHistoryRespository extends JpaRepository<UsersOtpHistory, String> {

    /**
     * Latest 100 entries for a user, newest first.
     */
    Optional<List<UsersOtpHistory>> findFirst100ByUsernameOrderByInsertTimeDesc(String username);

    Optional<List<UsersOtpHistory>> findByCode(String code);

    @Transactional
    @Modifying(clearAutomatically = true)
    @Query(value = "DELETE FROM users_otp_history where insert_time < (NOW() - INTERVAL '1 DAY')", nativeQuery = true)
    void clearOtpHistory();

    /**
     * Numbers rows within each received_otp value and deletes all but the first, so one row per
     * OTP value survives; which one is kept is not fixed, since the ordering uses the partition
     * key itself.
     */
    @Transactional
    @Modifying(clearAutomatically = true)
    @Query(value = "DELETE FROM users_otp_history WHERE id IN (SELECT id FROM ( SELECT id, ROW_NUMBER() OVER (PARTITION BY received_otp ORDER BY received_otp) AS row_num FROM users_otp_history) t WHERE  row_num > 1 )", nativeQuery = true)
    void clearDuplicateOtpHistory();
}
