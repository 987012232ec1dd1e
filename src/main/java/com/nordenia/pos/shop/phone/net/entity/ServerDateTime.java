/*
 * Wraps a single server date-time value kept as raw text; nothing here parses or validates it.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ServerDateTime {

    /**
     * Result:
     * ServerDateTime="2015-06-07 12:57:01"
     */
    private String ServerDateTime;

    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String ServerDateTime) {
        this.ServerDateTime = ServerDateTime;
    }

}
