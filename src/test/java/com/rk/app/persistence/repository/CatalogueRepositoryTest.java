/*
 * Checks the service catalogue, server key, announcement, server balance and server cost
 * repositories against rows saved in the rolled-back test transaction. Where a read must show
 * stored values rather than instances that are already loaded, the tests flush and clear the
 * persistence context first.
 */
package com.rk.app.persistence.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.rk.app.persistence.entity.Announcement;
import com.rk.app.persistence.entity.ServerBalance;
import com.rk.app.persistence.entity.ServerCostPerc;
import com.rk.app.persistence.entity.ServerKeys;
import com.rk.app.persistence.entity.ServiceList;
import com.rk.app.persistence.entity.Services;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CatalogueRepositoryTest extends RepositoryTest {

	@Autowired
	ServiceRepository services;
	@Autowired
	ServiceListRepository serviceLists;
	@Autowired
	ServerKeysRepository serverKeys;
	@Autowired
	AnnouncementRepository announcements;
	@Autowired
	ServerBalanceRepo serverBalances;
	@Autowired
	ServerCostPercRepo serverCostPercs;

	/**
	 * Prices 12, 8 and 0 give the descending order c1, c2, c3. findActiveServices returns c2 then
	 * c1 without c3, the only service with price 0 and with a code, zm, that differs from its
	 * ServiceList entry's code.
	 */
	@Test
	void findsAndPricesServices() {
		services.deleteAllInBatch();
		serviceLists.deleteAllInBatch();
		ServiceList whatsapp = serviceLists.save(new ServiceList(null, "wa", "WhatsApp"));
		ServiceList telegram = serviceLists.save(new ServiceList(null, "tg", "Telegram"));
		services.saveAll(List.of(new Services("c1", "WhatsApp", "wa", 12, "server1", whatsapp),
				new Services("c2", "Telegram", "tg", 8, "server2", telegram),
				new Services("c3", "Zoom", "zm", 0, "server1", telegram)));

		assertThat(services.findActiveServices().orElseThrow()).extracting(Services::getCode).containsExactly("c2", "c1");
		assertThat(services.findServiceByCode("c1")).map(Services::getServiceList).contains(whatsapp);
		assertThat(services.findServiceByCode("none")).isEmpty();
		// These lookups search by service name or by code and return the serviceCode string, such
		// as tg for Telegram.
		assertThat(services.findServiceCodeByServiceName("Telegram")).contains("tg");
		assertThat(services.findServiceCodeByCode("c1")).contains("wa");
		assertThat(services.findAllByOrderByPriceDesc()).extracting(Services::getCode).containsExactly("c1", "c2", "c3");
		assertThat(services.findServicesByServer("server1")).extracting(Services::getCode).containsExactlyInAnyOrder("c1", "c3");
		assertThat(services.findDistinctServers()).containsExactly("server1", "server2");
		assertThat(serviceLists.findByServiceCode("tg")).containsExactly(telegram);
		assertThat(serviceLists.findAllByOrderByServiceName()).containsExactly(telegram, whatsapp);

		// The update returns the number of rows changed: 1 for c3 and 0 for an unknown code.
		assertThat(services.updateServicePrice(15, "c3")).isEqualTo(1);
		assertThat(services.updateServicePrice(15, "none")).isZero();
		// A bulk update leaves the already-loaded c3 at price 0, so the context is cleared before
		// reading back the new price of 15.
		entityManager.clear();
		assertThat(services.findServiceByCode("c3").orElseThrow().getPrice()).isEqualTo(15);
	}

	/**
	 * Pins Services equality to code and price: a different name, service code or server still
	 * compares equal, a different price does not, and the hash code ignores price.
	 */
	@Test
	void servicesWithTheSameCodeAndAnotherPriceAreNotEqual() {
		Services service = new Services("c1", "WhatsApp", "wa", 12, "server1", null);

		assertThat(service).isEqualTo(new Services("c1", "Other", "xx", 12, "server2", null))
				.isNotEqualTo(new Services("c1", "WhatsApp", "wa", 13, "server1", null))
				.hasSameHashCodeAs(new Services("c1", "WhatsApp", "wa", 13, "server1", null));
	}

	/**
	 * The two-argument ServerKeys constructor stores a disabled server, read back after flushing
	 * and clearing so that the value comes from the database. Server names come back sorted, and
	 * enableDisableServer returns 1 for a known server and 0 otherwise.
	 */
	@Test
	void enablesAndDisablesServers() {
		serverKeys.deleteAllInBatch();
		serverKeys.saveAll(List.of(new ServerKeys("server2", "key2"), new ServerKeys("server1", "key1", true)));
		flushAndClear();

		assertThat(serverKeys.findById("server2").orElseThrow().getIsEnabled()).isFalse();
		assertThat(serverKeys.findAllEnabledServers()).containsExactly("server1");
		assertThat(serverKeys.findAllServers()).containsExactly("server1", "server2");
		assertThat(serverKeys.enableDisableServer("server2", true)).isEqualTo(1);
		assertThat(serverKeys.enableDisableServer("none", true)).isZero();
		assertThat(serverKeys.findAllEnabledServers()).containsExactly("server1", "server2");
	}

	/**
	 * Flushing and clearing makes findById load new instances, so the Lombok equality compares the
	 * stored column values.
	 */
	@Test
	void storesAnnouncementsAndServerFigures() {
		Long id = announcements.save(new Announcement(null, "maintenance tonight")).getId();
		serverBalances.save(new ServerBalance("server1", 120.5));
		serverCostPercs.save(new ServerCostPerc("server1", 10, 2.5));
		flushAndClear();

		assertThat(announcements.findById(id)).contains(new Announcement(id, "maintenance tonight"));
		assertThat(serverBalances.findById("server1")).contains(new ServerBalance("server1", 120.5));
		assertThat(serverCostPercs.findById("server1")).contains(new ServerCostPerc("server1", 10, 2.5));
	}
}
