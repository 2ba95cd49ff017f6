// Stand-in for the old push channel's notification (com.yy.httpproxy): id, title, text and the
// app's payload.
package com.yy.httpproxy.service;

public class PushedNotification {
    public String id;
    public String title;
    public String message;
    public String payload;

    public PushedNotification(String id, String title, String message, String payload) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.payload = payload;
    }
}
