/*
 * Derived queries on mail-sent flags keyed by server and error text.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.MailSentFlag;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;

public interface MailSentFlagRepo extends JpaRepository<MailSentFlag, Long> {

    Optional<MailSentFlag> findByServerAndError(String server, String error);

    List<MailSentFlag> findAllByServer(String server);

    /**
     * Returns the number of removed rows and clears the persistence context afterwards, so flags
     * already loaded are not read stale.
     */
    @Modifying(clearAutomatically = true)
    long deleteByServer(String server);
}
