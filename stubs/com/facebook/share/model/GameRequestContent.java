// Stand-in for the Facebook SDK's game request model (com.facebook.share.model.GameRequestContent): only the recipient filters.
package com.facebook.share.model;

public final class GameRequestContent {

    public enum Filters {
        APP_USERS, APP_NON_USERS
    }
}
