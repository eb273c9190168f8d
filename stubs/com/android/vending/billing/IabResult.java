/*
 * Stand-in for the in-app billing helper (billing is not rebuilt here): the result of a billing call.
 */
package com.android.vending.billing;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** Success. */
    public boolean b() {
        return response == 0;
    }

    /** Failure. */
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        // Shows the bare response number, where the library's result gives a response description.
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
