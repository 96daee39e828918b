/*
 * Stores the tag it was created with and nothing else.
 */
package cn.obvotix.core;

/**
 * Logger class
 */

public final class Logger {

    private String tag;

    /**
     * Creates an instance of logger
     * @param tag
     */
    public Logger(String tag){
        this.tag = tag;
    }
}
