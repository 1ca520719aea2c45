/*
 * JPA entity for mail_sent_flag rows, each pairing a server name with an error text; the
 * repository finds rows by that pair or by server and deletes them by server.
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

@Entity
@Table(name = "mail_sent_flag")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MailSentFlag {
	
	/**
	 * The database generates this on insert, so new instances pass null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	@Column(name = "server")
	private String server;
	@Column(name = "error")
	private String error;

}
