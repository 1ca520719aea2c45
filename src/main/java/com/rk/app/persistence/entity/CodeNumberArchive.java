/*
 * JPA entity for a code_number_archive row: an archived number with its server, charged price,
 * actual price and archive time, which the sales report groups by server and day. The all-args
 * constructor overwrites the default archive time.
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
@Table(name = "code_number_archive")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CodeNumberArchive {
	
	/**
	 * The caller assigns this, since no generator is declared.
	 */
	@Id
	@Column(name = "id")
	private String id;
	@Column(name = "server")
	private String server;
	/**
	 * The report sums this per server as the total sale, so prices of 10 and 12 give 22.
	 */
	@Column(name = "price")
	private double price;
	/**
	 * Null leaves the row out of the sales report.
	 */
	@Column(name = "actual_price")
	private Double actualPrice;
	/**
	 * Defaults to the wall-clock time in Asia/Kolkata, which the sales report compares with.
	 */
	@Column(name = "archive_time")
	private Timestamp archiveTime = Timestamp.valueOf(LocalDateTime.now(ZoneId.of("Asia/Kolkata")));

}
