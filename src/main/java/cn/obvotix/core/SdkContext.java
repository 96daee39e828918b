/*
 * Holds the app and publisher ids and a single-thread executor for each instance. It also holds
 * state shared by the whole process: the first instance's application context and a one-time SDK
 * start.
 */
package cn.obvotix.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SdkContext {

    private static Logger log = new Logger(SdkContext.class.getSimpleName());
    private static Context appContext = null;
    private static Boolean initialized = false;

    private String appId = null;
    private String publisherId = null;
    private String sessionId = null;
    private boolean closed = false;
    private Thread workerThread = null;

    /**
     * 1000 * 60 * 5 is 300000 ms, which is five minutes.
     */
    private int timeoutMs = 1000 * 60 * 5;
    private int retryCount = 10;

    private Context context;
    private ExecutorService executor;

    SdkContext(Context context, String appId, String publisherId) {

        this.context = context;
        this.publisherId = publisherId;
        this.appId = appId;

        // Only the first instance sets the shared application context; later instances keep it
        // even when they come from another context.
        if (SdkContext.appContext == null)
            SdkContext.appContext = context.getApplicationContext();

        AppBootstrap.attach(context);

        // Each instance gets its own single worker thread, so tasks submitted through one context
        // run one at a time, in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();

        if(!SdkContext.initialized){
            SdkInitializer.init();
            SdkInitializer.start();
            SdkContext.initialized = true;
        }

    }

    public static Context getAppContext() {
        return SdkContext.appContext;
    }

    protected final String getAppId(){
        return appId;
    }

    protected final String getPublisherId(){
        return publisherId;
    }

    protected final String getSessionId(){
        return sessionId;
    }

    protected final ExecutorService getExecutor(){
        return executor;
    }
}
