/*
 * Holds an AccessToken string and its ExpireInSeconds lifetime through plain accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class Token {

    private String AccessToken;
    /**
     * A relative count with no receipt time stored beside it, so the object alone can't tell when
     * the token lapses.
     */
    private long ExpireInSeconds;

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public long getExpireInSeconds() {
        return ExpireInSeconds;
    }

    public void setExpireInSeconds(long expireInSeconds) {
        ExpireInSeconds = expireInSeconds;
    }
}
