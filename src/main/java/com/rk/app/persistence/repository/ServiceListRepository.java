/*
 * Derived queries over the service list: lookup by service code, which may match several rows, and
 * all rows sorted by name.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.ServiceList;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ServiceListRepository extends JpaRepository<ServiceList, Integer> {

    List<ServiceList> findByServiceCode(String serviceCode);

    List<ServiceList> findAllByOrderByServiceName();
}
