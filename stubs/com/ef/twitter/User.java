// Stand-in for the Twitter user model (com.ef.twitter.User): only the id the callers read.
package com.ef.twitter;

public class User {
    private final long mId;

    public User(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
