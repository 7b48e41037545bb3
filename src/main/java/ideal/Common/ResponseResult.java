package ideal.Common;

/**
 * The back end's answer to a post: a status (1 = done) and its data. Data comes from Gson as the
 * raw value and callers replace it with the parsed object (a Comment, a ResourceValue, a list).
 */
public class ResponseResult {
    public int getStatus() {
        return status;
    }

    private int status;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    private Object data;
}
