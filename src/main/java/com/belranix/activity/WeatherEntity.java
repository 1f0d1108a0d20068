/*
 * Three weather setters that each accept a boolean but store nothing; the class extends Activity.
 */
package com.belranix.activity;

import android.app.Activity;

/**
 * 天气entity
 *
 */
public class WeatherEntity extends Activity {

    public void setAfternoon(boolean afternoon) {

    }

    public void setMorning(boolean morning) {

    }

    public void setNiget(boolean niget) {


    }
}
