/*
 * Standard Spring Data CRUD repository for server balance rows keyed by a String id.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.ServerBalance;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServerBalanceRepo extends JpaRepository<ServerBalance, String> {
}
