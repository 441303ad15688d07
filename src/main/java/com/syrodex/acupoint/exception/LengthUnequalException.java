/*
 * An IllegalArgumentException subtype, so it stays unchecked, and it can be built with or without
 * a detail message.
 */
package com.syrodex.acupoint.exception;

public class LengthUnequalException extends IllegalArgumentException {
    public LengthUnequalException() {
        super();
    }

    public LengthUnequalException(String s) {
        super(s);
    }
}
