/*
 * Holds one lazily created session object that every request receives and passes on to its HTTP
 * sender.
 */
package cn.obvotix.core;

/**
 * Session Data
 *
 */
class AdSession {

    static AdSession instance = null;
    static Logger log = new Logger(AdSession.class.getSimpleName());

    static synchronized AdSession getInstance(){
        if(instance == null)
            instance = new AdSession();
        return instance;
    }
}
