/*
 * Serializable holder for a Facebook user's id, name, gender and icon URI, filled and read only
 * through setters and getters.
 */
package com.talnora.invite.facebook;

import android.net.Uri;

import java.io.Serializable;

/**
 * The Facebook user as the profile query gives it.
 */
public class UserMessage implements Serializable {
    /**
     * A fixed version id keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String FBuid;
    private String FBUserName;
    private String gender;
    /**
     * Transient because android.net.Uri is not Serializable; after deserialization this field is
     * null and must be set again.
     */
    private transient Uri FBiconUri;

    public String getFBuid() {
        return FBuid;
    }

    public void setFBuid(String FBuid) {
        this.FBuid = FBuid;
    }

    public String getFBUserName() {
        return FBUserName;
    }

    public void setFBUserName(String FBUserName) {
        this.FBUserName = FBUserName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Uri getFBiconUri() {
        return FBiconUri;
    }

    public void setFBiconUri(Uri FBiconUri) {
        this.FBiconUri = FBiconUri;
    }

    @Override
    public String toString() {
        // String concatenation prints null for any unset field, so this never throws.
        return "FBuid=" + FBuid + ", FBUserName=" + FBUserName + ", gender=" + gender + ", FBiconUri=" + FBiconUri;
    }
}
