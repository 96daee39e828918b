/*
 * Sends a click report with the BaseRequest parameters plus a posit field to the click endpoint,
 * and sends the same map a second time to the ad's extra URL when it has one.
 */
package cn.obvotix.core;

/**
 * Parameter container for click request.
 *
 */
final class ClickRequest extends BaseRequest {

    ClickRequest(AdSession session, SdkContext context, AdInfo ad) {

        super(session, context, ad, ActionType.CLICK);

    }

    public final void putPosition(int position){
        params.put("posit", String.valueOf(position));
    }

    @Override
    protected final void send() {

        HttpSender sender = new HttpSender(this.session);

        //send ad click stats
        if (!SdkConfig.getMode().equals("online")) {
            sender.send(SdkContext.getAppContext(), this.params, CoreUtils.resolveUrl(Endpoint.CLICK_OFFLINE));
        } else {
            sender.send(SdkContext.getAppContext(), this.params, CoreUtils.resolveUrl(Endpoint.CLICK_ONLINE));
        }

        //also send to the ad's extra url if present, except for details_down reports
        if (this.adItem.getExtra() != null) {
            // Expects the type key to be set before send, as StatsReporter.reportAdEvent does;
            // clicks of type details_down skip the extra URL.
            if (!((String) this.params.get("type")).equals("details_down")) {
                sender.send(SdkContext.getAppContext(), this.params, this.adItem.getExtra());
            }
        }

    }
}
