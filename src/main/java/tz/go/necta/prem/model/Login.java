/*
 * With the Gson converter, both fields go out under their Java names, and nothing else is sent.
 */
package tz.go.necta.prem.model;

/**
 * Body of the login call.
 */
public class Login {

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }

    private String username;
    private String password;
}
