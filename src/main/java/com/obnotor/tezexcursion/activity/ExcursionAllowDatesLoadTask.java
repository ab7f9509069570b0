/*
 * Background server task that fetches the dates on which an excursion can be booked within a range
 * and passes them to the date screen. fetchResult calls the Egypt endpoint or the general one,
 * depending on the current app country. handleResult turns the returned dates into day values by
 * clearing their time part, then hands the set to showAllowedDates.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.ExcursionDatesContainer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

final class ExcursionAllowDatesLoadTask extends ServerTask {

    final ExcursionDateActivity activity;
    private Long excursionId;
    private Date dateFrom;
    private Date dateTo;

    public ExcursionAllowDatesLoadTask(ExcursionDateActivity activity, Long excursionId, Date dateFrom, Date dateTo) {
        super(activity);
        this.activity = activity;
        this.excursionId = excursionId;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    protected Object fetchResult() {
        return AppCountry.isEgypt() ?
                this.serverService.getEgyptExcursionDates(this.excursionId, this.dateFrom, this.dateTo)
                :
                this.serverService.getExcursionDates(this.excursionId, this.dateFrom, this.dateTo);
    }

    @Override
    protected String getProgressMessage() {
        return this.activity.getString(R.string.progressLoadingExcursionDatesMessage);
    }

    @Override
    protected void handleResult(Object result) {
        ExcursionDatesContainer allowedDates = (ExcursionDatesContainer)result;
        // A null result leaves the screen without allowed dates.
        if(allowedDates != null) {
            // The set drops duplicates. Times of 09:00 and 15:00 on the same day both clear to
            // that day's start and count once.
            Set<Date> clearedDates = new HashSet<Date>();
            // One Calendar is reused for all dates. Each getTime call returns a new Date, so the
            // values already added are not changed.
            Calendar cal = Calendar.getInstance();
            for(Date d : allowedDates.getDates()) {
                cal.setTime(d);
                DateFormatter.clearTime(cal);
                clearedDates.add(cal.getTime());
            }
            this.activity.showAllowedDates(clearedDates);
        }
    }

    @Override
    protected String getCacheName() {
        // The key is the fixed prefix, the formatted dateFrom, an underscore and the formatted
        // dateTo, so it varies only with the two range bounds.
        return new StringBuilder()
                .append("ExcursionDateActivity.ExcursionAllowDatesTask_")
                .append(DateFormatter.format(this.dateFrom))
                .append("_")
                .append(DateFormatter.format(this.dateTo))
                .toString();
    }
}
