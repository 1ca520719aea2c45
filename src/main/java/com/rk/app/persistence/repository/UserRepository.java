/*
 * User lookups plus bulk balance and enable-flag updates by username.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<User, Long> {

    Optional<User> findByUsername(String username);

    Optional<User> findByUsernameIgnoreCase(String username);

    List<User> findAllByOrderByBalanceDesc();

    /**
     * SUM over no rows yields null, which comes back as an empty Optional.
     */
    @Query("SELECT SUM(u.balance) FROM User u")
    Optional<Double> findTotalBalance();

    @Query("SELECT SUM(u.balance) FROM User u WHERE u.enabled = true")
    Optional<Double> findActiveUsersBalance();

    /**
     * Increments in the database rather than reading and writing back, so concurrent adds are not
     * lost; clears the persistence context so loaded users reread the new balance. Returns rows
     * updated, 0 for an unknown username.
     */
    @Modifying(clearAutomatically = true)
    @Query(value = "UPDATE User u SET u.balance = u.balance + ?1, u.updateTimestamp = current_timestamp WHERE u.username = ?2")
    int addBalance(double amount,String user);

    /**
     * Subtracts in the database with no lower-bound check in the query; returns rows updated and
     * clears the context like addBalance.
     */
    @Modifying(clearAutomatically = true)
    @Query(value = "UPDATE User u SET u.balance = u.balance - ?1 , u.updateTimestamp = current_timestamp WHERE u.username = ?2 ")
    int deductBalance(double amount, String user);

    /**
     * Up to 10 users whose username contains the text, ignoring case, highest balance first.
     */
    Optional<List<User>> findFirst10ByUsernameContainingIgnoreCaseOrderByBalanceDesc(String username);

    User findUserByEmail(String email);

    @Modifying(clearAutomatically = true)
    @Query("UPDATE User u SET u.enabled = false , u.updateTimestamp = current_timestamp WHERE u.username = ?1 ")
    void disableUser(String username);
}
