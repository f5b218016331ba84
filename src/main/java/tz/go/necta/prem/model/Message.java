/*
 * Gson reads the reply's "message" key into this holder; when that key is absent the field stays
 * null.
 */
package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

public class Message {

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    private String message;
}
