/*
 * Serializable record of a chat user id with lastTime, isImage and content, all Strings. The
 * no-argument constructor leaves all four null so they can be filled by setters.
 */
package com.valsavia.model.ballfriends.bean;

import java.io.Serializable;

public class ChatTimeOrder
implements Serializable {
    private static final long serialVersionUID = 3896909705882925277L;
    private String chatUserId;
    private String content;
    private String isImage;
    private String lastTime;

    public ChatTimeOrder() {
    }

    /**
     * The argument order is id, lastTime, isImage, content, which is not the field order. For
     * example, new ChatTimeOrder("7", t, "0", "hi") sets lastTime to t and content to "hi".
     */
    public ChatTimeOrder(String chatUserId, String lastTime, String isImage, String content) {
        this.chatUserId = chatUserId;
        this.lastTime = lastTime;
        this.isImage = isImage;
        this.content = content;
    }

    public String getChatUserId() {
        return this.chatUserId;
    }

    public String getContent() {
        return this.content;
    }

    public String getIsImage() {
        return this.isImage;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
