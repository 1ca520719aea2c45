/*
 * JPA entity for a code_number row: a number held by a user, with cancelled and OTP-received flags
 * and a creation time. The all-args constructor overwrites the default creation time, so only
 * no-args instances keep it.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;

@Entity
@Table(name = "code_number")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CodeNumber {
	
	/**
	 * The caller assigns this, since no generator is declared.
	 */
	@Id
	@Column(name = "id")
	private String id;
	@Column(name = "username")
	private String user;
	/**
	 * The strings "Y" and "N".
	 */
	@Column(name = "is_cancelled")
	private String isCancelled;
	/**
	 * Takes "Y" or "N" in the tests, as isCancelled does.
	 */
	@Column(name = "otp_received")
	private String otpReceived;
	/**
	 * Defaults to the wall-clock time in Asia/Kolkata, which the native queries compare with.
	 */
	@Column(name = "created_time")
	private Timestamp createdTime = Timestamp.valueOf(LocalDateTime.now(ZoneId.of("Asia/Kolkata")));

}
