/*
 * Selects live or test serving; AdRequest sends the lowercase name as the mode parameter.
 */
package com.taltero.sdk;

public enum RunMode {
    LIVE,
    TEST,
}
