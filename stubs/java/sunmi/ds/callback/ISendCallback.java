package sunmi.ds.callback;

/**
 * Stand-in for the Sunmi DS SDK's per-packet send callback.
 */
public interface ISendCallback {
    void onSendSuccess(long taskId);

    void onSendFail(int code, String message);

    void onSendProcess(long total, long sent);
}
