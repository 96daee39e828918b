/*
 * Holds the ts, rnd and vcode strings that RequestSigner fills and BaseRequest.signParams copies
 * into request parameters.
 */
package cn.obvotix.core;

/**
 * SignResult
 *
 */

final class SignResult {

    /**
     * Unset fields read as empty strings, never null.
     */
    private String ts = "";
    private String rnd = "";
    private String vcode = "";

    protected final String getTs(){
        return ts;
    }

    protected final String getRnd(){
        return rnd;
    }

    protected final String getVcode(){
        return vcode;
    }

    protected final void setTs(String ts){
        this.ts = ts;
    }

    protected final void setRnd(String rnd){
        this.rnd = rnd;
    }

    protected final void setVcode(String vcode){
        this.vcode = vcode;
    }
}
