/*
 * JPA entity for the server_cost_perc table, with one row per server key holding a percentage and
 * an actual cost.
 */
package com.rk.app.persistence.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "server_cost_perc")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerCostPerc {
	
	@Id private String server;
	private double perc;
	private double actualCost;
	

}
