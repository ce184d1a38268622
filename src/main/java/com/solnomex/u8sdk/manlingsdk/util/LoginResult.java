/*
 * Mutable holder for one login outcome: a numeric result code with its description, a token, a
 * username, a password and a service string. The class only sets and reads these fields; the
 * meaning of each code is left to whoever fills it. A new instance starts with code 0 and every
 * string field null until its setter runs.
 */
package com.solnomex.u8sdk.manlingsdk.util;

public class LoginResult {
    private int loginCode;
    private String loginDesc;
    private String token;
    private String username;
    private String password;
    private String service;
 
    public int getLoginCode() {
        return this.loginCode;
    }
 
    public String getLoginDesc() {
        return this.loginDesc;
    }
    
    public String getPassword() {
        return this.password;
    }
    
    public String getService() {
        return this.service;
    }
    
    public String getToken() {
        return this.token;
    }
    
    public String getUsername() {
    	return this.username;
	}
 
    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }
 
    public void setLoginDesc(String loginDesc) {
        this.loginDesc = loginDesc;
    }
    public void setPassword(String pwd) {
    	this.password = pwd;
    }

    public void setService(String service) {
    	this.service = service;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUsername(String username) {
    	this.username = username;
    }
    
    
}
