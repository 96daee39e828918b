package cn.obvotix.core;

final class UserActionReport extends BaseRequest {
    final AdSession manager;

    UserActionReport(final AdSession manager2, final SdkContext context) {
        super(manager2, context, ActionType.USER_ACTION);
        manager = manager2;
        // The session id goes in before signing so the signature covers it.
        params.put("sid", context.getSessionId());
        signParams(params, "-1");
    }

}
