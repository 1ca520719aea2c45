/*
 * CRUD repository for per-server cost percentage rows keyed by String.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.ServerCostPerc;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ServerCostPercRepo extends JpaRepository<ServerCostPerc, String> {
}
