/*
 * Projection row for per-day, per-server sale count, revenue and cost totals.
 */
package com.rk.app.persistence.entity.projection;

public interface ProfitEntity {
    String getArchiveTime();

    String getServer();

    Integer getSaleCount();

    Double getTotalSale();

    Double getActualCost();
}
