/*
 * Command-line program that starts the application quietly and credits a user's balance inside one
 * transaction together with an audit row. It then prints a non-sensitive copy of the user and the
 * day's added, deducted and effective totals per admin. Arguments are parsed before Spring starts,
 * and the context closes when the output ends.
 */
package com.rk.app;

import com.rk.app.persistence.entity.User;
import com.rk.app.persistence.entity.UserBalanceAudit;
import com.rk.app.persistence.entity.projection.AdminUserAmount;
import com.rk.app.persistence.entity.projection.UserUtility;
import com.rk.app.persistence.repository.UserBalanceAuditRepository;
import com.rk.app.persistence.repository.UserRepository;

import java.util.List;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Adds balance to a user as an admin, then shows the user and today's effective added balance per
 * admin. Usage: Example <admin> <username> <amount>
 */
public class Example {

	public static void main(String[] args) {
		double amount;
		// Reading args[2] first catches both a missing argument and a non-numeric amount, so a bad
		// call prints usage without starting Spring.
		try {
			amount = Double.parseDouble(args[2]);
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			System.out.println("usage: Example <admin> <username> <amount>");
			return;
		}
		String admin = args[0];
		String username = args[1];

		SpringApplication app = new SpringApplication(Application.class);
		app.setBannerMode(Banner.Mode.OFF);
		// The extra argument quiets logging, and try-with-resources closes the context on exit.
		try (ConfigurableApplicationContext context = app.run("--logging.level.root=WARN")) {
			UserRepository users = context.getBean(UserRepository.class);
			UserBalanceAuditRepository audits = context.getBean(UserBalanceAuditRepository.class);

			// User creation, the balance update and the audit insert run in one transaction, so a
			// failure in any of them rolls all of them back.
			User user = context.getBean(TransactionTemplate.class).execute(status -> {
				// The balance update matches by username and would change zero rows for a missing
				// user, so that user is created first.
				if (users.findByUsername(username).isEmpty()) {
					User created = new User();
					created.setUsername(username);
					created.setRole("ROLE_USER");
					created.setEnabled(true);
					users.save(created);
				}
				users.addBalance(amount, username);
				User updated = users.findByUsername(username).orElseThrow();
				UserBalanceAudit audit = new UserBalanceAudit();
				audit.setByUser(admin);
				audit.setUser(username);
				audit.setAmount(amount);
				// The per-admin report counts rows with the message ADDED as additions.
				audit.setMessage("ADDED");
				audit.setUpdatedBalance(updated.getBalance());
				audits.save(audit);
				return updated;
			});

			System.out.println(UserUtility.getUserWithNonSensitiveData(user));
			for (AdminUserAmount row : audits.findTodaysEffectivelyAddedBalance().orElse(List.of())) {
				System.out.println("admin " + row.getAdmin() + ": added " + row.getAddition() + ", deducted "
						+ row.getDeduction() + ", effective " + row.getEffective());
			}
		}
	}
}
