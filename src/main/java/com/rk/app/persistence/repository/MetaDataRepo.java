/*
 * Attribute and value lookups over metadata rows.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.MetaData;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface MetaDataRepo extends JpaRepository<MetaData, Long> {

    /**
     * Returns a single value: null when no row matches, and an exception when more than one row
     * has the attribute.
     */
    @Query("SELECT m.value FROM MetaData m WHERE m.attribute = ?1")
    String findValueByAttribute(String attribute);

    List<MetaData> findByAttribute(String attribute);
}
