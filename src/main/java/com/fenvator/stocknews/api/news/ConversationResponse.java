/*
 * Carries either a single chat message under "conversation" or a list under "conversations". The
 * single item is bound as an object, while the list setter receives raw JSON text and converts it
 * itself.
 */
package com.fenvator.stocknews.api.news;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.model.ChatMessage;
import com.fenvator.stocknews.util.JsonUtil;

public class ConversationResponse extends BaseResult {

    /** Chat item */
    private ChatMessage conversation;

    /** Chat item array */
    private ChatMessage[] conversations;

    @JSONField(name = "conversation")
    public void setConversation(ChatMessage conversation) {
        this.conversation = conversation;
    }

    @JSONField(name = "conversation")
    public ChatMessage getConversation() {
        return this.conversation;
    }

    /**
     * Takes the array as a JSON string and hands it to JsonUtil.parseJsonArray; the result is cast
     * to ChatMessage[], so that helper must return an array of that runtime type or the cast
     * throws.
     */
    @JSONField(name = "conversations")
    public void setConversations(String json) {
        this.conversations = (ChatMessage[]) JsonUtil.parseJsonArray(json, ChatMessage.class);
    }

    @JSONField(name = "conversations")
    public ChatMessage[] getConversations() {
        return this.conversations;
    }
}
