/*
 * JPA entity for the users table: login name, balance, role, enabled flag, email, first and last
 * names, an OTP counter, and insert and update timestamps.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;

@Entity
@Table(name = "users")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class User {
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	/**
	 * findByUsername matches this exactly, and the IgnoreCase finders match it without regard to
	 * case.
	 */
	@Column(name = "username")
	private String username;
	@Column(name = "balance")
	private double balance;
	@Column(name = "insert_timestamp")
	private Timestamp insertTimestamp;
	@Column(name = "update_timestamp")
	private Timestamp updateTimestamp;
	/**
	 * Stored with the ROLE_ prefix, which UserUtility drops in its non-sensitive copy.
	 */
	@Column(name = "role")
	private String role;
	/**
	 * Disabled users are left out of the active-users balance sum.
	 */
	@Column(name = "enabled")
	private Boolean enabled;
	@Column(name = "email")
	private String email;
	@Column(name = "otp_count")
	private Integer otpCount;
	@Column(name = "first_name")
	private String firstName;
	@Column(name = "last_name")
	private String lastName;

}
