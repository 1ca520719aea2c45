/*
 * JPA entity for the user_balance_audit table. Each row records a balance change: who made it,
 * which user it affected, the amount, a message, the resulting balance, an optional reference code
 * and a timestamp. Ids come from a sequence generator.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;

@Entity
@Table(name = "user_balance_audit")
@Data
@AllArgsConstructor
@NoArgsConstructor
@SequenceGenerator(name = "seq", initialValue = 10000, allocationSize = 100)
public class UserBalanceAudit implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq")
	@Column(name = "id")
	Long id;
	
	@Column(name = "by_user")
	String byUser;
	
	@Column(name = "username")
	String user;
	
	@Column(name = "amount")
	double amount;
	
	@Column(name = "message")
	String message;
	
	@Column(name = "archive_time")
	Timestamp archiveTime = Timestamp.valueOf(LocalDateTime.now(ZoneId.of("Asia/Kolkata")));
	
	@Column(name = "updated_balance")
	Double updatedBalance;
	
	@Column(name = "ref_code")
	String refCode;
	
	/**
	 * This constructor overwrites the default archiveTime with the argument. It leaves refCode
	 * null and id unset, so the sequence assigns the id when the row is saved.
	 */
	public UserBalanceAudit(String byUser, String user, double amount, String message, Timestamp archiveTime,
			Double updatedBalance) {
		
		this.byUser = byUser;
		this.user = user;
		this.amount = amount;
		this.message = message;
		this.archiveTime = archiveTime;
		this.updatedBalance = updatedBalance;
	}
	
	
}
