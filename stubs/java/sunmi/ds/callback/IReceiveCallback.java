package sunmi.ds.callback;

import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;

/**
 * Stand-in for the Sunmi DS SDK's callback for what the customer screen sends back. The stand-in
 * customer screen sends nothing back.
 */
public interface IReceiveCallback {
    void onReceiveData(DSData data);

    void onReceiveCMD(DSData data);

    void onReceiveFiles(DSFiles files);

    void onReceiveFile(DSFile file);
}
