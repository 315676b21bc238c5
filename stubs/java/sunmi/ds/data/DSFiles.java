package sunmi.ds.data;

/**
 * Stand-in for the Sunmi DS SDK's DSFiles (files received from the customer screen; never sent by
 * the stand-in).
 */
public class DSFiles {
}
