/*
 * JPA entity that holds a balance per server in server_balance.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "server_balance")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerBalance {
	
	/**
	 * The server name is the primary key, so each server has at most one balance row.
	 */
	@Id
	@Column(name = "server")
	private String server;
	@Column(name = "balance")
	private double balance;

}
