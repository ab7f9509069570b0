/*
 * fetchResult calls the Egypt details endpoint or the general one, depending on the current app
 * country. handleResult passes a non-null ExcursionDetailsDto on to showDetails.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.ExcursionDetailsDto;

/**
 * Loads an excursion's details and shows them in the activity.
 */
final class ExcursionDetailsLoadTask extends ServerTask {

    final private ExcursionActivity activity;
    private Long excursionId;

    public ExcursionDetailsLoadTask(ExcursionActivity activity, Long excursionId){
        super(activity);
        this.activity = activity;
        this.excursionId = excursionId;
    }

    @Override
    protected Object fetchResult() {
        return AppCountry.isEgypt() ?
                this.serverService.getEgyptExcursionDetails(this.excursionId)
                :
                this.serverService.getExcursionDetails(this.excursionId);
    }

    @Override
    protected String getProgressMessage() {
        return this.activity.getString(R.string.progressLoadingExcursionDetails);
    }

    @Override
    protected void handleResult(Object result) {
        ExcursionDetailsDto details = (ExcursionDetailsDto)result;
        // A null result leaves the schedule and price rows unbuilt.
        if(details != null) {
            this.activity.showDetails(details);
        }
    }

    @Override
    protected String getCacheName() {
        // A fixed name, the same for every excursion id.
        return "ExcursionActivity.ExcursionDetailsTask";
    }
}
