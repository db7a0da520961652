/*
 * Contact model that adds avatar, signature and remark strings to the SDK contact, and makes
 * identity depend on the username alone, so two instances with the same username are equal and
 * hash alike.
 */
package com.velnovia.domain;

import com.hyphenate.chat.EMContact;

public class EaseUser extends EMContact {

    protected String avatar;
    private String signature;
    private String remark;

    public EaseUser(String username){
        this.username = username;
    }
    
    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean equals(Object obj) {
        // Only usernames are compared; avatar, signature, remark and nick are ignored, so a set or
        // map keeps one entry per username.
        return obj != null && obj instanceof EaseUser && (getUsername().equals(((EaseUser)obj).getUsername()));
    }
    
    @Override
    public int hashCode() {
        // Built from the username only, which keeps it consistent with equals.
        return 17 * getUsername().hashCode();
    }

    public String getRemark() {
        return remark;
    }

    public String getSignature() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // Prefers the nickname whenever it is non-null, even if empty, and falls back to the
        // username otherwise.
        if (nick != null) {
            return nick;
        } else {
            return username;
        }
    }

}
