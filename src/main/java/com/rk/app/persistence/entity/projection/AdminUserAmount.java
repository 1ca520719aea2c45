/*
 * Projection row carrying one admin's summed balance additions, deductions and net effect.
 */
package com.rk.app.persistence.entity.projection;

public interface AdminUserAmount {
    String getAdmin();

    String getSum();
    String getDeduction();
    String getAddition();

    String getEffective();
}
