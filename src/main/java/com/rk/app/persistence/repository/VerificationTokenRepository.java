/*
 * Looks up verification tokens by token or user and purges expired ones.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.User;
import com.rk.app.persistence.entity.VerificationToken;

import java.util.Date;
import java.util.stream.Stream;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface VerificationTokenRepository extends JpaRepository<VerificationToken, Long> {

    VerificationToken findByToken(String token);
    VerificationToken findByUser(User user);
    /**
     * Returns a stream that must be consumed inside a transaction and closed.
     */
    Stream<VerificationToken> findAllByExpiryDateLessThan(Date expiryDate);
    void deleteByExpiryDateLessThan(Date expiryDate);

    /**
     * Bulk delete of tokens expiring at or before the given time, whereas the derived delete above
     * uses strictly less than.
     */
    @Modifying
    @Query("delete from VerificationToken t where t.expiryDate <= ?1")
    void deleteAllExpiredSince(Date now);

}
