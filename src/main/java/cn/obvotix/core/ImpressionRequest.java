/*
 * Builds an impression report without an ad: setTrackingId supplies the tracker and signature, and
 * send hands params to ImpressionReporter for the impression endpoint of the current mode.
 */
package cn.obvotix.core;

import java.util.List;

/**
 * Parameter container for impression request.
 *
 */
final class ImpressionRequest extends BaseRequest {

    List items;

    ImpressionRequest(AdSession session, SdkContext context) {
        super(session, context, ActionType.IMPRESSION);
    }

    @Override
    protected final void send() {

        ImpressionReporter reporter = new ImpressionReporter(this.session, SdkContext.getAppContext());
        if (!SdkConfig.getMode().equals("online")) {
            reporter.sendReport(super.params, CoreUtils.resolveUrl(Endpoint.IMPRESSION_OFFLINE));
        } else {
            reporter.sendReport(super.params, CoreUtils.resolveUrl(Endpoint.IMPRESSION_ONLINE));
        }
    }

    /**
     * Must run before send, because the unsigned constructor leaves ts, rnd and vcode unset; this
     * signs over the given tracker string.
     */
    final void setTrackingId(String tracker) {

        this.params.put("tr", tracker);
        signParams(this.params, tracker);//re-sign
    }
}
