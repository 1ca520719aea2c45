/*
 * JPA entity for meta_data, a store of attribute and value strings read as settings; the
 * repository returns a value by attribute name, or null when no row has that name.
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
@Table(name = "meta_data")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetaData {
	
	/**
	 * The database generates this on insert, so new instances pass null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	@Column(name = "attribute")
	private String attribute;
	@Column(name = "value")
	private String value;

}
