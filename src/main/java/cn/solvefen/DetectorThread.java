/*
 * Runs one detector request off the calling thread and writes its result back into the owning
 * UpdateController. A null detector only changes what is logged, by status code, and detection is
 * marked done whenever a response exists. A returned detector notifies the listener, then passes
 * its interval and disabled state to the controller. In each path that does not throw, the thread
 * clears the controller's in-progress flag and then asks it to refresh; on an exception it clears
 * both flags and skips the refresh.
 */
package cn.solvefen;

import android.content.Context;

final class DetectorThread extends Thread {
    private UpdateController controller;
    private UpdateListener listener;

    public DetectorThread(UpdateController controller, UpdateListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Without a controller there is no context to request with and no state to report to, so
        // the thread ends before any request.
        if (controller == null) {
            UpdateUtils.error(this, "GetDcThread exit because controller is null.");
            return;
        }
        UpdateUtils.debug(this, "GetDcThread start");

        Context context = controller.getContext();

        try {
            UpdateUtils.debug(this, "Instantiate new UpdateRequest instance");
            UpgradeRequest request = new UpgradeRequest();
            Detector detector = request.requestDetector(context);
            // If the response is null as well, needDetect stays set, so the refreshIfNeeded call
            // below starts another detector thread.
            if (detector == null) {
                UpdateUtils.debug(this, "Detector is null.");
                DetectorResponse response = request.getResponse();
                if (response != null) {
                    int code = response.getStatusCode();
                    UpdateUtils.debug(this, "Detector response is:" + code);
                    if (code >= 200 && code < 300) {
                        UpdateUtils.debug(this, "Detector response is between [200,300), not need for detector");
                    } else {
                        UpdateUtils.debug(this, "Detector response return error:" + code + ", do not try again! ");
                    }
                    controller.clearNeedDetect();
                }
            } else {
                UpdateUtils.debug(this, "Success to get detector");
                ((FinishListener) listener).onFinish();
                int interval = detector.getRequestInterval();
                UpdateUtils.debug(this, "Request interval from detector response: " + interval);
                // 1 is the value setRequestInterval maps to the default, so it is skipped here and
                // the current interval is kept.
                if (interval != 1) {
                    UpdateUtils.debug(this, "Set adController request interval: " + interval);
                    controller.setRequestInterval(interval);
                }
                controller.setDisabled(detector.isDisabled(), detector.getDisabledTime(), detector.getDisabledTimestamp());
                controller.clearNeedDetect();
            }
            // onRequesting must be cleared first, because doRefresh ignores calls while a request
            // is in progress.
            controller.finishRequesting();
            UpdateUtils.debug(this, "Request ad without delay.");
            controller.refreshIfNeeded();
        } catch (Exception e) {
            // Any exception lands here, including one from the listener callback, so both flags
            // are cleared and later refresh() calls are not blocked, but no refresh follows.
            controller.clearNeedDetect();
            controller.finishRequesting();
            UpdateUtils.printStack(e);
        }

    }


}
