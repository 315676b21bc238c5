package sunmi.ds.data;

/**
 * Stand-in for the Sunmi DS SDK's DSData: one packet for the customer screen, with its type, the
 * package it is for and its data string.
 */
public class DSData {
    public enum DataType { DATA }

    public DataType dataType;
    public String recPackName;
    public String data;
}
