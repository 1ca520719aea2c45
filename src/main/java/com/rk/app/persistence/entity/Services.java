/*
 * JPA entity for the services table. Each row is keyed by code and carries a name, a service code,
 * a price, a server and a required link to a ServiceList. Its hand-written equals and hashCode
 * replace the ones Lombok's @Data would generate.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Entity
@AllArgsConstructor
@Table(name = "services")
@NoArgsConstructor
public class Services implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "code")
	private String code;
	@Column(name = "service_name")
	private String serviceName;
	@Column(name = "service_code")
	private String serviceCode;
	@Column(name = "price")
	private double price = 0.0;
	@Column(name = "server")
	private String server;
	
	/**
	 * optional=false with a non-null join column means every row must reference a ServiceList, and
	 * eager fetching loads it together with the service.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "service_id", nullable = false)
	private ServiceList serviceList;
	
	@Override
	public boolean equals(Object obj) {
		
		// Two services are equal only when both code and price match, so the same code with prices
		// 10.0 and 12.0 counts as different.
		if(obj instanceof Services services) {
			return services.code.equals(this.code) && (services.price==this.price);
		} else {
			return false;
		}
		
	}
	
	@Override
	public int hashCode() {
		// Hashing on code alone still fits equals, because equal objects always share a code.
		return this.code.hashCode();
	}

}
