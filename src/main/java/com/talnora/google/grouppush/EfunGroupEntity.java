/*
 * Carries group topic names plus user, role, server and language for a group push. The Builder
 * collects unique topic names, and build() hands them to the entity. Callers then drain the topics
 * one at a time with hasNextTopic and getNextTopicName.
 */
package com.talnora.google.grouppush;

import com.talnora.google.base.EfunFirebaseBean;

import java.util.ArrayList;
import java.util.List;

public class EfunGroupEntity extends EfunFirebaseBean {

    /**
     * The entity keeps the builder's list itself rather than a copy, so draining the entity also
     * empties the builder's list, and two builds from one builder share that list.
     */
    private EfunGroupEntity(Builder builder){
        topics = builder.topics;
        userId = builder.userId;
        serverCode = builder.serverCode;
        roleId = builder.roleId;
        language = builder.language;
    }

    /**
     * Field initialisers run before the constructor body, so this empty list is always replaced by
     * the builder's.
     */
    private List<String> topics = new ArrayList<>();
    private String userId;
    private String roleId;
    private String serverCode;
    private String language;

    public List<String> getTopics() {
        return topics;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Removes and returns the head of the list, so each topic comes back once and null is returned
     * when the list is empty; after one full drain, a second loop over the same entity sees
     * nothing.
     */
    public String getNextTopicName(){
        String _topicName = null;
        if(topics.size() > 0){
            _topicName = topics.get(0);
            topics.remove(0);
        }
        return _topicName;
    }

    public boolean hasNextTopic(){
        return topics.size() > 0;
    }

    public static class Builder{

        private List<String> topics = new ArrayList<>();
        private String userId;
        private String roleId;
        private String serverCode;
        private String language;

        /**
         * Duplicates are skipped; a null name is kept at most once, since contains also matches
         * null.
         */
        public Builder setTopice(String topicName){
            if(!topics.contains(topicName)){
                topics.add(topicName);
            }
            return this;
        }

        public Builder setUserId(String userId){
            this.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId){
            this.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode){
            this.serverCode = serverCode;
            return this;
        }

        public Builder setLanguage(String language){
            this.language = language;
            return this;
        }

        public EfunGroupEntity build(){
            return new EfunGroupEntity(this);
        }

    }

}
