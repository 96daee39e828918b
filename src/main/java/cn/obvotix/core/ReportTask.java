/*
 * Batches a list of ads into one impression report. Each ad becomes a JSON object, the text of the
 * array is used as the tracker and signed, and the first ad's search id is sent as sid.
 */
package cn.obvotix.core;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task for sending impression reports
 *
 */

final class ReportTask implements Runnable{

    final StatsReporter owner;
    final ArrayList items;
    final SdkContext context;

    ReportTask(
            StatsReporter owner,
            ArrayList items,
            SdkContext context) {
        this.owner = owner;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void run() {
        // A null list returns at once; an empty list throws at items.get(0), which the catch below
        // swallows, so nothing is sent.
        try {
            if (items == null)
                return;

            JSONArray updateArray = new JSONArray();

            //aggregate tracker objects into a single request
            for (Object objItem : items) {

                AdInfo adInfo = (AdInfo) objItem;
                JSONObject updateObj = new JSONObject();
                updateObj.put("id", adInfo.getId());
                updateObj.put("tr", adInfo.getTracker());
                updateObj.put("sn", "1");
                updateArray.put(updateObj);

            }

            //send impression update
            ImpressionRequest req = new ImpressionRequest(Objects.requireNonNull(AdSession.getInstance()), context);
            // The whole JSON array is the tracker, so the signature folds in the id and tracker of
            // every entry.
            req.setTrackingId(updateArray.toString());

            //set search Id
            String sid = ((AdInfo)items.get(0)).getSearchId();
            req.params.put("sid", sid);

            req.send();

        } catch (Exception e) {
        }
    }

}
