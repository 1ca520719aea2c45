/*
 * Toggles and lists servers in the server keys table; both list queries return server names sorted
 * alphabetically.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.ServerKeys;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface ServerKeysRepository extends JpaRepository<ServerKeys, String> {

    /**
     * Bulk JPQL update that flushes pending changes first, so earlier unsaved edits are written
     * before the flag is set; returns rows changed, 0 for an unknown server.
     */
    @Modifying(flushAutomatically = true)
    @Transactional
    @Query("UPDATE ServerKeys s SET s.isEnabled = ?2 WHERE s.server = ?1")
    int enableDisableServer(String server, Boolean isEnabled);

    @Query("SELECT s.server FROM ServerKeys s WHERE s.isEnabled = true ORDER BY s.server")
    List<String> findAllEnabledServers();

    @Query("SELECT s.server FROM ServerKeys s ORDER BY s.server")
    List<String> findAllServers();
}
