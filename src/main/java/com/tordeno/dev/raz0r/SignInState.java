/*
 * Lists the sign-in states by ordinal, so SIS_SIGNING_IN is 2 and SIS_SIGNED_IN is 3.
 */
package com.tordeno.dev.raz0r;

/**
 * Sign-in states. Native code receives the ordinal, so the order is fixed.
 */
public enum SignInState
{
    SIS_UNKNOWN,
    SIS_SIGNED_OUT,
    SIS_SIGNING_IN,
    SIS_SIGNED_IN,
    SIS_SIGNING_OUT
}
