/*
 * JPA entity for service_list, a catalogue of service codes with display names that Services rows
 * link to; the repository finds entries by code and lists them by name.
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
@Table(name = "service_list")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServiceList {
	
	/**
	 * The service_id that Services joins on.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Integer id;
	@Column(name = "service_code")
	private String serviceCode;
	@Column(name = "service_name")
	private String serviceName;

}
