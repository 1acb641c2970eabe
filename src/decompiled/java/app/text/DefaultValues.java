/*
 * Exposes o_2.a as defaultScope, read once when the class loads; reading g0_2.a first makes that
 * class initialize before o_2.a is read.
 */
package app.text;

import f6.g0_2;

import g6.d_2;

import k6.o_2;

import m6.e_2;

public abstract class DefaultValues {

    public static final d_2 defaultScope;

    static {
        e_2 ignored = g0_2.a;
        defaultScope = o_2.a;
    }
}
