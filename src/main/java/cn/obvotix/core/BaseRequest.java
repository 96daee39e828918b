/*
 * Builds the parameter map for report requests: the ad constructor records the ad's sid and id,
 * signs with its tracker and adds common device and app fields, and send posts the map to the
 * endpoint for the current SDK mode. Subclasses add keys to params afterwards and may override
 * send.
 */
package cn.obvotix.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for report requests.
 */
class BaseRequest {

    HashMap params;//request parameters

    SdkContext context;
    AdInfo adItem;
    final AdSession session;

    /**
     * signParams and fillCommonParams both write ipb and ua from the same calls, so the second
     * write leaves those values unchanged.
     */
    BaseRequest(AdSession session, SdkContext context, AdInfo ad, ActionType type){
        this.session = session;
        params = new HashMap();

        this.context = context;
        this.adItem = ad;

        //fill in ad essentials
        this.params.put("sid", ad.getSearchId());
        this.params.put("id", ad.getId());

        //sign params
        signParams(this.params, ad.getTracker());

        //populate common stats params
        fillCommonParams(SdkContext.getAppContext(), type);

    }

    /**
     * Leaves sid, id and the signature fields unset and adItem null, so a caller such as
     * ImpressionRequest must sign before sending.
     */
    BaseRequest(AdSession session, SdkContext context, ActionType type){
      this.session = session;
      params = new HashMap();
      this.context = context;

      //populate common stats params
      fillCommonParams(SdkContext.getAppContext(), type);
    }

    /**
     * Populate common parameters for IMPRESSION,DOWNLOAD,CLICK Request
     */
    private void fillCommonParams(Context ctx, ActionType rt) {

        // Any exception stops filling at that point and is swallowed, so keys put before the
        // failure stay and the later ones are missing.
        try {

            this.params.put("sdk", String.valueOf(30));
            // rt is the enum's ordinal, so reordering ActionType changes the value sent for every
            // action.
            this.params.put("rt", String.valueOf(rt.ordinal()));
            this.params.put("v", String.format("%s-%s-%s", "20131031", "android", "20130801"));
            this.params.put("sv", "010102");
            this.params.put("idv", DeviceUtil.getIdentifier(ctx));

            String ua = DeviceUtil.getUserAgent(ctx);

            this.params.put("ua", ua);//fill in ua
            this.params.put("ipb", this.context.getAppId());

            this.params.put("ppid", this.context.getPublisherId());//set publisher's Id

            String mark = DeviceUtil.getDeviceMark(ctx);

            if(mark != null){
                mark = CoreUtils.encode("REPLACE_WITH_KEY", mark.toUpperCase());
                this.params.put("dma", mark);
            }

        } catch (Exception ex) {
        }
    }

    protected final void signParams(Map params, String tracker){

        String ipb = this.context.getAppId();
        String ua = DeviceUtil.getUserAgent(SdkContext.getAppContext());

        SignResult result = RequestSigner.sign(ipb, ua, tracker);

        params.put("tr", tracker);
        params.put("ts", result.getTs());
        params.put("rnd", result.getRnd());
        params.put("vcode", result.getVcode());
        params.put("ipb", ipb);
        params.put("ua", ua);
    }

    protected void send(){
        HttpSender sender = new HttpSender(this.session);

        // Any mode other than exactly "online" selects the offline endpoint.
        if(!SdkConfig.getMode().equals("online")){
            sender.send(SdkContext.getAppContext(), this.params, CoreUtils.resolveUrl(Endpoint.GENERIC_OFFLINE));
        }else{
            sender.send(SdkContext.getAppContext(), this.params, CoreUtils.resolveUrl(Endpoint.GENERIC_ONLINE));
        }
    }
}
