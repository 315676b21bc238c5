/*
 * Reads a load cell through Loadcell_uan from a single shared instance and forwards tare, zero,
 * digital tare and cash box commands to it. initLoadcell must run first, since it creates the
 * device object and the three one-element buffers that the other methods use.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;

import com.synerel.Loadcell_uan;

public class WeightScale2 {

    private  static WeightScale2 instance;
    private Loadcell_uan loadcell ;
    private int[] weightBuffer;
    private int[] tareBuffer;
    private int[] statusBuffer;
    private WeightScale2(Context context) {
        this.context = context;
    }

    public static synchronized WeightScale2 getInstance(Context context){
        if (instance==null) {
            instance = new WeightScale2(context);
        }
        return instance;
    }
    public void initLoadcell(){
        loadcell = new Loadcell_uan(this.context ,null);
        this.weightBuffer = new int[1];
        this.tareBuffer = new int[1];
        this.statusBuffer = new int[1];
    }

    private Context context;

    public void openCashbox(){
        loadcell.opencashbox();
    }
    public void tare() {
        loadcell.tare_uan();
    }

    /**
     * One device call fills weight, tare and status together; getWeightStatus and getTareWeight
     * only return what the latest read stored.
     */
    public synchronized int readWeight() {
        loadcell.get_weights_uan(this.weightBuffer, this.tareBuffer, this.statusBuffer);
        return this.weightBuffer[0];
    }

    public int getWeightStatus() {
        return this.statusBuffer[0];
    }

    public int getTareWeight() {
        return this.tareBuffer[0];
    }

    public void zero() {
        loadcell.zero_uan();
    }

    public void setDigitalTare(int value) {
        loadcell.digital_tare_uan(value);
    }

    /**
     * Does nothing if initLoadcell never ran.
     */
    public void stop() {
        if (loadcell != null) {
            loadcell.Stop();
        }
    }

}
