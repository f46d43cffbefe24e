/*
 * Preference whose dialog shows a message, a large value label and a seekbar; the constructor
 * reads the message, label suffix, default and maximum from android-namespace XML attributes. When
 * the dialog view is built, the current value is loaded (from storage when persistence is on), put
 * on the bar and shown in the label. Every later progress change relabels, persists the int when
 * persistence is on, and notifies the change listener. onBindDialogView runs after
 * onCreateDialogView and reapplies max and progress to the bar built there.
 */
package com.braritro.common.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog preference holding a seekbar
 * and a label with the current value.
 *
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {


    private int value = 0;
    private int maxValue;
    private int defaultValue;
    private String message;
    private String suffix;
    private SeekBar seekBar;
    private TextView valueView;
    private TextView messageView;
    private Context context;


    public SeekBarPreference(Context ctx,AttributeSet attrs) {
        super(ctx,attrs);
        context = ctx;
        message     = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
        suffix      = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // A missing defaultValue falls back to 0 and a missing max to 100.
        defaultValue    = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        maxValue    = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);

    }


    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        seekBar.setMax(maxValue);
        seekBar.setProgress(this.value);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6,6,6,6);


        messageView = new TextView(context);
        if (message != null){
           messageView.setText(message);
        }

        layout.addView(messageView);

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueView.setTextSize(32);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueView, params);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The persisted int replaces value, with defaultValue used when nothing is stored yet.
        if (shouldPersist()){
            value = getPersistedInt(defaultValue);
        }

        // Max is set before progress because a SeekBar clamps progress to its max: with the
        // default max of 100, setting 150 first would leave 100.
        seekBar.setMax(maxValue);
        seekBar.setProgress(value);
        // A bar left at 0 by both calls fires no change, so the label is filled here.
        if (seekBar.getProgress() == 0)
            onProgressChanged(seekBar, 0, false);
        return layout;
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
    {
        String text = String.valueOf(value);
        // With a suffix of "%", a progress of 42 shows as 42%.
        valueView.setText(suffix == null ? text : text.concat(suffix));
        // Persists on every change, including each step of a drag, not only when the dialog
        // closes.
        if (shouldPersist())
            persistInt(value);
        callChangeListener(value);
    }

    public void onStartTrackingTouch(SeekBar seek)
    {
    }

    public void onStopTrackingTouch(SeekBar seek)
    {
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue)
    {
        super.onSetInitialValue(restore, defaultValue);
        // On restore the persisted int is used, falling back to the attribute default, and with
        // persistence off the value becomes 0; otherwise the framework's default object is
        // unboxed, so it must be an Integer.
        if (restore)
            value = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        else
            value = (Integer)defaultValue;
    }

}
