package vn.ca.hope.candidate.objects;

/**
 * One chat message, as the room history (Gson) and the realtime database deliver it. key is the
 * realtime database key, message_id the id the sender gave it.
 */
public class Message {
    String key;
    String senderId;
    String roomId;
    String message;
    String type;
    long created;
    String message_id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getMessage_id() {
        return message_id;
    }
}
