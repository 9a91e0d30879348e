// Stand-in for the KF5 support SDK's ticket API (com.kf5.sdk.ticket.api.TicketAPI): the help-desk server can't be had; a ticket
// with a title and content is kept in this process and answered as created, one without them is refused.
package com.kf5.sdk.ticket.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kf5.sdk.system.internet.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TicketAPI {
    private static final TicketAPI instance = new TicketAPI();

    private final List<JsonObject> tickets = new ArrayList<>();

    public static TicketAPI getInstance() {
        return instance;
    }

    public void createTicket(Map<String, String> fields, HttpRequestCallBack callBack) {
        JsonObject answer = new JsonObject();
        if (TextUtils.isEmpty(fields.get("title")) || TextUtils.isEmpty(fields.get("content"))) {
            answer.addProperty("code", 1);
            answer.addProperty("message", "title and content are required");
        } else {
            JsonObject ticket = new JsonObject();
            synchronized (tickets) {
                ticket.addProperty("id", String.valueOf(tickets.size() + 1));
                ticket.addProperty("title", fields.get("title"));
                ticket.addProperty("content", fields.get("content"));
                tickets.add(ticket);
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
            answer.add("data", ticket);
        }
        callBack.onSuccess(answer.toString());
    }
}
