package com.thyb.weightservice;

/**
 * Stand-in for the service side of the weighing service. The load on the platter (grams) and the
 * status (1 = stable) are static, set by a test or a person. zero() takes the present load as zero,
 * tare() takes it as the tare; getWeight answers the load less the zero and the tare as the weight,
 * and the tare in the second slot, which the app reads as its tare (WeightScale.readTareWeight, shown
 * as 皮重). Register it in a test for ComponentName("com.thyb.weightservice",
 * "com.thyb.weightservice.WeightService") with ShadowApplication's
 * setComponentNameAndServiceForBindService.
 */
public class WeightServiceStandIn extends IWeightService.WeightServiceStub {
    public static volatile int loadGrams;
    public static volatile int status = 1;

    private int zeroGrams;
    private int tareGrams;

    @Override
    public synchronized Weight getWeight() {
        return new Weight(loadGrams - zeroGrams - tareGrams, tareGrams, status);
    }

    @Override
    public synchronized void tare() {
        tareGrams = loadGrams - zeroGrams;
    }

    @Override
    public synchronized void zero() {
        zeroGrams = loadGrams;
        tareGrams = 0;
    }
}
