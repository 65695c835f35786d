package com.talnora.sdk.entrance.entity;

/**
 * Asks the switch service for the URL stored under a type name.
 */
public class EfunGetURLBySwitchEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /** switch中的类型名 */
    private String typeName;
    /**
     * Transient: it is not serialized, so a copy passed through an Intent has a null callback.
     */
    private transient OnGetURLCallback callback;

    public EfunGetURLBySwitchEntity(String typeName, OnGetURLCallback callback) {
        // The user id is null; only the type name and callback matter.
        super(null);
        this.typeName = typeName;
        this.callback = callback;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public OnGetURLCallback getCallback() {
        return callback;
    }

    public void setCallback(OnGetURLCallback callback) {
        this.callback = callback;
    }

    /**
     * Gets the URL found for the type name; an empty URL when there is none.
     */
    public interface OnGetURLCallback {
        /**
         * The URL may be empty, so check for that before loading it.
         */
        void onGetURL(String url);
    }
}
