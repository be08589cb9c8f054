/*
 * Creates a random token bound to an ID at construction and reports whether its millisecond
 * lifetime has run out.
 */
package com.calratro.core.security;

import com.calratro.core.security.crypto.cpMD5;

import java.security.SecureRandom;

public class INToken {
	private long timecreated = 0;
	private int duration = 0;
	private String token = null;
	private String calratroID = "";

	public INToken(int duration_, String inceptiumid_) {
		duration = duration_;
		timecreated = System.currentTimeMillis();
		calratroID = inceptiumid_;
		this.generate();
	}
	

	public String getCalratroID() {
		return calratroID;
	}

	private void generate(){
		SecureRandom randomGenerator = new SecureRandom();
		long randomValue = randomGenerator.nextLong();
		// Joining the current time with a random long makes each raw string differ before cpMD5
		// replaces it.
		token = String.valueOf(System.currentTimeMillis()).concat("-Inc(").concat(String.valueOf(randomValue)).concat(")");
		token = cpMD5.RestStringaMD5(token);
	}
	public String getToken() {
		return token;
	}

	public boolean isvalid(){
		// A token created at 1000 with duration 500 is valid through 1499 and false from 1500.
		return timecreated + duration > System.currentTimeMillis();
	}
}
