/*
 * Queries over services keyed by a String code and grouped by server, plus a bulk price update.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.Services;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ServiceRepository extends JpaRepository<Services, String> {
	
	/**
	 * Only services with a price above zero count as active; zero or negative prices leave them
	 * out.
	 */
	@Query("SELECT s FROM Services AS s WHERE s.price > 0 ORDER BY s.serviceName")
	Optional<List<Services>> findActiveServices();
	
	@Query("SELECT s FROM Services AS s WHERE s.code = ?1")
	Optional<Services> findServiceByCode(String code);

	/**
	 * Optional wraps a single value, so a name shared by two rows makes the query fail.
	 */
	@Query("SELECT s.serviceCode FROM Services AS s WHERE s.serviceName = ?1")
	Optional<String> findServiceCodeByServiceName(String name);

	@Query("SELECT s.serviceCode FROM Services AS s WHERE s.code = ?1")
	Optional<String> findServiceCodeByCode(String code);

	List<Services> findAllByOrderByPriceDesc();

	/**
	 * Flushes pending changes first, then sets the price for the matching code; returns rows
	 * changed, 0 when the code is unknown.
	 */
	@Modifying(flushAutomatically = true)
	@Query("UPDATE Services s SET s.price = ?1 WHERE s.code = ?2")
	int updateServicePrice(double price, String code);

	List<Services> findServicesByServer(String server);

	/**
	 * Distinct server names in alphabetical order.
	 */
	@Query("SELECT DISTINCT s.server FROM Services As s order by s.server")
	List<String> findDistinctServers();
}
