/*
 * Entry points for stats reporting. The static methods build a click, page or download request,
 * set its type string from the event enum and send it on the calling thread. submitReports instead
 * batches impressions onto the context's executor. All requests share the single AdSession.
 */
package cn.obvotix.core;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Reporter for ad, page and download events.
 *
 */

class StatsReporter {

    private static StatsReporter instance = null;
    static Logger log = new Logger(StatsReporter.class.getSimpleName());

    /**
     * Creates one shared reporter on first use; synchronized so that concurrent first calls get
     * the same instance.
     */
    static synchronized StatsReporter getInstance() {
        if (StatsReporter.instance == null) {
            StatsReporter.instance = new StatsReporter();
        }
        return StatsReporter.instance;
    }

    /**
     * Report Ad event
     */
    static void reportAdEvent(SdkContext sdkContext, AdInfo ad, AdPosition pos) {

        // AdSession.getInstance never returns null, so requireNonNull always passes.
        ClickRequest stat = new ClickRequest(Objects.requireNonNull(AdSession.getInstance()), sdkContext, ad);

        String adposition = "";
        // Any position without a case here sends an empty type.
        switch (pos) {
            case BANNER_AD:
                adposition = "banner_ad";
                break;
            case LIST_AD:
                adposition = "list_ad";
                break;
            case LISTAD_DOWN:
                adposition = "listad_down";
                break;
            case DETAILS_DOWN:
                adposition = "details_down";
                break;
            default:
                break;
        }

        // Type must be set before send, because ClickRequest.send reads it to decide whether to
        // use the extra URL.
        stat.params.put("type", adposition);

        // Banner ads are marked as shown and always report position 0; other positions use the
        // ad's actual position.
        if(pos.name().equals(AdPosition.BANNER_AD.name())){
            ad.markShown();
            stat.putPosition(0);
        }else{
            stat.putPosition(ad.getActualPosition());
        }

        stat.params.put("order", String.valueOf(1));

        //send click event
        stat.send();

    }

    /**
     * Report Page events
     */
    static void reportPageEvent(SdkContext sdkContext, PageEvent event) {

        UserActionReport report = new UserActionReport(Objects.requireNonNull(AdSession.getInstance()), sdkContext);

        // An event without a case here sends an empty type.
        String strEvent = "";
        switch (event) {
            case ENTRY:
                strEvent = "entry";
                break;
            case EXIT:
                strEvent = "exit";
                break;
            case PGDN:
                strEvent = "pgdn";
                break;
            default:
                break;
        }
        report.params.put("type", strEvent);

        //send report
        report.send();
    }

    /**
     * Report download events
     */
    static void reportDownloadEvent(SdkContext sdkContext, AdInfo ad, DownloadEvent event) {

        DownloadRequest report = new DownloadRequest(Objects.requireNonNull(AdSession.getInstance()), sdkContext, ad);

        String strEvent = "";
        // There is no default, so any event not listed sends an empty type.
        switch (event) {
            case DL_START:
                strEvent = "download_start";
                break;
            case DL_REPEAT:
                strEvent = "download_repeat";
                break;
            case DL_FINISH:
                strEvent = "download_finish";
                break;
            case DL_FAILED:
                strEvent = "download_failed";
                break;
            case DL_CANCEL:
                strEvent = "download_cancel";
                break;
            case INSTALL_SUCCESS:
                strEvent = "install_success";
                break;
            case AUTO_RUN:
                strEvent = "run";
                break;
        }
        report.params.put("type", strEvent);

        //send report
        report.send();

    }

    /**
     * Submit impression reports for a list of ads on the context's executor
     */
    final void submitReports(final SdkContext sdkContext, final ArrayList adlist) {
        // Returns at once; the ReportTask runs later on the context's single worker thread and
        // swallows its own errors.
        sdkContext.getExecutor().execute(new ReportTask(this, adlist, sdkContext));
    }
}
