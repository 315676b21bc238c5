package com.mediatek.engineermode.io;

/**
 * Instance wrapper over the static EmGpio calls. It keeps no state and adds no checks, so each
 * method returns EmGpio's boolean unchanged and the port is passed through as given.
 */
public class GpioController {
    /**
     * Init GPIO controller
     * 
     * @return True if the operation succeeds, otherwise false
     */
    public boolean initGpio() {
        return EmGpio.gpioInit();
    }

    /**
     * Set GPIO as output mode
     * 
     * @param port GPIO port to be set
     * @return True if the operation succeeds, otherwise false
     */
    public boolean setOutputMode(int port) {
        return EmGpio.setGpioOutput(port);
    }

    /**
     * Set GPIO as data high output
     * 
     * @param port GPIO port to be set
     * @return True if the operation succeeds, otherwise false
     */
    public boolean setDataHigh(int port) {
        return EmGpio.setGpioDataHigh(port);
    }

    /**
     * Set GPIO as data low output
     * 
     * @param port GPIO port to be set
     * @return True if the operation succeeds, otherwise false
     */
    public boolean setDataLow(int port) {
        return EmGpio.setGpioDataLow(port);
    }
}
