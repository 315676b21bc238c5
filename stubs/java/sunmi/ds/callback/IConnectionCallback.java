package sunmi.ds.callback;

/**
 * Stand-in for the Sunmi dual-screen (DS) SDK's connection callback.
 */
public interface IConnectionCallback {
    void onDisConnect();

    void onConnected(ConnState state);

    enum ConnState { CONNECTED }
}
