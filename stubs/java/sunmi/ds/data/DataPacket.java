package sunmi.ds.data;

import sunmi.ds.callback.ISendCallback;

/**
 * Stand-in for the Sunmi DS SDK's DataPacket: a DSData built with a Builder, carrying the callback
 * told about its sending.
 */
public class DataPacket extends DSData {
    public ISendCallback callback;
    public boolean report;

    public static class Builder {
        private final DataPacket packet = new DataPacket();

        public Builder(DSData.DataType type) {
            packet.dataType = type;
        }

        public Builder recPackName(String name) {
            packet.recPackName = name;
            return this;
        }

        public Builder data(String data) {
            packet.data = data;
            return this;
        }

        public Builder addCallback(ISendCallback callback) {
            packet.callback = callback;
            return this;
        }

        public Builder isReport(boolean report) {
            packet.report = report;
            return this;
        }

        public DataPacket build() {
            return packet;
        }
    }
}
