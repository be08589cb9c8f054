/*
 * Checks that tokens are 32 lower-case hex characters, that two tokens for one user differ, and
 * that a token is valid only within its duration.
 */
package com.calratro.core.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class INTokenTest {

    @Test
    void tokensAreDistinctMd5HexAndValidOnlyWithinTheirDuration() {
        INToken first = new INToken(60000, "user");
        // A duration of 0 leaves the token already invalid when isvalid is checked below.
        INToken second = new INToken(0, "user");

        assertTrue(first.getToken().matches("[0-9a-f]{32}"), first.getToken());
        assertTrue(second.getToken().matches("[0-9a-f]{32}"), second.getToken());
        // Both tokens name the same user, yet their values must differ.
        assertNotEquals(first.getToken(), second.getToken());
        assertTrue(first.isvalid());
        assertFalse(second.isvalid());
    }
}
