package com.talnora.google.utils;

/**
 * Thrown when a push module is handed an entity of another kind than the one it works with.
 */
public class EfunReferenceObjectException extends RuntimeException {

    /**
     * Either argument may be null, and the message then says "null", as in "expected
     * com.talnora.google.userpush.EfunUserpushEntity but got null".
     */
    public EfunReferenceObjectException(Class<?> expected, Object actual) {
        super("expected " + (expected == null ? "null" : expected.getName())
                + " but got " + (actual == null ? "null" : actual.getClass().getName()));
    }

}
