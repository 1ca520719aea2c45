/*
 * Spring Data repository giving standard CRUD and paging for announcements keyed by a Long id.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.Announcement;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AnnouncementRepository extends JpaRepository<Announcement, Long> {
}
