package tz.go.necta.prem.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply to a pupil call; status is the server's code (1 or 201 on success).
 */
public class PremResponse {

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Long getPremNumber() {
        return premNumber;
    }

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("prem_number")
    private Long premNumber;
}
