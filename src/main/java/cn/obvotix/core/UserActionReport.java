/*
 * Builds a USER_ACTION request with the session id as sid, then signs the parameters using "-1".
 */
package cn.obvotix.core;

final class UserActionReport extends BaseRequest {

    UserActionReport(final AdSession session, final SdkContext context) {
        super(session, context, ActionType.USER_ACTION);
        params.put("sid", context.getSessionId());
        signParams(params, "-1");
    }

}
