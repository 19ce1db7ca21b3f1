/*
 * Integrates gyroscope rate readings into two tilt angles, each held between -30 and +30 degrees,
 * and pushes them as shifts to every attached image view. Images add themselves on attach and
 * leave on detach, while activities call register and unregister so only one activity at a time
 * has the sensor listener. The angles are kept across registrations and only the timestamp is
 * reset, so the first reading after a register just sets the time base.
 */
package com.example.sgu.widget.gyroscope;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Listens to the gyroscope while an activity is in front and turns the device's rotation into
 * shifts of the attached GyroscopeImageViews (the activity's own views while it is in front).
 */
public class GyroscopeManager implements SensorEventListener {
    /** Rotation, in radians, at which an image reaches its edge. */
    private static final double MAX_ANGLE = Math.PI / 6;
    /**
     * Sensor timestamps are in nanoseconds; this turns a difference into seconds.
     */
    private static final double NS2S = 1.0 / 1000000000.0;
    private static GyroscopeManager instance;

    private final Set<GyroscopeImageView> views = new HashSet<>();
    private Activity activity;
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double angleX;
    private double angleY;

    public static GyroscopeManager getInstance() {
        if (instance == null) {
            instance = new GyroscopeManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        // Drops the previous activity's listener first, so at most one is registered.
        unregister(this.activity);
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope nothing is registered and views keep their last shift.
        if (sensor == null) {
            return;
        }
        this.activity = activity;
        sensorManager = manager;
        lastTimestamp = 0;
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(Activity activity) {
        // Ignores calls for any activity but the current one, so a late call from a previous
        // activity cannot remove a newer registration.
        if (sensorManager != null && activity == this.activity) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
            this.activity = null;
        }
    }

    void addView(GyroscopeImageView view) {
        views.add(view);
    }

    void removeView(GyroscopeImageView view) {
        views.remove(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            // E.g. readings 20 ms apart give dt = 0.02 s; a rate of 0.5 rad/s then adds 0.01 rad,
            // about 0.019 of the way to the edge.
            double dt = (event.timestamp - lastTimestamp) * NS2S;
            angleX = clamp(angleX + event.values[0] * dt);
            angleY = clamp(angleY + event.values[1] * dt);
            for (GyroscopeImageView view : views) {
                // Rotation about the device's y axis moves the image sideways, and rotation about
                // its x axis moves it up and down.
                view.setProgress((float) (angleY / MAX_ANGLE), (float) (angleX / MAX_ANGLE));
            }
        }
        lastTimestamp = event.timestamp;
    }

    private static double clamp(double angle) {
        return Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
