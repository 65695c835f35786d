package com.talnora.google.base;

/**
 * Values kept in the push caches. TYPE_DEFAULT is what a missing key reads as, so it is the empty string.
 */
public enum EfunSharespaceValueEnum {

    /**
     * Must stay "": a missing key reads as this value, so any other text would make absent entries
     * look set.
     */
    TYPE_DEFAULT(""),
    TYPE_SUB("sub"),
    TYPE_UNSUB("unsub");

    private final String currentType;

    EfunSharespaceValueEnum(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentType() {
        return currentType;
    }
}
