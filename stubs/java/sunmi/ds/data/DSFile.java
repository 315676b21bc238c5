package sunmi.ds.data;

/**
 * Stand-in for the Sunmi DS SDK's DSFile (a file received from the customer screen; never sent by
 * the stand-in).
 */
public class DSFile {
}
