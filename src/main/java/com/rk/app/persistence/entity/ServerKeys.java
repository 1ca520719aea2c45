/*
 * JPA entity for the server_keys table that stores an API key and an enabled flag per server. Its
 * lifecycle callbacks make sure the flag is never stored as null.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;
import jakarta.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "server_keys")
@Data
@NoArgsConstructor
public class ServerKeys {
	
	@Id
	@Column(name = "server")
	private String server;
	@Column(name = "api_key")
	private String apiKey;
	@Column(name = "is_enabled")
	private Boolean isEnabled;
	
	
	@PrePersist
	protected void onCreate() {
		// Runs before insert and before update, so a null or false flag is saved as false and only
		// an explicit true stays enabled.
		if(!Boolean.TRUE.equals(this.isEnabled)) {
			this.isEnabled = false;
		}
	}
	
	@PreUpdate
	protected void onUpdate() {
		if(!Boolean.TRUE.equals(this.isEnabled)) {
			this.isEnabled = false;
		}
	}

	/**
	 * Leaves isEnabled null, so on save it becomes false.
	 */
	public ServerKeys(String server, String apiKey) {
		this.server = server;
		this.apiKey = apiKey;
	}
	
	
	public ServerKeys(String server, String apiKey, Boolean isEnabled) {
		this.server = server;
		this.apiKey = apiKey;
		this.isEnabled = isEnabled;
	}

}
