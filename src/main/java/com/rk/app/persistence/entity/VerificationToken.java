/*
 * JPA entity for a verification_token row: a token string, its owning user, and an expiry date
 * that the repository's cleanup queries compare with a cutoff.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Entity
@Table(name = "verification_token")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class VerificationToken {
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	/**
	 * findByToken returns null, not an empty Optional, when no row matches.
	 */
	@Column(name = "token")
	private String token;
	/**
	 * One token per user.
	 */
	@OneToOne
	@JoinColumn(name = "user_id")
	private User user;
	/**
	 * A token that expires exactly at the cutoff survives the strict less-than queries but not
	 * deleteAllExpiredSince.
	 */
	@Column(name = "expiry_date")
	private Date expiryDate;

}
