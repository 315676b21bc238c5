package com.thyb.weightservice;

/**
 * Stand-in for the weighing service's Weight reading: weight and (second slot) tare in grams, and the
 * status (1 = stable).
 */
public class Weight {
    private final int weightValue;
    private final int netValue;
    private final int status;

    public Weight(int weightValue, int netValue, int status) {
        this.weightValue = weightValue;
        this.netValue = netValue;
        this.status = status;
    }

    public int getWeightValue() {
        return weightValue;
    }

    public int getNetValue() {
        return netValue;
    }

    public int getStatus() {
        return status;
    }
}
