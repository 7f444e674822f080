package com.qihoo.SdkProtected.OSETSDK;

/**
 * Stand-in for a code-protection tool's marker annotation, which can't be had here: it marks a
 * class and does nothing.
 */
public @interface a {
}
