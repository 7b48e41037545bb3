/*
 * Gives message states integer IDs: negative for the two cancellations, 0 for not sent, then 1 to
 * 5 from sending through read. getById returns null for an unknown ID.
 */
package ideal.Common;

public enum ConnectStatusItems {
    CancelSending(-2),
    CancelReceiving(-1),
    NotSent(0),
    Sending(1),
    Sent(2),
    Receiving(3),
    Received(4),
    Read(5);

    private final int id;

    ConnectStatusItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
    public static ConnectStatusItems getById(int id) {
        for(ConnectStatusItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
