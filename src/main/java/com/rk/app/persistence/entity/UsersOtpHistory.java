/*
 * JPA entity for users_otp_history, one row per OTP received for a user and a bought number's
 * code, with the time it was inserted.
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

@Entity
@Table(name = "users_otp_history")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UsersOtpHistory {
	
	/**
	 * The caller assigns this, since no generator is declared.
	 */
	@Id
	@Column(name = "id")
	private String id;
	@Column(name = "username")
	private String username;
	@Column(name = "code")
	private String code;
	@Column(name = "received_otp")
	private String receivedOtp;
	/**
	 * Orders a user's history newest first and decides which rows clearOtpHistory removes.
	 */
	@Column(name = "insert_time")
	private Timestamp insertTime;

}
