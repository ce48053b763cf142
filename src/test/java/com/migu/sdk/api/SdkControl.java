/*
 * Sits in MiguSdk's package so that tests can reach its package-private paid and paused flags.
 */
package com.migu.sdk.api;

/**
 * Test-only switches of the MiguSdk stand-in.
 */
public class SdkControl {

    public static void setPaid(boolean paid) {
        MiguSdk.paid = paid;
    }

    public static boolean paused() {
        return MiguSdk.paused;
    }
}
