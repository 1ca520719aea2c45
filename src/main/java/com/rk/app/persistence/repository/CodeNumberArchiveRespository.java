/*
 * Native reporting queries over archived code sales, summing counts, prices and costs per server
 * per calendar day, newest day first.
 */
package com.rk.app.persistence.repository;

import com.rk.app.persistence.entity.CodeNumberArchive;
import com.rk.app.persistence.entity.projection.ProfitEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CodeNumberArchiveRespository extends JpaRepository<CodeNumberArchive, String> {

    /**
     * Matches only today's rows by the Asia/Calcutta date; the hour-truncated string only feeds
     * date(), so the truncation has no effect. For server6 the cost sum is multiplied by 20 before
     * rounding, e.g. a sum of 12.5 gives 250.
     */
    @Query(value = "SELECT date(archive_time) as archiveTime, server, count(*) as saleCount, " +
            "sum(price) as totalSale,  round(case when server = 'server6' then sum(actual_price)*20 " +
            "else sum(actual_price) end) as actualCost FROM code_number_archive " +
            "WHERE actual_price is not null  " +
            "AND date(archive_time) = date(to_char(timezone('Asia/Calcutta', now()), 'yyyy-mm-dd hh:00:00')) " +
            "group by server, date(archive_time) order by 1 DESC", nativeQuery = true)
    Optional<List<ProfitEntity>> findTodaysProfit();

    /**
     * Same aggregation over a rolling 30 days back from now(). Rows with a null actual_price are
     * skipped in both queries.
     */
    @Query(value = "SELECT date(archive_time) as archiveTime, server, count(*) as saleCount, " +
            "sum(price) as totalSale,  round(case when server = 'server6' then sum(actual_price)*20 " +
            "else sum(actual_price) end) as actualCost FROM code_number_archive " +
            "WHERE actual_price is not null AND archive_time > now() - interval '30 days' " +
            "group by server, date(archive_time) order by 1 DESC", nativeQuery = true)
    Optional<List<ProfitEntity>> findLast30DaysProfit();
}
